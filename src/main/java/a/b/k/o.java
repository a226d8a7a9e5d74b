package a.b.k;

import android.content.Context;
import android.widget.Toast;

public class o {

    /** Shows a short prompt. */
    public static void b(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
