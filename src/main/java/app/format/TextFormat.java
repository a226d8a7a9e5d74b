package app.format;

/** Joins two parts of a text. */
public class TextFormat {
    public static String format(String part1, String part2) {
        return part1 + part2;
    }
}
