/*
 * Checks the qimen settings screen: a fresh screen shows the default choices with
 * QmSettings.changed false, each click sets that flag and writes its choice as an int or boolean
 * into the "qimenset" preferences, and a second screen built afterwards shows the written choices.
 */
package com.example.mls.mdspaipan.qm;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.example.mls.mdspaipan.R;

import app.sellatec.settings.QmSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QmSetActivityTest {

    /**
     * Radio buttons and check boxes are both CompoundButton, so one cast reads either kind.
     */
    private static boolean on(QmSetActivity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    @Test
    public void showsStoredChoicesAndWritesEachKind() {
        QmSetActivity set = Robolectric.buildActivity(QmSetActivity.class).setup().get();
        assertTrue(on(set, R.id.qm_set_paipan0_rb) && on(set, R.id.qm_set_guirengan1_rb)
                && on(set, R.id.qm_set_yinganfyjg_cb) && on(set, R.id.qm_set_colorname_cb));
        assertFalse(on(set, R.id.qm_set_paipan3_rb) || on(set, R.id.qm_set_simplebamen_cb));
        assertFalse(QmSettings.changed);

        // Tapping the second option unchecks the first, so the two share one group, and this tap
        // alone is enough to set the static changed flag.
        set.findViewById(R.id.qm_set_guirengan2_rb).performClick();
        assertFalse(on(set, R.id.qm_set_guirengan1_rb));
        assertTrue(QmSettings.changed);
        set.findViewById(R.id.qm_set_paipan3_rb).performClick();
        set.findViewById(R.id.qm_set_yinganfyjg_cb).performClick();
        set.findViewById(R.id.qm_set_colorname_cb).performClick();
        // Mode 0 is MODE_PRIVATE; the defaults of -1 and true below make a key that was never
        // written fail the checks.
        SharedPreferences prefs = set.getSharedPreferences("qimenset", 0);
        assertEquals(2, prefs.getInt("_guirenGanType", -1));
        assertEquals(3, prefs.getInt("_paiPanType", -1));
        // Unchecking this box is expected to store 2, not 0.
        assertEquals(2, prefs.getInt("_yinGanType_fy_jg", -1));
        assertFalse(prefs.getBoolean("colorname", true));

        QmSetActivity again = Robolectric.buildActivity(QmSetActivity.class).setup().get();
        assertTrue(on(again, R.id.qm_set_paipan3_rb) && on(again, R.id.qm_set_guirengan2_rb));
        assertFalse(on(again, R.id.qm_set_paipan0_rb) || on(again, R.id.qm_set_yinganfyjg_cb)
                || on(again, R.id.qm_set_colorname_cb));
    }
}
