package app.data;

/**
 * The computed birth input of the record being charted (a.b.k.ChartComputation.compute fills it from RecordState):
 * civil and true-solar dates, lunar dates, the four pillars, the term month and the place.
 */
public class ChartInput {
    public static int solarYear, solarMonth, solarDay, solarHour, solarMinute;
    public static int lunarYear, lunarMonth, lunarDay;
    public static int trueYear, trueMonth, trueDay, trueHour, trueMinute;
    public static int trueLunarYear, trueLunarMonth, trueLunarDay;
    /** 1 = 乾 (male), 0 = 坤. */
    public static int gender = 1;
    /** The lunar birth year: the calendar year of age 1. */
    public static int lunarBirthYear;
    public static int birthYear;
    public static boolean timeUnknown, daylightSaving, leapMonth, useTrueSolarTime, useLongitude;
    public static boolean remarkMode1, remarkMode2, remarkMode3;
    public static String yearPillar = "", monthPillar = "", dayPillar = "", hourPillar = "", dayMaster = "";
    public static String province = "", city = "", longitudeText = "";
    public static double longitude = 120.0;
    public static int paipanMode;
}
