package app.ziwei;

import android.content.Context;

import app.data.ChartInput;

/**
 * How the ziwei chart is drawn: by the lunar month ("nl_pp", the default) or by the solar-term
 * month ("jq_pp"), and which way the 小限 years run.
 */
public class PanModeSettings {
    /** The 节 starting the birth month, its month number (寅 month = 1) and the day after it (its day = 1). */
    public static String jieqiName = "";
    public static int jieqiMonth, dayAfterJieqi;

    public static String getPanMode(Context context) {
        return context.getSharedPreferences("app_set", Context.MODE_PRIVATE).getString("zw_pan_mode", "nl_pp");
    }

    /** 1: the 小限 years run forward (a man), -1: backward (a woman). */
    public static int getDirection(Context context) {
        return ChartInput.gender == 1 ? 1 : -1;
    }
}
