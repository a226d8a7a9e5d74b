package com.example.mls.mdspaipan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.util.UiHelper;
import com.example.mls.mdspaipan.pp.BzReConInput;

/**
 * The home screen: one button per screen a user opens from here.
 */
public class MainActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.main_bzrecon_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiHelper.launchMain(MainActivity.this, BzReConInput.class);
            }
        });
        findViewById(R.id.main_tk_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiHelper.launchMain(MainActivity.this, TkNote.class);
            }
        });
    }
}
