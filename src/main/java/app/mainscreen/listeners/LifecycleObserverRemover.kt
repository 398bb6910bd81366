package app.mainscreen.listeners

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry

/**
 * Removes observer from the back stack entry's lifecycle when the observed lifecycle (the view's)
 * is destroyed, since the entry outlives the view.
 */
class LifecycleObserverRemover(
    private val entry: NavBackStackEntry,
    private val observer: LifecycleObserver
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_DESTROY acts; earlier events pass through, so the observer stays on the entry
        // while the view lives.
        if (event == Lifecycle.Event.ON_DESTROY) {
            entry.lifecycle.removeObserver(observer)
        }
    }
}
