/*
 * Compares one pillar with each of the four natal pillars read from ChartInput. Each result
 * becomes a line naming the palace, and the terms are also merged into a summary. Mode "luck"
 * stores the results in the luck* fields and any other mode stores them in the year* fields, so
 * each set holds only what the last call in that mode wrote.
 */
package paipan.shared.app.core.liunian;

import app.data.ChartInput;
import paipan.shared.app.core.calc.GanzhiCalc;

// 刑冲合害 of the analysed pillar with the natal pillars, "luck" mode for a 大运.
public class LiunianRelations {
    public static String mode = "";
    public static String yearXchh = "";
    public static String luckXchh = "";
    public static String yearRensFirst = "", yearRensSecond = "", yearRensThird = "", yearRensFourth = "";
    public static String luckRensFirst = "", luckRensSecond = "", luckRensThird = "", luckRensFourth = "";

    static final String[] PALACES = {"年柱(祖上)", "月柱(父母兄弟)", "日柱(自身配偶)", "时柱(子女)"};

    public static void compute(String newMode, String gz) {
        mode = newMode;
        String[] natal = {ChartInput.yearPillar, ChartInput.monthPillar, ChartInput.dayPillar, ChartInput.hourPillar};
        String[] rens = new String[4];
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            String rel = GanzhiCalc.relation(gz, natal[i]);
            rens[i] = PALACES[i] + natal[i] + ": " + (rel.isEmpty() ? "无" : rel);
            // Relations come back space-separated, and an empty result splits to one empty string,
            // which is skipped.
            for (String r : rel.split(" ")) {
                // The check is a substring search over the whole summary text, so a term already
                // present from an earlier pillar is added only once.
                if (!r.isEmpty() && all.indexOf(r) < 0) {
                    all.append(r).append(' ');
                }
            }
        }
        // When no pillar has any relation, the summary reads 无刑冲合害; otherwise trim drops the final
        // separator space.
        String xchh = all.length() == 0 ? "无刑冲合害" : all.toString().trim();
        if (mode.equals("luck")) {
            luckXchh = xchh;
            luckRensFirst = rens[0]; luckRensSecond = rens[1]; luckRensThird = rens[2]; luckRensFourth = rens[3];
        } else {
            yearXchh = xchh;
            yearRensFirst = rens[0]; yearRensSecond = rens[1]; yearRensThird = rens[2]; yearRensFourth = rens[3];
        }
    }
}
