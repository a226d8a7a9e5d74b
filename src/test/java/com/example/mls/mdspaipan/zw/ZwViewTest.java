/*
 * Drives the ziwei chart screen ZwView under Robolectric in two ways: chart() fills the static
 * ChartInput fields and starts it with the from_bz extra, while open() types a birth on
 * MainActivity, taps 紫微, starts the intent that was fired, and hands it to loaded(), which waits
 * for the loading layout. Text views are found by id names built at run time and resolved through
 * reflection on R.id. The tests read back palaces, bureau, stars, frame colours, decade and year
 * layers, 自化 arrows, font scale, the note switch and a redraw after a settings change. Because
 * ChartInput is static, each chart() call replaces the birth set by the previous one.
 */
package com.example.mls.mdspaipan.zw;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.widget.GridView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.data.ChartInput;
import app.settings.AppSettings;
import core.app.lib.base.ziwei.ZiweiTables;
import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.SetForm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ZwViewTest {
    /** Palace name, stem, branch, decade and 身 mark of each palace, 巳午未申辰酉卯戌寅丑子亥. */
    private static final int[][] PALACE = new int[12][];
    static {
        // The suffixes skip 5, 6, 9 and 10, so palace i of the order above takes suffix n[i]: 丑 at
        // i=9 takes 13, the cell the tests read as the 命宫.
        int[] n = {0, 1, 2, 3, 4, 7, 8, 11, 12, 13, 14, 15};
        for (int i = 0; i < 12; i++) {
            // Each row holds five ids in a fixed order, and palaces() relies on index 4, the 身
            // mark, closing the row.
            PALACE[i] = new int[]{id("seg_gong_name_tv_" + n[i]), id("seg_gong_dizhi_tv_gan_" + n[i]),
                    id("seg_gong_dizhi_tv_zhi_" + n[i]), id("seg_gong_dx_tv_" + n[i]), id("seg_gong_shengong_tv_" + n[i])};
        }
    }

    private static int id(String name) {
        try {
            // getInt(null) reads the static int field that R.id holds for that name, which lets
            // loops build names like "seg_gong_xing_ll_" + n.
            return R.id.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            // A misspelt name fails the test with that name instead of with a null view later.
            throw new IllegalArgumentException(name);
        }
    }

    /** Draws the chart of a birth the way the bazi screen hands it over, without the loader. */
    private static ZwView chart(int lunarYear, int month, int day, String[] pillars, int gender) {
        // Both year fields get the same value; on this path the chart is drawn from these statics,
        // not from the intent.
        ChartInput.trueLunarYear = ChartInput.lunarBirthYear = lunarYear;
        ChartInput.trueLunarMonth = month;
        ChartInput.trueLunarDay = day;
        ChartInput.yearPillar = pillars[0];
        ChartInput.monthPillar = pillars[1];
        ChartInput.dayPillar = pillars[2];
        ChartInput.hourPillar = pillars[3];
        ChartInput.gender = gender;
        // setup() runs create, start and resume, and palacesAndBureauFollowTheBirth reads the
        // palaces right after it, so on this path the chart is drawn without polling.
        return Robolectric.buildActivity(ZwView.class, new Intent().putExtra("from_bz", true)).setup().get();
    }

    /** Each palace as "name stem branch range mark", in the order of PALACE. */
    private static String palaces(ZwView view) {
        StringBuilder out = new StringBuilder();
        for (int[] ids : PALACE) {
            for (int i : ids) {
                // The 身 mark, often empty, ends each palace with ";", so a palace without it reads
                // "6-15 ;".
                out.append(((TextView) view.findViewById(i)).getText()).append(i == ids[4] ? ";" : " ");
            }
        }
        return out.toString();
    }

    /** Types a birth on the home screen, taps 紫微 and waits for the loader. */
    private static ActivityController<ZwView> open(String date, String time, boolean man) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.main_date_et)).setText(date);
        ((EditText) main.findViewById(R.id.main_time_et)).setText(time);
        main.findViewById(man ? R.id.main_male_rb : R.id.main_female_rb).performClick();
        main.findViewById(R.id.main_zw_btn).performClick();
        // The intent the home screen fired is taken from its shadow, so ZwView gets exactly the
        // extras MainActivity built.
        return loaded(Robolectric.buildActivity(ZwView.class, shadowOf(main).getNextStartedActivity()));
    }

    private static ActivityController<ZwView> loaded(ActivityController<ZwView> chart) throws InterruptedException {
        ZwView view = chart.setup().get();
        // Polls at most 100 times at 20 ms, about two seconds: the sleep lets the loader's
        // background work run, and idleMainLooper runs what it posted back. Bad input ends the
        // loop through isFinishing. On timeout the controller is still returned, and the later
        // assertions fail.
        for (int i = 0; i < 100 && view.loadingLayout.getVisibility() == View.VISIBLE && !view.isFinishing(); i++) {
            Thread.sleep(20);
            idleMainLooper();
        }
        return chart;
    }

    private static String text(ZwView view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aBirthFromHomeOpensItsChart() throws InterruptedException {
        ZwView man = open("1990-5-17", "8:30", true).get();
        assertEquals("阳历1990年5月17日8时30分\n农历1990年4月23,辰时", text(man, R.id.srg_view_bothtime_tv));
        assertEquals("庚  辛  壬  甲\n午  巳  午  辰  乾", text(man, R.id.srg_view_bz_tv));
        assertEquals("7\n壬 癸 甲 乙 丙 丁 戊 己\n午 未 申 酉 戌 亥 子 丑", text(man, R.id.seg_gong_bz_luck_mid));
        // The 身 mark comes from cell 7, the 酉 palace, which holds the 身宫 for this birth, while the
        // other parts come from cell 13, 丑.
        assertEquals("命宫 己丑 身", text(man, R.id.seg_gong_name_tv_13) + " " + text(man, R.id.seg_gong_dizhi_tv_gan_13)
                + text(man, R.id.seg_gong_dizhi_tv_zhi_13) + " " + text(man, R.id.seg_gong_shengong_tv_7));
        ZwView woman = open("1983-9-21", "0:30", false).get();
        // Cell 7 is 酉, and the first line of the middle text is the bureau.
        assertEquals("命宫 木三局", text(woman, R.id.seg_gong_name_tv_7) + " " + text(woman, R.id.seg_gong_ss_tv_mid).split("\n")[0]);

        // Month 13 and day 40 cannot form a date: a toast shows, the screen finishes and the
        // loading layout is gone.
        ZwView bad = open("1990-13-40", "8:30", true).get();
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        assertTrue(bad.isFinishing());
        assertEquals(View.GONE, bad.loadingLayout.getVisibility());
    }

    @Test
    public void palacesAndBureauFollowTheBirth() {
        // 1990 庚午, 4th month 23rd, 辰 hour, a man: 命宫 己丑, 身宫 酉, 火六局, forward decades.
        ZwView man = chart(1990, 4, 23, new String[]{"庚午", "辛巳", "壬午", "甲辰"}, 1);
        // The 火六局 starts the 命宫 decade at 6 and runs forward: 丑 6-15, 寅 16-25, 卯 26-35, so 巳 is
        // 46-55 and 子 116-125.
        assertEquals("官禄 辛 巳 46-55 ;交友 壬 午 56-65 ;迁移 癸 未 66-75 ;疾厄 甲 申 76-85 ;田宅 庚 辰 36-45 ;"
                + "财帛 乙 酉 86-95 身;福德 己 卯 26-35 ;子女 丙 戌 96-105 ;父母 戊 寅 16-25 ;命宫 己 丑 6-15 ;"
                + "兄弟 戊 子 116-125 ;夫妻 丁 亥 106-115 ;", palaces(man));
        assertEquals("火六局\n子斗在丑\n命宫在丑\n身宫在酉\n命主巨门\n身主火星",
                ((TextView) man.findViewById(R.id.seg_gong_ss_tv_mid)).getText().toString());
        // 1983 癸亥, 8th month 15th, 子 hour, a woman: 命宫 and 身宫 辛酉, 木三局, a yin woman runs forward.
        ZwView woman = chart(1983, 8, 15, new String[]{"癸亥", "辛酉", "己未", "甲子"}, 0);
        // The 木三局 starts at 3 in 酉 and runs forward: 酉 3-12, 戌 13-22, 亥 23-32, and so round to 申
        // 113-122.
        assertEquals("财帛 丁 巳 83-92 ;子女 戊 午 93-102 ;夫妻 己 未 103-112 ;兄弟 庚 申 113-122 ;疾厄 丙 辰 73-82 ;"
                + "命宫 辛 酉 3-12 身;迁移 乙 卯 63-72 ;父母 壬 戌 13-22 ;交友 甲 寅 53-62 ;官禄 乙 丑 43-52 ;"
                + "田宅 甲 子 33-42 ;福德 癸 亥 23-32 ;", palaces(woman));
        assertEquals("木三局\n子斗在巳\n命宫在酉\n身宫在酉\n命主文曲\n身主天机",
                ((TextView) woman.findViewById(R.id.seg_gong_ss_tv_mid)).getText().toString());
    }

    /** The stars of a palace's main column as name, brightness and natal 四化, then its 长生, 岁前/将前 and 博士 names. */
    private static String stars(ZwView view, int n) {
        StringBuilder out = new StringBuilder();
        // Each child of the column is one star with name, brightness and 四化 views; an empty view
        // adds nothing, so 天姚 has no brightness after it.
        ViewGroup host = (ViewGroup) view.findViewById(id("seg_gong_xing_ll_" + n));
        for (int i = 0; i < host.getChildCount(); i++) {
            View star = host.getChildAt(i);
            for (int tv : new int[]{R.id.zw_xing_name_tv, R.id.zw_xing_level_tv, R.id.zw_xing_sihua_tv}) {
                out.append(((TextView) star.findViewById(tv)).getText());
            }
            out.append(' ');
        }
        for (String cycle : new String[]{"seg_gong_zs_tv_", "seg_gong_shensha_tv_", "seg_gong_bs_tv_"}) {
            // The two-line 岁前/将前 view is joined with '/', giving "吊客/月煞"; trim() then drops the
            // last space.
            out.append(((TextView) view.findViewById(id(cycle + n))).getText().toString().replace('\n', '/')).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void starsStandWhereTheRulesPutThem() {
        ZwView man = chart(1990, 4, 23, new String[]{"庚午", "辛巳", "壬午", "甲辰"}, 1);
        // In the row order of PALACE, cell 4 is 辰, 3 is 申, 13 is 丑 and 2 is 未.
        assertEquals("紫微得 天相得 天姚 冠带 吊客/月煞 病符", stars(man, 4));
        assertEquals("廉贞庙 文曲得 禄存 天马 病 丧门 博士", stars(man, 3));
        assertEquals("太阳不禄 太阴庙科 天魁 养 龙德/天煞 奏书", stars(man, 13));
        // Only the hour pillar changes, to 丙午, and only the first four characters of cell 7, 酉,
        // are compared.
        assertEquals("太阴旺科", stars(chart(1990, 4, 23, new String[]{"庚午", "辛巳", "壬午", "丙午"}, 1), 7).substring(0, 4));
        assertEquals("左辅 右弼 天钺 铃星利 陀罗庙 地空 衰 晦气/攀鞍 官府", stars(man, 2));
        // 天才 counts the year branch 午 on from the 命宫 丑: 未, after 天空
        ViewGroup minor = (ViewGroup) man.findViewById(R.id.seg_gong_xing_ll_below2);
        assertEquals("天才", ((TextView) minor.getChildAt(1).findViewById(R.id.zw_xing_name_tv)).getText().toString());
        ZwView woman = chart(1983, 8, 15, new String[]{"癸亥", "辛酉", "己未", "甲子"}, 0);
        assertEquals("紫微庙 死 龙德/息神 飞廉", stars(woman, 1));
        assertEquals("太阳庙 天梁庙 右弼 天魁 帝旺 官符/将星 小耗", stars(woman, 8));
        assertEquals("天同不 巨门不权 擎羊庙 冠带 丧门/月煞 力士", stars(woman, 13));
    }

    /**
     * As the indices below show, the row is the bureau number minus one; ziweiTableLow takes the
     * day itself as its column, while ziweiTableHigh takes the day minus 15, so day 27 gives 12
     * and day 30 gives 15.
     */
    @Test
    public void ziweiFollowsBureauAndDay() {
        // day 27 木三 戌; 13 火六 亥; 6 土五 未; 1 水二 丑; 1 金四 亥; 30 水二 辰
        assertEquals("戌亥未丑亥辰", ZiweiTables.ziweiTableHigh[2][12] + ZiweiTables.ziweiTableLow[5][13]
                + ZiweiTables.ziweiTableLow[4][6] + ZiweiTables.ziweiTableLow[1][1] + ZiweiTables.ziweiTableLow[3][1]
                + ZiweiTables.ziweiTableHigh[1][15]);
    }

    private static int frame(ZwView view, String cell) {
        // The cell frame is a GradientDrawable, and its solid colour is what a palace click
        // changes.
        return ((GradientDrawable) view.findViewById(id("seg_gong_" + cell + "_rl")).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void palaceDecadeAndYearClicksMoveTheLayers() {
        ZwView view = chart(1990, 4, 23, new String[]{"庚午", "辛巳", "壬午", "甲辰"}, 1);
        // Before any click, 丑 (the 命宫) and 巳 share one colour, called grey here.
        int grey = frame(view, "chou");
        assertEquals(grey, frame(view, "si"));
        view.findViewById(R.id.seg_gong_wu_rl).performClick();
        // After tapping 午, the cells 午, 戌 and 子 are grey and 丑 no longer is.
        assertEquals("灰 白 灰 灰", (frame(view, "wu") == grey ? "灰" : "白") + " " + (frame(view, "chou") == grey ? "灰" : "白")
                + " " + (frame(view, "xu") == grey ? "灰" : "白") + " " + (frame(view, "zi") == grey ? "灰" : "白"));

        GridView decades = (GridView) view.findViewById(R.id.seg_dx_gv);
        // Position 1 is the first decade; position 0 clears the layers, as the end of the test
        // checks.
        decades.performItemClick(null, 1, 1);
        // the first decade is the 命宫's (己丑): its palace names start at 丑, 己 gives 武曲 化禄
        assertEquals("大命 大父 大兄", text(view, R.id.seg_gong_dxgong_tv_13) + " " + text(view, R.id.seg_gong_dxgong_tv_12)
                + " " + text(view, R.id.seg_gong_dxgong_tv_14));
        assertEquals("禄", ((TextView) ((ViewGroup) view.findViewById(R.id.seg_gong_xing_ll_14)).getChildAt(0)
                .findViewById(R.id.zw_xing_dx_sihua_tv)).getText().toString());
        ((GridView) view.findViewById(R.id.seg_ly_gv)).performItemClick(null, 0, 0);
        // its first year is 1995 乙亥: the year's palace names start at 亥
        assertEquals("流命 10", text(view, R.id.seg_gong_lygong_tv_15) + " "
                + ((GridView) view.findViewById(R.id.seg_ly_gv)).getAdapter().getCount());
        // Position 0 empties both the decade and the year palace names.
        decades.performItemClick(null, 0, 0);
        assertEquals("||", text(view, R.id.seg_gong_dxgong_tv_13) + "|" + text(view, R.id.seg_gong_lygong_tv_15) + "|");
    }

    /** The 自化 arrows shown, by palace and side. */
    private static String arrows(ZwView view) {
        StringBuilder out = new StringBuilder();
        // The branches come in PALACE order, each with two arrow views.
        for (String b : "si wu wei shen chen mao you xu yin chou zi hai".split(" ")) {
            for (String side : new String[]{"outside", "inside"}) {
                if (view.findViewById(id("qm_zh_arrow_" + b + "_" + side)).getVisibility() == View.VISIBLE) {
                    out.append(b).append('_').append(side).append(' ');
                }
            }
        }
        return out.toString();
    }

    @Test
    public void ziHuaBoxFontAndButtons() {
        ZwView view = chart(1990, 4, 23, new String[]{"庚午", "辛巳", "壬午", "甲辰"}, 1);
        // Checking the box shows the 自化 label and arrows; unchecking hides the label as INVISIBLE,
        // not GONE, and hides every arrow.
        view.cbox.setChecked(true);
        assertEquals(View.VISIBLE, view.zihua_shulu_tv.getVisibility());
        // 寅 戊 贪狼, 申 甲 廉贞 and 亥 丁 天同 on their own stars; 午 壬 武曲, 未 癸 太阴 and 酉 乙 天机 across
        assertEquals("wu_inside wei_inside shen_outside you_inside yin_outside hai_outside ", arrows(view));
        view.cbox.setChecked(false);
        assertEquals(View.INVISIBLE, view.zihua_shulu_tv.getVisibility());
        assertEquals("", arrows(view));

        float size = ((TextView) view.findViewById(R.id.seg_gong_name_tv_13)).getTextSize();
        view.findViewById(R.id.srg_view_pp_set_font_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pp_bottom_adjust_font_add).performClick();
        // One tap on add divides the scale by 0.95, so the text grows from size to size/0.95 and
        // the stored scale becomes 1/0.95, about 1.0526.
        assertEquals(size / 0.95f, ((TextView) view.findViewById(R.id.seg_gong_name_tv_13)).getTextSize(), 0.01f);
        assertEquals(1 / 0.95f, view.getSharedPreferences("app_font", 0).getFloat("zw_font_scale_dt", 0), 0.001f);
        ShadowDialog.getLatestDialog().findViewById(R.id.pp_bottom_adjust_font_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pp_bottom_adjust_font_add).performClick();
        // After three taps the scale is (1/0.95)^3, about 1.166; idleMainLooper lets the new
        // layout settle before positions are read.
        idleMainLooper();
        // each palace name still lies whole inside its cell
        int[] n = {0, 1, 2, 3, 4, 7, 8, 11, 12, 13, 14, 15}, name = new int[2], cell = new int[2];
        // This order pairs each cell with the suffix in n: you with 7 and mao with 8.
        String[] cells = "si wu wei shen chen you mao xu yin chou zi hai".split(" ");
        for (int i = 0; i < 12; i++) {
            View nameView = view.findViewById(id("seg_gong_name_tv_" + n[i])), cellView = view.findViewById(id("seg_gong_" + cells[i] + "_rl"));
            nameView.getLocationInWindow(name);
            cellView.getLocationInWindow(cell);
            // Compares bottom edges in window coordinates, so the name's bottom must not pass the
            // cell's.
            assertTrue(cells[i], name[1] + nameView.getHeight() <= cell[1] + cellView.getHeight());
        }

        // The tap opens a dialog whose positive button starts ZwSetNote; once its local option is
        // picked, the next tap on the same view turns its label to [收起].
        view.findViewById(R.id.srg_view_showsc_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        Intent note = shadowOf(view).getNextStartedActivity();
        assertEquals(ZwSetNote.class.getName(), note.getComponent().getClassName());
        Robolectric.buildActivity(ZwSetNote.class, note).setup().get().findViewById(R.id.zw_set_note_local_rb).performClick();
        view.findViewById(R.id.srg_view_showsc_tv).performClick();
        assertEquals("[收起]", text(view, R.id.srg_view_showsc_tv));
    }

    @Test
    public void aChangedSettingRedrawsTheChartOnReturn() throws InterruptedException {
        ActivityController<ZwView> chart = open("2000-1-1", "23:30", true);
        assertEquals("己  丙  己  甲\n卯  子  未  子  乾", text(chart.get(), R.id.srg_view_bz_tv));
        chart.get().findViewById(R.id.srg_view_pp_set_tv).performClick();
        // The settings screen is built from the intent the chart fired, and the option is picked
        // there.
        Robolectric.buildActivity(SetForm.class, shadowOf(chart.get()).getNextStartedActivity()).setup().get()
                .findViewById(R.id.set_form_zwz_rb).performClick();
        // Pausing and resuming brings up a dialog; confirming it finishes this screen and starts a
        // new ZwView.
        chart.pause().resume();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertTrue(chart.get().isFinishing());
        ZwView redrawn = loaded(Robolectric.buildActivity(ZwView.class, shadowOf(chart.get()).getNextStartedActivity())).get();
        // For this 23:30 birth the setting moves the day pillar from 己未 to 戊午, while the hour
        // stays 甲子.
        assertEquals("己  丙  戊  甲\n卯  子  午  子  乾", text(redrawn, R.id.srg_view_bz_tv));
    }
}
