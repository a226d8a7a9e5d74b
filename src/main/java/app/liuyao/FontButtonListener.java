/*
 * Opens a small font-size dialog for the liuyao screen and routes its three buttons to the
 * activity's shared font listener.
 */
package app.liuyao;

import android.app.Dialog;
import android.view.View;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.ly.ShowLiuYaoForm;

/**
 * Shows the font panel; its add, shrink and reset buttons go to the activity's font listener.
 */
public class FontButtonListener implements View.OnClickListener {
    public final ShowLiuYaoForm activity;

    public FontButtonListener(ShowLiuYaoForm showLiuYaoForm) {
        this.activity = showLiuYaoForm;
    }

    @Override
    public void onClick(View view) {
        // A new dialog is built on every click; none is kept between clicks.
        Dialog dialog = new Dialog(this.activity);
        // setContentView must come before the findViewById calls below, or they find no views.
        dialog.setContentView(R.layout.pp_bottom_adjust_font);
        // All three buttons share one listener, so that listener has to tell them apart by the
        // clicked view.
        dialog.findViewById(R.id.pp_bottom_adjust_font_add).setOnClickListener(this.activity.fontSizeClickListener);
        dialog.findViewById(R.id.pp_bottom_adjust_font_sub).setOnClickListener(this.activity.fontSizeClickListener);
        dialog.findViewById(R.id.pp_bottom_adjust_font_reset).setOnClickListener(this.activity.fontSizeClickListener);
        dialog.show();
    }
}
