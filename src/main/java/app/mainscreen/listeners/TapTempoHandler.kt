package app.mainscreen.listeners

import app.metronome.support.MetronomeViewModel

/**
 * The tap handler type TapTempoClickListener holds; TapTempoHelper extends it and measures the
 * taps in onTap.
 */
abstract class TapTempoHandler {

    abstract fun onTap(vm: MetronomeViewModel)

    fun registerTap(vm: MetronomeViewModel) = onTap(vm)
}
