/*
 * Holds the resume state for PracticeController.awaitJob: the owning controller, the value
 * received on resume, a label counter and a practice slot. The annotation names the source method
 * waitUntilCurrentPracticeCompletion.
 */
package practice.looper;

@d6.e_2(c = "com.example.metronome.practice.MetronomePractice", f = "MetronomePractice.kt", l = {112}, m = "waitUntilCurrentPracticeCompletion")
public final class WaitUntilCompletionContinuation extends d6.c_2 {
    public Object practice;
    public Object result;
    public int label;
    public final PracticeController owner;

    public WaitUntilCompletionContinuation(PracticeController owner, b6.d_2<? super WaitUntilCompletionContinuation> completion) {
        super((b6.d_2) completion);
        this.owner = owner;
    }

    @Override
    public final Object d(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then calls awaitJob again with this object, which now
        // carries the result just stored.
        this.label |= 0x80000000;
        return PracticeController.awaitJob(this.owner, this);
    }
}
