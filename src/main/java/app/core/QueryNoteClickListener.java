/*
 * Toggles the query panel; GONE rather than INVISIBLE lets the list take over its space while
 * hidden.
 */
package app.core;

import android.view.View;

import com.example.mls.mdspaipan.Us.UserNetCollectionListForm;

/**
 * Shows or hides the query panel.
 */
public class QueryNoteClickListener implements View.OnClickListener {
    private final UserNetCollectionListForm form;

    public QueryNoteClickListener(UserNetCollectionListForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        form.queryLayout.setVisibility(form.queryLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
