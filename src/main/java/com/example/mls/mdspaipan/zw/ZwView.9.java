/*
 * Builds and restyles a twelve-palace chart screen inside an Activity, with one palace for each
 * branch character held in the branch fields. fillPalaces visits the palaces in a fixed order. For
 * each palace it gathers stars, sorts them with sortStarsByType, inflates views for them, and
 * records each star's views as Cell objects in per-palace lists. Later passes work only through
 * those lists: showTransforms clears and then sets transform badges, and applyCellFontSize resizes
 * text. So fillPalaces must run before them. Other helpers colour text by element, frame palace
 * cells, insert AgeRange values in order, and show or clear fixed label sets.
 */
package com.example.mls.mdspaipan.zw;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.shared.core.lib.notice.NoticeHelper;
import app.shared.core.lib.state.AppState;
import app.shared.core.lib.wuxing.WuxingUtil;
import app.shared.core.lib.ziwei.FontUtil;
import app.shared.core.lib.ziwei.ZiweiChart;
import com.example.mls.mdspaipan.R;
import java.util.ArrayList;

public class ZwView extends Activity {
    /**
     * Chooses the styling path in applyTextStyle: when true the text goes to highlightStarText,
     * otherwise it gets one fixed colour.
     */
    public boolean detailed = false;
    /**
     * Chart that showTransformsInList asks for each star's transform mark; it must be assigned
     * before showTransforms runs, or the first lookup throws a NullPointerException.
     */
    public ZiweiChart calendar = null;
    /**
     * When true, maybeShowNotice never shows the notice.
     */
    public boolean fromBz = false;
    /**
     * The twelve branch keys that fillPalaces passes, in this field order, to every per-palace
     * lookup; each key also picks which star host, name row and text slots its palace fills.
     */
    public String branchLabel01 = "巳";
    public String wuBranch = "午";
    public String branchLabel03 = "未";
    public String branchLabel04 = "申";
    public String branchChen = "辰";
    public String branchLabel06 = "酉";
    public String maoBranch = "卯";
    public String branchLabel08 = "戌";
    public String yinBranch = "寅";
    public String chouBranch = "丑";
    public String ziBranch = "子";
    public String haiBranch = "亥";
    public String auxStar2 = "";
    /**
     * Star column hosts, one per palace, that receive the main and sorted star views in
     * fillPalaces; their names don't follow palace order, for example layoutMid hosts the 巳 palace
     * and infoPanel the 申 palace.
     */
    public LinearLayout layoutMid = null;
    public LinearLayout palaceStars2 = null;
    public LinearLayout palaceStars3 = null;
    public LinearLayout infoPanel = null;
    public LinearLayout monthLayout = null;
    public LinearLayout palaceStars4 = null;
    public LinearLayout palaceStars7 = null;
    public LinearLayout palaceStars8 = null;
    public LinearLayout layoutUpper = null;
    public LinearLayout hourLayout = null;
    public LinearLayout palaceStars11 = null;
    public LinearLayout palaceStars12 = null;
    /**
     * Name-row hosts that receive, through addStarNameViews, the stars sortStarsByType left behind
     * in each palace.
     */
    public LinearLayout palaceNames1 = null;
    public LinearLayout layoutRight = null;
    public LinearLayout palaceNames3 = null;
    public LinearLayout palaceNames4 = null;
    public LinearLayout palaceNames5 = null;
    public LinearLayout palaceNames6 = null;
    public LinearLayout layoutLower = null;
    public LinearLayout layoutLeft = null;
    public LinearLayout leftLayout = null;
    public LinearLayout palaceNames10 = null;
    public LinearLayout bottomLayout = null;
    public LinearLayout centerLayout = null;
    public TextView fontTextSlot5 = null;
    public TextView fontTextSlot11 = null;
    public String pendingYear = "";
    public String currentKey = "";
    /**
     * Three text slots per palace: slots 53 to 64 take the title lookup, 65 to 76 the palace text,
     * and 77 to 88 the star name, which also gets applyTextStyle; palace k uses 52+k, 64+k and
     * 76+k.
     */
    public TextView fontTextSlot53 = null;
    public TextView fontTextSlot54 = null;
    public TextView fontTextSlot55 = null;
    public TextView fontTextSlot56 = null;
    public TextView fontTextSlot57 = null;
    public TextView fontTextSlot58 = null;
    public TextView fontTextSlot59 = null;
    public TextView fontTextSlot60 = null;
    public TextView fontTextSlot61 = null;
    public TextView fontTextSlot62 = null;
    public TextView fontTextSlot63 = null;
    public TextView fontTextSlot64 = null;
    public TextView chartTitle = null;
    public TextView fontTextSlot65 = null;
    public TextView fontTextSlot66 = null;
    public TextView fontTextSlot67 = null;
    public TextView fontTextSlot68 = null;
    public TextView fontTextSlot69 = null;
    public TextView fontTextSlot70 = null;
    public TextView fontTextSlot71 = null;
    public TextView fontTextSlot72 = null;
    public TextView fontTextSlot73 = null;
    public TextView fontTextSlot74 = null;
    public TextView fontTextSlot75 = null;
    public TextView fontTextSlot76 = null;
    public TextView fontTextSlot77 = null;
    public TextView fontTextSlot78 = null;
    public TextView fontTextSlot79 = null;
    public TextView fontTextSlot80 = null;
    public TextView fontTextSlot81 = null;
    public TextView fontTextSlot82 = null;
    public TextView fontTextSlot83 = null;
    public TextView fontTextSlot84 = null;
    public TextView fontTextSlot85 = null;
    public TextView fontTextSlot86 = null;
    public TextView fontTextSlot87 = null;
    public TextView fontTextSlot88 = null;
    /**
     * Frame layouts, one per branch cell, that highlightPalaceFrames repaints grey in groups of
     * three.
     */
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
     * Star Cells of palaces 1 to 12, filled by addStarViews in fillPalaces and walked by
     * showTransforms, clearStarTexts and applyCellFontSize; each list must be non-null before
     * those loops call size().
     */
    public ArrayList<Cell> itemList1 = null;
    public ArrayList<Cell> itemList2 = null;
    public ArrayList<Cell> itemList3 = null;
    public ArrayList<Cell> itemList4 = null;
    public ArrayList<Cell> itemList5 = null;
    public ArrayList<Cell> itemList6 = null;
    public ArrayList<Cell> itemList7 = null;
    public ArrayList<Cell> itemList8 = null;
    public ArrayList<Cell> itemList9 = null;
    public ArrayList<Cell> itemList10 = null;
    public ArrayList<Cell> itemList11 = null;
    public ArrayList<Cell> itemList12 = null;
    /**
     * Lists 13 to 17 collect the name-row Cells of palaces 1 to 5; palaces 6 to 9 use
     * palaceNameRows6 to palaceNameRows9 instead.
     */
    public ArrayList<Cell> itemList13 = null;
    public ArrayList<Cell> itemList14 = null;
    public ArrayList<Cell> itemList15 = null;
    public ArrayList<Cell> itemList16 = null;
    public ArrayList<Cell> itemList17 = null;
    public ArrayList<Cell> palaceNameRows6 = null;
    public ArrayList<Cell> palaceNameRows7 = null;
    public ArrayList<Cell> palaceNameRows8 = null;
    public ArrayList<Cell> palaceNameRows9 = null;
    /**
     * Key passed to the notice in maybeShowNotice.
     */
    public String branchLabel = "";

    /**
     * One age span with a label and detail text; startAge comes from the text before the first
     * dash, and endAge is derived from the span rather than from the text after it.
     */
    public class AgeRange {
        public String rawRange = "";
        public int startAge = 0;
        public int endAge = 0;
        public String label = "";
        public String detail = "";

        /**
         * label and detail are always kept; a null or empty ageRange returns early, leaving
         * rawRange empty and both ages at 0.
         */
        public AgeRange(String label, String detail, int span, String ageRange) {
            this.label = label;
            this.detail = detail;
            if (ageRange == null) {
                return;
            }
            int length = ageRange.length();
            if (length < 1) {
                return;
            }
            this.rawRange = ageRange;
            int dashIndex;
            // The scan stops at the first "-"; if there is none, dashIndex ends equal to length,
            // and the check below then skips parsing.
            for (dashIndex = 0; dashIndex < length; dashIndex++) {
                if (ageRange.substring(dashIndex, dashIndex + 1).equals("-")) {
                    break;
                }
            }
            // Parsing runs only when the dash has at least one character before it, so "-5" keeps
            // rawRange but leaves both ages at 0. Both sides must be integers, or Integer.parseInt
            // throws a NumberFormatException; "6-" throws on the empty second part.
            if (dashIndex >= 1 && dashIndex < length) {
                String firstPart = ageRange.substring(0, dashIndex);
                String secondPart = ageRange.substring(dashIndex + 1);
                this.startAge = Integer.parseInt(firstPart);
                // the part after the dash is parsed but its value is not kept
                Integer.parseInt(secondPart);
                // endAge counts span years starting at startAge; for example, "6-15" with span 10
                // gives startAge 6 and endAge 6 + 10 - 1 = 15.
                this.endAge = span + this.startAge - 1;
            }
        }
    }

    /**
     * Views of one star in one palace, kept so later passes can restyle them without inflating the
     * layout again. nameView is set for name-row stars, lunarView receives mode 1 badges, and
     * xingxiView2 receives mode 2 badges.
     */
    public class Cell {
        public String starName = "";
        public TextView nameView = null;
        public TextView xingxiName = null;
        public TextView auxView = null;
        public TextView lunarView = null;
        public TextView xingxiView2 = null;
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
            String id = AppState.currentId();
            // The notice receives branchLabel and the current id from AppState; the trailing empty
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
     * When WuxingUtil has no element for the star, it returns null and the view is left unchanged.
     */
    public final void applyStarColor(TextView itemView, String starText) {
        String element = WuxingUtil.wuxingOfStar(starText);
        if (element == null) {
            return;
        }
        setElementColor(itemView, element);
    }

    /**
     * Clears this mode's badges in all twelve palaces before marking any, so a star that lost its
     * mark shows no stale badge. The lists are cleared and filled in the same order.
     */
    public final void showTransforms(String source, int mode) {
        clearStarTexts(mode);
        showTransformsInList(source, itemList1, mode);
        showTransformsInList(source, itemList2, mode);
        showTransformsInList(source, itemList3, mode);
        showTransformsInList(source, itemList4, mode);
        showTransformsInList(source, itemList5, mode);
        showTransformsInList(source, itemList6, mode);
        showTransformsInList(source, itemList7, mode);
        showTransformsInList(source, itemList8, mode);
        showTransformsInList(source, itemList9, mode);
        showTransformsInList(source, itemList10, mode);
        showTransformsInList(source, itemList11, mode);
        showTransformsInList(source, itemList12, mode);
    }

    /**
     * For each star, asks the chart for its transform mark under source. An empty or null mark
     * leaves the star untouched. Marks longer than two characters are ignored. Modes other than 1
     * and 2 do nothing.
     */
    public final void showTransformsInList(String source, ArrayList<Cell> list, int mode) {
        for (int i = 0; i < list.size(); i++) {
            Cell cell = list.get(i);
            String mark = calendar.getTransform(source, cell.starName);
            if (mark != null && mark.length() > 0) {
                // a two-character mark shows only its second character
                if (mode == 1 && cell.lunarView != null) {
                    if (mark.length() == 1) {
                        cell.lunarView.setText(mark);
                        // 0 is View.VISIBLE. clearStarLabels in mode 1 only empties the text and
                        // leaves the view visible, so this call is what shows the badge again.
                        cell.lunarView.setVisibility(0);
                        styleGreenBadge(cell.lunarView);
                    }
                    if (mark.length() == 2) {
                        cell.lunarView.setText(mark.substring(1, 2));
                        cell.lunarView.setVisibility(0);
                        styleGreenBadge(cell.lunarView);
                    }
                }
                // Mode 2 writes to a separate view with blue styling, so marks of both modes can
                // sit on the same star at once.
                if (mode == 2 && cell.xingxiView2 != null) {
                    if (mark.length() == 1) {
                        cell.xingxiView2.setText(mark);
                        cell.xingxiView2.setVisibility(0);
                        styleBlueBadge(cell.xingxiView2);
                    }
                    if (mark.length() == 2) {
                        cell.xingxiView2.setText(mark.substring(1, 2));
                        cell.xingxiView2.setVisibility(0);
                        styleBlueBadge(cell.xingxiView2);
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
     * Paints a layout solid white with a 2-pixel stroke of the same colour; none of the shown
     * methods call it.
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
     * cells: for example, 巳, 酉 or 丑 greys cellHai, cellMao and cellWei. The cell that
     * getPalaceContentLayout returns for palaceBranch itself is then greyed too. An unknown branch
     * skips all four groups and greys only that looked-up cell, if there is one.
     */
    public final void highlightPalaceFrames(String palaceBranch) {
        if (palaceBranch.equals("巳") || palaceBranch.equals("酉") || palaceBranch.equals("丑")) {
            styleGreyFrame(cellHai);
            styleGreyFrame(cellMao);
            styleGreyFrame(cellWei);
        }
        if (palaceBranch.equals("申") || palaceBranch.equals("子") || palaceBranch.equals("辰")) {
            styleGreyFrame(cellYin);
            styleGreyFrame(cellWu);
            styleGreyFrame(cellXu);
        }
        if (palaceBranch.equals("亥") || palaceBranch.equals("卯") || palaceBranch.equals("未")) {
            styleGreyFrame(cellSi);
            styleGreyFrame(cellYou);
            styleGreyFrame(cellChou);
        }
        if (palaceBranch.equals("寅") || palaceBranch.equals("午") || palaceBranch.equals("戌")) {
            styleGreyFrame(cellShen);
            styleGreyFrame(cellZi);
            styleGreyFrame(cellChen);
        }
        RelativeLayout cell = getPalaceContentLayout(palaceBranch);
        if (cell != null) {
            styleGreyFrame(cell);
        }
    }

    // Fills each of the twelve branch palaces with its stars and labels.
    public final void fillPalaces() {
        // Per palace: the main star entries are kept in a field, and findStarsInPalace supplies
        // the other stars. sortStarsByType removes every star it classifies from starenList1. So
        // addStarNameViews, called after it, gets only the stars that none of its checks match.
        // Swapping these steps would show classified stars twice.
        palaceMainStars1 = buildStarEntries(branchLabel01);
        ArrayList<StarInfo> starenList1 = findStarsInPalace(branchLabel01);
        ArrayList<StarInfo> starenList13 = sortStarsByType(starenList1);
        String str1 = lookupStarTitle(branchLabel01);
        String strJX1 = findStarName(branchLabel01);
        String ssg1 = buildPalaceText(branchLabel01);
        // Main stars are added before the sorted group stars, so they appear first in the column;
        // both sets record Cells in itemList1, the list that showTransforms later walks.
        addStarViews(layoutMid, palaceMainStars1, itemList1);
        addStarViews(layoutMid, starenList13, itemList1);
        addStarNameViews(palaceNames1, starenList1, itemList13);
        fontTextSlot53.setText(str1);
        fontTextSlot65.setText(ssg1);
        fontTextSlot77.setText(strJX1);
        applyTextStyle(fontTextSlot77, strJX1);

        palaceMainStars2 = buildStarEntries(wuBranch);
        ArrayList<StarInfo> starenList2 = findStarsInPalace(wuBranch);
        ArrayList<StarInfo> starenList14 = sortStarsByType(starenList2);
        String str2 = lookupStarTitle(wuBranch);
        String strJX2 = findStarName(wuBranch);
        String ssg2 = buildPalaceText(wuBranch);
        addStarViews(palaceStars2, palaceMainStars2, itemList2);
        addStarViews(palaceStars2, starenList14, itemList2);
        addStarNameViews(layoutRight, starenList2, itemList14);
        fontTextSlot54.setText(str2);
        fontTextSlot66.setText(ssg2);
        fontTextSlot78.setText(strJX2);
        applyTextStyle(fontTextSlot78, strJX2);

        palaceMainStars3 = buildStarEntries(branchLabel03);
        ArrayList<StarInfo> starenList3 = findStarsInPalace(branchLabel03);
        ArrayList<StarInfo> starenList15 = sortStarsByType(starenList3);
        String str3 = lookupStarTitle(branchLabel03);
        String strJX3 = findStarName(branchLabel03);
        String ssg3 = buildPalaceText(branchLabel03);
        addStarViews(palaceStars3, palaceMainStars3, itemList3);
        addStarViews(palaceStars3, starenList15, itemList3);
        addStarNameViews(palaceNames3, starenList3, itemList15);
        fontTextSlot55.setText(str3);
        fontTextSlot67.setText(ssg3);
        fontTextSlot79.setText(strJX3);
        applyTextStyle(fontTextSlot79, strJX3);

        palaceMainStars4 = buildStarEntries(branchLabel04);
        ArrayList<StarInfo> starenList4 = findStarsInPalace(branchLabel04);
        ArrayList<StarInfo> starenList16 = sortStarsByType(starenList4);
        String str4 = lookupStarTitle(branchLabel04);
        String strJX4 = findStarName(branchLabel04);
        String ssg4 = buildPalaceText(branchLabel04);
        addStarViews(infoPanel, palaceMainStars4, itemList4);
        addStarViews(infoPanel, starenList16, itemList4);
        addStarNameViews(palaceNames4, starenList4, itemList16);
        fontTextSlot56.setText(str4);
        fontTextSlot68.setText(ssg4);
        fontTextSlot80.setText(strJX4);
        applyTextStyle(fontTextSlot80, strJX4);

        palaceMainStars5 = buildStarEntries(branchChen);
        ArrayList<StarInfo> starenList5 = findStarsInPalace(branchChen);
        ArrayList<StarInfo> starenList17 = sortStarsByType(starenList5);
        String str5 = lookupStarTitle(branchChen);
        String strJX5 = findStarName(branchChen);
        String ssg5 = buildPalaceText(branchChen);
        addStarViews(monthLayout, palaceMainStars5, itemList5);
        addStarViews(monthLayout, starenList17, itemList5);
        addStarNameViews(palaceNames5, starenList5, itemList17);
        fontTextSlot57.setText(str5);
        fontTextSlot69.setText(ssg5);
        fontTextSlot81.setText(strJX5);
        applyTextStyle(fontTextSlot81, strJX5);

        palaceMainStars6 = buildStarEntries(branchLabel06);
        ArrayList<StarInfo> starenList6 = findStarsInPalace(branchLabel06);
        ArrayList<StarInfo> starenList18 = sortStarsByType(starenList6);
        String str6 = lookupStarTitle(branchLabel06);
        String strJX6 = findStarName(branchLabel06);
        String ssg6 = buildPalaceText(branchLabel06);
        addStarViews(palaceStars4, palaceMainStars6, itemList6);
        addStarViews(palaceStars4, starenList18, itemList6);
        // From this palace onward, the name-row Cells go into the palaceNameRows lists rather than
        // itemList13 to itemList17.
        addStarNameViews(palaceNames6, starenList6, palaceNameRows6);
        fontTextSlot58.setText(str6);
        fontTextSlot70.setText(ssg6);
        fontTextSlot82.setText(strJX6);
        applyTextStyle(fontTextSlot82, strJX6);

        palaceMainStars7 = buildStarEntries(maoBranch);
        ArrayList<StarInfo> starenList7 = findStarsInPalace(maoBranch);
        ArrayList<StarInfo> starenList19 = sortStarsByType(starenList7);
        String str7 = lookupStarTitle(maoBranch);
        String strJX7 = findStarName(maoBranch);
        String ssg7 = buildPalaceText(maoBranch);
        addStarViews(palaceStars7, palaceMainStars7, itemList7);
        addStarViews(palaceStars7, starenList19, itemList7);
        addStarNameViews(layoutLower, starenList7, palaceNameRows7);
        fontTextSlot59.setText(str7);
        fontTextSlot71.setText(ssg7);
        fontTextSlot83.setText(strJX7);
        applyTextStyle(fontTextSlot83, strJX7);

        palaceMainStars8 = buildStarEntries(branchLabel08);
        ArrayList<StarInfo> starenList8 = findStarsInPalace(branchLabel08);
        ArrayList<StarInfo> starenList20 = sortStarsByType(starenList8);
        String str8 = lookupStarTitle(branchLabel08);
        String strJX8 = findStarName(branchLabel08);
        String ssg8 = buildPalaceText(branchLabel08);
        addStarViews(palaceStars8, palaceMainStars8, itemList8);
        addStarViews(palaceStars8, starenList20, itemList8);
        addStarNameViews(layoutLeft, starenList8, palaceNameRows8);
        fontTextSlot60.setText(str8);
        fontTextSlot72.setText(ssg8);
        fontTextSlot84.setText(strJX8);
        applyTextStyle(fontTextSlot84, strJX8);

        palaceMainStars9 = buildStarEntries(yinBranch);
        ArrayList<StarInfo> starenList9 = findStarsInPalace(yinBranch);
        ArrayList<StarInfo> starenList21 = sortStarsByType(starenList9);
        String str9 = lookupStarTitle(yinBranch);
        String strJX9 = findStarName(yinBranch);
        String ssg9 = buildPalaceText(yinBranch);
        addStarViews(layoutUpper, palaceMainStars9, itemList9);
        addStarViews(layoutUpper, starenList21, itemList9);
        addStarNameViews(leftLayout, starenList9, palaceNameRows9);
        fontTextSlot61.setText(str9);
        fontTextSlot73.setText(ssg9);
        fontTextSlot85.setText(strJX9);
        applyTextStyle(fontTextSlot85, strJX9);

        palaceMainStars10 = buildStarEntries(chouBranch);
        ArrayList<StarInfo> starenList10 = findStarsInPalace(chouBranch);
        ArrayList<StarInfo> starenList22 = sortStarsByType(starenList10);
        String str10 = lookupStarTitle(chouBranch);
        String strJX10 = findStarName(chouBranch);
        String ssg10 = buildPalaceText(chouBranch);
        addStarViews(hourLayout, palaceMainStars10, itemList10);
        addStarViews(hourLayout, starenList22, itemList10);
        // Same steps as the other palaces, with 丑 routed to hourLayout for stars and palaceNames10
        // for names.
        addStarNameViews(palaceNames10, starenList10, palaceNameRows10);
        fontTextSlot62.setText(str10);
        fontTextSlot74.setText(ssg10);
        fontTextSlot86.setText(strJX10);
        applyTextStyle(fontTextSlot86, strJX10);

        palaceMainStars11 = buildStarEntries(ziBranch);
        ArrayList<StarInfo> starenList11 = findStarsInPalace(ziBranch);
        ArrayList<StarInfo> starenList23 = sortStarsByType(starenList11);
        String str11 = lookupStarTitle(ziBranch);
        String strJX11 = findStarName(ziBranch);
        String ssg11 = buildPalaceText(ziBranch);
        addStarViews(palaceStars11, palaceMainStars11, itemList11);
        addStarViews(palaceStars11, starenList23, itemList11);
        addStarNameViews(bottomLayout, starenList11, palaceNameRows11);
        fontTextSlot63.setText(str11);
        fontTextSlot75.setText(ssg11);
        fontTextSlot87.setText(strJX11);
        applyTextStyle(fontTextSlot87, strJX11);

        palaceMainStars12 = buildStarEntries(haiBranch);
        ArrayList<StarInfo> starenList12 = findStarsInPalace(haiBranch);
        ArrayList<StarInfo> starenList24 = sortStarsByType(starenList12);
        String str12 = lookupStarTitle(haiBranch);
        String strJX12 = findStarName(haiBranch);
        String ssg12 = buildPalaceText(haiBranch);
        addStarViews(palaceStars12, palaceMainStars12, itemList12);
        addStarViews(palaceStars12, starenList24, itemList12);
        // The last palace, 亥, puts its name row in centerLayout even though it is the twelfth
        // cell.
        addStarNameViews(centerLayout, starenList12, palaceNameRows12);
        fontTextSlot64.setText(str12);
        fontTextSlot76.setText(ssg12);
        fontTextSlot88.setText(strJX12);
        applyTextStyle(fontTextSlot88, strJX12);
    }

    /**
     * Like the other badges, but the 10-pixel corner radius makes it rounder; none of the shown
     * methods call it.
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
     * Like applyStarColor, but the element comes from WuxingUtil.wuxingOfName; a null result
     * leaves the colour unchanged.
     */
    public final void applyNameColor(TextView view, String name) {
        String element = WuxingUtil.wuxingOfName(name);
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
     * 0 is View.VISIBLE; the twelve labels are shown in a fixed order that skips around the
     * numbering.
     */
    public final void showHeaderLabels() {
        cycleLabel1.setVisibility(0);
        cycleLabel2.setVisibility(0);
        cycleLabel3.setVisibility(0);
        cycleLabel4.setVisibility(0);
        cycleLabel6.setVisibility(0);
        cycleLabel8.setVisibility(0);
        cycleLabel12.setVisibility(0);
        cycleLabel11.setVisibility(0);
        cycleLabel10.setVisibility(0);
        cycleLabel9.setVisibility(0);
        cycleLabel7.setVisibility(0);
        cycleLabel5.setVisibility(0);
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
     * A null list is a no-op. Each Cell passes all five of its views to FontUtil, including views
     * that stay null for that kind of Cell.
     */
    public final void applyCellFontSize(ArrayList<Cell> list, int size) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Cell cell = list.get(i);
            FontUtil.applySize(cell.nameView, size);
            FontUtil.applySize(cell.xingxiName, size);
            FontUtil.applySize(cell.auxView, size);
            FontUtil.applySize(cell.lunarView, size);
            FontUtil.applySize(cell.xingxiView2, size);
        }
    }

    /**
     * Makes twelve note labels visible; centerText stands in the position a cellText12 would take.
     */
    public final void showNoteLabels() {
        cellText1.setVisibility(0);
        cellText2.setVisibility(0);
        cellText3.setVisibility(0);
        cellText4.setVisibility(0);
        cellText6.setVisibility(0);
        cellText8.setVisibility(0);
        centerText.setVisibility(0);
        cellText11.setVisibility(0);
        cellText10.setVisibility(0);
        cellText9.setVisibility(0);
        cellText7.setVisibility(0);
        cellText5.setVisibility(0);
    }

    /**
     * Needs all twelve itemList fields to be non-null, since clearStarLabels calls size()
     * directly.
     */
    public final void clearStarTexts(int mode) {
        clearStarLabels(itemList1, mode);
        clearStarLabels(itemList2, mode);
        clearStarLabels(itemList3, mode);
        clearStarLabels(itemList4, mode);
        clearStarLabels(itemList5, mode);
        clearStarLabels(itemList6, mode);
        clearStarLabels(itemList7, mode);
        clearStarLabels(itemList8, mode);
        clearStarLabels(itemList9, mode);
        clearStarLabels(itemList10, mode);
        clearStarLabels(itemList11, mode);
        clearStarLabels(itemList12, mode);
    }

    // Moves the stars of the three groups out of the list, in reverse order of
    // the checks, so that the last checked group comes first.
    public final ArrayList<StarInfo> sortStarsByType(ArrayList<StarInfo> stars) {
        ArrayList<StarInfo> sorted = new ArrayList<>();
        for (int i = 0; i < stars.size(); i++) {
            StarInfo star = stars.get(i);
            if (ZiweiChart.isTertiaryStar(star.starName)) {
                stars.remove(i);
                sorted.add(0, star);
                i = -1;
            }
        }
        for (int i = 0; i < stars.size(); i++) {
            StarInfo star = stars.get(i);
            if (ZiweiChart.isSecondaryStar(star.starName)) {
                stars.remove(i);
                sorted.add(0, star);
                i = -1;
            }
        }
        for (int i = 0; i < stars.size(); i++) {
            StarInfo star = stars.get(i);
            if (ZiweiChart.isPrimaryStar(star.starName)) {
                stars.remove(i);
                sorted.add(0, star);
                i = -1;
            }
        }
        return sorted;
    }

    /**
     * Mode 1 only blanks the text and leaves the view visible. Mode 2 also sets visibility 8,
     * which is View.GONE, so the empty mode 2 badge takes no space. Other modes touch nothing.
     */
    public final void clearStarLabels(ArrayList<Cell> list, int mode) {
        for (int i = 0; i < list.size(); i++) {
            Cell cell = list.get(i);
            if (mode == 1) {
                TextView lunar = cell.lunarView;
                if (lunar != null) {
                    lunar.setText("");
                }
            }
            if (mode == 2) {
                TextView extra = cell.xingxiView2;
                if (extra != null) {
                    extra.setText("");
                    cell.xingxiView2.setVisibility(8);
                }
            }
        }
    }

    /**
     * Blanks the twelve top labels; branchText sits in the position a dxCell7 would take.
     */
    public final void clearTopLabels() {
        dxCell0.setText("");
        dxCell1.setText("");
        dxCell2.setText("");
        dxCell3.setText("");
        dxCell4.setText("");
        dxCell5.setText("");
        dxCell6.setText("");
        branchText.setText("");
        dxCell8.setText("");
        dxCell9.setText("");
        dxCell10.setText("");
        dxCell11.setText("");
    }

    /**
     * Blanks the twelve bottom labels, slots 101 to 112, in a fixed order that skips around the
     * numbering.
     */
    public final void clearBottomLabels() {
        fontTextSlot101.setText("");
        fontTextSlot102.setText("");
        fontTextSlot103.setText("");
        fontTextSlot104.setText("");
        fontTextSlot106.setText("");
        fontTextSlot108.setText("");
        fontTextSlot112.setText("");
        fontTextSlot111.setText("");
        fontTextSlot110.setText("");
        fontTextSlot109.setText("");
        fontTextSlot107.setText("");
        fontTextSlot105.setText("");
    }
}
