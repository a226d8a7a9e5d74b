/*
 * Casts lifetime six-line hexagrams through the home screen and checks what ShowLiuYaoForm
 * displays: dates, pillars, palace and hexagram names, the six spirits, relations, shi/ying,
 * hidden relations, moving-line marks, changed relations, spirit stars and the line text. open
 * types a birth into MainActivity and starts the form from the Intent that its 六爻 button produced.
 * It then waits 100 ms and drains the main looper before any view is read. Other tests cover the
 * note and yongti buttons, a font scale stored in "app_font" that carries into the next opening,
 * and the error shown when the static ChartInput holds an hour the form cannot cast.
 */
package com.example.mls.mdspaipan.ly;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.NoteForm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.data.ChartInput;
import app.settings.NoteSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ShowLiuYaoFormTest {

    /** Types the birth on the home screen, taps 六爻 and opens the screen it starts. */
    private static ShowLiuYaoForm open(String date, String time, boolean female) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.main_date_et)).setText(date);
        ((EditText) main.findViewById(R.id.main_time_et)).setText(time);
        ((RadioButton) main.findViewById(R.id.main_female_rb)).setChecked(female);
        main.findViewById(R.id.main_ly_btn).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        ShowLiuYaoForm form = Robolectric.buildActivity(ShowLiuYaoForm.class, started).setup().get();
        // The fixed sleep gives work started during setup 100 ms before idleMainLooper runs
        // whatever that work queued on the main thread.
        Thread.sleep(100);
        idleMainLooper();
        return form;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A column of the six lines, top line first. */
    private static String column(Activity a, String name) {
        String ret = "";
        // n counts lines from 0 at the bottom, so the third line in the comments below shows at n
        // = 2, the fourth entry of a column.
        for (int n = 5; n >= 0; n--) {
            ret += text(a, a.getResources().getIdentifier("liuyao_" + name + n + "_tv", "id", a.getPackageName())) + "|";
        }
        return ret;
    }

    @Test
    public void castsTheLifetimeHexagramOfTwoBirths() throws InterruptedException {
        // 庚午 辛巳 壬午 甲辰, lunar 4/23: upper (7+4+23)%8=2 兑, lower (34+5)%8=7 艮, line 39%6=3 moves (yang).
        ShowLiuYaoForm form = open("1990-05-17", "08:30", false);
        // The first text holds the solar time, then the lunar date with the hour pillar.
        assertEquals("阳历1990年5月17日8时30分\n农历1990年4月23, 甲辰 时", text(form, R.id.yao_qustion_time_tv));
        assertEquals("(庚午年)  辛巳  壬午  (日空 申酉)", text(form, R.id.liuyao_year_key_tv) + text(form, R.id.liuyao_month_key_tv)
                + text(form, R.id.liuyao_day_key_tv) + text(form, R.id.liuyao_xk_tv));
        assertEquals("庚  辛  壬  甲\n午  巳  午  辰  乾", text(form, R.id.yao_qustion_for_note_tv));
        // Both type tags are empty for this cast, so the joined string ends at the second "|"; the
        // second cast puts 六合卦 there.
        assertEquals("兑宫: 泽山咸|泽地萃 :兑宫|", text(form, R.id.liuyao_thisguaname_tv) + "|"
                + text(form, R.id.liuyao_toguaname_tv) + "|" + text(form, R.id.thisgua_tz_tv) + text(form, R.id.togua_tz_tv));
        assertEquals("白虎|螣蛇|勾陈|朱雀|青龙|玄武|", column(form, "liushen"));
        assertEquals("父母未土|兄弟酉金|子孙亥水|兄弟申金|官鬼午火|父母辰土|", column(form, "thisliuqin"));
        // 应 sits on line n = 5 and 世 on n = 2.
        assertEquals("应|||世|||", column(form, "shiying"));
        // The only hidden relation, 妻财卯木, sits under line n = 1.
        assertEquals("||||妻财卯木||", column(form, "fuliuqin"));
        // O marks the moving yang line at n = 2; the second cast marks its moving yin line at n =
        // 0 with X.
        assertEquals("|||O|||", column(form, "arraw"));
        assertEquals("父母未土|兄弟酉金|子孙亥水|妻财卯木|官鬼巳火|父母未土|", column(form, "toliuqin"));
        assertEquals("驿马-申  桃花-卯  禄神-亥  贵人-卯,巳\n文昌-寅  劫煞-亥  华盖-戌  将星-午\n"
                + "天喜-丑  天医-辰  阳刃-子  灾煞-子\n谋星-辰", text(form, R.id.liuyao_ss_tv));
        assertEquals("亨，利贞，取女吉。", text(form, R.id.liuyao_yaoci_tv));
        // 乙酉 day: 巳酉丑 take 丑
        assertTrue(text(open("1990-05-20", "08:30", false), R.id.liuyao_ss_tv).contains("华盖-丑"));

        // 丙申 丁酉 庚子 庚辰, lunar 8/15: upper 32%8=0 坤, lower 37%8=5 巽, line 37%6=1 moves (yin);
        // 地天泰 takes its relations from 震宫 (木).
        form = open("2016-09-15", "08:00", true);
        assertEquals("(丙申年)  丁酉  庚子  (日空 辰巳)", text(form, R.id.liuyao_year_key_tv) + text(form, R.id.liuyao_month_key_tv)
                + text(form, R.id.liuyao_day_key_tv) + text(form, R.id.liuyao_xk_tv));
        assertEquals("丙  丁  庚  庚\n申  酉  子  辰  坤", text(form, R.id.yao_qustion_for_note_tv));
        assertEquals("震宫: 地风升|地天泰 :坤宫|六合卦", text(form, R.id.liuyao_thisguaname_tv) + "|"
                + text(form, R.id.liuyao_toguaname_tv) + "|" + text(form, R.id.thisgua_tz_tv) + text(form, R.id.togua_tz_tv));
        assertEquals("螣蛇|勾陈|朱雀|青龙|玄武|白虎|", column(form, "liushen"));
        assertEquals("官鬼酉金|父母亥水|妻财丑土|官鬼酉金|父母亥水|妻财丑土|", column(form, "thisliuqin"));
        assertEquals("||世|||应|", column(form, "shiying"));
        // This cast shows two hidden relations, under lines n = 3 and n = 1.
        assertEquals("||子孙午火||兄弟寅木||", column(form, "fuliuqin"));
        assertEquals("|||||X|", column(form, "arraw"));
        assertEquals("官鬼酉金|父母亥水|妻财丑土|妻财辰土|兄弟寅木|父母子水|", column(form, "toliuqin"));
        assertEquals("驿马-寅  桃花-酉  禄神-申  贵人-丑,未\n文昌-亥  劫煞-巳  华盖-辰  将星-子\n"
                + "天喜-辰  天医-申  阳刃-酉  灾煞-午\n谋星-戌", text(form, R.id.liuyao_ss_tv));
    }

    @Test
    public void buttonsOpenNoteAndYongtiCloseAndScaleTheFontForTheNextOpening() throws InterruptedException {
        ShowLiuYaoForm form = open("1990-05-17", "08:30", false);
        // The note button sets NoteSettings.noteType to "type_lygua" and starts NoteForm.
        form.findViewById(R.id.yao_qustion_for_show_note_tv).performClick();
        assertEquals(NoteForm.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals("type_lygua", NoteSettings.noteType);
        form.findViewById(R.id.liuyao_yongti_btn_tv).performClick();
        assertEquals(YongtiForm.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        TextView ss = form.findViewById(R.id.liuyao_ss_tv);
        float base = ss.getTextSize();
        // Two add clicks and one sub click leave a net one step up, which the check expects as
        // base / 0.95; a base of 19 px becomes 20 px.
        form.findViewById(R.id.ly_font_tv).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        panel.findViewById(R.id.pp_bottom_adjust_font_add).performClick();
        panel.findViewById(R.id.pp_bottom_adjust_font_add).performClick();
        panel.findViewById(R.id.pp_bottom_adjust_font_sub).performClick();
        assertEquals(base / 0.95f, ss.getTextSize(), 0.01f);
        // A freshly opened form shows the same enlarged size, so the scale is stored rather than
        // held only by the first form's views.
        ss = open("1990-05-17", "08:30", false).findViewById(R.id.liuyao_ss_tv);
        assertEquals(base / 0.95f, ss.getTextSize(), 0.01f);

        // Reset writes scale 1 under "lyy_font_scale_dt" in the "app_font" preferences.
        panel.findViewById(R.id.pp_bottom_adjust_font_reset).performClick();
        assertEquals(1f, form.getSharedPreferences("app_font", 0).getFloat("lyy_font_scale_dt", 0), 0);
        form.findViewById(R.id.liuyao_show_form_title_back_iv).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void inputTheScreenCannotCastShowsAnError() throws InterruptedException {
        // The first open fills the static ChartInput from the home screen, so only solarHour
        // differs once it is set to 24 below.
        open("1990-05-17", "08:30", false);
        ChartInput.solarHour = 24;
        // Built without an Intent, the form reads ChartInput as it stands; with hour 24 it toasts
        // 输入数据有误, and its layout holds no hexagram-name view.
        ShowLiuYaoForm form = Robolectric.buildActivity(ShowLiuYaoForm.class).setup().get();
        assertEquals("输入数据有误", ShadowToast.getTextOfLatestToast());
        assertNull(form.findViewById(R.id.liuyao_thisguaname_tv));
    }
}
