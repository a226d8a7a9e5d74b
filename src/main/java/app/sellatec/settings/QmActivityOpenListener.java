/*
 * Click listener that forwards a tap to the static QmActivity.onOpenClick, passing the activity
 * captured at construction. The clicked view is ignored.
 */
package app.sellatec.settings;

import android.view.View;

import com.example.mls.mdspaipan.qm.QmActivity;

public class QmActivityOpenListener implements View.OnClickListener {
    public final QmActivity activity;

    public QmActivityOpenListener(QmActivity qmActivity) {
        this.activity = qmActivity;
    }

    @Override
    public void onClick(View view) {
        QmActivity.onOpenClick(this.activity);
    }
}
