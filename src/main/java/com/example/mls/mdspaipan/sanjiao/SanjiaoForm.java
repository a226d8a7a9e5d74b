package com.example.mls.mdspaipan.sanjiao;

import android.app.Activity;

/** Another screen of the app; its contents are not part of this code. */
public class SanjiaoForm extends Activity {
}
