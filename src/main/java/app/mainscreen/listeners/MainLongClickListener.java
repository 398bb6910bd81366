package app.mainscreen.listeners;

import android.view.View;

import com.example.metronome.mainscreen.MainFragment;

/**
 * Starts a coroutine on the view lifecycle scope that repeats a minus or plus step while the view
 * is held.
 */
public final class MainLongClickListener implements View.OnLongClickListener {

    public final MainFragment fragment;

    // Selects which long-press task is started
    public final int kind;

    @Override
    public boolean onLongClick(View view) {
        switch (this.kind) {
            case 0: {
                MainFragment fragment = this.fragment;
                int zeroValue = MainFragment.ZERO_VALUE;
                // Each press gets fresh state, so separate holds do not share counters.
                j6.t_2 longPressState = new j6.t_2();
                androidx.lifecycle.p_2 viewLifecycleOwner = fragment.v();
                f.e_2.e(f.f_2.c(viewLifecycleOwner), null, null, new MinusLongPressTask(view, fragment, longPressState, null), 3, null);
                // Returns true to consume the long press so no click follows.
                return true;
            }
            // Every kind other than 0 uses the plus task.
            default: {
                MainFragment fragment = this.fragment;
                int zeroValue = MainFragment.ZERO_VALUE;
                j6.t_2 longPressState = new j6.t_2();
                androidx.lifecycle.p_2 viewLifecycleOwner = fragment.v();
                f.e_2.e(f.f_2.c(viewLifecycleOwner), null, null, new PlusLongPressTask(view, fragment, longPressState, null), 3, null);
                return true;
            }
        }
    }

    public MainLongClickListener(MainFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
