/*
 * Click handler that either closes the activity or, once an access check passes, refreshes the
 * auth state and acts on its type. Types 0 and 2 go to their own AuthState handlers, and any other
 * type opens BzShowForm.
 */
package app.sellatec.settings;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.sellatec.auth.AccessCheck;
import app.sellatec.auth.AuthState;

import com.example.mls.mdspaipan.pp.BzShowForm;
import com.example.mls.mdspaipan.qm.QmActivity;

public class QmActivityStartListener implements View.OnClickListener {
    public final QmActivity activity;

    public QmActivityStartListener(QmActivity qmActivity) {
        this.activity = qmActivity;
    }

    @Override
    public void onClick(View view) {
        // When shouldFinish is set, the activity finishes and the access check is skipped.
        if (this.activity.shouldFinish) {
            this.activity.finish();
            return;
        }

        // If AccessCheck.isAllowed returns false, the click has no effect.
        if (AccessCheck.isAllowed(this.activity)) {
            AuthState.refresh(this.activity);

            Log.v("test", "checkAuth " + AuthState.authType);

            int authType = AuthState.authType;
            boolean flag = false;
            // flag stays false for types 0 and 2, so only the remaining types start BzShowForm.
            if (authType == 0) {
                AuthState.handleTypeZero(this.activity);
            } else if (authType == 2) {
                AuthState.handleTypeTwo(this.activity);
            } else { // 其他类型直接打开排盘页
                flag = true;
            }

            if (flag) {
                Intent intent = new Intent(this.activity, BzShowForm.class);
                intent.putExtra("from_qm", true);

                this.activity.startActivity(intent);
            }
        }
    }
}
