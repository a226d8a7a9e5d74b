/*
 * Click listener that stores 2 as the YinGanFy type through the settings activity's QmSettings.
 * Every click writes and commits, even when the value is unchanged.
 */
package app.sellatec.settings;

import com.example.mls.mdspaipan.qm.QmSetActivity;

public class YinGanFyTwoListener implements android.view.View.OnClickListener { 
    public final QmSetActivity activity;
    
    public YinGanFyTwoListener( QmSetActivity qmSet )
    {
        
        activity = qmSet;
    }
    
    public void onClick( android.view.View view )
    {
        this.activity.settings.setYinGanTypeFy(2);
    }
}
