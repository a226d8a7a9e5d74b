/*
 * Lets the user choose where the ziwei chart's favourites and notes are kept: onCreate checks the
 * button for the current mode, and the listener stores the choice.
 */
package com.example.mls.mdspaipan.zw;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;

import a.b.k.ChartComputation;
import app.util.UiHelper;

import com.example.mls.mdspaipan.R;

/** How the ziwei chart's favourites and notes are kept, saved under "zw_sc_mode" that ChartComputation.favouritesMode reads. */
public class ZwSetNote extends Activity implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zw_set_note);
        // 1 is the server button and 2 the local one; any other value leaves both unchecked.
        int mode = ChartComputation.favouritesMode(this);
        UiHelper.check(this, R.id.zw_set_note_server_rb, mode == 1).setOnCheckedChangeListener(this);
        UiHelper.check(this, R.id.zw_set_note_local_rb, mode == 2).setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unchecking events are skipped, so each choice is written once, synchronously via commit.
        if (isChecked) {
            getSharedPreferences("app_set", MODE_PRIVATE).edit()
                    .putInt("zw_sc_mode", button.getId() == R.id.zw_set_note_server_rb ? 1 : 2).commit();
        }
    }
}
