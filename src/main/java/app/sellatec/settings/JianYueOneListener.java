/*
 * Click listener that stores 1 as the JianYue type through the settings activity's QmSettings.
 * Every click writes and commits, even when the value is unchanged.
 */
package app.sellatec.settings;

import android.view.View;

import com.example.mls.mdspaipan.qm.QmSetActivity;

public class JianYueOneListener implements View.OnClickListener {  
    public final QmSetActivity activity;
    
    public JianYueOneListener( QmSetActivity qmSet )
    {
        activity = qmSet;
    }
    
    public void onClick( View view ){
        this.activity.settings.setJianYueType(1);
    }
}
