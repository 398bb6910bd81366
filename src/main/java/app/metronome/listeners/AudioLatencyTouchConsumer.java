/*
 * Supplies one shared touch listener that claims every event, so a view using it never reacts to
 * touches on its own.
 */
package app.metronome.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.example.metronome.settings.AudioLatencyCompensationFragment;

/**
 * Listener which consumes all touch events.
 */
public final class AudioLatencyTouchConsumer implements View.OnTouchListener {

  public static final AudioLatencyTouchConsumer INSTANCE = new AudioLatencyTouchConsumer();

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    int defaultPercentage = AudioLatencyCompensationFragment.DEFAULT_VALUE;
    // Returning true skips the view's own onTouchEvent.
    return true;
  }

}
