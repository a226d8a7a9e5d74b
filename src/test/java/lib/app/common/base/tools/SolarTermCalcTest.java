/*
 * Checks that termsOfYear gives the 24 terms counted from that year's spring equinox, each within
 * two minutes of its time in China.
 */
package lib.app.common.base.tools;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SolarTermCalcTest {

    private static void assertNear(String chinaTime, SolarTerm term) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The expected China wall time is parsed as GMT, so term.date must equal that wall time
        // read as GMT; 120000 ms is the two-minute bound.
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        long off = term.date.getTime() - f.parse(chinaTime).getTime();
        assertTrue(chinaTime + " off by " + off / 1000 + " s", Math.abs(off) < 120000);
    }

    @Test
    public void termsStartAtSpringEquinoxInChinaTime() throws Exception {
        List<SolarTerm> y2023 = new SolarTermCalc().termsOfYear(2023);
        assertEquals(24, y2023.size());
        assertNear("2023-03-21 05:24", y2023.get(0));
        // Index 21 (立春) and index 23 (惊蛰) fall in the next calendar year; index 18 of 1900 is the
        // December solstice.
        assertNear("2024-02-04 16:27", y2023.get(21));
        assertNear("2024-03-05 10:22", y2023.get(23));
        assertNear("1900-12-22 14:41", new SolarTermCalc().termsOfYear(1900).get(18));
    }
}
