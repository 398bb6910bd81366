package app.ads;

public class FutureWrapper<V> extends com.google.android.gms.internal.ads.r7_2<V> {
    /** Returns the source itself if it already is a FutureWrapper, else wraps it. */
    public static <V> FutureWrapper<V> wrap(ObservableFuture<V> source) {
        // Returns the same instance so a future is never wrapped twice.
        return source instanceof FutureWrapper
                ? (FutureWrapper<V>) source
                : new DelegatingFutureWrapper<V>(source);
    }
}
