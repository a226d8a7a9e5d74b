package app.settings;

/**
 * Set before the settings screen opens: whether it was opened from the bazi chart.
 */
public class FormSettings {
    public static boolean fromPp;
}
