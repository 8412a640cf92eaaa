/*
 * Asks ConnectivityManager for the active network and shows a short toast when none is connected;
 * nothing is returned, so callers cannot branch on the result.
 */
package torreza.cts.com.ctsapplication;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetworkChecker {

    Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    /**
     * Tells the user when no network is connected.
     */
    public void checkConnection() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, so the null test must
        // come first or isConnected would throw.
        if (network == null || !network.isConnected()) {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
