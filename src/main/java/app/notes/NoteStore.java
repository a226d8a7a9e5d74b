package app.notes;

/**
 * Where favourites are kept: on the server or locally, own or shared. None is set until the user
 * picks one.
 */
public class NoteStore {
    public static boolean serverStore;
    public static boolean serverShared;
    public static boolean localStore;
    public static boolean localShared;
}
