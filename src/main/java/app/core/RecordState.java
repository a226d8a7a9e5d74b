package app.core;

/**
 * The raw birth data of the record being charted: the collection list, an article's bazi and the
 * home screen fill it before they open a chart screen.
 */
public class RecordState {
    public static boolean fromNetCollection;
    public static int collectionId;
    public static boolean isSolar = true;
    public static String name = "";
    public static int sex = 1;
    public static String category = "";
    public static String birthPlace = "";
    public static String placeDetail = "";
    public static double longitude = 120.0;
    public static double latitude;
    public static int solarYear;
    public static int solarMonth;
    public static int solarDay;
    public static int lunarYear;
    public static int lunarMonth;
    public static int lunarDay;
    public static int hour;
    public static boolean hourUnknown;
    public static int minute;
    public static boolean isLeapMonth;
    public static boolean daylightSaving;
    public static boolean trueSolarTime;
    public static boolean showChart;
    public static boolean noChart;
    public static boolean naming;
    public static String extraData = "";
    public static int listPosition;
}
