package app.ads;

import android.annotation.TargetApi;

/** Pairs a codec crypto info with an empty encryption pattern. */
@TargetApi(24)
public final class CryptoInfoHolder {
    public final android.media.MediaCodec.CryptoInfo cryptoInfo;
    /**
     * Pattern(0, 0) means no blocks are encrypted or skipped until another pattern is set.
     */
    public final android.media.MediaCodec.CryptoInfo.Pattern pattern = new android.media.MediaCodec.CryptoInfo.Pattern(0, 0);

    public CryptoInfoHolder(android.media.MediaCodec.CryptoInfo cryptoInfo) {
        this.cryptoInfo = cryptoInfo;
    }
}
