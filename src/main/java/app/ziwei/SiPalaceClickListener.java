package app.ziwei;

import android.view.View;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * A tap on the 巳 palace moves the 三方四正 highlight there.
 */
public class SiPalaceClickListener implements View.OnClickListener {
    public final ZwView activity;

    public SiPalaceClickListener(ZwView zwView) {
        this.activity = zwView;
    }

    @Override
    public void onClick(View view) {
        ZwView.selectPalace(this.activity, "巳");
    }
}
