package com.example.mls.mdspaipan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import backend.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * The start: runs the app under Robolectric as a user would.
 * mvn -q test -Dtest=AppStart [-Dactivity=pkg.Screen] [-Dsteps="id=text;id;@positive;back"]
 * A step "id=text" types into the view with that id, "id" taps it, "@positive"/"@negative" taps a
 * button of the dialog on top, "back" presses back, "stop" stops the backend stand-in. Then the
 * visible texts of the screen on top are printed and a picture of it is written to
 * target/screen.png. A screen that closes gives way to the one below it. The backend stand-in serves target/backend.json on its port, or on a free one
 * when that is taken. A step "id#3" taps item 3 of a list (chooses it in a spinner), "id#~3"
 * long-presses it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class AppStart {

    @Test
    public void run() throws Exception {
        BackendStub backend;
        try {
            // Tries the fixed port first.
            backend = new BackendStub(new File("target"), BackendStub.PORT);
        } catch (BindException e) {
            // Port 0 takes any free port. Its URL is stored as server_url in app_set so the app
            // talks to this instance rather than the fixed port.
            backend = new BackendStub(new File("target"), 0);
            RuntimeEnvironment.getApplication().getSharedPreferences("app_set", 0).edit()
                    .putString("server_url", backend.url()).commit();
        }
        // Holds the controllers of the screens under the top one, most recent first.
        Deque<ActivityController<? extends Activity>> below = new ArrayDeque<>();
        String name = System.getProperty("activity", MainActivity.class.getName());
        ActivityController<? extends Activity> shown =
                Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup();
        Activity top = shown.get();
        String steps = System.getProperty("steps", "");
        // Empty pieces are skipped, so an unset property or a trailing ';' runs no step.
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            // The latest dialog is fetched again before every step; back cancels it only while it
            // is showing and otherwise goes to the activity.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (step.equals("back") && dialog != null && dialog.isShowing()) {
                dialog.cancel();
            } else if (step.equals("back")) {
                top.onBackPressed();
            } else if (step.equals("stop")) {
                backend.stop();
            } else if (step.startsWith("@") && dialog instanceof AlertDialog) {
                ((AlertDialog) dialog).getButton(step.equals("@positive")
                        ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            } else {
                // Splits only at the first '=', so the typed text may itself contain '='. The id
                // part is then split at '#' for list items.
                String[] parts = step.split("=", 2);
                String[] item = parts[0].split("#", 2);
                // The id is looked up by resource name in the app's package; a name that leads to
                // no view fails at the null check below.
                int id = top.getResources().getIdentifier(item[0], "id", top.getPackageName());
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                // A dialog or popup is searched only while it is showing and only if it holds the
                // id; otherwise the activity's view is used.
                View view = dialog != null && dialog.isShowing() && dialog.findViewById(id) != null
                        ? dialog.findViewById(id) : popup != null && popup.isShowing()
                        && popup.getContentView().findViewById(id) != null
                        ? popup.getContentView().findViewById(id) : top.findViewById(id);
                if (view == null) {
                    throw new IllegalArgumentException("no view " + parts[0]);
                }
                if (item.length == 2) {
                    AdapterView<?> list = (AdapterView<?>) view;
                    // Removing '~' makes #~3 and #3 the same position; the position is also passed
                    // as the item id.
                    int position = Integer.parseInt(item[1].replace("~", ""));
                    // Builds a fresh row from the adapter, with no view to reuse, so the click
                    // listeners receive a real child view.
                    View row = list.getAdapter().getView(position, null, list);
                    if (item[1].startsWith("~")) {
                        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
                    } else if (list instanceof Spinner) {
                        list.setSelection(position);
                    } else {
                        list.performItemClick(row, position, position);
                    }
                } else if (parts.length == 2) {
                    ((EditText) view).setText(parts[1]);
                } else {
                    view.performClick();
                }
            }
            // Waiting after every step lets replies and dialogs from background requests land
            // before the next step looks for views.
            settle();
            Intent next = shadowOf(top).getNextStartedActivity();
            // Only an intent with an explicit component is followed. The new activity is built
            // with that same intent, so its extras arrive, and the old controller goes on the
            // stack.
            if (next != null && next.getComponent() != null) {
                below.push(shown);
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup();
                top = shown.get();
                settle();
            }
            // A finishing top is replaced by the screen below, paused and resumed to bring it
            // back. This repeats while that screen is finishing too; with an empty stack the
            // finished screen stays on top and is reported as finished.
            while (top.isFinishing() && !below.isEmpty()) {
                shown = below.pop().pause().resume();
                top = shown.get();
            }
        }
        idleMainLooper();
        System.out.println("== " + top.getClass().getSimpleName() + (top.isFinishing() ? " (finished)" : ""));
        View root = top.getWindow().getDecorView();
        print(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog replaces the activity's decor as the root, so the picture shows the
        // dialog.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            root = dialog.getWindow().getDecorView();
            print(root);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Bitmap.createBitmap rejects a zero width or height, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        // Fills the picture with white so transparent areas are not left black.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: target/screen.png");
        backend.stop();
    }

    /** Runs the main looper until no request is waiting behind a progress dialog (5 s at most). */
    private static void settle() throws InterruptedException {
        // Each round idles before and after the sleep, so work that background threads post during
        // the pause runs before the dialog is checked.
        for (int i = 0; i < 25; i++) {
            idleMainLooper();
            Thread.sleep(200);
            idleMainLooper();
            if (!(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing())) {
                return;
            }
        }
    }

    private static void print(View view) {
        // A view that is not visible is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A view with no id is printed with an empty name before the colon.
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            System.out.println(id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
