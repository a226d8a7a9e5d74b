package com.example.mls.mdspaipan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.util.UiHelper;

import com.example.mls.mdspaipan.Us.ArticShow;

/**
 * The home screen: one button per screen a user opens from here.
 */
public class MainActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.main_tk_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiHelper.launchMain(MainActivity.this, TkNote.class);
            }
        });
        findViewById(R.id.main_artic_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The article opens as the first entry of a list; its counts are unknown here.
                String id = UiHelper.getTrimmedEditText((EditText) findViewById(R.id.main_artic_et));
                Intent intent = new Intent(MainActivity.this, ArticShow.class);
                intent.putExtra("a_index", 0);
                intent.putExtra("a_id", id.isEmpty() ? -1 : Integer.parseInt(id));
                startActivity(intent);
            }
        });
    }
}
