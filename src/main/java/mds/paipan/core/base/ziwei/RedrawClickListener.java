package mds.paipan.core.base.ziwei;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * "重排" of the changed-settings prompt: draws the chart again with the new settings.
 */
public class RedrawClickListener implements DialogInterface.OnClickListener {
    public final ZwView activity;

    public RedrawClickListener(ZwView zwView) {
        this.activity = zwView;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ZwView.restartWithState(this.activity);
    }
}
