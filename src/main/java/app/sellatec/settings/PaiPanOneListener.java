/*
 * Click listener that stores 1 as the PaiPan type through the settings activity's QmSettings.
 * Every click writes and commits, even when the value is already 1.
 */
package app.sellatec.settings;

import android.view.View;

import com.example.mls.mdspaipan.qm.QmSetActivity;

public class PaiPanOneListener implements View.OnClickListener {
    public final QmSetActivity activity;  
  
    public PaiPanOneListener(QmSetActivity qmSetActivity) {
        this.activity = qmSetActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.settings.setPaiPanType(1);
    }
}
