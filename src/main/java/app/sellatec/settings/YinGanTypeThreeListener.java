/*
 * Click listener that stores 3 as the YinGan type through the settings activity's QmSettings.
 * Every click writes and commits, even when the value is unchanged.
 */
package app.sellatec.settings;

import android.view.View;

import com.example.mls.mdspaipan.qm.QmSetActivity;

public class YinGanTypeThreeListener implements View.OnClickListener {  
    public final QmSetActivity activity;
    
    public YinGanTypeThreeListener( QmSetActivity qmSet )
    {
        activity = qmSet;
    }
    
    public void onClick( View view ){
        this.activity.settings.setYinGanType(3);
    }
}
