/*
 * Navigates the NavController it is given to the practice mode destination on any click, whatever
 * view fired it.
 */
package app.mainscreen.listeners

import android.view.View
import androidx.navigation.NavController
import com.metroapps.modernmetronome.R

/**
 * Opens the practice mode screen.
 */
class ControllerClickListener(private val navController: NavController) : View.OnClickListener {

    override fun onClick(view: View) {
        navController.navigate(R.id.practiceModeMainFragment)
    }
}
