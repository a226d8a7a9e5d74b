/*
 * Holds the state of one Ziwei chart screen and turns birth data into per-palace text, star lists
 * and year rows. Callers first fill the public fields: stem and branch strings, day and month
 * values, star key branches, ageRanges, items and calendar. The lookup methods then scan
 * ZiweiTables arrays whose row 0 or column 0 holds names, matching each palace's branch string
 * against the other cells. fillYearRows turns ageRanges into Item rows for one period, and
 * findCell, the colour helpers and the hide methods map branches to views and set visibility.
 */
package com.example.mls.mdspaipan.zw;

import android.app.Activity;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.shared.app.core.calendar.GanZhiCycle;
import lib.shared.app.core.ziwei.ZiweiTables;
import java.util.ArrayList;

/**
 * Activity that lays out a Ziwei chart and fills its twelve palaces.
 */
public class ZwView extends Activity {

    /** Year rows shown for the selected age range. */
    public ArrayList<Item> items;

    public boolean detailed = false;

    /**
     * Supplies bureauColumn and transformation, so it must be assigned before lookupStarTitle or
     * buildStarEntries is called, or those calls throw NullPointerException.
     */
    public ZiweiTables calendar = null;

    public TextView dateText = null;
    public TextView fontTextSlot2 = null;
    public TextView ageText = null;
    public TextView fontTextSlot4 = null;
    public String wuBranch = "\u5348";
    public String maoBranch = "\u536f";
    public String branchLabel08 = "\u620c";
    public String yinBranch = "\u5bc5";
    public String chouBranch = "\u4e11";
    public String ziBranch = "\u5b50";
    public String haiBranch = "\u4ea5";
    public String auxStar1 = "";
    public String auxStar2 = "";
    public String auxStar3 = "";
    public String auxStar4 = "";
    public String auxStar5 = "";
    public String auxStar6 = "";
    public String auxStar7 = "";

    public LinearLayout infoPanel = null;
    public TextView cycleLabel0 = null;
    public TextView cycleLabel1 = null;
    public TextView cycleLabel2 = null;
    public TextView cycleLabel3 = null;
    public TextView cycleLabel4 = null;
    public TextView cycleLabel5 = null;
    public TextView cycleLabel6 = null;
    public TextView cycleLabel7 = null;
    public TextView cycleLabel8 = null;
    public TextView cycleLabel9 = null;
    public TextView cycleLabel10 = null;
    public TextView cycleLabel11 = null;
    public TextView cycleLabel12 = null;
    public TextView fontTextSlot47 = null;
    public TextView ageLabel = null;

    public String cachedKey = "";
    public String extraText = "";
    public String lunarDay = "";
    public String dayStar = "";
    public String currentKey = "";
    public String monthStar = "";
    public String yearStar = "";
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

    public TextView fontTextSlot58 = null;
    public TextView fontTextSlot59 = null;
    public TextView chartTitle = null;
    public TextView branchText = null;
    /** Palace cells, one per earthly branch. */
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
    public TextView centerLabel = null;

    public String birthStem = "";
    public String birthBranch = "";
    public String monthBranch = "";
    public String dayBranch = "";
    public int birthYear = 0;
    /**
     * Used directly as a column index into ZiweiTables.DAY_STARS, so it must lie within that
     * table's width or findStarsInPalace throws ArrayIndexOutOfBoundsException.
     */
    public int dayOfMonth = 0;
    /**
     * fillYearRows(0) uses this as the first calendar year of its rows, not as an age.
     */
    public int startAge = 0;
    /**
     * Kept in period order: fillYearRows(n) reads element n-1, and element 0's endAge is where the
     * season-0 rows stop.
     */
    public ArrayList<AgeRange> ageRanges = null;

    public ArrayList<StarInfo> palaceMainStars11 = null;
    /**
     * Passed with isFlagged to calendar.bureauColumn to choose the BUREAU_CYCLE column in
     * lookupStarTitle.
     */
    public String bureauName = "";
    /**
     * The branch that buildStarEntries uses both as the ZIWEI_STARS row and as the palace that
     * receives "紫微" at the front of its list.
     */
    public String birthBranch2 = "";
    public Boolean isFlagged = Boolean.FALSE;
    /**
     * Each of these key fields holds a branch string, and the matching star is added only to the
     * palace whose branch string equals it.
     */
    public String zuoFuKey = "";
    public String youBiKey = "";
    public String wenChangKey = "";
    public String wenQuKey = "";
    public String sanTaiKey = "";
    public String baZuoKey = "";
    public String enGuangKey = "";
    public String tianGuiKey = "";
    public String boShiKey = "";
    public String huoXingKey = "";
    public String lingXingKey = "";
    public String qingYangKey = "";
    public String tuoLuoKey = "";
    public String tianPuKey = "";
    public String tianKuiKey = "";
    public String tianChuKey = "";
    public String xunKongKey = "";
    public String fuKongKey = "";
    /**
     * Positions matter here: findStarName returns BOSHI_STARS[i] for the first index i below 11
     * whose entry equals the branch.
     */
    public ArrayList<String> starNames = null;
    /**
     * findStarsInPalace adds "天才" to the palace whose branch equals this value.
     */
    public String focusBranch = "";
    public String tianShouKey = "";
    public String jieKongKey = "";
    public String fuJieKey = "";
    // Star names added to the palace whose branch equals the matching key.
    public String qingYangName = "\u64ce\u7f8a";
    public String tuoLuoName = "\u9640\u7f57";
    public String wenChangName = "\u6587\u660c";
    public String wenQuName = "\u6587\u66f2";
    public String huoXingName = "\u706b\u661f";
    public String lingXingName = "\u94c3\u661f";
    public String zuoFuName = "\u5de6\u8f85";
    public String youBiName = "\u53f3\u5f3c";
    public String tianPuName = "\u5929\u94ba";
    public String tianKuiName = "\u5929\u9b41";

    /** A star in a palace: its name, brightness and transformation mark. */
    public class StarInfo {
        public String starName = "";
        public String brightness = "";
        public String detail = "";
    }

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
    public final String findStarName(String branch) {
        // boShiKey is checked first, so the branch it names always gets "博士" even if it also
        // appears in starNames.
        if (branch.equals(boShiKey)) {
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
        // Each DAY_STARS row from 3 to 8 lists palace branches by day column, with the star name
        // in column 0.
        int calIdx = dayOfMonth;
        ArrayList<String> mainStars = new ArrayList<String>();
        for (int row = 3; row <= 8; row++) {
            if (ZiweiTables.DAY_STARS[row][calIdx].equals(name)) {
                mainStars.add(ZiweiTables.DAY_STARS[row][0]);
            }
        }
        ArrayList<String> childStars = new ArrayList<String>();
        // Month and birth-branch tables use index + 1 because column 0 or row 0 holds the star
        // names, and a negative index skips the group.
        int monthIdx = ZiweiTables.branchIndex(monthBranch);
        if (monthIdx >= 0) {
            for (int row = 3; row <= 6; row++) {
                if (ZiweiTables.MONTH_BRANCH_STARS[row][monthIdx + 1].equals(name)) {
                    childStars.add(ZiweiTables.MONTH_BRANCH_STARS[row][0]);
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
        int stemIdx = ZiweiTables.stemIndex(birthStem);
        if (stemIdx >= 0) {
            // Only columns 5 to 7 of the birth-stem table are read here.
            for (int col = 5; col <= 7; col++) {
                if (ZiweiTables.BIRTH_STEM_STARS[stemIdx + 1][col].equals(name)) {
                    palaceStars.add(ZiweiTables.BIRTH_STEM_STARS[0][col]);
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
        if (name.equals(sanTaiKey)) {
            limitStars.addUnique("三台");
        }
        if (name.equals(baZuoKey)) {
            limitStars.addUnique("八座");
        }
        if (name.equals(enGuangKey)) {
            limitStars.addUnique("恩光");
        }
        if (name.equals(tianGuiKey)) {
            limitStars.addUnique("\u5929\u8d35");
        }
        boolean sttHit = false;
        int dIdx = ZiweiTables.branchIndex(dayBranch);
        // Both DAY_BRANCH_STARS lookups use the same day-branch column: row 1 places "天伤" and row
        // 2 places "天使".
        if (dIdx >= 0 && dIdx <= 11) {
            sttHit = ZiweiTables.DAY_BRANCH_STARS[1][dIdx + 1].equals(name);
        }
        if (sttHit) {
            limitStars.addUnique("\u5929\u4f24");
        }
        boolean stsHit = false;
        int dIdx2 = ZiweiTables.branchIndex(dayBranch);
        if (dIdx2 >= 0 && dIdx2 <= 11) {
            stsHit = ZiweiTables.DAY_BRANCH_STARS[2][dIdx2 + 1].equals(name);
        }
        if (stsHit) {
            limitStars.addUnique("天使");
        }
        if (name.equals(focusBranch)) {
            limitStars.addUnique("天才");
        }
        if (name.equals(tianShouKey)) {
            limitStars.addUnique("天寿");
        }
        if (name.equals(tianChuKey)) {
            limitStars.addUnique("天厨");
        }
        if (name.equals(jieKongKey)) {
            limitStars.addUnique("\u622a\u7a7a");
        }
        if (name.equals(fuJieKey)) {
            limitStars.addUnique("\u526f\u622a");
        }
        if (name.equals(xunKongKey)) {
            limitStars.addUnique("\u65ec\u7a7a");
        }
        if (name.equals(fuKongKey)) {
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
        String line1 = "";
        if (palaceName != null && palaceName.length() >= 1) {
            line1 = line1 + palaceName;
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
            String sep = (line1.length() < 1) ? "" : "\n";
            line1 = line1 + sep + zhuanName;
        }
        return line1;
    }

    /** The bureau-cycle title for {@code key}, or "" when not found. */
    public final String lookupStarTitle(String key) {
        // A negative column from bureauColumn means no bureau, and the method returns "".
        int bureau = calendar.bureauColumn(this.bureauName, this.isFlagged);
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
        // ZIWEI_STARS row birthBranch2+1, columns 1 to 13, gives the palace branch of each main
        // star, whose name is in row 0.
        int ziweiIdx = ZiweiTables.branchIndex(this.birthBranch2);
        if (ziweiIdx >= 0) {
            for (int col = 1; col < 14; col++) {
                if (ZiweiTables.ZIWEI_STARS[ziweiIdx + 1][col].equals(palace)) {
                    starNames.add(ZiweiTables.ZIWEI_STARS[0][col]);
                }
            }
        }
        // Inserting at index 0 puts "紫微" ahead of the other main stars of its palace.
        if (palace.equals(this.birthBranch2)) {
            starNames.add(0, "紫微");
        }
        // Auxiliary stars follow in fixed order after the main stars, each added when its key
        // branch equals this palace.
        if (palace.equals(this.wenChangKey)) {
            starNames.add(this.wenChangName);
        }
        if (palace.equals(this.wenQuKey)) {
            starNames.add(this.wenQuName);
        }
        if (palace.equals(this.zuoFuKey)) {
            starNames.add(this.zuoFuName);
        }
        if (palace.equals(this.youBiKey)) {
            starNames.add(this.youBiName);
        }
        if (palace.equals(this.tianPuKey)) {
            starNames.add(this.tianPuName);
        }
        if (palace.equals(this.tianKuiKey)) {
            starNames.add(this.tianKuiName);
        }
        if (this.huoXingKey.equals(palace)) {
            starNames.add(this.huoXingName);
        }
        if (this.lingXingKey.equals(palace)) {
            starNames.add(this.lingXingName);
        }
        if (palace.equals(this.qingYangKey)) {
            starNames.add(this.qingYangName);
        }
        if (palace.equals(this.tuoLuoKey)) {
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
            // The transformation depends on birthStem and the star name; only a two-character
            // result is kept, e.g. "AB" stores "B" in detail.
            String eventVal = calendar.transformation(this.birthStem, starNm);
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
    public final void fillYearRows(int season) {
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
                    sex = GanZhiCycle.NAMES[(year - 1864) % 60];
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
                    bitCode = GanZhiCycle.NAMES[(year - 1864) % 60];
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
    public static void applyText(ZwView view, String text) {
        view.setHeader(text);
    }

    public static void applyIndex(ZwView view, int sel) {
        view.adjustFontSize(sel);
    }

    public static void applyDefaults(ZwView view) {
        view.initViews();
    }

    public static void applyHidden(ZwView view) {
        view.hideArrowsAndLabels();
    }

    /** The palace cell of an earthly branch, or null. */
    public final RelativeLayout findCell(String branch) {
        // Compares literal branch strings, so branch must be non-null; anything other than the
        // twelve branches returns null.
        if (branch.equals("巳")) {
            return cellSi;
        }
        if (branch.equals("午")) {
            return cellWu;
        }
        if (branch.equals("未")) {
            return cellWei;
        }
        if (branch.equals("申")) {
            return cellShen;
        }
        if (branch.equals("酉")) {
            return cellYou;
        }
        if (branch.equals("戌")) {
            return cellXu;
        }
        if (branch.equals("亥")) {
            return cellHai;
        }
        if (branch.equals("子")) {
            return cellZi;
        }
        if (branch.equals("丑")) {
            return cellChou;
        }
        if (branch.equals("寅")) {
            return cellYin;
        }
        if (branch.equals("卯")) {
            return cellMao;
        }
        if (branch.equals("辰")) {
            return cellChen;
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

    /** Hides the twelve cycle labels. */
    public final void hideCycleLabels() {
        // View.INVISIBLE keeps each label's layout space; cycleLabel0 is not touched and keeps its
        // current visibility.
        cycleLabel1.setVisibility(View.INVISIBLE);
        cycleLabel2.setVisibility(View.INVISIBLE);
        cycleLabel3.setVisibility(View.INVISIBLE);
        cycleLabel4.setVisibility(View.INVISIBLE);
        cycleLabel6.setVisibility(View.INVISIBLE);
        cycleLabel8.setVisibility(View.INVISIBLE);
        cycleLabel12.setVisibility(View.INVISIBLE);
        cycleLabel11.setVisibility(View.INVISIBLE);
        cycleLabel10.setVisibility(View.INVISIBLE);
        cycleLabel9.setVisibility(View.INVISIBLE);
        cycleLabel7.setVisibility(View.INVISIBLE);
        cycleLabel5.setVisibility(View.INVISIBLE);
    }

    /** Hides the four fixed labels and all palace arrows. */
    public final void hideArrowsAndLabels() {
        // 4 is View.INVISIBLE, so the hidden labels and arrows still take their space in the
        // layout.
        this.dateText.setVisibility(4);
        this.fontTextSlot2.setVisibility(4);
        this.ageText.setVisibility(4);
        this.fontTextSlot4.setVisibility(4);
        this.palaceArrow1.setVisibility(4);
        this.palaceArrow2.setVisibility(4);
        this.palaceArrow3.setVisibility(4);
        this.palaceArrow4.setVisibility(4);
        this.chenOuterArrow.setVisibility(4);
        this.palaceArrow6.setVisibility(4);
        this.maoOuterArrow.setVisibility(4);
        this.palaceArrow8.setVisibility(4);
        this.palaceArrow9.setVisibility(4);
        this.chouOuterArrow.setVisibility(4);
        this.palaceArrow11.setVisibility(4);
        this.haiOuterArrow.setVisibility(4);
        this.palaceArrow13.setVisibility(4);
        this.palaceArrow14.setVisibility(4);
        this.palaceArrow15.setVisibility(4);
        this.palaceArrow16.setVisibility(4);
        this.chenInnerArrow.setVisibility(4);
        this.palaceArrow18.setVisibility(4);
        this.maoInnerArrow.setVisibility(4);
        this.xuInnerArrow.setVisibility(4);
        this.yinInnerArrow.setVisibility(4);
        this.chouInnerArrow.setVisibility(4);
        this.arrowView.setVisibility(4);
        this.haiInnerArrow.setVisibility(4);
    }

    /** Hides the twelve info text views. */
    public final void hideInfoLabels() {
        // Uses the same constant as above, so hidden texts keep their positions and can be shown
        // again without a relayout shift.
        this.cellText1.setVisibility(4);
        this.cellText2.setVisibility(4);
        this.cellText3.setVisibility(4);
        this.cellText4.setVisibility(4);
        this.cellText6.setVisibility(4);
        this.cellText8.setVisibility(4);
        this.centerText.setVisibility(4);
        this.cellText11.setVisibility(4);
        this.cellText10.setVisibility(4);
        this.cellText9.setVisibility(4);
        this.cellText7.setVisibility(4);
        this.cellText5.setVisibility(4);
    }

}
