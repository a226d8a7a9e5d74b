/*
 * Click listener that forwards a tap to the static QmActivity.onShareClick, passing the activity
 * captured at construction. The clicked view is ignored.
 */
package app.sellatec.settings;

import android.view.View;

import com.example.mls.mdspaipan.qm.QmActivity;

public class QmActivityShareListener implements View.OnClickListener {
    public final QmActivity activity;

    public QmActivityShareListener(QmActivity qmActivity) {
        this.activity = qmActivity;
    }

    @Override
    public void onClick(View view) {
        QmActivity.onShareClick(activity);
    }
}
