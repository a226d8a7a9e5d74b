package app.liuyao;

import android.view.View;

import com.example.mls.mdspaipan.ly.ShowLiuYaoForm;

/**
 * Opens the liuyao note through the activity's static handler.
 */
public class ShowNoteListener implements View.OnClickListener {
    public final ShowLiuYaoForm activity;

    public ShowNoteListener(ShowLiuYaoForm showLiuYaoForm) {
        this.activity = showLiuYaoForm;
    }

    @Override
    public void onClick(View view) {
        ShowLiuYaoForm.openNoteForm(this.activity);
    }
}
