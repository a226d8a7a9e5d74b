package app.chart;

import app.core.RecordState;

/**
 * What the chart screen shows: a record picked from a list (its place, title and lock) or a birth
 * typed in, and whether the note settings were opened from it.
 */
public class ChartState {
    public static boolean noteSettingsOpened;
    public static boolean hasSelection;
    public static boolean fromList;
    public static boolean isEmpty;
    public static boolean isLocked;
    public static int selectedIndex;
    public static String selectionTitle = "";

    /** The birth in one line, e.g. "张三 男 1990-5-17 8:30". */
    public static String getSummary() {
        return RecordState.name + (RecordState.sex == 1 ? " 男 " : " 女 ") + RecordState.solarYear + "-"
                + RecordState.solarMonth + "-" + RecordState.solarDay + " " + RecordState.hour + ":" + RecordState.minute;
    }
}
