package app.settings;

/**
 * The mode the note editor opens in, set just before it is started.
 */
public class UserNoteSettings {
    public static int editMode;
}
