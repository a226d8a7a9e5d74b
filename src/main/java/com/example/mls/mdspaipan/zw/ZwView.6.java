/*
 * Builds the Zi Wei chart screen from the birth data held in the static fields of ChartInput and
 * PanModeSettings. It writes the solar, lunar and true-solar-time header lines and a bazi string
 * coloured by five-element spans, plus a luck footer. It then looks up every per-palace TextView
 * and layout by id and attaches a click listener to each of the twelve palace cells. The remaining
 * work is delegated, in a fixed order, to class methods that compute the pillars and fill, style
 * and frame the palaces. initViews reads the fromBz and bzLuck fields and writes many others, so
 * those two must be set before it runs.
 */
package com.example.mls.mdspaipan.zw;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mls.mdspaipan.R;

import app.ChartRecord;
import app.data.ChartInput;
import app.ganzhi.GanZhiUtil;
import app.settings.AppSettings;
import app.util.UiHelper;
import app.ziwei.ChenPalaceClickListener;
import app.ziwei.ChouPalaceClickListener;
import app.ziwei.FontSetClickListener;
import app.ziwei.HaiPalaceClickListener;
import app.ziwei.MaoPalaceClickListener;
import app.ziwei.OrgSetClickListener;
import app.ziwei.PalaceCalculator;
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
import java.util.ArrayList;

/**
 * Activity that owns every view reference of the chart screen and the chart state derived from
 * ChartInput, so the palace click listeners, which receive this instance, can reach the fields and
 * views that initViews fills.
 */
public class ZwView extends Activity {
    /**
     * Palace entries; initViews replaces this with a new empty list on every call, so anything
     * added before the call is discarded.
     */
    public ArrayList<PalaceItem> items;
    public ChartRecord record;
    /**
     * When non-empty, this text is shown as-is in the luck footer and the footer is not built from
     * calendarData.
     */
    public String bzLuck = "";
    public boolean optionFlag = false;
    public ChartHelper chartHelper = null;
    public RelativeLayout processBar = null;
    public ImageView arrowView = null;
    public PalaceCalculator palaceCalculator = null;
    public TextView headerText = null;
    public TextView subtitleText = null;
    /**
     * When true, initViews hides the show-bazi button, so it must be set before initViews is
     * called.
     */
    public boolean fromBz = false;
    /**
     * Branch characters kept as strings, each field holding the single earthly-branch character it
     * is initialised with.
     */
    public String wuBranch = "午";
    public String branchLabel03 = "未";
    public String branchLabel04 = "申";
    public String branchChen = "辰";
    public String maoBranch = "卯";
    public String branchLabel08 = "戌";
    public String yinBranch = "寅";
    public String chouBranch = "丑";
    public String ziBranch = "子";
    public String haiBranch = "亥";
    public String infoText1 = "";
    public String infoText2 = "";
    public String infoText3 = "";
    public String infoText4 = "";
    public String infoText5 = "";
    public String infoText6 = "";
    public String infoText7 = "";
    public String infoText8 = "";
    public String infoText9 = "";
    public String infoText10 = "";
    /**
     * Star-row layouts, one pair (upper and "below") per palace cell; their id suffixes skip 5, 6,
     * 9 and 10, leaving twelve ids that match the twelve palace cells.
     */
    public LinearLayout xing_ll_0 = null;
    public LinearLayout xing_ll_1 = null;
    public LinearLayout xing_ll_2 = null;
    public LinearLayout xing_ll_3 = null;
    public LinearLayout xing_ll_4 = null;
    public LinearLayout xing_ll_7 = null;
    public LinearLayout xing_ll_8 = null;
    public LinearLayout xing_ll_11 = null;
    public LinearLayout xing_ll_12 = null;
    public LinearLayout xing_ll_13 = null;
    public LinearLayout xing_ll_14 = null;
    public LinearLayout xing_ll_15 = null;
    public LinearLayout xing_ll_below0 = null;
    public LinearLayout xing_ll_below1 = null;
    public LinearLayout xing_ll_below2 = null;
    public LinearLayout xing_ll_below3 = null;
    public LinearLayout xing_ll_below4 = null;
    public LinearLayout xing_ll_below7 = null;
    public LinearLayout xing_ll_below8 = null;
    public LinearLayout xing_ll_below11 = null;
    public LinearLayout xing_ll_below12 = null;
    public LinearLayout xing_ll_below13 = null;
    public LinearLayout xing_ll_below14 = null;
    public LinearLayout xing_ll_below15 = null;
    public TextView fontTextSlot5 = null;
    public TextView fontTextSlot6 = null;
    public TextView fontTextSlot7 = null;
    public TextView fontTextSlot8 = null;
    /**
     * The per-palace TextView groups below follow the same twelve id suffixes (0 to 4, 7, 8, 11 to
     * 15), so index k in one group and index k in another belong to the same palace cell.
     */
    public TextView dxNameText = null;
    public TextView cycleLabel0 = null;
    public TextView fontTextSlot11 = null;
    public TextView fontTextSlot12 = null;
    public TextView fontTextSlot13 = null;
    public TextView fontTextSlot14 = null;
    public TextView fontTextSlot15 = null;
    public TextView fontTextSlot16 = null;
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
    public TextView fontTextSlot41 = null;
    public TextView fontTextSlot42 = null;
    public TextView fontTextSlot43 = null;
    public TextView fontTextSlot44 = null;
    public TextView fontTextSlot45 = null;
    public TextView fontTextSlot46 = null;
    public TextView fontTextSlot47 = null;
    public TextView fontTextSlot48 = null;
    public TextView ageLabel = null;
    public TextView dayText = null;
    public TextView fontTextSlot51 = null;
    public TextView fontTextSlot52 = null;
    public String noteText = "";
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
    public TextView gongShengongTv0 = null;
    public TextView gongShengongTv1 = null;
    public TextView gongShengongTv2 = null;
    public TextView gongShengongTv3 = null;
    public TextView gongShengongTv4 = null;
    public TextView gongShengongTv7 = null;
    public TextView gongShengongTv8 = null;
    public TextView gongShengongTv11 = null;
    public TextView gongShengongTv12 = null;
    public TextView gongShengongTv13 = null;
    public TextView gongShengongTv14 = null;
    public TextView gongShengongTv15 = null;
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
    public TextView dxCell0 = null;
    public TextView dxCell1 = null;
    public TextView dxCell2 = null;
    public TextView dxCell3 = null;
    public TextView dxCell4 = null;
    public TextView dxCell5 = null;
    public TextView dxCell6 = null;
    public TextView dxCell8 = null;
    public TextView dxCell9 = null;
    public TextView dxCell10 = null;
    public TextView dxCell11 = null;
    public TextView branchText = null;

    /**
     * Wires the whole chart screen in one pass: fresh lists, header buttons, chart mode, date
     * lines, bazi, luck footer, view lookups, click listeners, then the fill and style methods.
     * Every findViewById returns null unless the content view holding these ids was set
     * beforehand. The final calls depend on the palace views and on dayBranch already being
     * assigned earlier in this method.
     */
    public final void initViews() {
        // All working lists are recreated here, so a second call starts from empty lists rather
        // than appending to earlier chart data.
        ageRanges = new ArrayList<>();
        items = new ArrayList<>();
        itemList1 = new ArrayList<>();
        itemList2 = new ArrayList<>();
        itemList3 = new ArrayList<>();
        itemList4 = new ArrayList<>();
        itemList5 = new ArrayList<>();
        itemList6 = new ArrayList<>();
        itemList7 = new ArrayList<>();
        itemList8 = new ArrayList<>();
        itemList9 = new ArrayList<>();
        itemList10 = new ArrayList<>();
        itemList11 = new ArrayList<>();
        itemList12 = new ArrayList<>();
        itemList13 = new ArrayList<>();
        itemList14 = new ArrayList<>();
        itemList15 = new ArrayList<>();
        itemList16 = new ArrayList<>();
        itemList17 = new ArrayList<>();
        palaceNameRows6 = new ArrayList<>();
        palaceNameRows7 = new ArrayList<>();
        palaceNameRows8 = new ArrayList<>();
        palaceNameRows9 = new ArrayList<>();
        palaceNameRows10 = new ArrayList<>();
        palaceNameRows11 = new ArrayList<>();
        palaceNameRows12 = new ArrayList<>();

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
        fontTextSlot125 = (TextView) findViewById(R.id.srg_view_pp_set_tv);
        fontTextSlot126 = (TextView) findViewById(R.id.srg_view_pp_set_org_tv);
        fontTextSlot127 = (TextView) findViewById(R.id.srg_view_pp_set_font_tv);
        fontTextSlot129 = (TextView) findViewById(R.id.srg_view_showbz_tv);
        fontTextSlot130 = (TextView) findViewById(R.id.srg_view_showsc_tv);
        // Any one of the three remark modes relabels the show button as "[备注]"; otherwise it keeps
        // the label from the layout.
        if (ChartInput.remarkMode1 || ChartInput.remarkMode2 || ChartInput.remarkMode3) {
            fontTextSlot130.setText("[备注]");
        }

        if (fromBz) {
            fontTextSlot129.setVisibility(View.GONE);
        }

        // Each settings listener receives this activity, so it can read and change the fields of
        // this screen.
        fontTextSlot125.setOnClickListener(new PanSetClickListener(this));
        fontTextSlot126.setOnClickListener(new OrgSetClickListener(this));
        fontTextSlot127.setOnClickListener(new FontSetClickListener(this));
        fontTextSlot129.setOnClickListener(new ShowBaziClickListener(this));
        fontTextSlot130.setOnClickListener(new ShowScClickListener(this));

        // Defaults taken from the true-solar-time lunar date and time index; the jieqi branch
        // below overwrites dayOfMonth and lunarDay2 with jieqi-based values.
        birthYear = ChartInput.trueLunarYear;
        dayOfMonth = ChartInput.trueLunarMonth;
        lunarDay2 = ChartInput.trueLunarDay;
        startAge = ChartInput.timeIndex;

        // Mode and direction are read from stored settings each time, so a changed setting takes
        // effect on the next initViews.
        sideTextL5 = PanModeSettings.getPanMode(this);
        direction = PanModeSettings.getDirection(this);
        // Only the exact value "jq_pp" selects jieqi charting; "nl_pp", any other string, or an
        // unset value falls through to setupLunarChart.
        if (sideTextL5.equals("nl_pp") || !sideTextL5.equals("jq_pp")) {
            setupLunarChart();
        } else {
            // 节气排盘：按年干、节气月与时支重新起命宫、身宫
            birthStem = (birthPillar = ChartInput.yearPillar).substring(0, 1);
            birthBranch = birthPillar.substring(1, 2);
            ChartInput.hourPillar.substring(0, 1);
            monthBranch = ChartInput.hourPillar.substring(1, 2);
            // In jieqi mode the month number used to place the palaces is the jieqi month, not the
            // lunar month.
            dayOfMonth = PanModeSettings.jieqiMonth;
            // Days after the jieqi are capped at 30 in the shared PanModeSettings field itself,
            // for example 32 becomes 30, so later readers such as the header line also see 30.
            if (PanModeSettings.dayAfterJieqi > 30) {
                PanModeSettings.dayAfterJieqi = 30;
            }
            lunarDay2 = PanModeSettings.dayAfterJieqi;

            // The result is expected as a stem-branch pair; mingStem and dayBranch are only
            // updated when it is non-null and exactly two characters, otherwise they keep their
            // previous values.
            mingPillar = PalaceCalculator.mingPalace(birthStem, dayOfMonth, monthBranch);
            if (mingPillar != null && mingPillar.length() == 2) {
                mingStem = mingPillar.substring(0, 1);
                dayBranch = mingPillar.substring(1, 2);
            }

            // Same guard as above: hourBranch takes the branch of the two-character result and is
            // left unchanged on null or a result of any other length.
            shenPillar = PalaceCalculator.shenPalace(birthStem, dayOfMonth, monthBranch);
            if (shenPillar != null && shenPillar.length() == 2) {
                shenPillar.substring(0, 1);
                hourBranch = shenPillar.substring(1, 2);
            }
        }

        fontTextSlot131 = (TextView) findViewById(R.id.srg_view_bothtime_tv);
        // 真太阳时
        fontTextSlot132 = (TextView) findViewById(R.id.srg_view_bothtime_realtime_tv);
        // 八字显示的地方
        fontTextSlot133 = (TextView) findViewById(R.id.srg_view_bz_tv);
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
        StringBuilder poStringBuilder;
        // The lunar line adds the hour branch (character 1 of hourPillar) followed by "时" only
        // when the birth time is known.
        if (!ChartInput.timeUnknown) {
            poStringBuilder = UiHelper.newBuilder("农历");
            poStringBuilder.append(ChartInput.lunarYear);
            poStringBuilder.append(yearSuffix);
            poStringBuilder.append(ChartInput.lunarMonth);
            poStringBuilder.append("月");
            poStringBuilder.append(ChartInput.lunarDay);
            poStringBuilder.append(",");
            UiHelper.appendSubstringAndString(ChartInput.hourPillar, 1, 2, poStringBuilder, "时");
        } else {
            poStringBuilder = UiHelper.newBuilder("农历");
            poStringBuilder.append(ChartInput.lunarYear);
            poStringBuilder.append(yearSuffix);
            poStringBuilder.append(ChartInput.lunarMonth);
            poStringBuilder.append("月");
            poStringBuilder.append(ChartInput.lunarDay);
        }
        // The solar and lunar lines are joined by a newline, and the lunar line is also kept in
        // lunarDateText as a side effect of this assignment.
        String timeTip = UiHelper.concatThree(solarText, "\n", lunarDateText = poStringBuilder.toString());
        // In jieqi mode a third line is added, for example "<jieqi name>(3月)后第5日", using the
        // already clamped day count.
        fontTextSlot131.setText(sideTextL5.equals("jq_pp")
                ? UiHelper.appendIntAndString(UiHelper.buildTwo(timeTip, "\n").append(PanModeSettings.jieqiName).append("(")
                .append(PanModeSettings.jieqiMonth).append("月)后第"), PanModeSettings.dayAfterJieqi, "日")
                : timeTip);

        // The true-solar-time line starts hidden and becomes visible only when
        // ChartInput.useTrueSolarTime is set.
        fontTextSlot132.setVisibility(View.GONE);
        if (ChartInput.useTrueSolarTime) {
            fontTextSlot132.setVisibility(View.VISIBLE);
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
                StringBuilder energyTimeStringBuilder = UiHelper.buildTwo(currentDataTime, "(东经");
                energyTimeStringBuilder.append(ChartInput.longitude);
                energyTimeStringBuilder.append(")");
                currentDataTime = energyTimeStringBuilder.toString();
            } else {
                currentDataTime = UiHelper.appendTwo(UiHelper.buildTwo(currentDataTime, "(").append(ChartInput.province),
                        ChartInput.city, ")");
                if (ChartInput.city.length() < 1 && AppSettings.jingDu && ChartInput.longitudeText.length() > 0) {
                    StringBuilder jingxianStringBuilder = UiHelper.buildTwo(currentDataTime, " 东经");
                    jingxianStringBuilder.append(ChartInput.longitudeText);
                    currentDataTime = jingxianStringBuilder.toString();
                }
            }
            fontTextSlot132.setText(currentDataTime);
        }

        // Stays empty unless the footer is built from calendarData below; an empty value hides the
        // footer.
        String wangBaString3 = "";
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
        String outTextSl37 = UiHelper.newBuilder(branchLine).append(gender == 1 ? "  乾" : "  坤").toString();

        /*** 生成一个带五行颜色的八字字符串 ***/
        SpannableStringBuilder spannablebuilder = new SpannableStringBuilder(outTextSl37);
        // One colour span per pillar character, chosen from the five-element result of GanZhiUtil
        // for that stem or branch.
        ForegroundColorSpan yearGanColor = buildElementSpan(GanZhiUtil.stemElement(ChartInput.yearPillar.substring(0, 1)));
        ForegroundColorSpan yearZhiColor = buildElementSpan(GanZhiUtil.branchElement(ChartInput.yearPillar.substring(1, 2)));
        ForegroundColorSpan monthGanColor = buildElementSpan(GanZhiUtil.stemElement(ChartInput.monthPillar.substring(0, 1)));
        ForegroundColorSpan monthZhiColor = buildElementSpan(GanZhiUtil.branchElement(ChartInput.monthPillar.substring(1, 2)));
        ForegroundColorSpan timeGanColor = buildElementSpan(GanZhiUtil.stemElement(ChartInput.dayPillar.substring(0, 1)));
        ForegroundColorSpan timeZhiColor = buildElementSpan(GanZhiUtil.branchElement(ChartInput.dayPillar.substring(1, 2)));
        ForegroundColorSpan dayGanColor = buildElementSpan(GanZhiUtil.stemElement(ChartInput.hourPillar.substring(0, 1)));
        ForegroundColorSpan dayZhiColor = buildElementSpan(GanZhiUtil.branchElement(ChartInput.hourPillar.substring(1, 2)));

        // The offsets assume one UTF-16 unit per character and two-space separators: stems sit at
        // 0, 3, 6 and 9, the newline at 10, and branches at 11, 14, 17 and 20; changing the
        // separators means changing these offsets too.
        spannablebuilder.setSpan(yearGanColor, 0, 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannablebuilder.setSpan(monthGanColor, 3, 4,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannablebuilder.setSpan(timeGanColor, 6, 7,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannablebuilder.setSpan(dayGanColor, 9, 10,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannablebuilder.setSpan(yearZhiColor, 11, 12,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannablebuilder.setSpan(monthZhiColor, 14, 15,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannablebuilder.setSpan(timeZhiColor, 17, 18,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannablebuilder.setSpan(dayZhiColor, 20, 21,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // 设置八字显示的地方
        fontTextSlot133.setText(spannablebuilder);

        // 设置大运信息
        if (bzLuck != null && bzLuck.length() >= 1) {
            footerView.setText(bzLuck);
        } else {
            if (calendarData != null) {
                int nayinInt = 0;
                String cangGuStr = "";
                String zhiStr = "";
                // Uses at most eight luck entries, starting at index 1, so entry 0 is never shown;
                // the loop stops at whichever comes first, the list end or i = 8.
                for (int i = 1; i < calendarData.luckList.size() && i <= 8; i++) {
                    // The starting age printed at the top comes from entry 1 only.
                    if (i == 1) {
                        nayinInt = calendarData.luckList.get(i).age;
                    }
                    String ganZhiStr = calendarData.luckList.get(i).ganZhi;
                    // Each pass adds that entry's stem to one line and its branch to the other,
                    // each followed by a space; trim then removes the trailing space.
                    cangGuStr = UiHelper.appendSubstringAndStringToString(ganZhiStr, 0, 1, UiHelper.newBuilder(cangGuStr), " ");
                    zhiStr = UiHelper.appendSubstringAndStringToString(ganZhiStr, 1, 2, UiHelper.newBuilder(zhiStr), " ");
                }
                String ganLine = cangGuStr.trim();
                String zhiLine = zhiStr.trim();
                // Footer format is "age\nstems\nbranches"; with one or fewer list entries the loop
                // is skipped and the text is "0" followed by two empty lines, which is still
                // non-empty and therefore shown.
                wangBaString3 = UiHelper.appendTwo(new StringBuilder().append("").append(nayinInt).append("\n")
                        .append("").append(ganLine), "\n", zhiLine);
            }

            // The footer is hidden only when calendarData is null, because any built text contains
            // at least the age and two newlines.
            if (wangBaString3.length() > 0) {
                footerView.setText(wangBaString3);
            } else {
                footerView.setVisibility(View.GONE);
            }
        }

        fontTextSlot128 = (TextView) findViewById(R.id.srg_view_pp_note_tv);
        // The note reads "节气排盘" in jieqi mode; otherwise a leap lunar month turns it red with a
        // reminder, and a non-leap month shows "农历排盘".
        if (sideTextL5.equals("jq_pp")) {
            fontTextSlot128.setText("节气排盘");
        } else {
            String noteTip;
            if (ChartInput.leapMonth) {
                fontTextSlot128.setTextColor(Color.rgb(254, 2, 1));
                noteTip = "农历月闰，注意设置";
            } else {
                noteTip = "农历排盘";
            }
            fontTextSlot128.setText(noteTip);
        }

        // 中间的三方四正示意图
        sanFangShape = (SanFangSiZhengShape) findViewById(R.id.seg_gong_sfsz_view);
        headerText = (TextView) findViewById(R.id.zwsrg_view_title_title);

        /*******************
         * 各个宫的名称
         ***************************/
        fontTextSlot5 = (TextView) findViewById(R.id.seg_gong_name_tv_0);
        fontTextSlot6 = (TextView) findViewById(R.id.seg_gong_name_tv_1);
        fontTextSlot7 = (TextView) findViewById(R.id.seg_gong_name_tv_2);
        fontTextSlot8 = (TextView) findViewById(R.id.seg_gong_name_tv_3);
        dxNameText = (TextView) findViewById(R.id.seg_gong_name_tv_4);
        cycleLabel0 = (TextView) findViewById(R.id.seg_gong_name_tv_7);
        fontTextSlot11 = (TextView) findViewById(R.id.seg_gong_name_tv_8);
        fontTextSlot12 = (TextView) findViewById(R.id.seg_gong_name_tv_11);
        fontTextSlot13 = (TextView) findViewById(R.id.seg_gong_name_tv_12);
        fontTextSlot14 = (TextView) findViewById(R.id.seg_gong_name_tv_13);
        fontTextSlot15 = (TextView) findViewById(R.id.seg_gong_name_tv_14);
        fontTextSlot16 = (TextView) findViewById(R.id.seg_gong_name_tv_15);

        /*******************
         * 大限
         **************************/
        cycleLabel1 = (TextView) findViewById(R.id.seg_gong_dx_tv_0);
        cycleLabel2 = (TextView) findViewById(R.id.seg_gong_dx_tv_1);
        cycleLabel3 = (TextView) findViewById(R.id.seg_gong_dx_tv_2);
        cycleLabel4 = (TextView) findViewById(R.id.seg_gong_dx_tv_3);
        cycleLabel5 = (TextView) findViewById(R.id.seg_gong_dx_tv_4);
        cycleLabel6 = (TextView) findViewById(R.id.seg_gong_dx_tv_7);
        cycleLabel7 = (TextView) findViewById(R.id.seg_gong_dx_tv_8);
        cycleLabel8 = (TextView) findViewById(R.id.seg_gong_dx_tv_11);
        cycleLabel9 = (TextView) findViewById(R.id.seg_gong_dx_tv_12);
        cycleLabel10 = (TextView) findViewById(R.id.seg_gong_dx_tv_13);
        cycleLabel11 = (TextView) findViewById(R.id.seg_gong_dx_tv_14);
        cycleLabel12 = (TextView) findViewById(R.id.seg_gong_dx_tv_15);

        /******************
         * 各个宫的地支
         **************************/
        fontTextSlot41 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_zhi_0);
        fontTextSlot42 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_zhi_1);
        fontTextSlot43 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_zhi_2);
        fontTextSlot44 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_zhi_3);
        fontTextSlot45 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_zhi_4);
        fontTextSlot46 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_zhi_7);
        fontTextSlot47 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_zhi_8);
        fontTextSlot48 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_zhi_11);
        ageLabel = (TextView) findViewById(R.id.seg_gong_dizhi_tv_zhi_12);
        dayText = (TextView) findViewById(R.id.seg_gong_dizhi_tv_zhi_13);
        fontTextSlot51 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_zhi_14);
        fontTextSlot52 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_zhi_15);

        /************
         * 各个宫的天干
         ******************************/
        fontTextSlot29 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_gan_0);
        fontTextSlot30 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_gan_1);
        fontTextSlot31 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_gan_2);
        fontTextSlot32 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_gan_3);
        fontTextSlot33 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_gan_4);
        fontTextSlot34 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_gan_7);
        fontTextSlot35 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_gan_8);
        fontTextSlot36 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_gan_11);
        fontTextSlot37 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_gan_12);
        fontTextSlot38 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_gan_13);
        fontTextSlot39 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_gan_14);
        fontTextSlot40 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_gan_15);

        /************ 各个宫的主星 ******************************/
        fontTextSlot53 = (TextView) findViewById(R.id.seg_gong_zs_tv_0);
        fontTextSlot54 = (TextView) findViewById(R.id.seg_gong_zs_tv_1);
        fontTextSlot55 = (TextView) findViewById(R.id.seg_gong_zs_tv_2);
        fontTextSlot56 = (TextView) findViewById(R.id.seg_gong_zs_tv_3);
        fontTextSlot57 = (TextView) findViewById(R.id.seg_gong_zs_tv_4);
        fontTextSlot58 = (TextView) findViewById(R.id.seg_gong_zs_tv_7);
        fontTextSlot59 = (TextView) findViewById(R.id.seg_gong_zs_tv_8);
        fontTextSlot60 = (TextView) findViewById(R.id.seg_gong_zs_tv_11);
        fontTextSlot61 = (TextView) findViewById(R.id.seg_gong_zs_tv_12);
        fontTextSlot62 = (TextView) findViewById(R.id.seg_gong_zs_tv_13);
        fontTextSlot63 = (TextView) findViewById(R.id.seg_gong_zs_tv_14);
        fontTextSlot64 = (TextView) findViewById(R.id.seg_gong_zs_tv_15);

        // Views for the 身宫 (body palace) marker, one per cell index.
        gongShengongTv0 = (TextView) findViewById(R.id.seg_gong_shengong_tv_0);
        gongShengongTv1 = (TextView) findViewById(R.id.seg_gong_shengong_tv_1);
        gongShengongTv2 = (TextView) findViewById(R.id.seg_gong_shengong_tv_2);
        gongShengongTv3 = (TextView) findViewById(R.id.seg_gong_shengong_tv_3);
        gongShengongTv4 = (TextView) findViewById(R.id.seg_gong_shengong_tv_4);
        gongShengongTv7 = (TextView) findViewById(R.id.seg_gong_shengong_tv_7);
        gongShengongTv8 = (TextView) findViewById(R.id.seg_gong_shengong_tv_8);
        gongShengongTv11 = (TextView) findViewById(R.id.seg_gong_shengong_tv_11);
        gongShengongTv12 = (TextView) findViewById(R.id.seg_gong_shengong_tv_12);
        gongShengongTv13 = (TextView) findViewById(R.id.seg_gong_shengong_tv_13);
        gongShengongTv14 = (TextView) findViewById(R.id.seg_gong_shengong_tv_14);
        gongShengongTv15 = (TextView) findViewById(R.id.seg_gong_shengong_tv_15);

        // Views for the 神煞 (shensha) stars, one per cell index.
        fontTextSlot65 = (TextView) findViewById(R.id.seg_gong_shensha_tv_0);
        fontTextSlot66 = (TextView) findViewById(R.id.seg_gong_shensha_tv_1);
        fontTextSlot67 = (TextView) findViewById(R.id.seg_gong_shensha_tv_2);
        fontTextSlot68 = (TextView) findViewById(R.id.seg_gong_shensha_tv_3);
        fontTextSlot69 = (TextView) findViewById(R.id.seg_gong_shensha_tv_4);
        fontTextSlot70 = (TextView) findViewById(R.id.seg_gong_shensha_tv_7);
        fontTextSlot71 = (TextView) findViewById(R.id.seg_gong_shensha_tv_8);
        fontTextSlot72 = (TextView) findViewById(R.id.seg_gong_shensha_tv_11);
        fontTextSlot73 = (TextView) findViewById(R.id.seg_gong_shensha_tv_12);
        fontTextSlot74 = (TextView) findViewById(R.id.seg_gong_shensha_tv_13);
        fontTextSlot75 = (TextView) findViewById(R.id.seg_gong_shensha_tv_14);
        fontTextSlot76 = (TextView) findViewById(R.id.seg_gong_shensha_tv_15);

        /************ 各个宫的博士十二神 *****************************/
        fontTextSlot77 = (TextView) findViewById(R.id.seg_gong_bs_tv_0);
        fontTextSlot78 = (TextView) findViewById(R.id.seg_gong_bs_tv_1);
        fontTextSlot79 = (TextView) findViewById(R.id.seg_gong_bs_tv_2);
        fontTextSlot80 = (TextView) findViewById(R.id.seg_gong_bs_tv_3);
        fontTextSlot81 = (TextView) findViewById(R.id.seg_gong_bs_tv_4);
        fontTextSlot82 = (TextView) findViewById(R.id.seg_gong_bs_tv_7);
        fontTextSlot83 = (TextView) findViewById(R.id.seg_gong_bs_tv_8);
        fontTextSlot84 = (TextView) findViewById(R.id.seg_gong_bs_tv_11);
        fontTextSlot85 = (TextView) findViewById(R.id.seg_gong_bs_tv_12);
        fontTextSlot86 = (TextView) findViewById(R.id.seg_gong_bs_tv_13);
        fontTextSlot87 = (TextView) findViewById(R.id.seg_gong_bs_tv_14);
        fontTextSlot88 = (TextView) findViewById(R.id.seg_gong_bs_tv_15);

        /************ 各个宫的大限宫 *****************************/
        dxCell0 = (TextView) findViewById(R.id.seg_gong_dxgong_tv_0);
        dxCell1 = (TextView) findViewById(R.id.seg_gong_dxgong_tv_1);
        dxCell2 = (TextView) findViewById(R.id.seg_gong_dxgong_tv_2);
        dxCell3 = (TextView) findViewById(R.id.seg_gong_dxgong_tv_3);
        dxCell4 = (TextView) findViewById(R.id.seg_gong_dxgong_tv_4);
        dxCell5 = (TextView) findViewById(R.id.seg_gong_dxgong_tv_7);
        dxCell6 = (TextView) findViewById(R.id.seg_gong_dxgong_tv_8);
        dxCell8 = (TextView) findViewById(R.id.seg_gong_dxgong_tv_11);
        dxCell9 = (TextView) findViewById(R.id.seg_gong_dxgong_tv_12);
        dxCell10 = (TextView) findViewById(R.id.seg_gong_dxgong_tv_13);
        dxCell11 = (TextView) findViewById(R.id.seg_gong_dxgong_tv_14);
        branchText = (TextView) findViewById(R.id.seg_gong_dxgong_tv_15);

        /************ 各个宫的流年宫 *****************************/
        fontTextSlot101 = (TextView) findViewById(R.id.seg_gong_lygong_tv_0);
        fontTextSlot102 = (TextView) findViewById(R.id.seg_gong_lygong_tv_1);
        fontTextSlot103 = (TextView) findViewById(R.id.seg_gong_lygong_tv_2);
        fontTextSlot104 = (TextView) findViewById(R.id.seg_gong_lygong_tv_3);
        fontTextSlot105 = (TextView) findViewById(R.id.seg_gong_lygong_tv_4);
        fontTextSlot106 = (TextView) findViewById(R.id.seg_gong_lygong_tv_7);
        fontTextSlot107 = (TextView) findViewById(R.id.seg_gong_lygong_tv_8);
        fontTextSlot108 = (TextView) findViewById(R.id.seg_gong_lygong_tv_11);
        fontTextSlot109 = (TextView) findViewById(R.id.seg_gong_lygong_tv_12);
        fontTextSlot110 = (TextView) findViewById(R.id.seg_gong_lygong_tv_13);
        fontTextSlot111 = (TextView) findViewById(R.id.seg_gong_lygong_tv_14);
        fontTextSlot112 = (TextView) findViewById(R.id.seg_gong_lygong_tv_15);

        // Views for the annual (liuyear) text, one per cell index; the last one, id suffix 15, is
        // held in centerText.
        cellText1 = (TextView) findViewById(R.id.seg_gong_liuyear_tv_0);
        cellText2 = (TextView) findViewById(R.id.seg_gong_liuyear_tv_1);
        cellText3 = (TextView) findViewById(R.id.seg_gong_liuyear_tv_2);
        cellText4 = (TextView) findViewById(R.id.seg_gong_liuyear_tv_3);
        cellText5 = (TextView) findViewById(R.id.seg_gong_liuyear_tv_4);
        cellText6 = (TextView) findViewById(R.id.seg_gong_liuyear_tv_7);
        cellText7 = (TextView) findViewById(R.id.seg_gong_liuyear_tv_8);
        cellText8 = (TextView) findViewById(R.id.seg_gong_liuyear_tv_11);
        cellText9 = (TextView) findViewById(R.id.seg_gong_liuyear_tv_12);
        cellText10 = (TextView) findViewById(R.id.seg_gong_liuyear_tv_13);
        cellText11 = (TextView) findViewById(R.id.seg_gong_liuyear_tv_14);
        centerText = (TextView) findViewById(R.id.seg_gong_liuyear_tv_15);

        // Field names and layout ids name different branches, for example cellHai holds
        // seg_gong_si_rl. The click listener below is chosen to match the id, not the field name,
        // so cellHai gets SiPalaceClickListener; keep that pairing when renaming anything.
        cellHai = (RelativeLayout) findViewById(R.id.seg_gong_si_rl);
        cellZi = (RelativeLayout) findViewById(R.id.seg_gong_wu_rl);
        cellChou = (RelativeLayout) findViewById(R.id.seg_gong_wei_rl);
        cellYin = (RelativeLayout) findViewById(R.id.seg_gong_shen_rl);
        cellMao = (RelativeLayout) findViewById(R.id.seg_gong_you_rl);
        cellChen = (RelativeLayout) findViewById(R.id.seg_gong_xu_rl);
        cellSi = (RelativeLayout) findViewById(R.id.seg_gong_hai_rl);
        cellWu = (RelativeLayout) findViewById(R.id.seg_gong_zi_rl);
        cellWei = (RelativeLayout) findViewById(R.id.seg_gong_chou_rl);
        cellShen = (RelativeLayout) findViewById(R.id.seg_gong_yin_rl);
        cellYou = (RelativeLayout) findViewById(R.id.seg_gong_mao_rl);
        cellXu = (RelativeLayout) findViewById(R.id.seg_gong_chen_rl);

        /************ 各宫点击事件 ************/
        cellHai.setOnClickListener(new SiPalaceClickListener(this));
        cellMao.setOnClickListener(new YouPalaceClickListener(this));
        cellWei.setOnClickListener(new ChouPalaceClickListener(this));
        cellYin.setOnClickListener(new ShenPalaceClickListener(this));
        cellWu.setOnClickListener(new ZiPalaceClickListener(this));
        cellXu.setOnClickListener(new ChenPalaceClickListener(this));
        cellSi.setOnClickListener(new HaiPalaceClickListener(this));
        cellYou.setOnClickListener(new MaoPalaceClickListener(this));
        cellChou.setOnClickListener(new WeiPalaceClickListener(this));
        cellShen.setOnClickListener(new YinPalaceClickListener(this));
        cellZi.setOnClickListener(new WuPalaceClickListener(this));
        cellChen.setOnClickListener(new XuPalaceClickListener(this));

        xing_ll_0 = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_0);
        xing_ll_1 = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_1);
        xing_ll_2 = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_2);
        xing_ll_3 = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_3);
        xing_ll_4 = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_4);
        xing_ll_7 = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_7);
        xing_ll_8 = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_8);
        xing_ll_11 = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_11);
        xing_ll_12 = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_12);
        xing_ll_13 = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_13);
        xing_ll_14 = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_14);
        xing_ll_15 = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_15);

        xing_ll_below0 = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_below0);
        xing_ll_below1 = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_below1);
        xing_ll_below2 = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_below2);
        xing_ll_below3 = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_below3);
        xing_ll_below4 = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_below4);
        xing_ll_below7 = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_below7);
        xing_ll_below8 = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_below8);
        xing_ll_below11 = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_below11);
        xing_ll_below12 = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_below12);
        xing_ll_below13 = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_below13);
        xing_ll_below14 = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_below14);
        xing_ll_below15 = (LinearLayout) findViewById(R.id.seg_gong_xing_ll_below15);

        // Only the jieqi mode changes the title; other modes keep the title from the layout.
        if (sideTextL5.equals("jq_pp")) {
            headerText.setText("八字排盘宝-紫微(节气)");
        }

        // Runs only after every view reference above is assigned and the chart mode has set the
        // month, day and palace branches, since these methods work on those fields.
        computePillars();
        bindPalaces();
        fillPalaces();
        bindMidPanel();
        bindZihuaViews();

        // Every one of the twelve palace cells gets the white frame after the palaces are filled;
        // _setCellRedFrames runs last in this method.
        styleWhiteFrame(cellHai);
        styleWhiteFrame(cellZi);
        styleWhiteFrame(cellChou);
        styleWhiteFrame(cellYin);
        styleWhiteFrame(cellMao);
        styleWhiteFrame(cellChen);
        styleWhiteFrame(cellSi);
        styleWhiteFrame(cellWu);
        styleWhiteFrame(cellWei);
        styleWhiteFrame(cellShen);
        styleWhiteFrame(cellYou);
        styleWhiteFrame(cellXu);

        SanFangSiZhengShape shape = sanFangShape;
        if (shape != null) {
            shape.setSanFang(dayBranch);
        }
        // dayBranch drives both the three-sides-four-squares figure and the header; in jieqi mode
        // it is the branch of the ming palace computed above.
        setHeader(dayBranch);
        updateAnnualMonthTab();
        PerformRootPlacement();
        doDuan();

        // The chart config is loaded into the shared ZwConfig.current only after the palaces are
        // built, and before adjustTextRadio and _setCellRedFrames run.
        ZwConfig.current = ZwConfig.load(this);
        adjustTextRadio(0);
        _setCellRedFrames();
    }
}
