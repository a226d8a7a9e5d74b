package app.sellatec.auth;

import android.app.Activity;
import android.app.AlertDialog;

import account.AccountStub;

/**
 * The user's standing with the account service: 0 not signed in, 1 member, 2 signed in without
 * membership.
 */
public class AuthState {
    public static int authType = 0;

    public static void refresh(Activity activity) {
        authType = !AccountStub.signedIn ? 0 : AccountStub.member ? 1 : 2;
    }

    public static void handleTypeZero(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("此功能需要注册并登录后才能使用。").setPositiveButton("确定", null).show();
    }

    public static void handleTypeTwo(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("会员专属功能，试用期已结束，请升级为会员后使用。").setPositiveButton("确定", null).show();
    }
}
