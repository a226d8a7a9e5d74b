package app.chart.core.lib.ganzhi;

import lib.app.common.base.tools.GanZhiUtil;

/**
 * The stem of a ziwei palace: the palaces take the month pillars of the year stem (五虎遁), the 寅
 * palace the first month's.
 */
public class GanZhi {
    /** Stem and branch of the palace on a branch for a year stem, e.g. (甲, 寅) gives 丙寅; "" if unknown. */
    public static String palaceGanZhi(String yearStem, String branch) {
        int month = GanZhiUtil.monthOfZhi(branch);
        int group = "甲乙丙丁戊己庚辛壬癸".indexOf(yearStem) % 5;
        if (month < 0 || yearStem.length() != 1 || group < 0) {
            return "";
        }
        String[][] months = {GanZhiUtil.monthZhuJiaJi, GanZhiUtil.monthZhuYiGeng, GanZhiUtil.monthZhuBingXin,
                GanZhiUtil.monthZhuDingRen, GanZhiUtil.monthZhuWuGui};
        return months[group][month - 1];
    }
}
