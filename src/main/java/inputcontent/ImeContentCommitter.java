/*
 * Turns an IME content commit into a clip payload and hands it to the view's content-receive path.
 * When flag bit 1 is set on API 25+, it first asks for URI permission and passes the platform
 * content info along in a copy of the extras. The payload is built from the content's description,
 * URI and link URI, with a builder picked by API level.
 */
package inputcontent;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import viewcompat.ContentPayload;
import viewcompat.ViewContentCompat;

public class ImeContentCommitter implements ContentCommitter {
    public final View view;

    public ImeContentCommitter(View view) {
        this.view = view;
    }

    @Override
    public boolean commitContent(ImeContentInfo inputContentInfoCompat, int flags, Bundle opts) {
        Bundle extras = opts;
        // The IME asked for a permission grant on the content before it is used.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            // If the permission request throws, nothing is delivered and the IME is told the
            // commit failed.
            try {
                inputContentInfoCompat.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo info = (InputContentInfo) inputContentInfoCompat.impl.getInputContentInfo();
            // Copying the Bundle adds the extra key without changing the caller's opts.
            if (opts != null) {
                extras = new Bundle(opts);
            } else {
                extras = new Bundle();
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }
        ClipData clip = new ClipData(inputContentInfoCompat.impl.getDescription(), new ClipData.Item(inputContentInfoCompat.impl.getContentUri()));
        ContentPayload.Builder payloadBuilder;
        // API 31+ takes the platform builder and older devices the compat one; both get the same
        // clip, source value, link URI and extras.
        if (Build.VERSION.SDK_INT >= 31) {
            payloadBuilder = new ContentPayload.PlatformBuilder(clip, 2);
        } else {
            payloadBuilder = new ContentPayload.CompatBuilder(clip, 2);
        }
        payloadBuilder.setLinkUri(inputContentInfoCompat.impl.getLinkUri());
        payloadBuilder.setExtras(extras);
        ContentPayload payload = payloadBuilder.build();
        // A null return counts as success; any returned payload makes the commit report false.
        return ViewContentCompat.performReceiveContent(this.view, payload) == null;
    }
}
