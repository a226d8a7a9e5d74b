// Stand-in for the app's account service: sign-in and membership (see README, Stand-ins).
package account;

/**
 * Stand-in for the app's account service (sign-in and membership), which cannot be had here: the user
 * counts as signed in on a trial and is never a member. Only test code may set member.
 */
public class AccountStub {
    public static boolean signedIn = true;
    public static boolean member = false;
}
