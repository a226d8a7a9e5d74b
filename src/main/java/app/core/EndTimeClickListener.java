/*
 * Opens the form's date picker on endDate, showing the choice in endTimeTextView, which the query
 * button later reads.
 */
package app.core;

import android.view.View;

import com.example.mls.mdspaipan.Us.UserNetCollectionListForm;

/**
 * Picks the end date of the collection query.
 */
public class EndTimeClickListener implements View.OnClickListener {
    private final UserNetCollectionListForm form;

    public EndTimeClickListener(UserNetCollectionListForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        form.pickDate(form.endDate, form.endTimeTextView);
    }
}
