/*
 * Click listener that forwards a tap to the static QmActivity.onRefreshClick, passing the activity
 * captured at construction. The clicked view is not used.
 */
package app.sellatec.settings;

import android.view.View;

import com.example.mls.mdspaipan.qm.QmActivity;

public class QmActivityRefreshListener implements View.OnClickListener {
    public final QmActivity activity;

    public QmActivityRefreshListener(QmActivity qmActivity) {
        this.activity = qmActivity;
    }

    @Override
    public void onClick(View view) {
        QmActivity.onRefreshClick(this.activity);
    }
}
