/*
 * Drives a chart screen with two selection grids and a ring of direction arrows. Picking an entry
 * in the decade grid or the year grid rotates that layer's twelve palace names so the first name
 * sits at the entry's branch, writes them to twelve text cells, refreshes that layer's star labels
 * and moves the three-way shape and header to the same branch. The grids share state:
 * dxSelectedPos and lySelectedPos drop repeat clicks, a decade click always clears the year choice
 * and layer 2, and whether a year click shows info labels and arrows depends on the selected
 * decade entry. A checkbox computes twenty-four arrow states, twelve outer and twelve inner, from
 * the text of twelve slots paired with twelve star lists, and colours each arrow from its result.
 * The bind methods look views up by id, so they must run after the layout is set and before any
 * click.
 */
package com.example.mls.mdspaipan.zw;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.UiHelper;
import base.calc.core.lib.ChartDialog;
import base.calc.core.lib.chart.ZwChart;
import com.example.mls.mdspaipan.R;
import java.util.ArrayList;

/**
 * Holds the view references and per-layer text for the chart screen; nothing here creates views,
 * so every view field stays null until a bind method finds it by id.
 */
public class ZwView extends Activity {

    /**
     * Year entries for the year grid; bindLyViews builds ItemAdapter from this list and its click
     * handler reads the branch and label of the entry at the clicked grid position.
     */
    public ArrayList<Item> items;
    public ChartDialog dia;
    public boolean isBack = false;
    public MessageHandler handler = null;
    public RelativeLayout rootLayout = null;
    public ImageView ly_search_btn_img = null;
    public ZwChart chart = null;
    public TextView headerText = null;

    public TextView zihua_shuquan_tv = null;
    public TextView zihua_shuke_tv = null;
    public TextView zihua_shulu_tv = null;
    public TextView zihua_shuji_tv = null;
    public CheckBox cbox = null;

    public String branchLabel03 = "未";
    public String branchChen = "辰";
    public String haiBranch = "亥";

    public String dayBranch = "";
    public String extraText = "";
    public String noteText = "";
    public String titleText = "";
    public String subtitleText = "";
    public String dateText = "";
    public String timeText = "";
    public String placeText = "";

    public LinearLayout hourLayout = null;
    public LinearLayout loadingLayout = null;
    public LinearLayout palaceStars2 = null;
    public LinearLayout infoLayout = null;

    public TextView dxNameText = null;
    public TextView fontTextSlot29 = null;
    public TextView fontTextSlot30 = null;
    public TextView fontTextSlot31 = null;
    public TextView fontTextSlot32 = null;
    public TextView fontTextSlot33 = null;
    public TextView fontTextSlot34 = null;
    public TextView fontTextSlot35 = null;
    public TextView fontTextSlot36 = null;
    public TextView fontTextSlot37 = null;
    public TextView fontTextSlot38 = null;
    public TextView fontTextSlot39 = null;
    public TextView fontTextSlot40 = null;

    // 外圈四化
    public String cachedKey = "";
    /**
     * Outer-ring results, one per outer arrow: each holds what lookupHuaSi returned for one text
     * slot against the star list of the same number, and a non-empty value turns its outer arrow
     * on.
     */
    public String fontText15 = "";
    public String fontText22 = "";
    public String fontText21 = "";
    public String fontText6 = "";
    public String lunarDay = "";
    public String pendingYear = "";
    public String dayStar = "";
    public String fontText9 = "";
    public String palaceNote10 = "";
    public String palaceNote11 = "";
    public String sectionTextE = "";
    // 内圈四化
    public String currentKey = "";
    /**
     * Inner-ring results pair the same twelve texts with the star lists in reverse order, so the
     * first text goes with palaceMainStars12 and the twelfth with palaceMainStars1; currentKey,
     * just above, is the first of these.
     */
    public String palaceNote14 = "";
    public String palaceNote15 = "";
    public String palaceNote16 = "";
    public String palaceNote17 = "";
    public String monthStar = "";
    public String yearStar = "";
    public String palaceNote20 = "";
    public String palaceNote21 = "";
    public String palaceNote22 = "";
    public String palaceNote23 = "";
    public String palaceNote24 = "";

    /**
     * The first twelve arrows are bound to the outside ids and the next twelve to the inside ids;
     * which branch an arrow sits at is given by its id in bindZihuaViews, not by the number in its
     * name.
     */
    public ArrowView palaceArrow1 = null;
    public ArrowView palaceArrow2 = null;
    public ArrowView palaceArrow3 = null;
    public ArrowView palaceArrow4 = null;
    public ArrowView chenOuterArrow = null;
    public ArrowView palaceArrow6 = null;
    public ArrowView maoOuterArrow = null;
    public ArrowView palaceArrow8 = null;
    public ArrowView palaceArrow9 = null;
    public ArrowView chouOuterArrow = null;
    public ArrowView palaceArrow11 = null;
    public ArrowView haiOuterArrow = null;
    public ArrowView palaceArrow13 = null;
    public ArrowView palaceArrow14 = null;
    public ArrowView palaceArrow15 = null;
    public ArrowView palaceArrow16 = null;
    public ArrowView chenInnerArrow = null;
    public ArrowView palaceArrow18 = null;
    public ArrowView maoInnerArrow = null;
    public ArrowView xuInnerArrow = null;
    public ArrowView yinInnerArrow = null;
    public ArrowView chouInnerArrow = null;
    public ArrowView arrowView = null;
    public ArrowView haiInnerArrow = null;

    public TextView branchText = null;
    public TextView gongShengongTv7 = null;
    public TextView tvTopInfo = null;

    // 大限宫位名称
    public TextView dxCell0 = null;
    /**
     * Each cell is written straight from dxSlots, so dxCellN always shows dxSlots[N]; the
     * declaration order here has no effect.
     */
    public TextView dxCell1 = null;
    public TextView dxCell2 = null;
    public TextView dxCell3 = null;
    public TextView dxCell11 = null;
    public TextView dxCell4 = null;
    public TextView dxCell10 = null;
    public TextView dxCell5 = null;
    public TextView dxCell9 = null;
    public TextView dxCell8 = null;
    public TextView dxCell7 = null;
    public TextView dxCell6 = null;

    // 流年宫位名称
    public TextView fontTextSlot101 = null;
    /**
     * Unlike the decade cells these are not filled in number order: bindLyViews writes lySlots 0
     * to 3 into slots 101 to 104 and lySlots 4 to 11 into 106, 108, 112, 111, 110, 109, 107 and
     * 105.
     */
    public TextView fontTextSlot102 = null;
    public TextView fontTextSlot103 = null;
    public TextView fontTextSlot104 = null;
    public TextView fontTextSlot105 = null;
    public TextView fontTextSlot106 = null;
    public TextView fontTextSlot107 = null;
    public TextView fontTextSlot108 = null;
    public TextView fontTextSlot109 = null;
    public TextView fontTextSlot110 = null;
    public TextView fontTextSlot111 = null;
    public TextView fontTextSlot112 = null;

    public GridView dxGrid = null;
    public TextView dxNameLabel = null;
    public TextView centerLabel = null;
    /**
     * Branch handed to updateSanFang when grid position 0 of the decade grid, the natal view, is
     * picked.
     */
    public String mingGongBranch = "";
    /**
     * Decade entries, read by the decade grid at position pos - 1; a click on any position other
     * than 0 calls size() on this list, so it must be assigned before such a click.
     */
    public ArrayList<AgeRange> ageRanges = null;
    public LimitAdapter dxAdapter = null;
    public ItemAdapter lyAdapter = null;
    public LinearLayout lyContainer = null;
    /**
     * Twelve palace names per layer, indexed by the branch position that getBranchIndex returns;
     * each click first resets all twelve to a single space and then rewrites all twelve.
     */
    public String[] dxSlots = {" ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " "};
    public String[] lySlots = {" ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " "};
    /**
     * -1 means nothing picked yet; the click handlers return early when the same position is
     * clicked twice, so setting a value back to -1 makes the next click on any position run in
     * full.
     */
    public int dxSelectedPos = -1;
    public int lySelectedPos = -1;

    /**
     * One decade entry: a label, the branch the palace rotation starts from, and an age span such
     * as "3-12" from which the first age and its calendar year are derived.
     */
    public class AgeRange {
        public String range = "";
        public int startAge = 0;
        public int startYear = 0;
        public String label = "";
        public String branch = "";

        public AgeRange(String label, String branch, int baseYear, String range) {
            this.label = label;
            this.branch = branch;
            // A null or empty range leaves range at its default and both numbers at 0, while label
            // and branch are still kept.
            if (range == null) {
                return;
            }
            int length = range.length();
            if (length < 1) {
                return;
            }
            this.range = range;
            int dash;
            int next;
            // Scans one character at a time for the first dash; when there is none, the loop ends
            // with dash equal to length.
            for (dash = 0; dash < length; dash = next) {
                next = dash + 1;
                if (range.substring(dash, next).equals("-")) {
                    break;
                }
            }
            // Parses only when at least one character precedes the dash and the dash lies inside
            // the string, so "-5" or "12" leave both numbers at 0. Example: baseYear 1990 and
            // "3-12" give dash 1, startAge 3 and startYear 1990 + 3 - 1 = 1992, so age 1 falls in
            // baseYear itself.
            if (dash >= 1 && dash < length) {
                String start = range.substring(0, dash);
                String end = range.substring(dash + 1);
                // A side that is not an integer, such as "x-12" or "3-x", throws
                // NumberFormatException out of the constructor.
                startAge = Integer.parseInt(start);
                // 结束岁数只做格式校验
                Integer.parseInt(end);
                startYear = baseYear + startAge - 1;
            }
        }
    }

    /**
     * Groups the text views for one star entry with the star's name.
     */
    public class Cell {
        public String starName = "";
        public TextView tvStar = null;
        public TextView tvBrightness = null;
        public TextView tvMutagen = null;
        public TextView tvBottomRight = null;
        public TextView tvExtra = null;
    }

    /**
     * Binds the decade grid and its click handler. The adapter is built from ageRanges as it
     * stands at this call, and the handler reads ageRanges, the dxCell views and lyContainer at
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
                    // In the natal view the three-way shape is drawn from mingGongBranch.
                    updateSanFang(mingGongBranch);
                    if (dxAdapter != null) dxAdapter.notifyDataSetChanged();
                    if (lySelectedPos < 0) {
                        hideInfoLabels();
                        hideArrows();
                    }
                } else {
                    // Example: pos 3 reads ageRanges.get(2); a position past the end of the list
                    // does nothing beyond recording dxSelectedPos.
                    int index = pos - 1;
                    if (index >= 0 && index < ageRanges.size()) {
                        int branchIndex = getBranchIndex(ageRanges.get(index).branch);
                        // A negative branch index leaves the previous decade names on screen,
                        // while star labels, highlight and shape below are still updated.
                        if (branchIndex >= 0) {
                            for (int i = 0; i < 12; i++) dxSlots[i] = " ";
                            // Rotates the decade palace names so name i lands i steps past the
                            // decade's branch, wrapping at 12. Example: branchIndex 10 puts name 0
                            // in slot 10, name 1 in slot 11 and name 2 in slot 0.
                            for (int i = 0; i < 12; i++) dxSlots[(branchIndex + i) % 12] = ZwChart.decadePalaces[i];

                            dxCell0.setText(dxSlots[0]);
                            dxCell1.setText(dxSlots[1]);
                            dxCell2.setText(dxSlots[2]);
                            dxCell3.setText(dxSlots[3]);
                            dxCell4.setText(dxSlots[4]);
                            dxCell5.setText(dxSlots[5]);
                            dxCell6.setText(dxSlots[6]);
                            dxCell7.setText(dxSlots[7]);
                            dxCell8.setText(dxSlots[8]);
                            dxCell9.setText(dxSlots[9]);
                            dxCell10.setText(dxSlots[10]);
                            dxCell11.setText(dxSlots[11]);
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
                        // the decade's branch; unlike the natal case, info labels and arrows are
                        // shown.
                        lySelectedPos = -1;
                        resetLayer(2);
                        resetYearCells();
                        updateSanFang(ageRanges.get(index).branch);
                        showInfoLabels();
                        showArrows();
                    }
                }
            }
        });
    }

    /**
     * Binds the year grid. items must be set first, because the adapter is built from it and the
     * handler reads branch and label from it by grid position; fontTextSlot101 to fontTextSlot112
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

                        // Keep this slot-to-view order in step with the one noted at the
                        // fontTextSlot101 declarations.
                        fontTextSlot101.setText(lySlots[0]);
                        fontTextSlot102.setText(lySlots[1]);
                        fontTextSlot103.setText(lySlots[2]);
                        fontTextSlot104.setText(lySlots[3]);
                        fontTextSlot106.setText(lySlots[4]);
                        fontTextSlot108.setText(lySlots[5]);
                        fontTextSlot112.setText(lySlots[6]);
                        fontTextSlot111.setText(lySlots[7]);
                        fontTextSlot110.setText(lySlots[8]);
                        fontTextSlot109.setText(lySlots[9]);
                        fontTextSlot107.setText(lySlots[10]);
                        fontTextSlot105.setText(lySlots[11]);
                    }

                    // Layer 2 star labels follow the year's label, and the shape moves to the
                    // year's branch even while a decade is selected.
                    refreshStarLabels(items.get(pos).label, 2);
                    if (lyAdapter != null) lyAdapter.notifyDataSetChanged();
                    // ===== 三方四正：绘制所选宫位的三方四正 =====
                    updateSanFang(items.get(pos).branch);

                    if (dxSelectedPos == 0) { // 仅在本命盘模式下
                        // When dxSelectedPos is still -1, with nothing picked in the decade grid,
                        // info labels and arrows are not shown here either.
                        showInfoLabels();
                        showArrows();
                    }
                }
            }
        });
    }

    /**
     * Binds the four legend labels, the checkbox and the twenty-four arrows, then hides arrows and
     * labels as the starting state. Every view is looked up before the listener is set, because
     * each check reads them; fontTextSlot29 to fontTextSlot40 must also be bound before the box is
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


        // Each id names a branch and a ring, and the field names do not follow the branch, so go
        // by the id when matching an arrow to a palace.
        palaceArrow1 = (ArrowView) findViewById(R.id.qm_zh_arrow_si_outside);
        palaceArrow2= (ArrowView) findViewById(R.id.qm_zh_arrow_wu_outside);
        palaceArrow3 = (ArrowView) findViewById(R.id.qm_zh_arrow_wei_outside);
        palaceArrow4= (ArrowView) findViewById(R.id.qm_zh_arrow_shen_outside);
        chenOuterArrow = (ArrowView) findViewById(R.id.qm_zh_arrow_chen_outside);
        palaceArrow6 = (ArrowView) findViewById(R.id.qm_zh_arrow_you_outside);
        maoOuterArrow = (ArrowView) findViewById(R.id.qm_zh_arrow_mao_outside);
        palaceArrow8 = (ArrowView) findViewById(R.id.qm_zh_arrow_xu_outside);
        palaceArrow9= (ArrowView) findViewById(R.id.qm_zh_arrow_yin_outside);
        chouOuterArrow = (ArrowView) findViewById(R.id.qm_zh_arrow_chou_outside);
        palaceArrow11= (ArrowView) findViewById(R.id.qm_zh_arrow_zi_outside);
        haiOuterArrow = (ArrowView) findViewById(R.id.qm_zh_arrow_hai_outside);
        palaceArrow13 = (ArrowView) findViewById(R.id.qm_zh_arrow_si_inside);
        palaceArrow14 = (ArrowView) findViewById(R.id.qm_zh_arrow_wu_inside);
        palaceArrow15 = (ArrowView) findViewById(R.id.qm_zh_arrow_wei_inside);
        palaceArrow16 = (ArrowView) findViewById(R.id.qm_zh_arrow_shen_inside);
        chenInnerArrow = (ArrowView) findViewById(R.id.qm_zh_arrow_chen_inside);
        palaceArrow18 = (ArrowView) findViewById(R.id.qm_zh_arrow_you_inside);
        maoInnerArrow = (ArrowView) findViewById(R.id.qm_zh_arrow_mao_inside);
        xuInnerArrow = (ArrowView) findViewById(R.id.qm_zh_arrow_xu_inside);
        yinInnerArrow = (ArrowView) findViewById(R.id.qm_zh_arrow_yin_inside);
        chouInnerArrow = (ArrowView) findViewById(R.id.qm_zh_arrow_chou_inside);
        arrowView= (ArrowView) findViewById(R.id.qm_zh_arrow_zi_inside);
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

                    // Text n comes from slot 28 + n, so slot 29 gives text 1 and slot 40 gives
                    // text 12.
                    String starIntroStr1 = UiHelper.getTrimmedViewText(fontTextSlot29);
                    String starIntroStr2= UiHelper.getTrimmedViewText(fontTextSlot30);
                    String starIntroStr3 = UiHelper.getTrimmedViewText(fontTextSlot31);
                    String starIntroStr4= UiHelper.getTrimmedViewText(fontTextSlot32);
                    String starIntroStr5 = UiHelper.getTrimmedViewText(fontTextSlot33);
                    String starIntroStr6 = UiHelper.getTrimmedViewText(fontTextSlot34);
                    String starIntroStr7 = UiHelper.getTrimmedViewText(fontTextSlot35);
                    String starIntroStr8 = UiHelper.getTrimmedViewText(fontTextSlot36);
                    String starIntroStr9 = UiHelper.getTrimmedViewText(fontTextSlot37);
                    String starIntroStr10 = UiHelper.getTrimmedViewText(fontTextSlot38);
                    String starIntroStr11 = UiHelper.getTrimmedViewText(fontTextSlot39);
                    String starIntroStr12 =UiHelper.getTrimmedViewText(fontTextSlot40);

                    // The outer ring pairs text n with palaceMainStars n, the same number on both
                    // sides.
                    cachedKey = lookupHuaSi(starIntroStr1, palaceMainStars1);
                    fontText15 = lookupHuaSi(starIntroStr2, palaceMainStars2);
                    fontText22 = lookupHuaSi(starIntroStr3, palaceMainStars3);
                    fontText21 = lookupHuaSi(starIntroStr4, palaceMainStars4);
                    fontText6 = lookupHuaSi(starIntroStr5, palaceMainStars5);
                    lunarDay = lookupHuaSi(starIntroStr6, palaceMainStars6);
                    pendingYear= lookupHuaSi(starIntroStr7, palaceMainStars7);
                    dayStar= lookupHuaSi(starIntroStr8, palaceMainStars8);
                    fontText9 = lookupHuaSi(starIntroStr9, palaceMainStars9);
                    palaceNote10 = lookupHuaSi(starIntroStr10, palaceMainStars10);
                    palaceNote11 = lookupHuaSi(starIntroStr11, palaceMainStars11);
                    sectionTextE = lookupHuaSi(starIntroStr12, palaceMainStars12);
                    // The inner ring pairs text n with palaceMainStars 13 - n: text 1 with list
                    // 12, text 7 with list 6, text 12 with list 1.
                    currentKey = lookupHuaSi(starIntroStr1, palaceMainStars12);
                    palaceNote14 = lookupHuaSi(starIntroStr2, palaceMainStars11);
                    palaceNote15 = lookupHuaSi(starIntroStr3, palaceMainStars10);
                    palaceNote16 = lookupHuaSi(starIntroStr4, palaceMainStars9);
                    palaceNote17 = lookupHuaSi(starIntroStr5, palaceMainStars8);
                    monthStar = lookupHuaSi(starIntroStr6, palaceMainStars7);
                    yearStar = lookupHuaSi(starIntroStr7, palaceMainStars6);
                    palaceNote20 = lookupHuaSi(starIntroStr8, palaceMainStars5);
                    palaceNote21 = lookupHuaSi(starIntroStr9, palaceMainStars4);
                    palaceNote22 = lookupHuaSi(starIntroStr10, palaceMainStars3);
                    palaceNote23 = lookupHuaSi(starIntroStr11, palaceMainStars2);
                    palaceNote24 = lookupHuaSi(starIntroStr12, palaceMainStars1);

                    // ================= 外圈箭头 =================

                    if (cachedKey != null && cachedKey.length() > 0) {
                        // An arrow is turned on only for a non-null, non-empty result and is
                        // coloured by that result; an empty result leaves that arrow's visibility
                        // as it was.
                        palaceArrow1.setVisibility(View.VISIBLE);
                        palaceArrow1.setColor(getStarColor(cachedKey));
                    }

                    if (fontText15 != null && fontText15.length() > 0) {
                        palaceArrow2.setVisibility(View.VISIBLE);
                        palaceArrow2.setColor(getStarColor(fontText15));
                    }

                    if (fontText22 != null && fontText22.length() > 0) {
                        palaceArrow3.setVisibility(View.VISIBLE);
                        palaceArrow3.setColor(getStarColor(fontText22));
                    }

                    if (fontText21 != null && fontText21.length() > 0) {
                        palaceArrow4.setVisibility(View.VISIBLE);
                        palaceArrow4.setColor(getStarColor(fontText21));
                    }

                    if (fontText6 != null && fontText6.length() > 0) {
                        chenOuterArrow.setVisibility(View.VISIBLE);
                        chenOuterArrow.setColor(getStarColor(fontText6));
                    }

                    if (lunarDay != null && lunarDay.length() > 0) {
                        palaceArrow6.setVisibility(View.VISIBLE);
                        palaceArrow6.setColor(getStarColor(lunarDay));
                    }

                    if (pendingYear != null && pendingYear.length() > 0) {
                        maoOuterArrow.setVisibility(View.VISIBLE);
                        maoOuterArrow.setColor(getStarColor(pendingYear));
                    }

                    if (dayStar != null && dayStar.length() > 0) {
                        palaceArrow8.setVisibility(View.VISIBLE);
                        palaceArrow8.setColor(getStarColor(dayStar));
                    }

                    if (fontText9 != null && fontText9.length() > 0) {
                        palaceArrow9.setVisibility(View.VISIBLE);
                        palaceArrow9.setColor(getStarColor(fontText9));
                    }

                    if (palaceNote10 != null && palaceNote10.length() > 0) {
                        chouOuterArrow.setVisibility(View.VISIBLE);
                        chouOuterArrow.setColor(getStarColor(palaceNote10));
                    }

                    if (palaceNote11 != null && palaceNote11.length() > 0) {
                        palaceArrow11.setVisibility(View.VISIBLE);
                        palaceArrow11.setColor(getStarColor(palaceNote11));
                    }

                    if (sectionTextE != null && sectionTextE.length() > 0) {
                        haiOuterArrow.setVisibility(View.VISIBLE);
                        haiOuterArrow.setColor(getStarColor(sectionTextE));
                    }

                    // ================= 内圈箭头 =================

                    if (currentKey != null && currentKey.length() > 0) {
                        // Inner arrows follow the same rule, fed by the reversed pairings above.
                        palaceArrow13.setVisibility(View.VISIBLE);
                        palaceArrow13.setColor(getStarColor(currentKey));
                    }

                    if (palaceNote14 != null && palaceNote14.length() > 0) {
                        palaceArrow14.setVisibility(View.VISIBLE);
                        palaceArrow14.setColor(getStarColor(palaceNote14));
                    }

                    if (palaceNote15 != null && palaceNote15.length() > 0) {
                        palaceArrow15.setVisibility(View.VISIBLE);
                        palaceArrow15.setColor(getStarColor(palaceNote15));
                    }

                    if (palaceNote16 != null && palaceNote16.length() > 0) {
                        palaceArrow16.setVisibility(View.VISIBLE);
                        palaceArrow16.setColor(getStarColor(palaceNote16));
                    }

                    if (palaceNote17 != null && palaceNote17.length() > 0) {
                        chenInnerArrow.setVisibility(View.VISIBLE);
                        chenInnerArrow.setColor(getStarColor(palaceNote17));
                    }

                    if (monthStar != null && monthStar.length() > 0) {
                        palaceArrow18.setVisibility(View.VISIBLE);
                        palaceArrow18.setColor(getStarColor(monthStar));
                    }

                    if (yearStar != null && yearStar.length() > 0) {
                        maoInnerArrow.setVisibility(View.VISIBLE);
                        maoInnerArrow.setColor(getStarColor(yearStar));
                    }

                    if (palaceNote20 != null && palaceNote20.length() > 0) {
                        xuInnerArrow.setVisibility(View.VISIBLE);
                        xuInnerArrow.setColor(getStarColor(palaceNote20));
                    }

                    if (palaceNote21 != null && palaceNote21.length() > 0) {
                        yinInnerArrow.setVisibility(View.VISIBLE);
                        yinInnerArrow.setColor(getStarColor(palaceNote21));
                    }

                    if (palaceNote22 != null && palaceNote22.length() > 0) {
                        chouInnerArrow.setVisibility(View.VISIBLE);
                        chouInnerArrow.setColor(getStarColor(palaceNote22));
                    }

                    if (palaceNote23 != null && palaceNote23.length() > 0) {
                        arrowView.setVisibility(View.VISIBLE);
                        arrowView.setColor(getStarColor(palaceNote23));
                    }

                    if (palaceNote24 != null && palaceNote24.length() > 0) {
                        haiInnerArrow.setVisibility(View.VISIBLE);
                        haiInnerArrow.setColor(getStarColor(palaceNote24));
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
        setHeader(cornerBranch);
    }
}
