package com.example.mls.mdspaipan.wuyun;

import android.app.Activity;

/** Another screen of the app; its contents are not part of this code. */
public class WuyunForm extends Activity {
}
