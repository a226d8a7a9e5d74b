package app.ziwei;

import android.view.View;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * A tap on the 午 palace moves the 三方四正 highlight there.
 */
public class WuPalaceClickListener implements View.OnClickListener {
    public final ZwView activity;

    public WuPalaceClickListener(ZwView zwView) {
        this.activity = zwView;
    }

    @Override
    public void onClick(View view) {
        ZwView.selectPalace(this.activity, "午");
    }
}
