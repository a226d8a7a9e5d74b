/*
 * Click listener that builds a new QmLaunchTask from the activity and its moment field, stores it
 * in the activity's launchTask and starts it.
 */
package app.sellatec.settings;

import android.view.View;

import app.sellatec.QmLaunchTask;

import com.example.mls.mdspaipan.qm.QmActivity;

public class QmActivityLaunchListener implements View.OnClickListener {
    public final QmActivity activity;

    public QmActivityLaunchListener(QmActivity qmActivity) {
        this.activity = qmActivity;
    }
    
    @Override
    public void onClick(View view) {
        // Each click replaces launchTask with a new task, and nothing here stops an earlier one.
        this.activity.launchTask = new QmLaunchTask(this.activity, this.activity.moment);
        this.activity.launchTask.start();
    }
}
