package app.mainscreen.listeners

import android.content.DialogInterface
import androidx.navigation.NavController
import com.example.metronome.mainscreen.ReviewAlertDialogFragment
import com.metroapps.modernmetronome.R

/**
 * Review dialog's negative button: hands the answer text to the main screen through its back stack
 * entry's saved state.
 */
class NegativeAnswerListener(
    private val navController: NavController,
    private val fragment: ReviewAlertDialogFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        navController.getBackStackEntry(R.id.mainFragment).savedStateHandle.set(
            fragment.getString(R.string.review_alert_dialog_answer_key),
            fragment.getString(R.string.alert_dialog_review_negative_answer)
        )
    }
}
