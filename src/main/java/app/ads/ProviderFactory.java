/*
 * Kind 0 returns one shared constant, kind 1 a new RequestSpec per call, and any other kind a new
 * Batcher per call.
 */
package app.ads;

/**
 * Supplies one of three fixed values, chosen by {@code kind}.
 */
public final class ProviderFactory implements Factory {

    public final int kind;

    public ProviderFactory(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return com.google.android.gms.internal.ads.x_2.APP_OPEN;
            case 1:
                return new RequestSpec(11, 12, 1007);
            default:
                return new Batcher();
        }
    }

}
