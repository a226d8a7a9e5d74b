/*
 * Pins the results of small UiHelper helpers with concrete inputs. It covers builder appends and
 * concatenation, integer arithmetic, TextView text reads and writes, time-zone-aware formatting
 * and calendar reads, and a preference write.
 */
package app.util;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UiHelperTest {

    @Test
    public void helpersBuildTextAndNumbersAsDocumented() {
        // The same builder is passed to the next two calls, so each result includes the earlier
        // appends.
        StringBuilder builder = UiHelper.newBuilder("a");
        assertEquals("a5", UiHelper.appendSum(2, 3, builder));
        // Appends the substring of bcde from 1 to 3 (cd) and then the trailing string to the
        // existing a5.
        assertEquals("a5cd!", UiHelper.appendSubAndString("bcde", 1, 3, builder, "!"));
        assertEquals("ab3", UiHelper.concatWithInt("a", "b", 3));
        assertEquals("ab1c2", UiHelper.concatMixed("a", "b", 1, "c", 2));
        assertEquals(123, UiHelper.parseIntWithDigit("12", '3'));
        assertEquals(3, UiHelper.computeOffset(-7, 5, 5));
        assertEquals(-2, UiHelper.diffMod(2, 5, 1, 12));
        assertEquals(11, UiHelper.scaleAdd(7, 3, 2, 1));
        assertEquals(2, UiHelper.roundScaled(10.5, 10, 3));
        assertEquals("6", UiHelper.formatDelta(5, 3, 2));

        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // Sets the view's text to the two strings joined.
        UiHelper.setTextPair("x", "y", view);
        assertEquals("xy", view.getText().toString());
        // The trim is checked against this padded text, while isTextEqual compares the text
        // without trimming it.
        view.setText("  v ");
        assertEquals("v", UiHelper.getTrimmedViewText(view));
        assertTrue(UiHelper.isTextEqual(view, "v"));
        assertFalse(UiHelper.isTextEqual(view, " v"));

        SimpleDateFormat format = new SimpleDateFormat("HH");
        // Besides returning the joined text, this sets GMT+8 on the passed format, so epoch 0 then
        // formats as hour 08.
        StringBuilder zoned = UiHelper.setZoneAndBuild("GMT+8", format, 3, ":", 5, "h");
        assertEquals("3:5h", zoned.toString());
        assertEquals("08", format.format(new java.util.Date(0)));
        // Reads the hour field at time 0 in GMT+8, which is 8.
        assertEquals(8, UiHelper.getCalendarField("GMT+8", Calendar.getInstance(), 0, Calendar.HOUR_OF_DAY));

        // Writes boolean key k to the preference file p, which is then read back directly.
        UiHelper.savePreference(RuntimeEnvironment.getApplication(), "p", 0, "k", true);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("p", 0).getBoolean("k", false));
    }
}
