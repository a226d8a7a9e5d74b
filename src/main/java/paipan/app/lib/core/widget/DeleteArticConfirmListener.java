/*
 * This is the confirm action of the delete prompt. Whichever button it is set on, it asks the
 * ArticShow screen it holds to request the deletion.
 */
package paipan.app.lib.core.widget;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.ArticShow;

public class DeleteArticConfirmListener implements DialogInterface.OnClickListener {
    private final ArticShow show;

    public DeleteArticConfirmListener(ArticShow show) {
        this.show = show;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ArticShow.requestDelete(show);
    }
}
