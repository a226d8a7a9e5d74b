/*
 * Renders a twelve-palace chart in an Activity: it derives values from birth data and writes them
 * into TextViews held in public fields. calcLifeAndBody runs first. It shifts the lunar month for
 * leap months, looks up the year stem and branch, and asks ZiweiCalc for the life and body
 * palaces. fillPalaces then uses yearStem, lifeBranch and bodyBranch, together with the juName,
 * forward and baseYear fields, to fill all twelve palaces in a fixed order, and it passes one
 * DaXian per palace to addDaXian. showCenterInfo writes the summary strings into the centre panel,
 * and siHuaOf is an independent lookup from a stem and a star list to one transformation.
 */
package com.example.mls.mdspaipan.zw;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chart.core.lib.ChartData;
import app.chart.core.lib.birth.BirthInfo;
import app.chart.core.lib.ganzhi.GanZhi;
import app.chart.core.lib.ziwei.ZiweiCalc;
import java.util.ArrayList;

/**
 * Methods share all chart state through public mutable fields. The inputs (year, the lunar fields,
 * leapMode, juName, forward, baseYear, targetPalace, ziweiCalc and every view) must be assigned
 * before the methods are called. calcLifeAndBody must run before fillPalaces and showCenterInfo,
 * because those two read the branches it sets.
 */
public class ZwView extends Activity {
    public ChartData chartData;
    /**
     * When true, fillPalaces also passes each stem view and branch view to colorStem and
     * colorBranch. When false, those calls are skipped.
     */
    public boolean colorful = false;
    /**
     * Only daXianRange is called through this instance; the other ZiweiCalc calls here are static.
     * The field starts null, so it must be assigned before fillPalaces runs.
     */
    public ZiweiCalc ziweiCalc = null;
    public TextView titleView = null;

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

    public LinearLayout layoutMid = null;
    public LinearLayout layoutTop = null;
    public LinearLayout layoutRight = null;
    public LinearLayout layoutBottom = null;
    public LinearLayout layoutLeft = null;

    /**
     * Palace name views, filled from ZiweiCalc.palaceName relative to lifeBranch. Like every view
     * field here they start null and must be bound before fillPalaces writes to them.
     */
    public TextView palaceNameSi = null;
    public TextView palaceNameWu = null;
    public TextView palaceNameWei = null;
    public TextView palaceNameShen = null;
    public TextView palaceNameChen = null;
    public TextView palaceNameYou = null;
    public TextView palaceNameMao = null;
    public TextView palaceNameXu = null;
    public TextView palaceNameYin = null;
    public TextView palaceNameChou = null;
    public TextView palaceNameZi = null;
    public TextView palaceNameHai = null;

    /**
     * Shows the daXianRange text unchanged; the same text is parsed by the DaXian built for that
     * palace.
     */
    public TextView ageRangeSi = null;
    public TextView ageRangeWu = null;
    public TextView ageRangeWei = null;
    public TextView ageRangeShen = null;
    public TextView ageRangeChen = null;
    public TextView ageRangeYou = null;
    public TextView ageRangeMao = null;
    public TextView ageRangeXu = null;
    public TextView ageRangeYin = null;
    public TextView ageRangeChou = null;
    public TextView ageRangeZi = null;
    public TextView ageRangeHai = null;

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

    public String noteText = "";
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
     * Written by calcLifeAndBody. yearStem and yearBranch change only when the looked-up value is
     * exactly two characters; otherwise they keep their previous contents.
     */
    public String yearGanZhi = "";
    public String yearStem = "";
    public String yearBranch = "";
    /**
     * Second character of BirthInfo.hourGanZhi, as set by calcLifeAndBody.
     */
    public String hourBranch = "";
    public String lifeGanZhi = "";
    public String bodyGanZhi = "";
    public String lifeStem = "";
    public String lifeBranch = "";
    public String bodyBranch = "";
    /**
     * year indexes GanZhi.jiazi. calcLifeAndBody may increment lunarMonth in place, so calling it
     * twice for a leap-month birth moves the month twice.
     */
    public int year = 0;
    public int lunarMonth = 0;
    public int lunarDay = 0;
    /**
     * Start year of a period is baseYear plus its start age minus one, as computed in DaXian.
     */
    public int baseYear = 0;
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
     * Output of fillPalaces, not an input: it becomes the branch of the palace whose name equals
     * targetPalace.
     */
    public String targetBranch = "";
    public String targetPalace = "";

    /**
     * siHuaOf reads only name; detail and extra are not read in this class.
     */
    public class StarItem {
        public String name = "";
        public String detail = "";
        public String extra = "";
    }

    // a ten-year period (大限): age range text, start age, start year, stem and branch
    public class DaXian {
        /**
         * Stays empty when the constructor receives null or empty text, and startAge and startYear
         * then stay 0.
         */
        public String range = "";
        public int startAge = 0;
        public int startYear = 0;
        public String stem = "";
        public String branch = "";

        /**
         * Stem and branch are always stored, even when the range text is unusable. Example: "6-15"
         * with baseYear 1990 gives startAge 6 and startYear 1990 + 6 - 1 = 1995. If either side is
         * not an integer, Integer.parseInt throws NumberFormatException out of the constructor.
         */
        public DaXian(String stem, String branch, int baseYear, String range) {
            this.stem = stem;
            this.branch = branch;
            if (range == null) {
                return;
            }
            int length = range.length();
            if (length < 1) {
                return;
            }
            this.range = range;
            int dash = range.indexOf("-");
            // indexOf gives -1 with no dash and 0 when the text starts with one. Both skip
            // parsing, so "15" or "-5" is kept as range but startAge and startYear stay 0.
            if (dash >= 1) {
                String start = range.substring(0, dash);
                String end = range.substring(dash + 1);
                startAge = Integer.parseInt(start);
                // the end age must be a number as well
                Integer.parseInt(end);
                // startAge 1 gives baseYear itself; startAge 6 with baseYear 1990 gives 1995.
                startYear = baseYear + startAge - 1;
            }
        }
    }

    // returns the 四化 (禄/权/科/忌) that the given stem gives to the first matching star
    public final String siHuaOf(String stem, ArrayList<StarItem> stars) {
        // A null list returns the empty string; an empty list skips the loop and returns it too.
        if (stars == null) {
            return "";
        }
        // Stars are checked in list order, and the method returns at the first star that gets a
        // transformation. A later star that would also be transformed is never reported, so list
        // order decides the result.
        for (int i = 0; i < stars.size(); i++) {
            String star = stars.get(i).name;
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
        LineBuilder lines = new LineBuilder();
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
        if (BirthInfo.leapMonth) {
            if (leapMode.equals("next")) {
                lunarMonth++;
            } else if (leapMode.equals("half")) {
                if (lunarDay > 15) {
                    lunarMonth++;
                }
                if (lunarDay == 15 && BirthInfo.hour == 23) {
                    lunarMonth++;
                }
            }
        }
        // The modulus maps the year to an index from 0 to 59. For example, 1990 gives (1990 -
        // 1864) % 60 = 126 % 60 = 6, and 1924 gives 0.
        int index = (this.year - 1864) % 60;
        String ganZhi = GanZhi.jiazi[index];
        yearGanZhi = ganZhi;
        // Split only for a two-character value. Otherwise yearStem and yearBranch keep their old
        // contents, and the palace lookups below use those.
        if (ganZhi != null && ganZhi.length() == 2) {
            yearStem = yearGanZhi.substring(0, 1);
            yearBranch = yearGanZhi.substring(1, 2);
        }
        BirthInfo.hourGanZhi.substring(0, 1);
        // The same branch character goes to lifePalace through hour and to bodyPalace through
        // hourBranch, so both palaces use the same hour.
        String hour = hourBranch = BirthInfo.hourGanZhi.substring(1, 2);
        // The life palace depends on the year stem, the possibly shifted lunar month and the hour
        // branch. Its second character becomes lifeBranch, which both fillPalaces and
        // showCenterInfo read.
        String life = ZiweiCalc.lifePalace(yearStem, lunarMonth, hour);
        lifeGanZhi = life;
        if (life != null && life.length() == 2) {
            lifeStem = lifeGanZhi.substring(0, 1);
            lifeBranch = lifeGanZhi.substring(1, 2);
        }
        String body = ZiweiCalc.bodyPalace(yearStem, lunarMonth, hourBranch);
        bodyGanZhi = body;
        // Only the branch half of the body value is stored. fillPalaces compares bodyBranch with
        // each palace branch to place the body mark.
        if (body != null && body.length() == 2) {
            bodyGanZhi.substring(0, 1);
            bodyBranch = bodyGanZhi.substring(1, 2);
        }
    }

    // fills stems, branches, palace names, age ranges and the body mark of all twelve palaces
    public final void fillPalaces() {
        // First pass. Each branch is combined with yearStem in the fixed order Si, Wu, Wei, Shen,
        // Chen, You, Mao, Xu, Yin, Chou, Zi, Hai. A two-character result fills the stem and branch
        // views, and its stem is saved in the matching stem field.
        String siGanZhi = GanZhi.palaceGanZhi(yearStem, branchSi);
        // A null or wrongly sized result skips this palace. Its views stay unchanged and stemSi
        // keeps its previous value, which then goes into the DaXian built in the second pass.
        if (siGanZhi != null && siGanZhi.length() == 2) {
            String stem = siGanZhi.substring(0, 1);
            String branch = siGanZhi.substring(1, 2);
            stemViewSi.setText(stem);
            branchViewSi.setText(branch);
            if (colorful) {
                colorStem(stemViewSi, stem);
                colorBranch(branchViewSi, branch);
            }
            // The field must be written here, because the second pass builds this palace's DaXian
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
                colorStem(stemViewWu, stem);
                colorBranch(branchViewWu, branch);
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
                colorStem(stemViewWei, stem);
                colorBranch(branchViewWei, branch);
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
                colorStem(stemViewShen, stem);
                colorBranch(branchViewShen, branch);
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
                colorStem(stemViewChen, stem);
                colorBranch(branchViewChen, branch);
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
                colorStem(stemViewYou, stem);
                colorBranch(branchViewYou, branch);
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
                colorStem(stemViewMao, stem);
                colorBranch(branchViewMao, branch);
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
                colorStem(stemViewXu, stem);
                colorBranch(branchViewXu, branch);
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
                colorStem(stemViewYin, stem);
                colorBranch(branchViewYin, branch);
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
                colorStem(stemViewChou, stem);
                colorBranch(branchViewChou, branch);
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
                colorStem(stemViewZi, stem);
                colorBranch(branchViewZi, branch);
            }
            stemZi = stem;
        }
        // Hai is the last branch in the fixed order, so all twelve stem fields are written before
        // any palace name or DaXian is produced.
        String haiGanZhi = GanZhi.palaceGanZhi(yearStem, branchHai);
        if (haiGanZhi != null && haiGanZhi.length() == 2) {
            String stem = haiGanZhi.substring(0, 1);
            String branch = haiGanZhi.substring(1, 2);
            stemViewHai.setText(stem);
            branchViewHai.setText(branch);
            if (colorful) {
                colorStem(stemViewHai, stem);
                colorBranch(branchViewHai, branch);
            }
            stemHai = stem;
        }
        // Second pass. Palace names are computed relative to the life palace branch, so
        // calcLifeAndBody must already have set lifeBranch; an empty lifeBranch is passed on
        // unchanged.
        String lifeBranch = this.lifeBranch;
        String nameSi = ZiweiCalc.palaceName(lifeBranch, branchSi);
        palaceNameSi.setText(nameSi);
        // If several palaces carry the target name, the last one in the Si-to-Hai order sets
        // targetBranch. If none matches, targetBranch keeps its previous value.
        if (nameSi.equals(targetPalace)) {
            targetBranch = branchSi;
        }
        // Called on the ziweiCalc instance, so that field must be non-null here. The returned text
        // is shown unchanged and is also parsed by DaXian.
        String rangeSi = ziweiCalc.daXianRange(juName, this.forward, nameSi);
        ageRangeSi.setText(rangeSi);
        // markPalace and addDaXian run for every palace, whether or not its stem lookup succeeded.
        markPalace(nameSi, branchSi);
        // A null or empty range still produces a DaXian carrying the stem and branch, with both
        // ages at 0.
        addDaXian(new DaXian(stemSi, branchSi, baseYear, rangeSi));
        // Branches are distinct, so at most one of the twelve body-mark views gets text. The text
        // is only set on a match and never cleared here, so a mark from an earlier run with
        // another bodyBranch stays.
        if (branchSi.equals(bodyBranch)) {
            bodyMarkSi.setText("\u8eab");
            highlight(bodyMarkSi);
        }
        String nameWu = ZiweiCalc.palaceName(lifeBranch, branchWu);
        palaceNameWu.setText(nameWu);
        if (nameWu.equals(targetPalace)) {
            targetBranch = branchWu;
        }
        String rangeWu = ziweiCalc.daXianRange(juName, this.forward, nameWu);
        ageRangeWu.setText(rangeWu);
        markPalace(nameWu, branchWu);
        addDaXian(new DaXian(stemWu, branchWu, baseYear, rangeWu));
        if (branchWu.equals(bodyBranch)) {
            bodyMarkWu.setText("\u8eab");
            highlight(bodyMarkWu);
        }
        String nameWei = ZiweiCalc.palaceName(lifeBranch, branchWei);
        palaceNameWei.setText(nameWei);
        if (nameWei.equals(targetPalace)) {
            targetBranch = branchWei;
        }
        String rangeWei = ziweiCalc.daXianRange(juName, this.forward, nameWei);
        ageRangeWei.setText(rangeWei);
        markPalace(nameWei, branchWei);
        addDaXian(new DaXian(stemWei, branchWei, baseYear, rangeWei));
        if (branchWei.equals(bodyBranch)) {
            bodyMarkWei.setText("\u8eab");
            highlight(bodyMarkWei);
        }
        String nameShen = ZiweiCalc.palaceName(lifeBranch, branchShen);
        palaceNameShen.setText(nameShen);
        if (nameShen.equals(targetPalace)) {
            targetBranch = branchShen;
        }
        String rangeShen = ziweiCalc.daXianRange(juName, this.forward, nameShen);
        ageRangeShen.setText(rangeShen);
        markPalace(nameShen, branchShen);
        addDaXian(new DaXian(stemShen, branchShen, baseYear, rangeShen));
        if (branchShen.equals(bodyBranch)) {
            bodyMarkShen.setText("\u8eab");
            highlight(bodyMarkShen);
        }
        String nameChen = ZiweiCalc.palaceName(lifeBranch, branchChen);
        palaceNameChen.setText(nameChen);
        if (nameChen.equals(targetPalace)) {
            targetBranch = branchChen;
        }
        String rangeChen = ziweiCalc.daXianRange(juName, this.forward, nameChen);
        ageRangeChen.setText(rangeChen);
        markPalace(nameChen, branchChen);
        addDaXian(new DaXian(stemChen, branchChen, baseYear, rangeChen));
        if (branchChen.equals(bodyBranch)) {
            bodyMarkChen.setText("\u8eab");
            highlight(bodyMarkChen);
        }
        String nameYou = ZiweiCalc.palaceName(lifeBranch, branchYou);
        palaceNameYou.setText(nameYou);
        if (nameYou.equals(targetPalace)) {
            targetBranch = branchYou;
        }
        String rangeYou = ziweiCalc.daXianRange(juName, this.forward, nameYou);
        ageRangeYou.setText(rangeYou);
        markPalace(nameYou, branchYou);
        addDaXian(new DaXian(stemYou, branchYou, baseYear, rangeYou));
        if (branchYou.equals(bodyBranch)) {
            bodyMarkYou.setText("\u8eab");
            highlight(bodyMarkYou);
        }
        // Mao follows the same steps as Si: name, target check, range, markPalace, DaXian and body
        // mark, in that order.
        String nameMao = ZiweiCalc.palaceName(lifeBranch, branchMao);
        palaceNameMao.setText(nameMao);
        if (nameMao.equals(targetPalace)) {
            targetBranch = branchMao;
        }
        String rangeMao = ziweiCalc.daXianRange(juName, this.forward, nameMao);
        ageRangeMao.setText(rangeMao);
        markPalace(nameMao, branchMao);
        addDaXian(new DaXian(stemMao, branchMao, baseYear, rangeMao));
        if (branchMao.equals(bodyBranch)) {
            bodyMarkMao.setText("\u8eab");
            highlight(bodyMarkMao);
        }
        String nameXu = ZiweiCalc.palaceName(lifeBranch, branchXu);
        palaceNameXu.setText(nameXu);
        if (nameXu.equals(targetPalace)) {
            targetBranch = branchXu;
        }
        String rangeXu = ziweiCalc.daXianRange(juName, this.forward, nameXu);
        ageRangeXu.setText(rangeXu);
        markPalace(nameXu, branchXu);
        addDaXian(new DaXian(stemXu, branchXu, baseYear, rangeXu));
        if (branchXu.equals(bodyBranch)) {
            bodyMarkXu.setText("\u8eab");
            highlight(bodyMarkXu);
        }
        String nameYin = ZiweiCalc.palaceName(lifeBranch, branchYin);
        palaceNameYin.setText(nameYin);
        if (nameYin.equals(targetPalace)) {
            targetBranch = branchYin;
        }
        String rangeYin = ziweiCalc.daXianRange(juName, this.forward, nameYin);
        ageRangeYin.setText(rangeYin);
        markPalace(nameYin, branchYin);
        addDaXian(new DaXian(stemYin, branchYin, baseYear, rangeYin));
        if (branchYin.equals(bodyBranch)) {
            bodyMarkYin.setText("\u8eab");
            highlight(bodyMarkYin);
        }
        String nameChou = ZiweiCalc.palaceName(lifeBranch, branchChou);
        palaceNameChou.setText(nameChou);
        if (nameChou.equals(targetPalace)) {
            targetBranch = branchChou;
        }
        String rangeChou = ziweiCalc.daXianRange(juName, this.forward, nameChou);
        ageRangeChou.setText(rangeChou);
        markPalace(nameChou, branchChou);
        addDaXian(new DaXian(stemChou, branchChou, baseYear, rangeChou));
        if (branchChou.equals(bodyBranch)) {
            bodyMarkChou.setText("\u8eab");
            highlight(bodyMarkChou);
        }
        String nameZi = ZiweiCalc.palaceName(lifeBranch, branchZi);
        palaceNameZi.setText(nameZi);
        if (nameZi.equals(targetPalace)) {
            targetBranch = branchZi;
        }
        String rangeZi = ziweiCalc.daXianRange(juName, this.forward, nameZi);
        ageRangeZi.setText(rangeZi);
        markPalace(nameZi, branchZi);
        addDaXian(new DaXian(stemZi, branchZi, baseYear, rangeZi));
        if (branchZi.equals(bodyBranch)) {
            bodyMarkZi.setText("\u8eab");
            highlight(bodyMarkZi);
        }
        String nameHai = ZiweiCalc.palaceName(lifeBranch, branchHai);
        palaceNameHai.setText(nameHai);
        if (nameHai.equals(targetPalace)) {
            targetBranch = branchHai;
        }
        // Hai is the last palace, so its DaXian is the twelfth passed to addDaXian on each run.
        // Running fillPalaces again passes twelve more.
        String rangeHai = ziweiCalc.daXianRange(juName, this.forward, nameHai);
        ageRangeHai.setText(rangeHai);
        markPalace(nameHai, branchHai);
        addDaXian(new DaXian(stemHai, branchHai, baseYear, rangeHai));
        if (branchHai.equals(bodyBranch)) {
            bodyMarkHai.setText("\u8eab");
            highlight(bodyMarkHai);
        }
    }
}
