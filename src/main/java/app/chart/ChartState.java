package app.chart;

import app.core.RecordState;

/**
 * The chart screen's note state: whether its record is locked and whether the note settings were
 * opened from it.
 */
public class ChartState {
    public static boolean noteSettingsOpened;
    public static boolean isLocked;

    /** The birth in one line, e.g. "张三 男 1990-5-17 8:30". */
    public static String getSummary() {
        return RecordState.name + (RecordState.sex == 1 ? " 男 " : " 女 ") + RecordState.solarYear + "-"
                + RecordState.solarMonth + "-" + RecordState.solarDay + " " + RecordState.hour + ":" + RecordState.minute;
    }
}
