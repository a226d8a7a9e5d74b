/*
 * Forwards a click on the back button to ShowLiuYaoForm.closeForm with the activity given at
 * construction.
 */
package app.liuyao;

import android.view.View;

import com.example.mls.mdspaipan.ly.ShowLiuYaoForm;

/**
 * Closes the screen through the activity's static handler.
 */
public class BackButtonListener implements View.OnClickListener {
    public final ShowLiuYaoForm activity;

    public BackButtonListener(ShowLiuYaoForm showLiuYaoForm) {
        this.activity = showLiuYaoForm;
    }

    @Override
    public void onClick(View view) {
        ShowLiuYaoForm.closeForm(this.activity);
    }
}
