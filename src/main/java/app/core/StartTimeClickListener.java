/*
 * Opens the form's date picker on startDate, showing the choice in startTimeTextView, which the
 * query button later reads.
 */
package app.core;

import android.view.View;

import com.example.mls.mdspaipan.Us.UserNetCollectionListForm;

/**
 * Picks the start date of the collection query.
 */
public class StartTimeClickListener implements View.OnClickListener {
    private final UserNetCollectionListForm form;

    public StartTimeClickListener(UserNetCollectionListForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        form.pickDate(form.startDate, form.startTimeTextView);
    }
}
