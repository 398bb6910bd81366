/*
 * Registers a default-network callback bound to this tracker on API 24 and later; with a null
 * manager or an older release, nothing is registered.
 */
package app.ads;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

public final class NetworkStateTracker {
    public NetworkCapabilities capabilities;

    public NetworkStateTracker(ConnectivityManager connectivityManager) {
        if (connectivityManager != null && Build.VERSION.SDK_INT >= 24) {
            try {
                connectivityManager.registerDefaultNetworkCallback(new DefaultNetworkCallback(this));
            } catch (RuntimeException e) {
                // A failed registration leaves capabilities null.
                synchronized (NetworkStateTracker.class) {
                    capabilities = null;
                }
            }
        }
    }

}
