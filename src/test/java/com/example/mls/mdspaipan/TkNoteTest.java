/*
 * Follows the terms screen from the home button. It checks which activity the intent targets, the
 * start, end and one section heading of the terms text, that the private-note button starts
 * PrivateNoteForm, and that the back icon finishes the screen.
 */
package com.example.mls.mdspaipan;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TkNoteTest {

    @Test
    public void homeOpensTermsWhichShowTextOpenPrivateNoteAndClose() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tk_btn).performClick();
        // Robolectric only records the started intent, so the terms screen is built from it
        // explicitly below.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TkNote.class.getName(), started.getComponent().getClassName());

        TkNote note = Robolectric.buildActivity(TkNote.class, started).setup().get();
        String text = ((TextView) note.findViewById(R.id.tk_note1_tv)).getText().toString();
        assertTrue(text.startsWith("欢迎使用"));
        // The heading must end in a newline, which checks the line break inside the text and not
        // only the words.
        assertTrue(text.contains("1.关于应用\n"));
        assertTrue(text.endsWith("并视情况进行法律途径的处理。"));

        note.findViewById(R.id.tk_pbtn_tv).performClick();
        assertEquals(PrivateNoteForm.class.getName(),
                shadowOf(note).getNextStartedActivity().getComponent().getClassName());

        note.findViewById(R.id.activity_tk_note_view_title_back_iv).performClick();
        // Finishing is the only effect checked for the back icon.
        assertTrue(note.isFinishing());
    }
}
