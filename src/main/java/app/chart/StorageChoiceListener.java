package app.chart;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * "确定" of the dialog asking for the favourites' storage: opens the screen where it is set.
 */
public class StorageChoiceListener implements DialogInterface.OnClickListener {
    public final ZwView activity;

    public StorageChoiceListener(ZwView zwView) {
        this.activity = zwView;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ZwView.openSetNote(this.activity);
    }
}
