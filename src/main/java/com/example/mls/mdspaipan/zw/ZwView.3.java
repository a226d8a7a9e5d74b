/*
 * Holds the inputs and derived star positions of a Ziwei chart screen and moves the highlight
 * between its twelve branch cells. The caller fills the year stem and branch, hour branch, life
 * and body palace, lunar month and day, then calls setInfo, which looks each star's branch up in
 * ZiweiTables and stores it as a one-character branch string, or "" when an input is not
 * recognized. Some of those results feed later steps, so the order inside setInfo matters.
 * setHeader restores the default frames on the last selection's triad, highlights the new one and
 * tells the shape view to redraw.
 */
package com.example.mls.mdspaipan.zw;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import core.app.lib.base.ganzhi.GanZhiUtil;
import core.app.lib.base.input.BirthInput;
import core.app.lib.base.ziwei.ZiweiTables;
import java.util.ArrayList;

public class ZwView extends Activity {

    public ZiweiTables calendar = null;
    public String chartName = "";
    public LinearLayout mainLayout = null;
    public LinearLayout chartLayout = null;
    public LinearLayout infoLayout = null;
    public LinearLayout detailLayout = null;
    public String solarDateText = "";
    public String lunarDateText = "";

    // one cell per earthly branch
    public RelativeLayout cellSi = null;
    public RelativeLayout cellWu = null;
    public RelativeLayout cellWei = null;
    public RelativeLayout cellShen = null;
    public RelativeLayout cellYou = null;
    public RelativeLayout cellXu = null;
    public RelativeLayout cellHai = null;
    public RelativeLayout cellZi = null;
    public RelativeLayout cellChou = null;
    public RelativeLayout cellYin = null;
    public RelativeLayout cellMao = null;
    public RelativeLayout cellChen = null;

    public String yearStem = "";
    public String yearBranch = "";
    public String hourBranch = "";
    public String lifePalaceStem = "";
    public String lifePalaceBranch = "";
    public String bodyPalaceBranch = "";
    public int lunarMonth = 0;
    public int lunarDay = 0;
    /**
     * Receives setSanFang with each newly selected branch; may stay null, in which case only the
     * cell frames change.
     */
    public SanFangSiZhengShape shapeView = null;

    // derived values, filled in by setInfo()
    public String bureau = "";
    public String ziweiBranch = "";
    public String mingZhu = "";
    public String shenZhu = "";
    public String monthHourStar = "";
    public Boolean clockwise = Boolean.FALSE;
    /**
     * Overwritten from BirthInput.gender on every setInfo call, so the default of 1 only lasts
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
    public ArrayList<String> boShiRing = null;
    /**
     * First character is the year stem, followed by four single-character star abbreviations;
     * empty for an unrecognized stem.
     */
    public String siHua = "";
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
     * Age band of one palace, parsed from text of the form "start-end".
     */
    public class AgeRange {
        public String ageText = "";
        public int startAge = 0;
        public int endAge = 0;
        public String number = "";
        public String label = "";

        /**
         * Parsing stops silently for a null or empty age, leaving startAge and endAge at 0 and
         * ageText empty.
         */
        public AgeRange(String number, String label, int decade, String age) {
            this.number = number;
            this.label = label;
            if (age == null) {
                return;
            }
            int length = age.length();
            if (length < 1) {
                return;
            }
            ageText = age;
            int index = 0;

            // find the '-' that separates start and end age
            while (index < length && !age.substring(index, index + 1).equals("-")) {
                index = index + 1;
            }

            // Requires at least one digit before the '-', so "-5" or "25" leave both ages at 0. A
            // trailing '-' gives an empty end string, which Integer.parseInt rejects with
            // NumberFormatException.
            if (index >= 1 && index < length) {
                String start = age.substring(0, index);
                String end = age.substring(index + 1);
                startAge = Integer.parseInt(start);
                endAge = Integer.parseInt(end);
                // The end age is always recomputed from the decade length, so the parsed end only
                // has to be a valid integer. For "25-34" with decade 10: start 25, end 10+25-1 =
                // 34.
                endAge = decade + startAge - 1;
            }
        }
    }

    /**
     * Must run after all inputs are set. Zuofu, Youbi, Wenchang, Wenqu and Lucun are stored before
     * Santai, Bazuo, Enguang, Tiangui and the Boshi ring are counted from them, and Ziwei depends
     * on the bureau computed first.
     */
    public final void setInfo() {
        // five-element bureau from the stem and branch of the life palace
        String lifeStem = this.lifePalaceStem;
        String lifeBranch = this.lifePalaceBranch;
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
        bureau = bureauName;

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

        int lifeIndex = ZiweiTables.branchIndex(this.lifePalaceBranch);
        // branchIndex returns a negative number for an unknown branch; the +1 skips column 0 of
        // the table, which is never read here.
        mingZhu = lifeIndex < 0 ? "" : ZiweiTables.mingShenZhuTable[1][lifeIndex + 1];

        int yearIndex = ZiweiTables.branchIndex(this.yearBranch);
        shenZhu = yearIndex < 0 ? "" : ZiweiTables.mingShenZhuTable[2][yearIndex + 1];

        int month = this.lunarMonth;
        int hourIndex = ZiweiTables.branchIndex(this.hourBranch);
        // Rows follow the hour branch plus one and columns the lunar month, so only months 1 to 12
        // are looked up.
        monthHourStar = hourIndex < 0 || month > 12 || month < 1 ? "" : ZiweiTables.monthHourTable[hourIndex + 1][month];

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
        siHua = transformations;

        // stars run clockwise for a yang stem with gender 1 and a yin stem with gender 0
        gender = BirthInput.gender;
        this.clockwise = Boolean.FALSE;
        if (gender == 1 && GanZhiUtil.yinYangOfStem(this.yearStem).equals("阳")) {
            this.clockwise = Boolean.TRUE;
        }
        if (gender == 0 && GanZhiUtil.yinYangOfStem(this.yearStem).equals("阴")) {
            this.clockwise = Boolean.TRUE;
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
        int bodyIndex = ZiweiTables.branchIndex(this.bodyPalaceBranch);
        int countIndex = ZiweiTables.branchIndex(this.yearBranch);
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

        int yearBranchIndex = ZiweiTables.branchIndex(this.yearBranch);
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
        boolean forward = this.clockwise;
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
        boShiRing = list;

        // Huoxing by the year branch group and the birth hour
        String huoYear = this.yearBranch;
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
        String lingYear = this.yearBranch;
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
        String xunYear = this.yearBranch;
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
    public final void setHeader(String branch) {
        if (this.selection.length() < 0) {
            highlightPalaceFrames(lifePalaceBranch);
        } else {
            if (this.selection.equals(branch)) {
                return;
            }
            // restore the previously highlighted palace group to the default white frame
            String selection = this.selection;

            // The four checks cover the four triads of branches four palaces apart. Only the triad
            // that contains the old selection is reset, so an empty selection resets none.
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

            // Resets the old selection's own cell again through getBranchCell, and skips it when
            // that returns null.
            RelativeLayout relativeLayout = getBranchCell(selection);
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
}
