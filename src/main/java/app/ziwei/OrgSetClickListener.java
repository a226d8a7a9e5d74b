/*
 * Forwards a tap to ZwView.openSetNote with the chart activity given at construction. The listener
 * keeps no other state.
 */
package app.ziwei;

import android.view.View;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * Opens the ziwei note settings.
 */
public class OrgSetClickListener implements View.OnClickListener {
    public final ZwView activity;

    public OrgSetClickListener(ZwView zwView) {
        this.activity = zwView;
    }

    @Override
    public void onClick(View view) {
        ZwView.openSetNote(this.activity);
    }
}
