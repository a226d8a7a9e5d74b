package app.sellatec.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * The account check needs the network: without it the user is told so and nothing opens.
 */
public class AccessCheck {
    public static boolean isAllowed(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        Toast.makeText(context, "网络不可用", Toast.LENGTH_SHORT).show();
        return false;
    }
}
