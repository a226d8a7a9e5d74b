/*
 * Thread whose run calls the static QmActivity.runWorker with the captured activity, so the work
 * runs on a new thread once start is called.
 */
package app.sellatec.settings;

import com.example.mls.mdspaipan.qm.QmActivity;

public class QmActivityWorkerThread extends Thread {  
    public final QmActivity activity;
  
    public QmActivityWorkerThread(QmActivity qmActivity) {
        this.activity = qmActivity;
    }
  
    @Override  
    public void run() {
        QmActivity.runWorker(this.activity);
    }
}
