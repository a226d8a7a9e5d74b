/*
 * Click listener that stores 2 as the YinGan type through the settings activity's QmSettings.
 * Every click writes and commits, even when the value is already 2.
 */
package app.sellatec.settings;

import android.view.View;

import com.example.mls.mdspaipan.qm.QmSetActivity;

public class YinGanTypeTwoListener implements android.view.View.OnClickListener { 
    public final QmSetActivity activity;
    
    public YinGanTypeTwoListener( QmSetActivity qmSet )
    {
        activity = qmSet;
    }
    
    public void onClick( View view )
    {
        activity.settings.setYinGanType(2);
    }
}
