package com.example.mls.mdspaipan.daliuren;

import android.app.Activity;

/** Another screen of the app; its contents are not part of this code. */
public class DaliurenForm extends Activity {
}
