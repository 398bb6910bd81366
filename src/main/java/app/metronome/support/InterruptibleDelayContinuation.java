/*
 * Keeps the saved delay, object, index and result for MetronomeViewModel.interruptibleDelay
 * between calls.
 */
package app.metronome.support;

@d6.e_2(c = "com.example.metronome.SharedViewModel", f = "SharedViewModel.kt", l = 235, m = "interruptibleDelay")
public final class InterruptibleDelayContinuation extends d6.c_2
{
    public long savedDelay;
    public Object savedObject;
    public int savedIndex;
    public Object result;
    public final MetronomeViewModel owner;
    public int resultState;
    
    public InterruptibleDelayContinuation(final MetronomeViewModel owner, final b6.d_2<? super InterruptibleDelayContinuation> continuation) {
        super((b6.d_2) continuation);
        this.owner = owner;
    }
    
    /**
     * Stores the result and sets the sign bit of resultState. It then re-enters interruptibleDelay
     * with delay 0 and this object, whose fields carry the saved state.
     */
    @Override
    public final Object d(final Object result) {
        this.result = result;
        this.resultState |= Integer.MIN_VALUE;
        return MetronomeViewModel.interruptibleDelay(this.owner, 0L, this);
    }
}
