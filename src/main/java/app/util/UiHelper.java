/*
 * Static helpers that build strings, either by concatenation or through a StringBuilder, then hand
 * the result to a TextView, EditText, log, dialog or callback. They also do small integer
 * arithmetic, format dates under a chosen time zone, save one boolean preference and start
 * activities. Each method stands alone and the class keeps no state of its own. Methods that take
 * a caller's StringBuilder append to it and so change it, and any text they return or show is the
 * builder's whole content, not just the newly appended part.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.callback.StringSink;
import app.convert.NumberText;
import app.format.TextFormat;
import app.group.StringGroup;
import app.model.Container;
import app.record.Record;
import app.render.Renderable;
import app.text.TextApplier;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.SelfOpForm;
import com.example.mls.mdspaipan.pp.BzShowForm;
import com.example.mls.mdspaipan.pp.SetForm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Holds only static methods and no fields, so calls share nothing beyond the objects passed in.
 */
public class UiHelper {
    public static String concat5(String str1, String str2, String str3, String str4, String str5) {
        return str1 + str2 + str3 + str4 + str5;
    }

    /**
     * A new formatter is built on every call, using the default locale and time zone, so no
     * formatter is shared between calls; an invalid pattern throws IllegalArgumentException.
     */
    public static String formatDate(String pattern, Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * Returns everything in the builder, including earlier content: a builder already holding "a",
     * with value 5 and str "x", yields "a5x".
     */
    public static String appendIntAndString(StringBuilder builder, int value, String str) {
        builder.append(value);
        builder.append(str);
        return builder.toString();
    }

    public static String appendTwo(StringBuilder builder, String str1, String str2) {
        builder.append(str1);
        builder.append(str2);
        return builder.toString();
    }

    public static String appendThree(StringBuilder builder, String str1, String str2, String str3) {
        builder.append(str1);
        builder.append(str2);
        builder.append(str3);
        return builder.toString();
    }

    /**
     * The date is rendered with the passed formatter's own pattern and time zone, then the
     * builder's full text is returned.
     */
    public static String appendFormattedDate(SimpleDateFormat sdf, Date date, StringBuilder builder) {
        builder.append(sdf.format(date));
        return builder.toString();
    }

    public static StringBuilder newBuilderIntString(int value, String str) {
        StringBuilder builder = new StringBuilder();
        builder.append(value);
        builder.append(str);
        return builder;
    }

    /**
     * The char is joined as text, not as its numeric value, so "12" with '3' parses to 123; a
     * result outside int range such as "214748364" with '8' throws NumberFormatException.
     */
    public static int parseIntWithDigit(String str, char digit) {
        return Integer.parseInt(str + digit);
    }

    /**
     * The applier runs first; the returned builder holds only prefix followed by suffix and does
     * not reflect what the applier did to the view.
     */
    public static StringBuilder applyAndBuild(TextApplier applier, TextView view, String key,
                                              String prefix, String suffix) {
        applier.apply(view, key);
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        builder.append(suffix);
        return builder;
    }

    public static StringBuilder newBuilder(String str) {
        StringBuilder builder = new StringBuilder();
        builder.append(str);
        return builder;
    }

    public static StringBuilder buildStringIntString(String str1, int value, String str2) {
        StringBuilder builder = new StringBuilder();
        builder.append(str1);
        builder.append(value);
        builder.append(str2);
        return builder;
    }

    public static StringBuilder buildMixedFive(String str1, int int1, String str2, int int2, String str3) {
        StringBuilder builder = new StringBuilder();
        builder.append(str1);
        builder.append(int1);
        builder.append(str2);
        builder.append(int2);
        builder.append(str3);
        return builder;
    }

    public static StringBuilder buildTwo(String str1, String str2) {
        StringBuilder builder = new StringBuilder();
        builder.append(str1);
        builder.append(str2);
        return builder;
    }

    public static StringBuilder buildThree(String str1, String str2, String str3) {
        StringBuilder builder = new StringBuilder();
        builder.append(str1);
        builder.append(str2);
        builder.append(str3);
        return builder;
    }

    public static StringBuilder buildFive(String str1, String str2, String str3, String str4, String str5) {
        StringBuilder builder = new StringBuilder();
        builder.append(str1);
        builder.append(str2);
        builder.append(str3);
        builder.append(str4);
        builder.append(str5);
        return builder;
    }

    /**
     * Setting the zone changes the caller's formatter for every later use; an unrecognised id
     * falls back to GMT, as TimeZone.getTimeZone does. The returned builder is empty.
     */
    public static StringBuilder setZoneNewBuilder(String timeZoneId, SimpleDateFormat sd) {
        sd.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        return new StringBuilder();
    }

    /**
     * Changes the formatter's zone the same way, then returns a builder holding value1, str,
     * value2 and label in that order, for example 3, ":", 5, "h" gives "3:5h".
     */
    public static StringBuilder setZoneAndBuild(String timeZoneId, SimpleDateFormat sd,
                                                int value1, String str, int value2, String label) {
        sd.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        StringBuilder builder = new StringBuilder();
        builder.append(value1);
        builder.append(str);
        builder.append(value2);
        builder.append(label);
        return builder;
    }

    /**
     * Color.rgb sets alpha to 255, and each component is expected in the range 0 to 255.
     */
    public static void setTextColors(int r1, int g1, int b1, TextView view1,
                                     int r2, int g2, int b2, TextView view2) {
        view1.setTextColor(Color.rgb(r1, g1, b1));
        view2.setTextColor(Color.rgb(r2, g2, b2));
    }

    /**
     * The zone is set before the time, so the field is computed in that zone; for example millis 0
     * with "GMT" and HOUR_OF_DAY gives 0. The calendar keeps both the new zone and the new time
     * after the call.
     */
    public static int getCalendarField(String timeZoneId, Calendar cal, long millis, int field) {
        cal.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        cal.setTimeInMillis(millis);
        return cal.get(field);
    }

    /**
     * commit writes synchronously and its success flag is dropped; mode is passed unchanged to
     * getSharedPreferences.
     */
    public static void savePreference(Context context, String prefsName, int mode, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, mode);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Starts cls with the given screen as its context; the three methods that follow do the same
     * and differ only in parameter type.
     */
    public static void launchMain(MainActivity activity, Class cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void launchSelfOp(SelfOpForm form, Class cls) {
        form.startActivity(new Intent(form, cls));
    }

    public static void launchBzShow(BzShowForm form, Class cls) {
        form.startActivity(new Intent(form, cls));
    }

    public static void launchSettings(SetForm form, Class cls) {
        form.startActivity(new Intent(form, cls));
    }

    /**
     * The end index is exclusive: "abcdef" with 1 and 3 appends "bc". Indices out of range throw
     * StringIndexOutOfBoundsException.
     */
    public static void appendSubstringAndString(String text, int start, int end, StringBuilder builder, String str) {
        builder.append(text.substring(start, end));
        builder.append(str);
    }

    public static void setTextConcat(String prefix, int value, TextView textView) {
        textView.setText(prefix + value);
    }

    /**
     * Subtracts the remainder of the absolute value from base: absA -7, mod 3 and base 3 give 3 -
     * 1 = 2. A mod of 0 throws ArithmeticException.
     */
    public static int computeOffset(int absA, int mod, int base) {
        return base - (Math.abs(absA) % mod);
    }

    public static void logConcat(String prefix, int value, String tag) {
        Log.v(tag, prefix + value);
    }

    /**
     * The int sum can wrap before % is applied, and % keeps the sign of the dividend: 2 + 3 - 10
     * with mod 4 gives -5 % 4 = -1.
     */
    public static int sumMod(int a, int b, int c, int mod) {
        return (a + b + c) % mod;
    }

    public static void setTextPair(String s1, String s2, TextView textView) {
        textView.setText(s1 + s2);
    }

    /**
     * Stores the finished item, then returns a fresh Item bound to outer, so a single call both
     * keeps one entry and starts the next.
     */
    public static Container.Item addAndCreateInner(ArrayList list, Container.Item item,
                                                   Container outer) {
        list.add(item);
        return outer.new Item();
    }

    public static void logPair(String s1, String s2, String tag) {
        Log.v(tag, s1 + s2);
    }

    /**
     * The collector is an inner instance tied to group, and the four strings are added in argument
     * order.
     */
    public static StringGroup.Collector createAndFill(StringGroup group, String s1, String s2, String s3, String s4) {
        StringGroup.Collector collector = group.new Collector();
        collector.add(s1);
        collector.add(s2);
        collector.add(s3);
        collector.add(s4);
        return collector;
    }

    /**
     * The view shows the whole builder. The int returned is only sum + value and has nothing to do
     * with the text.
     */
    public static int appendSetTextSum(StringBuilder builder, String str, TextView textView,
                                       int sum, int value) {
        builder.append(str);
        textView.setText(builder.toString());
        return sum + value;
    }

    /**
     * Adds the given record to the list and returns a new, empty Record.
     */
    public static Record addAndCreateRecord(List list, Record item) {
        list.add(item);
        return new Record();
    }

    public static void setTextTriple(String s1, String s2, String s3, TextView textView) {
        textView.setText(s1 + s2 + s3);
    }

    /**
     * The arithmetic is done before conversion: 5 + 2 - 3 passes 4 to NumberText.toText.
     */
    public static String formatDelta(int a, int b, int c) {
        return NumberText.toText(a + b - c);
    }

    /**
     * The formatted pair comes first, then str1 and str2, and the view receives the builder's
     * entire content.
     */
    public static void appendEncodedAndSetText(String part1, String part2, StringBuilder builder,
                                               String str1, String str2, TextView textView) {
        builder.append(TextFormat.format(part1, part2));
        builder.append(str1);
        builder.append(str2);
        textView.setText(builder.toString());
    }

    /**
     * The ints are added before appending, so 2 and 3 append "5", not "23".
     */
    public static String appendSum(int a, int b, StringBuilder builder) {
        builder.append(a + b);
        return builder.toString();
    }

    /**
     * The double is appended in Double.toString form, so 1.0 shows as "1.0".
     */
    public static void appendDoubleAndSet(StringBuilder builder, double value, TextView textView) {
        builder.append(value);
        textView.setText(builder.toString());
    }

    public static String appendSumAndString(int a, int b, StringBuilder builder, String str) {
        builder.append(a + b);
        builder.append(str);
        return builder.toString();
    }

    public static void appendIntToEdit(StringBuilder builder, int value, EditText editText) {
        builder.append(value);
        editText.setText(builder.toString());
    }

    /**
     * Capacity only presizes the builder and never limits or truncates the result.
     */
    public static String buildIntStringInt(int capacity, String str, int value) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(str);
        builder.append(value);
        return builder.toString();
    }

    public static void appendIntAndSet(StringBuilder builder, int value, TextView textView) {
        builder.append(value);
        textView.setText(builder.toString());
    }

    public static String buildCapacityFive(int capacity, String str1, int value1,
                                           String str2, int value2) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(str1);
        builder.append(value1);
        builder.append(str2);
        builder.append(value2);
        return builder.toString();
    }

    public static void appendIntAndLog(StringBuilder builder, int value, String tag) {
        builder.append(value);
        Log.v(tag, builder.toString());
    }

    public static String buildCapacityTwo(int capacity, String str1, String str2) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(str1);
        builder.append(str2);
        return builder.toString();
    }

    /**
     * Returns nothing; the caller reads the result from its own builder.
     */
    public static void appendIntStringIntString(StringBuilder builder, int value1, String str1,
                                                int value2, String str2) {
        builder.append(value1);
        builder.append(str1);
        builder.append(value2);
        builder.append(str2);
    }

    /**
     * trim removes leading and trailing characters up to and including the space character, but
     * not inner ones.
     */
    public static String getTrimmedEditText(EditText editText) {
        String text = editText.getEditableText().toString();
        text = text.trim();
        return text;
    }

    public static void appendIntStringAndSet(StringBuilder builder, int value, String str, TextView textView) {
        builder.append(value);
        builder.append(str);
        textView.setText(builder.toString());
    }

    /**
     * Evaluated as (a - b) + c before %: 10, 3, 2 with mod 7 give 2, while 1, 5, 0 with mod 7 give
     * -4, because the sign follows the dividend.
     */
    public static int diffMod(int a, int b, int c, int mod) {
        return (a - b + c) % mod;
    }

    public static void appendAndSet(StringBuilder builder, String str, TextView textView) {
        builder.append(str);
        textView.setText(builder.toString());
    }

    public static String getTrimmedViewText(TextView textView) {
        String text = textView.getText().toString();
        text = text.trim();
        return text;
    }

    public static void appendAndLog(StringBuilder builder, String str, String tag) {
        builder.append(str);
        Log.v(tag, builder.toString());
    }

    public static String appendRendered(Renderable source, StringBuilder builder) {
        builder.append(source.render());
        return builder.toString();
    }

    /**
     * Math.round on a double returns a long and rounds halves upward: (2.5 - 1.0) * 1 gives 2, and
     * -0.5 gives 0.
     */
    public static long roundScaled(double offsetSec, double maxSec, double scale) {
        return Math.round((offsetSec - maxSec) * scale);
    }

    public static String concatInt(String str, int value) {
        return str + value;
    }

    /**
     * m1 + m2 is added as ints before appending: 4 and 5 append "9". n is appended on its own.
     */
    public static void appendSeven(StringBuilder builder, String s1, String s2, int n, String s3,
                                   int m1, int m2) {
        builder.append(s1);
        builder.append(s2);
        builder.append(n);
        builder.append(s3);
        builder.append(m1 + m2);
    }

    public static String appendSubstring(String text, int start, int end, StringBuilder builder) {
        builder.append(text.substring(start, end));
        return builder.toString();
    }

    public static void appendPairAndSet(StringBuilder builder, String str1, String str2,
                                        TextView textView) {
        builder.append(str1);
        builder.append(str2);
        textView.setText(builder.toString());
    }

    public static String appendSubAndString(String text, int start, int end, StringBuilder builder,
                                            String str) {
        builder.append(text.substring(start, end));
        builder.append(str);
        return builder.toString();
    }

    public static void appendPairToCallback(StringBuilder builder, String str1, String str2,
                                            StringSink callback) {
        builder.append(str1);
        builder.append(str2);
        callback.accept(builder.toString());
    }

    /**
     * The fragment is joined through its toString.
     */
    public static String concatFragment(String str1, Fragment fragment, String str2) {
        return str1 + fragment + str2;
    }

    public static void appendFour(StringBuilder builder, String s1, String s2, String s3, String s4) {
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
        builder.append(s4);
    }

    public static String concatTwo(String s1, String s2) {
        return s1 + s2;
    }

    /**
     * Only the view's text is trimmed, not value: view text " ab " matches "ab", but "ab" does not
     * match " ab". A null value gives false.
     */
    public static boolean isTextEqual(TextView textView, String value) {
        return textView.getText().toString().trim().equals(value);
    }

    public static String concatWithInt(String s1, String s2, int value) {
        return s1 + s2 + value;
    }

    /**
     * Returns the dialog builder from setMessage, so the caller can keep chaining calls on it.
     */
    public static AlertDialog.Builder setDialogMessage(StringBuilder builder, String str,
                                                       AlertDialog.Builder alertDialogBuilder) {
        builder.append(str);
        return alertDialogBuilder.setMessage(builder.toString());
    }

    /**
     * Concatenation runs left to right on a String, so the ints become text and are not added:
     * "a", "b", 1, "c", 2 give "ab1c2".
     */
    public static String concatMixed(String s1, String s2, int n1, String s3, int n2) {
        return s1 + s2 + n1 + s3 + n2;
    }

    public static Container.Entry addAndCreateEntry(ArrayList list, Container.Entry item,
                                                    Container outer) {
        list.add(item);
        return outer.new Entry();
    }

    public static String concatLong(String s1, String s2, long value) {
        return s1 + s2 + value;
    }

    /**
     * Multiplies first, then divides with truncation toward zero: 7, 3, 2, 1 give 21 / 2 + 1 = 11.
     * The product can wrap, and c of 0 throws ArithmeticException.
     */
    public static int scaleAdd(int a, int b, int c, int d) {
        return (a * b) / c + d;
    }

    public static String concatThree(String s1, String s2, String s3) {
        return s1 + s2 + s3;
    }

    public static String concatFour(String s1, String s2, String s3, String s4) {
        return s1 + s2 + s3 + s4;
    }

    /** Sets the check of a settings screen's control to its loaded value and returns the control. */
    public static CompoundButton check(Activity activity, int id, boolean on) {
        // The found view is cast to CompoundButton, so an id for a different view type throws
        // ClassCastException, and a missing id leads to a NullPointerException on the next line.
        CompoundButton button = activity.findViewById(id);
        button.setChecked(on);
        return button;
    }
}
