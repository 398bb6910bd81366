/*
 * Takes a string parameter map, moves the gad_idless entry into the app settings when a flag
 * allows, and posts the remaining entries as a bundle under setConsent when another flag allows.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import client.Settings;
import runtime.AdsRuntime;

import java.util.Map;

public final class IdlessConsentHandler implements ParameterHandler {
    public final Context context;
    public final Settings settings = AdsRuntime.instance.appState.settings();

    public IdlessConsentHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void handle(Map<String, String> map) {
        // An empty map stops here, so nothing is posted.
        if (map.isEmpty()) {
            return;
        }
        String str = map.get("gad_idless");
        if (str != null) {
            // Only a case-insensitive "true" gives true; "yes" or "1" give false.
            boolean parseBoolean = Boolean.parseBoolean(str);
            map.remove("gad_idless");
            if (FlagRegistry.instance.values.get(Flags.applyIdless).booleanValue()) {
                this.settings.setIdless(parseBoolean);
                if (FlagRegistry.instance.values.get(Flags.clearOfflineUploadOnIdless).booleanValue() && parseBoolean) {
                    // Runs only when idless is switched on.
                    this.context.deleteDatabase("OfflineUpload.db");
                }
            }
        }
        // The bundle is built after the removal above, so gad_idless never reaches it.
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        if (FlagRegistry.instance.values.get(Flags.forwardConsent).booleanValue()) {
            AdsRuntime.instance.signalDispatcher.post("setConsent", new ConsentBundleTask(bundle));
        }
    }
}
