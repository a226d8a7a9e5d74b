package app.chart.core.lib.ziwei;

import app.chart.core.lib.ganzhi.GanZhi;

/**
 * The ziwei palaces: 命宫 and 身宫 from the month and hour, the twelve palace names and the
 * 大限 age ranges.
 */
public class ZiweiCalc {
    private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
    /** The palaces from 命宫 on, counter-clockwise. */
    private static final String[] NAMES = {"命宫", "兄弟", "夫妻", "子女", "财帛", "疾厄", "迁移", "交友", "官禄",
            "田宅", "福德", "父母"};

    /** 命宫 with its stem: from 寅 forward to the lunar month, then back by the hour; "" if unknown. */
    public static String lifePalace(String yearStem, int lunarMonth, String hourBranch) {
        return palace(yearStem, lunarMonth, hourBranch, -1);
    }

    /** 身宫 with its stem: from 寅 forward to the lunar month, then forward by the hour. */
    public static String bodyPalace(String yearStem, int lunarMonth, String hourBranch) {
        return palace(yearStem, lunarMonth, hourBranch, 1);
    }

    private static String palace(String yearStem, int lunarMonth, String hourBranch, int way) {
        int hour = hourBranch.length() == 1 ? ZHI.indexOf(hourBranch) : -1;
        if (hour < 0 || lunarMonth < 1) {
            return "";
        }
        int place = ((1 + lunarMonth + way * hour) % 12 + 12) % 12;
        return GanZhi.palaceGanZhi(yearStem, ZHI.substring(place, place + 1));
    }

    /** The name of the palace on a branch, counted from the 命宫 branch; "" if either is unknown. */
    public static String palaceName(String lifeBranch, String branch) {
        int life = lifeBranch.length() == 1 ? ZHI.indexOf(lifeBranch) : -1;
        int at = branch.length() == 1 ? ZHI.indexOf(branch) : -1;
        return life < 0 || at < 0 ? "" : NAMES[(life - at + 12) % 12];
    }

    /**
     * The ages of a palace's 大限: the 命宫 starts at the bureau's number (水二 2 .. 火六 6) and each
     * decade moves one palace, clockwise when forward; "" for an unknown bureau or palace.
     */
    public String daXianRange(String juName, Boolean forward, String palaceName) {
        int bureau = juName.length() == 2 ? "二三四五六".indexOf(juName.charAt(1)) + 2 : -1;
        int name = java.util.Arrays.asList(NAMES).indexOf(palaceName);
        if (bureau < 2 || name < 0) {
            return "";
        }
        int start = bureau + 10 * (forward ? (12 - name) % 12 : name);
        return start + "-" + (start + 9);
    }
}
