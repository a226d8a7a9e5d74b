/*
 * Checks GanzhiCalc.relation, which names the stem and branch relations of two pillars in one
 * space-separated line. Also checks the ten gods of a stem or branch measured against a day-master
 * stem, with empty text when nothing applies.
 */
package paipan.shared.app.core.calc;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GanzhiCalcTest {

    @Test
    public void relationsOfTwoPillars() {
        assertEquals("天克地冲 甲庚冲 子午冲", GanzhiCalc.relation("甲子", "庚午"));
        // 戊 and 甲 have no named stem clash, yet 天克地冲 still appears together with 子午冲.
        assertEquals("天克地冲 子午冲", GanzhiCalc.relation("戊子", "甲午"));
        assertEquals("乙庚合 巳申合 巳申刑", GanzhiCalc.relation("乙巳", "庚申"));
        assertEquals("丙辛合 寅巳刑 寅巳害", GanzhiCalc.relation("丙寅", "辛巳"));
        assertEquals("丑未冲 丑未刑", GanzhiCalc.relation("丁丑", "己未"));
        // Identical pillars give 伏吟, and 辰 against 辰 counts as self-punishment.
        assertEquals("伏吟 辰辰自刑", GanzhiCalc.relation("甲辰", "甲辰"));
        assertEquals("子卯刑", GanzhiCalc.relation("甲子", "丙卯"));
        assertEquals("", GanzhiCalc.relation("甲子", "丙寅"));
    }

    @Test
    public void tenGodsAgainstTheDayMaster() {
        // 庚 and 辛 both control 甲: the same polarity gives 七杀, and the opposite polarity gives 正官.
        assertEquals("七杀", GanzhiCalc.ganShishen("甲", "庚"));
        assertEquals("正官", GanzhiCalc.ganShishen("甲", "辛"));
        assertEquals("伤官", GanzhiCalc.ganShishen("壬", "乙"));
        assertEquals("比肩", GanzhiCalc.ganShishen("丁", "丁"));
        assertEquals("偏财", GanzhiCalc.zhiShishen("壬", "巳"));
        assertEquals("正印", GanzhiCalc.zhiShishen("甲", "子"));
        // An empty branch gives empty text.
        assertEquals("", GanzhiCalc.zhiShishen("甲", ""));
    }
}
