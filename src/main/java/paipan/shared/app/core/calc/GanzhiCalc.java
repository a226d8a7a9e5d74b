/*
 * Derives ten gods, shensha and pillar relations from stem and branch strings, using their index
 * in GAN and ZHI. Index/2 gives a stem's element, and branch cycles are worked modulo 12. The
 * static methods depend only on their arguments. shensha reads the year, month and day pillars
 * from ChartInput, so those must be set before it is called.
 */
package paipan.shared.app.core.calc;

import app.data.ChartInput;

// Ten gods, shensha and 刑冲合害 of stems and branches.
public class GanzhiCalc {

    public static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    public static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
    // Main hidden stem of each branch.
    static final String BENQI = "癸己甲乙戊丙丁己庚辛戊壬";
    static final String[] SAME = {"比肩", "食神", "偏财", "七杀", "偏印"};
    static final String[] DIFF = {"劫财", "伤官", "正财", "正官", "正印"};

    public static String ganShishen(String dayMaster, String gan) {
        int d = GAN.indexOf(dayMaster), g = GAN.indexOf(gan);
        if (d < 0 || g < 0 || gan.length() != 1) {
            return "";
        }
        // Paired stems share an element, so index/2 is the element and rel counts steps along the
        // generating cycle from the day master. Same polarity picks SAME, otherwise DIFF: 甲 (0)
        // against 庚 (6) gives (3-0+5)%5 = 3, both even, so the result is 七杀.
        int rel = (g / 2 - d / 2 + 5) % 5;
        return d % 2 == g % 2 ? SAME[rel] : DIFF[rel];
    }

    public static String zhiShishen(String dayMaster, String zhi) {
        int z = ZHI.indexOf(zhi);
        // A branch is rated by its main hidden stem: 子 (0) maps to 癸, so day master 甲 gets 正印.
        return z < 0 || zhi.length() != 1 ? "" : ganShishen(dayMaster, BENQI.substring(z, z + 1));
    }

    // Shensha the pillar meets in the natal chart: by the day stem, the year and day branches, the month branch.
    public String shensha(String zhi, String gan, int type) {
        int z = ZHI.indexOf(zhi), d = GAN.indexOf(ChartInput.dayPillar.substring(0, 1));
        if (z < 0 || zhi.length() != 1) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        String[] byDay = {"丑未子申亥酉亥酉丑未子申丑未午寅卯巳卯巳", "巳午申酉申酉亥子寅卯", "寅卯巳午巳午申酉亥子", "卯辰午未午未酉戌子丑"};
        String[] dayNames = {"天乙贵人", "文昌", "禄神", "羊刃"};
        for (int i = 0; i < 4; i++) {
            // 天乙贵人 lists two branches for each stem, read at d*2; the other three list one. For
            // day stem 甲 (0) this gives 丑未 for 天乙贵人 and 寅 for 禄神.
            String t = i == 0 ? byDay[0].substring(d * 2, d * 2 + 2) : byDay[i].substring(d, d + 1);
            if (t.contains(zhi)) {
                out.append(dayNames[i]).append(' ');
            }
        }
        String[] branchNames = {"驿马", "桃花", "华盖", "劫煞", "亡神"};
        int[] offsets = {2, 9, 4, 5, 11};
        String natal = ChartInput.yearPillar.substring(1, 2) + ChartInput.dayPillar.substring(1, 2);
        for (int i = 0; i < 5; i++) {
            for (int k = 0; k < 2; k++) {
                // w is the start of the natal branch's triad, found from index mod 4: 申子辰 give 0
                // and 寅午戌 give 6. Each shensha sits at a fixed offset from w and is added once
                // even if both the year and the day branch hit it. A 子 branch puts 驿马 on 寅 (0+2).
                int w = (12 - 3 * (ZHI.indexOf(natal.charAt(k)) % 4)) % 12;
                if ((w + offsets[i]) % 12 == z && out.indexOf(branchNames[i]) < 0) {
                    out.append(branchNames[i]).append(' ');
                }
            }
        }
        int y = ZHI.indexOf(natal.charAt(0));
        // A 子 year (0) puts 红鸾 on (15-0)%12 = 3, which is 卯, and 天喜 on 21%12 = 9, which is 酉.
        if ((15 - y) % 12 == z) {
            out.append("红鸾 ");
        }
        if ((21 - y) % 12 == z) {
            out.append("天喜 ");
        }
        int m = ZHI.indexOf(ChartInput.monthPillar.substring(1, 2));
        // The month branch's triad picks one stem: a 寅 month (2) picks 丙. gan must not be empty.
        if ("壬庚丙甲".charAt(m % 4) == gan.charAt(0)) {
            out.append("月德 ");
        }
        return out.length() == 0 ? "无" : out.toString().trim();
    }

    // 刑冲合害 of the analysed pillar against one natal pillar, analysed side first.
    public static String relation(String gz, String pillar) {
        StringBuilder out = new StringBuilder(gz.equals(pillar) ? "伏吟 " : "");
        String a = gz.substring(0, 1), b = pillar.substring(0, 1), x = gz.substring(1), y = pillar.substring(1);
        int ga = GAN.indexOf(a), gb = GAN.indexOf(b), za = ZHI.indexOf(x), zb = ZHI.indexOf(y);
        // Stems five apart combine, for example 甲 (0) with 己 (5).
        if (Math.abs(ga - gb) == 5) {
            out.append(a).append(b).append("合 ");
        }
        // A ke of 2 or 3 means one stem's element controls the other's. With branches six apart
        // this gives 天克地冲: 甲子 against 庚午 has ke 3 and |0-6| = 6, and the next check also adds 甲庚冲.
        int ke = (gb / 2 - ga / 2 + 5) % 5;
        if ((ke == 2 || ke == 3) && Math.abs(za - zb) == 6) {
            out.append("天克地冲 ");
        }
        if (Math.abs(ga - gb) == 6) {
            out.append(a).append(b).append("冲 ");
        }
        String[] kinds = {"合", "冲", "刑", "害"};
        // 六合 pairs sum to 1 mod 12 (子丑) and 六害 pairs sum to 7 (子未). 刑 holds when x+y is a
        // substring of either sequence, and the two sequences cover each punishment in both
        // directions.
        boolean[] hit = {(za + zb) % 12 == 1, Math.abs(za - zb) == 6,
                "寅巳申寅 丑戌未丑 子卯子".contains(x + y) || "寅申巳寅 丑未戌丑 子卯子".contains(x + y),
                (za + zb) % 12 == 7};
        for (int i = 0; i < 4; i++) {
            if (hit[i]) {
                out.append(x).append(y).append(kinds[i]).append(' ');
            }
        }
        if (x.equals(y) && "辰午酉亥".contains(x)) {
            out.append(x).append(y).append("自刑 ");
        }
        return out.toString().trim();
    }
}
