/*
 * Subclasses call sendRequest with a request code. It shows an optional progress dialog, calls
 * onRequestStart, then posts the params on a new thread and hands the outcome back through
 * runOnUiThread. There, responseText is set before onRequestSuccess or onRequestFailed runs, and
 * onRequestEnd follows whichever of the two ran.
 */
package paipan.app.lib.core.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An Activity that posts "k=v&..." params to the server. The reply runs the callbacks on the main
 * thread: responseText holds its body, or null when the request failed.
 */
public abstract class BaseNetActivity extends Activity {
    public NetConfig netConfig;
    public String responseText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is built in onCreate because NetConfig reads shared preferences through the
        // Context, so it is null before then.
        netConfig = new NetConfig(this);
    }

    public void onRequestStart(int requestCode) {
    }

    public void onRequestEnd(int requestCode) {
    }

    public abstract void onRequestSuccess(int requestCode);

    public abstract void onRequestFailed(int requestCode);

    /**
     * A null progressMessage sends without a progress dialog.
     */
    public void sendRequest(final int requestCode, final String url, final String params, String progressMessage) {
        // The dialog is created on the calling thread before the worker starts, so sendRequest has
        // to be called from the main thread whenever a message is given.
        final ProgressDialog dialog = progressMessage == null ? null : ProgressDialog.show(this, "", progressMessage);
        onRequestStart(requestCode);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setDoOutput(true);
                    // Writing a body makes this a POST. The params go out as UTF-8 bytes,
                    // unchanged.
                    connection.getOutputStream().write(params.getBytes("UTF-8"));
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // The loop copies until read returns -1 at the end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    text = out.toString("UTF-8");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final String reply = text;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // responseText is set before the callbacks so they read this reply. An
                        // empty body gives "" rather than null, so it counts as success.
                        responseText = reply;
                        if (reply == null) {
                            onRequestFailed(requestCode);
                        } else {
                            onRequestSuccess(requestCode);
                        }
                        onRequestEnd(requestCode);
                    }
                });
            }
        }).start();
    }
}
