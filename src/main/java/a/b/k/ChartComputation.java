/*
 * Turns the raw birth record in RecordState into the static ChartInput fields and a list of
 * ten-year luck periods. compute builds a civil date-time from the solar or lunar entry, moves it
 * back an hour for daylight saving and, when asked, on to true solar time. The lunar dates come
 * from LunarCalendar and the pillars from GanZhiCalculator, run on the shifted time. ChartInput
 * and PanModeSettings are written only after every step has succeeded, so a null return leaves
 * them unchanged. Callers must fill RecordState first.
 */
package a.b.k;

import android.content.Context;
import android.widget.Toast;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;

import app.calendar.GanZhiCalculator;
import app.calendar.LunarCalendar;
import app.core.RecordState;
import app.data.ChartInput;
import app.model.ChartData;
import app.ziwei.PanModeSettings;
import lib.app.common.base.tools.GanZhiUtil;

public class ChartComputation {

    /** Shows a short prompt. */
    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Computes the record in RecordState into ChartInput and returns its 大运, or null when the
     * record cannot be charted. An unknown hour is taken as noon.
     */
    public static ChartData compute(String zaoWanZi, int i) {
        LocalDateTime civil, real;
        int[] lunar, trueLunar;
        GanZhiCalculator calc;
        try {
            // A lunar entry goes through toSolar, which gives null for a day the table lacks; an
            // impossible solar date throws instead and is caught below.
            LocalDate date = RecordState.isSolar
                    ? LocalDate.of(RecordState.solarYear, RecordState.solarMonth, RecordState.solarDay)
                    : LunarCalendar.toSolar(RecordState.lunarYear, RecordState.lunarMonth, RecordState.lunarDay, RecordState.isLeapMonth);
            if (date == null) {
                return null;
            }
            // Subtracting the daylight-saving hour can cross midnight, so the civil date may fall
            // on the previous day.
            civil = date.atTime(RecordState.hourUnknown ? 12 : RecordState.hour, RecordState.minute)
                    .minusHours(RecordState.daylightSaving ? 1 : 0);
            real = civil;
            if (RecordState.trueSolarTime) {
                // Longitude 116 on day 81 gives b = 0, so minutes = (116 - 120) * 4 - 7.53 =
                // -23.53, and the clock moves back 1412 seconds.
                double b = 2 * Math.PI * (civil.getDayOfYear() - 81) / 364;
                double minutes = (RecordState.longitude - 120) * 4 + 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
                real = civil.plusSeconds(Math.round(minutes * 60));
            }
            // The lunar date follows the civil date and the true lunar date follows the shifted
            // one, so the two can differ by a day near midnight.
            lunar = LunarCalendar.fromSolar(civil.toLocalDate());
            trueLunar = LunarCalendar.fromSolar(real.toLocalDate());
            calc = new GanZhiCalculator(real.getYear(), real.getMonthValue(), real.getDayOfMonth(), real.getHour(), real.getMinute(), 1);
        } catch (DateTimeException e) {
            return null;
        }
        // Must be set before calculate(), which reads it to choose the 23:00 day rule.
        calc.calcOption = zaoWanZi;
        // calculate() fails outside 1900-2100, as the lunar table does.
        if (lunar == null || trueLunar == null || !calc.calculate()) {
            return null;
        }
        ChartInput.solarYear = ChartInput.birthYear = civil.getYear();
        ChartInput.solarMonth = civil.getMonthValue();
        ChartInput.solarDay = civil.getDayOfMonth();
        ChartInput.solarHour = civil.getHour();
        ChartInput.solarMinute = civil.getMinute();
        ChartInput.lunarYear = lunar[0];
        ChartInput.lunarMonth = lunar[1];
        ChartInput.lunarDay = lunar[2];
        ChartInput.leapMonth = lunar[3] == 1;
        ChartInput.trueYear = real.getYear();
        ChartInput.trueMonth = real.getMonthValue();
        ChartInput.trueDay = real.getDayOfMonth();
        ChartInput.trueHour = real.getHour();
        ChartInput.trueMinute = real.getMinute();
        ChartInput.trueLunarYear = ChartInput.lunarBirthYear = trueLunar[0];
        ChartInput.trueLunarMonth = trueLunar[1];
        ChartInput.trueLunarDay = trueLunar[2];
        ChartInput.yearPillar = calc.yearGz;
        ChartInput.monthPillar = calc.monthGz;
        ChartInput.dayPillar = calc.dayGz;
        ChartInput.hourPillar = calc.hourGz;
        ChartInput.dayMaster = calc.dayGz.substring(0, 1);
        PanModeSettings.jieqiName = calc.jieName;
        PanModeSettings.jieqiMonth = calc.jieMonth;
        // The 节's own date counts as day 1, so a birth three days later gives 4.
        PanModeSettings.dayAfterJieqi = (int) (real.toLocalDate().toEpochDay() - Math.floorDiv(calc.jieMillis, 86400000L)) + 1;
        ChartInput.gender = RecordState.sex;
        ChartInput.timeUnknown = RecordState.hourUnknown;
        ChartInput.daylightSaving = RecordState.daylightSaving;
        ChartInput.useTrueSolarTime = RecordState.trueSolarTime;
        // useLongitude is true only when no birth place was entered.
        ChartInput.useLongitude = RecordState.birthPlace.length() == 0;
        ChartInput.province = RecordState.birthPlace;
        ChartInput.city = RecordState.placeDetail;
        ChartInput.longitude = RecordState.longitude;
        ChartInput.longitudeText = String.valueOf(RecordState.longitude);

        // A yang year (even cycle index) runs forward for a male, and a yin year runs forward for
        // a female; 甲子 (index 0) for sex 1 runs forward.
        boolean forward = GanZhiUtil.ganZhiIndex(calc.yearGz) % 2 == 0 == (RecordState.sex == 1);
        long t = calc.millis();
        // The distance in days to the next 节 (or from the last one when running backward) is
        // divided by 3 and rounded, so 10 days gives a start age of 3.
        int start = (int) Math.round((forward ? calc.nextJieMillis - t : t - calc.jieMillis) / 86400000.0 / 3);
        int month = GanZhiUtil.ganZhiIndex(calc.monthGz);
        ChartData data = new ChartData();
        // Entry 0 is the month pillar at age 0. Entries 1-10 start at start, start+10, and so on,
        // and step the month pillar one place per decade in the chosen direction, wrapping mod 60.
        for (int k = 0; k <= 10; k++) {
            data.luckList.add(new ChartData.Luck(k == 0 ? 0 : start + 10 * (k - 1),
                    GanZhiUtil.ganZhi[Math.floorMod(month + (forward ? k : -k), 60)]));
        }
        return data;
    }

    /** How favourites of a chart are kept: 1 on the server, 2 locally, -1 not chosen yet. */
    public static int favouritesMode(Context context) {
        return context.getSharedPreferences("app_set", Context.MODE_PRIVATE).getInt("zw_sc_mode", -1);
    }
}
