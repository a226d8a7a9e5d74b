/*
 * Listener that closes the held SimpleAnalysizeView through its static close method whenever the
 * view is tapped.
 */
package paipan.shared.app.core.liunian;

import android.view.View;

import com.example.mls.mdspaipan.liunian.SimpleAnalysizeView;

public class ShenshaOtherClickListener implements View.OnClickListener {
    final SimpleAnalysizeView activity;

    public ShenshaOtherClickListener(SimpleAnalysizeView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SimpleAnalysizeView.close(activity);
    }
}
