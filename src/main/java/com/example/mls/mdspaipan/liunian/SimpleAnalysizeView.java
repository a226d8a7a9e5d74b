/*
 * Shows a one-pillar analysis screen for a stem-branch pair read from shared static state: the
 * year pair by default, or the luck pair when LiunianRelations.mode is "luck". onCreate splits the
 * pair into the stem and branch fields. It then fills every view from those two fields plus the
 * chart data in ChartInput, using GanzhiCalc, GanzhiUtils, GanZhiUtil and WuyunInfo. The two
 * "other" click listeners are registered last, after stem and branch hold their values, and each
 * receives this activity.
 */
package com.example.mls.mdspaipan.liunian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import paipan.shared.app.core.calc.GanzhiCalc;
import app.data.ChartInput;
import lib.app.common.base.tools.GanZhiUtil;
import paipan.shared.app.core.liunian.GanzhiUtils;
import paipan.shared.app.core.liunian.LiunianGanzhi;
import paipan.shared.app.core.liunian.LiunianRelations;
import paipan.shared.app.core.liunian.ShenshaOtherClickListener;
import paipan.shared.app.core.liunian.WuyunOtherClickListener;
import paipan.shared.app.core.wuyun.WuyunInfo;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.wuyun.WuyunForm;

public class SimpleAnalysizeView extends Activity {

    /**
     * First and second character of the shown pair; both stay empty when the source pair is null
     * or not exactly two characters long.
     */
    public String stem = "";
    public String branch = "";
    public TextView bzText = null;
    /**
     * Set in onCreate from LiunianRelations.mode; it chooses the luck relations and rens values
     * over the year ones.
     */
    public boolean isLuck = false;

    /**
     * Opens WuyunForm with start_flag 2 and the stem and branch joined back into one pair. It is
     * static and takes the activity, so code holding only an instance can call it.
     */
    public static void openWuyunForm(SimpleAnalysizeView activity) {
        Intent intent = new Intent(activity, WuyunForm.class);
        intent.putExtra("start_flag", 2);
        intent.putExtra("gz", activity.stem + activity.branch);
        activity.startActivity(intent);
    }

    /**
     * Finishes the given activity; the back arrow calls this.
     */
    public static void close(SimpleAnalysizeView activity) {
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_analysize_view);

        ImageView back = findViewById(R.id.simple_anaylsize_back_iv);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(SimpleAnalysizeView.this);
            }
        });

        String gz = LiunianGanzhi.yearGanzhi;
        // Luck mode swaps the source pair and sets the same luck label on all five name views.
        if (LiunianRelations.mode.equals("luck")) {
            isLuck = true;
            gz = LiunianGanzhi.luckGanzhi;
            TextView name1 = findViewById(R.id.simple_analysize_luck_ly_name1);
            TextView name2 = findViewById(R.id.simple_analysize_luck_ly_name2);
            TextView name3 = findViewById(R.id.simple_analysize_luck_ly_name3);
            TextView name4 = findViewById(R.id.simple_analysize_luck_ly_name4);
            TextView name5 = findViewById(R.id.simple_analysize_luck_ly_name5);
            name1.setText("大运");
            name2.setText("大运");
            name3.setText("大运");
            name4.setText("大运");
            name5.setText("大运");
        } else {
            isLuck = false;
        }

        // For example, a pair "XY" gives stem "X" and branch "Y". Any other length leaves both
        // empty, so every later lookup and label receives empty strings.
        if (gz != null && gz.length() == 2) {
            stem = gz.substring(0, 1);
            branch = gz.substring(1, 2);
        }

        bzText = findViewById(R.id.simple_anaylsize_bz_tv);
        // First line: stems of the four pillars, second line: their branches
        String bzStr = "";
        // Each ChartInput pillar needs at least two characters, or substring throws.
        bzStr += ChartInput.yearPillar.substring(0, 1) + "  ";
        bzStr += ChartInput.monthPillar.substring(0, 1) + "  ";
        bzStr += ChartInput.dayPillar.substring(0, 1) + "  ";
        bzStr += ChartInput.hourPillar.substring(0, 1) + "\n";
        bzStr += ChartInput.yearPillar.substring(1, 2) + "  ";
        bzStr += ChartInput.monthPillar.substring(1, 2) + "  ";
        bzStr += ChartInput.dayPillar.substring(1, 2) + "  ";
        bzStr += ChartInput.hourPillar.substring(1, 2);
        // Gender 1 appends one marker, and any other value appends the other.
        bzStr += ChartInput.gender == 1 ? "  乾" : "  坤";
        bzText.setText(bzStr);

        TextView ganText1 = findViewById(R.id.simple_anaylsize_liuyear_gan_tv1);
        TextView zhiText1 = findViewById(R.id.simple_anaylsize_liuyear_zhi_tv1);
        TextView ganSsText = findViewById(R.id.simple_anaylsize_liuyear_gan_shishen_tv);
        TextView zhiSsText = findViewById(R.id.simple_anaylsize_liuyear_zhi_shishen_tv);
        TextView ganLqText = findViewById(R.id.simple_anaylsize_liuyear_gan_liuqin_tv);
        TextView zhiLqText = findViewById(R.id.simple_anaylsize_liuyear_zhi_liuqin_tv);
        TextView ganText2 = findViewById(R.id.simple_anaylsize_liuyear_gan_tv2);
        TextView zhiText2 = findViewById(R.id.simple_anaylsize_liuyear_zhi_tv2);
        TextView ganWxText = findViewById(R.id.simple_anaylsize_liuyear_gan_wuxing_tv);
        TextView zhiWxText = findViewById(R.id.simple_anaylsize_liuyear_zhi_wuxing_tv);
        TextView ganJkText = findViewById(R.id.simple_anaylsize_liuyear_gan_jiankang_tv);
        TextView zhiJkText = findViewById(R.id.simple_anaylsize_liuyear_zhi_jiankang_tv);
        TextView ganzhiText = findViewById(R.id.simple_anaylsize_liuyear_ganzhi_tv);
        TextView xchhText = findViewById(R.id.simple_anaylsize_liuyear_xchh_tv);
        TextView ganRsText = findViewById(R.id.simple_anaylsize_liuyear_gan_rens_tv);
        TextView ganzhiText1 = findViewById(R.id.simple_anaylsize_liuyear_ganzhi_tv1);
        TextView shenshaText = findViewById(R.id.simple_anaylsize_liuyear_shensha_tv);
        TextView ganzhiText2 = findViewById(R.id.simple_anaylsize_liuyear_ganzhi_tv2);
        TextView wuyunText = findViewById(R.id.simple_anaylsize_liuyear_wuyun_tv);
        TextView wuyunOtherText = findViewById(R.id.simple_analysize_wuyun_other_tv);
        TextView shenshaOtherText = findViewById(R.id.simple_analysize_ss_other);
        // For birth years before 1901 the other-shensha link is hidden, although its listener is
        // still attached below.
        if (ChartInput.birthYear < 1901) {
            shenshaOtherText.setVisibility(View.GONE);
        }
        ganText1.setText(stem);
        zhiText1.setText(branch);
        ganText2.setText(stem);
        zhiText2.setText(branch);
        GanzhiUtils ganzhiUtils = new GanzhiUtils();
        // The shishen for stem and branch are taken relative to the day master. Liuqin is then
        // derived from each shishen together with gender.
        String ganShishen = GanzhiCalc.ganShishen(ChartInput.dayMaster, stem);
        String zhiShishen = GanzhiCalc.zhiShishen(ChartInput.dayMaster, branch);
        String ganLiuqin = ganzhiUtils.getLiuqin(ganShishen, ChartInput.gender);
        String zhiLiuqin = ganzhiUtils.getLiuqin(zhiShishen, ChartInput.gender);
        String ganWuxing = GanZhiUtil.ganElement(stem);
        String zhiWuxing = GanZhiUtil.zhiElement(branch);
        // Null element results become empty strings before they are passed to getJiankang and
        // shown.
        if (ganWuxing == null) { ganWuxing = ""; }
        if (zhiWuxing == null) { zhiWuxing = ""; }
        String ganJiankang = ganzhiUtils.getJiankang(ganWuxing);
        String zhiJiankang = ganzhiUtils.getJiankang(zhiWuxing);
        ganSsText.setText(ganShishen);
        zhiSsText.setText(zhiShishen);
        ganLqText.setText(ganLiuqin);
        zhiLqText.setText(zhiLiuqin);
        ganWxText.setText(ganWuxing);
        zhiWxText.setText(zhiWuxing);
        ganJkText.setText(ganJiankang);
        zhiJkText.setText(zhiJiankang);
        // The year relations and rens values are the default. isLuck replaces both of them
        // together, so the two always come from the same mode.
        String xchhrs = LiunianRelations.yearXchh;
        String rensStr = ganzhiUtils.getRens(LiunianRelations.yearRensFirst, LiunianRelations.yearRensSecond,
                LiunianRelations.yearRensThird, LiunianRelations.yearRensFourth);
        if (isLuck) {
            xchhrs = LiunianRelations.luckXchh;
            rensStr = ganzhiUtils.getRens(LiunianRelations.luckRensFirst, LiunianRelations.luckRensSecond,
                    LiunianRelations.luckRensThird, LiunianRelations.luckRensFourth);
        }
        xchhrs.length();

        // The same stacked text, stem over branch, goes into three views.
        ganzhiText.setText(stem + "\n" + branch);
        xchhText.setText(xchhrs);
        ganRsText.setText(rensStr);
        ganzhiText1.setText(stem + "\n" + branch);
        ganzhiText2.setText(stem + "\n" + branch);
        GanzhiCalc calc = new GanzhiCalc();
        // Shensha is computed with the branch first, then the stem.
        String shenshaStr = calc.shensha(branch, stem, 0);
        shenshaText.setText(shenshaStr);
        String yunInfo = "";
        // WuyunInfo is built from the rejoined pair. Its fields form two lines: main yun with the
        // five tones, then sitian with zaiquan.
        String shownGz = stem + branch;
        WuyunInfo wuyun = new WuyunInfo(shownGz);
        yunInfo += "主运: " + wuyun.mainYun;
        yunInfo += "  五音: " + wuyun.fiveTones + "\n";
        yunInfo += "司天: " + wuyun.sitian;
        yunInfo += "  在泉: " + wuyun.zaiquan;
        wuyunText.setText(yunInfo);

        // Both listeners are registered only after stem, branch and isLuck are final for this
        // screen.
        shenshaOtherText.setOnClickListener(new ShenshaOtherClickListener(this));
        wuyunOtherText.setOnClickListener(new WuyunOtherClickListener(this));
    }
}
