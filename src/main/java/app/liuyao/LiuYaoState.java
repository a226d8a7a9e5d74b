package app.liuyao;

/**
 * The cast the liuyao screen shows: its date and pillars, and the code with moving lines marked
 * ('1' yang, '2' yin, '3' moving yang, '0' moving yin, bottom line first).
 */
public class LiuYaoState {
    public static int year, month, day, hour, minute, lunarMonth, lunarDay;
    public static String yearGz, monthGz, dayGz, hourGz, lunarYear;
    public static String guaCode;
}
