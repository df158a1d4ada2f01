/*
 * Reports whether the device has a connected active network, asking ConnectivityManager afresh on
 * every call.
 */
package pelvalor.paytm.paisa;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
    private Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    // True when the active network is connected
    public boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, which counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
