/*
 * Click listener that forwards a tap to the static QmActivity.onHelpClick, passing the activity
 * captured at construction. The clicked view is ignored.
 */
package app.sellatec.settings;

import android.view.View;

import com.example.mls.mdspaipan.qm.QmActivity;

public class QmActivityHelpListener implements View.OnClickListener {  
    public final QmActivity activity;
  
    public QmActivityHelpListener(QmActivity qmActivity) {
        this.activity = qmActivity;  
    }

    @Override
    public void onClick(View view) {
        QmActivity.onHelpClick(this.activity);
    }
}
