package app.mainscreen.listeners

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.example.metronome.mainscreen.MainFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Lowers the tempo by one step while the view stays pressed; the wait between steps shrinks with
 * the repeat count kept in repeatCount (fresh for each press).
 */
class MinusLongPressTask(
    private val view: View,
    private val fragment: MainFragment,
    private val repeatCount: Ref.LongRef
) {
    suspend fun run() {
        // isPressed is checked once per step, so a release is seen only after the current wait; a
        // view already released at launch gets no step.
        while (view.isPressed) {
            fragment.getViewModel().metronome.adjustBpm(-1)
            // Post-increment: the wait uses the current count, then adds one, so the first three
            // waits use 0, 1 and 2.
            delay(fragment.repeatInterval(repeatCount.element++))
        }
    }

    /** Runs the steps on owner's lifecycle scope, so they stop with it. */
    fun launchIn(owner: LifecycleOwner): Job = owner.lifecycleScope.launch { run() }
}
