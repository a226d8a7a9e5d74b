/*
 * Keeps the activity, line limit, label and summary given at construction, and builds from them a
 * vertical column of text views whenever createView is called.
 */
package mds.paipan.core.base.notes;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The note panel under a chart: its title, the record's label and summary, then the note text.
 */
public class NoteBlock {
    public final Activity activity;
    public final int maxLines;
    public final String label;
    public final String summary;

    public NoteBlock(Activity activity, TextView toggle, LinearLayout host, int maxLines, boolean isEmpty,
                     boolean isLocked, String label, String summary, String extra) {
        this.activity = activity;
        this.maxLines = maxLines;
        this.label = label;
        this.summary = summary;
    }

    public View createView(String title, String noteText) {
        LinearLayout block = new LinearLayout(this.activity);
        block.setOrientation(LinearLayout.VERTICAL);
        // There are three rows, in order: the title, then label and summary joined by a space and
        // trimmed (an empty summary leaves just the label), then the note text. Each row is capped
        // at maxLines.
        for (String line : new String[]{title, (this.label + " " + this.summary).trim(), noteText}) {
            TextView textView = new TextView(this.activity);
            textView.setText(line);
            textView.setMaxLines(this.maxLines);
            block.addView(textView);
        }
        return block;
    }
}
