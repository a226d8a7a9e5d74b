/*
 * Keeps the chart settings in step with their controls: onCreate loads the stored 早晚子, pan mode
 * and detailed flag into both the working and the saved fields of AppSettings and checks the
 * matching controls. onCheckedChanged then writes each later change to the working field and to
 * storage, and every change it handles also sets AppSettings.pendingRedraw.
 */
package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.CompoundButton;

import app.settings.AppSettings;
import app.util.UiHelper;
import app.ziwei.PanModeSettings;

import com.example.mls.mdspaipan.R;

/**
 * The chart settings: 早晚子 ("set_zaowanzi"), the ziwei pan mode ("zw_pan_mode") and its detailed
 * colouring ("set_zw_detailed"). The values on opening are kept as the saved copies, so the ziwei
 * screen offers to draw again on return when one of them changed.
 */
public class SetForm extends Activity implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_form);
        AppSettings.savedSubType = AppSettings.subType = AppSettings.getZaoWanZi(this);
        AppSettings.savedPaiType = AppSettings.paiType = PanModeSettings.getPanMode(this);
        AppSettings.savedSizeType = AppSettings.sizeType = AppSettings.isDetailed(this) ? 1 : 0;
        // Each listener is attached only after UiHelper.check has set the loaded state, so that
        // initial state is not reported as a change or written back.
        UiHelper.check(this, R.id.set_form_commzwz_rb, AppSettings.subType.equals("commzwz")).setOnCheckedChangeListener(this);
        UiHelper.check(this, R.id.set_form_zwz_rb, !AppSettings.subType.equals("commzwz")).setOnCheckedChangeListener(this);
        // Any pan mode other than "jq_pp", including an unknown one, checks the nl_pp button.
        UiHelper.check(this, R.id.set_form_nl_pp_rb, !AppSettings.paiType.equals("jq_pp")).setOnCheckedChangeListener(this);
        UiHelper.check(this, R.id.set_form_jq_pp_rb, AppSettings.paiType.equals("jq_pp")).setOnCheckedChangeListener(this);
        UiHelper.check(this, R.id.set_form_zw_detailed_cb, AppSettings.sizeType == 1).setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int id = button.getId();
        // The checkbox is saved in both states. A radio group reports the button being unchecked
        // as well as the one being checked, so only the checked event goes on and each choice is
        // written once.
        if (id == R.id.set_form_zw_detailed_cb) {
            AppSettings.sizeType = isChecked ? 1 : 0;
            UiHelper.savePreference(this, "app_set", Context.MODE_PRIVATE, "set_zw_detailed", isChecked);
        } else if (!isChecked) {
            return;
        } else if (id == R.id.set_form_nl_pp_rb || id == R.id.set_form_jq_pp_rb) {
            // Only the two pan buttons reach this branch, so any id except the jq_pp button gives
            // "nl_pp".
            AppSettings.paiType = id == R.id.set_form_jq_pp_rb ? "jq_pp" : "nl_pp";
            getSharedPreferences("app_set", Context.MODE_PRIVATE).edit().putString("zw_pan_mode", AppSettings.paiType).commit();
        } else {
            AppSettings.setZaoWanZi(this, id == R.id.set_form_zwz_rb ? "zwz" : "commzwz");
            AppSettings.subType = AppSettings.zaoWanZi;
        }
        AppSettings.pendingRedraw = true;
    }
}
