/*
 * An Android screen that loads chart data and manages font scale, notes and favourites for it.
 * loadData passes AppSettings.getZaoWanZi and 0 to o.h, stores the result in jsf and posts a code
 * to mHandler. MessageHandler then either calls applyDefaults and hides the loading overlay, or
 * shows an error toast and closes the screen. The static helpers take the activity as an argument,
 * read and write its public fields, and start other screens through intents and static flags.
 * mHandler, loding_img and layout_lodingfm must be set before loadData runs, because the load and
 * its message handling dereference all three.
 */
package com.example.mls.mdspaipan.zw;

import a.b.k.o;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import app.ChartHelper;
import app.ChartRecord;
import app.chart.ChartModel;
import app.chart.ChartState;
import app.chart.StorageChoiceListener;
import app.model.ChartData;
import app.notes.NoteOptions;
import app.notes.NoteStore;
import app.settings.AppSettings;
import app.settings.FormSettings;
import app.settings.UserNoteSettings;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Us.EditableUserNote;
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
                    // applyDefaults runs before the overlay is hidden, so the overlay stays up for
                    // as long as that call takes.
                    applyDefaults(activity);

                    // The animation is cleared before the container is set to GONE; both fields
                    // must be non-null by the time a success message arrives.
                    activity.loding_img.clearAnimation();
                    activity.layout_lodingfm.setVisibility(View.GONE);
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
     * Three text slots that start empty; nothing in this class fills them.
     */
    public class StarInfo {
        public String FontStar1 = "";
        public String FontStar2 = "";
        public String FontStar3 = "";
    }

    public class AgeRange {
        public String RangeStr = "";
        public int iFirstAge = 0;
        public int iSecondAge = 0;
        public String FontPinYinName = "";
        public String FontDaXian = "";

        // RangeStr has the form "first-second"; iSecondAge is derived from BaseAge and the first age
        public AgeRange(String PinYinName, String DaXian, int BaseAge, String RangeStr) {
            // With a null or empty RangeStr the constructor returns after setting the two names,
            // leaving RangeStr empty and both ages at 0.
            String L_FirstAge, L_SecondAge;

            FontPinYinName = PinYinName;
            FontDaXian = DaXian;

            if (RangeStr == null)
                return;
            int Len = RangeStr.length();
            if (Len < 1)
                return;

            // RangeStr is stored before parsing, so a value without a dash keeps its text while
            // both ages stay 0.
            this.RangeStr = RangeStr;
            int pos = 0;
            // The loop stops at the first dash; if there is none, pos ends equal to Len and the
            // parse below is skipped.
            for (pos = 0; pos < Len; pos++)
                if (RangeStr.substring(pos, pos + 1).equals("-"))
                    break;
            // A dash at index 0, such as "-5", fails pos >= 1 and is also skipped. A trailing
            // dash, such as "12-", passes the check and leaves an empty second part, which makes
            // parseInt throw NumberFormatException.
            if (pos >= 1 && pos < Len) {
                L_FirstAge = RangeStr.substring(0, pos);
                L_SecondAge = RangeStr.substring(pos + 1);
                // Both parts must be plain decimal integers; any other text throws
                // NumberFormatException out of the constructor.
                iFirstAge = Integer.parseInt(L_FirstAge);
                iSecondAge = Integer.parseInt(L_SecondAge);
                // The parsed second value is discarded and replaced. For example, BaseAge 10 with
                // "5-20" gives iFirstAge 5 and iSecondAge 10 + 5 - 1 = 14, not 20.
                iSecondAge = BaseAge + iFirstAge - 1;
            }
        }
    }

    /**
     * Two counters and two strings, all starting at zero or empty; nothing here writes to them.
     */
    public class Item {
        public int FontYLTheStars = 0;
        public int FontYLStarMonth = 0;
        public String FontYLDoStars = "";
        public String FontYLStarMonthStr = "";
    }

    /**
     * Pairs one text value with five TextView references; the references start null and this class
     * never assigns them.
     */
    public class Cell {
        public String FontString = "";
        public TextView tvFontName = null;
        public TextView tvFontLiLiang = null;
        public TextView tvFontYear = null;
        public TextView tvFontYongSiHua = null;
        public TextView tvFontExtra = null;
    }
    /**
     * Has no initializer, so it stays null until something assigns it.
     */
    public ArrayList<Item> itemList;
    public ChartHelper chartHelper;
    public ChartRecord chartRecord;
    /**
     * Carried into the replacement screen by restartWithState under the "bz_luck" extra.
     */
    public String bzLuck = "";
    public boolean chartReady = false;
    /**
     * Null until assigned; loadData calls sendEmptyMessage on it, so it must be set first.
     */
    public MessageHandler mHandler = null;
    public RelativeLayout layout_lodingfm = null;
    public ImageView loding_img = null;
    public ChartModel chartModel = null;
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
    /**
     * Twelve one-character constants written as Unicode escapes; nothing in this class reads them.
     */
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
    public String palaceInfo6 = "";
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
     * Null until assigned; nothing here sets or reads it.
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
    public ArrayList<Cell> cellList22 = null;
    public ArrayList<Cell> cellList23 = null;
    public ArrayList<Cell> cellList24 = null;
    public ArrayList<AgeRange> ageRanges = null;
    public String ageRangeText = "";
    public ArrayList<StarInfo> memberMains1 = null;
    public ArrayList<StarInfo> memberMains2 = null;
    public ArrayList<StarInfo> memberMains3 = null;
    public ArrayList<StarInfo> memberMains4 = null;
    public ArrayList<StarInfo> memberMains5 = null;
    public ArrayList<StarInfo> memberMains6 = null;
    public ArrayList<StarInfo> memberMains7 = null;
    public ArrayList<StarInfo> memberMains8 = null;
    public ArrayList<StarInfo> memberMains9 = null;
    public ArrayList<StarInfo> memberMains10 = null;
    public ArrayList<StarInfo> memberMains11 = null;
    public ArrayList<StarInfo> memberMains12 = null;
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
     * Stays -1 until saveToFavorites stores the value from o.c0 here; only 1 and 2 get special
     * handling there.
     */
    public int storageMode = -1;
    public LinearLayout noteLayout = null;
    public String noteText = "";
    /**
     * Dispatches on the id of the clicked view; an id not listed matches no case and the click
     * does nothing.
     */
    public View.OnClickListener dimListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.pp_bottom_adjust_font_sub:  ///字体减号

                    // applyIndex gets 2 from this button and 1 from the next; this listener passes
                    // no other value.
                    applyIndex(ZwView.this, 2);
                    break;

                case R.id.pp_bottom_adjust_font_add:   ///字体加号

                    applyIndex(ZwView.this, 1);
                    break;
                case R.id.pp_bottom_adjust_font_reset:      ///字体还原
                    // resetFontScale recreates the activity, so after this call the screen that
                    // owned the listener is replaced.
                    resetFontScale(ZwView.this);
                    break;
            }
        }

    };
    public NoteOptions noteOptions = null;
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
    public ChartData jsf = null;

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
            int mode = o.c0(view);
            view.storageMode = mode;
            // Mode 1 skips both inner branches and falls through to openNote, as a server flag
            // would. Mode 2 goes to updateNoteView, as a local flag would. Any other value,
            // including 0 or -1, shows the dialog. Example: all flags false and o.c0 returning 1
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

    public static void resetFontScale(ZwView shu) {
        // Mode 0 is the private file mode, so the "app_font" file belongs to this app alone.
        SharedPreferences settings = shu.getSharedPreferences("app_font", 0);
        SharedPreferences.Editor editor = settings.edit();
        // Writing 1f puts the scale back to its neutral factor no matter how many plus or minus
        // steps came before.
        editor.putFloat("zw_font_scale_dt", 1f);
        // commit() writes synchronously, so the new value is already on disk when recreate()
        // rebuilds the screen and its views are laid out again.
        editor.commit();

        shu.recreate();

    }

    public static void openNoteEdit(ZwView shu) {
        // editMode is a static field, so value 4 is set before the intent is sent and stays in
        // place until other code overwrites it.
        UserNoteSettings.editMode = 4;
        shu.startActivity(new Intent(shu, EditableUserNote.class));
    }

    public static void loadData(ZwView shu) {
        // o.h receives the AppSettings.getZaoWanZi value and 0; a null result is what sends the
        // failure path below.
        ChartData jsf = o.h(AppSettings.getZaoWanZi(shu), 0);
        shu.jsf = jsf;
        // No view is touched here; all UI changes happen in handleMessage, on the thread that owns
        // mHandler's looper.
        if (jsf != null) {
            shu.mHandler.sendEmptyMessage(12345);
        } else {
            shu.mHandler.sendEmptyMessage(34567);
        }
    }

    public static void showDataError(ZwView shu) {
        // The toast uses the activity as its context and is shown before finish(), so it stays
        // visible after the screen closes.
        Toast.makeText(shu, "数据错误", Toast.LENGTH_LONG).show();
        // Repeats the overlay cleanup from the success path so the spinner is stopped even though
        // the screen is closing.
        shu.loding_img.clearAnimation();
        shu.layout_lodingfm.setVisibility(View.GONE);
        shu.finish();
    }

    public static void finishView(ZwView shu) {
        shu.finish();
    }

    public static void restartWithState(ZwView shu) {
        // Starts a fresh instance of this same screen, carrying over only fromBz and bzLuck; every
        // other field starts again from its default.
        Intent intent = new Intent(shu, ZwView.class);
        intent.putExtra("from_bz", shu.fromBz);
        intent.putExtra("bz_luck", shu.bzLuck);
        shu.startActivity(intent);
        // finish() comes after startActivity, so this instance is taken off the back stack and
        // Back does not return to it.
        shu.finish();
    }

    public static void openSetForm(ZwView shu) {
        // The same false value goes out two ways, through the static FormSettings.fromPp and
        // through the "bfrompp" extra, so a reader of either one sees it.
        FormSettings.fromPp = false;
        Intent intent = new Intent(shu, SetForm.class);
        intent.putExtra("bfrompp", false);
        shu.startActivity(intent);
    }

    public static void openSetNote(ZwView shu) {
        Intent intentnote = new Intent(shu, ZwSetNote.class);
        shu.startActivity(intentnote);
        // The static flag is set after startActivity returns and stays true until other code
        // clears it.
        ChartState.noteSettingsOpened = true;
    }

}
