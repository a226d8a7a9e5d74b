package app.sellatec;

import android.widget.Toast;

import com.example.mls.mdspaipan.qm.QmActivity;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import app.calendar.LunarCalendar;
import lib.app.common.base.tools.GanZhiUtil;
import lib.app.common.base.tools.SolarTerm;
import lib.app.common.base.tools.SolarTermCalc;

/**
 * Works out the qimen ju of a moment (China time written as GMT millis) in the background and posts
 * it to the screen.
 */
public class QmLaunchTask extends Thread {
    /** 上元 ju of each term from 春分 on; 中元 and 下元 follow by +6 (阳遁) or +3 (阴遁), mod 9. */
    static final String UPPER = "345456987219765654123891";
    static final long DAY = 86400000L;
    public final QmActivity activity;
    public final long moment;

    public QmLaunchTask(QmActivity activity, long moment) {
        this.activity = activity;
        this.moment = moment;
    }

    @Override
    public void run() {
        final int type = activity.settings.paiPanType;
        final int[] ju = ju(moment, type);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        final String how = f.format(moment) + " " + GanZhiUtil.ganZhi[dayIndex(moment)] + "日 "
                + (type == 0 ? "阴盘" : type == 1 ? "拆补" : "置闰") + "\n";
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ju == null) {
                    Toast.makeText(activity, "数据错误", Toast.LENGTH_SHORT).show();
                } else {
                    activity.show(ju[0] == 1, ju[1], how);
                }
            }
        });
    }

    /** Qimen day number: the day starts at 23:00. */
    static long day(long millis) {
        return Math.floorDiv(millis + 3600000L, DAY);
    }

    /** Place of the day pillar in the sixty. */
    static int dayIndex(long millis) {
        return GanZhiUtil.dayIndex(day(millis));
    }

    /**
     * Returns {1 阳遁 or 0 阴遁, ju number} by the rule paiPanType names: 0 阴盘, 1 拆补, 3 置闰; null
     * for 阴盘 outside the lunar table.
     */
    public static int[] ju(long moment, int paiPanType) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.setTimeInMillis(moment);
        int year = c.get(Calendar.YEAR);
        SolarTermCalc calc = new SolarTermCalc();
        List<SolarTerm> before = calc.termsOfYear(year - 1), now = calc.termsOfYear(year);
        int term = 0;
        for (int i = 0; i < 48; i++) {
            if ((i < 24 ? before.get(i) : now.get(i - 24)).date.getTime() <= moment) {
                term = i % 24;
            }
        }
        if (paiPanType == 3) {
            term = zhiRunTerm(calc, year - 12, day(moment));
        }
        boolean yang = term < 6 || term >= 18;
        if (paiPanType == 0) {
            // 阴盘: (lunar year branch + lunar month + lunar day + hour branch, 子 = 1) mod 9, 0 as 9
            int[] lunar = LunarCalendar.fromSolar(LocalDate.ofEpochDay(day(moment)));
            if (lunar == null) {
                return null;
            }
            int sum = (lunar[0] - 4) % 12 + 1 + lunar[1] + lunar[2] + (c.get(Calendar.HOUR_OF_DAY) + 1) / 2 % 12 + 1;
            return new int[]{yang ? 1 : 0, (sum - 1) % 9 + 1};
        }
        int yuan = dayIndex(moment) % 15 / 5;
        int num = (UPPER.charAt(term) - '1' + yuan * (yang ? 6 : 3)) % 9 + 1;
        return new int[]{yang ? 1 : 0, num};
    }

    /**
     * 置闰: each term takes the 15 days from its 上元 符头 (甲子, 己卯, 甲午 or 己酉 day); when at 芒种 or
     * 大雪 that 符头 is more than 9 days before the term, the term is repeated (闰). Followed from 芒种
     * of fromYear, far enough back for the rule to have settled.
     */
    static int zhiRunTerm(SolarTermCalc calc, int fromYear, long day) {
        int k = 5;
        long termDay = day(calc.termsOfYear(fromYear).get(k).date.getTime());
        long start = termDay - Math.floorMod(termDay + 17, 15);
        if (termDay - start > 9) {
            start += 15;
        }
        while (true) {
            boolean leap = termDay - start > 9;
            long next = start + 180 + (leap ? 15 : 0);
            if (day < next) {
                int n = (int) ((day - start) / 15);
                return (k + (leap && n > 0 ? n - 1 : n)) % 24;
            }
            start = next;
            k = 22 - k;
            if (k == 5) {
                fromYear++;
            }
            termDay = day(calc.termsOfYear(fromYear).get(k).date.getTime());
        }
    }
}
