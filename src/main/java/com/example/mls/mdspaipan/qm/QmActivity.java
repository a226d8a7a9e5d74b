/*
 * Shows a qimen ju. onCreate wires the buttons, reads any ju passed in the intent into QmStateJson
 * and picks the start moment from RecordState's solar date or from now(), then starts
 * QmActivityWorkerThread. runWorker loads QmSettings and the font scale, then, on the UI thread,
 * shows the passed ju or starts a QmLaunchTask for the moment. Refresh, and confirming changed
 * settings on resume, launch again. Share and print send the text that show last built.
 */
package com.example.mls.mdspaipan.qm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;
import android.widget.TextView;

import app.core.RecordState;
import app.sellatec.QmLaunchTask;
import app.sellatec.settings.*;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Us.UserNetCollectionListForm;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Qimen screen: shows the ju (阳遁/阴遁 and number) of a saved record or of a moment, held as China
 * time written as GMT millis.
 */
public class QmActivity extends Activity {
    public boolean shouldFinish = false;
    public QmLaunchTask launchTask = null;
    public long moment;
    /**
     * Null until runWorker's UI step assigns it, so onResume asks about changed settings only
     * after the first load.
     */
    public QmSettings settings = null;
    public TextView juView;
    /**
     * Empty until show runs; share and print use it as it stands at the click.
     */
    public String chart = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qm);
        juView = findViewById(R.id.qm_ju_tv);
        findViewById(R.id.qm_start_btn).setOnClickListener(new QmActivityStartListener(this));
        findViewById(R.id.qm_launch_btn).setOnClickListener(new QmActivityLaunchListener(this));
        findViewById(R.id.qm_refresh_btn).setOnClickListener(new QmActivityRefreshListener(this));
        findViewById(R.id.qm_menu_btn).setOnClickListener(new QmActivityMenuListener(this));
        findViewById(R.id.qm_open_btn).setOnClickListener(new QmActivityOpenListener(this));
        findViewById(R.id.qm_help_btn).setOnClickListener(new QmActivityHelpListener(this));
        findViewById(R.id.qm_share_btn).setOnClickListener(new QmActivityShareListener(this));
        findViewById(R.id.qm_print_btn).setOnClickListener(new QmActivityPrintListener(this));

        shouldFinish = getIntent().getBooleanExtra("from_bz", false);
        // Both are -1 when the extras are absent; runWorker shows a ju directly only when qmNum >
        // 0.
        QmStateJson.qmNum = getIntent().getIntExtra("qm_num", -1);
        QmStateJson.qmYang = getIntent().getIntExtra("qm_yy", -1);
        moment = now();
        // A positive solarYear means a record is loaded. Its month is 1-based, hence the -1, and
        // an unknown hour becomes 00:00. Building in GMT after clear() keeps the fields unshifted,
        // the same form now() gives, e.g. 2020-03-05 10:30 becomes the GMT millis of that wall
        // time.
        if (RecordState.solarYear > 0) {
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            c.clear();
            c.set(RecordState.solarYear, RecordState.solarMonth - 1, RecordState.solarDay,
                    RecordState.hourUnknown ? 0 : RecordState.hour, RecordState.minute);
            moment = c.getTimeInMillis();
        }
        new QmActivityWorkerThread(this).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (QmSettings.changed && settings != null) {
            new AlertDialog.Builder(this).setMessage("奇门设置已改变，是否重新起局？")
                    .setPositiveButton("确定", new QmActivityConfirmListener(this))
                    .setNegativeButton("取消", new QmActivityDismissListener(this)).show();
        }
    }

    /**
     * Adds the raw GMT+8 offset (28,800,000 ms), so reading the result as GMT gives China
     * wall-clock time; the raw offset takes no daylight saving.
     */
    static long now() {
        return System.currentTimeMillis() + TimeZone.getTimeZone("GMT+8").getRawOffset();
    }

    /**
     * Settings and font scale load on the calling thread; views and a.settings are touched only
     * inside runOnUiThread.
     */
    public static void runWorker(final QmActivity a) {
        final QmSettings loaded = new QmSettings(a);
        loaded.load();
        FontScaleUtil.fontScale = FontScaleUtil.loadFontScale(a);
        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                a.settings = loaded;
                FontScaleUtil.applyFontScale(a.juView, 0);
                if (QmStateJson.qmNum > 0) {
                    a.show(QmStateJson.qmYang == 1, QmStateJson.qmNum, "");
                } else {
                    a.launch(a.moment);
                }
            }
        });
    }

    /**
     * Each call replaces launchTask with a new started task; the previous one is not stopped here.
     */
    void launch(long moment) {
        launchTask = new QmLaunchTask(this, moment);
        launchTask.start();
    }

    /**
     * num must be 1..9 or charAt throws; e.g. yang true, num 3, how "" gives "阳遁三局". The ju also
     * goes back into QmStateJson.
     */
    public void show(boolean yang, int num, String how) {
        QmStateJson.qmYang = yang ? 1 : 0;
        QmStateJson.qmNum = num;
        chart = how + (yang ? "阳遁" : "阴遁") + "一二三四五六七八九".charAt(num - 1) + "局";
        juView.setText(chart);
    }

    /**
     * Reloads so the changed settings apply, then relaunches for the current moment.
     */
    public static void onConfirm(QmActivity a) {
        a.settings.load();
        a.launch(a.moment);
    }

    /**
     * Reloads without relaunching, so the ju on screen stays as it was drawn.
     */
    public static void onDismiss(QmActivity a) {
        a.settings.load();
    }

    /**
     * The moment is replaced, so a later confirm also uses this new time.
     */
    public static void onRefreshClick(QmActivity a) {
        a.moment = now();
        a.launch(a.moment);
    }

    public static void onMenuClick(QmActivity a) {
        a.startActivity(new Intent(a, QmSetActivity.class));
    }

    public static void onOpenClick(QmActivity a) {
        a.startActivity(new Intent(a, UserNetCollectionListForm.class));
    }

    public static void onHelpClick(QmActivity a) {
        new AlertDialog.Builder(a).setTitle("帮助").setMessage("起局：按起局时间和设置的排盘方式求阴阳遁和局数。\n"
                + "刷新：按当前时间起局。\n设置：选择排盘方式等。\n打开：打开网络收藏的盘。\n分享、打印：发送或打印本盘文字。")
                .setPositiveButton("确定", null).show();
    }

    public static void onShareClick(QmActivity a) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, a.chart);
        a.startActivity(Intent.createChooser(send, "分享"));
    }

    /**
     * One page is laid out. onWrite draws each line of the captured text at x 40 with baselines
     * 60, 80, 100 and so on, reports either success or the IOException message, and closes the
     * document in both cases.
     */
    public static void onPrintClick(final QmActivity a) {
        final String text = a.chart;
        ((PrintManager) a.getSystemService(Context.PRINT_SERVICE)).print("奇门", new PrintDocumentAdapter() {
            PrintAttributes attributes;

            @Override
            public void onLayout(PrintAttributes old, PrintAttributes attrs, CancellationSignal cancel,
                                 LayoutResultCallback callback, Bundle extras) {
                attributes = attrs;
                callback.onLayoutFinished(new PrintDocumentInfo.Builder("qimen.pdf").setPageCount(1).build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor out, CancellationSignal cancel,
                                WriteResultCallback callback) {
                PrintedPdfDocument doc = new PrintedPdfDocument(a, attributes);
                PdfDocument.Page page = doc.startPage(0);
                Paint paint = new Paint();
                paint.setTextSize(14);
                String[] lines = text.split("\n");
                for (int i = 0; i < lines.length; i++) {
                    page.getCanvas().drawText(lines[i], 40, 60 + 20 * i, paint);
                }
                doc.finishPage(page);
                try {
                    doc.writeTo(new FileOutputStream(out.getFileDescriptor()));
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } catch (IOException e) {
                    callback.onWriteFailed(e.getMessage());
                }
                doc.close();
            }
        }, null);
    }
}
