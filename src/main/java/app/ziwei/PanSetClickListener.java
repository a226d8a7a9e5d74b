/*
 * Forwards a tap to ZwView.openSetForm with the chart activity given at construction. The listener
 * keeps no other state.
 */
package app.ziwei;

import android.view.View;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * Opens the chart settings.
 */
public class PanSetClickListener implements View.OnClickListener {
    public final ZwView activity;

    public PanSetClickListener(ZwView zwView) {
        this.activity = zwView;
    }

    @Override
    public void onClick(View view) {
        ZwView.openSetForm(this.activity);
    }
}
