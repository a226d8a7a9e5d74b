/*
 * Click listener that forwards a tap to the static QmActivity.onMenuClick, passing the activity
 * captured at construction. The clicked view is ignored.
 */
package app.sellatec.settings;

import android.view.View;

import com.example.mls.mdspaipan.qm.QmActivity;

public class QmActivityMenuListener implements View.OnClickListener {
    public final QmActivity activity;  
  
    public QmActivityMenuListener(QmActivity qmActivity) {
        this.activity = qmActivity;
    }

    @Override
    public void onClick(View view) {
        QmActivity.onMenuClick(this.activity);
    }
  
}
