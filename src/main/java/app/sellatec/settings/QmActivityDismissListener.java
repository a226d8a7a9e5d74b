/*
 * Dialog button listener that forwards any press to the static QmActivity.onDismiss, passing the
 * activity captured at construction. The dialog and which-button arguments are not used.
 */
package app.sellatec.settings;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.qm.QmActivity;

public class QmActivityDismissListener implements DialogInterface.OnClickListener {
    public final QmActivity activity;

    public QmActivityDismissListener(QmActivity qmActivity) {
        this.activity = qmActivity;  
    }

    @Override  
    public void onClick(DialogInterface dialog, int which) {
        QmActivity.onDismiss(this.activity);
    }
}
