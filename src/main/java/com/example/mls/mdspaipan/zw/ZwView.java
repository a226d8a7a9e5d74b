/*
 * An Android screen that loads chart data and manages font scale, notes and favourites for it.
 * loadData passes AppSettings.getZaoWanZi and 0 to ChartComputation.compute, stores the result in calendarData and posts
 * a code to handler. MessageHandler then either calls showChart and hides the loading overlay, or
 * shows an error toast and closes the screen. The static helpers take the activity as an argument,
 * read and write its public fields, and start other screens through intents and static flags.
 * handler, loadingImage and loadingLayout must be set before loadData runs, because the load and
 * its message handling dereference all three.
 */
package com.example.mls.mdspaipan.zw;

import a.b.k.ChartComputation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import app.chart.ChartState;
import app.chart.StorageChoiceListener;
import app.chart.core.lib.ganzhi.GanZhi;
import app.chart.core.lib.ziwei.ZiweiCalc;
import app.core.RecordState;
import app.core.UserValue;
import app.data.ChartInput;
import app.model.ChartData;
import app.notes.NoteStore;
import app.sellatec.settings.FontScaleUtil;
import app.settings.AppSettings;
import app.settings.FormSettings;
import app.settings.PagedListActivity;
import app.settings.UserNoteSettings;
import app.settings.UserSession;
import app.shared.core.lib.notice.NoticeHelper;
import app.util.UiHelper;
import app.ziwei.ChenPalaceClickListener;
import app.ziwei.ChouPalaceClickListener;
import app.ziwei.FontSetClickListener;
import app.ziwei.HaiPalaceClickListener;
import app.ziwei.MaoPalaceClickListener;
import app.ziwei.OrgSetClickListener;
import app.ziwei.PanModeSettings;
import app.ziwei.PanSetClickListener;
import app.ziwei.ShenPalaceClickListener;
import app.ziwei.ShowBaziClickListener;
import app.ziwei.ShowScClickListener;
import app.ziwei.SiPalaceClickListener;
import app.ziwei.WeiPalaceClickListener;
import app.ziwei.WuPalaceClickListener;
import app.ziwei.XuPalaceClickListener;
import app.ziwei.YinPalaceClickListener;
import app.ziwei.YouPalaceClickListener;
import app.ziwei.ZiPalaceClickListener;
import app.ziwei.ZwConfig;
import base.calc.core.lib.chart.ZwChart;
import core.app.lib.base.ziwei.ZiweiTables;
import lib.app.common.base.tools.GanZhiUtil;
import mds.paipan.core.base.NoteDialog;
import mds.paipan.core.base.data.UserItem;
import mds.paipan.core.base.notes.NoteBlock;
import mds.paipan.core.base.ziwei.ChartLoader;
import mds.paipan.core.base.ziwei.RedrawClickListener;
import mds.paipan.core.base.ziwei.StarTable;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Us.EditableUserNote;
import com.example.mls.mdspaipan.Us.UserCollectionListForm;
import com.example.mls.mdspaipan.pp.SetForm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Almost all state is public instance fields with fixed defaults, so the static helpers below and
 * the nested handler reach it through the instance they are given rather than through accessors.
 */
public class ZwView extends Activity {

    // 12345: chart data loaded, 34567: loading failed
    public static class MessageHandler extends Handler {
        /**
         * The activity is held weakly, so a message still queued after the screen is gone does not
         * keep it reachable; handleMessage checks for a cleared reference before touching any
         * view.
         */
        public WeakReference<ZwView> mActivity;

        @Override
        public void handleMessage(Message msg) {
            ZwView activity = mActivity.get();
            // A cleared reference means the activity was already collected, so the message is
            // logged and dropped without calling the superclass.
            if (activity == null) {
                Log.v("mds", "Activity WeakReference fail");
                return;
            }
            switch (msg.what) {
                case 12345:
                    // showChart runs before the overlay is hidden, so the overlay stays up for
                    // as long as that call takes.
                    showChart(activity);

                    // The animation is cleared before the container is set to GONE; both fields
                    // must be non-null by the time a success message arrives.
                    activity.loadingImage.clearAnimation();
                    activity.loadingLayout.setVisibility(View.GONE);
                    break;
                case 34567:
                    // showDataError does its own overlay cleanup and also finishes the activity,
                    // so nothing else is needed for this code.
                    showDataError(activity);
                    break;
                // Any other code is ignored here but still passed on to the superclass below.
                default:
                    break;
            }
            // The superclass handler runs after every code, including the two handled above.
            super.handleMessage(msg);
        }

        /**
         * The host is wrapped at construction, so each handler instance is tied to the one
         * activity it was created for.
         */
        public MessageHandler(ZwView host) {
            mActivity = new WeakReference<ZwView>(host);
        }
    }

    /**
     * Has no initializer, so it stays null until something assigns it.
     */
    public ArrayList<Item> itemList;
    /**
     * Carried into the replacement screen by restartWithState under the "bz_luck" extra.
     */
    public String bzLuck = "";
    public boolean chartReady = false;
    /**
     * Null until assigned; loadData calls sendEmptyMessage on it, so it must be set first.
     */
    public MessageHandler handler = null;
    public RelativeLayout loadingLayout = null;
    public ImageView loadingImage = null;
    public TextView headerText1 = null;
    public TextView headerText2 = null;
    public TextView headerText3 = null;
    public TextView headerText4 = null;
    public TextView headerText5 = null;
    public CheckBox optionCheckBox = null;
    /**
     * Forwarded as the "from_bz" extra by restartWithState.
     */
    public boolean fromBz = false;
    // the twelve earthly branches, one per palace
    public String branchSi = "\u5df3";
    public String branchWu = "\u5348";
    public String branchWei = "\u672a";
    public String branchShen = "\u7533";
    public String branchChen = "\u8fb0";
    public String branchYou = "\u9149";
    public String branchMao = "\u536f";
    public String branchXu = "\u620c";
    public String branchYin = "\u5bc5";
    public String branchChou = "\u4e11";
    public String branchZi = "\u5b50";
    public String branchHai = "\u4ea5";
    /**
     * Twelve palace names, 24 layouts and 48 labels below, all empty or null by default; none of
     * them is assigned in this class.
     */
    public String palaceName1 = "";
    public String palaceName2 = "";
    public String palaceName3 = "";
    public String palaceName4 = "";
    public String palaceName5 = "";
    public String palaceName6 = "";
    public String palaceName7 = "";
    public String palaceName8 = "";
    public String palaceName9 = "";
    public String palaceName10 = "";
    public String palaceName11 = "";
    public String palaceName12 = "";
    public LinearLayout palaceLayout1 = null;
    public LinearLayout palaceLayout2 = null;
    public LinearLayout palaceLayout3 = null;
    public LinearLayout palaceLayout4 = null;
    public LinearLayout palaceLayout5 = null;
    public LinearLayout palaceLayout6 = null;
    public LinearLayout palaceLayout7 = null;
    public LinearLayout palaceLayout8 = null;
    public LinearLayout palaceLayout9 = null;
    public LinearLayout palaceLayout10 = null;
    public LinearLayout palaceLayout11 = null;
    public LinearLayout palaceLayout12 = null;
    public LinearLayout palaceLayout13 = null;
    public LinearLayout palaceLayout14 = null;
    public LinearLayout palaceLayout15 = null;
    public LinearLayout palaceLayout16 = null;
    public LinearLayout palaceLayout17 = null;
    public LinearLayout palaceLayout18 = null;
    public LinearLayout palaceLayout19 = null;
    public LinearLayout palaceLayout20 = null;
    public LinearLayout palaceLayout21 = null;
    public LinearLayout palaceLayout22 = null;
    public LinearLayout palaceLayout23 = null;
    public LinearLayout palaceLayout24 = null;
    public TextView palaceLabel1 = null;
    public TextView palaceLabel2 = null;
    public TextView palaceLabel3 = null;
    public TextView palaceLabel4 = null;
    public TextView palaceLabel5 = null;
    public TextView palaceLabel6 = null;
    public TextView palaceLabel7 = null;
    public TextView palaceLabel8 = null;
    public TextView palaceLabel9 = null;
    public TextView palaceLabel10 = null;
    public TextView palaceLabel11 = null;
    public TextView palaceLabel12 = null;
    public TextView palaceLabel13 = null;
    public TextView palaceLabel14 = null;
    public TextView palaceLabel15 = null;
    public TextView palaceLabel16 = null;
    public TextView palaceLabel17 = null;
    public TextView palaceLabel18 = null;
    public TextView palaceLabel19 = null;
    public TextView palaceLabel20 = null;
    public TextView palaceLabel21 = null;
    public TextView palaceLabel22 = null;
    public TextView palaceLabel23 = null;
    public TextView palaceLabel24 = null;
    public TextView palaceLabel25 = null;
    public TextView palaceLabel26 = null;
    public TextView palaceLabel27 = null;
    public TextView palaceLabel28 = null;
    public TextView palaceLabel29 = null;
    public TextView palaceLabel30 = null;
    public TextView palaceLabel31 = null;
    public TextView palaceLabel32 = null;
    public TextView palaceLabel33 = null;
    public TextView palaceLabel34 = null;
    public TextView palaceLabel35 = null;
    public TextView palaceLabel36 = null;
    public TextView palaceLabel37 = null;
    public TextView palaceLabel38 = null;
    public TextView palaceLabel39 = null;
    public TextView palaceLabel40 = null;
    public TextView palaceLabel41 = null;
    public TextView palaceLabel42 = null;
    public TextView palaceLabel43 = null;
    public TextView palaceLabel44 = null;
    public TextView palaceLabel45 = null;
    public TextView palaceLabel46 = null;
    public TextView palaceLabel47 = null;
    public TextView palaceLabel48 = null;
    public String palaceInfo1 = "";
    public String palaceInfo2 = "";
    public String palaceInfo3 = "";
    public String palaceInfo4 = "";
    public String palaceInfo5 = "";
    public String youOuterHua = "";
    public String palaceInfo7 = "";
    public String palaceInfo8 = "";
    public String palaceInfo9 = "";
    public String palaceInfo10 = "";
    public String palaceInfo11 = "";
    public String palaceInfo12 = "";
    public String palaceInfo13 = "";
    public String palaceInfo14 = "";
    public String palaceInfo15 = "";
    public String palaceInfo16 = "";
    public String palaceInfo17 = "";
    public String palaceInfo18 = "";
    public String palaceInfo19 = "";
    public String palaceInfo20 = "";
    public String palaceInfo21 = "";
    public String palaceInfo22 = "";
    public String palaceInfo23 = "";
    public String palaceInfo24 = "";
    public ArrowView arrowView1 = null;
    public ArrowView arrowView2 = null;
    public ArrowView arrowView3 = null;
    public ArrowView arrowView4 = null;
    public ArrowView arrowView5 = null;
    public ArrowView arrowView6 = null;
    public ArrowView arrowView7 = null;
    public ArrowView arrowView8 = null;
    public ArrowView arrowView9 = null;
    public ArrowView arrowView10 = null;
    public ArrowView arrowView11 = null;
    public ArrowView arrowView12 = null;
    public ArrowView arrowView13 = null;
    public ArrowView arrowView14 = null;
    public ArrowView arrowView15 = null;
    public ArrowView arrowView16 = null;
    public ArrowView arrowView17 = null;
    public ArrowView arrowView18 = null;
    public ArrowView arrowView19 = null;
    public ArrowView arrowView20 = null;
    public ArrowView arrowView21 = null;
    public ArrowView arrowView22 = null;
    public ArrowView arrowView23 = null;
    public ArrowView arrowView24 = null;
    public TextView starLabel1 = null;
    public TextView starLabel2 = null;
    public TextView starLabel3 = null;
    public TextView starLabel4 = null;
    public TextView starLabel5 = null;
    public TextView starLabel6 = null;
    public TextView starLabel7 = null;
    public TextView starLabel8 = null;
    public TextView starLabel9 = null;
    public TextView starLabel10 = null;
    public TextView starLabel11 = null;
    public TextView starLabel12 = null;
    public TextView starLabel13 = null;
    public TextView starLabel14 = null;
    public TextView starLabel15 = null;
    public TextView starLabel16 = null;
    public TextView starLabel17 = null;
    public TextView starLabel18 = null;
    public TextView starLabel19 = null;
    public TextView starLabel20 = null;
    public TextView starLabel21 = null;
    public TextView starLabel22 = null;
    public TextView starLabel23 = null;
    public TextView starLabel24 = null;
    public TextView starLabel25 = null;
    public TextView starLabel26 = null;
    public TextView starLabel27 = null;
    public TextView starLabel28 = null;
    public TextView starLabel29 = null;
    public TextView starLabel30 = null;
    public TextView starLabel31 = null;
    public TextView starLabel32 = null;
    public TextView starLabel33 = null;
    public TextView starLabel34 = null;
    public TextView starLabel35 = null;
    public TextView starLabel36 = null;
    public TextView starLabel37 = null;
    public TextView starLabel38 = null;
    public TextView starLabel39 = null;
    public TextView starLabel40 = null;
    public TextView starLabel41 = null;
    public TextView starLabel42 = null;
    public TextView starLabel43 = null;
    public TextView starLabel44 = null;
    public TextView starLabel45 = null;
    public TextView starLabel46 = null;
    public TextView starLabel47 = null;
    public TextView starLabel48 = null;
    public TextView starLabel49 = null;
    public TextView starLabel50 = null;
    public TextView starLabel51 = null;
    public TextView starLabel52 = null;
    public TextView starLabel53 = null;
    public TextView starLabel54 = null;
    public TextView starLabel55 = null;
    public TextView starLabel56 = null;
    public TextView starLabel57 = null;
    public TextView starLabel58 = null;
    public TextView starLabel59 = null;
    public TextView starLabel60 = null;
    public TextView starLabel61 = null;
    public TextView starLabel62 = null;
    public TextView starLabel63 = null;
    public TextView starLabel64 = null;
    public TextView starLabel65 = null;
    public TextView starLabel66 = null;
    public TextView starLabel67 = null;
    public TextView starLabel68 = null;
    public TextView starLabel69 = null;
    public TextView starLabel70 = null;
    public TextView starLabel71 = null;
    public TextView starLabel72 = null;
    public TextView starLabel73 = null;
    public TextView starLabel74 = null;
    public TextView starLabel75 = null;
    public TextView starLabel76 = null;
    public TextView starLabel77 = null;
    public TextView starLabel78 = null;
    public TextView starLabel79 = null;
    public TextView starLabel80 = null;
    public TextView starLabel81 = null;
    public TextView starLabel82 = null;
    public TextView starLabel83 = null;
    public TextView starLabel84 = null;
    public RelativeLayout palaceFrame1 = null;
    public RelativeLayout palaceFrame2 = null;
    public RelativeLayout palaceFrame3 = null;
    public RelativeLayout palaceFrame4 = null;
    public RelativeLayout palaceFrame5 = null;
    public RelativeLayout palaceFrame6 = null;
    public RelativeLayout palaceFrame7 = null;
    public RelativeLayout palaceFrame8 = null;
    public RelativeLayout palaceFrame9 = null;
    public RelativeLayout palaceFrame10 = null;
    public RelativeLayout palaceFrame11 = null;
    public RelativeLayout palaceFrame12 = null;
    public GridView chartGridView = null;
    public TextView infoLabel1 = null;
    public TextView infoLabel2 = null;
    public TextView infoLabel3 = null;
    public TextView infoLabel4 = null;
    public TextView infoLabel5 = null;
    public TextView infoLabel6 = null;
    public TextView infoLabel7 = null;
    public TextView infoLabel8 = null;
    public TextView infoLabel9 = null;
    public TextView infoLabel10 = null;
    public TextView infoLabel11 = null;
    public TextView infoLabel12 = null;
    public TextView infoLabel13 = null;
    public TextView infoLabel14 = null;
    public String infoText1 = "";
    public String infoText2 = "";
    public String infoText3 = "";
    public String infoText4 = "";
    public String infoText5 = "";
    public String infoText6 = "";
    public String infoText7 = "";
    public String infoText8 = "";
    public String infoText9 = "";
    public int chartValue1 = 0;
    public int chartValue2 = 0;
    public int chartValue3 = 0;
    public int chartValue4 = 0;
    /**
     * Receives setSanFang with each newly selected branch; may stay null, in which case only the
     * cell frames change.
     */
    public SanFangSiZhengShape shapeView = null;
    public ArrayList<Cell> cellList1 = null;
    public ArrayList<Cell> cellList2 = null;
    public ArrayList<Cell> cellList3 = null;
    public ArrayList<Cell> cellList4 = null;
    public ArrayList<Cell> cellList5 = null;
    public ArrayList<Cell> cellList6 = null;
    public ArrayList<Cell> cellList7 = null;
    public ArrayList<Cell> cellList8 = null;
    public ArrayList<Cell> cellList9 = null;
    public ArrayList<Cell> cellList10 = null;
    public ArrayList<Cell> cellList11 = null;
    public ArrayList<Cell> cellList12 = null;
    public ArrayList<Cell> cellList13 = null;
    public ArrayList<Cell> cellList14 = null;
    public ArrayList<Cell> cellList15 = null;
    public ArrayList<Cell> cellList16 = null;
    public ArrayList<Cell> cellList17 = null;
    public ArrayList<Cell> cellList18 = null;
    public ArrayList<Cell> cellList19 = null;
    public ArrayList<Cell> cellList20 = null;
    public ArrayList<Cell> cellList21 = null;
    public ArrayList<Cell> nameCellsChou = null;
    public ArrayList<Cell> nameCellsZi = null;
    public ArrayList<Cell> nameCellsHai = null;
    public ArrayList<AgeRange> ageRanges = null;
    public String ageRangeText = "";
    public ArrayList<StarInfo> mainStarsSi = null;
    public ArrayList<StarInfo> mainStarsWu = null;
    public ArrayList<StarInfo> mainStarsWei = null;
    public ArrayList<StarInfo> mainStarsShen = null;
    public ArrayList<StarInfo> mainStarsChen = null;
    public ArrayList<StarInfo> mainStarsYou = null;
    public ArrayList<StarInfo> mainStarsMao = null;
    public ArrayList<StarInfo> mainStarsXu = null;
    public ArrayList<StarInfo> mainStarsYin = null;
    public ArrayList<StarInfo> mainStarsChou = null;
    public ArrayList<StarInfo> mainStarsZi = null;
    public ArrayList<StarInfo> mainStarsHai = null;
    public TextView summaryLabel = null;
    public String summaryText1 = "";
    public String summaryText2 = "";
    public String summaryText3 = "";
    public String summaryText4 = "";
    public String summaryText5 = "";
    public String summaryText6 = "";
    public String summaryText7 = "";
    /**
     * A boxed Boolean, unlike the primitive flags above, so it could hold null if assigned one.
     */
    public Boolean summaryShown = Boolean.FALSE;
    public int displayMode = 1;
    public String detailText1 = "";
    public String detailText2 = "";
    public String detailText3 = "";
    public String detailText4 = "";
    public String detailText5 = "";
    public String detailText6 = "";
    public String detailText7 = "";
    public String detailText8 = "";
    public String detailText9 = "";
    public String detailText10 = "";
    public String detailText11 = "";
    public String detailText12 = "";
    public String detailText13 = "";
    public String detailText14 = "";
    public String detailText15 = "";
    public String detailText16 = "";
    public String detailText17 = "";
    public String detailText18 = "";
    public ArrayList<String> detailLines = null;
    public String extraText1 = "";
    public String extraText2 = "";
    public String extraText3 = "";
    public String extraText4 = "";
    public String extraText5 = "";
    public String extraText6 = "";
    public String qingYangName = "\u64ce\u7f8a";
    public String tuoLuoName = "\u9640\u7f57";
    public String wenChangName = "\u6587\u660c";
    public String wenQuName = "\u6587\u66f2";
    public String huoXingName = "\u706b\u661f";
    public String lingXingName = "\u94c3\u661f";
    public String zuoFuName = "\u5de6\u8f85";
    public String youBiName = "\u53f3\u5f3c";
    public String tianYueName = "\u5929\u94ba";
    public String tianKuiName = "\u5929\u9b41";
    public String currentStarName = "";
    public LimitAdapter limitAdapter = null;
    public ItemAdapter itemAdapter = null;
    public LinearLayout gridContainer = null;
    /**
     * Twelve entries, each a single space rather than empty; the selected positions below index
     * into this size.
     */
    public String[] dxSlots = {" ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " "};
    public String[] lySlots = {" ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " "};
    /**
     * Twelve empty strings, one for each entry of the two slot arrays above.
     */
    public String[] slotNotes = {"", "", "", "", "", "", "", "", "", "", "", ""};
    /**
     * Starts at -1, outside the 0 to 11 range of the twelve-entry slot arrays, so it points at no
     * slot until changed.
     */
    public int dxSelectedPos = -1;
    public int lySelectedPos = -1;
    /**
     * Stays -1 until saveToFavorites stores the value from ChartComputation.favouritesMode here; only 1 and 2 get special
     * handling there.
     */
    public int storageMode = -1;
    public LinearLayout noteLayout = null;
    public String noteText = "";
    /**
     * Dispatches on the id of the clicked view; an id not listed matches no case and the click
     * does nothing.
     */
    public View.OnClickListener fontSizeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.pp_bottom_adjust_font_sub:  ///字体减号

                    // changeFontSize gets DIR_DECREASE from this button and DIR_INCREASE from the
                    // next; this listener passes no other value.
                    changeFontSize(ZwView.this, DIR_DECREASE);
                    break;

                case R.id.pp_bottom_adjust_font_add:   ///字体加号

                    changeFontSize(ZwView.this, DIR_INCREASE);
                    break;
                case R.id.pp_bottom_adjust_font_reset:      ///字体还原
                    // resetFontScale recreates the activity, so after this call the screen that
                    // owned the listener is replaced.
                    resetFontScale(ZwView.this);
                    break;
            }
        }

    };
    /**
     * Only the note edit button is handled; clicks from any other view fall into the empty default
     * case.
     */
    public View.OnClickListener mainListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pp_bottom_note_edit_tv:
                    openNoteEdit(ZwView.this);
                    break;
                default:
                    break;
            }

        }

    };
    /**
     * Written by loadData before it posts its message, so it is non-null whenever code 12345 is
     * handled and null after a failed load.
     */
    public ChartData calendarData = null;

    // Stores the chart according to the configured storage mode, asking for one if none is set
    public static void saveToFavorites(ZwView view) {
        // If either server flag is set, all branches are skipped and openNote runs at the end.
        if (!NoteStore.serverStore && !NoteStore.serverShared) {
            // With no server flag set, either local flag sends the call to updateNoteView, and
            // openNote is not reached.
            if (NoteStore.localStore || NoteStore.localShared) {
                view.updateNoteView();
                return;
            }
            // Only reached when all four NoteStore flags are false. The result is kept in
            // storageMode so later code can see which mode applied.
            int mode = ChartComputation.favouritesMode(view);
            view.storageMode = mode;
            // Mode 1 skips both inner branches and falls through to openNote, as a server flag
            // would. Mode 2 goes to updateNoteView, as a local flag would. Any other value,
            // including 0 or -1, shows the dialog. Example: all flags false and ChartComputation.favouritesMode returning 1
            // ends at openNote.
            if (mode != 1) {
                if (mode != 2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(view);
                    builder.setMessage("\u8bf7\u8bbe\u7f6e\u6536\u85cf\u7684\u5b58\u50a8\u65b9\u5f0f");
                    // The positive button hands the choice to a StorageChoiceListener built on
                    // this activity. The negative button has a null listener, so it only dismisses
                    // the dialog.
                    builder.setPositiveButton("\u786e\u5b9a", new StorageChoiceListener(view)).setNegativeButton("\u53d6\u6d88", null)
                            .create();
                    // show() builds and displays a dialog from the builder; the method then
                    // returns without storing or opening anything until the user picks an option.
                    builder.show();
                    return;
                }
                view.updateNoteView();
                return;
            }
        }
        view.openNote();
    }

    public static void resetFontScale(ZwView activity) {
        // MODE_PRIVATE, so the "app_font" file belongs to this app alone.
        SharedPreferences settings = activity.getSharedPreferences("app_font", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Writing 1f puts the scale back to its neutral factor no matter how many plus or minus
        // steps came before.
        editor.putFloat("zw_font_scale_dt", 1f);
        // commit() writes synchronously, so the new value is already on disk when recreate()
        // rebuilds the screen and its views are laid out again.
        editor.commit();

        activity.recreate();

    }

    public static void openNoteEdit(ZwView activity) {
        // editMode is a static field, so value 4 is set before the intent is sent and stays in
        // place until other code overwrites it.
        UserNoteSettings.editMode = 4;
        activity.startActivity(new Intent(activity, EditableUserNote.class));
    }

    public static void loadData(ZwView activity) {
        // ChartComputation.compute receives the AppSettings.getZaoWanZi value and 0; a null result is what sends the
        // failure path below.
        ChartData data = ChartComputation.compute(AppSettings.getZaoWanZi(activity), 0);
        activity.calendarData = data;
        // No view is touched here; all UI changes happen in handleMessage, on the thread that owns
        // handler's looper.
        if (data != null) {
            activity.handler.sendEmptyMessage(12345);
        } else {
            activity.handler.sendEmptyMessage(34567);
        }
    }

    public static void showDataError(ZwView activity) {
        // The toast uses the activity as its context and is shown before finish(), so it stays
        // visible after the screen closes.
        Toast.makeText(activity, "数据错误", Toast.LENGTH_LONG).show();
        // Repeats the overlay cleanup from the success path so the spinner is stopped even though
        // the screen is closing.
        activity.loadingImage.clearAnimation();
        activity.loadingLayout.setVisibility(View.GONE);
        activity.finish();
    }

    public static void finishView(ZwView activity) {
        activity.finish();
    }

    public static void restartWithState(ZwView activity) {
        // Starts a fresh instance of this same screen, carrying over only fromBz and bzLuck; every
        // other field starts again from its default.
        Intent intent = new Intent(activity, ZwView.class);
        intent.putExtra("from_bz", activity.fromBz);
        intent.putExtra("bz_luck", activity.bzLuck);
        activity.startActivity(intent);
        // finish() comes after startActivity, so this instance is taken off the back stack and
        // Back does not return to it.
        activity.finish();
    }

    public static void openSetForm(ZwView activity) {
        // The same false value goes out two ways, through the static FormSettings.fromPp and
        // through the "bfrompp" extra, so a reader of either one sees it.
        FormSettings.fromPp = false;
        Intent intent = new Intent(activity, SetForm.class);
        intent.putExtra("bfrompp", false);
        activity.startActivity(intent);
    }

    public static void openSetNote(ZwView activity) {
        Intent intent = new Intent(activity, ZwSetNote.class);
        activity.startActivity(intent);
        // The static flag is set after startActivity returns and stays true until other code
        // clears it.
        ChartState.noteSettingsOpened = true;
    }


    /*
     * The palace fields and methods below derive values from birth data and write them
     * into TextViews held in public fields. calcLifeAndBody runs first. It shifts the lunar month for
     * leap months, looks up the year stem and branch, and asks ZiweiCalc for the life and body
     * palaces. bindPalaces then uses yearStem, lifeBranch and bodyBranch, together with the juName,
     * forward and baseYear fields, to fill all twelve palaces in a fixed order, and it passes one
     * AgeRange per palace to insertAgeRange. showCenterInfo writes the summary strings into the centre panel,
     * and lookupHuaSi is an independent lookup from a stem and a star list to one transformation.
     */
    /**
     * Methods share all chart state through public mutable fields. The inputs (year, the lunar fields,
     * leapMode, juName, forward, baseYear, targetPalace, ziweiCalc and every view) must be assigned
     * before the methods are called. calcLifeAndBody must run before bindPalaces and showCenterInfo,
     * because those two read the branches it sets.
     */
    public ChartData chartData;
    /**
     * When true, bindPalaces also colours each stem view and branch view by its element. When
     * false, those calls are skipped.
     */
    public boolean colorful = false;
    /**
     * Only daXianRange is called through this instance; the other ZiweiCalc calls here are static.
     */
    public ZiweiCalc ziweiCalc = new ZiweiCalc();
    public TextView titleView = null;

    // heavenly stem of the palace on each branch
    public String stemSi = "";
    public String stemWu = "";
    public String stemWei = "";
    public String stemShen = "";
    public String stemChen = "";
    public String stemYou = "";
    public String stemMao = "";
    public String stemXu = "";
    public String stemYin = "";
    public String stemChou = "";
    public String stemZi = "";
    public String stemHai = "";
    public LinearLayout layoutTop = null;
    public LinearLayout layoutBottom = null;

    /**
     * Palace name views, filled from ZiweiCalc.palaceName relative to lifeBranch. Like every view
     * field here they start null and must be bound before bindPalaces writes to them.
     */
    public TextView nameViewSi = null;
    public TextView nameViewWu = null;
    public TextView nameViewWei = null;
    public TextView nameViewShen = null;
    public TextView nameViewChen = null;
    public TextView nameViewYou = null;
    public TextView nameViewMao = null;
    public TextView nameViewXu = null;
    public TextView nameViewYin = null;
    public TextView nameViewChou = null;
    public TextView nameViewZi = null;
    public TextView nameViewHai = null;

    /**
     * Shows the daXianRange text unchanged; the same text is parsed by the AgeRange built for that
     * palace.
     */
    public TextView decadeViewSi = null;
    public TextView decadeViewWu = null;
    public TextView decadeViewWei = null;
    public TextView decadeViewShen = null;
    public TextView decadeViewChen = null;
    public TextView decadeViewYou = null;
    public TextView decadeViewMao = null;
    public TextView decadeViewXu = null;
    public TextView decadeViewYin = null;
    public TextView decadeViewChou = null;
    public TextView decadeViewZi = null;
    public TextView decadeViewHai = null;

    /**
     * Receive the first character of the GanZhi.palaceGanZhi result for their branch; the branch
     * views below receive the second character.
     */
    public TextView stemViewSi = null;
    public TextView stemViewWu = null;
    public TextView stemViewWei = null;
    public TextView stemViewShen = null;
    public TextView stemViewChen = null;
    public TextView stemViewYou = null;
    public TextView stemViewMao = null;
    public TextView stemViewXu = null;
    public TextView stemViewYin = null;
    public TextView stemViewChou = null;
    public TextView stemViewZi = null;
    public TextView stemViewHai = null;

    public TextView branchViewSi = null;
    public TextView branchViewWu = null;
    public TextView branchViewWei = null;
    public TextView branchViewShen = null;
    public TextView branchViewChen = null;
    public TextView branchViewYou = null;
    public TextView branchViewMao = null;
    public TextView branchViewXu = null;
    public TextView branchViewYin = null;
    public TextView branchViewChou = null;
    public TextView branchViewZi = null;
    public TextView branchViewHai = null;
    public String hintText = "";
    public TextView bodyMarkLabel = null;

    // marks the body palace (身) on its branch
    public TextView bodyMarkSi = null;
    public TextView bodyMarkWu = null;
    public TextView bodyMarkWei = null;
    public TextView bodyMarkShen = null;
    public TextView bodyMarkChen = null;
    public TextView bodyMarkYou = null;
    public TextView bodyMarkMao = null;
    public TextView bodyMarkXu = null;
    public TextView bodyMarkYin = null;
    public TextView bodyMarkChou = null;
    public TextView bodyMarkZi = null;
    public TextView bodyMarkHai = null;

    /**
     * Looked up by id again on every showCenterInfo call, so their values before that call do not
     * matter.
     */
    public TextView midNameView = null;
    public TextView midInfoView = null;
    public TextView midSiHuaView = null;

    /**
     * Written by calcLifeAndBody. yearStem and birthBranch change only when the looked-up value is
     * exactly two characters; otherwise they keep their previous contents.
     */
    public String yearGanZhi = "";
    public String yearStem = "";
    public String birthBranch = "";
    /**
     * Second character of ChartInput.hourPillar, as set by calcLifeAndBody.
     */
    public String hourBranch = "";
    public String lifeGanZhi = "";
    public String bodyGanZhi = "";
    public String lifeStem = "";
    public String lifeBranch = "";
    public String bodyBranch = "";
    public int lunarMonth = 0;
    public int lunarDay = 0;
    /**
     * Start year of a period is baseYear plus its start age minus one, as computed in AgeRange.
     */
    public int startAge = 0;
    /**
     * Only "next" and "half" change the month of a leap-month birth. Any other value, including
     * the empty default, leaves it unchanged.
     */
    public String leapMode = "";
    /**
     * Passed to daXianRange for every palace and shown with a suffix on the first centre line.
     */
    public String juName = "";
    public String ziweiBranch = "";
    public String lifeMaster = "";
    public String bodyMaster = "";
    public String ziDouBranch = "";
    /**
     * Passed unchanged to daXianRange for every palace.
     */
    public Boolean forward = Boolean.FALSE;
    /**
     * Shown in the centre panel, where its first five characters are coloured red.
     */
    public String siHuaText = "";
    /**
     * Output of bindPalaces, not an input: it becomes the branch of the palace whose name equals
     * targetPalace.
     */
    public String targetBranch = "";
    public String targetPalace = "";

    // returns the 四化 (禄/权/科/忌) that the given stem gives to the first matching star
    public final String lookupHuaSi(String stem, ArrayList<StarInfo> stars) {
        // A null list returns the empty string; an empty list skips the loop and returns it too.
        if (stars == null) {
            return "";
        }
        // Stars are checked in list order, and the method returns at the first star that gets a
        // transformation. A later star that would also be transformed is never reported, so list
        // order decides the result.
        for (int i = 0; i < stars.size(); i++) {
            String star = stars.get(i).starName;
            // hua is reset on every pass, so a non-empty value at the check below always belongs
            // to the current star.
            String hua = "";
            // Each of the ten stems chooses its own four star names, and each gets a different one
            // of the four results. Names are compared exactly with String.equals. A stem matching
            // none of the ten leaves hua empty for every star, and the method returns the empty
            // string.
            if (stem.equals("\u7532")) {
                if (star.equals("\u5ec9\u8d1e")) {
                    hua = "\u7984";
                } else if (star.equals("\u7834\u519b")) {
                    hua = "\u6743";
                } else if (star.equals("\u6b66\u66f2")) {
                    hua = "\u79d1";
                } else if (star.equals("\u592a\u9633")) {
                    hua = "\u5fcc";
                }
            } else if (stem.equals("\u4e59")) {
                if (star.equals("\u5929\u673a")) {
                    hua = "\u7984";
                } else if (star.equals("\u5929\u6881")) {
                    hua = "\u6743";
                } else if (star.equals("\u7d2b\u5fae")) {
                    hua = "\u79d1";
                } else if (star.equals("\u592a\u9634")) {
                    hua = "\u5fcc";
                }
            } else if (stem.equals("\u4e19")) {
                if (star.equals("\u5929\u540c")) {
                    hua = "\u7984";
                } else if (star.equals("\u5929\u673a")) {
                    hua = "\u6743";
                } else if (star.equals("\u6587\u660c")) {
                    hua = "\u79d1";
                } else if (star.equals("\u5ec9\u8d1e")) {
                    hua = "\u5fcc";
                }
            } else if (stem.equals("\u4e01")) {
                if (star.equals("\u592a\u9634")) {
                    hua = "\u7984";
                } else if (star.equals("\u5929\u540c")) {
                    hua = "\u6743";
                } else if (star.equals("\u5929\u673a")) {
                    hua = "\u79d1";
                } else if (star.equals("\u5de8\u95e8")) {
                    hua = "\u5fcc";
                }
            } else if (stem.equals("\u620a")) {
                if (star.equals("\u8d2a\u72fc")) {
                    hua = "\u7984";
                } else if (star.equals("\u592a\u9634")) {
                    hua = "\u6743";
                } else if (star.equals("\u53f3\u5f3c")) {
                    hua = "\u79d1";
                } else if (star.equals("\u5929\u673a")) {
                    hua = "\u5fcc";
                }
            } else if (stem.equals("\u5df1")) {
                if (star.equals("\u6b66\u66f2")) {
                    hua = "\u7984";
                } else if (star.equals("\u8d2a\u72fc")) {
                    hua = "\u6743";
                } else if (star.equals("\u5929\u6881")) {
                    hua = "\u79d1";
                } else if (star.equals("\u6587\u66f2")) {
                    hua = "\u5fcc";
                }
            } else if (stem.equals("\u5e9a")) {
                if (star.equals("\u592a\u9633")) {
                    hua = "\u7984";
                } else if (star.equals("\u6b66\u66f2")) {
                    hua = "\u6743";
                } else if (star.equals("\u592a\u9634")) {
                    hua = "\u79d1";
                } else if (star.equals("\u5929\u540c")) {
                    hua = "\u5fcc";
                }
            } else if (stem.equals("\u8f9b")) {
                if (star.equals("\u5de8\u95e8")) {
                    hua = "\u7984";
                } else if (star.equals("\u592a\u9633")) {
                    hua = "\u6743";
                } else if (star.equals("\u6587\u66f2")) {
                    hua = "\u79d1";
                } else if (star.equals("\u6587\u660c")) {
                    hua = "\u5fcc";
                }
            } else if (stem.equals("\u58ec")) {
                if (star.equals("\u5929\u6881")) {
                    hua = "\u7984";
                } else if (star.equals("\u7d2b\u5fae")) {
                    hua = "\u6743";
                } else if (star.equals("\u5de6\u8f85")) {
                    hua = "\u79d1";
                } else if (star.equals("\u6b66\u66f2")) {
                    hua = "\u5fcc";
                }
            } else if (stem.equals("\u7678")) {
                if (star.equals("\u7834\u519b")) {
                    hua = "\u7984";
                } else if (star.equals("\u5de8\u95e8")) {
                    hua = "\u6743";
                } else if (star.equals("\u592a\u9634")) {
                    hua = "\u79d1";
                } else if (star.equals("\u8d2a\u72fc")) {
                    hua = "\u5fcc";
                }
            }
            if (hua.length() > 0) {
                return hua;
            }
        }
        return "";
    }

    // fills the centre panel: ziwei position, 四化 and the summary lines
    public final void showCenterInfo() {
        // findViewById returns null when the id is not in the current content view. The layout
        // holding these three ids must already be set.
        midNameView = (TextView) findViewById(com.example.mls.mdspaipan.R.id.seg_gong_name_tv_mid);
        midInfoView = (TextView) findViewById(com.example.mls.mdspaipan.R.id.seg_gong_ss_tv_mid);
        midSiHuaView = (TextView) findViewById(com.example.mls.mdspaipan.R.id.seg_gong_bz_tv_mid);
        // The prefix is three characters, so the span from 3 to 4 colours the first character
        // after it. That is the whole branch when ziweiBranch is a single character.
        String ziweiText = "\u7d2b\u5fae\u5728" + ziweiBranch;
        SpannableStringBuilder ziweiBuilder = new SpannableStringBuilder(ziweiText);
        ziweiBuilder.setSpan(new ForegroundColorSpan(Color.rgb(250, 10, 10)), 3, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        midNameView.setText(ziweiBuilder);
        // The prefix plus ": " is four characters, so the span from 4 to 9 colours the first five
        // characters of siHuaText in the same red.
        String siHua = "\u56db\u5316: " + siHuaText;
        SpannableStringBuilder siHuaBuilder = new SpannableStringBuilder(siHua);
        siHuaBuilder.setSpan(new ForegroundColorSpan(Color.rgb(250, 10, 10)), 4, 9, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        midSiHuaView.setText(siHuaBuilder);
        // Six lines are collected through LineBuilder, and its text goes into the info view.
        // lifeBranch and bodyBranch come from calcLifeAndBody, so they show empty if it has not
        // run.
        InfoLines lines = new InfoLines();
        lines.add(juName + "\u5c40");
        lines.add("\u5b50\u6597\u5728" + ziDouBranch);
        lines.add("\u547d\u5bab\u5728" + lifeBranch);
        lines.add("\u8eab\u5bab\u5728" + bodyBranch);
        lines.add("\u547d\u4e3b" + lifeMaster);
        lines.add("\u8eab\u4e3b" + bodyMaster);
        midInfoView.setText(lines.text);
    }

    // works out the year stem/branch and the life and body palaces
    public final void calcLifeAndBody() {
        // The leap adjustment changes lunarMonth before the palace lookups below use it.
        if (ChartInput.leapMonth) {
            if (leapMode.equals("next")) {
                lunarMonth++;
            } else if (leapMode.equals("half")) {
                if (lunarDay > 15) {
                    lunarMonth++;
                }
                if (lunarDay == 15 && ChartInput.trueHour == 23) {
                    lunarMonth++;
                }
            }
        }
        // The modulus maps the year to an index from 0 to 59. For example, 1990 gives (1990 -
        // 1864) % 60 = 126 % 60 = 6, and 1924 gives 0.
        int index = (this.birthYear - 1864) % 60;
        String ganZhi = GanZhiUtil.ganZhi[index];
        yearGanZhi = ganZhi;
        // Split only for a two-character value. Otherwise yearStem and birthBranch keep their old
        // contents, and the palace lookups below use those.
        if (ganZhi != null && ganZhi.length() == 2) {
            yearStem = yearGanZhi.substring(0, 1);
            birthBranch = yearGanZhi.substring(1, 2);
        }
        ChartInput.hourPillar.substring(0, 1);
        // The same branch character goes to lifePalace through hour and to bodyPalace through
        // hourBranch, so both palaces use the same hour.
        String hour = hourBranch = ChartInput.hourPillar.substring(1, 2);
        // The life palace depends on the year stem, the possibly shifted lunar month and the hour
        // branch. Its second character becomes lifeBranch, which both bindPalaces and
        // showCenterInfo read.
        String life = ZiweiCalc.lifePalace(yearStem, lunarMonth, hour);
        lifeGanZhi = life;
        if (life != null && life.length() == 2) {
            lifeStem = lifeGanZhi.substring(0, 1);
            lifeBranch = lifeGanZhi.substring(1, 2);
        }
        String body = ZiweiCalc.bodyPalace(yearStem, lunarMonth, hourBranch);
        bodyGanZhi = body;
        // Only the branch half of the body value is stored. bindPalaces compares bodyBranch with
        // each palace branch to place the body mark.
        if (body != null && body.length() == 2) {
            bodyGanZhi.substring(0, 1);
            bodyBranch = bodyGanZhi.substring(1, 2);
        }
    }

    // fills stems, branches, palace names, age ranges and the body mark of all twelve palaces
    public final void bindPalaces() {
        // First pass. Each branch is combined with yearStem in the fixed order Si, Wu, Wei, Shen,
        // Chen, You, Mao, Xu, Yin, Chou, Zi, Hai. A two-character result fills the stem and branch
        // views, and its stem is saved in the matching stem field.
        String siGanZhi = GanZhi.palaceGanZhi(yearStem, branchSi);
        // A null or wrongly sized result skips this palace. Its views stay unchanged and stemSi
        // keeps its previous value, which then goes into the AgeRange built in the second pass.
        if (siGanZhi != null && siGanZhi.length() == 2) {
            String stem = siGanZhi.substring(0, 1);
            String branch = siGanZhi.substring(1, 2);
            stemViewSi.setText(stem);
            branchViewSi.setText(branch);
            if (colorful) {
                setElementColor(stemViewSi, GanZhiUtil.ganElement(stem));
                setElementColor(branchViewSi, GanZhiUtil.zhiElement(branch));
            }
            // The field must be written here, because the second pass builds this palace's AgeRange
            // from stemSi rather than from the local variable.
            stemSi = stem;
        }
        String wuGanZhi = GanZhi.palaceGanZhi(yearStem, branchWu);
        if (wuGanZhi != null && wuGanZhi.length() == 2) {
            String stem = wuGanZhi.substring(0, 1);
            String branch = wuGanZhi.substring(1, 2);
            stemViewWu.setText(stem);
            branchViewWu.setText(branch);
            if (colorful) {
                setElementColor(stemViewWu, GanZhiUtil.ganElement(stem));
                setElementColor(branchViewWu, GanZhiUtil.zhiElement(branch));
            }
            stemWu = stem;
        }
        String weiGanZhi = GanZhi.palaceGanZhi(yearStem, branchWei);
        if (weiGanZhi != null && weiGanZhi.length() == 2) {
            String stem = weiGanZhi.substring(0, 1);
            String branch = weiGanZhi.substring(1, 2);
            stemViewWei.setText(stem);
            branchViewWei.setText(branch);
            if (colorful) {
                setElementColor(stemViewWei, GanZhiUtil.ganElement(stem));
                setElementColor(branchViewWei, GanZhiUtil.zhiElement(branch));
            }
            stemWei = stem;
        }
        String shenGanZhi = GanZhi.palaceGanZhi(yearStem, branchShen);
        if (shenGanZhi != null && shenGanZhi.length() == 2) {
            String stem = shenGanZhi.substring(0, 1);
            String branch = shenGanZhi.substring(1, 2);
            stemViewShen.setText(stem);
            branchViewShen.setText(branch);
            if (colorful) {
                setElementColor(stemViewShen, GanZhiUtil.ganElement(stem));
                setElementColor(branchViewShen, GanZhiUtil.zhiElement(branch));
            }
            stemShen = stem;
        }
        String chenGanZhi = GanZhi.palaceGanZhi(yearStem, branchChen);
        if (chenGanZhi != null && chenGanZhi.length() == 2) {
            String stem = chenGanZhi.substring(0, 1);
            String branch = chenGanZhi.substring(1, 2);
            stemViewChen.setText(stem);
            branchViewChen.setText(branch);
            if (colorful) {
                setElementColor(stemViewChen, GanZhiUtil.ganElement(stem));
                setElementColor(branchViewChen, GanZhiUtil.zhiElement(branch));
            }
            stemChen = stem;
        }
        String youGanZhi = GanZhi.palaceGanZhi(yearStem, branchYou);
        if (youGanZhi != null && youGanZhi.length() == 2) {
            String stem = youGanZhi.substring(0, 1);
            String branch = youGanZhi.substring(1, 2);
            stemViewYou.setText(stem);
            branchViewYou.setText(branch);
            if (colorful) {
                setElementColor(stemViewYou, GanZhiUtil.ganElement(stem));
                setElementColor(branchViewYou, GanZhiUtil.zhiElement(branch));
            }
            stemYou = stem;
        }
        String maoGanZhi = GanZhi.palaceGanZhi(yearStem, branchMao);
        if (maoGanZhi != null && maoGanZhi.length() == 2) {
            String stem = maoGanZhi.substring(0, 1);
            String branch = maoGanZhi.substring(1, 2);
            stemViewMao.setText(stem);
            branchViewMao.setText(branch);
            if (colorful) {
                setElementColor(stemViewMao, GanZhiUtil.ganElement(stem));
                setElementColor(branchViewMao, GanZhiUtil.zhiElement(branch));
            }
            stemMao = stem;
        }
        String xuGanZhi = GanZhi.palaceGanZhi(yearStem, branchXu);
        if (xuGanZhi != null && xuGanZhi.length() == 2) {
            String stem = xuGanZhi.substring(0, 1);
            String branch = xuGanZhi.substring(1, 2);
            stemViewXu.setText(stem);
            branchViewXu.setText(branch);
            if (colorful) {
                setElementColor(stemViewXu, GanZhiUtil.ganElement(stem));
                setElementColor(branchViewXu, GanZhiUtil.zhiElement(branch));
            }
            stemXu = stem;
        }
        String yinGanZhi = GanZhi.palaceGanZhi(yearStem, branchYin);
        if (yinGanZhi != null && yinGanZhi.length() == 2) {
            String stem = yinGanZhi.substring(0, 1);
            String branch = yinGanZhi.substring(1, 2);
            stemViewYin.setText(stem);
            branchViewYin.setText(branch);
            if (colorful) {
                setElementColor(stemViewYin, GanZhiUtil.ganElement(stem));
                setElementColor(branchViewYin, GanZhiUtil.zhiElement(branch));
            }
            stemYin = stem;
        }
        String chouGanZhi = GanZhi.palaceGanZhi(yearStem, branchChou);
        if (chouGanZhi != null && chouGanZhi.length() == 2) {
            String stem = chouGanZhi.substring(0, 1);
            String branch = chouGanZhi.substring(1, 2);
            stemViewChou.setText(stem);
            branchViewChou.setText(branch);
            if (colorful) {
                setElementColor(stemViewChou, GanZhiUtil.ganElement(stem));
                setElementColor(branchViewChou, GanZhiUtil.zhiElement(branch));
            }
            stemChou = stem;
        }
        String ziGanZhi = GanZhi.palaceGanZhi(yearStem, branchZi);
        if (ziGanZhi != null && ziGanZhi.length() == 2) {
            String stem = ziGanZhi.substring(0, 1);
            String branch = ziGanZhi.substring(1, 2);
            stemViewZi.setText(stem);
            branchViewZi.setText(branch);
            if (colorful) {
                setElementColor(stemViewZi, GanZhiUtil.ganElement(stem));
                setElementColor(branchViewZi, GanZhiUtil.zhiElement(branch));
            }
            stemZi = stem;
        }
        // Hai is the last branch in the fixed order, so all twelve stem fields are written before
        // any palace name or AgeRange is produced.
        String haiGanZhi = GanZhi.palaceGanZhi(yearStem, branchHai);
        if (haiGanZhi != null && haiGanZhi.length() == 2) {
            String stem = haiGanZhi.substring(0, 1);
            String branch = haiGanZhi.substring(1, 2);
            stemViewHai.setText(stem);
            branchViewHai.setText(branch);
            if (colorful) {
                setElementColor(stemViewHai, GanZhiUtil.ganElement(stem));
                setElementColor(branchViewHai, GanZhiUtil.zhiElement(branch));
            }
            stemHai = stem;
        }
        // Second pass. Palace names are computed relative to the life palace branch, so
        // calcLifeAndBody must already have set lifeBranch; an empty lifeBranch is passed on
        // unchanged.
        String lifeBranch = this.lifeBranch;
        String nameSi = ZiweiCalc.palaceName(lifeBranch, branchSi);
        nameViewSi.setText(nameSi);
        // If several palaces carry the target name, the last one in the Si-to-Hai order sets
        // targetBranch. If none matches, targetBranch keeps its previous value.
        if (nameSi.equals(targetPalace)) {
            targetBranch = branchSi;
        }
        // Called on the ziweiCalc instance, so that field must be non-null here. The returned text
        // is shown unchanged and is also parsed by AgeRange.
        String rangeSi = ziweiCalc.daXianRange(juName, this.forward, nameSi);
        decadeViewSi.setText(rangeSi);
        // markPalace and insertAgeRange run for every palace, whether or not its stem lookup succeeded.
        markPalace(nameSi, branchSi);
        // A null or empty range still produces a AgeRange carrying the stem and branch, with both
        // ages at 0.
        insertAgeRange(new AgeRange(stemSi, branchSi, startAge, rangeSi));
        // Branches are distinct, so at most one of the twelve body-mark views gets text. The text
        // is only set on a match and never cleared here, so a mark from an earlier run with
        // another bodyBranch stays.
        if (branchSi.equals(bodyBranch)) {
            bodyMarkSi.setText("\u8eab");
            styleRedBadge(bodyMarkSi);
        }
        String nameWu = ZiweiCalc.palaceName(lifeBranch, branchWu);
        nameViewWu.setText(nameWu);
        if (nameWu.equals(targetPalace)) {
            targetBranch = branchWu;
        }
        String rangeWu = ziweiCalc.daXianRange(juName, this.forward, nameWu);
        decadeViewWu.setText(rangeWu);
        markPalace(nameWu, branchWu);
        insertAgeRange(new AgeRange(stemWu, branchWu, startAge, rangeWu));
        if (branchWu.equals(bodyBranch)) {
            bodyMarkWu.setText("\u8eab");
            styleRedBadge(bodyMarkWu);
        }
        String nameWei = ZiweiCalc.palaceName(lifeBranch, branchWei);
        nameViewWei.setText(nameWei);
        if (nameWei.equals(targetPalace)) {
            targetBranch = branchWei;
        }
        String rangeWei = ziweiCalc.daXianRange(juName, this.forward, nameWei);
        decadeViewWei.setText(rangeWei);
        markPalace(nameWei, branchWei);
        insertAgeRange(new AgeRange(stemWei, branchWei, startAge, rangeWei));
        if (branchWei.equals(bodyBranch)) {
            bodyMarkWei.setText("\u8eab");
            styleRedBadge(bodyMarkWei);
        }
        String nameShen = ZiweiCalc.palaceName(lifeBranch, branchShen);
        nameViewShen.setText(nameShen);
        if (nameShen.equals(targetPalace)) {
            targetBranch = branchShen;
        }
        String rangeShen = ziweiCalc.daXianRange(juName, this.forward, nameShen);
        decadeViewShen.setText(rangeShen);
        markPalace(nameShen, branchShen);
        insertAgeRange(new AgeRange(stemShen, branchShen, startAge, rangeShen));
        if (branchShen.equals(bodyBranch)) {
            bodyMarkShen.setText("\u8eab");
            styleRedBadge(bodyMarkShen);
        }
        String nameChen = ZiweiCalc.palaceName(lifeBranch, branchChen);
        nameViewChen.setText(nameChen);
        if (nameChen.equals(targetPalace)) {
            targetBranch = branchChen;
        }
        String rangeChen = ziweiCalc.daXianRange(juName, this.forward, nameChen);
        decadeViewChen.setText(rangeChen);
        markPalace(nameChen, branchChen);
        insertAgeRange(new AgeRange(stemChen, branchChen, startAge, rangeChen));
        if (branchChen.equals(bodyBranch)) {
            bodyMarkChen.setText("\u8eab");
            styleRedBadge(bodyMarkChen);
        }
        String nameYou = ZiweiCalc.palaceName(lifeBranch, branchYou);
        nameViewYou.setText(nameYou);
        if (nameYou.equals(targetPalace)) {
            targetBranch = branchYou;
        }
        String rangeYou = ziweiCalc.daXianRange(juName, this.forward, nameYou);
        decadeViewYou.setText(rangeYou);
        markPalace(nameYou, branchYou);
        insertAgeRange(new AgeRange(stemYou, branchYou, startAge, rangeYou));
        if (branchYou.equals(bodyBranch)) {
            bodyMarkYou.setText("\u8eab");
            styleRedBadge(bodyMarkYou);
        }
        // Mao follows the same steps as Si: name, target check, range, markPalace, AgeRange and body
        // mark, in that order.
        String nameMao = ZiweiCalc.palaceName(lifeBranch, branchMao);
        nameViewMao.setText(nameMao);
        if (nameMao.equals(targetPalace)) {
            targetBranch = branchMao;
        }
        String rangeMao = ziweiCalc.daXianRange(juName, this.forward, nameMao);
        decadeViewMao.setText(rangeMao);
        markPalace(nameMao, branchMao);
        insertAgeRange(new AgeRange(stemMao, branchMao, startAge, rangeMao));
        if (branchMao.equals(bodyBranch)) {
            bodyMarkMao.setText("\u8eab");
            styleRedBadge(bodyMarkMao);
        }
        String nameXu = ZiweiCalc.palaceName(lifeBranch, branchXu);
        nameViewXu.setText(nameXu);
        if (nameXu.equals(targetPalace)) {
            targetBranch = branchXu;
        }
        String rangeXu = ziweiCalc.daXianRange(juName, this.forward, nameXu);
        decadeViewXu.setText(rangeXu);
        markPalace(nameXu, branchXu);
        insertAgeRange(new AgeRange(stemXu, branchXu, startAge, rangeXu));
        if (branchXu.equals(bodyBranch)) {
            bodyMarkXu.setText("\u8eab");
            styleRedBadge(bodyMarkXu);
        }
        String nameYin = ZiweiCalc.palaceName(lifeBranch, branchYin);
        nameViewYin.setText(nameYin);
        if (nameYin.equals(targetPalace)) {
            targetBranch = branchYin;
        }
        String rangeYin = ziweiCalc.daXianRange(juName, this.forward, nameYin);
        decadeViewYin.setText(rangeYin);
        markPalace(nameYin, branchYin);
        insertAgeRange(new AgeRange(stemYin, branchYin, startAge, rangeYin));
        if (branchYin.equals(bodyBranch)) {
            bodyMarkYin.setText("\u8eab");
            styleRedBadge(bodyMarkYin);
        }
        String nameChou = ZiweiCalc.palaceName(lifeBranch, branchChou);
        nameViewChou.setText(nameChou);
        if (nameChou.equals(targetPalace)) {
            targetBranch = branchChou;
        }
        String rangeChou = ziweiCalc.daXianRange(juName, this.forward, nameChou);
        decadeViewChou.setText(rangeChou);
        markPalace(nameChou, branchChou);
        insertAgeRange(new AgeRange(stemChou, branchChou, startAge, rangeChou));
        if (branchChou.equals(bodyBranch)) {
            bodyMarkChou.setText("\u8eab");
            styleRedBadge(bodyMarkChou);
        }
        String nameZi = ZiweiCalc.palaceName(lifeBranch, branchZi);
        nameViewZi.setText(nameZi);
        if (nameZi.equals(targetPalace)) {
            targetBranch = branchZi;
        }
        String rangeZi = ziweiCalc.daXianRange(juName, this.forward, nameZi);
        decadeViewZi.setText(rangeZi);
        markPalace(nameZi, branchZi);
        insertAgeRange(new AgeRange(stemZi, branchZi, startAge, rangeZi));
        if (branchZi.equals(bodyBranch)) {
            bodyMarkZi.setText("\u8eab");
            styleRedBadge(bodyMarkZi);
        }
        String nameHai = ZiweiCalc.palaceName(lifeBranch, branchHai);
        nameViewHai.setText(nameHai);
        if (nameHai.equals(targetPalace)) {
            targetBranch = branchHai;
        }
        // Hai is the last palace, so its AgeRange is the twelfth passed to insertAgeRange on each run.
        // Running bindPalaces again passes twelve more.
        String rangeHai = ziweiCalc.daXianRange(juName, this.forward, nameHai);
        decadeViewHai.setText(rangeHai);
        markPalace(nameHai, branchHai);
        insertAgeRange(new AgeRange(stemHai, branchHai, startAge, rangeHai));
        if (branchHai.equals(bodyBranch)) {
            bodyMarkHai.setText("\u8eab");
            styleRedBadge(bodyMarkHai);
        }
    }

    /*
     * The inputs and derived star positions of the chart, and the highlight that moves
     * between its twelve branch cells. The caller fills the year stem and branch, hour branch, life
     * and body palace, lunar month and day, then calls setInfo, which looks each star's branch up in
     * ZiweiTables and stores it as a one-character branch string, or "" when an input is not
     * recognized. Some of those results feed later steps, so the order inside setInfo matters.
     * showSanFang restores the default frames on the last selection's triad, highlights the new one and
     * tells the shape view to redraw.
     */
    public String chartName = "";
    public LinearLayout mainLayout = null;
    public LinearLayout chartLayout = null;
    public LinearLayout infoLayout = null;
    public LinearLayout detailLayout = null;
    public String solarDateText = "";
    public String lunarDateText = "";

    // one cell per earthly branch
    public RelativeLayout cellHai = null;
    public RelativeLayout cellZi = null;
    public RelativeLayout cellChou = null;
    public RelativeLayout cellYin = null;
    public RelativeLayout cellMao = null;
    public RelativeLayout cellChen = null;
    public RelativeLayout cellSi = null;
    public RelativeLayout cellWu = null;
    public RelativeLayout cellWei = null;
    public RelativeLayout cellShen = null;
    public RelativeLayout cellYou = null;
    public RelativeLayout cellXu = null;
    /**
     * Overwritten from ChartInput.gender on every setInfo call, so the default of 1 only lasts
     * until then.
     */
    public int gender = 1;
    public String zuoFu = "";
    public String youBi = "";
    public String wenChang = "";
    public String wenQu = "";
    public String sanTai = "";
    public String baZuo = "";
    public String enGuang = "";
    public String tianGui = "";
    public String luCun = "";
    public String huoXing = "";
    public String lingXing = "";
    public String tianKui = "";
    public String tianYue = "";
    public String qingYang = "";
    public String tuoLuo = "";
    public String tianChu = "";
    public String xunKongFirst = "";
    public String xunKongSecond = "";
    /**
     * Branches following Lucun around the ring, eleven entries long, or empty when Lucun could not
     * be placed.
     */
    public ArrayList<String> starNames = null;
    public String tianShou = "";
    public String jieKongMain = "";
    public String jieKongSide = "";
    public String yearBranchStar = "";

    // branch of the currently highlighted palace
    public String selection = "";
    /**
     * Twelve single-space strings, one per palace.
     */
    public String[] cellTexts = {" ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " "};

    /**
     * Must run after all inputs are set. Zuofu, Youbi, Wenchang, Wenqu and Lucun are stored before
     * Santai, Bazuo, Enguang, Tiangui and the Boshi ring are counted from them, and Ziwei depends
     * on the bureau computed first.
     */
    public final void setInfo() {
        // five-element bureau from the stem and branch of the life palace
        String lifeStem = this.lifeStem;
        String lifeBranch = this.lifeBranch;
        int stemGroup;
        // Stems are paired into rows 1 to 5 and branches into columns 1 to 6, so row and column 0
        // of bureauTable are never read. For 丙寅 the lookup is bureauTable[2][2].
        if (!lifeStem.equals("甲") && !lifeStem.equals("乙")) {
            stemGroup = -1;
        } else {
            stemGroup = 1;
        }
        if (lifeStem.equals("丙") || lifeStem.equals("丁")) {
            stemGroup = 2;
        }
        if (lifeStem.equals("戊") || lifeStem.equals("己")) {
            stemGroup = 3;
        }
        if (lifeStem.equals("庚") || lifeStem.equals("辛")) {
            stemGroup = 4;
        }
        if (lifeStem.equals("壬") || lifeStem.equals("癸")) {
            stemGroup = 5;
        }
        int branchGroup;
        if (!lifeBranch.equals("子") && !lifeBranch.equals("丑")) {
            branchGroup = -1;
        } else {
            branchGroup = 1;
        }
        if (lifeBranch.equals("寅") || lifeBranch.equals("卯")) {
            branchGroup = 2;
        }
        if (lifeBranch.equals("辰") || lifeBranch.equals("巳")) {
            branchGroup = 3;
        }
        if (lifeBranch.equals("午") || lifeBranch.equals("未")) {
            branchGroup = 4;
        }
        if (lifeBranch.equals("申") || lifeBranch.equals("酉")) {
            branchGroup = 5;
        }
        if (lifeBranch.equals("戌") || lifeBranch.equals("亥")) {
            branchGroup = 6;
        }
        String bureauName;
        // An unknown stem or branch leaves its group at -1 and the bureau empty, which in turn
        // makes the Ziwei lookup below yield "".
        if (stemGroup >= 0 && branchGroup >= 0) {
            bureauName = ZiweiTables.bureauTable[stemGroup][branchGroup];
        } else {
            bureauName = "";
        }
        juName = bureauName;

        // position of Ziwei from the bureau and the lunar day
        int bureauIndex;
        // Maps the bureau name to rows 1 to 5 of the Ziwei tables.
        if (bureauName.equals("水二")) {
            bureauIndex = 1;
        } else {
            bureauIndex = -1;
        }
        if (bureauName.equals("木三")) {
            bureauIndex = 2;
        }
        if (bureauName.equals("金四")) {
            bureauIndex = 3;
        }
        if (bureauName.equals("土五")) {
            bureauIndex = 4;
        }
        if (bureauName.equals("火六")) {
            bureauIndex = 5;
        }
        int day = this.lunarDay;
        // Days 1 to 15 index ziweiTableLow directly, days 16 to 30 index ziweiTableHigh at day
        // minus 15. Day 20 reads ziweiTableHigh[bureauIndex][5]; days outside 1 to 30 give "".
        ziweiBranch = bureauIndex >= 0 && day > 0 && day <= 30
                ? day <= 15 ? ZiweiTables.ziweiTableLow[bureauIndex][day] : ZiweiTables.ziweiTableHigh[bureauIndex][day - 15]
                : "";

        int lifeIndex = ZiweiTables.branchIndex(this.lifeBranch);
        // branchIndex returns a negative number for an unknown branch; the +1 skips column 0 of
        // the table, which is never read here.
        lifeMaster = lifeIndex < 0 ? "" : ZiweiTables.mingShenZhuTable[1][lifeIndex + 1];

        int yearIndex = ZiweiTables.branchIndex(this.birthBranch);
        bodyMaster = yearIndex < 0 ? "" : ZiweiTables.mingShenZhuTable[2][yearIndex + 1];

        int month = this.lunarMonth;
        int hourIndex = ZiweiTables.branchIndex(this.hourBranch);
        // Rows follow the hour branch plus one and columns the lunar month, so only months 1 to 12
        // are looked up.
        ziDouBranch = hourIndex < 0 || month > 12 || month < 1 ? "" : ZiweiTables.monthHourTable[hourIndex + 1][month];

        // the four transformations of the year stem
        String stem = this.yearStem;
        String transformations = "";
        if (stem.equals("甲")) {
            transformations = "甲廉破武阳";
        }
        if (stem.equals("乙")) {
            transformations = "乙机梁紫阴";
        }
        if (stem.equals("丙")) {
            transformations = "丙同机昌廉";
        }
        if (stem.equals("丁")) {
            transformations = "丁阴同机巨";
        }
        if (stem.equals("戊")) {
            transformations = "戊贪阴右机";
        }
        if (stem.equals("己")) {
            transformations = "己武贪梁曲";
        }
        if (stem.equals("庚")) {
            transformations = "庚阳武阴同";
        }
        if (stem.equals("辛")) {
            transformations = "辛巨阳曲昌";
        }
        if (stem.equals("壬")) {
            transformations = "壬梁紫左武";
        }
        if (stem.equals("癸")) {
            transformations = "癸破巨阴贪";
        }
        siHuaText = transformations;

        // stars run clockwise for a yang stem with gender 1 and a yin stem with gender 0
        gender = ChartInput.gender;
        this.forward = Boolean.FALSE;
        if (gender == 1 && GanZhiUtil.yinYangOfStem(this.yearStem).equals("阳")) {
            this.forward = Boolean.TRUE;
        }
        if (gender == 0 && GanZhiUtil.yinYangOfStem(this.yearStem).equals("阴")) {
            this.forward = Boolean.TRUE;
        }

        // Each stem maps to one branch of an adjacent pair, and the side table below holds the
        // other branch of the same pair. 甲 gives 申 here and 酉 on the side, while 己 gives the
        // reverse.
        String mainStem = this.yearStem;
        String mainBranch = "";
        if (mainStem.equals("甲")) {
            mainBranch = "申";
        }
        if (mainStem.equals("己")) {
            mainBranch = "酉";
        }
        if (mainStem.equals("乙")) {
            mainBranch = "未";
        }
        if (mainStem.equals("庚")) {
            mainBranch = "午";
        }
        if (mainStem.equals("丙")) {
            mainBranch = "辰";
        }
        if (mainStem.equals("辛")) {
            mainBranch = "巳";
        }
        if (mainStem.equals("丁")) {
            mainBranch = "卯";
        }
        if (mainStem.equals("壬")) {
            mainBranch = "寅";
        }
        if (mainStem.equals("戊")) {
            mainBranch = "子";
        }
        if (mainStem.equals("癸")) {
            mainBranch = "丑";
        }
        jieKongMain = mainBranch;

        String sideStem = this.yearStem;
        String sideBranch = "";
        if (sideStem.equals("甲")) {
            sideBranch = "酉";
        }
        if (sideStem.equals("己")) {
            sideBranch = "申";
        }
        if (sideStem.equals("乙")) {
            sideBranch = "午";
        }
        if (sideStem.equals("庚")) {
            sideBranch = "未";
        }
        if (sideStem.equals("丙")) {
            sideBranch = "巳";
        }
        if (sideStem.equals("辛")) {
            sideBranch = "辰";
        }
        if (sideStem.equals("丁")) {
            sideBranch = "寅";
        }
        if (sideStem.equals("壬")) {
            sideBranch = "卯";
        }
        if (sideStem.equals("戊")) {
            sideBranch = "丑";
        }
        if (sideStem.equals("癸")) {
            sideBranch = "子";
        }
        jieKongSide = sideBranch;

        // count forward from the body palace by the year branch
        int bodyIndex = ZiweiTables.branchIndex(this.bodyBranch);
        int countIndex = ZiweiTables.branchIndex(this.birthBranch);
        String counted;
        if (bodyIndex >= 0 && countIndex >= 0) {
            for (int step = 0; step < countIndex; step++) {
                bodyIndex++;
                bodyIndex %= 12;
            }
            counted = ZiweiTables.branches[bodyIndex];
        } else {
            counted = "";
        }
        tianShou = counted;
        // 天才: forward from the life palace by the year branch
        focusBranch = lifeIndex < 0 || countIndex < 0 ? "" : ZiweiTables.branches[(lifeIndex + countIndex) % 12];

        int yearBranchIndex = ZiweiTables.branchIndex(this.birthBranch);
        yearBranchStar = yearBranchIndex < 0 ? "" : ZiweiTables.yearBranchTable[1][yearBranchIndex];

        String chuStem = this.yearStem;
        String chuBranch;
        // An unrecognized stem falls through to "".
        if (chuStem.equals("甲") || chuStem.equals("丁")) {
            chuBranch = "巳";
        } else if (chuStem.equals("乙") || chuStem.equals("戊") || chuStem.equals("辛")) {
            chuBranch = "午";
        } else if (chuStem.equals("丙")) {
            chuBranch = "子";
        } else if (chuStem.equals("己")) {
            chuBranch = "申";
        } else if (chuStem.equals("庚")) {
            chuBranch = "寅";
        } else if (chuStem.equals("壬")) {
            chuBranch = "酉";
        } else if (chuStem.equals("癸")) {
            chuBranch = "亥";
        } else {
            chuBranch = "";
        }
        tianChu = chuBranch;

        // stars placed by the lunar month
        String[][] monthTable = ZiweiTables.monthTable;
        this.zuoFu = monthTable[1][this.lunarMonth];
        this.youBi = monthTable[2][this.lunarMonth];

        // stars placed by the birth hour
        int changIndex = ZiweiTables.branchIndex(this.hourBranch);
        this.wenChang = changIndex < 0 ? "" : ZiweiTables.hourTable[1][changIndex + 1];
        int quIndex = ZiweiTables.branchIndex(this.hourBranch);
        this.wenQu = quIndex < 0 ? "" : ZiweiTables.hourTable[2][quIndex + 1];

        // stars placed by the year stem
        int luCunStem = ZiweiTables.stemIndex(this.yearStem);
        luCun = luCunStem < 0 ? "" : ZiweiTables.stemTable[luCunStem + 1][5];
        int kuiStem = ZiweiTables.stemIndex(this.yearStem);
        tianKui = kuiStem < 0 ? "" : ZiweiTables.stemTable[kuiStem + 1][1];
        int yueStem = ZiweiTables.stemIndex(this.yearStem);
        tianYue = yueStem < 0 ? "" : ZiweiTables.stemTable[yueStem + 1][2];
        int yangStem = ZiweiTables.stemIndex(this.yearStem);
        qingYang = yangStem < 0 ? "" : ZiweiTables.stemTable[yangStem + 1][3];
        int tuoStem = ZiweiTables.stemIndex(this.yearStem);
        tuoLuo = tuoStem < 0 ? "" : ZiweiTables.stemTable[tuoStem + 1][4];

        // forward from Zuofu by the lunar day
        int taiIndex = ZiweiTables.branchIndex(this.zuoFu);
        int taiDay = this.lunarDay;
        String taiBranch;
        if (taiIndex < 0) {
            taiBranch = "";
        } else {
            for (int step = 1; step < taiDay; step++) {
                taiIndex++;
                taiIndex %= 12;
            }
            taiBranch = ZiweiTables.branches[taiIndex];
        }
        sanTai = taiBranch;

        // backward from Youbi by the lunar day
        int zuoIndex = ZiweiTables.branchIndex(this.youBi);
        int zuoDay = this.lunarDay;
        String zuoBranch;
        if (zuoIndex < 0) {
            zuoBranch = "";
        } else {
            for (int step = 1; step < zuoDay; step++) {
                if (--zuoIndex == -1) {
                    zuoIndex = 11;
                }
            }
            zuoBranch = ZiweiTables.branches[zuoIndex];
        }
        baZuo = zuoBranch;

        // forward from Wenchang by the lunar day, then one palace back
        int guangIndex = ZiweiTables.branchIndex(this.wenChang);
        int guangDay = this.lunarDay;
        String guangBranch;
        if (guangIndex < 0) {
            guangBranch = "";
        } else {
            for (int step = 1; step < guangDay; step++) {
                guangIndex++;
                guangIndex %= 12;
            }
            int previous = guangIndex - 1;
            int wrapped = previous == -1 ? 11 : previous;
            guangBranch = ZiweiTables.branches[wrapped];
        }
        enGuang = guangBranch;

        // forward from Wenqu by the lunar day, then one palace back
        int guiIndex = ZiweiTables.branchIndex(this.wenQu);
        int guiDay = this.lunarDay;
        String guiBranch;
        if (guiIndex < 0) {
            guiBranch = "";
        } else {
            for (int step = 1; step < guiDay; step++) {
                guiIndex++;
                guiIndex %= 12;
            }
            int previous = guiIndex - 1;
            int wrapped = previous == -1 ? 11 : previous;
            guiBranch = ZiweiTables.branches[wrapped];
        }
        tianGui = guiBranch;

        // the eleven palaces after Lucun, in the chart's direction
        int ringIndex = ZiweiTables.branchIndex(luCun);
        boolean forward = this.forward;
        ArrayList<String> list = new ArrayList<>();
        if (ringIndex >= 0) {
            if (forward) {
                for (int step = 1; step <= 11; step++) {
                    ringIndex++;
                    ringIndex %= 12;
                    list.add(ZiweiTables.branches[ringIndex]);
                }
            } else {
                for (int step = 1; step <= 11; step++) {
                    if (--ringIndex == -1) {
                        ringIndex = 11;
                    }
                    list.add(ZiweiTables.branches[ringIndex]);
                }
            }
        }
        starNames = list;

        // Huoxing by the year branch group and the birth hour
        String huoYear = this.birthBranch;
        int huoHour = ZiweiTables.branchIndex(this.hourBranch);
        String huoBranch;
        if (huoHour >= 0) {
            int group;
            // Year branches fall into four triads, each giving one row of huoXingTable; a branch
            // in none of them leaves the star empty. Year 子 with hour index 0 reads
            // huoXingTable[2][1].
            if (!huoYear.equals("寅") && !huoYear.equals("午") && !huoYear.equals("戌")) {
                group = -1;
            } else {
                group = 1;
            }
            if (huoYear.equals("申") || huoYear.equals("子") || huoYear.equals("辰")) {
                group = 2;
            }
            if (huoYear.equals("巳") || huoYear.equals("酉") || huoYear.equals("丑")) {
                group = 3;
            }
            if (huoYear.equals("亥") || huoYear.equals("卯") || huoYear.equals("未")) {
                group = 4;
            }
            if (group >= 0) {
                huoBranch = ZiweiTables.huoXingTable[group][huoHour + 1];
            } else {
                huoBranch = "";
            }
        } else {
            huoBranch = "";
        }
        huoXing = huoBranch;

        // Lingxing by the year branch group and the birth hour
        String lingYear = this.birthBranch;
        int lingHour = ZiweiTables.branchIndex(this.hourBranch);
        String lingBranch;
        if (lingHour >= 0) {
            // Works out the same four triad rows as Huoxing by chaining conditionals. A year in
            // 亥卯未 keeps 4, otherwise the later triads take precedence over earlier ones and an
            // unknown branch ends at -1.
            int group = 4;
            int groupOne = !lingYear.equals("寅") && !lingYear.equals("午") && !lingYear.equals("戌") ? -1 : 1;
            int groupTwo = !lingYear.equals("申") && !lingYear.equals("子") && !lingYear.equals("辰") ? groupOne : 2;
            int groupThree = !lingYear.equals("巳") && !lingYear.equals("酉") && !lingYear.equals("丑") ? groupTwo : 3;
            if (!lingYear.equals("亥") && !lingYear.equals("卯") && !lingYear.equals("未")) {
                group = groupThree;
            }
            if (group >= 0) {
                lingBranch = ZiweiTables.lingXingTable[group][lingHour + 1];
            } else {
                lingBranch = "";
            }
        } else {
            lingBranch = "";
        }
        lingXing = lingBranch;

        // the two void branches of the year's ten-day cycle
        int xunStem = ZiweiTables.stemIndex(this.yearStem);
        String xunYear = this.birthBranch;
        String voidPair = "";
        if (xunStem >= 0) {
            // Searches rows 1 to 6 in the column for the year stem until the year branch appears.
            // Column 0 of the matching row holds the two void branches as one two-character
            // string.
            for (int row = 1; row < 7; row++) {
                if (ZiweiTables.xunTable[row][xunStem + 1].equals(xunYear)) {
                    voidPair = ZiweiTables.xunTable[row][0];
                    break;
                }
            }
        }
        // The pair is split only when exactly two characters were found. Otherwise xunKongFirst
        // and xunKongSecond keep whatever values they held before this call.
        if (voidPair != null && voidPair.length() == 2) {
            xunKongFirst = voidPair.substring(0, 1);
            xunKongSecond = voidPair.substring(1, 2);
        }
    }

    /**
     * Selecting the branch already highlighted returns at once, without touching frames, the shape
     * view or the stored selection.
     */
    public final void showSanFang(String branch) {
        if (this.selection.length() < 0) {
            highlightPalaceFrames(lifeBranch);
        } else {
            if (this.selection.equals(branch)) {
                return;
            }
            // restore the previously highlighted palace group to the default white frame
            String selection = this.selection;

            // The four checks cover the four triads of branches four palaces apart. Only the triad
            // that contains the old selection is reset, so an empty selection resets none.
            if (selection.equals("亥") || selection.equals("卯") || selection.equals("未")) {
                styleWhiteFrame(cellHai);
                styleWhiteFrame(cellMao);
                styleWhiteFrame(cellWei);
            }

            if (selection.equals("寅") || selection.equals("午") || selection.equals("戌")) {
                styleWhiteFrame(cellYin);
                styleWhiteFrame(cellWu);
                styleWhiteFrame(cellXu);
            }

            if (selection.equals("巳") || selection.equals("酉") || selection.equals("丑")) {
                styleWhiteFrame(cellSi);
                styleWhiteFrame(cellYou);
                styleWhiteFrame(cellChou);
            }

            if (selection.equals("申") || selection.equals("子") || selection.equals("辰")) {
                styleWhiteFrame(cellShen);
                styleWhiteFrame(cellZi);
                styleWhiteFrame(cellChen);
            }

            // Resets the fourth cell of the old group, the opposite palace that findOppositeCell gives, and
            // skips it when that returns null.
            RelativeLayout relativeLayout = findOppositeCell(selection);
            if (relativeLayout != null) {
                styleWhiteFrame(relativeLayout);
            }

            // highlight the newly selected palace group
            highlightPalaceFrames(branch);

            SanFangSiZhengShape sanFangSiZhengShape = shapeView;
            if (sanFangSiZhengShape != null) {
                sanFangSiZhengShape.setSanFang(branch);
            }
        }

        // This is the field; the local copy was scoped to the else block. It is updated only after
        // the frames and shape view have changed, so the next call knows which triad to restore.
        selection = branch;
    }

    /*
     * Shows a chart of twelve palaces and keeps the screen in step with shared static state in
     * ChartState, AppSettings and the list activities. When started with the from_bz extra, onCreate
     * builds the views at once through initViews. Otherwise it shows a spinning overlay, starts a
     * ChartLoader, and waits for the MessageHandler to get a message that hides the overlay. Stars are
     * inflated into palace layouts by addStarViews and coloured by applyStarColor. fillPalaceTexts
     * writes year numbers into the twelve cell views. A note panel is built once from the current
     * selection and then toggled.
     */
    /**
     * Most fields start as null or an empty string and are public, so any code holding the activity
     * can read or replace them.
     */
    public NoteDialog noteDialog;
    public boolean detailed = false;
    public StarTable calendar = null;
    public String weiBranch = "未";
    public String ziBranch = "子";
    public String chartKey = "";
    public LinearLayout sideLayout = null;
    public LinearLayout footerLayout = null;
    public TextView stepOneLabel = null;
    public TextView stepTwoLabel = null;
    public TextView timeInfoLabel = null;
    public TextView elementTag = null;
    public TextView otherInfoText = null;
    public String maoOuterHua = "";
    public String xuOuterHua = "";
    public String haiOuterHua = "";
    public String siInnerHua = "";
    public String fullUserText = "";
    public String shortUserText = "";
    public ArrowView ziInnerArrow = null;
    public TextView headerText = null;
    public TextView subHeaderText = null;
    public TextView footerText = null;
    public TextView flowYearViewSi = null;
    public TextView flowYearViewWu = null;
    public TextView flowYearViewWei = null;
    public TextView flowYearViewShen = null;
    public TextView flowYearViewChen = null;
    public TextView flowYearViewYou = null;
    public TextView flowYearViewMao = null;
    public TextView flowYearViewXu = null;
    public TextView flowYearViewYin = null;
    public TextView flowYearViewChou = null;
    public TextView flowYearViewZi = null;
    public TextView flowYearViewHai = null;
    public TextView noteToggleText = null;
    public TextView returnText = null;
    public int birthYear = 0;
    public String branchLabel = "";
    public Boolean loaded = Boolean.FALSE;
    /**
     * A value of 1 makes fillPalaceTexts number the palaces forward; any other value numbers them
     * backward.
     */
    public int directionSign = 1;
    /**
     * Twelve slots indexed by ring position. fillPalaceTexts appends to them without clearing them
     * first.
     */
    public String[] palaceTexts = new String[]{"", "", "", "", "", "", "", "", "", "", "", ""};
    /**
     * Remembers the toggle text that was showing before the note panel opened, so closing the
     * panel can restore it.
     */
    public String noteToggleLabel = "";
    public UserItem userItem = null;
    /**
     * Passed to NoteDialog; only the note-edit view id does anything, and that opens the note
     * editor for this activity.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    break;
                case R.id.pp_bottom_note_edit_tv:
                    openNoteEdit(ZwView.this);
                    break;
            }
        }
    };

    public class StarInfo {
        public String starName = "";
        public String brightness = "";
        public String detail = "";
    }

    // Numbers the 72 years around the twelve palaces, starting from a branch derived from the birth branch.
    public final void fillPalaceTexts() {
        // Each group of three birth branches maps to one starting branch. If birthBranch matches
        // none of them, startBranch stays empty and the method returns without touching the cells.
        String startBranch = "";
        if (this.birthBranch.equals("寅") || this.birthBranch.equals("午") || this.birthBranch.equals("戌")) {
            startBranch = "辰";
        }
        if (this.birthBranch.equals("申") || this.birthBranch.equals("子") || this.birthBranch.equals("辰")) {
            startBranch = "戌";
        }
        if (this.birthBranch.equals("巳") || this.birthBranch.equals("酉") || this.birthBranch.equals("丑")) {
            startBranch = "未";
        }
        if (this.birthBranch.equals("亥") || this.birthBranch.equals("卯") || this.birthBranch.equals("未")) {
            startBranch = "丑";
        }
        int branchIndex = startBranch.length() < 1 ? -1 : getBranchIndex(startBranch);
        if (branchIndex < 0) {
            return;
        }
        for (int i2 = 0; i2 < 72; i2++) {
            int i;
            // 72 years over 12 slots gives each palace six numbers. Forward with branchIndex 4:
            // year 1 goes to slot 4, year 2 to slot 5, year 13 back to slot 4. Backward: year 2
            // goes to (12 - 1 + 4) % 12 = 3, and year 13 gives i2 % 12 = 0, so it lands on slot 4
            // again.
            if (this.directionSign == 1) {
                i = (branchIndex + i2) % 12;
            } else {
                i = ((12 - (i2 % 12)) + branchIndex) % 12;
            }
            String[] strArr = this.palaceTexts;
            strArr[i] = strArr[i] + (i2 + 1) + ",";
        }
        for (int i2 = 0; i2 < 12; i2++) {
            String str = this.palaceTexts[i2];
            int length = str.length();
            if (length > 0) {
                // Drops the trailing comma left by the append loop.
                if (str.substring(length - 1, length).equals(",")) {
                    str = str.substring(0, length - 1);
                }
            }
            length = str.length();
            // Splits the list over two lines at half its length. Forward from index 0, slot 4
            // holds "5,17,29,41,53,65" (16 characters), which becomes "5,17,29," and "41,53,65".
            // Strings shorter than 4 characters get half 0, so they start with a newline.
            int half = length >= 4 ? length / 2 : 0;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(str, 0, half);
            stringBuilder.append("\n");
            stringBuilder.append(str, half, length);
            this.palaceTexts[i2] = stringBuilder.toString();
        }
        // The cell views are not numbered in ring order. Slots 0 to 3 go to cells 1 to 4, and the
        // rest are mapped one by one, so this pairing must match the layout.
        this.flowYearViewSi.setText(this.palaceTexts[0]);
        this.flowYearViewWu.setText(this.palaceTexts[1]);
        this.flowYearViewWei.setText(this.palaceTexts[2]);
        this.flowYearViewShen.setText(this.palaceTexts[3]);
        this.flowYearViewYou.setText(this.palaceTexts[4]);
        this.flowYearViewXu.setText(this.palaceTexts[5]);
        this.flowYearViewHai.setText(this.palaceTexts[6]);
        this.flowYearViewZi.setText(this.palaceTexts[7]);
        this.flowYearViewChou.setText(this.palaceTexts[8]);
        this.flowYearViewYin.setText(this.palaceTexts[9]);
        this.flowYearViewMao.setText(this.palaceTexts[10]);
        this.flowYearViewChen.setText(this.palaceTexts[11]);
    }

    /**
     * Red, purple and black stars are made bold before anything else, even when calendar is null.
     */
    public final void applyWuXingStyle(TextView textView, String str) {
        if (StarTable.isRedStar(str) || StarTable.isPurpleStar(str) || StarTable.isBlackStar(str)) {
            textView.setTypeface(Typeface.defaultFromStyle(1));
        }
        if (this.calendar == null) {
            return;
        }
        // Gray stars get a fixed gray and skip the element lookup.
        if (StarTable.isGrayStar(str)) {
            textView.setTextColor(Color.rgb(128, 128, 128));
            return;
        }
        StarTable starTable = this.calendar;
        String str2 = "";
        // Finds the first row whose first column is the star name and takes its element from the
        // second column. With no match the element stays empty.
        for (String[] strArr : starTable.starElements) {
            if (strArr[0].equals(str)) {
                str2 = strArr[1];
                break;
            }
        }
        if (str2 == null) {
            return;
        }
        // When no element is known, black stars fall back to 水 and all others to 火.
        if (str2.length() == 0) {
            if (StarTable.isBlackStar(str)) {
                str2 = "水";
            } else {
                str2 = "火";
            }
        }
        // A two-character element is cut to its first character before it is passed to
        // setElementColor.
        if (str2.length() == 2) {
            str2 = str2.substring(0, 1);
        }
        setElementColor(textView, str2);
    }

    /**
     * Inflates one row per StarInfo and appends it to linearLayout. If inflation returns null, the
     * method stops early, and the rows already added stay in place.
     */
    public final void addStarViews(LinearLayout column, ArrayList<StarInfo> stars, ArrayList<Cell> cells) {
        for (int i = 0; i < stars.size(); i++) {
            LinearLayout row = (LinearLayout) getLayoutInflater().inflate(R.layout.zw_xing_item, null);
            if (row == null) {
                return;
            }
            StarInfo starInfo = stars.get(i);
            TextView nameText = row.findViewById(R.id.zw_xing_name_tv);
            TextView levelText = row.findViewById(R.id.zw_xing_level_tv);
            TextView sihuaText = row.findViewById(R.id.zw_xing_sihua_tv);
            TextView dxSihuaText = row.findViewById(R.id.zw_xing_dx_sihua_tv);
            TextView lySihuaText = row.findViewById(R.id.zw_xing_ly_sihua_tv);
            // The Cell is recorded before any text is set. The two sihua views from the row are
            // only stored here, never filled.
            if (cells != null) {
                Cell cell = new Cell();
                cell.starName = starInfo.starName;
                cell.nameView = nameText;
                cell.levelView = levelText;
                cell.sihuaView = sihuaText;
                cell.dxSihuaView = dxSihuaText;
                cell.lySihuaView = lySihuaText;
                cells.add(cell);
            }
            if (nameText != null) {
                // Only names of one or two characters are written, but the colour is applied
                // whatever the length.
                if (starInfo.starName.length() == 2 || starInfo.starName.length() == 1) {
                    nameText.setText(starInfo.starName);
                }
                applyStarColor(nameText, starInfo.starName);
            }
            if (levelText != null) {
                levelText.setText(starInfo.brightness);
                if (starInfo.brightness.length() > 0) {
                    levelText.setTextColor(Color.rgb(105, 105, 105));
                }
            }
            // An empty detail leaves this view untouched. Otherwise the text sits near-white on a
            // red box whose border is the same red as its fill.
            if (sihuaText != null && starInfo.detail.length() > 0) {
                sihuaText.setText(starInfo.detail);
                int strokeColor = Color.parseColor("#FF0000");
                int fillColor = Color.parseColor("#FF0000");
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(fillColor);
                gradientDrawable.setCornerRadius(1);
                gradientDrawable.setStroke(3, strokeColor);
                sihuaText.setBackground(gradientDrawable);
                sihuaText.setTextColor(Color.rgb(254, 253, 252));
            }
            column.addView(row);
        }
    }

    /**
     * The detailed setting switches to element-based colouring. Otherwise the checks run in order,
     * so a star matching several groups takes the first match, and unknown stars get a dark blue.
     */
    public final void applyStarColor(TextView textView, String str) {
        if (this.detailed) {
            applyWuXingStyle(textView, str);
        } else if (StarTable.isRedStar(str)) {
            textView.setTypeface(Typeface.defaultFromStyle(1));
            textView.setTextColor(Color.rgb(179, 2, 18));
        } else if (StarTable.isPurpleStar(str)) {
            textView.setTypeface(Typeface.defaultFromStyle(1));
            textView.setTextColor(Color.rgb(158, 58, 172));
        } else if (StarTable.isBlackStar(str)) {
            textView.setTypeface(Typeface.defaultFromStyle(1));
            textView.setTextColor(Color.rgb(8, 8, 8));
        } else if (StarTable.isGrayStar(str)) {
            textView.setTextColor(Color.rgb(128, 128, 128));
        } else {
            textView.setTextColor(Color.rgb(35, 78, 123));
        }
    }

    /**
     * The panel is built only on the first call, while noteLayout is null. Every call, including
     * the first, then toggles the panel's visibility.
     */
    public final void updateNoteView() {
        if (this.noteLayout == null) {
            this.noteLayout = (LinearLayout) findViewById(R.id.srg_view_singlec_ll);
            String title;
            String label;
            String summary;
            String noteText;
            // With a selection, the note text is put together from the user item's filled fields
            // and label and summary stay empty. If the selected index is past the end of its list,
            // the text stays empty.
            if (RecordState.showChart) {
                title = RecordState.name;
                noteText = "";
                if (RecordState.showChart) {
                    boolean itemLoaded = true;
                    if (RecordState.fromNetCollection) {
                        if (this.userItem == null) {
                            this.userItem = new UserItem();
                        }
                        // The source depends on RecordState.fromNetCollection. List items are copied into a
                        // reused UserItem, while collection items are referenced directly.
                        if (RecordState.listPosition < PagedListActivity.items.size()) {
                            this.userItem.setData(((UserValue) PagedListActivity.items.get(RecordState.listPosition)).data);
                        } else {
                            itemLoaded = false;
                        }
                    } else if (RecordState.listPosition < UserCollectionListForm.collectionItems.size()) {
                        this.userItem = UserCollectionListForm.collectionItems.get(RecordState.listPosition);
                    } else {
                        itemLoaded = false;
                    }
                    if (itemLoaded) {
                        if (this.userItem != null) {
                            if (this.userItem.analysis.length() > 0) {
                                noteText = noteText + "实情和论断：" + this.userItem.analysis + "\n";
                            }
                            if (this.userItem.family.length() > 0) {
                                noteText = noteText + "六亲：" + this.userItem.family + "\n";
                            }
                            if (this.userItem.education.length() > 0) {
                                noteText = noteText + "学历：" + this.userItem.education + "\n";
                            }
                            if (this.userItem.job.length() > 0) {
                                noteText = noteText + "职业：" + this.userItem.job + "\n";
                            }
                            if (this.userItem.marriage.length() > 0) {
                                noteText = noteText + "婚姻：" + this.userItem.marriage + "\n";
                            }
                            if (this.userItem.wealth.length() > 0) {
                                noteText = noteText + "富贵：" + this.userItem.wealth + "\n";
                            }
                            if (this.userItem.fortune.length() > 0) {
                                noteText = noteText + "大运：" + this.userItem.fortune + "\n";
                            }
                            if (this.userItem.flowYear.length() > 0) {
                                noteText = noteText + "流年：" + this.userItem.flowYear + "\n";
                            }
                            // Strips one leading "[qm]" or "[zw]" tag, then one "[qmX]" tag where
                            // X is a digit, 'z' or 'f'. For example, "[zw][qm3]text" becomes
                            // "[qm3]text" and then "text".
                            String str = this.userItem.extra;
                            if (str.length() >= 4) {
                                String substring = str.substring(0, 4);
                                if (substring.equals("[qm]") || substring.equals("[zw]")) {
                                    str = str.substring(4);
                                }
                            }
                            if (str.length() > 4 && str.substring(0, 3).equals("[qm")) {
                                char charAt = str.charAt(3);
                                if ((charAt >= '0' && charAt <= '9' || charAt == 'z' || charAt == 'f')
                                        && str.charAt(4) == ']') {
                                    str = str.substring(5);
                                }
                            }
                            if (str.length() > 0) {
                                noteText = noteText + "其他：" + str + "\n";
                            }
                        } else {
                            Log.v("test", "userItem==null");
                        }
                    }
                }
                label = "";
                summary = "";
            } else if (!RecordState.noChart) {
                label = this.branchLabel;
                String selectionTitle = RecordState.name;
                title = selectionTitle.length() > 15 ? selectionTitle.substring(0, 15) : selectionTitle;
                summary = ChartState.getSummary();
                noteText = "";
            } else {
                label = "";
                summary = "";
                title = "";
                noteText = "";
            }
            NoteBlock noteBlock = new NoteBlock(this, this.noteToggleText, this.noteLayout, 5, RecordState.noChart, ChartState.isLocked, label, summary, "");
            this.noteLayout.addView(noteBlock.createView(title, noteText));
            // Starts hidden, so the toggle below opens it on the first call.
            this.noteLayout.setVisibility(View.GONE);
        }
        if (this.noteLayout == null) {
            return;
        }
        String toggleText = this.noteToggleText.getText().toString();
        // A toggle text of "[收藏]" or "[备注]" means the panel is closed. That text is saved, the
        // panel is shown, and the toggle reads "[收起]". Any other text closes the panel and
        // restores the saved label.
        if (toggleText.equals("[收藏]") || toggleText.equals("[备注]")) {
            this.noteToggleLabel = toggleText;
            this.noteLayout.setVisibility(View.VISIBLE);
            this.noteToggleText.setText("[收起]");
            return;
        }
        this.noteLayout.setVisibility(View.GONE);
        this.noteToggleText.setText(this.noteToggleLabel);
    }

    public final void openNote() {
        // With a selection, the user item is loaded from the same source updateNoteView uses and
        // shown in a NoteDialog, whose edit view goes through clickListener. As there, a selected
        // index past the end of its list loads nothing.
        if (RecordState.showChart) {
            if (RecordState.showChart) {
                if (RecordState.fromNetCollection) {
                    if (this.userItem == null) {
                        this.userItem = new UserItem();
                    }
                    if (RecordState.listPosition < PagedListActivity.items.size()) {
                        this.userItem.setData(((UserValue) PagedListActivity.items.get(RecordState.listPosition)).data);
                    }
                } else if (RecordState.listPosition < UserCollectionListForm.collectionItems.size()) {
                    this.userItem = UserCollectionListForm.collectionItems.get(RecordState.listPosition);
                }
            }
            this.noteDialog = new NoteDialog(this, this.clickListener, this.userItem);
            this.noteDialog.show();
        } else {
            // Without a selection, UserNoteSettings.editMode is set to 2 and the editor opens with pp_type
            // 2.
            UserNoteSettings.editMode = 2;
            Intent openpage = new Intent(this, EditableUserNote.class);
            openpage.putExtra("pp_type", 2);
            startActivity(openpage);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_zw_view);
        // calendar must exist before any colouring runs, because applyWuXingStyle skips element
        // colours while it is null.
        this.calendar = new StarTable();
        this.detailed = AppSettings.isDetailed(this);
        this.fromBz = false;
        Intent intent = getIntent();
        if (intent != null) {
            this.fromBz = intent.getBooleanExtra("from_bz", false);
            // A missing bz_luck extra becomes an empty string, so later code can call string
            // methods on it.
            this.bzLuck = intent.getStringExtra("bz_luck");
            if (this.bzLuck == null) {
                this.bzLuck = "";
            }
        }
        this.loadingLayout = findViewById(R.id.bz_show_form_load_buffing_rl);
        this.loadingImage = findViewById(R.id.load_buffing_img);
        // Hidden by default. Only the loading path below shows it, and only the handler's
        // completion message hides it again.
        this.loadingLayout.setVisibility(View.GONE);
        if (this.fromBz) {
            initViews();
        } else {
            this.handler = new MessageHandler(this);
            this.loadingLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
            this.loadingImage.startAnimation(animation);
            // The chart is loaded by ChartLoader instead of being built here. The overlay and
            // animation stay until the handler hides them.
            new ChartLoader(this).start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Compares each current setting with its saved copy. The strings use equals and sizeType
        // uses !=, and any difference asks whether to redraw.
        if (AppSettings.pendingRedraw) {
            boolean mods = false;
            if (!AppSettings.paiType.equals(AppSettings.savedPaiType)) mods = true;
            if (!AppSettings.subType.equals(AppSettings.savedSubType)) mods = true;
            if (AppSettings.sizeType != AppSettings.savedSizeType) mods = true;
            if (mods) {
                new AlertDialog.Builder(this)
                        .setMessage("排盘设置已改变，是否重排？")
                        .setPositiveButton("重排", new RedrawClickListener(this))
                        .setNegativeButton("取消", null)
                        .show();
            }
            // The flag is cleared whether or not the dialog appeared, so each change prompts only
            // once.
            AppSettings.pendingRedraw = false;
        }
    }

    /*
     * Steps the text size of the whole chart screen up or down and applies the new size to every view.
     * adjustFontSize reads the stored scale factor, divides or multiplies it by 0.95 according to the
     * direction code, and saves the result both in private preferences and in the static
     * FontScaleUtil.fontScale. It then passes each text view field to FontScaleUtil.applyFontScale and each Cell
     * list to applyStarFont, giving them all the same direction code. The view and list fields are
     * shared state that starts as null, and the pass reads whatever they hold when it runs. The two
     * list adapters are notified last, after every list has been processed.
     */
    /**
     * Direction code for a larger font. adjustFontSize divides the stored scale by 0.95 for it,
     * and passes the code unchanged to FontScaleUtil.applyFontScale and applyStarFont.
     */
    private static final int DIR_INCREASE = 1;
    /**
     * Direction code for a smaller font. adjustFontSize multiplies the stored scale by 0.95, so
     * one step down from 1.0 gives 0.95 and two steps give 0.9025.
     */
    private static final int DIR_DECREASE = 2;

    /**
     * Every view field in this block except wuBranch is passed to FontScaleUtil.applyFontScale on each
     * resize. All of them start as null until assigned.
     */
    public TextView zihua_shuquan_tv = null;
    public TextView zihua_shuke_tv = null;
    public TextView zihua_shulu_tv = null;
    public TextView zihua_shuji_tv = null;
    /**
     * A CheckBox can be resized with the text views because on Android it is a TextView subclass,
     * so FontScaleUtil.applyFontScale accepts it too.
     */
    public CheckBox cbox = null;
    /**
     * This is a plain string, not a view, so adjustFontSize never reads or changes it.
     */
    public String wuBranch = "午";
    public TextView stageViewSi = null;
    public TextView stageViewWu = null;
    public TextView stageViewWei = null;
    public TextView stageViewShen = null;
    public TextView stageViewChen = null;
    public TextView stageViewYou = null;
    public TextView stageViewMao = null;
    public TextView stageViewXu = null;
    public TextView stageViewYin = null;
    public TextView stageViewChou = null;
    public TextView stageViewZi = null;
    public TextView stageViewHai = null;
    public TextView shenshaViewSi = null;
    public TextView shenshaViewWu = null;
    public TextView shenshaViewWei = null;
    public TextView shenshaViewShen = null;
    public TextView shenshaViewChen = null;
    public TextView shenshaViewYou = null;
    public TextView shenshaViewMao = null;
    public TextView shenshaViewXu = null;
    public TextView shenshaViewYin = null;
    public TextView shenshaViewChou = null;
    public TextView shenshaViewZi = null;
    public TextView shenshaViewHai = null;
    public TextView boshiViewSi = null;
    public TextView boshiViewWu = null;
    public TextView boshiViewWei = null;
    public TextView boshiViewShen = null;
    public TextView boshiViewChen = null;
    public TextView boshiViewYou = null;
    public TextView boshiViewMao = null;
    public TextView boshiViewXu = null;
    public TextView boshiViewYin = null;
    public TextView boshiViewChou = null;
    public TextView boshiViewZi = null;
    public TextView boshiViewHai = null;

    /**
     * The decade palace views, one per palace.
     * adjustFontSize visits them in this same declared order.
     */
    public TextView decadePalaceViewSi = null;
    public TextView decadePalaceViewWu = null;
    public TextView decadePalaceViewWei = null;
    public TextView decadePalaceViewShen = null;
    public TextView decadePalaceViewChen = null;
    public TextView decadePalaceViewYou = null;
    public TextView decadePalaceViewMao = null;
    public TextView decadePalaceViewXu = null;
    public TextView decadePalaceViewYin = null;
    public TextView decadePalaceViewChou = null;
    public TextView decadePalaceViewZi = null;
    public TextView decadePalaceViewHai = null;
    public TextView yearPalaceViewSi = null;
    public TextView yearPalaceViewWu = null;
    public TextView yearPalaceViewWei = null;
    public TextView yearPalaceViewShen = null;
    public TextView yearPalaceViewChen = null;
    public TextView yearPalaceViewYou = null;
    public TextView yearPalaceViewMao = null;
    public TextView yearPalaceViewXu = null;
    public TextView yearPalaceViewYin = null;
    public TextView yearPalaceViewChou = null;
    public TextView yearPalaceViewZi = null;
    public TextView yearPalaceViewHai = null;

    /**
     * These views and the two labels after them are resized near the end of the pass, just
     * before the CheckBox and the header views.
     */
    public TextView panSetButton = null;
    public TextView noteSetButton = null;
    public TextView fontSetButton = null;
    public TextView panModeNote = null;
    public TextView showBaziButton = null;
    public TextView birthTimeText = null;
    public TextView trueSolarTimeText = null;
    public TextView baziText = null;
    public TextView fontTextSlot134 = null;
    public TextView fontTextSlot135 = null;
    public TextView fontTextSlot136 = null;
    public TextView dxNameLabel = null;
    public TextView centerLabel = null;

    /**
     * Seventeen Cell lists. They are not resized through FontScaleUtil directly but through
     * applyStarFont, which receives each list together with the direction code.
     */
    public ArrayList<Cell> starCellsSi = null;
    public ArrayList<Cell> starCellsWu = null;
    public ArrayList<Cell> starCellsWei = null;
    public ArrayList<Cell> starCellsShen = null;
    public ArrayList<Cell> starCellsChen = null;
    public ArrayList<Cell> starCellsYou = null;
    public ArrayList<Cell> starCellsMao = null;
    public ArrayList<Cell> starCellsXu = null;
    public ArrayList<Cell> starCellsYin = null;
    public ArrayList<Cell> starCellsChou = null;
    public ArrayList<Cell> starCellsZi = null;
    public ArrayList<Cell> starCellsHai = null;
    public ArrayList<Cell> nameCellsSi = null;
    public ArrayList<Cell> nameCellsWu = null;
    public ArrayList<Cell> nameCellsWei = null;
    public ArrayList<Cell> nameCellsShen = null;
    public ArrayList<Cell> nameCellsChen = null;

    /**
     * The adapter is refreshed at the end of adjustFontSize. It stays null until assigned, and the
     * null check there lets a resize run before then.
     */
    public LimitAdapter dxAdapter = null;

    // Scales the stored font factor up or down (1 / 2), then re-applies it to every view.
    public final void adjustFontSize(int direction) {
        // The stored factor is loaded into the shared static first. For a direction other than 1
        // or 2, no preference is written, and the views are still processed with FontScaleUtil.fontScale
        // equal to the stored value.
        FontScaleUtil.fontScale = FontScaleUtil.loadFontScale(this, "zw_font_scale_dt");

        // Only codes 1 and 2 change the stored factor. At most one of the two branches runs,
        // because direction cannot equal both.
        if (direction == DIR_INCREASE) {
            // Dividing by 0.95 makes this step the exact inverse of a decrease. For example, 1.0
            // becomes about 1.0526, and one decrease afterwards brings it back to 1.0, up to float
            // rounding.
            float newScale = FontScaleUtil.loadFontScale(this, "zw_font_scale_dt") / 0.95f;
            // The factor is kept in the private preferences file "app_font", opened in
            // MODE_PRIVATE, so only this app can read it.
            SharedPreferences.Editor edit = getSharedPreferences("app_font",
                    MODE_PRIVATE).edit();
            // Both branches write under the same key, so increases and decreases update one shared
            // stored value rather than two separate ones.
            edit.putFloat("zw_font_scale_dt", newScale);
            // commit writes synchronously on the calling thread, so the save has finished before
            // any view is rescaled.
            edit.commit();
            // The static field is set only after the commit. When the view pass starts, the saved
            // factor and the in-memory factor are the same number.
            FontScaleUtil.fontScale = newScale;
            // Logs the new factor at verbose level, for example "addFontSizeScale 1.0526316" after
            // one step up from 1.0.
            Log.v("test", "addFontSizeScale " + FontScaleUtil.fontScale);
        }
        if (direction == DIR_DECREASE) {
            // This mirrors the increase branch: the stored factor times 0.95. From 1.0526 one step
            // down gives 1.0, and from 1.0 it gives 0.95. This code sets no bound, so repeated
            // steps shrink the factor geometrically; ten decreases from 1.0 give about 0.599.
            float newScale = FontScaleUtil.loadFontScale(this, "zw_font_scale_dt") * 0.95f;
            SharedPreferences.Editor edit = getSharedPreferences("app_font",
                    MODE_PRIVATE).edit();
            edit.putFloat("zw_font_scale_dt", newScale);
            edit.commit();

            FontScaleUtil.fontScale = newScale;
            Log.v("test", "subFontSizeScale " + FontScaleUtil.fontScale);
        }

        // Every view receives the raw direction code, not the new factor. How each view is resized
        // is up to FontScaleUtil.applyFontScale.
        FontScaleUtil.applyFontScale(nameViewSi, direction);
        FontScaleUtil.applyFontScale(nameViewWu, direction);
        FontScaleUtil.applyFontScale(nameViewWei, direction);
        FontScaleUtil.applyFontScale(nameViewShen, direction);
        FontScaleUtil.applyFontScale(nameViewChen, direction);
        FontScaleUtil.applyFontScale(nameViewYou, direction);
        FontScaleUtil.applyFontScale(nameViewMao, direction);
        FontScaleUtil.applyFontScale(nameViewXu, direction);
        FontScaleUtil.applyFontScale(nameViewYin, direction);
        FontScaleUtil.applyFontScale(nameViewChou, direction);
        FontScaleUtil.applyFontScale(nameViewZi, direction);
        FontScaleUtil.applyFontScale(nameViewHai, direction);
        FontScaleUtil.applyFontScale(decadeViewSi, direction);
        FontScaleUtil.applyFontScale(decadeViewWu, direction);
        FontScaleUtil.applyFontScale(decadeViewWei, direction);
        FontScaleUtil.applyFontScale(decadeViewShen, direction);
        FontScaleUtil.applyFontScale(decadeViewChen, direction);
        FontScaleUtil.applyFontScale(decadeViewYou, direction);
        FontScaleUtil.applyFontScale(decadeViewMao, direction);
        FontScaleUtil.applyFontScale(decadeViewXu, direction);
        FontScaleUtil.applyFontScale(decadeViewYin, direction);
        FontScaleUtil.applyFontScale(decadeViewChou, direction);
        FontScaleUtil.applyFontScale(decadeViewZi, direction);
        FontScaleUtil.applyFontScale(decadeViewHai, direction);

        FontScaleUtil.applyFontScale(stemViewSi, direction);
        FontScaleUtil.applyFontScale(stemViewWu, direction);
        FontScaleUtil.applyFontScale(stemViewWei, direction);
        FontScaleUtil.applyFontScale(stemViewShen, direction);
        FontScaleUtil.applyFontScale(stemViewChen, direction);
        FontScaleUtil.applyFontScale(stemViewYou, direction);
        FontScaleUtil.applyFontScale(stemViewMao, direction);
        FontScaleUtil.applyFontScale(stemViewXu, direction);
        FontScaleUtil.applyFontScale(stemViewYin, direction);
        FontScaleUtil.applyFontScale(stemViewChou, direction);
        FontScaleUtil.applyFontScale(stemViewZi, direction);
        FontScaleUtil.applyFontScale(stemViewHai, direction);
        FontScaleUtil.applyFontScale(branchViewSi, direction);
        FontScaleUtil.applyFontScale(branchViewWu, direction);
        FontScaleUtil.applyFontScale(branchViewWei, direction);
        FontScaleUtil.applyFontScale(branchViewShen, direction);
        FontScaleUtil.applyFontScale(branchViewChen, direction);
        FontScaleUtil.applyFontScale(branchViewYou, direction);
        FontScaleUtil.applyFontScale(branchViewMao, direction);
        FontScaleUtil.applyFontScale(branchViewXu, direction);
        FontScaleUtil.applyFontScale(branchViewYin, direction);
        FontScaleUtil.applyFontScale(branchViewChou, direction);

        FontScaleUtil.applyFontScale(branchViewZi, direction);
        FontScaleUtil.applyFontScale(branchViewHai, direction);
        FontScaleUtil.applyFontScale(stageViewSi, direction);
        FontScaleUtil.applyFontScale(stageViewWu, direction);
        FontScaleUtil.applyFontScale(stageViewWei, direction);
        FontScaleUtil.applyFontScale(stageViewShen, direction);
        FontScaleUtil.applyFontScale(stageViewChen, direction);
        FontScaleUtil.applyFontScale(stageViewYou, direction);
        FontScaleUtil.applyFontScale(stageViewMao, direction);
        FontScaleUtil.applyFontScale(stageViewXu, direction);
        FontScaleUtil.applyFontScale(stageViewYin, direction);
        FontScaleUtil.applyFontScale(stageViewChou, direction);
        FontScaleUtil.applyFontScale(stageViewZi, direction);
        FontScaleUtil.applyFontScale(stageViewHai, direction);
        FontScaleUtil.applyFontScale(shenshaViewSi, direction);
        FontScaleUtil.applyFontScale(shenshaViewWu, direction);
        FontScaleUtil.applyFontScale(shenshaViewWei, direction);
        FontScaleUtil.applyFontScale(shenshaViewShen, direction);
        FontScaleUtil.applyFontScale(shenshaViewChen, direction);
        FontScaleUtil.applyFontScale(shenshaViewYou, direction);
        FontScaleUtil.applyFontScale(shenshaViewMao, direction);
        FontScaleUtil.applyFontScale(shenshaViewXu, direction);
        FontScaleUtil.applyFontScale(shenshaViewYin, direction);
        FontScaleUtil.applyFontScale(shenshaViewChou, direction);
        FontScaleUtil.applyFontScale(shenshaViewZi, direction);
        FontScaleUtil.applyFontScale(shenshaViewHai, direction);
        FontScaleUtil.applyFontScale(boshiViewSi, direction);
        FontScaleUtil.applyFontScale(boshiViewWu, direction);
        FontScaleUtil.applyFontScale(boshiViewWei, direction);
        FontScaleUtil.applyFontScale(boshiViewShen, direction);
        FontScaleUtil.applyFontScale(boshiViewChen, direction);
        FontScaleUtil.applyFontScale(boshiViewYou, direction);
        FontScaleUtil.applyFontScale(boshiViewMao, direction);
        FontScaleUtil.applyFontScale(boshiViewXu, direction);
        FontScaleUtil.applyFontScale(boshiViewYin, direction);
        FontScaleUtil.applyFontScale(boshiViewChou, direction);
        FontScaleUtil.applyFontScale(boshiViewZi, direction);
        FontScaleUtil.applyFontScale(boshiViewHai, direction);
        // The decade palace views, in their declared order.
        FontScaleUtil.applyFontScale(decadePalaceViewSi, direction);
        FontScaleUtil.applyFontScale(decadePalaceViewWu, direction);
        FontScaleUtil.applyFontScale(decadePalaceViewWei, direction);
        FontScaleUtil.applyFontScale(decadePalaceViewShen, direction);
        FontScaleUtil.applyFontScale(decadePalaceViewChen, direction);
        FontScaleUtil.applyFontScale(decadePalaceViewYou, direction);
        FontScaleUtil.applyFontScale(decadePalaceViewMao, direction);
        FontScaleUtil.applyFontScale(decadePalaceViewXu, direction);
        FontScaleUtil.applyFontScale(decadePalaceViewYin, direction);
        FontScaleUtil.applyFontScale(decadePalaceViewChou, direction);
        FontScaleUtil.applyFontScale(decadePalaceViewZi, direction);
        FontScaleUtil.applyFontScale(decadePalaceViewHai, direction);
        FontScaleUtil.applyFontScale(yearPalaceViewSi, direction);

        FontScaleUtil.applyFontScale(yearPalaceViewWu, direction);
        FontScaleUtil.applyFontScale(yearPalaceViewWei, direction);
        FontScaleUtil.applyFontScale(yearPalaceViewShen, direction);
        FontScaleUtil.applyFontScale(yearPalaceViewChen, direction);
        FontScaleUtil.applyFontScale(yearPalaceViewYou, direction);
        FontScaleUtil.applyFontScale(yearPalaceViewMao, direction);
        FontScaleUtil.applyFontScale(yearPalaceViewXu, direction);
        FontScaleUtil.applyFontScale(yearPalaceViewYin, direction);
        FontScaleUtil.applyFontScale(yearPalaceViewChou, direction);
        FontScaleUtil.applyFontScale(yearPalaceViewZi, direction);
        FontScaleUtil.applyFontScale(yearPalaceViewHai, direction);

        FontScaleUtil.applyFontScale(flowYearViewSi, direction);
        FontScaleUtil.applyFontScale(flowYearViewWu, direction);
        FontScaleUtil.applyFontScale(flowYearViewWei, direction);
        FontScaleUtil.applyFontScale(flowYearViewShen, direction);
        FontScaleUtil.applyFontScale(flowYearViewChen, direction);
        FontScaleUtil.applyFontScale(flowYearViewYou, direction);
        FontScaleUtil.applyFontScale(flowYearViewMao, direction);
        FontScaleUtil.applyFontScale(flowYearViewXu, direction);
        FontScaleUtil.applyFontScale(flowYearViewYin, direction);
        FontScaleUtil.applyFontScale(flowYearViewChou, direction);
        FontScaleUtil.applyFontScale(flowYearViewZi, direction);
        FontScaleUtil.applyFontScale(flowYearViewHai, direction);

        FontScaleUtil.applyFontScale(panSetButton, direction);
        FontScaleUtil.applyFontScale(noteSetButton, direction);
        FontScaleUtil.applyFontScale(fontSetButton, direction);
        FontScaleUtil.applyFontScale(panModeNote, direction);
        FontScaleUtil.applyFontScale(showBaziButton, direction);
        FontScaleUtil.applyFontScale(noteToggleText, direction);
        // trueSolarTimeText is visited before birthTimeText. Each view still gets exactly one
        // call, so every one of them is covered once.
        FontScaleUtil.applyFontScale(trueSolarTimeText, direction);
        FontScaleUtil.applyFontScale(birthTimeText, direction);
        FontScaleUtil.applyFontScale(baziText, direction);
        // footerView is not declared among the fields above, but it is resized in the same pass as
        // them.
        FontScaleUtil.applyFontScale(footerView, direction);
        FontScaleUtil.applyFontScale(fontTextSlot134, direction);
        FontScaleUtil.applyFontScale(fontTextSlot135, direction);
        FontScaleUtil.applyFontScale(fontTextSlot136, direction);
        FontScaleUtil.applyFontScale(dxNameLabel, direction);
        FontScaleUtil.applyFontScale(centerLabel, direction);
        // The CheckBox and the four top header views (dateText, fontTextSlot2, ageText,
        // fontTextSlot4) are the last single views handled.
        FontScaleUtil.applyFontScale(cbox, direction);
        FontScaleUtil.applyFontScale(zihua_shuquan_tv, direction);
        FontScaleUtil.applyFontScale(zihua_shuke_tv, direction);

        FontScaleUtil.applyFontScale(zihua_shulu_tv, direction);

        FontScaleUtil.applyFontScale(zihua_shuji_tv, direction);

        // The Cell lists are rescaled after all single views, through applyStarFont with the same
        // direction code the views received.
        applyStarFont(starCellsSi, direction);
        applyStarFont(starCellsWu, direction);
        applyStarFont(starCellsWei, direction);
        applyStarFont(starCellsShen, direction);
        applyStarFont(starCellsChen, direction);
        applyStarFont(starCellsYou, direction);
        applyStarFont(starCellsMao, direction);
        applyStarFont(starCellsXu, direction);
        applyStarFont(starCellsYin, direction);
        applyStarFont(starCellsChou, direction);
        applyStarFont(starCellsZi, direction);
        applyStarFont(starCellsHai, direction);
        applyStarFont(nameCellsSi, direction);
        applyStarFont(nameCellsWu, direction);
        applyStarFont(nameCellsWei, direction);
        applyStarFont(nameCellsShen, direction);
        applyStarFont(nameCellsChen, direction);
        // The seven palace-name row lists, numbered 6 through 12, follow the item lists and use
        // the same call.
        applyStarFont(nameCellsYou, direction);
        applyStarFont(nameCellsMao, direction);
        applyStarFont(nameCellsXu, direction);
        applyStarFont(nameCellsYin, direction);
        applyStarFont(nameCellsChou, direction);
        applyStarFont(nameCellsZi, direction);
        applyStarFont(nameCellsHai, direction);

        // The adapters are notified only after every Cell list has been processed.
        // notifyDataSetChanged tells the AdapterViews bound to them to request their rows again
        // after the sizes changed. Each adapter is skipped while it is still null.
        if (dxAdapter != null) dxAdapter.notifyDataSetChanged();
        // lyAdapter is an ItemAdapter and dxAdapter is a LimitAdapter. Both extend BaseAdapter,
        // which is where notifyDataSetChanged comes from.
        if (lyAdapter != null) lyAdapter.notifyDataSetChanged();

    }

    /*
     * Builds the Zi Wei chart screen from the birth data held in the static fields of ChartInput and
     * PanModeSettings. It writes the solar, lunar and true-solar-time header lines and a bazi string
     * coloured by five-element spans, plus a luck footer. It then looks up every per-palace TextView
     * and layout by id and attaches a click listener to each of the twelve palace cells. The remaining
     * work is delegated, in a fixed order, to class methods that compute the pillars and fill, style
     * and frame the palaces. initViews reads the fromBz and bzLuck fields and writes many others, so
     * those two must be set before it runs.
     */
    /**
     * The fields below hold view references of the chart screen and chart state derived from
     * ChartInput, so the palace click listeners, which receive this instance, can reach the fields and
     * views that initViews fills.
     */
    public boolean optionFlag = false;
    public RelativeLayout processBar = null;
    public TextView subtitleText = null;
    public String branchNameWei = "未";
    public String branchNameShen = "申";
    public String maoBranch = "卯";
    public String branchNameXu = "戌";
    public String yinBranch = "寅";
    public String chouBranch = "丑";
    public String haiBranch = "亥";
    public String infoText10 = "";
    public String panMode = "";
    public TextView footerView = null;

    /**
     * Wires the whole chart screen in one pass: fresh lists, header buttons, chart mode, date
     * lines, bazi, luck footer, view lookups, click listeners, then the fill and style methods.
     * Every findViewById returns null unless the content view holding these ids was set
     * beforehand. The final calls depend on the palace views and on lifeBranch already being
     * assigned earlier in this method.
     */
    public final void initViews() {
        // All working lists are recreated here, so a second call starts from empty lists rather
        // than appending to earlier chart data.
        ageRanges = new ArrayList<>();
        items = new ArrayList<>();
        starCellsSi = new ArrayList<>();
        starCellsWu = new ArrayList<>();
        starCellsWei = new ArrayList<>();
        starCellsShen = new ArrayList<>();
        starCellsChen = new ArrayList<>();
        starCellsYou = new ArrayList<>();
        starCellsMao = new ArrayList<>();
        starCellsXu = new ArrayList<>();
        starCellsYin = new ArrayList<>();
        starCellsChou = new ArrayList<>();
        starCellsZi = new ArrayList<>();
        starCellsHai = new ArrayList<>();
        nameCellsSi = new ArrayList<>();
        nameCellsWu = new ArrayList<>();
        nameCellsWei = new ArrayList<>();
        nameCellsShen = new ArrayList<>();
        nameCellsChen = new ArrayList<>();
        nameCellsYou = new ArrayList<>();
        nameCellsMao = new ArrayList<>();
        nameCellsXu = new ArrayList<>();
        nameCellsYin = new ArrayList<>();
        nameCellsChou = new ArrayList<>();
        nameCellsZi = new ArrayList<>();
        nameCellsHai = new ArrayList<>();

        ((ImageView) findViewById(R.id.srg_view_title_back_iv))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through the static finishView helper with this activity as its
                // argument, not through a direct finish() call.
                ZwView.finishView(ZwView.this);
            }
        });

        /**** 各个设置按钮 ***********************/
        panSetButton = (TextView) findViewById(R.id.srg_view_pp_set_tv);
        noteSetButton = (TextView) findViewById(R.id.srg_view_pp_set_org_tv);
        fontSetButton = (TextView) findViewById(R.id.srg_view_pp_set_font_tv);
        showBaziButton = (TextView) findViewById(R.id.srg_view_showbz_tv);
        noteToggleText = (TextView) findViewById(R.id.srg_view_showsc_tv);
        // Any one of the three remark modes relabels the show button as "[备注]"; otherwise it keeps
        // the label from the layout.
        if (ChartInput.remarkMode1 || ChartInput.remarkMode2 || ChartInput.remarkMode3) {
            noteToggleText.setText("[备注]");
        }

        if (fromBz) {
            showBaziButton.setVisibility(View.GONE);
        }

        // Each settings listener receives this activity, so it can read and change the fields of
        // this screen.
        panSetButton.setOnClickListener(new PanSetClickListener(this));
        noteSetButton.setOnClickListener(new OrgSetClickListener(this));
        fontSetButton.setOnClickListener(new FontSetClickListener(this));
        showBaziButton.setOnClickListener(new ShowBaziClickListener(this));
        noteToggleText.setOnClickListener(new ShowScClickListener(this));

        // Defaults taken from the true-solar-time lunar date and the lunar birth year; the jieqi branch
        // below overwrites lunarMonth and lunarDay with jieqi-based values.
        birthYear = ChartInput.trueLunarYear;
        lunarMonth = ChartInput.trueLunarMonth;
        lunarDay = ChartInput.trueLunarDay;
        startAge = ChartInput.lunarBirthYear;

        // Mode and direction are read from stored settings each time, so a changed setting takes
        // effect on the next initViews.
        panMode = PanModeSettings.getPanMode(this);
        directionSign = PanModeSettings.getDirection(this);
        // Only the exact value "jq_pp" selects jieqi charting; "nl_pp", any other string, or an
        // unset value falls through to calcLifeAndBody.
        if (panMode.equals("nl_pp") || !panMode.equals("jq_pp")) {
            calcLifeAndBody();
        } else {
            // 节气排盘：按年干、节气月与时支重新起命宫、身宫
            yearStem = (yearGanZhi = ChartInput.yearPillar).substring(0, 1);
            birthBranch = yearGanZhi.substring(1, 2);
            ChartInput.hourPillar.substring(0, 1);
            hourBranch = ChartInput.hourPillar.substring(1, 2);
            // In jieqi mode the month number used to place the palaces is the jieqi month, not the
            // lunar month.
            lunarMonth = PanModeSettings.jieqiMonth;
            // Days after the jieqi are capped at 30 in the shared PanModeSettings field itself,
            // for example 32 becomes 30, so later readers such as the header line also see 30.
            if (PanModeSettings.dayAfterJieqi > 30) {
                PanModeSettings.dayAfterJieqi = 30;
            }
            lunarDay = PanModeSettings.dayAfterJieqi;

            // The result is expected as a stem-branch pair; lifeStem and lifeBranch are only
            // updated when it is non-null and exactly two characters, otherwise they keep their
            // previous values.
            lifeGanZhi = ZiweiCalc.lifePalace(yearStem, lunarMonth, hourBranch);
            if (lifeGanZhi != null && lifeGanZhi.length() == 2) {
                lifeStem = lifeGanZhi.substring(0, 1);
                lifeBranch = lifeGanZhi.substring(1, 2);
            }

            // Same guard as above: hourBranch takes the branch of the two-character result and is
            // left unchanged on null or a result of any other length.
            bodyGanZhi = ZiweiCalc.bodyPalace(yearStem, lunarMonth, hourBranch);
            if (bodyGanZhi != null && bodyGanZhi.length() == 2) {
                bodyGanZhi.substring(0, 1);
                bodyBranch = bodyGanZhi.substring(1, 2);
            }
        }

        birthTimeText = (TextView) findViewById(R.id.srg_view_bothtime_tv);
        // 真太阳时
        trueSolarTimeText = (TextView) findViewById(R.id.srg_view_bothtime_realtime_tv);
        // 八字显示的地方
        baziText = (TextView) findViewById(R.id.srg_view_bz_tv);
        footerView = (TextView) findViewById(R.id.seg_gong_bz_luck_mid);

        // Builds "阳历Y年M月D日H时m分"; with an unknown birth time it stops at the day and appends
        // "，时辰不详" instead of hour and minute.
        String solarText;
        if (!ChartInput.timeUnknown) {
            solarText = UiHelper.appendIntAndString(UiHelper.newBuilder("阳历").append(ChartInput.solarYear).append("年")
                    .append(ChartInput.solarMonth).append("月").append(ChartInput.solarDay)
                    .append("日").append(ChartInput.solarHour).append("时"), ChartInput.solarMinute, "分");
            // The daylight-saving note goes on its own line and is added only when the time is
            // known.
            if (ChartInput.daylightSaving) {
                solarText = UiHelper.concatTwo(solarText, "\n(夏令时校正)");
            }
        } else {
            solarText = UiHelper.appendIntAndString(UiHelper.newBuilder("阳历").append(ChartInput.solarYear).append("年")
                    .append(ChartInput.solarMonth).append("月"), ChartInput.solarDay, "日，时辰不详");
        }
        String yearSuffix;
        // A leap lunar month is shown by writing "年闰" between the year and month numbers, for
        // example 农历2020年闰4月.
        if (ChartInput.leapMonth) {
            yearSuffix = "年闰";
        } else {
            yearSuffix = "年";
        }
        StringBuilder lunarBuilder;
        // The lunar line adds the hour branch (character 1 of hourPillar) followed by "时" only
        // when the birth time is known.
        if (!ChartInput.timeUnknown) {
            lunarBuilder = UiHelper.newBuilder("农历");
            lunarBuilder.append(ChartInput.lunarYear);
            lunarBuilder.append(yearSuffix);
            lunarBuilder.append(ChartInput.lunarMonth);
            lunarBuilder.append("月");
            lunarBuilder.append(ChartInput.lunarDay);
            lunarBuilder.append(",");
            UiHelper.appendSubstringAndString(ChartInput.hourPillar, 1, 2, lunarBuilder, "时");
        } else {
            lunarBuilder = UiHelper.newBuilder("农历");
            lunarBuilder.append(ChartInput.lunarYear);
            lunarBuilder.append(yearSuffix);
            lunarBuilder.append(ChartInput.lunarMonth);
            lunarBuilder.append("月");
            lunarBuilder.append(ChartInput.lunarDay);
        }
        // The solar and lunar lines are joined by a newline, and the lunar line is also kept in
        // lunarDateText as a side effect of this assignment.
        String timeTip = UiHelper.concatThree(solarText, "\n", lunarDateText = lunarBuilder.toString());
        // In jieqi mode a third line is added, for example "<jieqi name>(3月)后第5日", using the
        // already clamped day count.
        birthTimeText.setText(panMode.equals("jq_pp")
                ? UiHelper.appendIntAndString(UiHelper.buildTwo(timeTip, "\n").append(PanModeSettings.jieqiName).append("(")
                .append(PanModeSettings.jieqiMonth).append("月)后第"), PanModeSettings.dayAfterJieqi, "日")
                : timeTip);

        // The true-solar-time line starts hidden and becomes visible only when
        // ChartInput.useTrueSolarTime is set.
        trueSolarTimeText.setVisibility(View.GONE);
        if (ChartInput.useTrueSolarTime) {
            trueSolarTimeText.setVisibility(View.VISIBLE);
            String currentDataTime = UiHelper.appendIntAndString(new StringBuilder().append("真太阳时:")
                    .append(ChartInput.trueYear).append("年").append(ChartInput.trueMonth).append("月")
                    .append(ChartInput.trueDay).append("日").append(ChartInput.trueHour).append("时"),
                    ChartInput.trueMinute, "分");
            // 1901 年及以后附上农历日期
            if (ChartInput.trueYear >= 1901) {
                currentDataTime = UiHelper.appendIntAndString(UiHelper.buildTwo(currentDataTime, ",农历")
                        .append(ChartInput.trueLunarYear).append("年").append(ChartInput.trueLunarMonth).append("月"),
                        ChartInput.trueLunarDay, "日");
            }
            // The shichen name is appended with a trailing "时" only when it is non-empty.
            String shichenString = GanZhiUtil.shichenName(ChartInput.trueHour);
            if (shichenString.length() > 0) {
                currentDataTime = UiHelper.concatFour(currentDataTime, " ", shichenString, "时");
            }
            // Location suffix: a longitude "(东经…)" when longitude input is used, otherwise
            // "(province city)", plus the longitude text when the city is empty,
            // AppSettings.jingDu is on and a longitude text exists.
            if (ChartInput.useLongitude) {
                StringBuilder longitudeBuilder = UiHelper.buildTwo(currentDataTime, "(东经");
                longitudeBuilder.append(ChartInput.longitude);
                longitudeBuilder.append(")");
                currentDataTime = longitudeBuilder.toString();
            } else {
                currentDataTime = UiHelper.appendTwo(UiHelper.buildTwo(currentDataTime, "(").append(ChartInput.province),
                        ChartInput.city, ")");
                if (ChartInput.city.length() < 1 && AppSettings.jingDu && ChartInput.longitudeText.length() > 0) {
                    StringBuilder longitudeTextBuilder = UiHelper.buildTwo(currentDataTime, " 东经");
                    longitudeTextBuilder.append(ChartInput.longitudeText);
                    currentDataTime = longitudeTextBuilder.toString();
                }
            }
            trueSolarTimeText.setText(currentDataTime);
        }

        // Stays empty unless the footer is built from calendarData below; an empty value hides the
        // footer.
        String luckText = "";
        StringBuilder outTextbuilder = UiHelper.newBuilder("");
        // Builds two lines: the four stems each followed by two spaces (the hour stem last, then a
        // newline), then the four branches in the same layout.
        UiHelper.appendSubstringAndString(ChartInput.yearPillar, 0, 1, outTextbuilder, "  ");
        UiHelper.appendSubstringAndString(ChartInput.monthPillar, 0, 1, outTextbuilder, "  ");
        UiHelper.appendSubstringAndString(ChartInput.dayPillar, 0, 1, outTextbuilder, "  ");
        StringBuilder branchBuilder = UiHelper.newBuilder(
                UiHelper.concatTwo(UiHelper.appendSubstring(ChartInput.hourPillar, 0, 1, outTextbuilder), "\n"));
        UiHelper.appendSubstringAndString(ChartInput.yearPillar, 1, 2, branchBuilder, "  ");
        UiHelper.appendSubstringAndString(ChartInput.monthPillar, 1, 2, branchBuilder, "  ");
        UiHelper.appendSubstringAndString(ChartInput.dayPillar, 1, 2, branchBuilder, "  ");
        String branchLine = UiHelper.appendSubstring(ChartInput.hourPillar, 1, 2, branchBuilder);
        int gender = ChartInput.gender;
        // Gender value 1 appends "乾"; every other value appends "坤".
        String baziLine = UiHelper.newBuilder(branchLine).append(gender == 1 ? "  乾" : "  坤").toString();

        /*** 生成一个带五行颜色的八字字符串 ***/
        SpannableStringBuilder spannablebuilder = new SpannableStringBuilder(baziLine);
        // One colour span per pillar character, chosen from the five-element result of GanZhiUtil
        // for that stem or branch.
        ForegroundColorSpan yearGanColor = buildElementSpan(GanZhiUtil.ganElement(ChartInput.yearPillar.substring(0, 1)));
        ForegroundColorSpan yearZhiColor = buildElementSpan(GanZhiUtil.zhiElement(ChartInput.yearPillar.substring(1, 2)));
        ForegroundColorSpan monthGanColor = buildElementSpan(GanZhiUtil.ganElement(ChartInput.monthPillar.substring(0, 1)));
        ForegroundColorSpan monthZhiColor = buildElementSpan(GanZhiUtil.zhiElement(ChartInput.monthPillar.substring(1, 2)));
        ForegroundColorSpan dayGanColor = buildElementSpan(GanZhiUtil.ganElement(ChartInput.dayPillar.substring(0, 1)));
        ForegroundColorSpan dayZhiColor = buildElementSpan(GanZhiUtil.zhiElement(ChartInput.dayPillar.substring(1, 2)));
        ForegroundColorSpan hourGanColor = buildElementSpan(GanZhiUtil.ganElement(ChartInput.hourPillar.substring(0, 1)));
        ForegroundColorSpan hourZhiColor = buildElementSpan(GanZhiUtil.zhiElement(ChartInput.hourPillar.substring(1, 2)));

        // The offsets assume one UTF-16 unit per character and two-space separators: stems sit at
        // 0, 3, 6 and 9, the newline at 10, and branches at 11, 14, 17 and 20; changing the
        // separators means changing these offsets too.
        spannablebuilder.setSpan(yearGanColor, 0, 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannablebuilder.setSpan(monthGanColor, 3, 4,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannablebuilder.setSpan(dayGanColor, 6, 7,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannablebuilder.setSpan(hourGanColor, 9, 10,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannablebuilder.setSpan(yearZhiColor, 11, 12,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannablebuilder.setSpan(monthZhiColor, 14, 15,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannablebuilder.setSpan(dayZhiColor, 17, 18,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannablebuilder.setSpan(hourZhiColor, 20, 21,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // 设置八字显示的地方
        baziText.setText(spannablebuilder);

        // 设置大运信息
        if (bzLuck != null && bzLuck.length() >= 1) {
            footerView.setText(bzLuck);
        } else {
            if (calendarData != null) {
                int luckStartAge = 0;
                String luckStems = "";
                String luckBranches = "";
                // Uses at most eight luck entries, starting at index 1, so entry 0 is never shown;
                // the loop stops at whichever comes first, the list end or i = 8.
                for (int i = 1; i < calendarData.luckList.size() && i <= 8; i++) {
                    // The starting age printed at the top comes from entry 1 only.
                    if (i == 1) {
                        luckStartAge = calendarData.luckList.get(i).age;
                    }
                    String ganZhiStr = calendarData.luckList.get(i).ganZhi;
                    // Each pass adds that entry's stem to one line and its branch to the other,
                    // each followed by a space; trim then removes the trailing space.
                    luckStems = UiHelper.appendSubAndString(ganZhiStr, 0, 1, UiHelper.newBuilder(luckStems), " ");
                    luckBranches = UiHelper.appendSubAndString(ganZhiStr, 1, 2, UiHelper.newBuilder(luckBranches), " ");
                }
                String ganLine = luckStems.trim();
                String zhiLine = luckBranches.trim();
                // Footer format is "age\nstems\nbranches"; with one or fewer list entries the loop
                // is skipped and the text is "0" followed by two empty lines, which is still
                // non-empty and therefore shown.
                luckText = UiHelper.appendTwo(new StringBuilder().append("").append(luckStartAge).append("\n")
                        .append("").append(ganLine), "\n", zhiLine);
            }

            // The footer is hidden only when calendarData is null, because any built text contains
            // at least the age and two newlines.
            if (luckText.length() > 0) {
                footerView.setText(luckText);
            } else {
                footerView.setVisibility(View.GONE);
            }
        }

        panModeNote = (TextView) findViewById(R.id.srg_view_pp_note_tv);
        // The note reads "节气排盘" in jieqi mode; otherwise a leap lunar month turns it red with a
        // reminder, and a non-leap month shows "农历排盘".
        if (panMode.equals("jq_pp")) {
            panModeNote.setText("节气排盘");
        } else {
            String noteTip;
            if (ChartInput.leapMonth) {
                panModeNote.setTextColor(Color.rgb(254, 2, 1));
                noteTip = "农历月闰，注意设置";
            } else {
                noteTip = "农历排盘";
            }
            panModeNote.setText(noteTip);
        }

        // 中间的三方四正示意图
        shapeView = (SanFangSiZhengShape) findViewById(R.id.seg_gong_sfsz_view);
        headerText = (TextView) findViewById(R.id.zwsrg_view_title_title);

        /*******************
         * 各个宫的名称
         ***************************/
        nameViewSi = (TextView) findViewById(R.id.seg_gong_name_tv_0);
        nameViewWu = (TextView) findViewById(R.id.seg_gong_name_tv_1);
        nameViewWei = (TextView) findViewById(R.id.seg_gong_name_tv_2);
        nameViewShen = (TextView) findViewById(R.id.seg_gong_name_tv_3);
        nameViewChen = (TextView) findViewById(R.id.seg_gong_name_tv_4);
        nameViewYou = (TextView) findViewById(R.id.seg_gong_name_tv_7);
        nameViewMao = (TextView) findViewById(R.id.seg_gong_name_tv_8);
        nameViewXu = (TextView) findViewById(R.id.seg_gong_name_tv_11);
        nameViewYin = (TextView) findViewById(R.id.seg_gong_name_tv_12);
        nameViewChou = (TextView) findViewById(R.id.seg_gong_name_tv_13);
        nameViewZi = (TextView) findViewById(R.id.seg_gong_name_tv_14);
        nameViewHai = (TextView) findViewById(R.id.seg_gong_name_tv_15);

        /*******************
         * 大限
         **************************/
        decadeViewSi = (TextView) findViewById(R.id.seg_gong_dx_tv_0);
        decadeViewWu = (TextView) findViewById(R.id.seg_gong_dx_tv_1);
        decadeViewWei = (TextView) findViewById(R.id.seg_gong_dx_tv_2);
        decadeViewShen = (TextView) findViewById(R.id.seg_gong_dx_tv_3);
        decadeViewChen = (TextView) findViewById(R.id.seg_gong_dx_tv_4);
        decadeViewYou = (TextView) findViewById(R.id.seg_gong_dx_tv_7);
        decadeViewMao = (TextView) findViewById(R.id.seg_gong_dx_tv_8);
        decadeViewXu = (TextView) findViewById(R.id.seg_gong_dx_tv_11);
        decadeViewYin = (TextView) findViewById(R.id.seg_gong_dx_tv_12);
        decadeViewChou = (TextView) findViewById(R.id.seg_gong_dx_tv_13);
        decadeViewZi = (TextView) findViewById(R.id.seg_gong_dx_tv_14);
        decadeViewHai = (TextView) findViewById(R.id.seg_gong_dx_tv_15);

        /******************
         * 各个宫的地支
         **************************/
        branchViewSi = (TextView) findViewById(R.id.seg_gong_dizhi_tv_zhi_0);
        branchViewWu = (TextView) findViewById(R.id.seg_gong_dizhi_tv_zhi_1);
        branchViewWei = (TextView) findViewById(R.id.seg_gong_dizhi_tv_zhi_2);
        branchViewShen = (TextView) findViewById(R.id.seg_gong_dizhi_tv_zhi_3);
        branchViewChen = (TextView) findViewById(R.id.seg_gong_dizhi_tv_zhi_4);
        branchViewYou = (TextView) findViewById(R.id.seg_gong_dizhi_tv_zhi_7);
        branchViewMao = (TextView) findViewById(R.id.seg_gong_dizhi_tv_zhi_8);
        branchViewXu = (TextView) findViewById(R.id.seg_gong_dizhi_tv_zhi_11);
        branchViewYin = (TextView) findViewById(R.id.seg_gong_dizhi_tv_zhi_12);
        branchViewChou = (TextView) findViewById(R.id.seg_gong_dizhi_tv_zhi_13);
        branchViewZi = (TextView) findViewById(R.id.seg_gong_dizhi_tv_zhi_14);
        branchViewHai = (TextView) findViewById(R.id.seg_gong_dizhi_tv_zhi_15);

        /************
         * 各个宫的天干
         ******************************/
        stemViewSi = (TextView) findViewById(R.id.seg_gong_dizhi_tv_gan_0);
        stemViewWu = (TextView) findViewById(R.id.seg_gong_dizhi_tv_gan_1);
        stemViewWei = (TextView) findViewById(R.id.seg_gong_dizhi_tv_gan_2);
        stemViewShen = (TextView) findViewById(R.id.seg_gong_dizhi_tv_gan_3);
        stemViewChen = (TextView) findViewById(R.id.seg_gong_dizhi_tv_gan_4);
        stemViewYou = (TextView) findViewById(R.id.seg_gong_dizhi_tv_gan_7);
        stemViewMao = (TextView) findViewById(R.id.seg_gong_dizhi_tv_gan_8);
        stemViewXu = (TextView) findViewById(R.id.seg_gong_dizhi_tv_gan_11);
        stemViewYin = (TextView) findViewById(R.id.seg_gong_dizhi_tv_gan_12);
        stemViewChou = (TextView) findViewById(R.id.seg_gong_dizhi_tv_gan_13);
        stemViewZi = (TextView) findViewById(R.id.seg_gong_dizhi_tv_gan_14);
        stemViewHai = (TextView) findViewById(R.id.seg_gong_dizhi_tv_gan_15);

        /************ 各个宫的主星 ******************************/
        stageViewSi = (TextView) findViewById(R.id.seg_gong_zs_tv_0);
        stageViewWu = (TextView) findViewById(R.id.seg_gong_zs_tv_1);
        stageViewWei = (TextView) findViewById(R.id.seg_gong_zs_tv_2);
        stageViewShen = (TextView) findViewById(R.id.seg_gong_zs_tv_3);
        stageViewChen = (TextView) findViewById(R.id.seg_gong_zs_tv_4);
        stageViewYou = (TextView) findViewById(R.id.seg_gong_zs_tv_7);
        stageViewMao = (TextView) findViewById(R.id.seg_gong_zs_tv_8);
        stageViewXu = (TextView) findViewById(R.id.seg_gong_zs_tv_11);
        stageViewYin = (TextView) findViewById(R.id.seg_gong_zs_tv_12);
        stageViewChou = (TextView) findViewById(R.id.seg_gong_zs_tv_13);
        stageViewZi = (TextView) findViewById(R.id.seg_gong_zs_tv_14);
        stageViewHai = (TextView) findViewById(R.id.seg_gong_zs_tv_15);

        // Views for the 身宫 (body palace) marker, one per cell index.
        bodyMarkSi = (TextView) findViewById(R.id.seg_gong_shengong_tv_0);
        bodyMarkWu = (TextView) findViewById(R.id.seg_gong_shengong_tv_1);
        bodyMarkWei = (TextView) findViewById(R.id.seg_gong_shengong_tv_2);
        bodyMarkShen = (TextView) findViewById(R.id.seg_gong_shengong_tv_3);
        bodyMarkChen = (TextView) findViewById(R.id.seg_gong_shengong_tv_4);
        bodyMarkYou = (TextView) findViewById(R.id.seg_gong_shengong_tv_7);
        bodyMarkMao = (TextView) findViewById(R.id.seg_gong_shengong_tv_8);
        bodyMarkXu = (TextView) findViewById(R.id.seg_gong_shengong_tv_11);
        bodyMarkYin = (TextView) findViewById(R.id.seg_gong_shengong_tv_12);
        bodyMarkChou = (TextView) findViewById(R.id.seg_gong_shengong_tv_13);
        bodyMarkZi = (TextView) findViewById(R.id.seg_gong_shengong_tv_14);
        bodyMarkHai = (TextView) findViewById(R.id.seg_gong_shengong_tv_15);

        // Views for the 神煞 (shensha) stars, one per cell index.
        shenshaViewSi = (TextView) findViewById(R.id.seg_gong_shensha_tv_0);
        shenshaViewWu = (TextView) findViewById(R.id.seg_gong_shensha_tv_1);
        shenshaViewWei = (TextView) findViewById(R.id.seg_gong_shensha_tv_2);
        shenshaViewShen = (TextView) findViewById(R.id.seg_gong_shensha_tv_3);
        shenshaViewChen = (TextView) findViewById(R.id.seg_gong_shensha_tv_4);
        shenshaViewYou = (TextView) findViewById(R.id.seg_gong_shensha_tv_7);
        shenshaViewMao = (TextView) findViewById(R.id.seg_gong_shensha_tv_8);
        shenshaViewXu = (TextView) findViewById(R.id.seg_gong_shensha_tv_11);
        shenshaViewYin = (TextView) findViewById(R.id.seg_gong_shensha_tv_12);
        shenshaViewChou = (TextView) findViewById(R.id.seg_gong_shensha_tv_13);
        shenshaViewZi = (TextView) findViewById(R.id.seg_gong_shensha_tv_14);
        shenshaViewHai = (TextView) findViewById(R.id.seg_gong_shensha_tv_15);

        /************ 各个宫的博士十二神 *****************************/
        boshiViewSi = (TextView) findViewById(R.id.seg_gong_bs_tv_0);
        boshiViewWu = (TextView) findViewById(R.id.seg_gong_bs_tv_1);
        boshiViewWei = (TextView) findViewById(R.id.seg_gong_bs_tv_2);
        boshiViewShen = (TextView) findViewById(R.id.seg_gong_bs_tv_3);
        boshiViewChen = (TextView) findViewById(R.id.seg_gong_bs_tv_4);
        boshiViewYou = (TextView) findViewById(R.id.seg_gong_bs_tv_7);
        boshiViewMao = (TextView) findViewById(R.id.seg_gong_bs_tv_8);
        boshiViewXu = (TextView) findViewById(R.id.seg_gong_bs_tv_11);
        boshiViewYin = (TextView) findViewById(R.id.seg_gong_bs_tv_12);
        boshiViewChou = (TextView) findViewById(R.id.seg_gong_bs_tv_13);
        boshiViewZi = (TextView) findViewById(R.id.seg_gong_bs_tv_14);
        boshiViewHai = (TextView) findViewById(R.id.seg_gong_bs_tv_15);

        /************ 各个宫的大限宫 *****************************/
        decadePalaceViewSi = (TextView) findViewById(R.id.seg_gong_dxgong_tv_0);
        decadePalaceViewWu = (TextView) findViewById(R.id.seg_gong_dxgong_tv_1);
        decadePalaceViewWei = (TextView) findViewById(R.id.seg_gong_dxgong_tv_2);
        decadePalaceViewShen = (TextView) findViewById(R.id.seg_gong_dxgong_tv_3);
        decadePalaceViewChen = (TextView) findViewById(R.id.seg_gong_dxgong_tv_4);
        decadePalaceViewYou = (TextView) findViewById(R.id.seg_gong_dxgong_tv_7);
        decadePalaceViewMao = (TextView) findViewById(R.id.seg_gong_dxgong_tv_8);
        decadePalaceViewXu = (TextView) findViewById(R.id.seg_gong_dxgong_tv_11);
        decadePalaceViewYin = (TextView) findViewById(R.id.seg_gong_dxgong_tv_12);
        decadePalaceViewChou = (TextView) findViewById(R.id.seg_gong_dxgong_tv_13);
        decadePalaceViewZi = (TextView) findViewById(R.id.seg_gong_dxgong_tv_14);
        decadePalaceViewHai = (TextView) findViewById(R.id.seg_gong_dxgong_tv_15);

        /************ 各个宫的流年宫 *****************************/
        yearPalaceViewSi = (TextView) findViewById(R.id.seg_gong_lygong_tv_0);
        yearPalaceViewWu = (TextView) findViewById(R.id.seg_gong_lygong_tv_1);
        yearPalaceViewWei = (TextView) findViewById(R.id.seg_gong_lygong_tv_2);
        yearPalaceViewShen = (TextView) findViewById(R.id.seg_gong_lygong_tv_3);
        yearPalaceViewChen = (TextView) findViewById(R.id.seg_gong_lygong_tv_4);
        yearPalaceViewYou = (TextView) findViewById(R.id.seg_gong_lygong_tv_7);
        yearPalaceViewMao = (TextView) findViewById(R.id.seg_gong_lygong_tv_8);
        yearPalaceViewXu = (TextView) findViewById(R.id.seg_gong_lygong_tv_11);
        yearPalaceViewYin = (TextView) findViewById(R.id.seg_gong_lygong_tv_12);
        yearPalaceViewChou = (TextView) findViewById(R.id.seg_gong_lygong_tv_13);
        yearPalaceViewZi = (TextView) findViewById(R.id.seg_gong_lygong_tv_14);
        yearPalaceViewHai = (TextView) findViewById(R.id.seg_gong_lygong_tv_15);

        // Views for the annual (liuyear) text, one per cell index; the last one, id suffix 15, is
        // held in flowYearViewHai.
        flowYearViewSi = (TextView) findViewById(R.id.seg_gong_liuyear_tv_0);
        flowYearViewWu = (TextView) findViewById(R.id.seg_gong_liuyear_tv_1);
        flowYearViewWei = (TextView) findViewById(R.id.seg_gong_liuyear_tv_2);
        flowYearViewShen = (TextView) findViewById(R.id.seg_gong_liuyear_tv_3);
        flowYearViewChen = (TextView) findViewById(R.id.seg_gong_liuyear_tv_4);
        flowYearViewYou = (TextView) findViewById(R.id.seg_gong_liuyear_tv_7);
        flowYearViewMao = (TextView) findViewById(R.id.seg_gong_liuyear_tv_8);
        flowYearViewXu = (TextView) findViewById(R.id.seg_gong_liuyear_tv_11);
        flowYearViewYin = (TextView) findViewById(R.id.seg_gong_liuyear_tv_12);
        flowYearViewChou = (TextView) findViewById(R.id.seg_gong_liuyear_tv_13);
        flowYearViewZi = (TextView) findViewById(R.id.seg_gong_liuyear_tv_14);
        flowYearViewHai = (TextView) findViewById(R.id.seg_gong_liuyear_tv_15);

        cellSi = (RelativeLayout) findViewById(R.id.seg_gong_si_rl);
        cellWu = (RelativeLayout) findViewById(R.id.seg_gong_wu_rl);
        cellWei = (RelativeLayout) findViewById(R.id.seg_gong_wei_rl);
        cellShen = (RelativeLayout) findViewById(R.id.seg_gong_shen_rl);
        cellYou = (RelativeLayout) findViewById(R.id.seg_gong_you_rl);
        cellXu = (RelativeLayout) findViewById(R.id.seg_gong_xu_rl);
        cellHai = (RelativeLayout) findViewById(R.id.seg_gong_hai_rl);
        cellZi = (RelativeLayout) findViewById(R.id.seg_gong_zi_rl);
        cellChou = (RelativeLayout) findViewById(R.id.seg_gong_chou_rl);
        cellYin = (RelativeLayout) findViewById(R.id.seg_gong_yin_rl);
        cellMao = (RelativeLayout) findViewById(R.id.seg_gong_mao_rl);
        cellChen = (RelativeLayout) findViewById(R.id.seg_gong_chen_rl);

        /************ 各宫点击事件 ************/
        cellSi.setOnClickListener(new SiPalaceClickListener(this));
        cellYou.setOnClickListener(new YouPalaceClickListener(this));
        cellChou.setOnClickListener(new ChouPalaceClickListener(this));
        cellShen.setOnClickListener(new ShenPalaceClickListener(this));
        cellZi.setOnClickListener(new ZiPalaceClickListener(this));
        cellChen.setOnClickListener(new ChenPalaceClickListener(this));
        cellHai.setOnClickListener(new HaiPalaceClickListener(this));
        cellMao.setOnClickListener(new MaoPalaceClickListener(this));
        cellWei.setOnClickListener(new WeiPalaceClickListener(this));
        cellYin.setOnClickListener(new YinPalaceClickListener(this));
        cellWu.setOnClickListener(new WuPalaceClickListener(this));
        cellXu.setOnClickListener(new XuPalaceClickListener(this));

        starColumnSi = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_0);
        starColumnWu = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_1);
        starColumnWei = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_2);
        starColumnShen = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_3);
        starColumnChen = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_4);
        starColumnYou = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_7);
        starColumnMao = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_8);
        starColumnXu = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_11);
        starColumnYin = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_12);
        starColumnChou = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_13);
        starColumnZi = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_14);
        starColumnHai = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_15);

        starRowSi = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_below0);
        starRowWu = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_below1);
        starRowWei = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_below2);
        starRowShen = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_below3);
        starRowChen = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_below4);
        starRowYou = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_below7);
        starRowMao = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_below8);
        starRowXu = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_below11);
        starRowYin = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_below12);
        starRowChou = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_below13);
        starRowZi = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_below14);
        starRowHai = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_below15);

        // Only the jieqi mode changes the title; other modes keep the title from the layout.
        if (panMode.equals("jq_pp")) {
            headerText.setText("八字排盘宝-紫微(节气)");
        }

        // Runs only after every view reference above is assigned and the chart mode has set the
        // month, day and palace branches, since these methods work on those fields.
        setInfo();
        bindPalaces();
        fillPalaces();
        showCenterInfo();
        bindZihuaViews();

        // Every one of the twelve palace cells gets the white frame after the palaces are filled.
        styleWhiteFrame(cellSi);
        styleWhiteFrame(cellWu);
        styleWhiteFrame(cellWei);
        styleWhiteFrame(cellShen);
        styleWhiteFrame(cellYou);
        styleWhiteFrame(cellXu);
        styleWhiteFrame(cellHai);
        styleWhiteFrame(cellZi);
        styleWhiteFrame(cellChou);
        styleWhiteFrame(cellYin);
        styleWhiteFrame(cellMao);
        styleWhiteFrame(cellChen);

        SanFangSiZhengShape shape = shapeView;
        if (shape != null) {
            shape.setSanFang(lifeBranch);
        }
        // lifeBranch drives both the three-sides-four-squares figure and the header; in jieqi mode
        // it is the branch of the ming palace computed above.
        showSanFang(lifeBranch);
        bindDxViews();
        highlightDecade(0);
        bindLyViews();
        fillPalaceTexts();
        maybeShowNotice();

        // The chart config is loaded into the shared ZwConfig.current only after the palaces are
        // built, and before adjustFontSize runs.
        ZwConfig.current = ZwConfig.load(this);
        adjustFontSize(0);
    }

    /*
     * Holds the state of one Ziwei chart screen and turns birth data into per-palace text, star lists
     * and year rows. Callers first fill the public fields: stem and branch strings, day and month
     * values, star key branches, ageRanges, items and calendar. The lookup methods then scan
     * ZiweiTables arrays whose row 0 or column 0 holds names, matching each palace's branch string
     * against the other cells. highlightDecade turns ageRanges into Item rows for one period, and
     * findOppositeCell, the colour helpers and the hide methods map branches to views and set visibility.
     */

    /** Year rows shown for the selected age range. */
    public ArrayList<Item> items;
    public String auxStar1 = "";
    public String auxStar2 = "";
    public String auxStar3 = "";
    public String auxStar4 = "";
    public String auxStar5 = "";
    public String auxStar6 = "";
    public String auxStar7 = "";

    public String siOuterHua = "";
    public String extraText = "";
    public String youInnerHua = "";
    public String maoInnerHua = "";
    public ArrowView siOuterArrow = null;
    public ArrowView wuOuterArrow = null;
    public ArrowView weiOuterArrow = null;
    public ArrowView shenOuterArrow = null;
    public ArrowView chenOuterArrow = null;
    public ArrowView youOuterArrow = null;
    public ArrowView maoOuterArrow = null;
    public ArrowView xuOuterArrow = null;
    public ArrowView yinOuterArrow = null;
    public ArrowView chouOuterArrow = null;
    public ArrowView ziOuterArrow = null;
    public ArrowView haiOuterArrow = null;
    public ArrowView siInnerArrow = null;
    public ArrowView wuInnerArrow = null;
    public ArrowView weiInnerArrow = null;
    public ArrowView shenInnerArrow = null;
    public ArrowView chenInnerArrow = null;
    public ArrowView youInnerArrow = null;
    public TextView chartTitle = null;
    /**
     * findStarsInPalace adds "天才" to the palace whose branch equals this value.
     */
    public String focusBranch = "";
    public String tianPuName = "\u5929\u94ba";

    /**
     * An age range such as "5-14", with the calendar year in which it begins.
     */
    public class AgeRange {
        /** Original age span, e.g. "5-14" (empty when unknown). */
        public String rawRange = "";
        /** First age of the span (0 when missing). */
        public int startAge = 0;
        /** Calendar year in which the span begins. */
        public int endAge = 0;
        public String label = "";
        public String detail = "";

        /**
         * label and detail are stored before any check, so they are kept even when rawRange is
         * null, empty or has no usable dash.
         */
        public AgeRange(String label, String detail, int baseYear, String rawRange) {
            this.label = label;
            this.detail = detail;
            if (rawRange == null) {
                return;
            }
            int n = rawRange.length();
            if (n < 1) {
                return;
            }
            // rawRange is recorded as soon as it is non-empty, even if the parse below stops early
            // and startAge and endAge stay 0.
            this.rawRange = rawRange;
            // Split on the first '-'.
            int i = 0;
            while (i < n && !rawRange.substring(i, i + 1).equals("-")) {
                i++;
            }
            // A leading dash (i == 0) or no dash at all (i == n) leaves startAge and endAge at 0,
            // e.g. "-5" or "15".
            if (i < 1 || i >= n) {
                return;
            }
            String startText = rawRange.substring(0, i);
            String endText = rawRange.substring(i + 1);
            // Throws NumberFormatException when the text before the dash is not a plain integer,
            // e.g. " 5" with a space.
            this.startAge = Integer.parseInt(startText);
            Integer.parseInt(endText);
            int lo = startAge;
            // Age 1 maps to baseYear itself: "5-14" with baseYear 1990 gives startAge 5 and endAge
            // 1990 + 5 - 1 = 1994.
            this.endAge = baseYear + lo - 1;
        }
    }

    /** One year row: age, calendar year and the year's stem and branch. */
    public class Item {
        public int index = 0;
        public int endValue = 0;
        public String label = "";
        public String branch = "";
    }

    /** The Boshi-cycle star seated in {@code branch}, or "" if none. */
    public final String findBoshiStar(String branch) {
        // luCun is checked first, so the branch it names always gets "博士" even if it also
        // appears in starNames.
        if (branch.equals(luCun)) {
            return "博士";
        }
        ArrayList<String> list = starNames;
        // starNames must already be non-null, and a branch listed more than once resolves to its
        // first index; entries at index 11 or above never match.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(branch) && i < 11) {
                return ZiweiTables.BOSHI_STARS[i];
            }
        }
        return "";
    }

    /** The minor stars seated in the palace of branch {@code name}. */
    public final ArrayList<StarInfo> findStarsInPalace(String name) {
        // Each monthTable row from 3 to 8 lists palace branches by day column, with the star name
        // in column 0.
        int calIdx = lunarMonth;
        ArrayList<String> mainStars = new ArrayList<String>();
        for (int row = 3; row <= 8; row++) {
            if (ZiweiTables.monthTable[row][calIdx].equals(name)) {
                mainStars.add(ZiweiTables.monthTable[row][0]);
            }
        }
        ArrayList<String> childStars = new ArrayList<String>();
        // Month and birth-branch tables use index + 1 because column 0 or row 0 holds the star
        // names, and a negative index skips the group.
        int monthIdx = ZiweiTables.branchIndex(hourBranch);
        if (monthIdx >= 0) {
            for (int row = 3; row <= 6; row++) {
                if (ZiweiTables.hourTable[row][monthIdx + 1].equals(name)) {
                    childStars.add(ZiweiTables.hourTable[row][0]);
                }
            }
        }
        ArrayList<String> cycleStars = new ArrayList<String>();
        int branchIdx = ZiweiTables.branchIndex(birthBranch);
        if (branchIdx >= 0) {
            // Columns 1 to 17 of the birth-branch row are scanned, and each hit takes its star
            // name from row 0 of the same column.
            for (int col = 1; col < 18; col++) {
                if (ZiweiTables.BIRTH_BRANCH_STARS[branchIdx + 1][col].equals(name)) {
                    cycleStars.add(ZiweiTables.BIRTH_BRANCH_STARS[0][col]);
                }
            }
        }
        ArrayList<String> palaceStars = new ArrayList<String>();
        int stemIdx = ZiweiTables.stemIndex(yearStem);
        if (stemIdx >= 0) {
            // Only columns 5 to 7 of the birth-stem table are read here.
            for (int col = 5; col <= 7; col++) {
                if (ZiweiTables.stemTable[stemIdx + 1][col].equals(name)) {
                    palaceStars.add(ZiweiTables.stemTable[0][col]);
                }
            }
        }
        // Stars are appended group by group (day, month, birth branch, birth stem) and then the
        // fixed names below, so that order is the display order.
        InfoLines limitStars = new InfoLines();
        limitStars.addAll(mainStars);
        limitStars.addAll(childStars);
        limitStars.addAll(cycleStars);
        limitStars.addAll(palaceStars);
        if (name.equals(sanTai)) {
            limitStars.addUnique("三台");
        }
        if (name.equals(baZuo)) {
            limitStars.addUnique("八座");
        }
        if (name.equals(enGuang)) {
            limitStars.addUnique("恩光");
        }
        if (name.equals(tianGui)) {
            limitStars.addUnique("\u5929\u8d35");
        }
        boolean sttHit = false;
        int lifeIndex = ZiweiTables.branchIndex(lifeBranch);
        // Both LIFE_BRANCH_STARS lookups use the same life-branch column: row 1 places "天伤" and row
        // 2 places "天使".
        if (lifeIndex >= 0 && lifeIndex <= 11) {
            sttHit = ZiweiTables.LIFE_BRANCH_STARS[1][lifeIndex + 1].equals(name);
        }
        if (sttHit) {
            limitStars.addUnique("\u5929\u4f24");
        }
        boolean stsHit = false;
        int lifeIndex2 = ZiweiTables.branchIndex(lifeBranch);
        if (lifeIndex2 >= 0 && lifeIndex2 <= 11) {
            stsHit = ZiweiTables.LIFE_BRANCH_STARS[2][lifeIndex2 + 1].equals(name);
        }
        if (stsHit) {
            limitStars.addUnique("天使");
        }
        if (name.equals(focusBranch)) {
            limitStars.addUnique("天才");
        }
        if (name.equals(tianShou)) {
            limitStars.addUnique("天寿");
        }
        if (name.equals(tianChu)) {
            limitStars.addUnique("天厨");
        }
        if (name.equals(jieKongMain)) {
            limitStars.addUnique("\u622a\u7a7a");
        }
        if (name.equals(jieKongSide)) {
            limitStars.addUnique("\u526f\u622a");
        }
        if (name.equals(xunKongFirst)) {
            limitStars.addUnique("\u65ec\u7a7a");
        }
        if (name.equals(xunKongSecond)) {
            limitStars.addUnique("\u526f\u7a7a");
        }

        // Only starName is filled in; brightness and detail stay empty for these minor stars.
        ArrayList<StarInfo> infos = new ArrayList<StarInfo>();
        int i = 0;
        while (i < limitStars.lines.size()) {
            StarInfo sinfo = new StarInfo();
            sinfo.starName = limitStars.lines.get(i);
            infos.add(sinfo);
            i++;
        }
        return infos;
    }

    /** Cycle titles for the palace of branch {@code name}, joined by line breaks, or "". */
    public final String buildPalaceText(String name) {
        ArrayList<String> starNames = new ArrayList<String>();
        int index = ZiweiTables.branchIndex(this.birthBranch);
        String palaceName = "";
        if (index >= 0) {
            // BIRTH_BRANCH_CYCLE row index+1 is scanned over columns 1 to 12, and the first column
            // holding this palace's branch gives its title from row 0.
            for (int i = 1; i <= 12; i++) {
                if (ZiweiTables.BIRTH_BRANCH_CYCLE[index + 1][i].equals(name)) {
                    palaceName = ZiweiTables.BIRTH_BRANCH_CYCLE[0][i];
                    break;
                }
            }
        }
        // Line 1: the title from the birth-branch cycle.
        String text = "";
        if (palaceName != null && palaceName.length() >= 1) {
            text = text + palaceName;
        }
        // Line 2: the title from the cycle of the birth branch's triad.
        String zhuanName = "";
        int zIdx = -1;
        // The birth branch picks one TRIAD_CYCLE row by its three-branch group; any other string
        // leaves zIdx at -1 and no second line.
        if (this.birthBranch.equals("寅") || this.birthBranch.equals("午") || this.birthBranch.equals("戌")) {
            zIdx = 1;
        }
        if (this.birthBranch.equals("申") || this.birthBranch.equals("子") || this.birthBranch.equals("辰")) {
            zIdx = 2;
        }
        if (this.birthBranch.equals("巳") || this.birthBranch.equals("酉") || this.birthBranch.equals("丑")) {
            zIdx = 3;
        }
        if (this.birthBranch.equals("亥") || this.birthBranch.equals("卯") || this.birthBranch.equals("未")) {
            zIdx = 4;
        }
        if (zIdx >= 0) {
            for (int j = 1; j <= 9; j++) {
                if (ZiweiTables.TRIAD_CYCLE[zIdx][j].equals(name)) {
                    zhuanName = ZiweiTables.TRIAD_CYCLE[0][j];
                    break;
                }
            }
        }
        // Line 2 appears only when non-empty, and the two lines are '\n'-joined.
        if (zhuanName != null && zhuanName.length() >= 1) {
            // The newline is added only between two non-empty lines: an empty first line with
            // title "X" returns "X", and both present return "first\nX".
            String sep = (text.length() < 1) ? "" : "\n";
            text = text + sep + zhuanName;
        }
        return text;
    }

    /** The bureau-cycle title for {@code key}, or "" when not found. */
    public final String lookupStage(String key) {
        // A negative column from bureauColumn means no bureau, and the method returns "".
        int bureau = calendar.bureauColumn(this.juName, this.forward);
        String stateTitle = "";
        if (bureau >= 0) {
            // Rows 0 to 11 of the chosen column are scanned, and the first row whose cell equals
            // key supplies the title from column 0.
            for (int i = 0; i < 12; i++) {
                if (ZiweiTables.BUREAU_CYCLE[i][bureau].equals(key)) {
                    stateTitle = ZiweiTables.BUREAU_CYCLE[i][0];
                    break;
                }
            }
        }
        return stateTitle;
    }

    /** The main and auxiliary stars of {@code palace}, each with its brightness and transformation mark. */
    public final ArrayList<StarInfo> buildStarEntries(String palace) {
        ArrayList<String> starNames = new ArrayList<String>();
        // ZIWEI_STARS row of ziweiBranch (index + 1), columns 1 to 13, gives the palace branch of each main
        // star, whose name is in row 0.
        int ziweiIdx = ZiweiTables.branchIndex(this.ziweiBranch);
        if (ziweiIdx >= 0) {
            for (int col = 1; col < 14; col++) {
                if (ZiweiTables.ZIWEI_STARS[ziweiIdx + 1][col].equals(palace)) {
                    starNames.add(ZiweiTables.ZIWEI_STARS[0][col]);
                }
            }
        }
        // Inserting at index 0 puts "紫微" ahead of the other main stars of its palace.
        if (palace.equals(this.ziweiBranch)) {
            starNames.add(0, "紫微");
        }
        // Auxiliary stars follow in fixed order after the main stars, each added when its key
        // branch equals this palace.
        if (palace.equals(this.wenChang)) {
            starNames.add(this.wenChangName);
        }
        if (palace.equals(this.wenQu)) {
            starNames.add(this.wenQuName);
        }
        if (palace.equals(this.zuoFu)) {
            starNames.add(this.zuoFuName);
        }
        if (palace.equals(this.youBi)) {
            starNames.add(this.youBiName);
        }
        if (palace.equals(this.tianYue)) {
            starNames.add(this.tianPuName);
        }
        if (palace.equals(this.tianKui)) {
            starNames.add(this.tianKuiName);
        }
        if (this.huoXing.equals(palace)) {
            starNames.add(this.huoXingName);
        }
        if (this.lingXing.equals(palace)) {
            starNames.add(this.lingXingName);
        }
        if (palace.equals(this.qingYang)) {
            starNames.add(this.qingYangName);
        }
        if (palace.equals(this.tuoLuo)) {
            starNames.add(this.tuoLuoName);
        }

        ArrayList<StarInfo> entries = new ArrayList<StarInfo>();
        int i = 0;
        while (i < starNames.size()) {
            String starNm = starNames.get(i);
            StarInfo star = new StarInfo();
            star.starName = starNm;
            // Brightness from the main-star table, else from the auxiliary table.
            String brightnessVal = "";
            int matchRow = 1;
            // Row 0 of MAIN_BRIGHTNESS holds star names in columns 1 to 14; a name not found there
            // is looked up in AUX_BRIGHTNESS columns 1 to 10, and a name in neither gets no
            // brightness.
            while (matchRow < 15 && !ZiweiTables.MAIN_BRIGHTNESS[0][matchRow].equals(starNm)) {
                matchRow++;
            }
            if (matchRow < 15) {
                // The brightness cell comes from row palace-index+1 of the matched column, and an
                // unknown palace branch leaves it empty.
                int matchCol = ZiweiTables.branchIndex(palace);
                if (matchCol >= 0) {
                    brightnessVal = ZiweiTables.MAIN_BRIGHTNESS[matchCol + 1][matchRow];
                }
            } else {
                int convRow = 1;
                while (convRow < 11 && !ZiweiTables.AUX_BRIGHTNESS[0][convRow].equals(starNm)) {
                    convRow++;
                }
                if (convRow < 11) {
                    int convCol = ZiweiTables.branchIndex(palace);
                    if (convCol >= 0) {
                        brightnessVal = ZiweiTables.AUX_BRIGHTNESS[convCol + 1][convRow];
                    }
                } else {
                    brightnessVal = "";
                }
            }
            // The transformation depends on yearStem and the star name; only a two-character
            // result is kept, e.g. "AB" stores "B" in detail.
            String eventVal = calendar.transformation(this.yearStem, starNm);
            if (brightnessVal != null && brightnessVal.length() > 0) {
                star.brightness = brightnessVal;
            }
            // Keep the second character of a two-character transformation.
            if (eventVal != null && eventVal.length() == 2) {
                star.detail = eventVal.substring(1, 2);
            }
            entries.add(star);
            i++;
        }
        starNames.clear();
        return entries;
    }

    /**
     * Fills {@link #items} with the years before the first age range
     * (season 0) or with the ten years of age range {@code season}.
     */
    public final void highlightDecade(int season) {
        // Season 0 fills the years before the first period, and positive seasons are 1-based
        // periods; negative values change nothing.
        if (season == 0) {
            if (ageRanges == null || ageRanges.size() < 1) {
                return;
            }
            items.clear();
            int yearEnd = ageRanges.get(0).endAge;
            int bitIndex = 0;
            // Years run from startAge up to the year before the first period: startAge 1990 with
            // endAge 1994 gives four rows, 1990 to 1993, indexed 1 to 4.
            int year = startAge;
            while (year < yearEnd) {
                Item row = new Item();
                bitIndex = bitIndex + 1;
                row.index = bitIndex;
                row.endValue = year;
                // The sexagenary cycle is indexed from 1864.
                String sex;
                if (year < 1864) {
                    sex = "";
                } else {
                    // Example: 1990 gives (1990 - 1864) % 60 = 6, so NAMES[6]; a two-character
                    // name splits into label (first character) and branch (second). Years before
                    // 1864 leave both empty.
                    sex = GanZhiUtil.ganZhi[(year - 1864) % 60];
                }
                if (sex != null && sex.length() == 2) {
                    row.label = sex.substring(0, 1);
                    row.branch = sex.substring(1, 2);
                }
                items.add(row);
                year = year + 1;
            }
        } else if (season > 0) {
            // A season beyond the list returns before items.clear(), so the previous rows stay;
            // items must already hold a list for any season that proceeds.
            if (ageRanges == null || season > ageRanges.size()) {
                return;
            }
            items.clear();
            // Each period yields exactly ten rows: for "5-14" beginning in 1994, indices 5 to 14
            // and years 1994 to 2003.
            AgeRange sA = ageRanges.get(season - 1);
            for (int count = 0; count < 10; count++) {
                Item inj = new Item();
                inj.index = sA.startAge + count;
                int year = sA.endAge + count;
                inj.endValue = year;
                String bitCode;
                if (year < 1864) {
                    bitCode = "";
                } else {
                    bitCode = GanZhiUtil.ganZhi[(year - 1864) % 60];
                }
                if (bitCode != null && bitCode.length() == 2) {
                    inj.label = bitCode.substring(0, 1);
                    inj.branch = bitCode.substring(1, 2);
                }
                items.add(inj);
            }
        }
    }

    /**
     * These static helpers only forward to the named instance method on view, so view must be
     * non-null.
     */
    public static void selectPalace(ZwView view, String branch) {
        view.showSanFang(branch);
    }

    public static void changeFontSize(ZwView view, int direction) {
        view.adjustFontSize(direction);
    }

    public static void showChart(ZwView view) {
        view.initViews();
    }

    public static void hideArrowViews(ZwView view) {
        view.hideArrowsAndLabels();
    }

    /** The palace cell of an earthly branch, or null. */
    public final RelativeLayout findOppositeCell(String branch) {
        // Compares literal branch strings, so branch must be non-null; anything other than the
        // twelve branches returns null.
        if (branch.equals("巳")) {
            return cellHai;
        }
        if (branch.equals("午")) {
            return cellZi;
        }
        if (branch.equals("未")) {
            return cellChou;
        }
        if (branch.equals("申")) {
            return cellYin;
        }
        if (branch.equals("酉")) {
            return cellMao;
        }
        if (branch.equals("戌")) {
            return cellChen;
        }
        if (branch.equals("亥")) {
            return cellSi;
        }
        if (branch.equals("子")) {
            return cellWu;
        }
        if (branch.equals("丑")) {
            return cellWei;
        }
        if (branch.equals("寅")) {
            return cellShen;
        }
        if (branch.equals("卯")) {
            return cellYou;
        }
        if (branch.equals("辰")) {
            return cellXu;
        }
        return null;
    }

    /** Grid position of an earthly branch, starting at 巳; -1 if unknown. */
    public final int getBranchIndex(String branch) {
        // Indices follow branch order starting at 巳 and wrapping from 亥 to 子, so 辰 is 11; other
        // strings give -1.
        if (branch.equals("巳")) {
            return 0;
        }
        if (branch.equals("午")) {
            return 1;
        }
        if (branch.equals("未")) {
            return 2;
        }
        if (branch.equals("申")) {
            return 3;
        }
        if (branch.equals("酉")) {
            return 4;
        }
        if (branch.equals("戌")) {
            return 5;
        }
        if (branch.equals("亥")) {
            return 6;
        }
        if (branch.equals("子")) {
            return 7;
        }
        if (branch.equals("丑")) {
            return 8;
        }
        if (branch.equals("寅")) {
            return 9;
        }
        if (branch.equals("卯")) {
            return 10;
        }
        if (branch.equals("辰")) {
            return 11;
        }
        return -1;
    }

    /** Foreground colour by five-element name; near-black for anything else. */
    public final ForegroundColorSpan buildElementSpan(String element) {
        // A null or empty element, or any name other than the five below, keeps this near-black
        // default.
        int color = Color.rgb(8, 8, 8);
        if (element == null || element.length() < 1) {
            return new ForegroundColorSpan(color);
        }
        if (element.equals("木")) {
            color = Color.rgb(34, 160, 54);
        }
        if (element.equals("火")) {
            color = Color.rgb(230, 10, 10);
        }
        if (element.equals("土")) {
            color = Color.rgb(199, 97, 20);
        }
        if (element.equals("金")) {
            color = Color.rgb(0, 0, 205);
        }
        if (element.equals("水")) {
            // Water is drawn in a dark grey almost identical to the default.
            color = Color.rgb(10, 10, 10);
        }
        return new ForegroundColorSpan(color);
    }

    /**
     * Only the four single-character marks get distinct colours; any other value, including "",
     * falls through to the salmon colour below.
     */
    public final int getStarColor(String brightness) {
        if (brightness.equals("忌")) {
            return Color.rgb(220, 20, 60);   // 化忌 red
        } else if (brightness.equals("科")) {
            return Color.rgb(30, 144, 255);  // 化科 blue
        } else if (brightness.equals("\u6743")) {
            return Color.rgb(139, 0, 139);   // 化权 purple
        } else if (brightness.equals("禄")) {
            return Color.rgb(50, 205, 50);   // 化禄 green
        }
        return Color.rgb(250, 128, 114);
    }

    /** Hides the twelve decade ranges. */
    public final void hideDecadeRanges() {
        // View.INVISIBLE keeps each label's layout space.
        decadeViewSi.setVisibility(View.INVISIBLE);
        decadeViewWu.setVisibility(View.INVISIBLE);
        decadeViewWei.setVisibility(View.INVISIBLE);
        decadeViewShen.setVisibility(View.INVISIBLE);
        decadeViewYou.setVisibility(View.INVISIBLE);
        decadeViewXu.setVisibility(View.INVISIBLE);
        decadeViewHai.setVisibility(View.INVISIBLE);
        decadeViewZi.setVisibility(View.INVISIBLE);
        decadeViewChou.setVisibility(View.INVISIBLE);
        decadeViewYin.setVisibility(View.INVISIBLE);
        decadeViewMao.setVisibility(View.INVISIBLE);
        decadeViewChen.setVisibility(View.INVISIBLE);
    }

    /** Hides the four fixed labels and all palace arrows. */
    public final void hideArrowsAndLabels() {
        // View.INVISIBLE, not GONE, so the hidden labels and arrows still take their space in the
        // layout.
        this.zihua_shuquan_tv.setVisibility(View.INVISIBLE);
        this.zihua_shuke_tv.setVisibility(View.INVISIBLE);
        this.zihua_shulu_tv.setVisibility(View.INVISIBLE);
        this.zihua_shuji_tv.setVisibility(View.INVISIBLE);
        this.siOuterArrow.setVisibility(View.INVISIBLE);
        this.wuOuterArrow.setVisibility(View.INVISIBLE);
        this.weiOuterArrow.setVisibility(View.INVISIBLE);
        this.shenOuterArrow.setVisibility(View.INVISIBLE);
        this.chenOuterArrow.setVisibility(View.INVISIBLE);
        this.youOuterArrow.setVisibility(View.INVISIBLE);
        this.maoOuterArrow.setVisibility(View.INVISIBLE);
        this.xuOuterArrow.setVisibility(View.INVISIBLE);
        this.yinOuterArrow.setVisibility(View.INVISIBLE);
        this.chouOuterArrow.setVisibility(View.INVISIBLE);
        this.ziOuterArrow.setVisibility(View.INVISIBLE);
        this.haiOuterArrow.setVisibility(View.INVISIBLE);
        this.siInnerArrow.setVisibility(View.INVISIBLE);
        this.wuInnerArrow.setVisibility(View.INVISIBLE);
        this.weiInnerArrow.setVisibility(View.INVISIBLE);
        this.shenInnerArrow.setVisibility(View.INVISIBLE);
        this.chenInnerArrow.setVisibility(View.INVISIBLE);
        this.youInnerArrow.setVisibility(View.INVISIBLE);
        this.maoInnerArrow.setVisibility(View.INVISIBLE);
        this.xuInnerArrow.setVisibility(View.INVISIBLE);
        this.yinInnerArrow.setVisibility(View.INVISIBLE);
        this.chouInnerArrow.setVisibility(View.INVISIBLE);
        this.ziInnerArrow.setVisibility(View.INVISIBLE);
        this.haiInnerArrow.setVisibility(View.INVISIBLE);
    }

    /** Hides the twelve info text views. */
    public final void hideInfoLabels() {
        // Uses the same constant as above, so hidden texts keep their positions and can be shown
        // again without a relayout shift.
        this.flowYearViewSi.setVisibility(View.INVISIBLE);
        this.flowYearViewWu.setVisibility(View.INVISIBLE);
        this.flowYearViewWei.setVisibility(View.INVISIBLE);
        this.flowYearViewShen.setVisibility(View.INVISIBLE);
        this.flowYearViewYou.setVisibility(View.INVISIBLE);
        this.flowYearViewXu.setVisibility(View.INVISIBLE);
        this.flowYearViewHai.setVisibility(View.INVISIBLE);
        this.flowYearViewZi.setVisibility(View.INVISIBLE);
        this.flowYearViewChou.setVisibility(View.INVISIBLE);
        this.flowYearViewYin.setVisibility(View.INVISIBLE);
        this.flowYearViewMao.setVisibility(View.INVISIBLE);
        this.flowYearViewChen.setVisibility(View.INVISIBLE);
    }


    /*
     * The decade and year grids and the two rings of direction arrows. Picking an entry
     * in the decade grid or the year grid rotates that layer's twelve palace names so the first name
     * sits at the entry's branch, writes them to twelve text cells, refreshes that layer's star labels
     * and moves the three-way shape and header to the same branch. The grids share state:
     * dxSelectedPos and lySelectedPos drop repeat clicks, a decade click always clears the year choice
     * and layer 2, and whether a year click shows info labels and ranges depends on the selected
     * decade entry. A checkbox computes twenty-four arrow states, twelve outer and twelve inner, from
     * the text of twelve slots paired with twelve star lists, and colours each arrow from its result.
     * The bind methods look views up by id, so they must run after the layout is set and before any
     * click.
     */
    /**
     * Holds the view references and per-layer text for the chart screen; nothing here creates views,
     * so every view field stays null until a bind method finds it by id.
     */
    public boolean isBack = false;
    public RelativeLayout rootLayout = null;
    public ImageView ly_search_btn_img = null;
    public ZwChart chart = null;

    public String dayBranch = "";
    public String titleText = "";
    public String timeText = "";
    public String placeText = "";
    /**
     * Outer-ring results, one per outer arrow: each holds what lookupHuaSi returned for a palace's
     * stem against its own main stars, and a non-empty value turns its outer arrow on.
     */
    public String wuOuterHua = "";
    public String weiOuterHua = "";
    public String shenOuterHua = "";
    public String chenOuterHua = "";
    public String yinOuterHua = "";
    public String chouOuterHua = "";
    public String ziOuterHua = "";
    /**
     * Inner-ring results pair each palace's stem with the main stars of its opposite palace.
     */
    public String wuInnerHua = "";
    public String weiInnerHua = "";
    public String shenInnerHua = "";
    public String chenInnerHua = "";
    public String xuInnerHua = "";
    public String yinInnerHua = "";
    public String chouInnerHua = "";
    public String ziInnerHua = "";
    public String haiInnerHua = "";
    public ArrowView maoInnerArrow = null;
    public ArrowView xuInnerArrow = null;
    public ArrowView yinInnerArrow = null;
    public ArrowView chouInnerArrow = null;
    public ArrowView haiInnerArrow = null;
    public TextView tvTopInfo = null;

    public GridView dxGrid = null;
    public ItemAdapter lyAdapter = null;
    public LinearLayout lyContainer = null;

    /**
     * Binds the decade grid and its click handler. The adapter is built from ageRanges as it
     * stands at this call, and the handler reads ageRanges, the decade palace views and lyContainer at
     * click time, so all of them must be in place before the first click.
     */
    public final void bindDxViews() {
        dxNameLabel = (TextView) findViewById(R.id.seg_dx_name_lab_tv);
        dxGrid = (GridView) findViewById(R.id.seg_dx_gv);
        dxAdapter = new LimitAdapter(this, ageRanges);
        dxGrid.setAdapter(dxAdapter);

        dxGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if (dxSelectedPos == pos) return;  // 点击同一大限不重复刷新
                dxSelectedPos = pos;
                // Grid position 0 is not a decade; it returns to the natal view. Decade k sits at
                // position k + 1, which is why the else branch reads ageRanges at pos - 1.
                if (pos == 0) {
                    // 第一项：回到本命盘
                    resetLayer(1);
                    // Layer 1 and the decade names are cleared before position 0 is marked in the
                    // grid, so the highlight is drawn on an empty decade layer.
                    resetDecadeCells();
                    highlightDecade(pos);
                    if (lyContainer != null && lyContainer.getVisibility() != View.VISIBLE) {
                        lyContainer.setVisibility(View.VISIBLE);
                    }
                    if (lyAdapter != null) lyAdapter.notifyDataSetChanged();
                    // Dropping the year choice here stops the next year click from being taken for
                    // a repeat, so it rebuilds layer 2 from scratch.
                    lySelectedPos = -1;
                    resetLayer(2);
                    resetYearCells();
                    // In the natal view the three-way shape is drawn from lifeBranch, the 命宫.
                    updateSanFang(lifeBranch);
                    if (dxAdapter != null) dxAdapter.notifyDataSetChanged();
                    if (lySelectedPos < 0) {
                        hideInfoLabels();
                        hideDecadeRanges();
                    }
                } else {
                    // Example: pos 3 reads ageRanges.get(2); a position past the end of the list
                    // does nothing beyond recording dxSelectedPos.
                    int index = pos - 1;
                    if (index >= 0 && index < ageRanges.size()) {
                        int branchIndex = getBranchIndex(ageRanges.get(index).detail);
                        // A negative branch index leaves the previous decade names on screen,
                        // while star labels, highlight and shape below are still updated.
                        if (branchIndex >= 0) {
                            for (int i = 0; i < 12; i++) dxSlots[i] = " ";
                            // Rotates the decade palace names so name i lands i steps past the
                            // decade's branch, wrapping at 12. Example: branchIndex 10 puts name 0
                            // in slot 10, name 1 in slot 11 and name 2 in slot 0.
                            for (int i = 0; i < 12; i++) dxSlots[(branchIndex + i) % 12] = ZwChart.decadePalaces[i];

                            decadePalaceViewSi.setText(dxSlots[0]);
                            decadePalaceViewWu.setText(dxSlots[1]);
                            decadePalaceViewWei.setText(dxSlots[2]);
                            decadePalaceViewShen.setText(dxSlots[3]);
                            decadePalaceViewYou.setText(dxSlots[4]);
                            decadePalaceViewXu.setText(dxSlots[5]);
                            decadePalaceViewHai.setText(dxSlots[6]);
                            decadePalaceViewZi.setText(dxSlots[7]);
                            decadePalaceViewChou.setText(dxSlots[8]);
                            decadePalaceViewYin.setText(dxSlots[9]);
                            decadePalaceViewMao.setText(dxSlots[10]);
                            decadePalaceViewChen.setText(dxSlots[11]);
                        }

                        // Layer 1 star labels are refreshed from the selected decade's label.
                        refreshStarLabels(ageRanges.get(index).label, 1);
                        if (dxAdapter != null) dxAdapter.notifyDataSetChanged();
                        highlightDecade(pos);
                        if (lyContainer != null) {
                            if (lyContainer.getVisibility() != View.VISIBLE) {
                                lyContainer.setVisibility(View.VISIBLE);
                            }
                            if (lyAdapter != null) lyAdapter.notifyDataSetChanged();
                        }
                        // Any year choice is dropped and layer 2 cleared before the shape moves to
                        // the decade's branch; unlike the natal case, info labels and ranges are
                        // shown.
                        lySelectedPos = -1;
                        resetLayer(2);
                        resetYearCells();
                        updateSanFang(ageRanges.get(index).detail);
                        showInfoLabels();
                        showDecadeRanges();
                    }
                }
            }
        });
    }

    /**
     * Binds the year grid. items must be set first, because the adapter is built from it and the
     * handler reads branch and label from it by grid position; yearPalaceViewSi to yearPalaceViewHai
     * must be bound before the first year click.
     */
    public final void bindLyViews() {
        lyContainer = findViewById(R.id.seg_dx_ly_liunian_ll);
        centerLabel = findViewById(R.id.seg_ly_name_lab_tv);
        GridView lyGrid = findViewById(R.id.seg_ly_gv);

        lyAdapter = new ItemAdapter(this, items);
        lyGrid.setAdapter(lyAdapter);

        lyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if (lySelectedPos == pos) return;  // 点击同一流年不重复刷新
                lySelectedPos = pos;
                // Positions at or past items.size() change nothing on screen, though lySelectedPos
                // has already been set to them.
                if (pos < items.size()) {
                    int index = getBranchIndex(items.get(pos).branch);
                    if (index >= 0) {
                        for (int i = 0; i < 12; i++) lySlots[i] = " ";
                        // Same rotation as the decade grid with the year palace names: name i goes
                        // to slot (index + i) % 12, so index 4 puts name 0 in slot 4 and name 8 in
                        // slot 0.
                        for (int i = 0; i < 12; i++) lySlots[(index + i) % 12] = ZwChart.yearPalaces[i];

                        // Slot 0 is the 巳 palace, then clockwise.
                        yearPalaceViewSi.setText(lySlots[0]);
                        yearPalaceViewWu.setText(lySlots[1]);
                        yearPalaceViewWei.setText(lySlots[2]);
                        yearPalaceViewShen.setText(lySlots[3]);
                        yearPalaceViewYou.setText(lySlots[4]);
                        yearPalaceViewXu.setText(lySlots[5]);
                        yearPalaceViewHai.setText(lySlots[6]);
                        yearPalaceViewZi.setText(lySlots[7]);
                        yearPalaceViewChou.setText(lySlots[8]);
                        yearPalaceViewYin.setText(lySlots[9]);
                        yearPalaceViewMao.setText(lySlots[10]);
                        yearPalaceViewChen.setText(lySlots[11]);
                    }

                    // Layer 2 star labels follow the year's label, and the shape moves to the
                    // year's branch even while a decade is selected.
                    refreshStarLabels(items.get(pos).label, 2);
                    if (lyAdapter != null) lyAdapter.notifyDataSetChanged();
                    // ===== 三方四正：绘制所选宫位的三方四正 =====
                    updateSanFang(items.get(pos).branch);

                    if (dxSelectedPos == 0) { // 仅在本命盘模式下
                        // When dxSelectedPos is still -1, with nothing picked in the decade grid,
                        // info labels and ranges are not shown here either.
                        showInfoLabels();
                        showDecadeRanges();
                    }
                }
            }
        });
    }

    /**
     * Binds the four legend labels, the checkbox and the twenty-four arrows, then hides arrows and
     * labels as the starting state. Every view is looked up before the listener is set, because
     * each check reads them; stemViewSi to stemViewHai must also be bound before the box is
     * first checked.
     */
    public final void bindZihuaViews() {

        zihua_shuquan_tv =  (TextView) findViewById(R.id.zw_zihua_show_labquan_tv);

        zihua_shuke_tv =  (TextView) findViewById(R.id.zw_zihua_show_labke_tv);

        zihua_shulu_tv =  (TextView) findViewById(R.id.zw_zihua_show_lablu_tv);

        zihua_shuji_tv =  (TextView) findViewById(R.id.zw_zihua_show_labji_tv);
        cbox = (CheckBox) findViewById(R.id.zw_zihua_show_cb) ;

        // Each legend label takes the colour getStarColor gives its own character; the arrows
        // below are coloured by the same call on their lookup results.
        zihua_shuquan_tv .setTextColor(getStarColor("权"));
        zihua_shuke_tv .setTextColor(getStarColor("科"));
        zihua_shulu_tv .setTextColor(getStarColor("禄"));
        zihua_shuji_tv .setTextColor(getStarColor("忌"));


        // One arrow per palace on each ring, named by its branch and ring as the id is.
        siOuterArrow = (ArrowView) findViewById(R.id.qm_zh_arrow_si_outside);
        wuOuterArrow= (ArrowView) findViewById(R.id.qm_zh_arrow_wu_outside);
        weiOuterArrow = (ArrowView) findViewById(R.id.qm_zh_arrow_wei_outside);
        shenOuterArrow= (ArrowView) findViewById(R.id.qm_zh_arrow_shen_outside);
        chenOuterArrow = (ArrowView) findViewById(R.id.qm_zh_arrow_chen_outside);
        youOuterArrow = (ArrowView) findViewById(R.id.qm_zh_arrow_you_outside);
        maoOuterArrow = (ArrowView) findViewById(R.id.qm_zh_arrow_mao_outside);
        xuOuterArrow = (ArrowView) findViewById(R.id.qm_zh_arrow_xu_outside);
        yinOuterArrow= (ArrowView) findViewById(R.id.qm_zh_arrow_yin_outside);
        chouOuterArrow = (ArrowView) findViewById(R.id.qm_zh_arrow_chou_outside);
        ziOuterArrow= (ArrowView) findViewById(R.id.qm_zh_arrow_zi_outside);
        haiOuterArrow = (ArrowView) findViewById(R.id.qm_zh_arrow_hai_outside);
        siInnerArrow = (ArrowView) findViewById(R.id.qm_zh_arrow_si_inside);
        wuInnerArrow = (ArrowView) findViewById(R.id.qm_zh_arrow_wu_inside);
        weiInnerArrow = (ArrowView) findViewById(R.id.qm_zh_arrow_wei_inside);
        shenInnerArrow = (ArrowView) findViewById(R.id.qm_zh_arrow_shen_inside);
        chenInnerArrow = (ArrowView) findViewById(R.id.qm_zh_arrow_chen_inside);
        youInnerArrow = (ArrowView) findViewById(R.id.qm_zh_arrow_you_inside);
        maoInnerArrow = (ArrowView) findViewById(R.id.qm_zh_arrow_mao_inside);
        xuInnerArrow = (ArrowView) findViewById(R.id.qm_zh_arrow_xu_inside);
        yinInnerArrow = (ArrowView) findViewById(R.id.qm_zh_arrow_yin_inside);
        chouInnerArrow = (ArrowView) findViewById(R.id.qm_zh_arrow_chou_inside);
        ziInnerArrow= (ArrowView) findViewById(R.id.qm_zh_arrow_zi_inside);
        haiInnerArrow = (ArrowView) findViewById(R.id.qm_zh_arrow_hai_inside);

        cbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

                // Checked: the legend is shown and all twenty-four arrows are computed from the
                // slots' current text, so checking again after the chart text changes picks up the
                // new text.
                if (arg1) {
                    zihua_shuquan_tv.setVisibility(View.VISIBLE);

                    zihua_shuke_tv.setVisibility(View.VISIBLE);

                    zihua_shulu_tv.setVisibility(View.VISIBLE);

                    zihua_shuji_tv.setVisibility(View.VISIBLE);

                    // The stem shown in each palace.
                    String siStem = UiHelper.getTrimmedViewText(stemViewSi);
                    String wuStem= UiHelper.getTrimmedViewText(stemViewWu);
                    String weiStem = UiHelper.getTrimmedViewText(stemViewWei);
                    String shenStem= UiHelper.getTrimmedViewText(stemViewShen);
                    String chenStem = UiHelper.getTrimmedViewText(stemViewChen);
                    String youStem = UiHelper.getTrimmedViewText(stemViewYou);
                    String maoStem = UiHelper.getTrimmedViewText(stemViewMao);
                    String xuStem = UiHelper.getTrimmedViewText(stemViewXu);
                    String yinStem = UiHelper.getTrimmedViewText(stemViewYin);
                    String chouStem = UiHelper.getTrimmedViewText(stemViewChou);
                    String ziStem = UiHelper.getTrimmedViewText(stemViewZi);
                    String haiStem =UiHelper.getTrimmedViewText(stemViewHai);

                    // The outer ring pairs each palace's stem with its own main stars.
                    siOuterHua = lookupHuaSi(siStem, mainStarsSi);
                    wuOuterHua = lookupHuaSi(wuStem, mainStarsWu);
                    weiOuterHua = lookupHuaSi(weiStem, mainStarsWei);
                    shenOuterHua = lookupHuaSi(shenStem, mainStarsShen);
                    chenOuterHua = lookupHuaSi(chenStem, mainStarsChen);
                    youOuterHua = lookupHuaSi(youStem, mainStarsYou);
                    maoOuterHua= lookupHuaSi(maoStem, mainStarsMao);
                    xuOuterHua= lookupHuaSi(xuStem, mainStarsXu);
                    yinOuterHua = lookupHuaSi(yinStem, mainStarsYin);
                    chouOuterHua = lookupHuaSi(chouStem, mainStarsChou);
                    ziOuterHua = lookupHuaSi(ziStem, mainStarsZi);
                    haiOuterHua = lookupHuaSi(haiStem, mainStarsHai);
                    // The inner ring pairs each palace's stem with the main stars of its opposite palace.
                    siInnerHua = lookupHuaSi(siStem, mainStarsHai);
                    wuInnerHua = lookupHuaSi(wuStem, mainStarsZi);
                    weiInnerHua = lookupHuaSi(weiStem, mainStarsChou);
                    shenInnerHua = lookupHuaSi(shenStem, mainStarsYin);
                    chenInnerHua = lookupHuaSi(chenStem, mainStarsXu);
                    youInnerHua = lookupHuaSi(youStem, mainStarsMao);
                    maoInnerHua = lookupHuaSi(maoStem, mainStarsYou);
                    xuInnerHua = lookupHuaSi(xuStem, mainStarsChen);
                    yinInnerHua = lookupHuaSi(yinStem, mainStarsShen);
                    chouInnerHua = lookupHuaSi(chouStem, mainStarsWei);
                    ziInnerHua = lookupHuaSi(ziStem, mainStarsWu);
                    haiInnerHua = lookupHuaSi(haiStem, mainStarsSi);

                    // ================= 外圈箭头 =================

                    if (siOuterHua != null && siOuterHua.length() > 0) {
                        // An arrow is turned on only for a non-null, non-empty result and is
                        // coloured by that result; an empty result leaves that arrow's visibility
                        // as it was.
                        siOuterArrow.setVisibility(View.VISIBLE);
                        siOuterArrow.setColor(getStarColor(siOuterHua));
                    }

                    if (wuOuterHua != null && wuOuterHua.length() > 0) {
                        wuOuterArrow.setVisibility(View.VISIBLE);
                        wuOuterArrow.setColor(getStarColor(wuOuterHua));
                    }

                    if (weiOuterHua != null && weiOuterHua.length() > 0) {
                        weiOuterArrow.setVisibility(View.VISIBLE);
                        weiOuterArrow.setColor(getStarColor(weiOuterHua));
                    }

                    if (shenOuterHua != null && shenOuterHua.length() > 0) {
                        shenOuterArrow.setVisibility(View.VISIBLE);
                        shenOuterArrow.setColor(getStarColor(shenOuterHua));
                    }

                    if (chenOuterHua != null && chenOuterHua.length() > 0) {
                        chenOuterArrow.setVisibility(View.VISIBLE);
                        chenOuterArrow.setColor(getStarColor(chenOuterHua));
                    }

                    if (youOuterHua != null && youOuterHua.length() > 0) {
                        youOuterArrow.setVisibility(View.VISIBLE);
                        youOuterArrow.setColor(getStarColor(youOuterHua));
                    }

                    if (maoOuterHua != null && maoOuterHua.length() > 0) {
                        maoOuterArrow.setVisibility(View.VISIBLE);
                        maoOuterArrow.setColor(getStarColor(maoOuterHua));
                    }

                    if (xuOuterHua != null && xuOuterHua.length() > 0) {
                        xuOuterArrow.setVisibility(View.VISIBLE);
                        xuOuterArrow.setColor(getStarColor(xuOuterHua));
                    }

                    if (yinOuterHua != null && yinOuterHua.length() > 0) {
                        yinOuterArrow.setVisibility(View.VISIBLE);
                        yinOuterArrow.setColor(getStarColor(yinOuterHua));
                    }

                    if (chouOuterHua != null && chouOuterHua.length() > 0) {
                        chouOuterArrow.setVisibility(View.VISIBLE);
                        chouOuterArrow.setColor(getStarColor(chouOuterHua));
                    }

                    if (ziOuterHua != null && ziOuterHua.length() > 0) {
                        ziOuterArrow.setVisibility(View.VISIBLE);
                        ziOuterArrow.setColor(getStarColor(ziOuterHua));
                    }

                    if (haiOuterHua != null && haiOuterHua.length() > 0) {
                        haiOuterArrow.setVisibility(View.VISIBLE);
                        haiOuterArrow.setColor(getStarColor(haiOuterHua));
                    }

                    // ================= 内圈箭头 =================

                    if (siInnerHua != null && siInnerHua.length() > 0) {
                        // Inner arrows follow the same rule, fed by the reversed pairings above.
                        siInnerArrow.setVisibility(View.VISIBLE);
                        siInnerArrow.setColor(getStarColor(siInnerHua));
                    }

                    if (wuInnerHua != null && wuInnerHua.length() > 0) {
                        wuInnerArrow.setVisibility(View.VISIBLE);
                        wuInnerArrow.setColor(getStarColor(wuInnerHua));
                    }

                    if (weiInnerHua != null && weiInnerHua.length() > 0) {
                        weiInnerArrow.setVisibility(View.VISIBLE);
                        weiInnerArrow.setColor(getStarColor(weiInnerHua));
                    }

                    if (shenInnerHua != null && shenInnerHua.length() > 0) {
                        shenInnerArrow.setVisibility(View.VISIBLE);
                        shenInnerArrow.setColor(getStarColor(shenInnerHua));
                    }

                    if (chenInnerHua != null && chenInnerHua.length() > 0) {
                        chenInnerArrow.setVisibility(View.VISIBLE);
                        chenInnerArrow.setColor(getStarColor(chenInnerHua));
                    }

                    if (youInnerHua != null && youInnerHua.length() > 0) {
                        youInnerArrow.setVisibility(View.VISIBLE);
                        youInnerArrow.setColor(getStarColor(youInnerHua));
                    }

                    if (maoInnerHua != null && maoInnerHua.length() > 0) {
                        maoInnerArrow.setVisibility(View.VISIBLE);
                        maoInnerArrow.setColor(getStarColor(maoInnerHua));
                    }

                    if (xuInnerHua != null && xuInnerHua.length() > 0) {
                        xuInnerArrow.setVisibility(View.VISIBLE);
                        xuInnerArrow.setColor(getStarColor(xuInnerHua));
                    }

                    if (yinInnerHua != null && yinInnerHua.length() > 0) {
                        yinInnerArrow.setVisibility(View.VISIBLE);
                        yinInnerArrow.setColor(getStarColor(yinInnerHua));
                    }

                    if (chouInnerHua != null && chouInnerHua.length() > 0) {
                        chouInnerArrow.setVisibility(View.VISIBLE);
                        chouInnerArrow.setColor(getStarColor(chouInnerHua));
                    }

                    if (ziInnerHua != null && ziInnerHua.length() > 0) {
                        ziInnerArrow.setVisibility(View.VISIBLE);
                        ziInnerArrow.setColor(getStarColor(ziInnerHua));
                    }

                    if (haiInnerHua != null && haiInnerHua.length() > 0) {
                        haiInnerArrow.setVisibility(View.VISIBLE);
                        haiInnerArrow.setColor(getStarColor(haiInnerHua));
                    }
                } else {

                    // Unchecked: the arrows go through hideArrowViews, while the stored results
                    // keep their values until the next check recomputes them.
                    hideArrowViews(ZwView.this);
                }
            }

        });
        // Runs once at bind time, so the chart starts with no arrows and no legend until the box
        // is checked.
        hideArrowsAndLabels();
    }

    /**
     * Moves the three-way shape to the given branch when shapeView exists, and always updates the
     * header with the same branch, so the header follows the grids even without a shape view.
     */
    public final void updateSanFang(String cornerBranch) {
        SanFangSiZhengShape shape = shapeView;
        if (shape != null) {
            shape.setSanFang(cornerBranch);
        }
        showSanFang(cornerBranch);
    }

    /*
     * Fills and restyles the twelve palaces of the chart, with one palace for each
     * branch character held in the branch fields. fillPalaces visits the palaces in a fixed order. For
     * each palace it gathers stars, sorts them with sortStarsByType, inflates views for them, and
     * records each star's views as Cell objects in per-palace lists. Later passes work only through
     * those lists: showTransformsInList clears and then sets transform badges, and applyStarFont resizes
     * text. So fillPalaces must run before them. Other helpers colour text by element, frame palace
     * cells, insert AgeRange values in order, and show or clear fixed label sets.
     */
    /**
     * The twelve branch keys that fillPalaces passes, in this field order, to every per-palace
     * lookup; each key also picks which star host, name row and text slots its palace fills.
     */
    public String branchNameSi = "巳";
    public String branchNameYou = "酉";
    /**
     * Star column hosts, one per palace, that receive the main and sorted star views in
     * fillPalaces, named by their palace.
     */
    public LinearLayout starColumnSi = null;
    public LinearLayout starColumnWu = null;
    public LinearLayout starColumnWei = null;
    public LinearLayout starColumnShen = null;
    public LinearLayout starColumnChen = null;
    public LinearLayout starColumnYou = null;
    public LinearLayout starColumnMao = null;
    public LinearLayout starColumnXu = null;
    public LinearLayout starColumnYin = null;
    public LinearLayout starColumnChou = null;
    public LinearLayout starColumnZi = null;
    public LinearLayout starColumnHai = null;
    /**
     * Name-row hosts that receive, through addStarNameViews, the stars sortStarsByType left behind
     * in each palace.
     */
    public LinearLayout starRowSi = null;
    public LinearLayout starRowWu = null;
    public LinearLayout starRowWei = null;
    public LinearLayout starRowShen = null;
    public LinearLayout starRowChen = null;
    public LinearLayout starRowYou = null;
    public LinearLayout starRowMao = null;
    public LinearLayout starRowXu = null;
    public LinearLayout starRowYin = null;
    public LinearLayout starRowChou = null;
    public LinearLayout starRowZi = null;
    public LinearLayout starRowHai = null;
    public ArrayList<Cell> nameCellsYou = null;
    public ArrayList<Cell> nameCellsMao = null;
    public ArrayList<Cell> nameCellsXu = null;
    public ArrayList<Cell> nameCellsYin = null;

    /**
     * Views of one star in one palace, kept so later passes can restyle them without inflating the
     * layout again. nameView is set for name-row stars, dxSihuaView receives mode 1 badges, and
     * lySihuaView receives mode 2 badges.
     */
    public class Cell {
        public String starName = "";
        public TextView nameView = null;
        public TextView levelView = null;
        public TextView sihuaView = null;
        public TextView dxSihuaView = null;
        public TextView lySihuaView = null;
    }

    /**
     * NoticeHelper.enabled and NoticeHelper.shown are static. Once the notice has been shown,
     * shown is set to true, and every later call on any instance skips it while the flag stays
     * set.
     */
    public final void maybeShowNotice() {
        if (!NoticeHelper.enabled) {
            return;
        }
        if (!NoticeHelper.shown && !fromBz) {
            String key = branchLabel;
            String id = String.valueOf(UserSession.userId);
            // The notice receives branchLabel and the signed-in user's id; the trailing empty
            // string is passed as is.
            new NoticeHelper(this, 1).show(5, key, id, "");
            NoticeHelper.shown = true;
        }
    }

    public final void applyTextStyle(TextView view, String text) {
        if (detailed) {
            highlightStarText(view, text);
        } else {
            // When not detailed, every star name gets this single colour, whatever the star is.
            view.setTextColor(Color.rgb(121, 175, 149));
        }
    }

    /**
     * Maps one of the five element characters to a text colour: 木 green, 火 red, 土 brown, 金 blue, 水
     * near black. Any other string returns before setTextColor, so the view keeps its colour.
     */
    public final void setElementColor(TextView view, String element) {
        Color.rgb(8, 8, 8);
        int red;
        int green;
        int blue;
        int color;
        if (element.equals("木")) {
            red = 34;
            green = 160;
            blue = 54;
            color = Color.rgb(red, green, blue);
        } else if (element.equals("火")) {
            color = Color.rgb(230, 10, 10);
        } else if (!element.equals("土")) {
            if (element.equals("金")) {
                color = Color.rgb(0, 0, 205);
            } else {
                if (!element.equals("水")) {
                    return;
                }
                color = Color.rgb(10, 10, 10);
            }
        } else {
            red = 199;
            green = 97;
            blue = 20;
            color = Color.rgb(red, green, blue);
        }
        view.setTextColor(color);
    }

    /**
     * When StarTable has no element for the star, it returns null and the view is left unchanged.
     */
    public final void colorStarName(TextView itemView, String starText) {
        String element = StarTable.wuxingOfStar(starText);
        if (element == null) {
            return;
        }
        setElementColor(itemView, element);
    }

    /**
     * Clears this mode's badges in all twelve palaces before marking any, so a star that lost its
     * mark shows no stale badge. The lists are cleared and filled in the same order.
     */
    public final void refreshStarLabels(String source, int mode) {
        resetLayer(mode);
        showTransformsInList(source, starCellsSi, mode);
        showTransformsInList(source, starCellsWu, mode);
        showTransformsInList(source, starCellsWei, mode);
        showTransformsInList(source, starCellsShen, mode);
        showTransformsInList(source, starCellsChen, mode);
        showTransformsInList(source, starCellsYou, mode);
        showTransformsInList(source, starCellsMao, mode);
        showTransformsInList(source, starCellsXu, mode);
        showTransformsInList(source, starCellsYin, mode);
        showTransformsInList(source, starCellsChou, mode);
        showTransformsInList(source, starCellsZi, mode);
        showTransformsInList(source, starCellsHai, mode);
    }

    /**
     * For each star, asks the chart for its transform mark under source. An empty or null mark
     * leaves the star untouched. Marks longer than two characters are ignored. Modes other than 1
     * and 2 do nothing.
     */
    public final void showTransformsInList(String source, ArrayList<Cell> list, int mode) {
        for (int i = 0; i < list.size(); i++) {
            Cell cell = list.get(i);
            String mark = calendar.transformation(source, cell.starName);
            if (mark != null && mark.length() > 0) {
                // a two-character mark shows only its second character
                if (mode == 1 && cell.dxSihuaView != null) {
                    if (mark.length() == 1) {
                        cell.dxSihuaView.setText(mark);
                        // clearStarLabels in mode 1 only empties the text and
                        // leaves the view visible, so this call is what shows the badge again.
                        cell.dxSihuaView.setVisibility(View.VISIBLE);
                        styleGreenBadge(cell.dxSihuaView);
                    }
                    if (mark.length() == 2) {
                        cell.dxSihuaView.setText(mark.substring(1, 2));
                        cell.dxSihuaView.setVisibility(View.VISIBLE);
                        styleGreenBadge(cell.dxSihuaView);
                    }
                }
                // Mode 2 writes to a separate view with blue styling, so marks of both modes can
                // sit on the same star at once.
                if (mode == 2 && cell.lySihuaView != null) {
                    if (mark.length() == 1) {
                        cell.lySihuaView.setText(mark);
                        cell.lySihuaView.setVisibility(View.VISIBLE);
                        styleBlueBadge(cell.lySihuaView);
                    }
                    if (mark.length() == 2) {
                        cell.lySihuaView.setText(mark.substring(1, 2));
                        cell.lySihuaView.setVisibility(View.VISIBLE);
                        styleBlueBadge(cell.lySihuaView);
                    }
                }
            }
        }
    }

    /**
     * Stroke and fill share one colour, so the badge looks like a solid block with a 1-pixel
     * corner radius and near-white text.
     */
    public final void styleGreenBadge(TextView view) {
        int strokeColor = Color.parseColor("#449242");
        int fillColor = Color.parseColor("#449242");
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(1);
        drawable.setStroke(3, strokeColor);
        view.setBackground(drawable);
        view.setTextColor(Color.rgb(255, 254, 253));
    }

    public final void styleBlueBadge(TextView view) {
        int strokeColor = Color.parseColor("#1880DA");
        int fillColor = Color.parseColor("#1880DA");
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(1);
        drawable.setStroke(3, strokeColor);
        view.setBackground(drawable);
        view.setTextColor(Color.rgb(255, 254, 253));
    }

    public final void markPalace(String palaceName, String branch) {
        // the comparison result is not used
        palaceName.equals("命宫");
    }

    /**
     * Paints a layout solid white with a 2-pixel stroke of the same colour.
     */
    public final void styleWhiteFrame(RelativeLayout layout) {
        int strokeColor = Color.parseColor("#FFFFFF");
        int fillColor = Color.parseColor("#FFFFFF");
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(2);
        drawable.setStroke(2, strokeColor);
        layout.setBackground(drawable);
    }

    public final void styleGreyFrame(RelativeLayout layout) {
        int strokeColor = Color.parseColor("#ecedf1");
        int fillColor = Color.parseColor("#ecedf1");
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(1);
        drawable.setStroke(3, strokeColor);
        layout.setBackground(drawable);
    }

    /**
     * Splits the twelve branches into four groups of three. Each group greys a fixed set of three
     * cells: for example, 巳, 酉 or 丑 greys cellSi, cellYou and cellChou. The cell that
     * findOppositeCell returns for palaceBranch, its opposite, is then greyed too. An unknown branch
     * skips all four groups and greys only that looked-up cell, if there is one.
     */
    public final void highlightPalaceFrames(String palaceBranch) {
        if (palaceBranch.equals("巳") || palaceBranch.equals("酉") || palaceBranch.equals("丑")) {
            styleGreyFrame(cellSi);
            styleGreyFrame(cellYou);
            styleGreyFrame(cellChou);
        }
        if (palaceBranch.equals("申") || palaceBranch.equals("子") || palaceBranch.equals("辰")) {
            styleGreyFrame(cellShen);
            styleGreyFrame(cellZi);
            styleGreyFrame(cellChen);
        }
        if (palaceBranch.equals("亥") || palaceBranch.equals("卯") || palaceBranch.equals("未")) {
            styleGreyFrame(cellHai);
            styleGreyFrame(cellMao);
            styleGreyFrame(cellWei);
        }
        if (palaceBranch.equals("寅") || palaceBranch.equals("午") || palaceBranch.equals("戌")) {
            styleGreyFrame(cellYin);
            styleGreyFrame(cellWu);
            styleGreyFrame(cellXu);
        }
        RelativeLayout cell = findOppositeCell(palaceBranch);
        if (cell != null) {
            styleGreyFrame(cell);
        }
    }

    // Fills each of the twelve branch palaces with its stars and labels.
    public final void fillPalaces() {
        // Per palace: the main star entries are kept in a field, and findStarsInPalace supplies
        // the other stars. sortStarsByType removes every star it classifies from siStars. So
        // addStarNameViews, called after it, gets only the stars that none of its checks match.
        // Swapping these steps would show classified stars twice.
        mainStarsSi = buildStarEntries(branchNameSi);
        ArrayList<StarInfo> siStars = findStarsInPalace(branchNameSi);
        ArrayList<StarInfo> siSorted = sortStarsByType(siStars);
        String siStage = lookupStage(branchNameSi);
        String siBoshi = findBoshiStar(branchNameSi);
        String siShensha = buildPalaceText(branchNameSi);
        // Main stars are added before the sorted group stars, so they appear first in the column;
        // both sets record Cells in starCellsSi, the list that showTransformsInList later walks.
        addStarViews(starColumnSi, mainStarsSi, starCellsSi);
        addStarViews(starColumnSi, siSorted, starCellsSi);
        addStarNameViews(starRowSi, siStars, nameCellsSi);
        stageViewSi.setText(siStage);
        shenshaViewSi.setText(siShensha);
        boshiViewSi.setText(siBoshi);
        applyTextStyle(boshiViewSi, siBoshi);

        mainStarsWu = buildStarEntries(wuBranch);
        ArrayList<StarInfo> wuStars = findStarsInPalace(wuBranch);
        ArrayList<StarInfo> wuSorted = sortStarsByType(wuStars);
        String wuStage = lookupStage(wuBranch);
        String wuBoshi = findBoshiStar(wuBranch);
        String wuShensha = buildPalaceText(wuBranch);
        addStarViews(starColumnWu, mainStarsWu, starCellsWu);
        addStarViews(starColumnWu, wuSorted, starCellsWu);
        addStarNameViews(starRowWu, wuStars, nameCellsWu);
        stageViewWu.setText(wuStage);
        shenshaViewWu.setText(wuShensha);
        boshiViewWu.setText(wuBoshi);
        applyTextStyle(boshiViewWu, wuBoshi);

        mainStarsWei = buildStarEntries(branchNameWei);
        ArrayList<StarInfo> weiStars = findStarsInPalace(branchNameWei);
        ArrayList<StarInfo> weiSorted = sortStarsByType(weiStars);
        String weiStage = lookupStage(branchNameWei);
        String weiBoshi = findBoshiStar(branchNameWei);
        String weiShensha = buildPalaceText(branchNameWei);
        addStarViews(starColumnWei, mainStarsWei, starCellsWei);
        addStarViews(starColumnWei, weiSorted, starCellsWei);
        addStarNameViews(starRowWei, weiStars, nameCellsWei);
        stageViewWei.setText(weiStage);
        shenshaViewWei.setText(weiShensha);
        boshiViewWei.setText(weiBoshi);
        applyTextStyle(boshiViewWei, weiBoshi);

        mainStarsShen = buildStarEntries(branchNameShen);
        ArrayList<StarInfo> shenStars = findStarsInPalace(branchNameShen);
        ArrayList<StarInfo> shenSorted = sortStarsByType(shenStars);
        String shenStage = lookupStage(branchNameShen);
        String shenBoshi = findBoshiStar(branchNameShen);
        String shenShensha = buildPalaceText(branchNameShen);
        addStarViews(starColumnShen, mainStarsShen, starCellsShen);
        addStarViews(starColumnShen, shenSorted, starCellsShen);
        addStarNameViews(starRowShen, shenStars, nameCellsShen);
        stageViewShen.setText(shenStage);
        shenshaViewShen.setText(shenShensha);
        boshiViewShen.setText(shenBoshi);
        applyTextStyle(boshiViewShen, shenBoshi);

        mainStarsChen = buildStarEntries(branchChen);
        ArrayList<StarInfo> chenStars = findStarsInPalace(branchChen);
        ArrayList<StarInfo> chenSorted = sortStarsByType(chenStars);
        String chenStage = lookupStage(branchChen);
        String chenBoshi = findBoshiStar(branchChen);
        String chenShensha = buildPalaceText(branchChen);
        addStarViews(starColumnChen, mainStarsChen, starCellsChen);
        addStarViews(starColumnChen, chenSorted, starCellsChen);
        addStarNameViews(starRowChen, chenStars, nameCellsChen);
        stageViewChen.setText(chenStage);
        shenshaViewChen.setText(chenShensha);
        boshiViewChen.setText(chenBoshi);
        applyTextStyle(boshiViewChen, chenBoshi);

        mainStarsYou = buildStarEntries(branchNameYou);
        ArrayList<StarInfo> youStars = findStarsInPalace(branchNameYou);
        ArrayList<StarInfo> youSorted = sortStarsByType(youStars);
        String youStage = lookupStage(branchNameYou);
        String youBoshi = findBoshiStar(branchNameYou);
        String youShensha = buildPalaceText(branchNameYou);
        addStarViews(starColumnYou, mainStarsYou, starCellsYou);
        addStarViews(starColumnYou, youSorted, starCellsYou);
        addStarNameViews(starRowYou, youStars, nameCellsYou);
        stageViewYou.setText(youStage);
        shenshaViewYou.setText(youShensha);
        boshiViewYou.setText(youBoshi);
        applyTextStyle(boshiViewYou, youBoshi);

        mainStarsMao = buildStarEntries(maoBranch);
        ArrayList<StarInfo> maoStars = findStarsInPalace(maoBranch);
        ArrayList<StarInfo> maoSorted = sortStarsByType(maoStars);
        String maoStage = lookupStage(maoBranch);
        String maoBoshi = findBoshiStar(maoBranch);
        String maoShensha = buildPalaceText(maoBranch);
        addStarViews(starColumnMao, mainStarsMao, starCellsMao);
        addStarViews(starColumnMao, maoSorted, starCellsMao);
        addStarNameViews(starRowMao, maoStars, nameCellsMao);
        stageViewMao.setText(maoStage);
        shenshaViewMao.setText(maoShensha);
        boshiViewMao.setText(maoBoshi);
        applyTextStyle(boshiViewMao, maoBoshi);

        mainStarsXu = buildStarEntries(branchNameXu);
        ArrayList<StarInfo> xuStars = findStarsInPalace(branchNameXu);
        ArrayList<StarInfo> xuSorted = sortStarsByType(xuStars);
        String xuStage = lookupStage(branchNameXu);
        String xuBoshi = findBoshiStar(branchNameXu);
        String xuShensha = buildPalaceText(branchNameXu);
        addStarViews(starColumnXu, mainStarsXu, starCellsXu);
        addStarViews(starColumnXu, xuSorted, starCellsXu);
        addStarNameViews(starRowXu, xuStars, nameCellsXu);
        stageViewXu.setText(xuStage);
        shenshaViewXu.setText(xuShensha);
        boshiViewXu.setText(xuBoshi);
        applyTextStyle(boshiViewXu, xuBoshi);

        mainStarsYin = buildStarEntries(yinBranch);
        ArrayList<StarInfo> yinStars = findStarsInPalace(yinBranch);
        ArrayList<StarInfo> yinSorted = sortStarsByType(yinStars);
        String yinStage = lookupStage(yinBranch);
        String yinBoshi = findBoshiStar(yinBranch);
        String yinShensha = buildPalaceText(yinBranch);
        addStarViews(starColumnYin, mainStarsYin, starCellsYin);
        addStarViews(starColumnYin, yinSorted, starCellsYin);
        addStarNameViews(starRowYin, yinStars, nameCellsYin);
        stageViewYin.setText(yinStage);
        shenshaViewYin.setText(yinShensha);
        boshiViewYin.setText(yinBoshi);
        applyTextStyle(boshiViewYin, yinBoshi);

        mainStarsChou = buildStarEntries(chouBranch);
        ArrayList<StarInfo> chouStars = findStarsInPalace(chouBranch);
        ArrayList<StarInfo> chouSorted = sortStarsByType(chouStars);
        String chouStage = lookupStage(chouBranch);
        String chouBoshi = findBoshiStar(chouBranch);
        String chouShensha = buildPalaceText(chouBranch);
        addStarViews(starColumnChou, mainStarsChou, starCellsChou);
        addStarViews(starColumnChou, chouSorted, starCellsChou);
        // Same steps as the other palaces, with 丑 routed to starColumnChou for stars and starRowChou
        // for names.
        addStarNameViews(starRowChou, chouStars, nameCellsChou);
        stageViewChou.setText(chouStage);
        shenshaViewChou.setText(chouShensha);
        boshiViewChou.setText(chouBoshi);
        applyTextStyle(boshiViewChou, chouBoshi);

        mainStarsZi = buildStarEntries(ziBranch);
        ArrayList<StarInfo> ziStars = findStarsInPalace(ziBranch);
        ArrayList<StarInfo> ziSorted = sortStarsByType(ziStars);
        String ziStage = lookupStage(ziBranch);
        String ziBoshi = findBoshiStar(ziBranch);
        String ziShensha = buildPalaceText(ziBranch);
        addStarViews(starColumnZi, mainStarsZi, starCellsZi);
        addStarViews(starColumnZi, ziSorted, starCellsZi);
        addStarNameViews(starRowZi, ziStars, nameCellsZi);
        stageViewZi.setText(ziStage);
        shenshaViewZi.setText(ziShensha);
        boshiViewZi.setText(ziBoshi);
        applyTextStyle(boshiViewZi, ziBoshi);

        mainStarsHai = buildStarEntries(haiBranch);
        ArrayList<StarInfo> haiStars = findStarsInPalace(haiBranch);
        ArrayList<StarInfo> haiSorted = sortStarsByType(haiStars);
        String haiStage = lookupStage(haiBranch);
        String haiBoshi = findBoshiStar(haiBranch);
        String haiShensha = buildPalaceText(haiBranch);
        addStarViews(starColumnHai, mainStarsHai, starCellsHai);
        addStarViews(starColumnHai, haiSorted, starCellsHai);
        addStarNameViews(starRowHai, haiStars, nameCellsHai);
        stageViewHai.setText(haiStage);
        shenshaViewHai.setText(haiShensha);
        boshiViewHai.setText(haiBoshi);
        applyTextStyle(boshiViewHai, haiBoshi);
    }

    /**
     * Like the other badges, but the 10-pixel corner radius makes it rounder.
     */
    public final void styleRedBadge(TextView view) {
        int strokeColor = Color.parseColor("#FF0000");
        int fillColor = Color.parseColor("#FF0000");
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(10);
        drawable.setStroke(3, strokeColor);
        view.setBackground(drawable);
        view.setTextColor(Color.rgb(254, 253, 252));
    }

    /**
     * Like colorStarName, with the element from StarTable.wuxingOfStar; a null result
     * leaves the colour unchanged.
     */
    public final void highlightStarText(TextView view, String name) {
        String element = StarTable.wuxingOfStar(name);
        if (element == null) {
            return;
        }
        setElementColor(view, element);
    }

    /**
     * Inflates one item layout per star and appends it to rowHost in list order. If inflation
     * returns null, the method returns at once: the stars before it keep their views, and the rest
     * get none.
     */
    public final void addStarNameViews(LinearLayout rowHost, ArrayList<StarInfo> stars, ArrayList<Cell> outCells) {
        for (int i = 0; i < stars.size(); i++) {
            LinearLayout layout = (LinearLayout) getLayoutInflater()
                    .inflate(R.layout.zw_zaxing_item, null);
            if (layout == null) {
                return;
            }
            StarInfo starename = stars.get(i);
            TextView nltTextView = (TextView) layout.findViewById(R.id.zw_xing_name_tv);
            // The Cell is recorded even when the name TextView is not found, in which case
            // nameView is null.
            if (outCells != null) {
                Cell cell = new Cell();
                cell.starName = starename.starName;
                cell.nameView = nltTextView;
                outCells.add(cell);
            }
            if (nltTextView != null) {
                // Only one- or two-character names are written. Longer names keep the layout's
                // default text but are still passed to colorStarName.
                if (starename.starName.length() == 2 || starename.starName.length() == 1) {
                    nltTextView.setText(starename.starName);
                }
                colorStarName(nltTextView, starename.starName);
            }
            rowHost.addView(layout);
        }
    }

    /**
     * The twelve decade ranges are shown clockwise from 巳.
     */
    public final void showDecadeRanges() {
        decadeViewSi.setVisibility(View.VISIBLE);
        decadeViewWu.setVisibility(View.VISIBLE);
        decadeViewWei.setVisibility(View.VISIBLE);
        decadeViewShen.setVisibility(View.VISIBLE);
        decadeViewYou.setVisibility(View.VISIBLE);
        decadeViewXu.setVisibility(View.VISIBLE);
        decadeViewHai.setVisibility(View.VISIBLE);
        decadeViewZi.setVisibility(View.VISIBLE);
        decadeViewChou.setVisibility(View.VISIBLE);
        decadeViewYin.setVisibility(View.VISIBLE);
        decadeViewMao.setVisibility(View.VISIBLE);
        decadeViewChen.setVisibility(View.VISIBLE);
    }

    // Keeps ageRanges ordered by start age.
    public final void insertAgeRange(AgeRange range) {
        int size = ageRanges.size();
        if (size == 0) {
            ageRanges.add(range);
            return;
        }
        int i;
        for (i = 0; i < size; i++) {
            if (ageRanges.get(i).startAge > range.startAge) {
                ageRanges.add(i, range);
                break;
            }
        }
        // When no larger start age is found, the loop runs to size and the range is appended at
        // the end.
        if (i == size) {
            ageRanges.add(range);
        }
    }

    /**
     * A null list is a no-op. Each Cell passes all five of its views to FontScaleUtil, including views
     * that stay null for that kind of Cell.
     */
    public final void applyStarFont(ArrayList<Cell> list, int size) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Cell cell = list.get(i);
            FontScaleUtil.applyFontScale(cell.nameView, size);
            FontScaleUtil.applyFontScale(cell.levelView, size);
            FontScaleUtil.applyFontScale(cell.sihuaView, size);
            FontScaleUtil.applyFontScale(cell.dxSihuaView, size);
            FontScaleUtil.applyFontScale(cell.lySihuaView, size);
        }
    }

    /**
     * Makes the twelve flow-year labels visible.
     */
    public final void showInfoLabels() {
        flowYearViewSi.setVisibility(View.VISIBLE);
        flowYearViewWu.setVisibility(View.VISIBLE);
        flowYearViewWei.setVisibility(View.VISIBLE);
        flowYearViewShen.setVisibility(View.VISIBLE);
        flowYearViewYou.setVisibility(View.VISIBLE);
        flowYearViewXu.setVisibility(View.VISIBLE);
        flowYearViewHai.setVisibility(View.VISIBLE);
        flowYearViewZi.setVisibility(View.VISIBLE);
        flowYearViewChou.setVisibility(View.VISIBLE);
        flowYearViewYin.setVisibility(View.VISIBLE);
        flowYearViewMao.setVisibility(View.VISIBLE);
        flowYearViewChen.setVisibility(View.VISIBLE);
    }

    /**
     * Needs all twelve itemList fields to be non-null, since clearStarLabels calls size()
     * directly.
     */
    public final void resetLayer(int mode) {
        clearStarLabels(starCellsSi, mode);
        clearStarLabels(starCellsWu, mode);
        clearStarLabels(starCellsWei, mode);
        clearStarLabels(starCellsShen, mode);
        clearStarLabels(starCellsChen, mode);
        clearStarLabels(starCellsYou, mode);
        clearStarLabels(starCellsMao, mode);
        clearStarLabels(starCellsXu, mode);
        clearStarLabels(starCellsYin, mode);
        clearStarLabels(starCellsChou, mode);
        clearStarLabels(starCellsZi, mode);
        clearStarLabels(starCellsHai, mode);
    }

    // Moves the stars of the three groups out of the list, in reverse order of
    // the checks, so that the last checked group comes first.
    public final ArrayList<StarInfo> sortStarsByType(ArrayList<StarInfo> stars) {
        ArrayList<StarInfo> sorted = new ArrayList<>();
        for (int i = 0; i < stars.size(); i++) {
            StarInfo star = stars.get(i);
            if (StarTable.isTertiaryStar(star.starName)) {
                stars.remove(i);
                sorted.add(0, star);
                i = -1;
            }
        }
        for (int i = 0; i < stars.size(); i++) {
            StarInfo star = stars.get(i);
            if (StarTable.isSecondaryStar(star.starName)) {
                stars.remove(i);
                sorted.add(0, star);
                i = -1;
            }
        }
        for (int i = 0; i < stars.size(); i++) {
            StarInfo star = stars.get(i);
            if (StarTable.isPrimaryStar(star.starName)) {
                stars.remove(i);
                sorted.add(0, star);
                i = -1;
            }
        }
        return sorted;
    }

    /**
     * Mode 1 only blanks the text and leaves the view visible. Mode 2 also sets
     * View.GONE, so the empty mode 2 badge takes no space. Other modes touch nothing.
     */
    public final void clearStarLabels(ArrayList<Cell> list, int mode) {
        for (int i = 0; i < list.size(); i++) {
            Cell cell = list.get(i);
            if (mode == 1) {
                TextView dxSihua = cell.dxSihuaView;
                if (dxSihua != null) {
                    dxSihua.setText("");
                }
            }
            if (mode == 2) {
                TextView lySihua = cell.lySihuaView;
                if (lySihua != null) {
                    lySihua.setText("");
                    cell.lySihuaView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Blanks the twelve decade palace labels.
     */
    public final void resetDecadeCells() {
        decadePalaceViewSi.setText("");
        decadePalaceViewWu.setText("");
        decadePalaceViewWei.setText("");
        decadePalaceViewShen.setText("");
        decadePalaceViewYou.setText("");
        decadePalaceViewXu.setText("");
        decadePalaceViewHai.setText("");
        decadePalaceViewZi.setText("");
        decadePalaceViewChou.setText("");
        decadePalaceViewYin.setText("");
        decadePalaceViewMao.setText("");
        decadePalaceViewChen.setText("");
    }

    /**
     * Blanks the twelve year palace labels, clockwise from 巳.
     */
    public final void resetYearCells() {
        yearPalaceViewSi.setText("");
        yearPalaceViewWu.setText("");
        yearPalaceViewWei.setText("");
        yearPalaceViewShen.setText("");
        yearPalaceViewYou.setText("");
        yearPalaceViewXu.setText("");
        yearPalaceViewHai.setText("");
        yearPalaceViewZi.setText("");
        yearPalaceViewChou.setText("");
        yearPalaceViewYin.setText("");
        yearPalaceViewMao.setText("");
        yearPalaceViewChen.setText("");
    }

    /*
     * More widgets and state of the chart screen, together with the helper types that
     * feed them. Background work reports back through MessageHandler, which hides the loading overlay
     * on success. Two grid adapters build one text cell per entry, and each paints the cell whose
     * position matches a selection field on the outer activity in red. LimitAdapter puts a fixed
     * leading cell before its AgeRange entries. InfoLines collects strings, either as newline-joined
     * text or as a list without duplicates.
     */
    public TextView dateText = null;
    public TextView fontTextSlot2 = null;
    public TextView ageText = null;
    public TextView fontTextSlot4 = null;
    public String shenshaInfo = "";
    public LinearLayout lineLayout = null;
    public TextView bodyText = null;
    public TextView gongzhu47 = null;
    public TextView starBlockText = null;
    public String extraKey = "";
    public TextView gongShengongTv = null;

    public class InfoLines {
        public String text = "";
        public ArrayList<String> lines = null;

        public InfoLines() {
            this.lines = new ArrayList<>();
        }

        /**
         * Null or empty input is ignored. Appending "a" and then "b" leaves text as "a\nb", with
         * no trailing newline.
         */
        public void add(String str) {
            if (str == null || str.length() < 1) {
                return;
            }
            if (this.text.length() < 1) {
                this.text = this.text + str;
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(this.text);
                sb.append("\n");
                this.text = sb.toString() + str;
            }
        }

        public void addAll(ArrayList<String> items) {
            if (items.size() >= 1) {
                for (int i = 0; i < items.size(); i++) {
                    addUnique(items.get(i));
                }
            }
        }

        /**
         * Does a linear scan with equals(). A repeated or empty string is skipped, so lines keeps
         * first-seen order without duplicates.
         */
        public void addUnique(String str) {
            if (str != null && str.length() >= 1) {
                int size = this.lines.size();
                int i = 0;
                while (i < size) {
                    if (!str.equals(this.lines.get(i))) {
                        i++;
                    } else {
                        return;
                    }
                }
                this.lines.add(str);
            }
        }
    }

    /**
     * Grid adapter over Item entries. Every call to getView inflates a new zw_dxly_gv_item view,
     * and convertView is not reused.
     */
    public class ItemAdapter extends BaseAdapter {
        public Activity activity = null;
        public ArrayList<Item> items = null;

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public int getCount() {
            // A null list shows an empty grid instead of throwing.
            if (this.items == null) {
                return 0;
            }
            return this.items.size();
        }

        public ItemAdapter(Activity activity, ArrayList<Item> arrayList) {
            this.activity = activity;
            this.items = arrayList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = this.activity.getLayoutInflater();
            TextView nameTv = null;
            //构造list中的每項item
            View item = inflater.inflate(R.layout.zw_dxly_gv_item, null);//構造item
            if (item != null) {
                nameTv = (TextView) item.findViewById(R.id.zw_dxly_item_name_tv);//name tv
                FontScaleUtil.applyFontScale(nameTv, 0);
            }
            if (nameTv != null) {
                Item entry = items.get(position);//獲取item名
                // The text reads index, a newline, then the other fields in parentheses. For
                // example, index 25 with endValue 7, label "A" and branch "B" gives "25\n(7AB)".
                StringBuilder sb = new StringBuilder();
                sb.append(entry.index);
                sb.append("\n(");
                sb.append(entry.endValue);
                sb.append(entry.label);
                sb.append(entry.branch);
                sb.append(")");
                nameTv.setText(sb.toString());//設置tv文字
            }
            //流年
            if (position == lySelectedPos) {
                if (nameTv == null) {
                    return item;
                }
                // A cell is red only when its position equals lySelectedPos; every other cell is
                // set to near-black.
                nameTv.setTextColor(Color.rgb(255, 0, 0));
            } else {
                if (nameTv == null) {
                    return item;
                }
                nameTv.setTextColor(Color.rgb(8, 8, 8));
            }
            return item;
        }
    }

    /**
     * Grid adapter over AgeRange entries, with one extra fixed cell at position 0.
     */
    public class LimitAdapter extends BaseAdapter {
        public Activity activity = null;
        public ArrayList<AgeRange> limits = null;

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public int getCount() {
            if (limits == null) {
                return 0;
            }
            // The +1 accounts for the leading cell. With three ranges there are four cells.
            return limits.size() + 1;
        }

        public LimitAdapter(Activity activity, ArrayList<AgeRange> arrayList) {
            this.activity = activity;
            this.limits = arrayList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = this.activity.getLayoutInflater();
            TextView nameTv = null;
            //構造list中的每項item
            View item = inflater.inflate(R.layout.zw_dxly_gv_item, null);
            if (item != null) {
                nameTv = (TextView) item.findViewById(R.id.zw_dxly_item_name_tv);//name tv
                FontScaleUtil.applyFontScale(nameTv, 0);
            }
            // Position 0 always shows the fixed label and never reads from limits.
            if (position == 0) {
                if (nameTv != null) {
                    nameTv.setText("大限前");
                }
            } else if (nameTv != null) {
                // Each later position is shifted back by one. For example, position 3 shows
                // limits.get(2).
                AgeRange range = this.limits.get(position - 1);
                StringBuilder sb = new StringBuilder();
                sb.append(range.rawRange);
                sb.append("\n(");
                sb.append(range.label);
                sb.append(range.detail);
                sb.append(")");
                nameTv.setText(sb.toString());
            }
            //大限
            if (position == dxSelectedPos) {
                if (nameTv == null) {
                    return item;
                }
                // The compare uses the adapter position, so a dxSelectedPos of 1 highlights
                // limits.get(0).
                nameTv.setTextColor(Color.rgb(255, 0, 0));
            } else {
                if (nameTv == null) {
                    return item;
                }
                nameTv.setTextColor(Color.rgb(8, 8, 8));
            }
            return item;
        }
    }
}
