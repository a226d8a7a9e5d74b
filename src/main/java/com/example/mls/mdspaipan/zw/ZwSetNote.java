package com.example.mls.mdspaipan.zw;

import android.app.Activity;

/** Another screen of the app; its contents are not part of this code. */
public class ZwSetNote extends Activity {
}
