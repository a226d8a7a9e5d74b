package app.ziwei;

import android.content.Context;

/**
 * The ziwei screen's configuration, loaded once the chart is drawn.
 */
public class ZwConfig {
    public static ZwConfig current;

    public static ZwConfig load(Context context) {
        return new ZwConfig();
    }
}
