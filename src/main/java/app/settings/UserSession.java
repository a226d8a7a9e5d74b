package app.settings;

/**
 * The signed-in user. Sign-in is the account stand-in's (stubs/account), which counts the user as
 * signed in: user 1, whose network collection the backend stand-in holds.
 */
public class UserSession {
    public static int userId = 1;
}
