/*
 * Checked-change listener that stores 1 as the GuiRenGan type through the settings activity's
 * QmSettings, which saves it and updates the change flag.
 */
package app.sellatec.settings;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

public class GuiRenGanOneListener implements CompoundButton.OnCheckedChangeListener {
    public final QmSetActivity activity;

    public GuiRenGanOneListener(QmSetActivity qmSetActivity) {
        this.activity = qmSetActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecking does nothing, so only the option being selected writes its value.
        if (isChecked) {
            this.activity.settings.setGuiRenGanType(1);
        }
    }
}
