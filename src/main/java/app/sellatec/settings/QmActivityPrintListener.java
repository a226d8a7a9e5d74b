/*
 * Click listener that forwards a tap to the static QmActivity.onPrintClick, passing the activity
 * captured at construction. The clicked view is ignored.
 */
package app.sellatec.settings;

import android.view.View;

import com.example.mls.mdspaipan.qm.QmActivity;

public class QmActivityPrintListener implements View.OnClickListener {
    public final QmActivity activity;

    public QmActivityPrintListener(QmActivity qmActivity) {
        this.activity = qmActivity;
    }

    @Override
    public void onClick(View view) {
        QmActivity.onPrintClick(this.activity);
    }
}
