package com.example.mls.mdspaipan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import a.b.k.o;
import app.core.RecordState;
import app.settings.AppSettings;
import app.util.UiHelper;

import com.example.mls.mdspaipan.Us.ArticShow;
import com.example.mls.mdspaipan.ly.ShowLiuYaoForm;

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
        findViewById(R.id.main_ly_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fillRecordState();
                if (o.h(AppSettings.getZaoWanZi(MainActivity.this), 0) != null) {
                    UiHelper.launchMain(MainActivity.this, ShowLiuYaoForm.class);
                }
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

    /** Fills RecordState from the inputs as the collection list does from a record; a missing hour is unknown. */
    public void fillRecordState() {
        String[] date = UiHelper.getTrimmedViewText((TextView) findViewById(R.id.main_date_et)).split("-");
        String[] time = UiHelper.getTrimmedViewText((TextView) findViewById(R.id.main_time_et)).split(":");
        RecordState.fromNetCollection = false;
        RecordState.isSolar = true;
        RecordState.name = UiHelper.getTrimmedViewText((TextView) findViewById(R.id.main_name_et));
        RecordState.sex = ((RadioButton) findViewById(R.id.main_male_rb)).isChecked() ? 1 : 0;
        RecordState.solarYear = part(date, 0);
        RecordState.solarMonth = part(date, 1);
        RecordState.solarDay = part(date, 2);
        RecordState.hour = part(time, 0);
        RecordState.hourUnknown = RecordState.hour == -1;
        RecordState.minute = Math.max(part(time, 1), 0);
        RecordState.isLeapMonth = false;
        RecordState.daylightSaving = false;
        RecordState.trueSolarTime = false;
        RecordState.showChart = true;
        RecordState.noChart = false;
        RecordState.naming = false;
    }

    private static int part(String[] parts, int i) {
        try {
            return Integer.parseInt(parts[i].trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
