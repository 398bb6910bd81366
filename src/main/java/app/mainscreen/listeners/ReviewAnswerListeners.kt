/*
 * Dialog button listeners that report the user's review answer to the main screen. The base class
 * writes the string resolved from answerRes into the saved state handle of the mainFragment back
 * stack entry, under the review answer key. The two subclasses only fix which answer string that
 * is.
 */
package app.mainscreen.listeners

import android.content.DialogInterface
import androidx.navigation.NavController
import com.example.metronome.mainscreen.ReviewAlertDialogFragment
import com.metroapps.modernmetronome.R

/**
 * A review dialog button: hands its answer text to the main screen through the main back stack
 * entry's saved state.
 */
open class ReviewDialogAnswerListener(
    private val navController: NavController,
    private val fragment: ReviewAlertDialogFragment,
    private val answerRes: Int
) : DialogInterface.OnClickListener {

    /**
     * getBackStackEntry throws IllegalArgumentException when mainFragment is not on the back
     * stack. The value stored is the resolved text, not the resource id.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        navController.getBackStackEntry(R.id.mainFragment).savedStateHandle.set(
            fragment.getString(R.string.review_alert_dialog_answer_key),
            fragment.getString(answerRes)
        )
    }
}

class PositiveAnswerListener(navController: NavController, fragment: ReviewAlertDialogFragment) :
    ReviewDialogAnswerListener(navController, fragment, R.string.alert_dialog_review_positive_answer)

class NegativeAnswerListener(navController: NavController, fragment: ReviewAlertDialogFragment) :
    ReviewDialogAnswerListener(navController, fragment, R.string.alert_dialog_review_negative_answer)
