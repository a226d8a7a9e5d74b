/*
 * Checked-change listener that stores 1 as the JianChuZhi type through the settings activity's
 * QmSettings, which saves it and updates the change flag.
 */
package app.sellatec.settings;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

public class JianChuZhiOneListener implements CompoundButton.OnCheckedChangeListener {
    public final QmSetActivity activity;

    public JianChuZhiOneListener(QmSetActivity qmSetActivity) {
        this.activity = qmSetActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecking does nothing, so only the option being selected writes its value.
        if (isChecked) {
            this.activity.settings.setJianChuZhiType(1);
        }
    }
}
