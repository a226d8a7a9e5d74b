package mds.paipan.core.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.example.mls.mdspaipan.R;

import mds.paipan.core.base.data.UserItem;

/**
 * Shows the note of a saved chart; its edit button goes to the given listener.
 */
public class NoteDialog extends Dialog {
    public NoteDialog(Activity activity, View.OnClickListener listener, UserItem item) {
        super(activity);
        setContentView(R.layout.zw_note_dialog);
        ((TextView) findViewById(R.id.zw_note_dialog_tv)).setText(item == null ? "" : item.analysis);
        findViewById(R.id.pp_bottom_note_edit_tv).setOnClickListener(listener);
    }
}
