package com.example.mls.mdspaipan;

import android.app.Activity;

/** Another screen of the app; its contents are not part of this code. */
public class SelfOpForm extends Activity {
}
