package mds.paipan.core.base.ziwei;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * Computes the chart off the main thread; ZwView's handler gets the result.
 */
public class ChartLoader extends Thread {
    public final ZwView activity;

    public ChartLoader(ZwView zwView) {
        this.activity = zwView;
    }

    @Override
    public void run() {
        ZwView.loadData(this.activity);
    }
}
