package mds.paipan.core.base.ziwei;

import java.util.Arrays;
import java.util.List;

/**
 * What the ziwei chart knows of each star: its element, its colour class, which minor stars stand
 * with the main ones, the 四化 of each stem and the 长生 column of each bureau.
 */
public class StarTable {
    private static final List<String> PURPLE = Arrays.asList("紫微", "天机", "太阳", "武曲", "天同", "廉贞", "天府",
            "太阴", "贪狼", "巨门", "天相", "天梁", "七杀", "破军");
    private static final List<String> RED = Arrays.asList("文昌", "文曲", "左辅", "右弼", "天魁", "天钺", "禄存", "天马");
    private static final List<String> BLACK = Arrays.asList("擎羊", "陀罗", "火星", "铃星", "地空", "地劫");
    private static final List<String> GRAY = Arrays.asList("天哭", "天虚", "孤辰", "寡宿", "蜚廉", "破碎", "阴煞",
            "天空", "截空", "副截", "旬空", "副空", "天伤", "天使");
    /** 禄权科忌 of each stem 甲 .. 癸, two characters a star. */
    private static final String[] SIHUA = {"廉贞破军武曲太阳", "天机天梁紫微太阴", "天同天机文昌廉贞", "太阴天同天机巨门",
            "贪狼太阴右弼天机", "武曲贪狼天梁文曲", "太阳武曲太阴天同", "巨门太阳文曲文昌", "天梁紫微左辅武曲", "破军巨门太阴贪狼"};

    /** The element of each star (贪狼 and 七杀 have two). */
    public static final String[][] starElements = {{"紫微", "土"}, {"天机", "木"}, {"太阳", "火"}, {"武曲", "金"},
            {"天同", "水"}, {"廉贞", "火"}, {"天府", "土"}, {"太阴", "水"}, {"贪狼", "水木"}, {"巨门", "水"}, {"天相", "水"},
            {"天梁", "土"}, {"七杀", "金火"}, {"破军", "水"}, {"文昌", "金"}, {"文曲", "水"}, {"左辅", "土"}, {"右弼", "水"},
            {"天魁", "火"}, {"天钺", "火"}, {"禄存", "土"}, {"天马", "火"}, {"擎羊", "金"}, {"陀罗", "金"}, {"火星", "火"},
            {"铃星", "火"}, {"地空", "火"}, {"地劫", "火"}, {"天刑", "火"}, {"天姚", "水"}, {"红鸾", "水"}, {"天喜", "水"},
            {"龙池", "水"}, {"凤阁", "土"}, {"三台", "土"}, {"八座", "土"}, {"恩光", "火"}, {"天贵", "土"}, {"台辅", "土"},
            {"封诰", "土"}, {"天官", "土"}, {"天福", "土"}, {"天哭", "金"}, {"天虚", "土"}, {"孤辰", "火"}, {"寡宿", "火"},
            {"华盖", "木"}, {"咸池", "水"}, {"天空", "火"}, {"蜚廉", "火"}, {"破碎", "火"}, {"天德", "土"}, {"天才", "木"},
            {"天寿", "土"}, {"博士", "水"}, {"力士", "火"}, {"青龙", "水"}, {"小耗", "火"}, {"将军", "木"}, {"奏书", "金"},
            {"飞廉", "火"}, {"喜神", "火"}, {"病符", "水"}, {"大耗", "火"}, {"伏兵", "火"}, {"官府", "火"}};

    public static boolean isPurpleStar(String star) {
        return PURPLE.contains(star);
    }

    public static boolean isRedStar(String star) {
        return RED.contains(star);
    }

    public static boolean isBlackStar(String star) {
        return BLACK.contains(star);
    }

    public static boolean isGrayStar(String star) {
        return GRAY.contains(star);
    }

    /** The minor stars that stand in the main column: 禄存 and 天马 first, then 地空 and 地劫, then the rest. */
    public static boolean isPrimaryStar(String star) {
        return star.equals("禄存") || star.equals("天马");
    }

    public static boolean isSecondaryStar(String star) {
        return star.equals("地空") || star.equals("地劫");
    }

    public static boolean isTertiaryStar(String star) {
        return star.equals("红鸾") || star.equals("天喜") || star.equals("天刑") || star.equals("天姚");
    }

    /** The element of a star, its first one where it has two; null for a star without one. */
    public static String wuxingOfStar(String star) {
        for (String[] row : starElements) {
            if (row[0].equals(star)) {
                return row[1].substring(0, 1);
            }
        }
        return null;
    }

    /** The BUREAU_CYCLE column of a bureau (水二 .. 火六) and direction; -1 for no bureau. */
    public int bureauColumn(String bureau, Boolean forward) {
        int k = bureau.length() == 2 ? "水二木三金四土五火六".indexOf(bureau) : -1;
        return k < 0 || k % 2 != 0 ? -1 : k + (forward ? 1 : 2);
    }

    /** "化禄", "化权", "化科" or "化忌" that a stem gives a star, "" if none. */
    public String transformation(String stem, String star) {
        int s = "甲乙丙丁戊己庚辛壬癸".indexOf(stem);
        int i = s < 0 || stem.length() != 1 || star.length() != 2 ? -1 : SIHUA[s].indexOf(star);
        return i < 0 || i % 2 != 0 ? "" : "化" + "禄权科忌".charAt(i / 2);
    }
}
