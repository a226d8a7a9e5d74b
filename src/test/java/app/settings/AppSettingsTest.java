/*
 * Checks the AppSettings defaults on a fresh store. It then writes through setters using an
 * Activity context and reads back through getters using the application context, which shows both
 * contexts reach the same SharedPreferences files. Finally, syncFields must load some stored
 * values into static copy fields.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @Test
    public void settersPersistAndGettersReadBackWithFreshDefaults() {
        Context app = RuntimeEnvironment.getApplication();
        // These defaults hold only while nothing has yet been written in this test's fresh
        // application.
        assertFalse(AppSettings.getTypeShenSha(app));
        assertEquals(0, AppSettings.getBzPaiPanType(app));
        assertFalse(AppSettings.getSelectedZwz(app));
        assertEquals("commzwz", AppSettings.getZaoWanZi(app));
        assertEquals("anql", AppSettings.getQiYunType(app));
        assertTrue(AppSettings.getFxMidQi(app));
        assertFalse(AppSettings.getLuckSs(app));

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AppSettings.setTypeShenSha(screen, true);
        AppSettings.setBzPaiPanType(screen, 3);
        // This setter is read back through getSelectedZwz, a getter with a different name.
        AppSettings.setSelectedZaoWanZi(screen, true);
        AppSettings.setQiYunType(screen, "jq");
        AppSettings.setFxMidQi(screen, false);
        AppSettings.setLuckSs(screen, true);
        AppSettings.setSmallTypeSet(screen, 2);
        AppSettings.setShouMing(screen, true);
        AppSettings.setXingZuo(screen, false);

        assertTrue(AppSettings.getTypeShenSha(app));
        assertEquals(3, AppSettings.getBzPaiPanType(app));
        assertTrue(AppSettings.getSelectedZwz(app));
        assertEquals("jq", AppSettings.getQiYunType(app));
        assertFalse(AppSettings.getFxMidQi(app));
        assertTrue(AppSettings.getLuckSs(app));
        // These three settings have no getter here, so the test reads the raw keys from the
        // bzotherset and app_set files.
        assertEquals(2, app.getSharedPreferences("bzotherset", 0).getInt("smalltypeset", 0));
        assertTrue(app.getSharedPreferences("bzotherset", 0).getBoolean("set_shouming", false));
        assertFalse(app.getSharedPreferences("app_set", 0).getBoolean("set_xingzuo", true));

        // The static copies reflect the files only after syncFields runs, so it must come after
        // the writes.
        AppSettings.syncFields();
        assertEquals(2, AppSettings.smallTypeSetCopy);
        assertFalse(AppSettings.xingZuoOnCopy);
        assertTrue(AppSettings.shouMingCopy);
    }
}
