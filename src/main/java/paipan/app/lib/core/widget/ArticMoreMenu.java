/*
 * Inflates the article menu layout into a focusable, full-width popup. Its delete row dismisses
 * the popup and then passes the tap on. The caller shows the popup through popupWindow.
 */
package paipan.app.lib.core.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.mls.mdspaipan.R;

/**
 * The article screen's bottom menu; a tap on an item closes it and goes to the listener.
 */
public class ArticMoreMenu {
    public Activity activity;
    public PopupWindow popupWindow;

    public ArticMoreMenu(Activity activity, final View.OnClickListener listener) {
        this.activity = activity;
        View view = activity.getLayoutInflater().inflate(R.layout.artic_more_menu, null);
        // The final true makes the popup focusable, so it takes touches and the back press while
        // shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.findViewById(R.id.arctic_show_bottom_delete_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the popup is dismissed first, the listener runs with the menu already
                // gone. The listener receives the delete row's view.
                popupWindow.dismiss();
                listener.onClick(v);
            }
        });
    }
}
