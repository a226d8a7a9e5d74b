/*
 * Robolectric tests of ChartComputation.compute. Each test fills the static RecordState, either
 * through the home form or directly, then reads the results back from ChartInput, PanModeSettings
 * and the returned ChartData: pillars, lunar date, luck list and solar-term data. All of this
 * state is static and shared between tests, so every test sets each input it relies on.
 */
package a.b.k;

import android.widget.EditText;
import android.widget.RadioButton;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.RecordState;
import app.data.ChartInput;
import app.model.ChartData;
import app.ziwei.PanModeSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChartComputationTest {

    /**
     * Clears the leap, true-solar-time, daylight-saving and unknown-hour flags, so values left by
     * an earlier test cannot shift the chart.
     */
    private static void solar(int y, int m, int d, int hour, int minute, int sex) {
        RecordState.isSolar = true;
        RecordState.isLeapMonth = RecordState.trueSolarTime = RecordState.daylightSaving = RecordState.hourUnknown = false;
        RecordState.solarYear = y;
        RecordState.solarMonth = m;
        RecordState.solarDay = d;
        RecordState.hour = hour;
        RecordState.minute = minute;
        RecordState.sex = sex;
    }

    private static String pillars() {
        return ChartInput.yearPillar + ChartInput.monthPillar + ChartInput.dayPillar + ChartInput.hourPillar;
    }

    /**
     * Gives the starting age followed by the pillar, for example 4庚辰.
     */
    private static String luck(ChartData data, int i) {
        return data.luckList.get(i).age + data.luckList.get(i).ganZhi;
    }

    @Test
    public void homeBirthOfAWomanWithAYangYearStemChartsBackward() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.main_name_et)).setText("李四");
        ((RadioButton) main.findViewById(R.id.main_female_rb)).setChecked(true);
        ((EditText) main.findViewById(R.id.main_date_et)).setText("1990-05-17");
        ((EditText) main.findViewById(R.id.main_time_et)).setText("08:30");
        // Copies the form into RecordState; the female radio button ends up as sex 0.
        main.fillRecordState();
        assertEquals("李四", RecordState.name);
        assertEquals(0, RecordState.sex);

        ChartData data = ChartComputation.compute("commzwz", 0);
        assertEquals("庚午辛巳壬午甲辰", pillars());
        assertEquals("1990-4-23", ChartInput.lunarYear + "-" + ChartInput.lunarMonth + "-" + ChartInput.lunarDay);
        // The luck pillars step backward from the month pillar 辛巳: 庚辰 at 4, then 己卯 at 14.
        assertEquals("0辛巳 4庚辰 14己卯", luck(data, 0) + " " + luck(data, 1) + " " + luck(data, 2));
        assertEquals("立夏4", PanModeSettings.jieqiName + PanModeSettings.jieqiMonth);

        // With true solar time at longitude 90, the same 08:30 becomes 6:33. That moves the hour
        // pillar from 甲辰 to 癸卯 while the rest of the record stays as the form set it.
        RecordState.trueSolarTime = true;
        RecordState.longitude = 90;
        ChartComputation.compute("commzwz", 0);
        assertEquals("8 6:33 癸卯", ChartInput.solarHour + " " + ChartInput.trueHour + ":" + ChartInput.trueMinute + " " + ChartInput.hourPillar);
    }

    @Test
    public void yearAndMonthTurnAtLiChun() {
        // At 16:00 the year and month are still 癸卯乙丑, and at 17:00 they are 甲辰丙寅. The luck list
        // for this male record also flips from backward (甲子, 癸亥) to forward (丁卯, 戊辰).
        solar(2024, 2, 4, 16, 0, 1);
        ChartData data = ChartComputation.compute("commzwz", 0);
        assertEquals("癸卯乙丑戊戌庚申", pillars());
        assertEquals("10甲子 20癸亥", luck(data, 1) + " " + luck(data, 2));
        solar(2024, 2, 4, 17, 0, 1);
        data = ChartComputation.compute("commzwz", 0);
        assertEquals("甲辰丙寅戊戌辛酉", pillars());
        assertEquals("10丁卯 20戊辰", luck(data, 1) + " " + luck(data, 2));
        // One hour after the turn, the term is 立春 for month 1, and the count of days after it is
        // 1.
        assertEquals("立春1 1", PanModeSettings.jieqiName + PanModeSettings.jieqiMonth + " " + PanModeSettings.dayAfterJieqi);
    }

    @Test
    public void lateZiHourUnderBothZaoWanZiChoices() {
        // At 23:30, commzwz already counts the next day (己未). zwz keeps the day as 戊午 but still
        // uses the 甲子 hour.
        solar(2000, 1, 1, 23, 30, 1);
        ChartComputation.compute("commzwz", 0);
        assertEquals("己卯丙子己未甲子", pillars());
        ChartComputation.compute("zwz", 0);
        assertEquals("己卯丙子戊午甲子", pillars());
        assertEquals("1999-11-25", ChartInput.lunarYear + "-" + ChartInput.lunarMonth + "-" + ChartInput.lunarDay);
    }

    @Test
    public void lunarLeapMonthRecordIsConvertedFirst() {
        // Only resets the flags and sets the time to 12:00; the zero solar date is replaced by the
        // lunar fields below.
        solar(0, 0, 0, 12, 0, 0);
        RecordState.isSolar = false;
        RecordState.lunarYear = 2023;
        RecordState.lunarMonth = 2;
        RecordState.lunarDay = 15;
        RecordState.isLeapMonth = true;
        ChartComputation.compute("commzwz", 0);
        // The leap 2nd month, day 15 of 2023 converts to 2023-4-5, and the leap flag carries
        // through to ChartInput.
        assertEquals("2023-4-5", ChartInput.solarYear + "-" + ChartInput.solarMonth + "-" + ChartInput.solarDay);
        assertTrue(ChartInput.leapMonth);
        assertEquals("癸卯丙辰癸巳戊午", pillars());
        assertEquals("清明3 1", PanModeSettings.jieqiName + PanModeSettings.jieqiMonth + " " + PanModeSettings.dayAfterJieqi);
    }

    @Test
    public void recordsThatCannotBeChartedGiveNull() {
        // Three records give null: 30 February, a year as early as 1850, and a leap 2nd month in
        // lunar 2024. The same lunar date without the leap flag gives a chart.
        solar(2024, 2, 30, 8, 0, 1);
        assertNull(ChartComputation.compute("commzwz", 0));
        solar(1850, 6, 1, 8, 0, 1);
        assertNull(ChartComputation.compute("commzwz", 0));
        solar(0, 0, 0, 8, 0, 1);
        RecordState.isSolar = false;
        RecordState.lunarYear = 2024;
        RecordState.lunarMonth = 2;
        RecordState.lunarDay = 1;
        RecordState.isLeapMonth = true;
        assertNull(ChartComputation.compute("commzwz", 0));
        RecordState.isLeapMonth = false;
        assertNotNull(ChartComputation.compute("commzwz", 0));
    }
}
