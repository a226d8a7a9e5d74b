/*
 * Drives the network collection list screen against a BackendStub whose records live in a
 * temporary folder. Before each test the app's "server_url" preference is pointed at the stub, and
 * the stub is stopped after each test. Loaded rows land in the static PagedListActivity.items, so
 * every helper and assertion reads that shared list, and open clears it first. Each step that
 * sends a request is followed by await, which polls a condition while draining the main looper.
 * The tests cover paging, opening a chart for each row type, name and date queries, deletion, and
 * the cached list shown when the server is down.
 */
package com.example.mls.mdspaipan.Us;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.core.RecordState;
import app.settings.PagedListActivity;
import backend.BackendStub;
import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.daliuren.DaliurenForm;
import com.example.mls.mdspaipan.pp.BzShowForm;
import com.example.mls.mdspaipan.qm.QmActivity;
import com.example.mls.mdspaipan.sanjiao.SanjiaoForm;
import com.example.mls.mdspaipan.zw.ZwView;
import mds.paipan.core.base.NoteDialog;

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
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class UserNetCollectionListFormTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        // The stub keeps its records under the temporary folder, which the delete test later reads
        // back as backend.json.
        backend = new BackendStub(folder.getRoot(), 0);
        // commit() writes synchronously, so the form built afterwards already reads the stub's URL
        // from "app_set".
        app.getSharedPreferences("app_set", 0).edit().putString("server_url", backend.url()).commit();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Idles the main looper, then retries up to 100 times with 20 ms sleeps, about two seconds in
     * all; on timeout it returns quietly and leaves the assertion that follows to report the
     * failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        idleMainLooper();
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idleMainLooper();
        }
    }

    private static UserNetCollectionListForm open() throws InterruptedException {
        // items is static, so without clearing it the wait below could pass at once on rows left
        // from a previous test.
        PagedListActivity.items.clear();
        UserNetCollectionListForm form = Robolectric.buildActivity(UserNetCollectionListForm.class).setup().get();
        await(() -> PagedListActivity.items.size() > 0);
        return form;
    }

    private static ListView list(UserNetCollectionListForm form) {
        return form.findViewById(R.id.userlist_userlist_lv);
    }

    /**
     * Renders the adapter row at position into a fresh view and joins its analysis, name, input
     * time and collect time texts, each followed by '|', so a whole row reads like "a|b|c|d|".
     */
    private static String row(UserNetCollectionListForm form, int position) {
        View view = list(form).getAdapter().getView(position, null, list(form));
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.user_list_item_analysize_tv, R.id.user_list_item_name_iv,
                R.id.user_list_item_inputtime_iv, R.id.user_list_item_collecttime_iv}) {
            text.append(((TextView) view.findViewById(id)).getText()).append('|');
        }
        return text.toString();
    }

    /**
     * Clicks with a null view and the position reused as the id, then returns the Intent of the
     * activity the click started, or null if it started none.
     */
    private static Intent tap(UserNetCollectionListForm form, int position) {
        list(form).performItemClick(null, position, position);
        return shadowOf(form).getNextStartedActivity();
    }

    /**
     * Takes the text between "\"name\":\"" (8 characters, hence + 8) and the following ",\"sex\"
     * from each item's JSON, so it relies on the name field being directly followed by sex; names
     * are joined by single spaces.
     */
    private String names() {
        StringBuilder names = new StringBuilder();
        for (Object item : PagedListActivity.items) {
            String data = ((app.core.UserValue) item).data;
            names.append(data, data.indexOf("\"name\":\"") + 8, data.indexOf("\",\"sex\"")).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void homeOpensFirstPageMoreLoadsTheRestAndRowsOpenTheirScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_net_btn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserNetCollectionListForm.class.getName(), intent.getComponent().getClassName());
        UserNetCollectionListForm form = open();
        String params = form.extraParams;
        // The first page holds ten records plus the "更多" row at position 10, which gives 11
        // adapter entries.
        assertEquals(11, list(form).getAdapter().getCount());
        // The two characters before ":15:00" in the collect time are wildcards, so the row check
        // does not pin the hour.
        assertTrue(row(form, 0).matches("紫微.紫微盘，看财帛宫\\|王五\\(男,上海\\)\\|阳历:1978年8月8日 10:5 紫微\\|收藏时间:2024-06-20 ..:15:00\\|"));
        assertTrue(row(form, 2).startsWith("辛金生于亥月，金寒水冷，喜火调候，中..."
                + "|孙七(男,四川成都)|阳历:1965年11月23日 6:0 八字|"));
        assertTrue(row(form, 3).contains("|阳历:2001年6月1日 ，时辰不详 三角|"));
        assertTrue(row(form, 5).contains("|农历:2020年闰4月6日 7:30 八字|"));

        assertEquals("更多", ((TextView) list(form).getAdapter().getView(10, null, list(form))
                .findViewById(R.id.list_more_note_tv)).getText().toString());
        // Tapping the more row loads the next page, and the unchanged extraParams below shows it
        // keeps the same query parameters.
        list(form).performItemClick(null, 10, 10);
        await(() -> PagedListActivity.items.size() > 10);
        assertEquals(12, list(form).getAdapter().getCount());
        assertEquals(params, form.extraParams);

        // Each tap fills the static RecordState fields before starting the chart screen; row 0 is
        // the 紫微 record with collection id 12, the one the delete test removes.
        assertEquals(ZwView.class.getName(), tap(form, 0).getComponent().getClassName());
        assertTrue(RecordState.fromNetCollection);
        assertEquals("12 王五 1 上海 1978-8-8 10:5 false 0", RecordState.collectionId + " " + RecordState.name + " "
                + RecordState.sex + " " + RecordState.birthPlace + " " + RecordState.solarYear + "-" + RecordState.solarMonth
                + "-" + RecordState.solarDay + " " + RecordState.hour + ":" + RecordState.minute + " "
                + RecordState.hourUnknown + " " + RecordState.listPosition);
        // Row 1 carries its qimen ju as extras: qm_num 4 and qm_yy 1.
        Intent qimen = tap(form, 1);
        assertEquals(QmActivity.class.getName(), qimen.getComponent().getClassName());
        assertEquals("4 1", qimen.getIntExtra("qm_num", 0) + " " + qimen.getIntExtra("qm_yy", 0));
        // Row 3 is the record whose hour is unknown (时辰不详), so hourUnknown is set and the triangle
        // form gets inputtype 2.
        Intent sanjiao = tap(form, 3);
        assertEquals(SanjiaoForm.class.getName(), sanjiao.getComponent().getClassName());
        assertEquals(2, sanjiao.getIntExtra("inputtype", 0));
        assertTrue(RecordState.hourUnknown);
        assertEquals(DaliurenForm.class.getName(), tap(form, 4).getComponent().getClassName());
        // Row 5 holds a lunar leap-month date (闰4月), so isLeapMonth is set, and listPosition
        // records the tapped row.
        assertEquals(BzShowForm.class.getName(), tap(form, 5).getComponent().getClassName());
        assertTrue(RecordState.isLeapMonth);
        assertEquals(5, RecordState.listPosition);
    }

    @Test
    public void nameAndDateQueriesNarrowTheListAndTheUseNoteShows() throws Exception {
        UserNetCollectionListForm form = open();
        // The use note opens a dialog titled 使用说明; the query fields stay hidden until the query
        // note is tapped.
        form.findViewById(R.id.user_collection_use_note_tv).performClick();
        assertEquals("使用说明", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        assertEquals(View.GONE, form.queryLayout.getVisibility());
        form.findViewById(R.id.user_collection_query_note_tv).performClick();
        assertEquals(View.VISIBLE, form.queryLayout.getVisibility());

        // a chart opened from a row still shows its note after the list came back empty
        ZwView chart = Robolectric.buildActivity(ZwView.class, tap(form, 0)).setup().get();
        ((EditText) form.findViewById(R.id.user_collection_query_name_et)).setText("无此人");
        form.findViewById(R.id.user_collection_query_go_tv).performClick();
        await(() -> PagedListActivity.items.isEmpty());
        app.getSharedPreferences("app_set", 0).edit().putInt("zw_sc_mode", 1).commit();
        chart.findViewById(R.id.srg_view_showsc_tv).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoteDialog);

        ((EditText) form.findViewById(R.id.user_collection_query_name_et)).setText("张");
        // Only 张三 matches "张", so the name query narrows the list to one record.
        form.findViewById(R.id.user_collection_query_go_tv).performClick();
        await(() -> PagedListActivity.items.size() == 1);
        assertEquals("张三", names());

        ((EditText) form.findViewById(R.id.user_collection_query_name_et)).setText("");
        // The name field is cleared first, so only the date range filters the next query.
        form.findViewById(R.id.user_collection_query_start_t_tv).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so (2024, 0, 1) picks 1 January and (2024, 2, 18)
        // later picks 18 March.
        picker.updateDate(2024, 0, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        form.findViewById(R.id.user_collection_query_end_t_tv).performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 2, 18);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertEquals("2024-01-01", form.startTimeTextView.getText().toString());
        form.findViewById(R.id.user_collection_query_go_tv).performClick();
        await(() -> PagedListActivity.items.size() == 2);
        assertEquals("孙七 周八", names());
        // The adapter count equals the two items, so no more row follows them.
        assertEquals(2, list(form).getAdapter().getCount());
    }

    @Test
    public void longPressDeletesOnServerAndInListThenPagingWorksAndCacheShowsWhenServerIsDown() throws Exception {
        UserNetCollectionListForm form = open();
        // The listener returns true, consuming the long press, and opens a confirm dialog whose
        // positive button sends the delete.
        assertTrue(list(form).getOnItemLongClickListener().onItemLongClick(list(form), null, 0, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deleting row 0 leaves nine of the first page's ten rows, and the server file no longer
        // holds c_id 12, row 0's id.
        await(() -> PagedListActivity.items.size() == 9);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(names().startsWith("赵六 孙七"));
        assertFalse(Files.readString(new File(folder.getRoot(), "backend.json").toPath()).contains("\"c_id\": 12,"));

        // After the delete, the more row sits at position 9.
        list(form).performItemClick(null, 9, 9);
        await(() -> PagedListActivity.items.size() > 9);
        assertEquals(10, list(form).getAdapter().getCount());

        // With the stub stopped, the delete request fails: the form toasts "网络故障" and keeps all
        // ten rows.
        backend.stop();
        list(form).getOnItemLongClickListener().onItemLongClick(list(form), null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "网络故障".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("网络故障", ShadowToast.getTextOfLatestToast());
        assertEquals(10, PagedListActivity.items.size());

        // Reopening while the server is still down shows a cached list of ten adapter entries that
        // again begins with 王五, the record already deleted on the server.
        UserNetCollectionListForm again = open();
        assertTrue(names().startsWith("王五 赵六"));
        assertEquals(10, list(again).getAdapter().getCount());
    }
}
