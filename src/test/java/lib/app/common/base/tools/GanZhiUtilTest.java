/*
 * Checks GanZhiUtil's lookups: the place of a pillar in the sixty-cycle, the month number of a
 * branch with 寅 as 1, the hour index with 子 as 0, the month and hour pillar tables chosen by a
 * stem pair, and the element of a stem or branch.
 */
package lib.app.common.base.tools;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GanZhiUtilTest {

    @Test
    public void lookUpsFollowTheSixtyAndTheMonthAndHourRules() {
        assertEquals(0, GanZhiUtil.ganZhiIndex("甲子"));
        // 甲 returns every ten places (甲子 0, 甲戌 10, 甲申 20, 甲午 30), so 甲辰 is 40.
        assertEquals(40, GanZhiUtil.ganZhiIndex("甲辰"));
        assertEquals(59, GanZhiUtil.ganZhiIndex("癸亥"));
        // A yang stem never pairs with a yin branch, so 甲丑 lies outside the cycle and gives -1, as
        // does a non-branch below.
        assertEquals(-1, GanZhiUtil.ganZhiIndex("甲丑"));
        assertEquals(1, GanZhiUtil.monthOfZhi("寅"));
        assertEquals(11, GanZhiUtil.monthOfZhi("子"));
        assertEquals(12, GanZhiUtil.monthOfZhi("丑"));
        assertEquals(-1, GanZhiUtil.monthOfZhi("7"));
        assertEquals(0, GanZhiUtil.hourIndexOfZhi("子"));
        assertEquals(11, GanZhiUtil.hourIndexOfZhi("亥"));
        // Index 0 of a month table is the 寅 month; years of 甲 or 己 open with 丙寅.
        assertEquals("丙寅", GanZhiUtil.monthZhuJiaJi[0]);
        assertEquals("壬子", GanZhiUtil.monthZhuDingRen[10]);
        assertEquals("乙丑", GanZhiUtil.monthZhuWuGui[11]);
        assertEquals("丙子", GanZhiUtil.hourZhuYiGeng[0]);
        assertEquals("癸亥", GanZhiUtil.hourZhuWuGui[11]);
        assertEquals("金", GanZhiUtil.ganElement("辛"));
        assertEquals("土", GanZhiUtil.zhiElement("未"));
        assertEquals("水", GanZhiUtil.zhiElement("亥"));
    }
}
