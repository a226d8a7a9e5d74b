package app.convert;

/** Turns numbers into display text. */
public class NumberText {
    public static String toText(int value) {
        return String.valueOf(value);
    }
}
