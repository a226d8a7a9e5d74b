/*
 * Checked-change listener that maps a toggle's state to the YinGanFyJg type and saves it through
 * QmSettings.
 */
package app.sellatec.settings;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

public class YinGanFyJgToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final QmSetActivity activity;

    public YinGanFyJgToggleListener(QmSetActivity qmSet) {
        activity = qmSet;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        // Unlike the option listeners, this acts in both directions: checked stores 1 and
        // unchecked stores 2.
        this.activity.settings.setYinGanTypeFyJg(isChecked ? 1 : 2);
    }
}
