package com.example.mls.mdspaipan.qm;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.content.pm.PackageManager;
import android.print.IPrintManager;
import android.widget.EditText;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.BzShowForm;

import account.AccountStub;
import app.sellatec.QmLaunchTask;
import app.sellatec.settings.QmSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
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
        new QmSettings(org.robolectric.RuntimeEnvironment.getApplication()).setPaiPanType(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.main_date_et)).setText("2024-06-20");
        ((EditText) main.findViewById(R.id.main_time_et)).setText("12:00");
        main.findViewById(R.id.main_qm_btn).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        ActivityController<QmActivity> controller = Robolectric.buildActivity(QmActivity.class, started).setup();
        QmActivity qm = controller.get();
        assertEquals("2024-06-20 12:00 拆补\n阳遁三局", chartAfter(qm, ""));

        qm.findViewById(R.id.qm_menu_btn).performClick();
        QmSetActivity set = Robolectric.buildActivity(QmSetActivity.class, shadowOf(qm).getNextStartedActivity()).setup().get();
        set.findViewById(R.id.qm_set_paipan3_rb).performClick();
        controller.pause().resume();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("2024-06-20 12:00 置闰\n阴遁三局", chartAfter(qm, "2024-06-20 12:00 拆补\n阳遁三局"));
        assertFalse(QmSettings.changed);

        qm.findViewById(R.id.qm_open_btn).performClick();
        assertEquals("com.example.mls.mdspaipan.Us.UserNetCollectionListForm",
                shadowOf(qm).getNextStartedActivity().getComponent().getClassName());
        qm.findViewById(R.id.qm_share_btn).performClick();
        Intent chooser = shadowOf(qm).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(qm.chart, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        qm.findViewById(R.id.qm_help_btn).performClick();
        assertTrue(dialogText().startsWith("起局"));
        final String[] printed = new String[1];
        shadowOf(qm.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PRINTING, true);
        ReflectionHelpers.callInstanceMethod(qm.getBaseContext(), "setOuterContext", ClassParameter.from(Context.class, qm));
        ShadowServiceManager.addBinderService(Context.PRINT_SERVICE, IPrintManager.class, (IPrintManager) Proxy.newProxyInstance(
                IPrintManager.class.getClassLoader(), new Class<?>[]{IPrintManager.class}, (proxy, method, args) -> {
                    printed[0] = method.getName() + " " + args[0];
                    return null;
                }));
        qm.findViewById(R.id.qm_print_btn).performClick();
        assertEquals("print 奇门", printed[0]);
    }
}
