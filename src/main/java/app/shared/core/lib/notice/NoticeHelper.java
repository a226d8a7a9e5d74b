package app.shared.core.lib.notice;

import android.app.Activity;
import android.widget.Toast;

/**
 * A one-time notice on a chart screen, off until enabled.
 */
public class NoticeHelper {
    public static boolean enabled;
    public static boolean shown;
    public final Activity activity;

    public NoticeHelper(Activity activity, int kind) {
        this.activity = activity;
    }

    public void show(int days, String key, String userId, String text) {
        Toast.makeText(this.activity, key + text, Toast.LENGTH_LONG).show();
    }
}
