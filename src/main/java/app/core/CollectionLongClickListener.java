/*
 * Handles a long press on a row of the network collection list. It confirms with a dialog, then
 * has the form post a delete for that collection's id and the current user.
 */
package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import app.settings.UserSession;

import com.example.mls.mdspaipan.Us.UserNetCollectionListForm;

/**
 * A long press on a collection asks, then sends its delete; the list reads the reply in viewMode 1.
 */
public class CollectionLongClickListener implements AdapterView.OnItemLongClickListener {
    private final UserNetCollectionListForm form;

    public CollectionLongClickListener(UserNetCollectionListForm form) {
        this.form = form;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // A row with no item returns false, so the press is not consumed.
        final UserValue value = (UserValue) form.getItem(position);
        if (value == null) {
            return false;
        }
        new AlertDialog.Builder(form).setMessage("删除此收藏").setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // selectedIndex and viewMode are set before the request so the form can
                        // tell, from its reply, which row was deleted.
                        form.selectedIndex = position;
                        form.viewMode = 1;
                        form.sendRequest(1, form.netConfig.serverUrl + "/mdss/collection/DeleteACollection",
                                "u_id=" + UserSession.userId + "&c_id=" + value.id, "正在提交...");
                    }
                }).show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
