/*
 * Shows a chart of twelve palaces and keeps the screen in step with shared static state in
 * ChartState, AppSettings and the list activities. When started with the from_bz extra, onCreate
 * builds the views at once through initViews. Otherwise it shows a spinning overlay, starts a
 * ChartLoader, and waits for the MessageHandler to get a message that hides the overlay. Stars are
 * inflated into palace layouts by addStarViews and coloured by applyStarColor. fillPalaceTexts
 * writes year numbers into the twelve cell views. A note panel is built once from the current
 * selection and then toggled.
 */
package com.example.mls.mdspaipan.zw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Us.EditableUserNote;
import com.example.mls.mdspaipan.Us.UserCollectionListForm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import mds.paipan.core.base.NoteDialog;
import mds.paipan.core.base.data.ChartState;
import mds.paipan.core.base.data.ListItem;
import mds.paipan.core.base.data.UserItem;
import mds.paipan.core.base.notes.NoteBlock;
import mds.paipan.core.base.notes.NoteMode;
import app.settings.PagedListActivity;
import mds.paipan.core.base.ziwei.AppSettings;
import mds.paipan.core.base.ziwei.ChartLoader;
import mds.paipan.core.base.ziwei.RedrawClickListener;
import mds.paipan.core.base.ziwei.StarTable;

/**
 * Most fields start as null or an empty string and are public, so any code holding the activity
 * can read or replace them.
 */
public class ZwView extends Activity {
    public NoteDialog noteDialog;
    public String bzLuck = "";
    public boolean detailed = false;
    /**
     * Only created on the loading path in onCreate; it stays null when the activity is opened with
     * from_bz.
     */
    public MessageHandler handler = null;
    public RelativeLayout loadingLayout = null;
    public ImageView loadingImage = null;
    public StarTable calendar = null;
    public TextView titleView = null;
    public boolean fromBz = false;
    public String weiBranch = "未";
    public String ziBranch = "子";
    public String chartKey = "";
    public LinearLayout leftLayout = null;
    public LinearLayout bottomLayout = null;
    public LinearLayout centerLayout = null;
    public LinearLayout sideLayout = null;
    public LinearLayout footerLayout = null;
    public TextView stepOneLabel = null;
    public TextView stepTwoLabel = null;
    public TextView timeInfoLabel = null;
    public TextView elementTag = null;
    public TextView otherInfoText = null;
    public String pendingYear = "";
    public String dayStar = "";
    public String sectionTextE = "";
    public String currentKey = "";
    public String fullUserText = "";
    public String shortUserText = "";
    public ArrowView arrowView = null;
    public TextView headerText = null;
    public TextView subHeaderText = null;
    public TextView footerText = null;
    public TextView cellText1 = null;
    public TextView cellText2 = null;
    public TextView cellText3 = null;
    public TextView cellText4 = null;
    public TextView cellText5 = null;
    public TextView cellText6 = null;
    public TextView cellText7 = null;
    public TextView cellText8 = null;
    public TextView cellText9 = null;
    public TextView cellText10 = null;
    public TextView cellText11 = null;
    public TextView cellText12 = null;
    public TextView noteToggleText = null;
    public TextView returnText = null;
    public String birthBranch = "";
    public int birthYear = 0;
    public SanFangSiZhengShape shapeView = null;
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
    public LinearLayout noteLayout = null;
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

    /**
     * Static and holding only a weak reference, so a queued message does not keep a destroyed
     * activity in memory.
     */
    public static class MessageHandler extends Handler {
        public WeakReference<ZwView> activityRef;

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, the message is logged and dropped.
            ZwView activity = this.activityRef.get();
            if (activity == null) {
                Log.v("mds", "Activity WeakReference fail");
                return;
            }
            switch (msg.what) {
                // Runs applyDefaults before it stops the animation and hides the overlay, so the
                // overlay stays up until the defaults have been applied.
                case 12345:
                    applyDefaults(activity);
                    activity.loadingImage.clearAnimation();
                    activity.loadingLayout.setVisibility(View.GONE);
                    break;
                case 34567:
                    // Shows the error but does not hide the loading overlay.
                    showDataError(activity);
                    break;
            }
            super.handleMessage(msg);
        }

        public MessageHandler(ZwView activity) {
            this.activityRef = new WeakReference<ZwView>(activity);
        }
    }

    public class StarInfo {
        public String starName = "";
        public String brightness = "";
        public String detail = "";
    }

    public class AgeRange {
        public String rawRange = "";
        public int startAge = 0;
        public int endAge = 0;
        public String label = "";
        public String detail = "";

        /**
         * Parses a range such as "15-24": the scan stops at the dash at index 2, and startAge
         * becomes 15. With a span i of 10, endAge is 10 + 15 - 1 = 24. If there is no dash, or the
         * dash comes first, both ages stay 0. A part that is not a number throws
         * NumberFormatException.
         */
        public AgeRange(String str, String str2, int i, String str3) {
            this.label = str;
            this.detail = str2;
            if (str3 != null) {
                int length = str3.length();
                if (length >= 1) {
                    this.rawRange = str3;
                    int i2 = 0;
                    while (i2 < length && !str3.substring(i2, i2 + 1).equals("-")) {
                        i2++;
                    }
                    // i2 >= 1 needs a non-empty start part, and i2 < length means a dash was
                    // found.
                    if (i2 >= 1 && i2 < length) {
                        String start = str3.substring(0, i2);
                        String substring = str3.substring(i2 + 1);
                        this.startAge = Integer.parseInt(start);
                        // The upper bound is only parsed as a check; the end age follows from the span.
                        Integer.parseInt(substring);
                        this.endAge = (i + this.startAge) - 1;
                    }
                }
            }
        }
    }

    /**
     * Links a star name to the views created for it in addStarViews, so they can be looked up and
     * changed later by star.
     */
    public class Cell {
        public String starName = "";
        public TextView nameView = null;
        public TextView brightnessView = null;
        public TextView lunarView = null;
        public TextView ageView = null;
        public TextView lySihuaView = null;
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
        this.cellText1.setText(this.palaceTexts[0]);
        this.cellText2.setText(this.palaceTexts[1]);
        this.cellText3.setText(this.palaceTexts[2]);
        this.cellText4.setText(this.palaceTexts[3]);
        this.cellText6.setText(this.palaceTexts[4]);
        this.cellText8.setText(this.palaceTexts[5]);
        this.cellText12.setText(this.palaceTexts[6]);
        this.cellText11.setText(this.palaceTexts[7]);
        this.cellText10.setText(this.palaceTexts[8]);
        this.cellText9.setText(this.palaceTexts[9]);
        this.cellText7.setText(this.palaceTexts[10]);
        this.cellText5.setText(this.palaceTexts[11]);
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
    public final void addStarViews(LinearLayout linearLayout, ArrayList<StarInfo> arrayList, ArrayList<Cell> arrayList2) {
        for (int i = 0; i < arrayList.size(); i++) {
            LinearLayout linearLayout3 = (LinearLayout) getLayoutInflater().inflate(R.layout.zw_xing_item, null);
            if (linearLayout3 == null) {
                return;
            }
            StarInfo starInfo = arrayList.get(i);
            TextView textView = linearLayout3.findViewById(R.id.zw_xing_name_tv);
            TextView textView2 = linearLayout3.findViewById(R.id.zw_xing_level_tv);
            TextView textView3 = linearLayout3.findViewById(R.id.zw_xing_sihua_tv);
            TextView textView4 = linearLayout3.findViewById(R.id.zw_xing_dx_sihua_tv);
            TextView textView5 = linearLayout3.findViewById(R.id.zw_xing_ly_sihua_tv);
            // The Cell is recorded before any text is set. The two sihua views from the row are
            // only stored here, never filled.
            if (arrayList2 != null) {
                Cell cell = new Cell();
                cell.starName = starInfo.starName;
                cell.nameView = textView;
                cell.brightnessView = textView2;
                cell.lunarView = textView3;
                cell.ageView = textView4;
                cell.lySihuaView = textView5;
                arrayList2.add(cell);
            }
            if (textView != null) {
                // Only names of one or two characters are written, but the colour is applied
                // whatever the length.
                if (starInfo.starName.length() == 2 || starInfo.starName.length() == 1) {
                    textView.setText(starInfo.starName);
                }
                applyStarColor(textView, starInfo.starName);
            }
            if (textView2 != null) {
                textView2.setText(starInfo.brightness);
                if (starInfo.brightness.length() > 0) {
                    textView2.setTextColor(Color.rgb(105, 105, 105));
                }
            }
            // An empty detail leaves this view untouched. Otherwise the text sits near-white on a
            // red box whose border is the same red as its fill.
            if (textView3 != null && starInfo.detail.length() > 0) {
                textView3.setText(starInfo.detail);
                int parseColor = Color.parseColor("#FF0000");
                int parseColor2 = Color.parseColor("#FF0000");
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(parseColor2);
                gradientDrawable.setCornerRadius(1);
                gradientDrawable.setStroke(3, parseColor);
                textView3.setBackground(gradientDrawable);
                textView3.setTextColor(Color.rgb(254, 253, 252));
            }
            linearLayout.addView(linearLayout3);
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
            if (ChartState.hasSelection) {
                title = ChartState.selectionTitle;
                noteText = "";
                if (ChartState.hasSelection) {
                    boolean itemLoaded = true;
                    if (ChartState.fromList) {
                        if (this.userItem == null) {
                            this.userItem = new UserItem();
                        }
                        // The source depends on ChartState.fromList. List items are copied into a
                        // reused UserItem, while collection items are referenced directly.
                        if (ChartState.selectedIndex < PagedListActivity.items.size()) {
                            this.userItem.setData(((ListItem) PagedListActivity.items.get(ChartState.selectedIndex)).content);
                        } else {
                            itemLoaded = false;
                        }
                    } else if (ChartState.selectedIndex < UserCollectionListForm.collectionItems.size()) {
                        this.userItem = UserCollectionListForm.collectionItems.get(ChartState.selectedIndex);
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
            } else if (!ChartState.isEmpty) {
                label = this.branchLabel;
                String selectionTitle = ChartState.selectionTitle;
                title = selectionTitle.length() > 15 ? selectionTitle.substring(0, 15) : selectionTitle;
                summary = ChartState.getSummary();
                noteText = "";
            } else {
                label = "";
                summary = "";
                title = "";
                noteText = "";
            }
            NoteBlock noteBlock = new NoteBlock(this, this.noteToggleText, this.noteLayout, 5, ChartState.isEmpty, ChartState.isLocked, label, summary, "");
            this.noteLayout.addView(noteBlock.createView(title, noteText));
            // Starts hidden, so the toggle below opens it on the first call.
            this.noteLayout.setVisibility(8);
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
            this.noteLayout.setVisibility(0);
            this.noteToggleText.setText("[收起]");
            return;
        }
        this.noteLayout.setVisibility(8);
        this.noteToggleText.setText(this.noteToggleLabel);
    }

    public final void openNote() {
        // With a selection, the user item is loaded from the same source updateNoteView uses and
        // shown in a NoteDialog, whose edit view goes through clickListener.
        if (ChartState.hasSelection) {
            if (ChartState.hasSelection) {
                if (ChartState.fromList) {
                    if (this.userItem == null) {
                        this.userItem = new UserItem();
                    }
                    this.userItem.setData(((ListItem) PagedListActivity.items.get(ChartState.selectedIndex)).content);
                } else {
                    this.userItem = UserCollectionListForm.collectionItems.get(ChartState.selectedIndex);
                }
            }
            this.noteDialog = new NoteDialog(this, this.clickListener, this.userItem);
            this.noteDialog.show();
        } else {
            // Without a selection, NoteMode.current is set to 2 and the editor opens with pp_type
            // 2.
            NoteMode.current = 2;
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
}
