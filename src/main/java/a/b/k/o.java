package a.b.k;

import android.content.Context;

import app.model.ChartData;

public class o {
    public static ChartData h(String zaoWanZi, int i) {
        return null;
    }

    /** How favourites of a chart are kept: 1 on the server, 2 locally, -1 not chosen yet. */
    public static int c0(Context context) {
        return context.getSharedPreferences("app_set", 0).getInt("zw_sc_mode", -1);
    }
}
