/*
 * Checks the flowing-year analysis screen that the home screen's ln button opens with the home
 * screen's default input, whose natal chart is 庚午 辛巳 壬午 甲辰 (male). Without the luck box, the year
 * 乙巳 is compared stem by stem and branch by branch with the four pillars, and its five-movement
 * data links on to WuyunForm. With the luck box checked, the same fields show the luck pillar 甲申
 * instead. An empty year is refused with a toast and starts nothing.
 */
package com.example.mls.mdspaipan.liunian;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.wuyun.WuyunForm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimpleAnalysizeViewTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Taps the home button and builds the analysis screen from the Intent it started, so the
     * screen reads exactly what the home screen passed.
     */
    private static SimpleAnalysizeView open(MainActivity main) {
        main.findViewById(R.id.main_ln_btn).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SimpleAnalysizeView.class, started).setup().get();
    }

    @Test
    public void homeYearAndLuckAnalysedAgainstTheNatalChart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SimpleAnalysizeView view = open(main);
        assertEquals("庚  辛  壬  甲\n午  巳  午  辰  乾", text(view, R.id.simple_anaylsize_bz_tv));
        // The fields are joined in the order stem, ten-god, relative, then branch, ten-god,
        // relative.
        assertEquals("乙伤官祖母、孙子巳偏财父亲、妾", text(view, R.id.simple_anaylsize_liuyear_gan_tv1)
                + text(view, R.id.simple_anaylsize_liuyear_gan_shishen_tv) + text(view, R.id.simple_anaylsize_liuyear_gan_liuqin_tv)
                + text(view, R.id.simple_anaylsize_liuyear_zhi_tv1) + text(view, R.id.simple_anaylsize_liuyear_zhi_shishen_tv)
                + text(view, R.id.simple_anaylsize_liuyear_zhi_liuqin_tv));
        assertEquals("木心、小肠、血脉、舌", text(view, R.id.simple_anaylsize_liuyear_gan_wuxing_tv)
                + text(view, R.id.simple_anaylsize_liuyear_zhi_jiankang_tv));
        assertEquals("乙庚合 乙辛冲", text(view, R.id.simple_anaylsize_liuyear_xchh_tv));
        // Each pillar line names the relation of 乙 with that pillar's stem, or 无 when none holds.
        assertEquals("年柱(祖上)庚午: 乙庚合\n月柱(父母兄弟)辛巳: 乙辛冲\n日柱(自身配偶)壬午: 无\n时柱(子女)甲辰: 无",
                text(view, R.id.simple_anaylsize_liuyear_gan_rens_tv));
        assertEquals("天乙贵人 亡神", text(view, R.id.simple_anaylsize_liuyear_shensha_tv));
        assertEquals("主运: 金运不及  五音: 少商\n司天: 厥阴风木  在泉: 少阳相火", text(view, R.id.simple_anaylsize_liuyear_wuyun_tv));

        view.findViewById(R.id.simple_analysize_wuyun_other_tv).performClick();
        Intent wuyun = shadowOf(view).getNextStartedActivity();
        assertEquals(WuyunForm.class.getName(), wuyun.getComponent().getClassName());
        // The link passes start_flag 2 and the year's stem-branch 乙巳 as gz.
        assertEquals(2, wuyun.getIntExtra("start_flag", 0));
        assertEquals("乙巳", wuyun.getStringExtra("gz"));
        view.findViewById(R.id.simple_anaylsize_back_iv).performClick();
        assertTrue(view.isFinishing());

        ((CheckBox) main.findViewById(R.id.main_luck_cb)).setChecked(true);
        view = open(main);
        // With the luck box checked, the screen compares 甲申 rather than the year, so 甲 clashes
        // with the year stem 庚, and 申 both combines and punishes with the month branch 巳.
        assertEquals("大运甲申", text(view, R.id.simple_analysize_luck_ly_name5) + text(view, R.id.simple_anaylsize_liuyear_gan_tv1)
                + text(view, R.id.simple_anaylsize_liuyear_zhi_tv1));
        assertEquals("甲庚冲 申巳合 申巳刑", text(view, R.id.simple_anaylsize_liuyear_xchh_tv));
        assertEquals("食神偏印", text(view, R.id.simple_anaylsize_liuyear_gan_shishen_tv)
                + text(view, R.id.simple_anaylsize_liuyear_zhi_shishen_tv));

        ((TextView) main.findViewById(R.id.main_year_et)).setText("");
        main.findViewById(R.id.main_ln_btn).performClick();
        // An empty year field leaves no Intent started.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("年份有误", ShadowToast.getTextOfLatestToast());
    }
}
