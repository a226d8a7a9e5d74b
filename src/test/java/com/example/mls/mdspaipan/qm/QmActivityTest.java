/*
 * Checks the qimen screen end to end. It covers the ju shown for a moment typed on the home
 * screen, switching rules through QmSetActivity with a confirm dialog on resume, relaunching at a
 * set moment, refreshing to now, and the open, share, help and print buttons. chartAfter polls
 * because the ju text changes some time after the click that asks for it. A second test calls
 * QmLaunchTask.ju directly for term, yuan and rule edge cases. A third test gates the start button
 * on the static AccountStub flags and on network state, and resetAccount restores those flags
 * after each test.
 */
package com.example.mls.mdspaipan.qm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.print.IPrintManager;
import android.widget.EditText;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.BzShowForm;

import account.AccountStub;
import app.sellatec.QmLaunchTask;
import app.sellatec.settings.QmSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class QmActivityTest {

    /**
     * Sleeps 10 ms and drains the main looper, up to 500 times or about five seconds, while the ju
     * view still shows old, then returns whatever it shows; a timeout surfaces only in the
     * caller's assertion.
     */
    private static String chartAfter(QmActivity qm, String old) throws InterruptedException {
        for (int i = 0; i < 500 && qm.juView.getText().toString().equals(old); i++) {
            Thread.sleep(10);
            idleMainLooper();
        }
        return qm.juView.getText().toString();
    }

    private static String dialogText() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void homeMomentGivesItsJuAndEachControlDoesItsJob() throws Exception {
        // Rule 1 (拆补) is stored before MainActivity is built, so the first chart uses it.
        RuntimeEnvironment.getApplication().getSharedPreferences("qimenset", 0).edit().putInt("_paiPanType", 1).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.main_date_et)).setText("2024-06-20");
        ((EditText) main.findViewById(R.id.main_time_et)).setText("12:00");
        main.findViewById(R.id.main_qm_btn).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        ActivityController<QmActivity> controller = Robolectric.buildActivity(QmActivity.class, started).setup();
        QmActivity qm = controller.get();
        assertEquals("2024-06-20 12:00 乙卯日 拆补\n阳遁三局", chartAfter(qm, ""));

        qm.findViewById(R.id.qm_menu_btn).performClick();
        QmSetActivity set = Robolectric.buildActivity(QmSetActivity.class, shadowOf(qm).getNextStartedActivity()).setup().get();
        set.findViewById(R.id.qm_set_paipan3_rb).performClick();
        // After pause and resume, the chart screen asks by dialog whether to redraw with the
        // changed rule; its positive button redraws with 置闰 and clears QmSettings.changed.
        controller.pause().resume();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("2024-06-20 12:00 乙卯日 置闰\n阴遁三局", chartAfter(qm, qm.chart));
        assertFalse(QmSettings.changed);
        set.findViewById(R.id.qm_set_paipan0_rb).performClick();
        controller.pause().resume();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleMainLooper();
        assertFalse(QmSettings.changed);
        // at builds the moment in GMT, and the chart text shows it as 12:00.
        qm.moment = at(2024, 12, 23, 12, 0);
        qm.findViewById(R.id.qm_launch_btn).performClick();
        assertEquals("2024-12-23 12:00 辛酉日 阴盘\n阳遁一局", chartAfter(qm, qm.chart));
        SimpleDateFormat today = new SimpleDateFormat("yyyy-MM-dd");
        today.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        qm.findViewById(R.id.qm_refresh_btn).performClick();
        // Refresh moves to the current time, whose date is checked in GMT+8.
        assertTrue(chartAfter(qm, qm.chart).startsWith(today.format(new java.util.Date())));

        qm.findViewById(R.id.qm_open_btn).performClick();
        assertEquals("com.example.mls.mdspaipan.Us.UserNetCollectionListForm",
                shadowOf(qm).getNextStartedActivity().getComponent().getClassName());
        qm.findViewById(R.id.qm_share_btn).performClick();
        Intent chooser = shadowOf(qm).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is exactly qm.chart, wrapped in the chooser's EXTRA_INTENT.
        assertEquals(qm.chart, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        qm.findViewById(R.id.qm_help_btn).performClick();
        assertTrue(dialogText().startsWith("起局"));
        final String[] printed = new String[1];
        // Printing here needs the printing feature, the activity set as its base context's outer
        // context, and a PRINT_SERVICE binder; the proxy records the method name and first
        // argument of the call it receives.
        shadowOf(qm.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PRINTING, true);
        ReflectionHelpers.callInstanceMethod(qm.getBaseContext(), "setOuterContext", ClassParameter.from(Context.class, qm));
        ShadowServiceManager.addBinderService(Context.PRINT_SERVICE, IPrintManager.class, (IPrintManager) Proxy.newProxyInstance(
                IPrintManager.class.getClassLoader(), new Class<?>[]{IPrintManager.class}, (proxy, method, args) -> {
                    printed[0] = method.getName() + " " + args[0];
                    return null;
                }));
        qm.findViewById(R.id.qm_print_btn).performClick();
        assertEquals("print 奇门", printed[0]);

        // An Intent carrying qm_num and qm_yy shows that ju directly: 5 with qm_yy 0 gives 阴遁五局.
        QmActivity saved = Robolectric.buildActivity(QmActivity.class,
                new Intent().putExtra("qm_num", 5).putExtra("qm_yy", 0)).setup().get();
        assertEquals("阴遁五局", chartAfter(saved, ""));
    }

    /**
     * Calendar months are zero-based, hence m - 1; clear() zeroes the seconds and milliseconds
     * first.
     */
    private static long at(int y, int m, int d, int h, int min) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.clear();
        c.set(y, m - 1, d, h, min);
        return c.getTimeInMillis();
    }

    @Test
    public void juFollowsTheTermTheYuanAndTheRule() {
        // 拆补: the term in force and the 元 of the day's 符头; 23:00 starts the next day.
        assertArrayEquals(new int[]{1, 5}, QmLaunchTask.ju(at(2024, 2, 9, 22, 30), 1));   // 立春, 癸卯 中元
        assertArrayEquals(new int[]{1, 2}, QmLaunchTask.ju(at(2024, 2, 9, 23, 30), 1));   // 立春, 甲辰 下元
        assertArrayEquals(new int[]{1, 3}, QmLaunchTask.ju(at(2024, 6, 21, 3, 0), 1));    // 芒种 (夏至 04:51), 中元
        assertArrayEquals(new int[]{0, 3}, QmLaunchTask.ju(at(2024, 6, 21, 12, 0), 1));   // 夏至 中元
        assertArrayEquals(new int[]{1, 4}, QmLaunchTask.ju(at(2024, 12, 23, 12, 0), 1));  // 冬至, 辛酉 下元
        assertArrayEquals(new int[]{1, 9}, QmLaunchTask.ju(at(2025, 6, 7, 12, 0), 1));    // 芒种, 丁未 下元
        // 阴盘: lunar year branch + month + day + hour branch; 2024-02-09 is 癸卯 腊月三十, 02-10 甲辰 正月初一.
        assertArrayEquals(new int[]{1, 4}, QmLaunchTask.ju(at(2024, 2, 9, 22, 30), 0));   // 4+12+30+12 = 58
        assertArrayEquals(new int[]{1, 8}, QmLaunchTask.ju(at(2024, 2, 9, 23, 30), 0));   // 5+1+1+1 = 8
        assertArrayEquals(new int[]{0, 6}, QmLaunchTask.ju(at(2024, 6, 21, 12, 0), 0));   // 五月十六: 5+5+16+7 = 33
        assertNull(QmLaunchTask.ju(at(1850, 3, 1, 12, 0), 0));                            // before the lunar table
        // 置闰: 大雪 2024's 符头 came 11 days early, so 大雪 repeats to 12-25 and 芒种 2025 waits for 06-09.
        assertArrayEquals(new int[]{0, 1}, QmLaunchTask.ju(at(2024, 12, 23, 12, 0), 3));  // 闰大雪 下元
        assertArrayEquals(new int[]{1, 8}, QmLaunchTask.ju(at(2025, 6, 7, 12, 0), 3));    // 小满 下元
    }

    @After
    public void resetAccount() {
        AccountStub.signedIn = true;
        AccountStub.member = false;
    }

    @Test
    public void startOpensTheChartPageOnlyForAMember() {
        // By default the account is signed in but not a member, so start shows the members-only
        // dialog.
        QmActivity qm = Robolectric.buildActivity(QmActivity.class).setup().get();
        qm.findViewById(R.id.qm_start_btn).performClick();
        assertTrue(dialogText().startsWith("会员专属功能"));
        AccountStub.signedIn = false;
        qm.findViewById(R.id.qm_start_btn).performClick();
        // When signed out, the dialog asks for login, and no screen starts.
        assertTrue(dialogText().contains("登录"));
        assertNull(shadowOf(qm).getNextStartedActivity());

        AccountStub.signedIn = true;
        AccountStub.member = true;
        qm.findViewById(R.id.qm_start_btn).performClick();
        Intent chart = shadowOf(qm).getNextStartedActivity();
        assertEquals(BzShowForm.class.getName(), chart.getComponent().getClassName());
        // A member starts BzShowForm with from_qm set.
        assertTrue(chart.getBooleanExtra("from_qm", false));

        // With no active network, start toasts 网络不可用 and starts nothing.
        shadowOf((ConnectivityManager) qm.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        qm.findViewById(R.id.qm_start_btn).performClick();
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(qm).getNextStartedActivity());

        // When the screen was opened with from_bz, start finishes it.
        QmActivity fromChart = Robolectric.buildActivity(QmActivity.class, new Intent().putExtra("from_bz", true)).setup().get();
        fromChart.findViewById(R.id.qm_start_btn).performClick();
        assertTrue(fromChart.isFinishing());
    }
}
