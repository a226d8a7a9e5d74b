package app.liuyao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The eight palaces of najia liuyao. Codes run from the bottom line up, '1' yang and '2' yin. A
 * palace's eight hexagrams come from its doubled trigram: lines flipped from the bottom up for
 * 一世 to 五世, then 游魂 (line 3 back) and 归魂 (the lower trigram back).
 */
public class GuaKit {
    private static final String PALACES = "乾坎艮震巽离坤兑";
    private static final String PALACE_ELEMENTS = "金水土木木火土金";
    private static final String[] PALACE_CODES = {"111", "212", "221", "122", "211", "121", "222", "112"};
    /** Branches of each trigram on lines 0-2 (inner) and 3-5 (outer), in palace order. */
    private static final String[] NAJIA = {"子寅辰午申戌", "寅辰午申戌子", "辰午申戌子寅", "子寅辰午申戌",
            "丑亥酉未巳卯", "卯丑亥酉未巳", "未巳卯丑亥酉", "巳卯丑亥酉未"};
    private static final String[] FLIPS = {"", "0", "01", "012", "0123", "01234", "0124", "4"};
    private static final int[] SHI = {5, 0, 1, 2, 3, 4, 3, 2};
    private static final String[] NAMES = {
            "乾为天 天风姤 天山遁 天地否 风地观 山地剥 火地晋 火天大有",
            "坎为水 水泽节 水雷屯 水火既济 泽火革 雷火丰 地火明夷 地水师",
            "艮为山 山火贲 山天大畜 山泽损 火泽睽 天泽履 风泽中孚 风山渐",
            "震为雷 雷地豫 雷水解 雷风恒 地风升 水风井 泽风大过 泽雷随",
            "巽为风 风天小畜 风火家人 风雷益 天雷无妄 火雷噬嗑 山雷颐 山风蛊",
            "离为火 火山旅 火风鼎 火水未济 山水蒙 风水涣 天水讼 天火同人",
            "坤为地 地雷复 地泽临 地天泰 雷天大壮 泽天夬 水天需 水地比",
            "兑为泽 泽水困 泽地萃 泽山咸 水山蹇 地山谦 雷山小过 雷泽归妹"};
    /** The judgement (卦辞) of each hexagram, in the order of NAMES. */
    private static final String[] JUDGEMENTS = {
            "元亨利贞。", "女壮，勿用取女。", "亨，小利贞。", "否之匪人，不利君子贞，大往小来。",
            "盥而不荐，有孚颙若。", "不利有攸往。", "康侯用锡马蕃庶，昼日三接。", "元亨。",
            "习坎，有孚，维心亨，行有尚。", "亨。苦节不可贞。", "元亨利贞，勿用有攸往，利建侯。",
            "亨，小利贞，初吉终乱。", "己日乃孚，元亨利贞，悔亡。", "亨，王假之，勿忧，宜日中。", "利艰贞。",
            "贞，丈人吉，无咎。",
            "艮其背，不获其身，行其庭，不见其人，无咎。", "亨。小利有攸往。", "利贞，不家食吉，利涉大川。",
            "有孚，元吉，无咎，可贞，利有攸往。曷之用，二簋可用享。", "小事吉。", "履虎尾，不咥人，亨。",
            "豚鱼吉，利涉大川，利贞。", "女归吉，利贞。",
            "亨。震来虩虩，笑言哑哑。震惊百里，不丧匕鬯。", "利建侯行师。",
            "利西南，无所往，其来复吉。有攸往，夙吉。", "亨，无咎，利贞，利有攸往。", "元亨，用见大人，勿恤，南征吉。",
            "改邑不改井，无丧无得，往来井井。汔至，亦未繘井，羸其瓶，凶。", "栋桡，利有攸往，亨。", "元亨利贞，无咎。",
            "小亨，利有攸往，利见大人。", "亨。密云不雨，自我西郊。", "利女贞。", "利有攸往，利涉大川。",
            "元亨利贞。其匪正有眚，不利有攸往。", "亨。利用狱。", "贞吉。观颐，自求口实。",
            "元亨，利涉大川。先甲三日，后甲三日。",
            "利贞，亨。畜牝牛，吉。", "小亨，旅贞吉。", "元吉，亨。", "亨，小狐汔济，濡其尾，无攸利。",
            "亨。匪我求童蒙，童蒙求我。初筮告，再三渎，渎则不告。利贞。", "亨。王假有庙，利涉大川，利贞。",
            "有孚，窒惕，中吉，终凶。利见大人，不利涉大川。", "同人于野，亨。利涉大川，利君子贞。",
            "元亨，利牝马之贞。君子有攸往，先迷后得主，利西南得朋，东北丧朋。安贞吉。",
            "亨。出入无疾，朋来无咎。反复其道，七日来复，利有攸往。", "元亨利贞。至于八月有凶。", "小往大来，吉亨。",
            "利贞。", "扬于王庭，孚号，有厉，告自邑，不利即戎，利有攸往。", "有孚，光亨，贞吉。利涉大川。",
            "吉。原筮元永贞，无咎。不宁方来，后夫凶。",
            "亨，利贞。", "亨，贞，大人吉，无咎，有言不信。", "亨。王假有庙，利见大人，亨，利贞。用大牲吉，利有攸往。",
            "亨，利贞，取女吉。", "利西南，不利东北；利见大人，贞吉。", "亨，君子有终。",
            "亨，利贞，可小事，不可大事。飞鸟遗之音，不宜上宜下，大吉。", "征凶，无攸利。"};
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    private static final String BRANCH_ELEMENTS = "水土木木土火火土金金土水";
    private static final String ELEMENTS = "木火土金水";
    private static final String[] RELATIONS = {"兄弟", "子孙", "妻财", "官鬼", "父母"};
    private static final String[] SPIRITS = {"青龙", "朱雀", "勾陈", "螣蛇", "白虎", "玄武"};
    /** Trigram by its number mod 8: 1 乾, 2 兑, 3 离, 4 震, 5 巽, 6 坎, 7 艮, 8 (0) 坤. */
    private static final String[] TRIGRAMS = {"222", "111", "112", "121", "122", "211", "212", "221"};
    private static final Map<String, Hexagram> HEXAGRAMS = new HashMap<>();
    private static final Map<String, String> TEXTS = new HashMap<>();

    static {
        for (int p = 0; p < 8; p++) {
            String[] pure = lines(PALACE_CODES[p] + PALACE_CODES[p], p);
            String[] names = NAMES[p].split(" ");
            for (int pos = 0; pos < 8; pos++) {
                char[] code = (PALACE_CODES[p] + PALACE_CODES[p]).toCharArray();
                for (char c : FLIPS[pos].toCharArray()) {
                    code[c - '0'] = code[c - '0'] == '1' ? '2' : '1';
                }
                Hexagram g = new Hexagram();
                g.yaoCode = new String(code);
                g.name = names[pos];
                g.palace = PALACES.charAt(p) + "宫";
                String[] l = lines(g.yaoCode, p);
                g.najia0 = l[0];
                g.najia1 = l[1];
                g.najia2 = l[2];
                g.najia3 = l[3];
                g.najia4 = l[4];
                g.najia5 = l[5];
                g.shiIndex = SHI[pos];
                g.yingIndex = (SHI[pos] + 3) % 6;
                String all = String.join("", l);
                for (int i = 0; i < 6; i++) {
                    if (all.contains(pure[i].substring(0, 2))) {
                        continue;
                    }
                    if (g.fuIndex1 < 0) {
                        g.fuIndex1 = i;
                        g.fuText1 = pure[i];
                    } else {
                        g.fuIndex2 = i;
                        g.fuText2 = pure[i];
                    }
                }
                g.liuChong = 1;
                g.liuHe = 1;
                for (int i = 0; i < 3; i++) {
                    int low = BRANCHES.indexOf(l[i].charAt(2));
                    int high = BRANCHES.indexOf(l[i + 3].charAt(2));
                    g.liuChong = (low - high + 12) % 12 == 6 ? g.liuChong : 0;
                    g.liuHe = (low + high) % 12 == 1 ? g.liuHe : 0;
                }
                g.youHun = pos == 6 ? 1 : 0;
                g.guiHun = pos == 7 ? 1 : 0;
                HEXAGRAMS.put(g.yaoCode, g);
                TEXTS.put(g.name, JUDGEMENTS[p * 8 + pos]);
            }
        }
    }

    private static int trigram(String code) {
        return Arrays.asList(PALACE_CODES).indexOf(code);
    }

    /** Relation, branch and element of each line of the code, against the palace's element. */
    private static String[] lines(String code, int palace) {
        String branches = NAJIA[trigram(code.substring(0, 3))].substring(0, 3)
                + NAJIA[trigram(code.substring(3))].substring(3);
        String[] ret = new String[6];
        for (int i = 0; i < 6; i++) {
            ret[i] = line(PALACE_ELEMENTS.charAt(palace), branches.charAt(i));
        }
        return ret;
    }

    private static String line(char palaceElement, char branch) {
        char element = BRANCH_ELEMENTS.charAt(BRANCHES.indexOf(branch));
        return RELATIONS[(ELEMENTS.indexOf(element) - ELEMENTS.indexOf(palaceElement) + 5) % 5] + branch + element;
    }

    /** The trigram for a number mod 8, or null for any other value. */
    public String getTrigramCode(int r) {
        return r >= 0 && r < 8 ? TRIGRAMS[r] : null;
    }

    /** The changed code: moving yang '3' turns yin, moving yin '0' turns yang. */
    public String getToGuaYaoCode(String code) {
        if (code == null) {
            return null;
        }
        String ret = "";
        for (int i = 0; i < code.length(); i++) {
            ret += "1122".charAt(code.charAt(i) - '0');
        }
        return ret;
    }

    public Hexagram getHexagram(String yaoCode) {
        return HEXAGRAMS.get(yaoCode);
    }

    /** The six spirits from the bottom line up, starting from the day stem's spirit. */
    public String getLiuShen(String dayStem, int index) {
        return SPIRITS[("0011234455".charAt("甲乙丙丁戊己庚辛壬癸".indexOf(dayStem)) - '0' + index) % 6];
    }

    /** A line's najia with its relation taken against the given palace instead. */
    public static String getLiuQin(String palace, String najia) {
        return line(PALACE_ELEMENTS.charAt(PALACES.indexOf(palace.charAt(0))), najia.charAt(2));
    }

    /** The branches of a trigram: its outer ones for which 1, its inner ones for which 2. */
    public String getBranchByIndex(String trigramCode, int which) {
        return NAJIA[trigram(trigramCode)].substring(which == 1 ? 3 : 0, which == 1 ? 6 : 3);
    }

    public String getJudgement(String guaName) {
        return TEXTS.get(guaName);
    }
}
