package app.ziwei;

import android.view.View;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * A tap on the 子 palace moves the 三方四正 highlight there.
 */
public class ZiPalaceClickListener implements View.OnClickListener {
    public final ZwView activity;

    public ZiPalaceClickListener(ZwView zwView) {
        this.activity = zwView;
    }

    @Override
    public void onClick(View view) {
        ZwView.selectPalace(this.activity, "子");
    }
}
