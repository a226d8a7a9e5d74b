package app.ziwei;

import android.view.View;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * The [收藏]/[备注] button: saves the chart or shows its note.
 */
public class ShowScClickListener implements View.OnClickListener {
    public final ZwView activity;

    public ShowScClickListener(ZwView zwView) {
        this.activity = zwView;
    }

    @Override
    public void onClick(View view) {
        ZwView.saveToFavorites(this.activity);
    }
}
