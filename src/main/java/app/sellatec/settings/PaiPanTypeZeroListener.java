/*
 * Click listener that stores 0 as the PaiPan type through the settings activity's QmSettings.
 * Every click writes and commits, even when the value is already 0.
 */
package app.sellatec.settings;

import android.view.View;

import com.example.mls.mdspaipan.qm.QmSetActivity;

public class PaiPanTypeZeroListener implements View.OnClickListener {
    public final QmSetActivity activity;

    public PaiPanTypeZeroListener(QmSetActivity qmSetActivity) {
        this.activity = qmSetActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.settings.setPaiPanType(0);
    }
}
