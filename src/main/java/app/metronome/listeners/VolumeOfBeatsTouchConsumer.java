/*
 * Shares one touch listener instance that claims every event delivered to any view it is attached
 * to.
 */
package app.metronome.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.example.metronome.settings.VolumeOfBeatsFragment;

/**
 * Listener which consumes all touch events.
 *
 */
public final class VolumeOfBeatsTouchConsumer implements View.OnTouchListener {

  public static final VolumeOfBeatsTouchConsumer
    INSTANCE = new VolumeOfBeatsTouchConsumer();

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    int defaultState = VolumeOfBeatsFragment.DEFAULT_STATE;
    // True stops the view's own onTouchEvent from running.
    return true;
  }

}
