package app.ziwei;

import android.view.View;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * A tap on the 寅 palace moves the 三方四正 highlight there.
 */
public class YinPalaceClickListener implements View.OnClickListener {
    public final ZwView activity;

    public YinPalaceClickListener(ZwView zwView) {
        this.activity = zwView;
    }

    @Override
    public void onClick(View view) {
        ZwView.selectPalace(this.activity, "寅");
    }
}
