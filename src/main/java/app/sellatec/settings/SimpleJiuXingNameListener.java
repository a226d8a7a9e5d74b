/*
 * Saves a checkbox's state as the "simplejiuxingname" boolean in the private "qimenset"
 * preferences. It reaches the Context through the settings object of the owning settings activity.
 */
package app.sellatec.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

public class SimpleJiuXingNameListener implements CompoundButton.OnCheckedChangeListener {
    public final QmSetActivity activity;

    public SimpleJiuXingNameListener(QmSetActivity qmSetActivity) {
        this.activity = qmSetActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // This bypasses QmSettings, so its simpleJiuXingName field and its static changed flag are
        // left as they were. The commit writes synchronously, and its result is ignored.
        SharedPreferences.Editor edit = this.activity.settings.context.getSharedPreferences("qimenset", Context.MODE_PRIVATE).edit();
        edit.putBoolean("simplejiuxingname", isChecked);
        edit.commit();
        Log.v("test", "_simplejiuxingname2025 " + isChecked);
    }
}
