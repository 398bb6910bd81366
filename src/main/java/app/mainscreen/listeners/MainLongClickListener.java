/*
 * Long-press handler for the main screen's minus and plus controls: kind 0 starts a
 * MinusLongPressTask, and any other kind starts a PlusLongPressTask. Each press gets a fresh
 * LongRef shared with its task. The task is launched in the fragment's view lifecycle owner.
 */
package app.mainscreen.listeners;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.example.metronome.mainscreen.MainFragment;

import kotlin.jvm.internal.Ref;

public final class MainLongClickListener implements View.OnLongClickListener {

    public final MainFragment fragment;

    // Selects which long-press task is started
    public final int kind;

    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long press, so the view does not also report a normal click.
        switch (this.kind) {
            case 0: {
                MainFragment fragment = this.fragment;
                int zeroValue = MainFragment.ZERO_VALUE;
                // A new holder for each press keeps the state of one press out of the next.
                Ref.LongRef longPressState = new Ref.LongRef();
                // getViewLifecycleOwner throws if the fragment has no view at that moment.
                LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                new MinusLongPressTask(view, fragment, longPressState).launchIn(viewLifecycleOwner);
                return true;
            }
            default: {
                MainFragment fragment = this.fragment;
                int zeroValue = MainFragment.ZERO_VALUE;
                Ref.LongRef longPressState = new Ref.LongRef();
                LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                new PlusLongPressTask(view, fragment, longPressState).launchIn(viewLifecycleOwner);
                return true;
            }
        }
    }

    public MainLongClickListener(MainFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
