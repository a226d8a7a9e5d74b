/*
 * Click listener that stores 1 as the YinGanFy type through the settings activity's QmSettings.
 * Every click writes and commits, even when the value is unchanged.
 */
package app.sellatec.settings;

import com.example.mls.mdspaipan.qm.QmSetActivity;

public class YinGanFyOneListener implements android.view.View.OnClickListener { 
    public final QmSetActivity activity;
    
    public YinGanFyOneListener( QmSetActivity qmSet )
    {
        
        activity = qmSet;
    }
    
    public void onClick( android.view.View view )
    {
        this.activity.settings.setYinGanTypeFy(1);
    }
}
