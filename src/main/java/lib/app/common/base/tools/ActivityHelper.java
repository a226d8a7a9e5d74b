package lib.app.common.base.tools;

import android.app.Activity;

/** Per-screen helper; the screens only construct it. */
public class ActivityHelper {

    public ActivityHelper(Activity activity) {
    }
}
