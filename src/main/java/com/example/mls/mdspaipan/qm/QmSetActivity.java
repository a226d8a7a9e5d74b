/*
 * Shows the qimen settings from QmSettings.load() as radio buttons and checkboxes. Each control is
 * checked when the loaded field has its value and only then given a listener, so the initial state
 * is not reported. Some groups listen for clicks, which come only from the user; others listen for
 * checked changes, which also fire when a group unchecks its previous button, so those listeners
 * receive both events.
 */
package com.example.mls.mdspaipan.qm;

import android.app.Activity;
import android.os.Bundle;

import app.sellatec.settings.*;
import app.util.UiHelper;

import com.example.mls.mdspaipan.R;

/**
 * Qimen settings: each control shows the loaded value, then its listener writes changes to "qimenset".
 */
public class QmSetActivity extends Activity {
    /**
     * Loaded once in onCreate; its values decide only which controls start checked.
     */
    public QmSettings settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qm_set);
        settings = new QmSettings(this);
        settings.load();

        // paiPanType has buttons for 0, 1 and 3 only, so any other loaded value leaves all three
        // unchecked.
        UiHelper.check(this, R.id.qm_set_paipan0_rb, settings.paiPanType == 0).setOnClickListener(new PaiPanTypeZeroListener(this));
        UiHelper.check(this, R.id.qm_set_paipan1_rb, settings.paiPanType == 1).setOnClickListener(new PaiPanOneListener(this));
        UiHelper.check(this, R.id.qm_set_paipan3_rb, settings.paiPanType == 3).setOnClickListener(new PaiPanThreeListener(this));
        UiHelper.check(this, R.id.qm_set_yingan1_rb, settings.yinGanType == 1).setOnClickListener(new YinGanTypeOneListener(this));
        UiHelper.check(this, R.id.qm_set_yingan2_rb, settings.yinGanType == 2).setOnClickListener(new YinGanTypeTwoListener(this));
        UiHelper.check(this, R.id.qm_set_yingan3_rb, settings.yinGanType == 3).setOnClickListener(new YinGanTypeThreeListener(this));
        UiHelper.check(this, R.id.qm_set_yinganfy1_rb, settings.yinGanTypeFy == 1).setOnClickListener(new YinGanFyOneListener(this));
        UiHelper.check(this, R.id.qm_set_yinganfy2_rb, settings.yinGanTypeFy == 2).setOnClickListener(new YinGanFyTwoListener(this));
        UiHelper.check(this, R.id.qm_set_yinganfy3_rb, settings.yinGanTypeFy == 3).setOnClickListener(new YinGanFyThreeListener(this));
        // A checkbox holding an int field: checked exactly when yinGanTypeFyJg is 1.
        UiHelper.check(this, R.id.qm_set_yinganfyjg_cb, settings.yinGanTypeFyJg == 1).setOnCheckedChangeListener(new YinGanFyJgToggleListener(this));
        UiHelper.check(this, R.id.qm_set_jianyue1_rb, settings.jianYueType == 1).setOnClickListener(new JianYueOneListener(this));
        UiHelper.check(this, R.id.qm_set_jianyue2_rb, settings.jianYueType == 2).setOnClickListener(new JianYueTwoListener(this));
        UiHelper.check(this, R.id.qm_set_jianchuzhi1_rb, settings.jianChuZhiType == 1).setOnCheckedChangeListener(new JianChuZhiOneListener(this));
        UiHelper.check(this, R.id.qm_set_jianchuzhi2_rb, settings.jianChuZhiType == 2).setOnCheckedChangeListener(new JianChuZhiTwoListener(this));
        UiHelper.check(this, R.id.qm_set_jianchuzhi3_rb, settings.jianChuZhiType == 3).setOnCheckedChangeListener(new JianChuZhiThreeListener(this));
        UiHelper.check(this, R.id.qm_set_guirengan0_rb, settings.guiRenGanType == 0).setOnCheckedChangeListener(new GuiRenGanZeroListener(this));
        UiHelper.check(this, R.id.qm_set_guirengan1_rb, settings.guiRenGanType == 1).setOnCheckedChangeListener(new GuiRenGanOneListener(this));
        UiHelper.check(this, R.id.qm_set_guirengan2_rb, settings.guiRenGanType == 2).setOnCheckedChangeListener(new GuiRenGanTwoListener(this));
        UiHelper.check(this, R.id.qm_set_guirengan3_rb, settings.guiRenGanType == 3).setOnCheckedChangeListener(new GuiRenGanThreeListener(this));
        UiHelper.check(this, R.id.qm_set_guirendanye0_rb, settings.guiRenDanyeType == 0).setOnCheckedChangeListener(new GuiRenDanyeZeroListener(this));
        UiHelper.check(this, R.id.qm_set_guirendanye1_rb, settings.guiRenDanyeType == 1).setOnCheckedChangeListener(new GuiRenDanyeOneListener(this));
        UiHelper.check(this, R.id.qm_set_yuejiangshunni0_rb, settings.yueJiangShunniType == 0).setOnCheckedChangeListener(new YueJiangShunniZeroListener(this));
        UiHelper.check(this, R.id.qm_set_yuejiangshunni1_rb, settings.yueJiangShunniType == 1).setOnCheckedChangeListener(new YueJiangShunniOneListener(this));
        // Only the value 0 has a button here; any other loaded yueJiangZhiType leaves it
        // unchecked.
        UiHelper.check(this, R.id.qm_set_yuejiangzhi0_rb, settings.yueJiangZhiType == 0).setOnCheckedChangeListener(new YueJiangZhiZeroListener(this));
        // These three checkboxes show boolean fields directly.
        UiHelper.check(this, R.id.qm_set_colorname_cb, settings.colorName).setOnCheckedChangeListener(new ColorNameListener(this));
        UiHelper.check(this, R.id.qm_set_simplebamen_cb, settings.simpleBaMenName).setOnCheckedChangeListener(new SimpleBaMenNameListener(this));
        UiHelper.check(this, R.id.qm_set_simplejiuxing_cb, settings.simpleJiuXingName).setOnCheckedChangeListener(new SimpleJiuXingNameListener(this));
    }
}
