package paipan.app.lib.core.base;

import android.app.Activity;
import android.widget.Toast;

/**
 * Reacts to the server's nonzero r_code values it knows (2: no such record) and returns false for
 * the others.
 */
public class ResultCodeHandler {
    public static boolean handle(int code, Activity activity) {
        if (code != 2) {
            return false;
        }
        Toast.makeText(activity, "记录不存在", Toast.LENGTH_SHORT).show();
        return true;
    }
}
