package app.shared.core.lib.state;

/**
 * The signed-in user; sign-in is not rebuilt here, so there is none.
 */
public class AppState {
    public static String currentId() {
        return "";
    }
}
