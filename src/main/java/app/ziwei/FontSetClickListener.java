/*
 * Each tap inflates a fresh font panel and shows it in a dialog. Its three buttons all share the
 * chart's fontSizeListener, which must tell them apart by view id.
 */
package app.ziwei;

import android.app.AlertDialog;
import android.view.View;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.zw.ZwView;

/**
 * Shows the font panel; its smaller, larger and reset buttons go to the chart's fontSizeListener.
 */
public class FontSetClickListener implements View.OnClickListener {
    public final ZwView activity;

    public FontSetClickListener(ZwView zwView) {
        this.activity = zwView;
    }

    @Override
    public void onClick(View view) {
        // The panel is inflated with no parent, so the dialog supplies its layout parameters when
        // it takes the view.
        View panel = this.activity.getLayoutInflater().inflate(R.layout.pp_bottom_adjust_font, null);
        panel.findViewById(R.id.pp_bottom_adjust_font_sub).setOnClickListener(this.activity.fontSizeListener);
        panel.findViewById(R.id.pp_bottom_adjust_font_add).setOnClickListener(this.activity.fontSizeListener);
        panel.findViewById(R.id.pp_bottom_adjust_font_reset).setOnClickListener(this.activity.fontSizeListener);
        new AlertDialog.Builder(this.activity).setView(panel).show();
    }
}
