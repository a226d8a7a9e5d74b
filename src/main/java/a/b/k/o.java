package a.b.k;

import app.model.ChartData;

public class o {
    public static ChartData h(String zaoWanZi, int i) {
        return null;
    }
}
