/*
 * Saves a checkbox's state as the "simplebamenname" boolean in the private "qimenset" preferences.
 * It reaches the Context through the settings object of the owning settings activity.
 */
package app.sellatec.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

public class SimpleBaMenNameListener implements CompoundButton.OnCheckedChangeListener {
    public final QmSetActivity activity;

    public SimpleBaMenNameListener(QmSetActivity qmSetActivity) {
        this.activity = qmSetActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // This bypasses QmSettings, so its simpleBaMenName field and its static changed flag are
        // left as they were. The commit writes synchronously, and its result is ignored.
        SharedPreferences.Editor edit = this.activity.settings.context.getSharedPreferences("qimenset", Context.MODE_PRIVATE).edit();
        edit.putBoolean("simplebamenname", isChecked);
        edit.commit();
        Log.v("test", "simplebamenname2025 " + isChecked);
    }
}
