/*
 * Builds the collection query from the user id, both date fields and the name, then reloads the
 * list from its first page.
 */
package app.core;

import android.net.Uri;
import android.view.View;

import app.settings.UserSession;

import com.example.mls.mdspaipan.Us.UserNetCollectionListForm;

/**
 * Loads the first page of the collections that match the query's name and collect dates.
 */
public class QueryClickListener implements View.OnClickListener {
    private final UserNetCollectionListForm form;

    public QueryClickListener(UserNetCollectionListForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        // The name is trimmed and URI-encoded so Chinese text or '&' cannot break the parameter
        // string.
        form.extraParams = "u_id=" + UserSession.userId + "&app_flag=bz"
                + "&begin_t=" + form.dayStart(form.startTimeTextView, form.startDate, 0)
                + "&end_t=" + form.dayStart(form.endTimeTextView, form.endDate, 1)
                + "&name=" + Uri.encode(form.nameEditText.getText().toString().trim());
        // Resetting the page keeps a new query from continuing at a page of the previous one.
        form.pageNo = form.firstPageNo;
        form.reloadPage();
    }
}
