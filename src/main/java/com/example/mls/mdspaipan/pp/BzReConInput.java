/*
 * Works backward from an eight-character chart (year, month, day and hour pillars, each a stem
 * plus a branch) to the solar dates that carry it. The user fills the pillars in one of two ways:
 * by tapping character buttons, which pickValue routes through a step cursor with stem-then-branch
 * and yin-yang checks, or by four pairs of spinners that write the fields through setGanAt and
 * setZhiAt. The run button checks the pillars against the GanZhiUtil month and hour tables. For
 * every year between minYear and maxYear that shares the year pillar, it takes the month's
 * solar-term range, walks it day by day with dayGanZhiAt, and turns the matching day and hour
 * branch into a CandidateTime. All state sits in activity fields shared by the listeners, and
 * dayGanZhiAt depends on referenceMillis, which the run button sets before any search; the matches
 * are shown in a list dialog.
 */
package com.example.mls.mdspaipan.pp;

import a.b.k.ChartComputation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mls.mdspaipan.R;

import app.sellatec.settings.QmSettings;
import lib.app.common.base.tools.ActivityHelper;
import lib.app.common.base.tools.GanZhiUtil;
import lib.app.common.base.tools.SolarTerm;
import lib.app.common.base.tools.SolarTermCalc;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * All input and search state lives in public fields of this activity. The static helpers
 * pickValue, setGanAt and setZhiAt take the activity instance and write into those fields instead
 * of returning values, so a listener only has to pass BzReConInput.this.
 */
public class BzReConInput extends Activity {

    public static int counter = 0;

    /**
     * Current stem of each pillar as one character. The spinner listeners write these through
     * setGanAt, and the run button overwrites all four from the text views in click mode or from
     * the spinner positions in select mode. The search reads them only after one of those two
     * paths has run.
     */
    public String yearGan = "甲";    //四柱干支输入
    public String monthGan = "甲";
    public String dayGan = "甲";
    public String hourGan = "甲";
    /**
     * Current branch of each pillar, filled by the same two paths as the stems. hourZhi is read
     * again deep in the search to choose the hour window and to label each result.
     */
    public String yearZhi = "子";
    public String monthZhi = "子";
    public String dayZhi = "子";
    public String hourZhi = "子";


    /**
     * Lookup for spinner positions: index i here must match item i of ganAdapter, because setGanAt
     * turns a raw spinner position into a stem through this array. Position 2 therefore yields 丙,
     * as long as onCreate adds the adapter items in this same order.
     */
    public String[] stems = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    /**
     * Same position contract for branches and zhiAdapter, with positions 0 to 11. Position 4
     * yields 辰 through setZhiAt.
     */
    public String[] branches = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

    /**
     * The two mode tokens are compared with equals against mode. updateModeViews also treats an
     * empty mode as click mode and replaces it with clickMode.
     */
    public String clickMode = "click";           //输入模式
    public String selectMode = "select";



    /**
     * Both adapters are created in onCreate and shared: every stem spinner uses ganAdapter and
     * every branch spinner uses zhiAdapter, so all four of each kind show the same list.
     */
    public ArrayAdapter<String> ganAdapter = null;
    public ArrayAdapter<String> zhiAdapter = null;


    /**
     * Set by the run button to the year-pillar index plus 1984, or to -1 when ganZhiIndex rejects
     * the pillar. The 60-year search starts from this value: an index of 10 gives 1994 and an
     * index of 37 gives 2021.
     */
    public int birthYear = 0;
    /**
     * Month number taken from the month branch through GanZhiUtil.monthOfZhi. It indexes the
     * month-pillar tables as monthNumber-1 and selects the solar-term pair in the search switch.
     * Only 1 to 12 produce a time range there.
     */
    public int birthMonth = 0;

    /**
     * Hour index from GanZhiUtil.hourIndexOfZhi, stored on each run that passes the earlier
     * checks. The window hours in the search are derived from hourZhi itself.
     */
    public int birthHour = 0;
    /**
     * 1 when the man radio is the checked item of the sex group, 0 for any other checked id. It
     * starts at 1 to agree with onCreate checking manRadio.
     */
    public int sex = 1;
    public EditText nameInput = null;


    public RadioButton manRadio = null;
    public RadioButton clickRadio = null;
    public RadioButton selectRadio = null;

    public LinearLayout clickLayout = null;
    public LinearLayout selectLayout = null;

    /**
     * Cursor of click-mode input, from 1 to 8. Odd values name the stems of year, month, day and
     * hour, and even values name their branches. pickValue advances it after an accepted tap, the
     * pillar text views set it directly, and refreshBackgrounds highlights the view it names.
     */
    public int step = 1;
    public TextView yearGanText = null;
    public TextView yearZhiText = null;
    public TextView monthGanText = null;
    public TextView monthZhiText = null;
    public TextView dayGanText = null;
    public TextView dayZhiText = null;
    public TextView hourGanText = null;
    public TextView hourZhiText = null;

    /**
     * Empty until updateModeViews first runs and turns it into clickMode. After that it holds
     * clickMode or selectMode, and the run button uses it to choose where the eight characters are
     * read from.
     */
    public String mode = "";

    /**
     * Separate copies of the stem and branch lists, read only by isHeavenlyStem and isEarthBranch
     * for membership tests. They are never indexed by a spinner position.
     */
    public String[] stemsCopy = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    public String[] branchesCopy = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};


    /**
     * Constructed and loaded once in onCreate. Only its paiPanType is read here, to preselect one
     * of the type radio buttons.
     */
    public QmSettings qmSettings = null;

    public Spinner editionSpinner=null;
    public EditText numberInput=null;
    public LinearLayout typeLayout=null;
    public RadioButton yangRadio=null;
    public RadioButton yangZhiRunRadio=null;
    public RadioButton yinRadio=null;
    public RadioButton numberRadio=null;



    /**
     * Inclusive bounds of the 60-year search. Candidate years run from the earliest year with the
     * same pillar that is not before minYear, in steps of 60, up to maxYear. With a pillar year of
     * 1984 the search visits 1804, 1864, 1924 and 1984.
     */
    public int maxYear=2029;                //八字反出年范围
    public int minYear=1801;




    /**
     * Solar-term bounds of the birth month for the year currently being tested. They are
     * overwritten on each pass of the year loop, and the day search, the last-day check and the
     * hour-window test all read them.
     */
    public long startMillis=0;
    public long endMillis=0;

    /**
     * baseDate is parsed in GMT on every run, and referenceMillis holds its epoch value.
     * dayGanZhiAt counts whole days from referenceMillis, so it has to be called only after the
     * run button has set it; before that, days would be counted from epoch 0.
     */
    public Date baseDate=null;
    public long referenceMillis=0;


    /**
     * Reset to false at the start of every run. It is set to true only when the hour pillar fails
     * for the entered day but matches position 0 of the next day's hour table. It then moves the 子
     * window to hour 23 and adds the (晚子时) suffix to every listed result.
     */
    public boolean lateZiHour = false;      //八字是否带晚子时


    /**
     * One matching solar date and time, holding the GMT fields of the computed instant. month is
     * 1-based, and minute defaults to 1, so a default candidate sits one minute past its hour.
     */
    public class CandidateTime{
        public int year=0;
        public int month=0;
        public int day=0;
        public int hour=0;
        public int minute=1;
    }


    /**
     * Cleared at the start of each search and filled with at most one candidate per 60-year cycle.
     * The results dialog is built from it in list order, earliest year first.
     */
    public List<CandidateTime> results=new ArrayList<CandidateTime>();






    /**
     * Wires the whole screen. It binds views, fills the two character adapters, and attaches
     * listeners for the spinners, pillar views, character buttons and mode radios, then calls
     * updateModeViews so click mode shows first. The run button listener holds the full
     * check-and-search, which reads the fields those other listeners write.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bz_re_con_input);
        // Cleared so that the updateModeViews call near the end of onCreate takes its click-mode
        // branch and sets mode to clickMode.
        mode="";

        new ActivityHelper(this);

        editionSpinner=(Spinner)findViewById(R.id.self_info_set_banmian_sp);
        numberInput=(EditText)findViewById(R.id.self_info_qm_input_num_et);
        numberInput.setVisibility(View.INVISIBLE);

        typeLayout=(LinearLayout)findViewById(R.id.self_info_qm_type_select_ll);    //排盘起局方式（阴阳遁）
        yangRadio=(RadioButton)findViewById(R.id.self_info_qm_type_yang_rb);
        yangZhiRunRadio=(RadioButton)findViewById(R.id.self_info_qm_type_yangzhirun_rb);
        yinRadio=(RadioButton)findViewById(R.id.self_info_qm_type_yin_rb);
        numberRadio=(RadioButton)findViewById(R.id.self_info_qm_type_number_rb);

        // The type section is hidden here, so the radio state restored from qmSettings below is
        // not shown on this screen.
        typeLayout.setVisibility(View.GONE);

        // qmSettings is null on a fresh activity, so it is built and loaded here, before
        // paiPanType is read below.
        if(qmSettings == null){
            qmSettings = new QmSettings(BzReConInput.this);
            qmSettings.load();
        }

        String[] editions = {"八字", "奇门", "紫微"};
        ArrayAdapter<String> editionAdapter = new ArrayAdapter<String>(BzReConInput.this,
                android.R.layout.simple_spinner_item, editions);

        editionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        editionSpinner.setAdapter(editionAdapter);

        editionSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });


        yangRadio.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ;               //阳
            }
        });

        yangZhiRunRadio.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ;               //阳置(闰)
            }
        });

        yinRadio.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ;               //阴
            }
        });

        numberRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ;               //指定局数
            }
        });

        // paiPanType 0 checks the yin radio, 1 the yang radio and 3 the yangZhiRun radio. Any
        // other value, 2 included, leaves the radios as the layout set them. Each branch checks
        // the radio first, so an already checked button is not set again.
        if(qmSettings != null){

            if(qmSettings.paiPanType==0){
                if(!yinRadio.isChecked())
                    yinRadio.setChecked(true);
            }
            else if(qmSettings.paiPanType==1){
                if(!yangRadio.isChecked())
                    yangRadio.setChecked(true);
            }
            else if(qmSettings.paiPanType==3){
                if(!yangZhiRunRadio.isChecked())
                    yangZhiRunRadio.setChecked(true);
            }
        }

        // Both adapters start empty and are filled by hand. Their item order must stay equal to
        // stems and branches, because the spinner listeners pass the raw position to setGanAt and
        // setZhiAt, which index those arrays.
        ganAdapter = new ArrayAdapter<String>(BzReConInput.this,
                android.R.layout.simple_spinner_item);
        zhiAdapter = new ArrayAdapter<String>(BzReConInput.this,
                android.R.layout.simple_spinner_item);

        ganAdapter.add("甲");
        ganAdapter.add("乙");
        ganAdapter.add("丙");
        ganAdapter.add("丁");
        ganAdapter.add("戊");
        ganAdapter.add("己");
        ganAdapter.add("庚");
        ganAdapter.add("辛");
        ganAdapter.add("壬");
        ganAdapter.add("癸");
        zhiAdapter.add("子");
        zhiAdapter.add("丑");
        zhiAdapter.add("寅");
        zhiAdapter.add("卯");
        zhiAdapter.add("辰");
        zhiAdapter.add("巳");
        zhiAdapter.add("午");
        zhiAdapter.add("未");
        zhiAdapter.add("申");
        zhiAdapter.add("酉");
        zhiAdapter.add("戌");
        zhiAdapter.add("亥");

        ganAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        zhiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        // Each of the four stem spinners uses ganAdapter and passes a fixed pillar slot to
        // setGanAt (0 year, 1 month, 2 day, 3 hour), so a selection writes straight into the
        // matching stem field.
        Spinner yearGanSpinner=(Spinner)findViewById(R.id.bz_recon_input_yearzhu_yeargan_spn);
        yearGanSpinner.setAdapter(ganAdapter);
        yearGanSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setGanAt(BzReConInput.this,position,0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        Spinner monthGanSpinner=(Spinner)findViewById(R.id.bz_recon_input_monthzhu_monthgan_spn);
        monthGanSpinner.setAdapter(ganAdapter);
        monthGanSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setGanAt(BzReConInput.this,position,1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Spinner dayGanSpinner=(Spinner)findViewById(R.id.bz_recon_input_dayzhu_daygan_spn);
        dayGanSpinner.setAdapter(ganAdapter);
        dayGanSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setGanAt(BzReConInput.this,position,2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Spinner hourGanSpinner=(Spinner)findViewById(R.id.bz_recon_input_timezhu_timegan_spn);
        hourGanSpinner.setAdapter(ganAdapter);
        hourGanSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setGanAt(BzReConInput.this,position,3);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The branch spinners follow the same pattern through setZhiAt with zhiAdapter. Slot
        // numbers again run 0 year, 1 month, 2 day, 3 hour.
        Spinner yearZhiSpinner=(Spinner)findViewById(R.id.bz_recon_input_yearzhu_yearzhi_spn);
        yearZhiSpinner.setAdapter(zhiAdapter);
        yearZhiSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setZhiAt(BzReConInput.this,position,0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        Spinner monthZhiSpinner=(Spinner)findViewById(R.id.bz_recon_input_monthzhu_monthzhi_spn);
        monthZhiSpinner.setAdapter(zhiAdapter);
        monthZhiSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setZhiAt(BzReConInput.this,position,1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Spinner dayZhiSpinner=(Spinner)findViewById(R.id.bz_recon_input_dayzhu_dayzhi_spn);
        dayZhiSpinner.setAdapter(zhiAdapter);
        dayZhiSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setZhiAt(BzReConInput.this,position,2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Spinner hourZhiSpinner=(Spinner)findViewById(R.id.bz_recon_input_timezhu_timezhi_spn);
        hourZhiSpinner.setAdapter(zhiAdapter);
        hourZhiSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setZhiAt(BzReConInput.this,position,3);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        clickLayout=(LinearLayout)findViewById(R.id.bz_recon_input_click_ll);
        // The eight pillar text views must be bound before refreshBackgrounds runs just below,
        // because it sets the background of each one.
        yearGanText=(TextView)findViewById(R.id.bz_recon_input_bj_yeargan_et);
        monthGanText=(TextView)findViewById(R.id.bz_recon_input_bj_monthgan_et);
        dayGanText=(TextView)findViewById(R.id.bz_recon_input_bj_daygan_et);
        hourGanText=(TextView)findViewById(R.id.bz_recon_input_bj_timegan_et);
        yearZhiText=(TextView)findViewById(R.id.bz_recon_input_bj_yearzhi_et);
        monthZhiText=(TextView)findViewById(R.id.bz_recon_input_bj_monthzhi_et);
        dayZhiText=(TextView)findViewById(R.id.bz_recon_input_bj_dayzhi_et);
        hourZhiText=(TextView)findViewById(R.id.bz_recon_input_bj_timezhi_et);
        TextView resetButton=(TextView)findViewById(R.id.bz_recon_input_click_reset_tv);

        // Paints the starting highlight: step is 1, so the year stem view gets the current color
        // and the other seven get the idle color.
        refreshBackgrounds();

        TextView note = findViewById(R.id.bz_recon_input_click_note_tv);
        note.setText("按顺序点击干支输入(若点击四柱中的某个字，可修改此字或从此开始输入)");

        TextView jia=(TextView)findViewById(R.id.bz_recon_input_bj_gan_jia_tv);
        TextView yi=(TextView)findViewById(R.id.bz_recon_input_bj_gan_yi_tv);
        TextView bing=(TextView)findViewById(R.id.bz_recon_input_bj_gan_bing_tv);
        TextView ding=(TextView)findViewById(R.id.bz_recon_input_bj_gan_ding_tv);
        TextView wu=(TextView)findViewById(R.id.bz_recon_input_bj_gan_wu_tv);
        TextView ji=(TextView)findViewById(R.id.bz_recon_input_bj_gan_ji_tv);
        TextView geng=(TextView)findViewById(R.id.bz_recon_input_bj_gan_geng_tv);
        TextView xin=(TextView)findViewById(R.id.bz_recon_input_bj_gan_xin_tv);
        TextView ren=(TextView)findViewById(R.id.bz_recon_input_bj_gan_ren_tv);
        TextView gui=(TextView)findViewById(R.id.bz_recon_input_bj_gan_gui_tv);

        // Each character button is colored by the element name GanZhiUtil gives for its character.
        // setElementColor leaves a button's text color unchanged when the name is not one of the
        // five it knows.
        setElementColor(jia,GanZhiUtil.ganElement("甲"));
        setElementColor(yi,GanZhiUtil.ganElement("乙"));
        setElementColor(bing,GanZhiUtil.ganElement("丙"));
        setElementColor(ding,GanZhiUtil.ganElement("丁"));
        setElementColor(wu,GanZhiUtil.ganElement("戊"));
        setElementColor(ji,GanZhiUtil.ganElement("己"));
        setElementColor(geng,GanZhiUtil.ganElement("庚"));
        setElementColor(xin,GanZhiUtil.ganElement("辛"));
        setElementColor(ren,GanZhiUtil.ganElement("壬"));
        setElementColor(gui,GanZhiUtil.ganElement("癸"));

        TextView zi=(TextView)findViewById(R.id.bz_recon_input_bj_zhi_zi_tv);
        TextView chou=(TextView)findViewById(R.id.bz_recon_input_bj_zhi_chou_tv);
        TextView yin=(TextView)findViewById(R.id.bz_recon_input_bj_zhi_yin_tv);
        TextView mao=(TextView)findViewById(R.id.bz_recon_input_bj_zhi_mao_tv);
        TextView chen=(TextView)findViewById(R.id.bz_recon_input_bj_zhi_chen_tv);
        TextView si=(TextView)findViewById(R.id.bz_recon_input_bj_zhi_si_tv);
        TextView wuzhi=(TextView)findViewById(R.id.bz_recon_input_bj_zhi_wu_tv);
        TextView wei=(TextView)findViewById(R.id.bz_recon_input_bj_zhi_wei_tv);
        TextView shen=(TextView)findViewById(R.id.bz_recon_input_bj_zhi_shen_tv);
        TextView you=(TextView)findViewById(R.id.bz_recon_input_bj_zhi_you_tv);
        TextView xu=(TextView)findViewById(R.id.bz_recon_input_bj_zhi_xu_tv);
        TextView hai=(TextView)findViewById(R.id.bz_recon_input_bj_zhi_hai_tv);

        setElementColor(zi,GanZhiUtil.zhiElement("子"));
        setElementColor(chou,GanZhiUtil.zhiElement("丑"));
        setElementColor(yin,GanZhiUtil.zhiElement("寅"));
        setElementColor(mao,GanZhiUtil.zhiElement("卯"));
        setElementColor(chen,GanZhiUtil.zhiElement("辰"));
        setElementColor(si,GanZhiUtil.zhiElement("巳"));
        setElementColor(wuzhi,GanZhiUtil.zhiElement("午"));
        setElementColor(wei,GanZhiUtil.zhiElement("未"));
        setElementColor(shen,GanZhiUtil.zhiElement("申"));
        setElementColor(you,GanZhiUtil.zhiElement("酉"));
        setElementColor(xu,GanZhiUtil.zhiElement("戌"));
        setElementColor(hai,GanZhiUtil.zhiElement("亥"));

        // Tapping a pillar view moves the cursor to that slot without clearing its text. The next
        // accepted character overwrites it, and input continues in order from there. Stem views
        // take odd steps and branch views take even steps.
        yearGanText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                step=1;                       //年干
                refreshBackgrounds();
            }
        });

        monthGanText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                step=3;                     //月干
                refreshBackgrounds();
            }
        });

        dayGanText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                step=5;                     //日干
                refreshBackgrounds();
            }
        });

        hourGanText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                step=7;                     //时干
                refreshBackgrounds();
            }
        });


        yearZhiText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                step=2;                     //年支
                refreshBackgrounds();
            }
        });

        monthZhiText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                step=4;                       //月支
                refreshBackgrounds();
            }
        });

        dayZhiText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                step=6;                     //日支
                refreshBackgrounds();
            }
        });

        hourZhiText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                step=8;                     //时支
                refreshBackgrounds();
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // resetInput moves the cursor back to step 1 and repaints the highlight.
                // Characters already entered stay in their views.
                resetInput();
            }
        });

        //点击干
        jia.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Every stem and branch button passes its own character to pickValue. pickValue
                // decides from the current step whether to accept or reject the character, so each
                // button can be tapped at any time.
                pickValue(BzReConInput.this,"甲");
            }
        });

        yi.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pickValue(BzReConInput.this,"乙");
            }
        });

        bing.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pickValue(BzReConInput.this,"丙");
            }
        });

        ding.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pickValue(BzReConInput.this,"丁");
            }
        });

        wu.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pickValue(BzReConInput.this,"戊");
            }
        });

        ji.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pickValue(BzReConInput.this,"己");
            }
        });

        geng.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pickValue(BzReConInput.this,"庚");
            }
        });

        xin.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pickValue(BzReConInput.this,"辛");
            }
        });

        ren.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pickValue(BzReConInput.this,"壬");
            }
        });

        gui.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pickValue(BzReConInput.this,"癸");
            }
        });

        //点击支
        zi.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pickValue(BzReConInput.this,"子");
            }
        });

        chou.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pickValue(BzReConInput.this,"丑");
            }
        });

        yin.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pickValue(BzReConInput.this,"寅");
            }
        });

        mao.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pickValue(BzReConInput.this,"卯");
            }
        });

        chen.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pickValue(BzReConInput.this,"辰");
            }
        });

        si.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pickValue(BzReConInput.this,"巳");
            }
        });

        wuzhi.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pickValue(BzReConInput.this,"午");
            }
        });

        wei.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pickValue(BzReConInput.this,"未");
            }
        });

        shen.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pickValue(BzReConInput.this,"申");
            }
        });

        you.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pickValue(BzReConInput.this,"酉");
            }
        });

        xu.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pickValue(BzReConInput.this,"戌");
            }
        });

        hai.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pickValue(BzReConInput.this,"亥");
            }
        });

        // Adds press feedback on top of the click listeners above. The background turns orange
        // while pressed and pale yellow on release.
        setGanTouchHighlight(jia);
        setGanTouchHighlight(yi);
        setGanTouchHighlight(bing);
        setGanTouchHighlight(ding);
        setGanTouchHighlight(wu);
        setGanTouchHighlight(ji);
        setGanTouchHighlight(geng);
        setGanTouchHighlight(xin);
        setGanTouchHighlight(ren);
        setGanTouchHighlight(gui);

        setZhiTouchHighlight(zi);
        setZhiTouchHighlight(chou);
        setZhiTouchHighlight(yin);
        setZhiTouchHighlight(mao);
        setZhiTouchHighlight(chen);
        setZhiTouchHighlight(si);
        setZhiTouchHighlight(wuzhi);
        setZhiTouchHighlight(wei);
        setZhiTouchHighlight(shen);
        setZhiTouchHighlight(you);
        setZhiTouchHighlight(xu);
        setZhiTouchHighlight(hai);

        // Binds the two mode layouts and radios. updateModeViews touches all four, so these
        // lookups must come before its call below.
        clickLayout=(LinearLayout)findViewById(R.id.bz_recon_input_click_ll);
        selectLayout=(LinearLayout)findViewById(R.id.bz_recon_input_select_ll);
        clickRadio=(RadioButton)findViewById(R.id.bz_recon_input_click_rb);
        selectRadio=(RadioButton)findViewById(R.id.bz_recon_input_select_rb);

        clickRadio.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // mode is set first; then updateModeViews swaps the visible layout and checks the
                // radio, and refreshBackgrounds repaints the pillar views.
                mode=clickMode;
                updateModeViews();
                refreshBackgrounds();
            }
        });

        selectRadio.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mode=selectMode;
                updateModeViews();
                refreshBackgrounds();
            }
        });

        // mode is still empty here, so this call shows the click layout, checks clickRadio and
        // stores clickMode.
        updateModeViews();

        ImageView exitImg = findViewById(R.id.about_title_back_iv);
        exitImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        Button runBtn = findViewById(R.id.bz_recon_input_run_btn);
        runBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Gathers the eight characters, then checks the pillars in the order year, month,
                // day, hour. It stops at the first failure and keeps its message in failedMsg.
                // Only a fully valid set reaches the 60-year search and the results dialog.
                boolean doRun = false;    //计算排盘
                // In click mode the text views are read. A view whose text still equals its step
                // number (1 for year stem through 8 for hour branch) counts as not entered, and
                // only the first such view in pillar order is reported.
                if (mode.equals(clickMode)) {
                    String yearGan = yearGanText.getText().toString();
                    String yearZhi = yearZhiText.getText().toString();
                    String monthGan = monthGanText.getText().toString();
                    String monthZhi = monthZhiText.getText().toString();
                    String dayGan = dayGanText.getText().toString();
                    String dayZhi = dayZhiText.getText().toString();
                    String hourGan = hourGanText.getText().toString();
                    String hourZhi = hourZhiText.getText().toString();
                    String msg="";
                    if (yearGan.equals("1")) {
                        msg="请输入年干";
                        ChartComputation.toast(BzReConInput.this, msg);
                    } else if (yearZhi.equals("2")) {
                        msg="请输入年支";
                        ChartComputation.toast(BzReConInput.this, msg);
                    } else if (monthGan.equals("3")) {
                        msg="请输入月干";
                        ChartComputation.toast(BzReConInput.this, msg);
                    } else if (monthZhi.equals("4")) {
                        msg="请输入月支";
                        ChartComputation.toast(BzReConInput.this, msg);
                    } else if (dayGan.equals("5")) {
                        msg="请输入日干";
                        ChartComputation.toast(BzReConInput.this, msg);
                    } else if (dayZhi.equals("6")) {
                        msg="请输入日支";
                        ChartComputation.toast(BzReConInput.this, msg);
                    } else if (hourGan.equals("7")) {
                        msg="请输入时干";
                        ChartComputation.toast(BzReConInput.this, msg);
                    } else if (hourZhi.equals("8")) {
                        msg="请输入时支";
                        ChartComputation.toast(BzReConInput.this, msg);
                    } else {
                        doRun = true;

                        // The locals above hide the fields of the same names, so the values are
                        // copied to the fields explicitly. The search below reads only the fields.
                        BzReConInput.this.yearGan = yearGan;
                        BzReConInput.this.yearZhi = yearZhi;
                        BzReConInput.this.monthGan = monthGan;
                        BzReConInput.this.monthZhi = monthZhi;
                        BzReConInput.this.dayGan = dayGan;
                        BzReConInput.this.dayZhi = dayZhi;
                        BzReConInput.this.hourGan = hourGan;
                        BzReConInput.this.hourZhi = hourZhi;

                    }
                }
                else {
                    // Select mode reads the spinners as shown, without a completeness check.
                    mode.equals(selectMode);
                    // Every spinner position is read again here, which overwrites whatever the
                    // click path left in the fields. The search then runs on the values the
                    // spinners show.
                    setGanAt(BzReConInput.this, yearGanSpinner.getSelectedItemPosition(), 0);
                    setGanAt(BzReConInput.this, monthGanSpinner.getSelectedItemPosition(), 1);
                    setGanAt(BzReConInput.this, dayGanSpinner.getSelectedItemPosition(), 2);
                    setGanAt(BzReConInput.this, hourGanSpinner.getSelectedItemPosition(), 3);
                    setZhiAt(BzReConInput.this, yearZhiSpinner.getSelectedItemPosition(), 0);
                    setZhiAt(BzReConInput.this, monthZhiSpinner.getSelectedItemPosition(), 1);
                    setZhiAt(BzReConInput.this, dayZhiSpinner.getSelectedItemPosition(), 2);
                    setZhiAt(BzReConInput.this, hourZhiSpinner.getSelectedItemPosition(), 3);
                    doRun=true;
                }

                if(doRun){        //进行排盘计算

                    // Cleared before the checks so that a late-zi result from an earlier run does
                    // not carry over into this one.
                    lateZiHour=false;

                    String yearZhu = BzReConInput.this.yearGan + BzReConInput.this.yearZhi;
                    String monthZhu = BzReConInput.this.monthGan + BzReConInput.this.monthZhi;
                    String dayZhu = BzReConInput.this.dayGan + BzReConInput.this.dayZhi;
                    String hourZhu = BzReConInput.this.hourGan + BzReConInput.this.hourZhi;
                    Log.v("test", yearZhu + " " + monthZhu + " " + dayZhu + " " + hourZhu);

                    // GMT formatter. Every parse and Calendar read in this search uses GMT, so
                    // dates and hours are the GMT wall-clock values of the computed instants,
                    // whatever the device zone is.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                    boolean valid = true;

                    try {
                        // Base instant for dayGanZhiAt, parsed in GMT so that whole-day steps do
                        // not move with the device time zone. If parsing fails, valid is false
                        // and only the time error toast is shown.
                        baseDate = sdf.parse("1800-1-31 00:00:00");
                        referenceMillis = baseDate.getTime();
                    } catch(Exception e){
                        valid = false;
                        e.printStackTrace();
                    }

                    if (valid) {

                        String failedMsg="";


                        // ganZhiIndex gives the pillar's place in the 60-cycle. Index 10 gives
                        // 1994, while a negative index marks a pillar not in the table, sets -1
                        // and fails the check below with the missing-year message.
                        int bothYearOrder = GanZhiUtil.ganZhiIndex(yearZhu);

                        if (bothYearOrder < 0)
                            BzReConInput.this.birthYear = -1;
                        else
                            BzReConInput.this.birthYear = bothYearOrder + 1984;
                        valid = BzReConInput.this.birthYear >= 0;

                        if (!valid) {     //没年

                            failedMsg=yearZhu+"年不存在";
                        } else {
                            // Month number 1..12 from the month branch; it is used below both as
                            // an index (monthNumber-1) into the month-pillar tables and as the switch key
                            // for solar-term bounds.
                            int monthNumber = GanZhiUtil.monthOfZhi(BzReConInput.this.monthZhi);
                            BzReConInput.this.birthMonth = monthNumber;
                            // A negative result from monthOfZhi marks a branch the month table
                            // does not know, and it stops the chain with the missing-month
                            // message.
                            valid = monthNumber >= 0;

                            if (!valid) {     //月不存在

                                failedMsg=monthZhu+"月不存在";

                            } else {
                                // Only the year stem chooses the month table, with stems paired
                                // five apart: 甲 with 己, 乙 with 庚, and so on. For 甲 and month
                                // number 3, the expected pillar is monthZhuJiaJi[2].
                                String yearGan = yearZhu.substring(0, 1);

                                String monthZhuTry = null;

                                if ((yearGan.equals("甲")) || (yearGan.equals("己"))) {
                                    monthZhuTry = GanZhiUtil.monthZhuJiaJi[(monthNumber - 1)];
                                } else if ((yearGan.equals("乙")) || (yearGan.equals("庚"))) {
                                    monthZhuTry = GanZhiUtil.monthZhuYiGeng[(monthNumber - 1)];
                                } else if ((yearGan.equals("丙")) || (yearGan.equals("辛"))) {
                                    monthZhuTry = GanZhiUtil.monthZhuBingXin[(monthNumber - 1)];
                                } else if ((yearGan.equals("丁")) || (yearGan.equals("壬"))) {
                                    monthZhuTry = GanZhiUtil.monthZhuDingRen[(monthNumber - 1)];
                                } else if ((yearGan.equals("戊")) || (yearGan.equals("癸"))) {
                                    monthZhuTry = GanZhiUtil.monthZhuWuGui[(monthNumber - 1)];
                                }

                                // The entered month pillar must equal the table entry exactly. A
                                // correct branch with the wrong stem fails with the message that
                                // the year has no such month.
                                valid = monthZhuTry.equals(monthZhu);      //判断月份越界

                                if (!valid) {

                                    failedMsg=yearZhu+"年不存在"+monthZhu+"月";

                                } else {
                                    // Any of the 60 pillars passes here. Whether the day really
                                    // falls inside the month is found only by the day search
                                    // below.
                                    valid = GanZhiUtil.ganZhiIndex(dayZhu) >= 0;          //日期越界

                                    if (!valid) {     //没日

                                        failedMsg=dayZhu+"日不存在";

                                    } else {
                                        // Turns the hour branch into a table index. The index is
                                        // used twice: to look up the expected hour pillar, and as
                                        // the stored birthHour.
                                        int hourIndex = GanZhiUtil.hourIndexOfZhi(BzReConInput.this.hourZhi);
                                        BzReConInput.this.birthHour = hourIndex;
                                        valid = hourIndex >= 0;

                                        if (!valid) {

                                            failedMsg=hourZhu+"时不存在";
                                        } else {
                                            // lookupByStem picks the hour table by the day stem
                                            // and returns the pillar at hourIndex. A mismatch
                                            // gives the entered hour one more chance as the first
                                            // hour of the next day.
                                            String hourZhuToDay = lookupByStem(dayZhu, hourIndex);

                                            valid = hourZhuToDay.equals(hourZhu);    //时辰越界

                                            String nextDayZhu=null;
                                            if (!valid) {

                                                // The next day's pillar is the following entry of
                                                // the 60-cycle, wrapping from index 59 back to 0.
                                                // Its table entry at position 0 is compared with the
                                                // entered hour pillar.
                                                int nextDayIndex = (GanZhiUtil.ganZhiIndex(dayZhu) + 1) % 60;
                                                nextDayZhu = GanZhiUtil.ganZhi[nextDayIndex];      //时辰是晚子时否
                                                hourZhuToDay = lookupByStem(nextDayZhu, 0);
                                                if (hourZhuToDay.equals(hourZhu)) {

                                                    valid = true;
                                                    BzReConInput.this.lateZiHour=true;

                                                }else{
                                                    failedMsg=dayZhu+"日不存在"+hourZhu+"时";
                                                }

                                            }

                                            if (valid) {

                                                // Walks back 60 years at a time to the earliest
                                                // same-pillar year not before minYear. Example with
                                                // minYear 1801: 1984, 1924, 1864, 1804, 1744; the
                                                // loop stops at 1744 and adding 60 gives 1804. A
                                                // start year already below minYear yields -1
                                                // instead.
                                                int minBothYear = BzReConInput.this.birthYear;

                                                //按60年向前回推，找到不早于minYear的最早同干支年份

                                                if(minBothYear<BzReConInput.this.minYear)
                                                    minBothYear=-1;
                                                else {
                                                    while (minBothYear >= BzReConInput.this.minYear) {
                                                        minBothYear -= 60;  //减60递推
                                                    }
                                                    minBothYear += 60;  //减到低于minYear后，再加60回到不早于minYear的年份
                                                }

                                                // Reached only when minBothYear was set to -1
                                                // because the pillar year fell below minYear. The
                                                // search is then skipped.
                                                if (minBothYear < 0) {
                                                    Toast.makeText(BzReConInput.this, "系统时间错误", Toast.LENGTH_SHORT).show();
                                                } else {

                                                    Log.v("test", "minBothYear " + minBothYear + ",lastBothYear " + BzReConInput.this.birthYear);

                                                    BzReConInput.this.results.clear();
                                                    // One pass per year sharing the pillar, each 60
                                                    // years apart, up to maxYear inclusive. A pass adds
                                                    // at most one candidate, and a pass that finds
                                                    // nothing moves on with continue.
                                                    for (int lastBothYear=minBothYear;
                                                         lastBothYear<=BzReConInput.this.maxYear;
                                                         lastBothYear+=60) {

                                                        int birthMonth=BzReConInput.this.birthMonth;

                                                        // A new calculator is made on each pass. The switch
                                                        // below reads entries of the year's solar-term list
                                                        // by fixed position and keeps each date as epoch
                                                        // milliseconds.
                                                        SolarTermCalc termCalc=new SolarTermCalc();
                                                        boolean fetchedTimeStamp=true;

                                                        //按月支取该月起止节气的时间范围
                                                        switch (birthMonth){
                                                            case 12:{
                                                                List<SolarTerm> sectionList=termCalc.termsOfYear(lastBothYear);
                                                                BzReConInput.this.startMillis=sectionList.get(19).date.getTime();
                                                                BzReConInput.this.endMillis=sectionList.get(21).date.getTime();
                                                                break;}
                                                            case 1:{
                                                                List<SolarTerm> sectionList=termCalc.termsOfYear(lastBothYear-1);
                                                                BzReConInput.this.startMillis=sectionList.get(21).date.getTime();
                                                                BzReConInput.this.endMillis=sectionList.get(23).date.getTime();
                                                                break;}
                                                            case 2:{
                                                                List<SolarTerm> lastYearSectionList=termCalc.termsOfYear(lastBothYear-1);
                                                                List<SolarTerm> sectionList=termCalc.termsOfYear(lastBothYear);
                                                                BzReConInput.this.startMillis=lastYearSectionList.get(23).date.getTime();
                                                                BzReConInput.this.endMillis=sectionList.get(1).date.getTime();
                                                                break;}
                                                            case 3:{
                                                                List<SolarTerm> sectionList=termCalc.termsOfYear(lastBothYear);
                                                                BzReConInput.this.startMillis=sectionList.get(1).date.getTime();
                                                                BzReConInput.this.endMillis=sectionList.get(3).date.getTime();
                                                                break;}
                                                            case 4:{
                                                                List<SolarTerm> sectionList=termCalc.termsOfYear(lastBothYear);
                                                                BzReConInput.this.startMillis=sectionList.get(3).date.getTime();
                                                                BzReConInput.this.endMillis=sectionList.get(5).date.getTime();
                                                                break;}
                                                            case 5:{
                                                                List<SolarTerm> sectionList=termCalc.termsOfYear(lastBothYear);
                                                                BzReConInput.this.startMillis=sectionList.get(5).date.getTime();
                                                                BzReConInput.this.endMillis=sectionList.get(7).date.getTime();
                                                                break;}
                                                            case 6:{
                                                                List<SolarTerm> sectionList=termCalc.termsOfYear(lastBothYear);
                                                                BzReConInput.this.startMillis=sectionList.get(7).date.getTime();
                                                                BzReConInput.this.endMillis=sectionList.get(9).date.getTime();
                                                                break;}
                                                            case 7:{
                                                                List<SolarTerm> sectionList=termCalc.termsOfYear(lastBothYear);
                                                                BzReConInput.this.startMillis=sectionList.get(9).date.getTime();
                                                                BzReConInput.this.endMillis=sectionList.get(11).date.getTime();
                                                                break;}
                                                            case 8:{
                                                                List<SolarTerm> sectionList=termCalc.termsOfYear(lastBothYear);
                                                                BzReConInput.this.startMillis=sectionList.get(11).date.getTime();
                                                                BzReConInput.this.endMillis=sectionList.get(13).date.getTime();
                                                                break;}
                                                            case 9:{
                                                                List<SolarTerm> sectionList=termCalc.termsOfYear(lastBothYear);
                                                                BzReConInput.this.startMillis=sectionList.get(13).date.getTime();
                                                                BzReConInput.this.endMillis=sectionList.get(15).date.getTime();
                                                                break;}
                                                            case 10:{
                                                                List<SolarTerm> sectionList=termCalc.termsOfYear(lastBothYear);
                                                                BzReConInput.this.startMillis=sectionList.get(15).date.getTime();
                                                                BzReConInput.this.endMillis=sectionList.get(17).date.getTime();
                                                                break;}
                                                            case 11:{
                                                                List<SolarTerm> sectionList=termCalc.termsOfYear(lastBothYear);
                                                                BzReConInput.this.startMillis=sectionList.get(17).date.getTime();
                                                                BzReConInput.this.endMillis=sectionList.get(19).date.getTime();
                                                                break;}
                                                            // A month number outside 1 to 12 leaves
                                                            // fetchedTimeStamp false. The pass then only shows
                                                            // the time error toast and adds nothing.
                                                            default:
                                                                fetchedTimeStamp=false;
                                                        }

                                                        CandidateTime candidateTime=null;
                                                        if(fetchedTimeStamp){

                                                            // A reversed range skips the day search and shows
                                                            // the time error toast for this pass. The loop still
                                                            // moves on to the next cycle.
                                                            if((BzReConInput.this.startMillis<=BzReConInput.this.endMillis)){

                                                                long dayZhuStartMillis=0;
                                                                long tempMillis;
                                                                // Steps a whole day at a time from the month start,
                                                                // so every probe keeps the start's time of day. The
                                                                // first probe whose day pillar matches becomes the
                                                                // birth day.
                                                                for(tempMillis=BzReConInput.this.startMillis;
                                                                    tempMillis<=BzReConInput.this.endMillis;
                                                                    tempMillis+=DateUtils.DAY_IN_MILLIS){

                                                                    String dayZhuDetected=BzReConInput.this.dayGanZhiAt(tempMillis);

                                                                    if(dayZhuDetected.equals(dayZhu)){
                                                                        dayZhuStartMillis=tempMillis;
                                                                        break;
                                                                    }

                                                                }

                                                                //逐日查找越过了月末时，再检查月末时刻
                                                                if(tempMillis>BzReConInput.this.endMillis){
                                                                    // Because probes keep the start's time of day, the
                                                                    // step past endMillis can pass over the last partial
                                                                    // day. Testing endMillis itself covers that day.
                                                                    if(BzReConInput.this.dayGanZhiAt(BzReConInput.this.endMillis).equals(dayZhu)){
                                                                        dayZhuStartMillis=BzReConInput.this.endMillis;
                                                                    }
                                                                }

                                                                // Zero means no day in the month matched, so this
                                                                // cycle adds nothing to results.
                                                                if(dayZhuStartMillis==0)
                                                                    continue;

                                                                // The matching instant is split into GMT year,
                                                                // 1-based month and day of month. These three values
                                                                // build the hour window strings below.
                                                                Calendar dayZhuCalendar=Calendar.getInstance();
                                                                dayZhuCalendar.setTimeZone(TimeZone.getTimeZone("GMT"));
                                                                dayZhuCalendar.setTimeInMillis(dayZhuStartMillis);
                                                                int y=dayZhuCalendar.get(Calendar.YEAR);
                                                                int m = 1+dayZhuCalendar.get(Calendar.MONTH);
                                                                int d=dayZhuCalendar.get(Calendar.DAY_OF_MONTH);

                                                                int hourZhuStart=0;
                                                                int hourZhuEnd=0;
                                                                String hourZhuString=BzReConInput.this.hourZhi;

                                                                // Start hour per branch. 子 starts at 0, or at 23 for
                                                                // a late 子 hour. Each later branch starts at an odd
                                                                // hour: 丑 at 1, 寅 at 3, up to 亥 at 21.
                                                                if(hourZhuString.equals("子")){
                                                                    if(BzReConInput.this.lateZiHour){
                                                                        hourZhuStart=11+12;
                                                                    }else {
                                                                        hourZhuStart = 0;
                                                                    }
                                                                }else if(hourZhuString.equals("丑"))
                                                                {hourZhuStart = 1;}
                                                                else if(hourZhuString.equals("寅"))
                                                                {hourZhuStart = 3;}
                                                                else if(hourZhuString.equals("卯"))
                                                                {hourZhuStart = 5;}
                                                                else if(hourZhuString.equals("辰"))
                                                                {hourZhuStart = 7;}
                                                                else if(hourZhuString.equals("巳"))
                                                                {hourZhuStart = 9;}
                                                                else if(hourZhuString.equals("午"))
                                                                {hourZhuStart = 11;}
                                                                else if(hourZhuString.equals("未"))
                                                                {hourZhuStart = 13;}
                                                                else if(hourZhuString.equals("申"))
                                                                {hourZhuStart = 15;}
                                                                else if(hourZhuString.equals("酉"))
                                                                {hourZhuStart = 17;}
                                                                else if(hourZhuString.equals("戌"))
                                                                {hourZhuStart = 19;}
                                                                else if(hourZhuString.equals("亥"))
                                                                {hourZhuStart = 21;}


                                                                hourZhuString=BzReConInput.this.hourZhi;

                                                                // End hour per branch, one hour after each start: 丑
                                                                // at 2 through 亥 at 22. 子 ends in the same hour it
                                                                // starts. With the :59:59 and :00:01 suffixes below,
                                                                // 寅 covers 03:00:01 to 04:59:59.
                                                                if(hourZhuString.equals("子")){
                                                                    if(BzReConInput.this.lateZiHour){
                                                                        hourZhuEnd=11+12;
                                                                    }else {
                                                                        hourZhuEnd = 0;
                                                                    }
                                                                }else if(hourZhuString.equals("丑"))
                                                                {hourZhuEnd = 2;}
                                                                else if(hourZhuString.equals("寅"))
                                                                {hourZhuEnd = 4;}
                                                                else if(hourZhuString.equals("卯"))
                                                                {hourZhuEnd = 6;}
                                                                else if(hourZhuString.equals("辰"))
                                                                {hourZhuEnd = 8;}
                                                                else if(hourZhuString.equals("巳"))
                                                                {hourZhuEnd = 10;}
                                                                else if(hourZhuString.equals("午"))
                                                                {hourZhuEnd = 12;}
                                                                else if(hourZhuString.equals("未"))
                                                                {hourZhuEnd = 14;}
                                                                else if(hourZhuString.equals("申"))
                                                                {hourZhuEnd = 16;}
                                                                else if(hourZhuString.equals("酉"))
                                                                {hourZhuEnd = 18;}
                                                                else if(hourZhuString.equals("戌"))
                                                                {hourZhuEnd = 20;}
                                                                else if(hourZhuString.equals("亥"))
                                                                {hourZhuEnd = 22;}


                                                                SimpleDateFormat sdfStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                                sdfStart.setTimeZone(TimeZone.getTimeZone("GMT"));

                                                                boolean timeStampRangeValid=true;

                                                                long windowEnd=0;
                                                                long windowStart=0;
                                                                // The strings are built without zero padding, for
                                                                // example 1984-2-5 3:00:01. SimpleDateFormat parses
                                                                // single-digit numeric fields against this pattern.
                                                                String windowEndString=y+"-"+m+"-"+d+" "+hourZhuEnd+":59:59";
                                                                String windowStartString=y+"-"+m+"-"+d+" "+hourZhuStart+":00:01";

                                                                try{
                                                                    windowEnd=sdfStart.parse(windowEndString).getTime();
                                                                    windowStart=sdfStart.parse(windowStartString).getTime();
                                                                }catch(Exception e){
                                                                    e.printStackTrace();
                                                                    timeStampRangeValid=false;
                                                                }

                                                                // The pass is dropped when the whole hour window
                                                                // lies before the month start or after the month
                                                                // end. A window that only partly overlaps the range
                                                                // is kept.
                                                                if((windowEnd<BzReConInput.this.startMillis)||
                                                                        (windowStart>BzReConInput.this.endMillis)) {

                                                                    timeStampRangeValid=false;
                                                                }
                                                                candidateTime=null;
                                                                if(!timeStampRangeValid)
                                                                    continue;

                                                                boolean hourStartTimeStampRangeValid=true;

                                                                SimpleDateFormat sdfHourStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                                sdfHourStart.setTimeZone(TimeZone.getTimeZone("GMT"));

                                                                String hourStartTimeString=y+"-"+m+"-"+d+" "+hourZhuStart+":00:01";

                                                                long hourStartTimeStamp=0;

                                                                try{
                                                                    hourStartTimeStamp=sdfHourStart.parse(hourStartTimeString).getTime();

                                                                }catch(Exception e){
                                                                    e.printStackTrace();
                                                                    hourStartTimeStampRangeValid=false;
                                                                }

                                                                // When the hour start falls before the month start,
                                                                // the month begins partway through the hour, so the
                                                                // candidate takes the month start itself plus one
                                                                // minute. A start at 03:40 gives 03:41; a start at
                                                                // 03:59 would give minute 60, which is clamped to
                                                                // 59.
                                                                if(hourStartTimeStampRangeValid&&(hourStartTimeStamp<BzReConInput.this.startMillis)){

                                                                    //使用该日有效时间段中的开始时间点替换指定时间点
                                                                    Time startTime=new Time();
                                                                    // android.text.format.Time, switched to GMT, splits
                                                                    // startMillis into fields. Its month is 0-based,
                                                                    // hence the +1 below.
                                                                    startTime.switchTimezone("GMT");
                                                                    startTime.set(BzReConInput.this.startMillis);
                                                                    candidateTime=BzReConInput.this.new CandidateTime();
                                                                    candidateTime.year=startTime.year;
                                                                    candidateTime.month=1+startTime.month;
                                                                    candidateTime.day=startTime.monthDay;
                                                                    candidateTime.hour=startTime.hour;
                                                                    candidateTime.minute=1+startTime.minute;

                                                                    if(candidateTime.minute>=60)
                                                                        candidateTime.minute=59;

                                                                }

                                                                // Otherwise the candidate is the matching day at the
                                                                // window's start hour, minute 1, with the same GMT
                                                                // date fields used to build the window.
                                                                if(candidateTime==null){

                                                                    candidateTime=BzReConInput.this.new CandidateTime();
                                                                    candidateTime.year=y;
                                                                    candidateTime.month=m;
                                                                    candidateTime.day=d;
                                                                    candidateTime.hour=hourZhuStart;
                                                                    candidateTime.minute=1;
                                                                }

                                                            }else{

                                                                Toast.makeText(BzReConInput.this, "系统时间错误", Toast.LENGTH_SHORT).show();
                                                            }

                                                        }else{

                                                            Toast.makeText(BzReConInput.this, "系统时间错误", Toast.LENGTH_SHORT).show();
                                                        }

                                                        // Only passes that built a candidate reach results.
                                                        // Skipped cycles leave no entry, so the list may
                                                        // hold fewer items than the loop has passes.
                                                        if(candidateTime!=null)
                                                            BzReConInput.this.results.add(candidateTime);

                                                    }
                                                    int size=BzReConInput.this.results.size();

                                                    if(size!=0){

                                                        // Each label gives the candidate's solar year, month
                                                        // and day and the entered hour branch, with the
                                                        // late-zi suffix added when lateZiHour is set. The
                                                        // candidate's own hour and minute are not part of
                                                        // the label.
                                                        String[] buttonNames=new String[size];

                                                        for(int i=0;i<size;i++){

                                                            CandidateTime candidate=BzReConInput.this.results.get(i);

                                                            StringBuilder name=new StringBuilder();
                                                            name.append("阳历").append(candidate.year).append("年").append(candidate.month)
                                                                    .append("月").append(candidate.day).append("日").append(BzReConInput.this.hourZhi).append("时");

                                                            String setName=name.toString();

                                                            if(BzReConInput.this.lateZiHour){

                                                                setName=name.toString()+"(晚子时)";
                                                            }


                                                            buttonNames[i]=setName;
                                                        }

                                                        // Items appear in results order, earliest cycle
                                                        // first, so item i of the dialog matches
                                                        // results.get(i).
                                                        AlertDialog.Builder dialog = new AlertDialog.Builder(BzReConInput.this);
                                                        dialog.setTitle("查询结果 (点击可排盘)");
                                                        dialog.setItems(buttonNames, new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {

                                                                dialog.dismiss();
                                                            }

                                                        });
                                                        dialog.show();

                                                    }else{

                                                        // An empty list means every cycle was skipped, so
                                                        // the whole chart is reported as not existing rather
                                                        // than naming one pillar.
                                                        failedMsg = "八字不存在";
                                                        Toast.makeText(BzReConInput.this, failedMsg, Toast.LENGTH_SHORT).show();
                                                    }

                                                }


                                            }


                                        }
                                    }

                                }
                            }
                        }

                        // valid is false here only when one of the pillar checks above set
                        // failedMsg.
                        if(!valid){

                            // Shows the message of the first pillar check that failed. The search
                            // success path leaves valid true and shows its own dialog or toast.
                            Toast.makeText(BzReConInput.this, failedMsg, Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        // Reached only when the base date string could not be parsed. In that case
                        // no pillar is checked.
                        Toast.makeText(BzReConInput.this, "系统时间错误", Toast.LENGTH_SHORT).show();
                    }
                }

            }

        });

        nameInput = (EditText)findViewById(R.id.bz_recon_input_name_tv);

        RadioGroup sexRadioGroup = (RadioGroup)findViewById(R.id.bz_recon_input_sex_rg);
        manRadio = (RadioButton)findViewById(R.id.bz_recon_input_sex_man_rb);
        manRadio.setChecked(true);
        // Any checked id other than manRadio's sets sex to 0, so adding another button to the
        // group would also map to 0.
        sexRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == manRadio.getId()){
                    BzReConInput.this.sex = 1;
                }else{
                    BzReConInput.this.sex = 0;
                }
            }
        });


    }

    /**
     * Returns the day pillar of an instant by counting whole days from referenceMillis and
     * offsetting into GanZhiUtil.ganZhi. Ten days after the reference gives (10+56)%60 = 6, so
     * ganZhi[6]; the reference day itself gives ganZhi[56].
     */
    public final String dayGanZhiAt(long timeStampMillis){

        long delta = timeStampMillis-referenceMillis;

        int cycle=-1;

        if(delta>=0){

            // For non-negative deltas, integer division rounds down to whole elapsed days, so any
            // time within the same 24-hour span gives the same pillar.
            cycle=(int)(delta/DateUtils.DAY_IN_MILLIS);     //天

        }
        else{
            // For negative deltas, division truncates toward zero, so one extra day is subtracted
            // first, and the count is then folded into 1 to 60. A delta of -1 ms gives -1 day,
            // 60-1 = 59, and then (59+56)%60 = 55.
            cycle=(int)((delta-DateUtils.DAY_IN_MILLIS)/DateUtils.DAY_IN_MILLIS);     //天

            cycle=60-Math.abs(cycle)%60;

        }

        // Adding the offset and taking the result modulo 60 keeps the index within 0 to 59 for
        // both branches, including the fold that yields 60.
        cycle+=56;

        cycle=cycle%60;

        return GanZhiUtil.ganZhi[cycle];

    }

    /**
     * Returns the hour pillar for a day pillar and hour index. It picks the table by the pillar's
     * first character, using the same stem pairs as the month tables. index must fall inside the
     * table, and an unknown stem returns an empty string, which fails any equals check against an
     * entered pillar.
     */
    public final String lookupByStem(String pillar, int index) {

        String gan = pillar.substring(0,1);
        String ret="";
        if((gan.equals("甲"))||(gan.equals("己"))){
            ret=GanZhiUtil.hourZhuJiaJi[index];
        }else {
            if ((gan.equals("乙"))||(gan.equals("庚"))) {
                ret = GanZhiUtil.hourZhuYiGeng[index];
            } else if ((gan.equals("丙"))||(gan.equals("辛"))) {
                ret = GanZhiUtil.hourZhuBingXin[index];
            } else if ((gan.equals("丁"))||(gan.equals("壬"))) {
                ret = GanZhiUtil.hourZhuDingRen[index];
            }else if ((gan.equals("戊"))||(gan.equals("癸"))) {
                ret = GanZhiUtil.hourZhuWuGui[index];
            }
        }

        return ret;
    }


    /**
     * Linear scan of stemsCopy for an exact match. Any other string, such as a branch, a digit or
     * empty text, gives false, and String.equals returns false for null.
     */
    public final boolean isHeavenlyStem(String eventStr){
        boolean retVal=false;
        for(int i=0;i<10;i++){
            String s=stemsCopy[i];
            if(s.equals(eventStr)){
                retVal=true;
                break;
            }
        }

        return retVal;
    }

    /**
     * The yang stems are 甲, 丙, 戊, 庚 and 壬. Any other string, including a digit or empty text,
     * counts as not yang, so pickValue then demands a yin branch.
     */
    public final boolean isYangStem(String eventStr){
        boolean retVal=false;

        if(eventStr.equals("甲")||eventStr.equals("丙")||eventStr.equals("戊")
                ||eventStr.equals("庚")||eventStr.equals("壬"))
            retVal=true;

        return retVal;
    }

    /**
     * The yang branches are 子, 寅, 辰, 午, 申 and 戌. pickValue uses this result to match a branch's
     * polarity to the stem before it.
     */
    public final boolean isYangBranch(String eventStr){
        boolean retVal=false;

        if(eventStr.equals("子")||eventStr.equals("寅")||eventStr.equals("辰")
                ||eventStr.equals("午")||eventStr.equals("申")||eventStr.equals("戌"))
            retVal=true;

        return retVal;
    }

    /**
     * Linear scan of branchesCopy. It returns true only for one of the twelve branch characters,
     * so stems and digits are rejected.
     */
    public final boolean isEarthBranch(String eventStr){
        boolean retVal=false;
        for(int i=0;i<12;i++){
            String s=branchesCopy[i];
            if(s.equals(eventStr)){
                retVal=true;
                break;
            }
        }

        return retVal;
    }

    /**
     * For the mode values used in this activity, shows one of the two input layouts and checks its
     * radio. An empty mode is first turned into clickMode, so the second test fails and click mode
     * wins. clickLayout, selectLayout and both radios must already be bound.
     */
    public final void updateModeViews() {
        if(mode.length()<1||mode.equals(clickMode)){
            this.clickLayout.setVisibility(View.VISIBLE);
            this.selectLayout.setVisibility(View.GONE);
            clickRadio.setChecked(true);
            mode=clickMode;
        }
        if(mode.equals(selectMode)){
            this.clickLayout.setVisibility(View.GONE);
            this.selectLayout.setVisibility(View.VISIBLE);
            selectRadio.setChecked(true);

        }
    }

    /**
     * Paints all eight pillar views the idle color, then paints the one named by step the current
     * color. A step outside 1 to 8 leaves every view idle.
     */
    public final void refreshBackgrounds() {
        int idleColor = Color.rgb(255,204,204);
        int currentColor = Color.rgb(255,218,85);

        yearGanText.setBackgroundColor(idleColor);
        yearZhiText.setBackgroundColor(idleColor);
        monthGanText.setBackgroundColor(idleColor);
        monthZhiText.setBackgroundColor(idleColor);
        dayGanText.setBackgroundColor(idleColor);
        dayZhiText.setBackgroundColor(idleColor);
        hourGanText.setBackgroundColor(idleColor);
        hourZhiText.setBackgroundColor(idleColor);

        if(step==1){
            yearGanText.setBackgroundColor(currentColor);
        }

        if(step==2){
            yearZhiText.setBackgroundColor(currentColor);
        }
        if(step==3){
            monthGanText.setBackgroundColor(currentColor);
        }
        if(step==4){
            monthZhiText.setBackgroundColor(currentColor);
        }
        if(step==5){
            dayGanText.setBackgroundColor(currentColor);
        }
        if(step==6){
            dayZhiText.setBackgroundColor(currentColor);
        }
        if(step==7){
            hourGanText.setBackgroundColor(currentColor);
        }
        if(step==8){
            hourZhiText.setBackgroundColor(currentColor);
        }

    }


    /**
     * Only the cursor and the highlight reset; the eight text views keep their characters until
     * new taps overwrite them.
     */
    public final void resetInput() {
        step=1;
        refreshBackgrounds();
    }

    /**
     * Maps the five element names to text colors: 木 green, 火 red, 土 brown, 金 blue and 水
     * near-black. Any other name returns before setTextColor, so the view keeps its current text
     * color.
     */
    public final void setElementColor(TextView view, String elementName){

        int color = Color.rgb(8,8,8);

        int r=0;
        int g=0;
        int b=0;

        if (elementName.equals("木")) {

            r=34;
            g=160;
            b=54;

            color = Color.rgb(r,g,b);

        } else if (elementName.equals("火")) {

            r=230;
            g=10;
            b=10;

            color = Color.rgb(r,g,b);

        } else if (elementName.equals("土")) {

            r=199;
            g=97;
            b=20;

            color = Color.rgb(r,g,b);

        } else if (elementName.equals("金")) {

            r=0;
            g=0;
            b=205;

            color = Color.rgb(r,g,b);

        } else if (elementName.equals("水")) {

            r=10;
            g=10;
            b=10;

            color = Color.rgb(r,g,b);

        }else {

            return;
        }

        view.setTextColor(color);

    }

    /**
     * Handles one character tap against the cursor. Odd steps accept only a stem, and even steps
     * accept only a branch whose polarity matches the stem shown in the same pillar. An accepted
     * value is written to that step's view and step advances by one; rejections show a toast and
     * change nothing.
     */
    public static void pickValue(BzReConInput input, String value){
        if(input.step==1){
            if(!input.isHeavenlyStem(value)){
                ChartComputation.toast(input, "请点击干");
                return;
            }
            input.yearGanText.setText(value);
            input.step=2;    //转点年支

        }else if(input.step==2){

            if(!input.isEarthBranch(value)){
                ChartComputation.toast(input, "请点击支");
                return;
            }else{
                // The branch must share the yin-yang polarity of the year stem on screen. With 甲
                // as the year stem, tapping 丑 shows the yang-branch toast and step stays at 2,
                // while 子 is accepted and step moves to 3.
                String eventGan=input.yearGanText.getText().toString().trim();
                if(input.isYangStem(eventGan)){
                    if(!input.isYangBranch(value)){
                        ChartComputation.toast(input, "请点击阳支");
                        return;
                    }else{
                        input.yearZhiText.setText(value);
                        input.step=3;
                    }

                } else {

                    if(input.isYangBranch(value)){
                        ChartComputation.toast(input, "请点击阴支");
                        return;
                    }else{
                        input.yearZhiText.setText(value);
                        input.step=3;
                    }
                }
            }
        }
        else if(input.step==3){
            if(!input.isHeavenlyStem(value)){
                ChartComputation.toast(input, "请点击干");
                return;
            }
            input.monthGanText.setText(value);
            input.step=4;
        }
        else if(input.step==4){

            if(!input.isEarthBranch(value)){
                ChartComputation.toast(input, "请点击支");
                return;
            }else{
                // Same polarity rule, checked against the month stem view. An accepted branch
                // moves the cursor to the day stem.
                String eventGan=input.monthGanText.getText().toString().trim();
                if(input.isYangStem(eventGan)){
                    if(!input.isYangBranch(value)){
                        ChartComputation.toast(input, "请点击阳支");
                        return;
                    }else{
                        input.monthZhiText.setText(value);
                        input.step=5;
                    }

                } else {

                    if(input.isYangBranch(value)){
                        ChartComputation.toast(input, "请点击阴支");
                        return;
                    }else{
                        input.monthZhiText.setText(value);
                        input.step=5;
                    }
                }
            }
        }
        else if(input.step==5){
            if(!input.isHeavenlyStem(value)){
                ChartComputation.toast(input, "请点击干");
                return;
            }
            input.dayGanText.setText(value);
            input.step=6;
        }
        else if(input.step==6){

            if(!input.isEarthBranch(value)){
                ChartComputation.toast(input, "请点击支");
                return;
            }else{
                // Same polarity rule, checked against the day stem view. An accepted branch moves
                // the cursor to the hour stem.
                String eventGan=input.dayGanText.getText().toString().trim();
                if(input.isYangStem(eventGan)){
                    if(!input.isYangBranch(value)){
                        ChartComputation.toast(input, "请点击阳支");
                        return;
                    }else{
                        input.dayZhiText.setText(value);
                        input.step=7;
                    }

                } else {

                    if(input.isYangBranch(value)){
                        ChartComputation.toast(input, "请点击阴支");
                        return;
                    }else{
                        input.dayZhiText.setText(value);
                        input.step=7;
                    }
                }
            }
        }
        else if(input.step==7){
            if(!input.isHeavenlyStem(value)){
                ChartComputation.toast(input, "请点击干");
                return;
            }
            input.hourGanText.setText(value);
            input.step=8;
        }
        else if(input.step==8){

            if(!input.isEarthBranch(value)){
                ChartComputation.toast(input, "请点击支");
                return;
            }else{
                // Same polarity rule, checked against the hour stem view. This is the last slot of
                // the chart.
                String eventGan=input.hourGanText.getText().toString().trim();
                if(input.isYangStem(eventGan)){
                    if(!input.isYangBranch(value)){
                        ChartComputation.toast(input, "请点击阳支");
                        return;
                    }else{
                        input.hourZhiText.setText(value);
                        // Accepting the hour branch wraps step back to 1, so a further tap starts
                        // over at the year stem and overwrites it.
                        input.step=1;
                    }

                } else {

                    if(input.isYangBranch(value)){
                        ChartComputation.toast(input, "请点击阴支");
                        return;
                    }else{
                        input.hourZhiText.setText(value);
                        input.step=1;
                    }
                }
            }
        }
        else {
            // Any step outside 1 to 8 ignores the tap and also skips the repaint below.
            return;
        }
        // Reached only after a value was accepted. Every rejection returns earlier, so step and
        // the highlight stay unchanged.
        input.refreshBackgrounds();
    }

    /**
     * Returning false lets the click listener still receive the tap.
     */
    public final void setGanTouchHighlight(TextView view) {
        // ACTION_DOWN paints the button orange and ACTION_UP paints it pale yellow. Other actions
        // leave the background as it is.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundColor(Color.rgb(255, 165, 0));
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundColor(Color.rgb(255, 253, 196));
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * Gives the branch buttons the same press feedback as setGanTouchHighlight gives the stems:
     * orange on ACTION_DOWN, pale yellow on ACTION_UP, and false returned for every action.
     */
    public final void setZhiTouchHighlight(TextView view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundColor(Color.rgb(255, 165, 0));
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundColor(Color.rgb(255, 253, 196));
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * The step parameter here is a pillar slot, not the click cursor: 0 year, 1 month, 2 day, 3
     * hour, and any other value changes nothing. pos must be 0 to 9, or indexing stems throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void setGanAt(BzReConInput input, int pos, int step) {
        if(step == 0){
            input.yearGan = input.stems[pos];
        }
        if(step == 1){
            input.monthGan = input.stems[pos];
        }
        if(step == 2){
            input.dayGan = input.stems[pos];
        }
        if(step == 3){
            input.hourGan = input.stems[pos];
        }
    }

    /**
     * Branch version of setGanAt with the same slot numbers. pos must be 0 to 11 to index
     * branches.
     */
    public static void setZhiAt(BzReConInput input, int pos, int step) {
        if(step == 0){
            input.yearZhi = input.branches[pos];
        }
        if(step == 1){
            input.monthZhi = input.branches[pos];
        }
        if(step == 2){
            input.dayZhi = input.branches[pos];
        }
        if(step == 3){
            input.hourZhi = input.branches[pos];
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
