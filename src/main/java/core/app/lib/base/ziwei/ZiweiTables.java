package core.app.lib.base.ziwei;

/**
 * The ziwei placement tables. Branches are counted 子 = 0 .. 亥 = 11 and stems 甲 = 0 .. 癸 = 9; a
 * table with star names in column 0 has one row per star and one column per month, hour or stem
 * (from column 1); a table with names in row 0 has one row per year branch or stem (from row 1).
 */
public class ZiweiTables {
    private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
    private static final String GAN = "甲乙丙丁戊己庚辛壬癸";

    public static final String[] branches = ZHI.split("");

    /** 五行局 by the stem pair (rows 甲乙 .. 壬癸) and branch pair (columns 子丑 .. 戌亥) of the 命宫. */
    public static final String[][] bureauTable = {
            {"", "子丑", "寅卯", "辰巳", "午未", "申酉", "戌亥"},
            {"甲乙", "金四", "水二", "火六", "金四", "水二", "火六"},
            {"丙丁", "水二", "火六", "土五", "水二", "火六", "土五"},
            {"戊己", "火六", "土五", "木三", "火六", "土五", "木三"},
            {"庚辛", "土五", "木三", "金四", "土五", "木三", "金四"},
            {"壬癸", "木三", "金四", "水二", "木三", "金四", "水二"}};

    /** 紫微 by bureau (rows 水二 木三 金四 土五 火六) and lunar day 1..15, then 16..30. */
    public static final String[][] ziweiTableLow = ziwei(0);
    public static final String[][] ziweiTableHigh = ziwei(15);

    /** 命主 by the 命宫 branch, 身主 by the year branch. */
    public static final String[][] mingShenZhuTable = {
            {"", "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"},
            {"命主", "贪狼", "巨门", "禄存", "文曲", "廉贞", "武曲", "破军", "武曲", "廉贞", "文曲", "禄存", "巨门"},
            {"身主", "火星", "天相", "天梁", "天同", "文昌", "天机", "火星", "天相", "天梁", "天同", "文昌", "天机"}};

    /** 子斗: from 子 back to the birth month, then on to the birth hour; rows by hour, columns by month. */
    public static final String[][] monthHourTable = new String[13][13];

    /** 劫杀 by the year branch, read without a name column. */
    public static final String[][] yearBranchTable = {branches, triad("巳寅亥申")};

    /** The month stars, one row each, columns by lunar month. */
    public static final String[][] monthTable = {
            months("", 0, 1), months("左辅", 4, 1), months("右弼", 10, -1), months("天刑", 9, 1),
            months("天姚", 1, 1), row("天巫", "巳申寅亥巳申寅亥巳申寅亥"), row("天月", "戌巳辰寅未卯亥未寅午戌寅"),
            row("阴煞", "寅子戌申午辰寅子戌申午辰"), row("解神", "申申戌戌子子寅寅辰辰午午")};

    /** The hour stars, one row each, columns by the hour branch. */
    public static final String[][] hourTable = {
            months("", 0, 1), months("文昌", 10, -1), months("文曲", 4, 1), months("地劫", 11, 1),
            months("地空", 11, -1), months("台辅", 6, 1), months("封诰", 2, 1)};

    /** The year-stem stars, one column each, rows by year stem. */
    public static final String[][] stemTable = {
            {"", "天魁", "天钺", "擎羊", "陀罗", "禄存", "天官", "天福"},
            {"甲", "丑", "未", "卯", "丑", "寅", "未", "酉"},
            {"乙", "子", "申", "辰", "寅", "卯", "辰", "申"},
            {"丙", "亥", "酉", "午", "辰", "巳", "巳", "子"},
            {"丁", "亥", "酉", "未", "巳", "午", "寅", "亥"},
            {"戊", "丑", "未", "午", "辰", "巳", "卯", "卯"},
            {"己", "子", "申", "未", "巳", "午", "酉", "寅"},
            {"庚", "丑", "未", "酉", "未", "申", "亥", "午"},
            {"辛", "午", "寅", "戌", "申", "酉", "酉", "巳"},
            {"壬", "卯", "巳", "子", "戌", "亥", "戌", "午"},
            {"癸", "卯", "巳", "丑", "亥", "子", "午", "巳"}};

    /** 火星 and 铃星 by the year triad (寅午戌, 申子辰, 巳酉丑, 亥卯未) from their 子 hour place. */
    public static final String[][] huoXingTable = {months("", 0, 1), months("寅午戌", 1, 1), months("申子辰", 2, 1),
            months("巳酉丑", 3, 1), months("亥卯未", 9, 1)};
    public static final String[][] lingXingTable = {months("", 0, 1), months("寅午戌", 3, 1), months("申子辰", 10, 1),
            months("巳酉丑", 10, 1), months("亥卯未", 10, 1)};

    /** The six 旬: each stem's branch in it, and its two void branches in column 0. */
    public static final String[][] xunTable = new String[7][11];

    /** The eleven 博士 stars after 博士, in the chart's direction. */
    public static final String[] BOSHI_STARS = {"力士", "青龙", "小耗", "将军", "奏书", "飞廉", "喜神", "病符", "大耗", "伏兵", "官府"};

    /** The year-branch stars, one column each, rows by year branch. */
    public static final String[][] BIRTH_BRANCH_STARS = new String[13][18];

    /** 天伤 (交友 palace) and 天使 (疾厄 palace), columns by the 命宫 branch. */
    public static final String[][] LIFE_BRANCH_STARS = {months("", 0, 1), months("天伤", 5, 1), months("天使", 7, 1)};

    /** 岁前 cycle: 岁建 on the year branch, then forward; rows by year branch. */
    public static final String[][] BIRTH_BRANCH_CYCLE = new String[13][13];

    /** 将前 cycle from 将星 (午, 子, 酉, 卯 for the four triads); 岁驿, 华盖 and 咸池 are stars here. */
    public static final String[][] TRIAD_CYCLE = new String[5][10];

    /** 长生 cycle, one row per stage; columns: each bureau forward, then backward. */
    public static final String[][] BUREAU_CYCLE = new String[12][11];

    /** The thirteen main stars after 紫微, one column each, rows by the 紫微 branch. */
    public static final String[][] ZIWEI_STARS = new String[13][14];

    /** 庙旺得利平不陷 of the main stars, rows by palace branch. */
    public static final String[][] MAIN_BRIGHTNESS = brightness("紫微天机太阳武曲天同廉贞天府太阴贪狼巨门天相天梁七杀破军",
            "旺旺得旺庙庙旺旺得旺平庙", "得旺利平庙陷得旺利平庙陷", "旺庙旺旺旺得得陷不陷陷不", "得利庙平旺庙得利庙平旺庙",
            "利平平庙陷不旺平平庙旺不", "庙平利陷平利庙平利陷平利", "庙得庙得旺庙得旺庙得庙庙", "旺陷陷陷不不利旺旺庙庙庙",
            "平利庙陷旺庙平利庙陷旺庙", "庙庙陷旺旺不庙庙陷旺旺不", "庙陷得得庙得庙陷得得庙庙", "庙庙庙陷庙旺陷得庙陷庙旺",
            "庙旺庙平旺庙庙庙庙平旺庙", "得陷旺平庙旺得陷旺平庙旺");

    /** The same for the ten auxiliary stars; 左辅, 右弼, 天魁 and 天钺 have none. */
    public static final String[][] AUX_BRIGHTNESS = brightness("文昌文曲左辅右弼天魁天钺火星铃星擎羊陀罗",
            "陷利得庙陷利得庙陷利得庙", "平旺得庙陷旺得庙陷旺得庙", "------------", "------------", "------------",
            "------------", "庙利陷得庙利陷得庙利陷得", "庙利陷得庙利陷得庙利陷得", "-陷庙-陷庙-陷庙-陷庙", "陷-庙陷-庙陷-庙陷-庙");

    static {
        String[] cycle = {"岁建", "晦气", "丧门", "贯索", "官符", "小耗", "大耗", "龙德", "白虎", "天德", "吊客", "病符"};
        String[] stages = {"长生", "沐浴", "冠带", "临官", "帝旺", "衰", "病", "死", "墓", "绝", "胎", "养"};
        String stars = "天哭天虚龙池凤阁红鸾天喜孤辰寡宿蜚廉破碎华盖咸池天马天空年解天德月德";
        String mains = "天机太阳武曲天同廉贞天府太阴贪狼巨门天相天梁七杀破军";
        for (int c = 1; c <= 17; c++) {
            BIRTH_BRANCH_STARS[0][c] = stars.substring(2 * c - 2, 2 * c);
        }
        for (int c = 1; c <= 13; c++) {
            ZIWEI_STARS[0][c] = mains.substring(2 * c - 2, 2 * c);
        }
        for (int b = 0; b < 12; b++) {
            BIRTH_BRANCH_CYCLE[0][b + 1] = cycle[b];
            for (int m = 1; m <= 12; m++) {
                monthHourTable[b + 1][m] = branch(b - m + 1);
                BIRTH_BRANCH_CYCLE[b + 1][m] = branch(b + m - 1);
            }
            int g = (b + 1) % 12 / 3, t = b % 4;
            String[] places = {branch(6 - b), branch(6 + b), branch(4 + b), branch(10 - b), branch(3 - b), branch(9 - b),
                    branch(2 + 3 * g), branch(10 + 3 * g), "申酉戌巳午未寅卯辰亥子丑".substring(b, b + 1),
                    "巳丑酉".substring(b % 3, b % 3 + 1), "辰丑戌未".substring(t, t + 1), "酉午卯子".substring(t, t + 1),
                    "寅亥申巳".substring(t, t + 1), branch(b + 1), branch(10 - b), branch(9 + b), branch(5 + b)};
            System.arraycopy(places, 0, BIRTH_BRANCH_STARS[b + 1], 1, 17);
            BUREAU_CYCLE[b][0] = stages[b];
            for (int k = 0; k < 5; k++) {
                int start = ZHI.indexOf("申亥巳申寅".charAt(k));
                BUREAU_CYCLE[b][2 * k + 1] = branch(start + b);
                BUREAU_CYCLE[b][2 * k + 2] = branch(start - b);
            }
            int f = 4 - b;
            int[] main = {b - 1, b - 3, b - 4, b - 5, b - 8, f, f + 1, f + 2, f + 3, f + 4, f + 5, f + 6, f + 10};
            for (int c = 1; c <= 13; c++) {
                ZIWEI_STARS[b + 1][c] = branch(main[c - 1]);
            }
        }
        String[] triad = {"将星", "攀鞍", "息神", "劫煞", "灾煞", "天煞", "指背", "月煞", "亡神"};
        int[] offsets = {0, 1, 3, 5, 6, 7, 8, 10, 11};
        for (int j = 1; j <= 9; j++) {
            TRIAD_CYCLE[0][j] = triad[j - 1];
            for (int z = 1; z <= 4; z++) {
                TRIAD_CYCLE[z][j] = branch(ZHI.indexOf("午子酉卯".charAt(z - 1)) + offsets[j - 1]);
            }
        }
        for (int r = 1; r <= 6; r++) {
            xunTable[r][0] = branch(10 * r) + branch(10 * r + 1);
            for (int s = 0; s < 10; s++) {
                xunTable[r][s + 1] = branch(10 * (r - 1) + s);
            }
        }
    }

    public static int branchIndex(String branch) {
        return branch.length() == 1 ? ZHI.indexOf(branch) : -1;
    }

    public static int stemIndex(String stem) {
        return stem.length() == 1 ? GAN.indexOf(stem) : -1;
    }

    private static String branch(int index) {
        return ZHI.substring((index % 12 + 12) % 12, (index % 12 + 12) % 12 + 1);
    }

    /** A named row of twelve branches, from a start moving by step each column. */
    private static String[] months(String name, int start, int step) {
        String[] r = new String[13];
        r[0] = name;
        for (int i = 1; i <= 12; i++) {
            r[i] = branch(start + step * (i - 1));
        }
        return r;
    }

    private static String[] row(String name, String values) {
        String[] r = new String[13];
        r[0] = name;
        for (int i = 1; i <= 12; i++) {
            r[i] = values.substring(i - 1, i);
        }
        return r;
    }

    /** Twelve branches by year branch, one per triad (申子辰, 巳酉丑, 寅午戌, 亥卯未). */
    private static String[] triad(String places) {
        String[] r = new String[12];
        for (int b = 0; b < 12; b++) {
            r[b] = places.substring(b % 4, b % 4 + 1);
        }
        return r;
    }

    private static String[][] ziwei(int from) {
        String[][] t = new String[6][16];
        for (int k = 1; k <= 5; k++) {
            int n = k + 1;
            for (int day = from + 1; day <= from + 15; day++) {
                int x = (n - day % n) % n;
                int place = 2 + (day + x) / n - 1;
                t[k][day - from] = branch(x % 2 == 0 ? place + x : place - x);
            }
        }
        return t;
    }

    /** Names (two characters each) in row 0 and, per star, twelve marks from 寅 ('-' for none). */
    private static String[][] brightness(String names, String... marks) {
        String[][] t = new String[13][marks.length + 1];
        for (int c = 1; c <= marks.length; c++) {
            t[0][c] = names.substring(2 * c - 2, 2 * c);
            for (int b = 0; b < 12; b++) {
                char m = marks[c - 1].charAt((b + 10) % 12);
                t[b + 1][c] = m == '-' ? "" : String.valueOf(m);
            }
        }
        return t;
    }
}
