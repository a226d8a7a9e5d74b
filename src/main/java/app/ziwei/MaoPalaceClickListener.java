package app.ziwei;

import android.view.View;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * A tap on the 卯 palace moves the 三方四正 highlight there.
 */
public class MaoPalaceClickListener implements View.OnClickListener {
    public final ZwView activity;

    public MaoPalaceClickListener(ZwView zwView) {
        this.activity = zwView;
    }

    @Override
    public void onClick(View view) {
        ZwView.selectPalace(this.activity, "卯");
    }
}
