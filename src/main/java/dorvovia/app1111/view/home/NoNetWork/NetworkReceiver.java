package dorvovia.app1111.view.home.NoNetWork;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import dorvovia.app1111.R;

/**
 * Registered by MainActivity for Wi-Fi and connectivity changes. When the device loses its
 * network (or is found offline when the receiver is registered), it tells the user once; it
 * tells again only after the network came back and was lost again.
 */
public class NetworkReceiver extends BroadcastReceiver {

    /**
     * null until the first broadcast, then whether the device was online at the last one.
     */
    private Boolean wasConnected = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = isConnected(context);
        if (!connected && (wasConnected == null || wasConnected)) {
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                Toast.makeText(context, R.string.error_internet_connection_failed_tryLater,
                        Toast.LENGTH_LONG).show();
            }
        }
        wasConnected = connected;
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
