/*
 * Forwards a tap to ShowLiuYaoForm.openYongtiForm with the activity given at construction. The
 * listener keeps no state of its own.
 */
package app.liuyao;

import android.view.View;

import com.example.mls.mdspaipan.ly.ShowLiuYaoForm;

/**
 * Opens the 用体 screen through the activity's static handler.
 */
public class YongtiButtonListener implements View.OnClickListener {
    public final ShowLiuYaoForm activity;

    public YongtiButtonListener(ShowLiuYaoForm showLiuYaoForm) {
        this.activity = showLiuYaoForm;
    }

    @Override
    public void onClick(View view) {
        ShowLiuYaoForm.openYongtiForm(this.activity);
    }
}
