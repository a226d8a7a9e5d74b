/*
 * Runs ArticShow against a BackendStub with its own data folder. The tests cover opening an
 * article from the home screen and from list extras, the cached copy after the server stops,
 * deletion with confirmation, and the error toasts. Every test starts its own stub on a free port
 * and writes its URL as server_url before any screen is built.
 */
package com.example.mls.mdspaipan.Us;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.core.RecordState;
import backend.BackendStub;
import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.BzShowForm;
import paipan.app.lib.core.base.ArticListState;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ArticShowTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        // Port 0 takes a free port. The temporary folder holds the stub's backend.json, which is
        // read after the delete.
        backend = new BackendStub(folder.getRoot(), 0);
        app.getSharedPreferences("app_set", 0).edit().putString("server_url", backend.url()).commit();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Builds and sets up the screen, then waits for its first request to finish.
     */
    private static ArticShow open(Intent intent) throws InterruptedException {
        ArticShow show = Robolectric.buildActivity(ArticShow.class, intent).setup().get();
        awaitReply();
        return show;
    }

    /**
     * The latest dialog is fetched once and polled for up to 100 × 20 ms, or 2 s. When no dialog
     * is showing, the method returns after a single idle.
     */
    private static void awaitReply() throws InterruptedException {
        idleMainLooper();
        Dialog progress = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && progress != null && progress.isShowing(); i++) {
            Thread.sleep(20);
            idleMainLooper();
        }
    }

    private static String text(ArticShow show, int id) {
        return ((TextView) show.findViewById(id)).getText().toString();
    }

    /**
     * Mimics opening from an article list: list index 4 plus counts 5 and 3, which the screen
     * shows as given. The index returns later in ArticListState.changedIndex.
     */
    private Intent fromList(int id) {
        return new Intent(app, ArticShow.class).putExtra("a_index", 4).putExtra("a_id", id)
                .putExtra("a_pl", 5).putExtra("a_zan", 3);
    }

    @Test
    public void homeOpensCaseArticleFromServerThenFromCache() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.main_artic_et)).setText("2");
        main.findViewById(R.id.main_artic_btn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ArticShow show = open(intent);
        assertEquals("庚金日主生于卯月一例", text(show, R.id.artic_show_title_tv));
        assertEquals("案例交流", text(show, R.id.artic_show_style_tv));
        assertTrue(text(show, R.id.artic_show_atime_tv).startsWith("2021-01-07 "));
        assertEquals("乙丑 己卯 庚戌 癸未", text(show, R.id.practice_show_bz_tv));

        show.findViewById(R.id.practice_show_bz_pp_tv).performClick();
        assertEquals(BzShowForm.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName());
        // Tapping 排盘 fills RecordState from the article's chart before BzShowForm starts.
        assertEquals("李某 1985-3-12 14:20", RecordState.name + " " + RecordState.solarYear + "-"
                + RecordState.solarMonth + "-" + RecordState.solarDay + " " + RecordState.hour + ":" + RecordState.minute);

        show.findViewById(R.id.artic_show_content_pl_click_iv).performClick();
        Intent comments = shadowOf(show).getNextStartedActivity();
        assertEquals(ArticPlList.class.getName(), comments.getComponent().getClassName());
        // The comment list receives the same article id.
        assertEquals(2, comments.getIntExtra("a_id", -1));

        // With the server stopped, reopening still shows the title and the 排盘 link, so the article
        // must come from the cache written on the first open.
        backend.stop();
        ArticShow again = open(intent);
        assertEquals("庚金日主生于卯月一例", text(again, R.id.artic_show_title_tv));
        assertEquals("排盘", text(again, R.id.practice_show_bz_pp_tv));
    }

    @Test
    public void deleteAsksDeletesOnServerClosesAndAGoneArticleIsReported() throws Exception {
        ArticShow show = open(fromList(1));
        // Article 1 carries no chart, so the chart row is hidden.
        assertEquals(View.GONE, show.findViewById(R.id.activity_artice_show_bz_rl).getVisibility());
        assertEquals("5 3", text(show, R.id.artic_show_content_pl_count_tv) + " " + text(show, R.id.artic_show_content_zan_count_tv));
        show.findViewById(R.id.artic_show_content_zan_usershow_tv).performClick();
        Intent likers = shadowOf(show).getNextStartedActivity();
        assertEquals(ZanUserList.class.getName(), likers.getComponent().getClassName());
        assertEquals(1, likers.getIntExtra("a_id", -1));
        // A second screen of the same article, opened before the delete, is used below to delete
        // it a second time.
        ArticShow cached = open(fromList(1));

        show.findViewById(R.id.activity_artic_show_title_more_iv).performClick();
        // The delete entry sits in the popup opened by the more icon and asks for confirmation
        // before sending anything.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.arctic_show_bottom_delete_ll).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("删除此文章", shadowOf(ask).getMessage());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitReply();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(show.isFinishing());
        // A successful delete sets the change type to 8 and reports the list index 4 passed in, so
        // the list can update.
        assertEquals(8, ArticListState.changeType);
        assertEquals(4, ArticListState.changedIndex);
        // The stub rewrites its data file, so the deleted article's title no longer appears in it.
        assertFalse(Files.readString(new File(folder.getRoot(), "backend.json").toPath()).contains("天干地支入门"));

        // Deleting an article that is already gone shows the server's 记录不存在, and the screen stays
        // open.
        ArticShow.requestDelete(cached);
        awaitReply();
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.isFinishing());
    }

    @Test
    public void missingArticleAndStoppedServerAreReported() throws Exception {
        open(fromList(99));
        // An id the stub does not have gives the load-error toast, while a stopped server gives
        // the network-error toast.
        assertEquals("数据加载错误", ShadowToast.getTextOfLatestToast());
        backend.stop();
        open(fromList(3));
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }
}
