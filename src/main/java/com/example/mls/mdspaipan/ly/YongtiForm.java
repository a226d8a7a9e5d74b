package com.example.mls.mdspaipan.ly;

import android.app.Activity;

/** Another screen of the app; its contents are not part of this code. */
public class YongtiForm extends Activity {
}
