package com.example.mls.mdspaipan.pp;

import android.app.Activity;

/** Another screen of the app; its contents are not part of this code. */
public class NoteForm extends Activity {
}
