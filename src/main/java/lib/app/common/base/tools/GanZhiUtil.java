package lib.app.common.base.tools;

import java.util.Arrays;

/**
 * The gan-zhi tables of the app: the sixty pairs (甲子 = 0), the month pillars by year stem (寅 month
 * first), the hour pillars by day stem (子 hour first), index look-ups and the five elements.
 */
public class GanZhiUtil {

    private static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";

    public static final String[] ganZhi = pillars(0, 0, 60);

    public static final String[] monthZhuJiaJi = pillars(2, 2, 12);
    public static final String[] monthZhuYiGeng = pillars(4, 2, 12);
    public static final String[] monthZhuBingXin = pillars(6, 2, 12);
    public static final String[] monthZhuDingRen = pillars(8, 2, 12);
    public static final String[] monthZhuWuGui = pillars(0, 2, 12);

    public static final String[] hourZhuJiaJi = pillars(0, 0, 12);
    public static final String[] hourZhuYiGeng = pillars(2, 0, 12);
    public static final String[] hourZhuBingXin = pillars(4, 0, 12);
    public static final String[] hourZhuDingRen = pillars(6, 0, 12);
    public static final String[] hourZhuWuGui = pillars(8, 0, 12);

    private static String[] pillars(int gan, int zhi, int count) {
        String[] p = new String[count];
        for (int i = 0; i < count; i++) {
            p[i] = "" + GAN.charAt((gan + i) % 10) + ZHI.charAt((zhi + i) % 12);
        }
        return p;
    }

    private static int indexIn(String chars, String c) {
        return c.length() == 1 ? chars.indexOf(c) : -1;
    }

    /** Place of a pair in the sixty, 甲子 = 0; -1 for a pair that never occurs. */
    public static int ganZhiIndex(String pillar) {
        return Arrays.asList(ganZhi).indexOf(pillar);
    }

    /** Hour place of a branch, 子 = 0 .. 亥 = 11; -1 for a non-branch. */
    public static int hourIndexOfZhi(String zhi) {
        return indexIn(ZHI, zhi);
    }

    /** Month number of a month branch, 寅 = 1 .. 丑 = 12; -1 for a non-branch. */
    public static int monthOfZhi(String zhi) {
        int i = indexIn(ZHI, zhi);
        return i < 0 ? -1 : (i + 10) % 12 + 1;
    }

    public static String ganElement(String gan) {
        int i = indexIn(GAN, gan);
        return i < 0 ? "" : "木火土金水".substring(i / 2, i / 2 + 1);
    }

    public static String zhiElement(String zhi) {
        int i = indexIn(ZHI, zhi);
        return i < 0 ? "" : "水土木木土火火土金金土水".substring(i, i + 1);
    }

    /** "阳" for 甲丙戊庚壬, "阴" for 乙丁己辛癸, "" otherwise. */
    public static String yinYangOfStem(String gan) {
        int i = indexIn(GAN, gan);
        return i < 0 ? "" : i % 2 == 0 ? "阳" : "阴";
    }

    /** The branch of the two-hour 时辰 holding a clock hour (23 and 0 are 子); "" outside 0..23. */
    public static String shichenName(int hour) {
        return hour < 0 || hour > 23 ? "" : ZHI.substring((hour + 1) / 2 % 12, (hour + 1) / 2 % 12 + 1);
    }

    /** The two void branches (旬空) of a pair's decade: 甲子 gives 戌亥. */
    public static String getEmptyBranches(String pillar) {
        int start = ganZhiIndex(pillar) / 10 * 10;
        return "" + ZHI.charAt((start + 10) % 12) + ZHI.charAt((start + 11) % 12);
    }

    /** Place of a day's pillar in the sixty, from its epoch day: 1970-01-01 was 辛巳 (17). */
    public static int dayIndex(long epochDay) {
        return (int) Math.floorMod(epochDay + 17, 60);
    }
}
