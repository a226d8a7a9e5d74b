/*
 * Drives the pillar-to-date lookup screen in two ways: by tapping its stem and branch keys, and by
 * choosing from eight spinners. Each answer is read from a toast or, when no toast appears, from
 * the item list of the latest alert dialog. tap turns characters into key view ids by their place
 * in KEYS, where the first ten are stems and the remaining twelve are branches, each paired with
 * the same position in NAMES.
 */
package com.example.mls.mdspaipan.pp;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class BzReConInputTest {

    /**
     * KEYS and NAMES must stay in the same order, because tap uses one index for both; 庚 at 6
     * gives "bz_recon_input_bj_gan_geng_tv", and 午 at 16 gives "bz_recon_input_bj_zhi_wu_tv".
     */
    private static final String KEYS = "甲乙丙丁戊己庚辛壬癸子丑寅卯辰巳午未申酉戌亥";
    private static final String[] NAMES = ("jia yi bing ding wu ji geng xin ren gui "
            + "zi chou yin mao chen si wu wei shen you xu hai").split(" ");

    private static void tap(BzReConInput a, String keys) {
        for (char c : keys.toCharArray()) {
            int i = KEYS.indexOf(c);
            String id = "bz_recon_input_bj_" + (i < 10 ? "gan_" : "zhi_") + NAMES[i] + "_tv";
            a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName())).performClick();
        }
    }

    private static String run(BzReConInput a) {
        // Resetting first keeps a toast from an earlier run or tap from being read as this run's
        // answer.
        ShadowToast.reset();
        a.findViewById(R.id.bz_recon_input_run_btn).performClick();
        idleMainLooper();
        return ShadowToast.getTextOfLatestToast() != null ? ShadowToast.getTextOfLatestToast()
                : Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
    }

    @Test
    public void homeOpensLookupWhichListsTheDatesOfTappedOrSelectedPillars() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_bzrecon_btn).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        BzReConInput a = Robolectric.buildActivity(BzReConInput.class, started).setup().get();

        tap(a, "庚午辛巳壬午甲辰");
        assertEquals("[阳历1930年6月1日辰时, 阳历1990年5月17日辰时]", run(a));
        // A second set of eight taps gives a different answer, and a 子 hour is reported with its
        // 晚子时 note.
        tap(a, "甲子丁丑己未丙子");
        assertEquals("[阳历1985年1月20日子时(晚子时)]", run(a));

        a.findViewById(R.id.bz_recon_input_select_rb).performClick();
        int[] spinners = {R.id.bz_recon_input_yearzhu_yeargan_spn, R.id.bz_recon_input_yearzhu_yearzhi_spn,
                R.id.bz_recon_input_monthzhu_monthgan_spn, R.id.bz_recon_input_monthzhu_monthzhi_spn,
                R.id.bz_recon_input_dayzhu_daygan_spn, R.id.bz_recon_input_dayzhu_dayzhi_spn,
                R.id.bz_recon_input_timezhu_timegan_spn, R.id.bz_recon_input_timezhu_timezhi_spn};
        String bazi = "庚午辛巳壬午甲辰";
        for (int i = 0; i < 8; i++) {
            ((Spinner) a.findViewById(spinners[i])).setSelection(KEYS.indexOf(bazi.charAt(i)) - i % 2 * 10);
        }
        idleMainLooper();
        assertEquals("[阳历1930年6月1日辰时, 阳历1990年5月17日辰时]", run(a));
    }

    @Test
    public void badEntriesAreRefusedWithTheirMessages() {
        BzReConInput a = Robolectric.buildActivity(BzReConInput.class).setup().get();
        assertEquals("请输入年干", run(a));
        // 甲 is a yang stem, so the yin branch 丑 is refused by toast, and the year branch stays
        // empty until 子 is tapped.
        tap(a, "甲丑");
        assertEquals("请点击阳支", ShadowToast.getTextOfLatestToast());
        tap(a, "子乙");
        assertEquals("请输入月支", run(a));

        a.findViewById(R.id.bz_recon_input_bj_monthgan_et).performClick();
        // Clicking the year-stem field moves entry back to the year stem, so the next eight taps
        // rewrite all four pillars.
        a.findViewById(R.id.bz_recon_input_bj_yeargan_et).performClick();
        tap(a, "庚戌戊寅丙戌戊子");
        assertEquals("庚", ((TextView) a.findViewById(R.id.bz_recon_input_bj_yeargan_et)).getText().toString());
        assertEquals("八字不存在", run(a));

        a.findViewById(R.id.bz_recon_input_select_rb).performClick();
        // In select mode the untouched spinners all stand at their first items, 甲 and 子, which
        // gives a 甲子 year with a 甲子 month.
        assertEquals("甲子年不存在甲子月", run(a));
        ((Spinner) a.findViewById(R.id.bz_recon_input_yearzhu_yearzhi_spn)).setSelection(1);
        idleMainLooper();
        assertEquals("甲丑年不存在", run(a));
    }
}
