/*
 * Listener that opens the 五运 form for the held SimpleAnalysizeView, through its static method,
 * whenever the view is tapped.
 */
package paipan.shared.app.core.liunian;

import android.view.View;

import com.example.mls.mdspaipan.liunian.SimpleAnalysizeView;

public class WuyunOtherClickListener implements View.OnClickListener {
    final SimpleAnalysizeView activity;

    public WuyunOtherClickListener(SimpleAnalysizeView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SimpleAnalysizeView.openWuyunForm(activity);
    }
}
