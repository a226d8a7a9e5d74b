/*
 * Home screen that wires each button to the screen it opens. The ziwei, liuyao, qimen and liunian
 * buttons first copy the typed name, sex, date and time into RecordState through fillRecordState.
 * The liuyao and liunian paths also compute the chart and stop with a toast when it comes back
 * null. The liunian path then stores the year and 大运 pillars in LiunianGanzhi, with their
 * relations, before opening the analysis. part turns each typed field into a number, giving -1 for
 * any field that is missing or not a number.
 */
package com.example.mls.mdspaipan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Toast;

import a.b.k.ChartComputation;
import app.core.RecordState;
import app.data.ChartInput;
import app.model.ChartData;
import app.settings.AppSettings;
import app.util.UiHelper;
import com.example.mls.mdspaipan.liunian.SimpleAnalysizeView;
import lib.app.common.base.tools.GanZhiUtil;
import paipan.shared.app.core.liunian.LiunianGanzhi;
import paipan.shared.app.core.liunian.LiunianRelations;

import com.example.mls.mdspaipan.Us.ArticShow;
import com.example.mls.mdspaipan.Us.UserNetCollectionListForm;
import com.example.mls.mdspaipan.ly.ShowLiuYaoForm;
import com.example.mls.mdspaipan.qm.QmActivity;
import com.example.mls.mdspaipan.pp.BzReConInput;
import com.example.mls.mdspaipan.zw.ZwView;

/**
 * The home screen: one button per screen a user opens from here.
 */
public class MainActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // RecordState is refilled from the current inputs on every tap, before the screen is
        // launched.
        findViewById(R.id.main_zw_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fillRecordState();
                UiHelper.launchMain(MainActivity.this, ZwView.class);
            }
        });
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
        findViewById(R.id.main_net_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiHelper.launchMain(MainActivity.this, UserNetCollectionListForm.class);
            }
        });
        findViewById(R.id.main_ly_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fillRecordState();
                // The chart is computed here only to reject a bad birth date; its result is not
                // passed on.
                if (ChartComputation.compute(AppSettings.getZaoWanZi(MainActivity.this), 0) == null) {
                    Toast.makeText(MainActivity.this, "出生日期有误", Toast.LENGTH_SHORT).show();
                } else {
                    UiHelper.launchMain(MainActivity.this, ShowLiuYaoForm.class);
                }
            }
        });
        findViewById(R.id.main_artic_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The article opens as the first entry of a list; its counts are unknown here.
                String id = UiHelper.getTrimmedEditText(findViewById(R.id.main_artic_et));
                Intent intent = new Intent(MainActivity.this, ArticShow.class);
                intent.putExtra("a_index", 0);
                // An empty field sends -1 as the id.
                intent.putExtra("a_id", id.isEmpty() ? -1 : Integer.parseInt(id));
                startActivity(intent);
            }
        });
        findViewById(R.id.main_qm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fillRecordState();
                UiHelper.launchMain(MainActivity.this, QmActivity.class);
            }
        });
        findViewById(R.id.main_ln_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLiunian();
            }
        });
    }

    /** Computes the chart and opens the analysis of the typed year, or of the 大运 in effect that year. */
    public void openLiunian() {
        fillRecordState();
        ChartData chart = ChartComputation.compute(AppSettings.getZaoWanZi(this), 0);
        if (chart == null) {
            Toast.makeText(this, "出生日期有误", Toast.LENGTH_SHORT).show();
            return;
        }
        // The year field is wrapped in a one-element array so part can parse it; anything that is
        // not a number becomes -1.
        int year = part(new String[]{UiHelper.getTrimmedViewText(findViewById(R.id.main_year_et))}, 0);
        if (year == -1) {
            Toast.makeText(this, "年份有误", Toast.LENGTH_SHORT).show();
            return;
        }
        // Offsets the year by 4 into the sixty: 1984 gives index 0 and 2024 gives 40, and floorMod
        // keeps years before 4 in range.
        LiunianGanzhi.yearGanzhi = GanZhiUtil.ganZhi[Math.floorMod(year - 4, 60)];
        for (ChartData.Luck luck : chart.luckList) {
            // Entry 0 is always taken first. Each later luck whose start year, birthYear plus its
            // age, is not after the year then overwrites it. With birthYear 1990, ages 3, 13 and
            // 23, and year 2010, the age-13 luck is kept.
            if (luck == chart.luckList.get(0) || ChartInput.birthYear + luck.age <= year) {
                LiunianGanzhi.luckGanzhi = luck.ganZhi;
            }
        }
        boolean luckMode = ((CheckBox) findViewById(R.id.main_luck_cb)).isChecked();
        // The checkbox picks whether relations are computed for the 大运 pillar under "luck" or for
        // the year pillar under "year".
        LiunianRelations.compute(luckMode ? "luck" : "year", luckMode ? LiunianGanzhi.luckGanzhi : LiunianGanzhi.yearGanzhi);
        UiHelper.launchMain(this, SimpleAnalysizeView.class);
    }

    /** Fills RecordState from the inputs as the collection list does from a record; a missing hour is unknown. */
    public void fillRecordState() {
        // Fields are split on - and :, so 1990-5-7 and 8:30 give year 1990, month 5, day 7, hour 8
        // and minute 30. A short or garbled part becomes -1.
        String[] date = UiHelper.getTrimmedViewText(findViewById(R.id.main_date_et)).split("-");
        String[] time = UiHelper.getTrimmedViewText(findViewById(R.id.main_time_et)).split(":");
        RecordState.fromNetCollection = false;
        RecordState.isSolar = true;
        RecordState.name = UiHelper.getTrimmedViewText(findViewById(R.id.main_name_et));
        RecordState.sex = ((RadioButton) findViewById(R.id.main_male_rb)).isChecked() ? 1 : 0;
        RecordState.solarYear = part(date, 0);
        RecordState.solarMonth = part(date, 1);
        RecordState.solarDay = part(date, 2);
        RecordState.hour = part(time, 0);
        // Only the hour decides whether the time is unknown; an empty time field makes hour -1.
        RecordState.hourUnknown = RecordState.hour == -1;
        // A missing minute is clamped to 0 rather than left at -1.
        RecordState.minute = Math.max(part(time, 1), 0);
        RecordState.isLeapMonth = false;
        RecordState.daylightSaving = false;
        RecordState.trueSolarTime = false;
        RecordState.showChart = false;
        RecordState.noChart = false;
        RecordState.naming = false;
    }

    /**
     * Returns the trimmed element i as an int, or -1 when i is past the end or the text is not a
     * number, since both errors are runtime exceptions.
     */
    private static int part(String[] parts, int i) {
        try {
            return Integer.parseInt(parts[i].trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
