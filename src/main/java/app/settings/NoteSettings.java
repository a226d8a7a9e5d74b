package app.settings;

/** Which kind of note NoteForm opens, set by the screen that starts it. */
public class NoteSettings {
    public static String noteType = "";
}
