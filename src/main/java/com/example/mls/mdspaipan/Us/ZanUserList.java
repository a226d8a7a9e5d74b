package com.example.mls.mdspaipan.Us;

import android.app.Activity;

/** Another screen of the app; its contents are not part of this code. */
public class ZanUserList extends Activity {
}
