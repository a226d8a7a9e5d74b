package app.liuyao;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class GuaKitTest {
    private final GuaKit kit = new GuaKit();

    private static String lines(Hexagram g) {
        return String.join(" ", g.najia0, g.najia1, g.najia2, g.najia3, g.najia4, g.najia5);
    }

    @Test
    public void hexagramsFollowTheEightPalaces() {
        // 震 below 离: 巽宫 五世, every relation present, so nothing hides.
        Hexagram g = kit.getHexagram("122121");
        assertEquals("巽宫 火雷噬嗑 4 1 -1", g.palace + " " + g.name + " " + g.shiIndex + " " + g.yingIndex + " " + g.fuIndex1);
        assertEquals("父母子水 兄弟寅木 妻财辰土 官鬼酉金 妻财未土 子孙巳火", lines(g));
        // 乾宫 四世: 子孙 and 兄弟 are missing and hide under lines 0 and 4 of 乾为天.
        g = kit.getHexagram("222211");
        assertEquals("乾宫 风地观 3 0", g.palace + " " + g.name + " " + g.shiIndex + " " + g.yingIndex);
        assertEquals("父母未土 官鬼巳火 妻财卯木 父母未土 官鬼巳火 妻财卯木", lines(g));
        assertEquals("0子孙子水 4兄弟申金", g.fuIndex1 + g.fuText1 + " " + g.fuIndex2 + g.fuText2);
        // Tags: 雷天大壮 clashes line by line, 天地否 combines, 山雷颐 wanders, 火天大有 returns.
        assertEquals(1, kit.getHexagram("111122").liuChong);
        assertEquals(1, kit.getHexagram("222111").liuHe);
        assertEquals(0, kit.getHexagram("222111").liuChong);
        assertEquals(1, kit.getHexagram("122221").youHun);
        assertEquals("火天大有 1", kit.getHexagram("111121").name + " " + kit.getHexagram("111121").guiHun);
        assertNull(kit.getHexagram("12212"));
    }

    @Test
    public void trigramsSpiritsAndRelationsAgainstAPalace() {
        assertEquals("222 111 221", kit.getTrigramCode(0) + " " + kit.getTrigramCode(1) + " " + kit.getTrigramCode(7));
        assertEquals("122221", kit.getToGuaYaoCode("122321"));
        assertEquals("112211", kit.getToGuaYaoCode("112210"));
        assertNull(kit.getToGuaYaoCode(null));
        assertEquals("青龙 玄武 螣蛇 白虎", kit.getLiuShen("甲", 0) + " " + kit.getLiuShen("乙", 5)
                + " " + kit.getLiuShen("己", 0) + " " + kit.getLiuShen("己", 1));
        // 风泽中孚's 父母巳火 (艮宫, 土) is 妻财 against 坎宫 (水).
        assertEquals("妻财巳火", GuaKit.getLiuQin("坎宫", "父母巳火"));
    }
}
