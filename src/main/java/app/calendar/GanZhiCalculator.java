package app.calendar;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.List;

import lib.app.common.base.tools.GanZhiUtil;
import lib.app.common.base.tools.SolarTerm;
import lib.app.common.base.tools.SolarTermCalc;

/**
 * The four pillars of a China Standard Time moment: the year turns at 立春, the month at each 节, the day
 * by the 60-day cycle; at 23:00 the common rule ("commzwz") starts the next day, any other
 * calcOption keeps the day (晚子) and takes only the 子 hour stem from the next day.
 */
public class GanZhiCalculator {
    private static final String[] JIE = {"立春", "惊蛰", "清明", "立夏", "芒种", "小暑", "立秋", "白露", "寒露", "立冬", "大雪", "小寒"};
    public int paipanMode;
    public String calcOption = "commzwz";
    public String yearGz, monthGz, dayGz, hourGz;
    /** The 节 that began the month: its name, month number (立春 = 1), time; and the next 节's time. */
    public String jieName;
    public int jieMonth;
    public long jieMillis, nextJieMillis;
    private final LocalDateTime time;

    public GanZhiCalculator(int year, int month, int day, int hour, int minute, int type) {
        time = LocalDateTime.of(year, month, day, hour, minute);
    }

    /** The moment as a wall clock held in GMT millis, as SolarTerm dates are. */
    public long millis() {
        return time.toEpochSecond(ZoneOffset.UTC) * 1000;
    }

    public boolean calculate() {
        int year = time.getYear();
        if (year < 1900 || year > 2100) {
            return false;
        }
        long t = millis();
        SolarTermCalc calc = new SolarTermCalc();
        for (int y = year - 1; y <= year && nextJieMillis == 0; y++) {
            List<SolarTerm> terms = calc.termsOfYear(y);
            for (int i = 1; i < 24; i += 2) {
                long at = terms.get(i).date.getTime();
                if (at <= t) {
                    jieMillis = at;
                    jieMonth = ((i + 1) / 2 + 1) % 12 + 1;
                } else if (nextJieMillis == 0) {
                    nextJieMillis = at;
                }
            }
        }
        jieName = JIE[jieMonth - 1];
        int yearIndex = Math.floorMod(year - 4 - (time.getMonthValue() <= 2 && jieMonth > 10 ? 1 : 0), 60);
        int day = GanZhiUtil.dayIndex(time.toLocalDate().toEpochDay());
        int hourDay = time.getHour() == 23 ? day + 1 : day;
        int branch = (time.getHour() + 1) / 2 % 12;
        yearGz = GanZhiUtil.ganZhi[yearIndex];
        monthGz = GanZhiUtil.ganZhi[cycle(yearIndex % 5 * 2 + 1 + jieMonth, (jieMonth + 1) % 12)];
        dayGz = GanZhiUtil.ganZhi[("commzwz".equals(calcOption) ? hourDay : day) % 60];
        hourGz = GanZhiUtil.ganZhi[cycle(hourDay % 5 * 2 + branch, branch)];
        return true;
    }

    /** The 60-cycle index of a stem and branch index of the same parity. */
    private static int cycle(int stem, int branch) {
        return (stem % 10 * 6 - branch * 5 + 60) % 60;
    }
}
