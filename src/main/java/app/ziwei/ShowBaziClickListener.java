package app.ziwei;

import android.content.Intent;
import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;
import com.example.mls.mdspaipan.zw.ZwView;

/**
 * Opens the bazi chart of the same birth (RecordState still holds it).
 */
public class ShowBaziClickListener implements View.OnClickListener {
    public final ZwView activity;

    public ShowBaziClickListener(ZwView zwView) {
        this.activity = zwView;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, BzShowForm.class));
    }
}
