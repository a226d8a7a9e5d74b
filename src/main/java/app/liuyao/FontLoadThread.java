package app.liuyao;

import com.example.mls.mdspaipan.ly.ShowLiuYaoForm;

/**
 * Asks the screen's handler, off the UI thread, to apply the stored font scale (message 111).
 */
public class FontLoadThread extends Thread {
    public final ShowLiuYaoForm activity;

    public FontLoadThread(ShowLiuYaoForm showLiuYaoForm) {
        this.activity = showLiuYaoForm;
    }

    @Override
    public void run() {
        this.activity.handler.sendEmptyMessage(111);
    }
}
