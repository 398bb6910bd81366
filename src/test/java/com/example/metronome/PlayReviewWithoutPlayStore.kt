package com.example.metronome

import android.content.Context
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import org.robolectric.util.reflector.Static

/**
 * Test helper, set for every test in robolectric.properties (one sandbox, so the native engine loads
 * once). There is no Play Store under Robolectric, so the real review manager's requests fail; a test
 * that sets [useFake] gets the play review library's own FakeReviewManager instead.
 */
@Implements(ReviewManagerFactory::class)
class PlayReviewWithoutPlayStore {
    companion object {
        /**
         * Lives in the companion object, so it is shared by every test in the process; tests reset
         * it afterwards.
         */
        var useFake = false

        @JvmStatic
        @Implementation
        fun create(context: Context): ReviewManager =
            if (useFake) FakeReviewManager(context) else reflector(Original::class.java).create(context)
    }

    @ForType(ReviewManagerFactory::class)
    interface Original {
        @Static
        @Direct
        fun create(context: Context): ReviewManager
    }
}
