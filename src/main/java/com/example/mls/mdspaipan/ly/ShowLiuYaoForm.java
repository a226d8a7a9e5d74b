/*
 * Casts a six-line hexagram from the chart date held in the static ChartInput and shows it in one
 * of two layouts: a single-hexagram layout when no line is marked as moving, or a two-column
 * layout that also shows the changed hexagram. onCreate builds a marked line code, stores it in
 * LiuYaoState.guaCode, and derives the original and changed codes and their Hexagram objects
 * through GuaKit. In both layouts it calls bindThisGuaViews, then bindToGuaAndDate, then
 * bindThisGua; the last needs the looked-up views and the day stem that bindToGuaAndDate sets.
 * Font scaling keeps one factor in the app_font preferences and applies it to every view field,
 * from the buttons or from a handler message.
 */
package com.example.mls.mdspaipan.ly;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.YaoDatabase;
import app.calendar.GanZhiCalculator;
import lib.app.common.base.tools.GanZhiUtil;
import app.liuyao.BackButtonListener;
import app.liuyao.FontButtonListener;
import app.liuyao.FontLoadThread;
import app.sellatec.settings.FontScaleUtil;
import app.liuyao.GuaKit;
import app.liuyao.Hexagram;
import app.liuyao.LiuYaoState;
import app.liuyao.ShowNoteListener;
import app.liuyao.YongtiButtonListener;
import app.data.ChartInput;
import app.settings.AppSettings;
import app.settings.NoteSettings;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.NoteForm;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * Screen that casts a hexagram from the date in ChartInput and shows the original hexagram and,
 * when any line moves, the changed hexagram. Lines are indexed 0 (bottom) to 5 (top); each indexed
 * view field belongs to the line with the same number.
 */
public class ShowLiuYaoForm  extends Activity {

    public YaoDatabase yaoDb;

    public TextView questionForText = null;

    /**
     * shenShaText receives the multi-line table text built in bindToGuaAndDate; shenShaNoteText is
     * only looked up there and scaled with the other fonts.
     */
    public TextView shenShaText = null;
    public TextView shenShaNoteText = null;

    /**
     * The text view gets a two-line string: the solar date and time first, then the lunar date
     * with the hour pillar.
     */
    public TextView questionTimeLabel = null;
    public TextView questionTimeText = null;

    /**
     * Pillars of the chart date, written by bindToGuaAndDate; xkText shows the empty branches of
     * the chart's day pillar.
     */
    public TextView yearKeyText = null;
    public TextView monthKeyText = null;
    public TextView dayKeyText = null;
    public TextView xkText = null;

    /**
     * Same pillars for the moment the screen is built, from a GanZhiCalculator run on the device
     * clock; they keep their layout text if that calculation fails.
     */
    public TextView yearPpKeyText = null;
    public TextView monthPpKeyText = null;
    public TextView dayPpKeyText = null;
    public TextView ppXkText = null;

    /**
     * These labels are only looked up and font-scaled; no code here changes their text.
     */
    public TextView yearKeyLabel = null;
    public TextView monthKeyLabel = null;
    public TextView dayKeyLabel = null;

    /**
     * qgStyleText is set to a fixed literal in onCreate, and qgStyleLabel is only looked up for
     * scaling.
     */
    public TextView qgStyleText = null;
    public TextView qgStyleLabel = null;

    /**
     * One view per line, 5 at the top down to 0 at the bottom, each filled by GuaKit.getLiuShen
     * with the day stem and that line index.
     */
    public TextView liuShen5Text = null;
    public TextView liuShen4Text = null;
    public TextView liuShen3Text = null;
    public TextView liuShen2Text = null;
    public TextView liuShen1Text = null;
    public TextView liuShen0Text = null;

    /**
     * Per-line text of the original hexagram, taken from thisGua.najia0..najia5, with a trigram
     * branch appended when showDetailFlag is set.
     */
    public TextView thisLiuQin5Text = null;
    public TextView thisLiuQin4Text = null;
    public TextView thisLiuQin3Text = null;
    public TextView thisLiuQin2Text = null;
    public TextView thisLiuQin1Text = null;
    public TextView thisLiuQin0Text = null;

    /**
     * Per-line text of the changed hexagram, computed against the original hexagram's palace;
     * looked up only in the moving layout, so these stay null in the static layout.
     */
    public TextView toLiuQin5Text = null;
    public TextView toLiuQin4Text = null;
    public TextView toLiuQin3Text = null;
    public TextView toLiuQin2Text = null;
    public TextView toLiuQin1Text = null;
    public TextView toLiuQin0Text = null;

    /**
     * Line images of the original hexagram: the yang drawable where the code character is '1', the
     * yin drawable otherwise.
     */
    public ImageView thisYao5Image = null;
    public ImageView thisYao4Image = null;
    public ImageView thisYao3Image = null;
    public ImageView thisYao2Image = null;
    public ImageView thisYao1Image = null;
    public ImageView thisYao0Image = null;

    /**
     * Line images of the changed hexagram, looked up and filled only in the moving layout.
     */
    public ImageView toYao5Image = null;
    public ImageView toYao4Image = null;
    public ImageView toYao3Image = null;
    public ImageView toYao2Image = null;
    public ImageView toYao1Image = null;
    public ImageView toYao0Image = null;

    /**
     * One line receives the shi marker literal and one the ying marker literal; bindThisGuaViews
     * clears the rest.
     */
    public TextView shiYing5Text = null;
    public TextView shiYing4Text = null;
    public TextView shiYing3Text = null;
    public TextView shiYing2Text = null;
    public TextView shiYing1Text = null;
    public TextView shiYing0Text = null;

    /**
     * Moving-line marks: "O" where the marked code holds '3', "X" where it holds '0', empty
     * elsewhere; used only in the moving layout.
     */
    public TextView arrow5Text = null;
    public TextView arrow4Text = null;
    public TextView arrow3Text = null;
    public TextView arrow2Text = null;
    public TextView arrow1Text = null;
    public TextView arrow0Text = null;

    /**
     * The original hexagram is shown as "palace: name"; the changed one is shown as "name
     * :palace".
     */
    public TextView thisGuaNameText = null;
    public TextView toGuaNameText = null;

    /**
     * Declared from 0 upward, unlike the other per-line groups; a view gets the marker literal
     * only when fuIndex1 or fuIndex2 equals its line.
     */
    public TextView fuShen0Text = null;
    public TextView fuShen1Text = null;
    public TextView fuShen2Text = null;
    public TextView fuShen3Text = null;
    public TextView fuShen4Text = null;
    public TextView fuShen5Text = null;

    /**
     * Holds fuText1 or fuText2 for the line picked by the matching fu index.
     */
    public TextView fuLiuQin0Text = null;
    public TextView fuLiuQin1Text = null;
    public TextView fuLiuQin2Text = null;
    public TextView fuLiuQin3Text = null;
    public TextView fuLiuQin4Text = null;
    public TextView fuLiuQin5Text = null;

    /**
     * Each shows at most one type literal. When several type flags are set, the last flag checked
     * wins, in the order liuHe, liuChong, youHun, guiHun.
     */
    public TextView thisGuaTzText = null;
    public TextView toGuaTzText = null;

    /**
     * Explanation views; onCreate sets them all to GONE, and this class only scales their fonts.
     */
    public TextView huakeExpText = null;
    public TextView liuHeExpText = null;
    public TextView liuCongExpText = null;
    public TextView chiShiExpText = null;
    public TextView shiKwExpText = null;
    public TextView yingKwExpText = null;
    public TextView dongYaoExpText = null;

    /**
     * questionForNoteText shows the two-row pillar summary built in onCreate. The show-note,
     * yongti and font views get click listeners, and yaoCiText shows the judgement text.
     */
    public TextView questionForNoteText  = null;
    public TextView noteLabelText = null;
    public TextView showQuestionNoteText = null;
    public TextView yongtiButtonText  = null;
    public TextView fontText  = null;
    public TextView yaoCiText = null;

    /**
     * thisYaoCode is six characters, '1' or '2', from bottom line to top, unmarked from the moving
     * code. toYaoCode comes from GuaKit.getToGuaYaoCode. Either is null when casting fails.
     */
    public String thisYaoCode = "";
    public String toYaoCode = "";
    /**
     * Looked up from the two codes. onCreate returns before any binding if either is null, so the
     * bind methods can dereference both.
     */
    public Hexagram thisGua = null;
    public Hexagram toGua = null;

    /**
     * Default stem, used until bindToGuaAndDate replaces it with the first character of the day
     * pillar; bindThisGua reads it for getLiuShen, so it must run after that.
     */
    public String dayStem = "\u7532";
    /**
     * Empty branches of the chart's day pillar, computed by GanZhiUtil in bindToGuaAndDate.
     */
    public String emptyBranches = "";

    /**
     * Loaded first in onCreate; only the yin drawable is checked for null before use.
     */
    public Drawable yinYaoDrawable = null;
    public Drawable yangYaoDrawable = null;

    /**
     * Base text of each changed line, kept so the detail branch can be appended to it without
     * recomputing.
     */
    public String toLiuQin5Name = "";
    public String toLiuQin4Name = "";
    public String toLiuQin3Name = "";
    public String toLiuQin2Name = "";
    public String toLiuQin1Name = "";
    public String toLiuQin0Name = "";

    public TextView shiYingExpText  = null;

    /**
     * Created with the field initialisers, so it exists before onCreate and holds this activity
     * through a weak reference.
     */
    public ActivityHandler handler = new ActivityHandler(this);
    public boolean showDetailFlag = false;

    /**
     * Font buttons in the bottom bar: add maps to flag 1 (enlarge), sub to flag 2 (shrink), and
     * reset writes 1 and recreates the activity.
     */
    public View.OnClickListener fontSizeClickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ids that match none of the three cases do nothing.
            switch (v.getId()) {
                case R.id.pp_bottom_adjust_font_add: {
                    ShowLiuYaoForm.adjustFontScale(ShowLiuYaoForm.this, 1);
                }
                break;
                case R.id.pp_bottom_adjust_font_sub: {
                    ShowLiuYaoForm.adjustFontScale(ShowLiuYaoForm.this, 2);
                }
                break;
                case R.id.pp_bottom_adjust_font_reset: {
                    ShowLiuYaoForm.resetFontScale(ShowLiuYaoForm.this);
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Sets the shared static note type before starting NoteForm; the intent carries no extras, so
     * the static is all that is passed.
     */
    public static void openNoteForm(ShowLiuYaoForm activity) {
        NoteSettings.noteType = "type_lygua";
        Intent intent = new Intent(activity, NoteForm.class);
        activity.startActivity(intent);
    }

    /**
     * Starts YongtiForm with no extras on the intent.
     */
    public static void openYongtiForm(ShowLiuYaoForm activity) {
        Intent intent = new Intent(activity, YongtiForm.class);
        activity.startActivity(intent);
    }

    public static void closeForm(ShowLiuYaoForm activity) {
        activity.finish();
    }

    /**
     * Writes a scale of 1 under the same preferences file and key that applyFontScale uses. commit
     * writes synchronously, so the value is stored before recreate runs onCreate again.
     */
    public static void resetFontScale(ShowLiuYaoForm activity) {
        SharedPreferences pref = activity.getSharedPreferences("app_font",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putFloat("lyy_font_scale_dt", 1);
        editor.commit();

        // Recreating rebuilds every view from the layout, which drops the per-view sizes set
        // earlier.
        activity.recreate();
    }

    /**
     * Flag 1 divides the stored scale by 0.95, flag 2 multiplies it by 0.95, and any other flag (0
     * from the handler) only reloads it. From 1.0, flag 1 stores about 1.0526, and a following
     * flag 2 brings it back to about 1.0. The flag is then passed to FontScaleUtil for every view
     * field.
     */
    public final void applyFontScale(int flag) {

        // Loaded before the flag checks, so the flag-0 path still sets the static scale from
        // storage.
        FontScaleUtil.fontScale = FontScaleUtil.loadFontScale(this, "lyy_font_scale_dt");
        if (flag == 1) {

            // Reads the stored value again rather than the static field, so each press compounds
            // from what is persisted.
            float newSize = FontScaleUtil.loadFontScale(this, "lyy_font_scale_dt") / 0.95F;

            // Stored before the static field is updated, so a recreate after this call sees the
            // new scale.
            SharedPreferences pref = getSharedPreferences("app_font",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putFloat("lyy_font_scale_dt", newSize);
            editor.commit();

            // Static scale set to the stored value before the per-view calls below.
            FontScaleUtil.fontScale = newSize;

            Log.v("test", "addFontSizeScale " + FontScaleUtil.fontScale);
        }
        if (flag == 2) {
            // Shrink step: a stored 1.0 becomes 0.95, and a second press gives about 0.9025.
            float newSize = FontScaleUtil.loadFontScale(this, "lyy_font_scale_dt") * 0.95F;

            SharedPreferences pref = getSharedPreferences("app_font",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putFloat("lyy_font_scale_dt", newSize);
            editor.commit();

            FontScaleUtil.fontScale = newSize;

            Log.v("test", "subFontSizeScale " + FontScaleUtil.fontScale);
        }

        // Every view field gets the same flag. In the static layout the changed-hexagram and arrow
        // fields are still null when these calls are made.
        FontScaleUtil.applyFontScale(this.questionForText,flag);
        FontScaleUtil.applyFontScale(shenShaText,flag);
        FontScaleUtil.applyFontScale(shenShaNoteText,flag);
        FontScaleUtil.applyFontScale(questionTimeLabel,flag);
        FontScaleUtil.applyFontScale(questionTimeText,flag);
        FontScaleUtil.applyFontScale(yearKeyText,flag);
        FontScaleUtil.applyFontScale(monthKeyText,flag);
        FontScaleUtil.applyFontScale(dayKeyText,flag);
        FontScaleUtil.applyFontScale(xkText,flag);
        FontScaleUtil.applyFontScale(this.questionForNoteText,flag);
        FontScaleUtil.applyFontScale(showQuestionNoteText,flag);

        FontScaleUtil.applyFontScale(this.fontText,flag);

        FontScaleUtil.applyFontScale(this.yongtiButtonText,flag);
        FontScaleUtil.applyFontScale(this.noteLabelText,flag);

        FontScaleUtil.applyFontScale(this.yearKeyLabel,flag);
        FontScaleUtil.applyFontScale(this.monthKeyLabel,flag);
        FontScaleUtil.applyFontScale(this.dayKeyLabel,flag);
        FontScaleUtil.applyFontScale(this.qgStyleText,flag);
        FontScaleUtil.applyFontScale(this.qgStyleLabel,flag);

        FontScaleUtil.applyFontScale(this.liuShen5Text,flag);
        FontScaleUtil.applyFontScale(this.liuShen4Text,flag);
        FontScaleUtil.applyFontScale(this.liuShen3Text,flag);
        FontScaleUtil.applyFontScale(this.liuShen2Text,flag);
        FontScaleUtil.applyFontScale(this.liuShen1Text,flag);
        FontScaleUtil.applyFontScale(this.liuShen0Text,flag);

        FontScaleUtil.applyFontScale(this.thisLiuQin5Text,flag);
        FontScaleUtil.applyFontScale(this.thisLiuQin4Text,flag);
        FontScaleUtil.applyFontScale(this.thisLiuQin3Text,flag);
        FontScaleUtil.applyFontScale(this.thisLiuQin2Text,flag);
        FontScaleUtil.applyFontScale(this.thisLiuQin1Text,flag);
        FontScaleUtil.applyFontScale(this.thisLiuQin0Text,flag);

        FontScaleUtil.applyFontScale(this.toLiuQin5Text,flag);
        FontScaleUtil.applyFontScale(this.toLiuQin4Text,flag);
        FontScaleUtil.applyFontScale(this.toLiuQin3Text,flag);
        FontScaleUtil.applyFontScale(this.toLiuQin2Text,flag);
        FontScaleUtil.applyFontScale(this.toLiuQin1Text,flag);
        FontScaleUtil.applyFontScale(this.toLiuQin0Text,flag);

        FontScaleUtil.applyFontScale(this.shiYing5Text,flag);
        FontScaleUtil.applyFontScale(this.shiYing4Text,flag);
        FontScaleUtil.applyFontScale(this.shiYing3Text,flag);
        FontScaleUtil.applyFontScale(this.shiYing2Text,flag);
        FontScaleUtil.applyFontScale(this.shiYing1Text,flag);
        FontScaleUtil.applyFontScale(this.shiYing0Text,flag);

        FontScaleUtil.applyFontScale(this.arrow5Text,flag);
        FontScaleUtil.applyFontScale(this.arrow4Text,flag);
        FontScaleUtil.applyFontScale(this.arrow3Text,flag);
        FontScaleUtil.applyFontScale(this.arrow2Text,flag);
        FontScaleUtil.applyFontScale(this.arrow1Text,flag);
        FontScaleUtil.applyFontScale(this.arrow0Text,flag);

        FontScaleUtil.applyFontScale(this.thisGuaNameText,flag);
        FontScaleUtil.applyFontScale(this.toGuaNameText,flag);

        FontScaleUtil.applyFontScale(this.fuShen0Text,flag);
        FontScaleUtil.applyFontScale(this.fuShen1Text,flag);
        FontScaleUtil.applyFontScale(this.fuShen2Text,flag);
        FontScaleUtil.applyFontScale(this.fuShen3Text,flag);
        FontScaleUtil.applyFontScale(this.fuShen4Text,flag);
        FontScaleUtil.applyFontScale(this.fuShen5Text,flag);

        FontScaleUtil.applyFontScale(this.fuLiuQin0Text,flag);
        FontScaleUtil.applyFontScale(this.fuLiuQin1Text,flag);
        FontScaleUtil.applyFontScale(this.fuLiuQin2Text,flag);
        FontScaleUtil.applyFontScale(this.fuLiuQin3Text,flag);
        FontScaleUtil.applyFontScale(this.fuLiuQin4Text,flag);
        FontScaleUtil.applyFontScale(this.fuLiuQin5Text,flag);

        FontScaleUtil.applyFontScale(this.thisGuaTzText,flag);
        FontScaleUtil.applyFontScale(this.toGuaTzText,flag);

        FontScaleUtil.applyFontScale(this.huakeExpText,flag);
        FontScaleUtil.applyFontScale(this.liuHeExpText,flag);
        FontScaleUtil.applyFontScale(this.liuCongExpText,flag);
        FontScaleUtil.applyFontScale(this.chiShiExpText,flag);
        FontScaleUtil.applyFontScale(this.shiKwExpText,flag);
        FontScaleUtil.applyFontScale(this.yingKwExpText,flag);
        FontScaleUtil.applyFontScale(this.dongYaoExpText,flag);
        FontScaleUtil.applyFontScale(this.shiYingExpText,flag);
        FontScaleUtil.applyFontScale(yaoCiText,flag);

        // Line images are passed with the text views, so the yin and yang bars follow the same
        // scale.
        FontScaleUtil.applyFontScale(this.thisYao5Image,flag);
        FontScaleUtil.applyFontScale(this.thisYao4Image,flag);
        FontScaleUtil.applyFontScale(this.thisYao3Image,flag);
        FontScaleUtil.applyFontScale(this.thisYao2Image,flag);
        FontScaleUtil.applyFontScale(this.thisYao1Image,flag);
        FontScaleUtil.applyFontScale(this.thisYao0Image,flag);
        FontScaleUtil.applyFontScale(this.toYao5Image,flag);
        FontScaleUtil.applyFontScale(this.toYao4Image,flag);
        FontScaleUtil.applyFontScale(this.toYao3Image,flag);
        FontScaleUtil.applyFontScale(this.toYao2Image,flag);
        FontScaleUtil.applyFontScale(this.toYao1Image,flag);
        FontScaleUtil.applyFontScale(this.toYao0Image,flag);
    }

    /**
     * Fills the original hexagram's column. It expects bindThisGuaViews to have looked up and
     * cleared the views, and bindToGuaAndDate to have set dayStem.
     */
    public final void bindThisGua()
    {
        this.thisGuaNameText.setText(thisGua.palace + ": " + thisGua.name);

        // A fresh GuaKit is made here; nothing is shared with the instance in onCreate.
        GuaKit kit = new GuaKit();
        // Line indexes run from 5 at the top to 0 at the bottom, matching the view names.
        this.liuShen5Text.setText(kit.getLiuShen(dayStem, 5));
        this.liuShen4Text.setText(kit.getLiuShen(dayStem, 4));
        this.liuShen3Text.setText(kit.getLiuShen(dayStem, 3));
        this.liuShen2Text.setText(kit.getLiuShen(dayStem, 2));
        this.liuShen1Text.setText(kit.getLiuShen(dayStem, 1));
        this.liuShen0Text.setText(kit.getLiuShen(dayStem, 0));

        this.thisLiuQin5Text.setText(thisGua.najia5);
        this.thisLiuQin4Text.setText(thisGua.najia4);
        this.thisLiuQin3Text.setText(thisGua.najia3);
        this.thisLiuQin2Text.setText(thisGua.najia2);
        this.thisLiuQin1Text.setText(thisGua.najia1);
        this.thisLiuQin0Text.setText(thisGua.najia0);

        // The plain text set above is replaced, not extended, so the branch is appended to the
        // najia text only once.
        if ( showDetailFlag ) {
            // Characters 0 to 2 are the bottom three lines (inner trigram), and 3 to 5 the top
            // three (outer trigram).
            String thisGuaInnerTrigram = thisGua.yaoCode.substring(0, 3);
            String thisGuaOuterTrigram = thisGua.yaoCode.substring(3);
            // Index 1 is used for the outer trigram and index 2 for the inner; the leading space
            // separates the branch from the najia text.
            String outBranch = " " + kit.getBranchByIndex(thisGuaOuterTrigram,1);
            String inBranch = " " + kit.getBranchByIndex(thisGuaInnerTrigram,2);

            this.thisLiuQin5Text.setText(thisGua.najia5 + outBranch);
            this.thisLiuQin4Text.setText(thisGua.najia4 + outBranch);
            this.thisLiuQin3Text.setText(thisGua.najia3 + outBranch);
            this.thisLiuQin2Text.setText(thisGua.najia2 + inBranch);
            this.thisLiuQin1Text.setText(thisGua.najia1 + inBranch);
            this.thisLiuQin0Text.setText(thisGua.najia0 + inBranch);
        }

        // Character i of yaoCode is line i, so charAt(5) drives the top image; any character other
        // than '1' shows yin.
        if (thisGua.yaoCode.charAt(5) == '1' )
        {
            this.thisYao5Image.setImageDrawable(yangYaoDrawable) ;
        }
        else
        {
            this.thisYao5Image.setImageDrawable(yinYaoDrawable) ;
        }

        if (thisGua.yaoCode.charAt(4) == '1' )
        {
            this.thisYao4Image.setImageDrawable(yangYaoDrawable) ;
        }
        else
        {
            this.thisYao4Image.setImageDrawable(yinYaoDrawable) ;
        }

        if (thisGua.yaoCode.charAt(3) == '1' )
        {
            this.thisYao3Image.setImageDrawable(yangYaoDrawable) ;
        }
        else
        {
            this.thisYao3Image.setImageDrawable(yinYaoDrawable) ;
        }

        if (thisGua.yaoCode.charAt(2) == '1' )
        {
            this.thisYao2Image.setImageDrawable(yangYaoDrawable) ;
        }
        else
        {
            this.thisYao2Image.setImageDrawable(yinYaoDrawable) ;
        }

        if (thisGua.yaoCode.charAt(1) == '1' )
        {
            this.thisYao1Image.setImageDrawable(yangYaoDrawable) ;
        }
        else
        {
            this.thisYao1Image.setImageDrawable(yinYaoDrawable) ;
        }

        if (thisGua.yaoCode.charAt(0) == '1' )
        {
            this.thisYao0Image.setImageDrawable(yangYaoDrawable) ;
        }
        else
        {
            this.thisYao0Image.setImageDrawable(yinYaoDrawable) ;
        }

        // Only the line equal to shiIndex gets the marker, and an index outside 0 to 5 marks no
        // line.
        if (thisGua.shiIndex == 5)
        {
            this.shiYing5Text.setText("\u4e16");
            thisGua.najia5.substring(2, 3);
        }
        if (thisGua.shiIndex == 4)
        {
            this.shiYing4Text.setText("\u4e16");
            thisGua.najia4.substring(2, 3);
        }
        if (thisGua.shiIndex == 3)
        {
            this.shiYing3Text.setText("\u4e16");
            thisGua.najia3.substring(2, 3);
        }
        if (thisGua.shiIndex == 2)
        {
            this.shiYing2Text.setText("\u4e16");
            thisGua.najia2.substring(2, 3);
        }
        if (thisGua.shiIndex == 1)
        {
            this.shiYing1Text.setText("\u4e16");
            thisGua.najia1.substring(2, 3);
        }
        if (thisGua.shiIndex == 0)
        {
            this.shiYing0Text.setText("\u4e16");
            thisGua.najia0.substring(2, 3);
        }

        // Ying is written after shi, so if both indexes were equal the ying literal would be what
        // shows.
        if (thisGua.yingIndex == 5)
        {
            this.shiYing5Text.setText("\u5e94");
            thisGua.najia5.substring(2, 3);
        }
        if (thisGua.yingIndex == 4)
        {
            this.shiYing4Text.setText("\u5e94");
            thisGua.najia4.substring(2, 3);
        }
        if (thisGua.yingIndex == 3)
        {
            this.shiYing3Text.setText("\u5e94");
            thisGua.najia3.substring(2, 3);
        }
        if (thisGua.yingIndex == 2)
        {
            this.shiYing2Text.setText("\u5e94");
            thisGua.najia2.substring(2, 3);
        }
        if (thisGua.yingIndex == 1)
        {
            this.shiYing1Text.setText("\u5e94");
            thisGua.najia1.substring(2, 3);
        }
        if (thisGua.yingIndex == 0)
        {
            this.shiYing0Text.setText("\u5e94");
            thisGua.najia0.substring(2, 3);
        }

        // Up to two hidden-line entries, each an index and its text; the views were cleared in
        // bindThisGuaViews, so unused lines stay empty.
        int fuIndex1 = thisGua.fuIndex1;
        int fuIndex2 = thisGua.fuIndex2;
        String fuText1 = thisGua.fuText1;
        String fuText2 = thisGua.fuText2;

        // An index outside 0 to 5 writes nothing for that entry.
        if (fuIndex1 == 0)
        {
            this.fuShen0Text.setText("\u4f0f:");
            this.fuLiuQin0Text.setText(fuText1);
        }
        if (fuIndex1 == 1)
        {
            this.fuShen1Text.setText("\u4f0f:");
            this.fuLiuQin1Text.setText(fuText1);
        }
        if (fuIndex1 == 2)
        {
            this.fuShen2Text.setText("\u4f0f:");
            this.fuLiuQin2Text.setText(fuText1);
        }
        if (fuIndex1 == 3)
        {
            this.fuShen3Text.setText("\u4f0f:");
            this.fuLiuQin3Text.setText(fuText1);
        }
        if (fuIndex1 == 4)
        {
            this.fuShen4Text.setText("\u4f0f:");
            this.fuLiuQin4Text.setText(fuText1);
        }
        if (fuIndex1 == 5)
        {
            this.fuShen5Text.setText("\u4f0f:");
            this.fuLiuQin5Text.setText(fuText1);
        }

        // Processed after the first entry, so if both indexes match the same line, fuText2
        // replaces fuText1.
        if (fuIndex2 == 0)
        {
            this.fuShen0Text.setText("\u4f0f:");
            this.fuLiuQin0Text.setText(fuText2);
        }
        if (fuIndex2 == 1)
        {
            this.fuShen1Text.setText("\u4f0f:");
            this.fuLiuQin1Text.setText(fuText2);
        }
        if (fuIndex2 == 2)
        {
            this.fuShen2Text.setText("\u4f0f:");
            this.fuLiuQin2Text.setText(fuText2);
        }
        if (fuIndex2 == 3)
        {
            this.fuShen3Text.setText("\u4f0f:");
            this.fuLiuQin3Text.setText(fuText2);
        }
        if (fuIndex2 == 4)
        {
            this.fuShen4Text.setText("\u4f0f:");
            this.fuLiuQin4Text.setText(fuText2);
        }
        if (fuIndex2 == 5)
        {
            this.fuShen5Text.setText("\u4f0f:");
            this.fuLiuQin5Text.setText(fuText2);
        }

        // Each matching flag overwrites the text; with no flag equal to 1 the text stays empty
        // from bindThisGuaViews.
        if (thisGua.liuHe == 1)
        {
            thisGuaTzText.setText( "\u516d\u5408\u5366") ;
        }
        if (thisGua.liuChong == 1)
        {
            thisGuaTzText.setText( "\u516d\u51b2\u5366") ;
        }
        if (thisGua.youHun  == 1)
        {
            thisGuaTzText.setText( "\u6e38\u9b42\u5366") ;
        }
        if (thisGua.guiHun  == 1)
        {
            thisGuaTzText.setText( "\u5f52\u9b42\u5366") ;
        }
    }

    /**
     * Mirrors the chart date into LiuYaoState, looks up the date views, and fills the chart
     * pillars, empty branches, derived tables and current-moment pillars. It must run after
     * setContentView and before bindThisGua, which reads the dayStem set here.
     */
    public final void bindToGuaAndDate()
    {
        LiuYaoState.year = ChartInput.solarYear;
        LiuYaoState.month = ChartInput.solarMonth;
        LiuYaoState.day = ChartInput.solarDay;
        LiuYaoState.hour = ChartInput.solarHour;
        LiuYaoState.minute = ChartInput.solarMinute;
        LiuYaoState.yearGz = ChartInput.yearPillar;
        LiuYaoState.monthGz = ChartInput.monthPillar;
        LiuYaoState.dayGz = ChartInput.dayPillar;
        LiuYaoState.hourGz = ChartInput.hourPillar;
        // Concatenated with an empty string because LiuYaoState stores the lunar year as text.
        LiuYaoState.lunarYear = "" + ChartInput.lunarYear;
        LiuYaoState.lunarMonth = ChartInput.lunarMonth;
        LiuYaoState.lunarDay = ChartInput.lunarDay;

        // The date views are looked up here, not in onCreate, so this method also binds them for
        // applyFontScale.
        this.yearKeyLabel = (TextView) this.findViewById(R.id.liuyao_year_key_lab_tv);
        this.monthKeyLabel = (TextView) this.findViewById(R.id.liuyao_month_key_lab_tv);
        this.dayKeyLabel = (TextView) this.findViewById(R.id.liuyao_day_key_lab_tv);

        this.questionTimeLabel = (TextView) this.findViewById(R.id.yao_qustion_time_lab_tv);


        this.questionTimeText = (TextView) this.findViewById(R.id.yao_qustion_time_tv);

        this.yearKeyText = (TextView) this.findViewById(R.id.liuyao_year_key_tv);
        this.monthKeyText = (TextView) this.findViewById(R.id.liuyao_month_key_tv);
        this.dayKeyText = (TextView) this.findViewById(R.id.liuyao_day_key_tv);

        this.xkText = (TextView) this.findViewById(R.id.liuyao_xk_tv);

        this.yearPpKeyText = (TextView) this.findViewById(R.id.liuyao_year_ppkey_tv);
        this.monthPpKeyText = (TextView) this.findViewById(R.id.liuyao_month_ppkey_tv);
        this.dayPpKeyText = (TextView) this.findViewById(R.id.liuyao_day_ppkey_tv);

        this.ppXkText = (TextView) this.findViewById(R.id.liuyao_ppxk_tv);


        // Solar part: year, month, day, hour and minute, each followed by its unit literal.
        String s = "\u9633\u5386";
        s = s + LiuYaoState.year + "\u5e74";
        s = s + LiuYaoState.month + "\u6708";
        s = s + LiuYaoState.day + "\u65e5";
        s=  s + LiuYaoState.hour + "\u65f6";
        s=  s + LiuYaoState.minute + "\u5206";

        // Second line: lunar year, month and day, then the hour pillar.
        s=  s +	"\n\u519c\u5386"  + LiuYaoState.lunarYear + "\u5e74"  +  LiuYaoState.lunarMonth + "\u6708" +  LiuYaoState.lunarDay + ", " + LiuYaoState.hourGz + " \u65f6" ;

        this.questionTimeText.setText(s);

        String yearGz = LiuYaoState.yearGz;

        String monthGz = LiuYaoState.monthGz;
        String dayGz =  LiuYaoState.dayGz;
        // The first character of the day pillar is the stem; the code below also takes the second
        // character, so the pillar must have at least two characters.
        dayStem = dayGz.substring(0,1);
        this.yearKeyText.setText("(" + yearGz +"\u5e74)" + " ");

        // Kept in the field as well as displayed.
        emptyBranches = GanZhiUtil.getEmptyBranches(dayGz);
        this.xkText.setText(" (\u65e5\u7a7a " + emptyBranches + ")") ;

        this.monthKeyText.setText(" " + monthGz + " ");

        this.dayKeyText.setText(" " + dayGz + " ");

        this.shenShaNoteText= (TextView) this.findViewById(R.id.liuyao_ss_note_tv);
        this.shenShaText = (TextView) this.findViewById(R.id.liuyao_ss_tv);

        // Stem and branch of the day, plus the month branch, are the keys for the tables that
        // follow.
        String dayTg = LiuYaoState.dayGz.substring(0, 1);
        String dayDz = LiuYaoState.dayGz.substring(1, 2);
        String monthDz = LiuYaoState.monthGz.substring(1, 2);

        // Builds one string of label-value pairs, with two spaces between pairs and a newline
        // before the wenChang, tianXi and mouXing groups.
        String shenShaStr = "\u9a7f\u9a6c-";
        String yiMa = "";

        // Lookup keyed by the day branch; a branch matching none of the twelve cases leaves the
        // value empty, so its label shows with nothing after it.
        if (dayDz.equals("\u5b50")) yiMa = "\u5bc5";
        else if (dayDz.equals("\u4e11")) yiMa = "\u4ea5";
        else if (dayDz.equals("\u5bc5")) yiMa = "\u7533";
        else if (dayDz.equals("\u536f")) yiMa = "\u5df3";
        else if (dayDz.equals("\u8fb0")) yiMa = "\u5bc5";
        else if (dayDz.equals("\u5df3")) yiMa = "\u4ea5";
        else if (dayDz.equals("\u5348")) yiMa = "\u7533";
        else if (dayDz.equals("\u672a")) yiMa = "\u5df3";
        else if (dayDz.equals("\u7533")) yiMa = "\u5bc5";
        else if (dayDz.equals("\u9149")) yiMa = "\u4ea5";
        else if (dayDz.equals("\u620c")) yiMa = "\u7533";
        else if (dayDz.equals("\u4ea5")) yiMa = "\u5df3";

        shenShaStr += yiMa ;

        shenShaStr += "  \u6843\u82b1-";

        String taoHua = "";

        // Second table keyed by the day branch; it follows the same empty-on-no-match rule.
        if (dayDz.equals("\u5b50")) taoHua = "\u9149";
        else if (dayDz.equals("\u4e11")) taoHua = "\u5348";
        else if (dayDz.equals("\u5bc5")) taoHua = "\u536f";
        else if (dayDz.equals("\u536f")) taoHua = "\u5b50";
        else if (dayDz.equals("\u8fb0")) taoHua = "\u9149";
        else if (dayDz.equals("\u5df3")) taoHua = "\u5348";
        else if (dayDz.equals("\u5348")) taoHua = "\u536f";
        else if (dayDz.equals("\u672a")) taoHua = "\u5b50";
        else if (dayDz.equals("\u7533")) taoHua = "\u9149";
        else if (dayDz.equals("\u9149")) taoHua = "\u5348";
        else if (dayDz.equals("\u620c")) taoHua = "\u536f";
        else if (dayDz.equals("\u4ea5")) taoHua = "\u5b50";

        shenShaStr  += taoHua;

        shenShaStr  += "  \u7984\u795e-";

        String  luShen = "";

        // Keyed by the day stem, with ten cases; an unmatched stem leaves the value empty.
        if (dayTg.equals("\u7532")) luShen = "\u5bc5";
        else if (dayTg.equals("\u4e59")) luShen = "\u536f";
        else if (dayTg.equals("\u4e19")) luShen = "\u5df3";
        else if (dayTg.equals("\u4e01")) luShen = "\u5348";
        else if (dayTg.equals("\u620a")) luShen = "\u5df3";
        else if (dayTg.equals("\u5df1")) luShen = "\u5348";
        else if (dayTg.equals("\u5e9a")) luShen = "\u7533";
        else if (dayTg.equals("\u8f9b")) luShen = "\u9149";
        else if (dayTg.equals("\u58ec")) luShen = "\u4ea5";
        else if (dayTg.equals("\u7678")) luShen = "\u5b50";

        shenShaStr  += luShen;

        shenShaStr  += "  \u8d35\u4eba-";

        String guiRen = "";

        // Keyed by the day stem; two branches of this chain each accept two stems, so the ten
        // stems map through eight conditions, each result holding two branches joined by a comma.
        if (dayTg.equals("\u7532")) guiRen = "\u4e11,\u672a";
        else if (dayTg.equals("\u4e59")) guiRen = "\u5b50,\u7533";
        else if (dayTg.equals("\u4e19") || dayTg.equals("\u4e01")) guiRen = "\u4ea5,\u9149";
        else if (dayTg.equals("\u620a")) guiRen = "\u4e11,\u672a";
        else if (dayTg.equals("\u5df1")) guiRen = "\u5b50,\u7533";
        else if (dayTg.equals("\u5e9a")) guiRen = "\u4e11,\u672a";
        else if (dayTg.equals("\u8f9b")) guiRen = "\u5bc5,\u5348";
        else if (dayTg.equals("\u58ec") || dayTg.equals("\u7678")) guiRen = "\u536f,\u5df3";

        shenShaStr  += guiRen;

        shenShaStr  += "\n\u6587\u660c-";

        String wenChang = "";
        // Keyed by the day stem with ten cases, appended after a newline.
        if (dayTg.equals("\u7532")) wenChang = "\u5df3";
        else if (dayTg.equals("\u4e59")) wenChang = "\u5348";
        else if (dayTg.equals("\u4e19")) wenChang = "\u7533";
        else if (dayTg.equals("\u4e01")) wenChang = "\u9149";
        else if (dayTg.equals("\u620a")) wenChang = "\u7533";
        else if (dayTg.equals("\u5df1")) wenChang = "\u9149";
        else if (dayTg.equals("\u5e9a")) wenChang = "\u4ea5";
        else if (dayTg.equals("\u8f9b")) wenChang = "\u5b50";
        else if (dayTg.equals("\u58ec")) wenChang = "\u5bc5";
        else if (dayTg.equals("\u7678")) wenChang = "\u536f";

        shenShaStr  += wenChang;

        shenShaStr  += "  \u52ab\u715e-";

        String  jieSha = "";

        // Keyed by the day branch with twelve cases.
        if (dayDz.equals("\u5b50")) jieSha = "\u5df3";
        else if (dayDz.equals("\u4e11")) jieSha = "\u5bc5";
        else if (dayDz.equals("\u5bc5")) jieSha = "\u4ea5";
        else if (dayDz.equals("\u536f")) jieSha = "\u7533";
        else if (dayDz.equals("\u8fb0")) jieSha = "\u5df3";
        else if (dayDz.equals("\u5df3")) jieSha = "\u5bc5";
        else if (dayDz.equals("\u5348")) jieSha = "\u4ea5";
        else if (dayDz.equals("\u672a")) jieSha = "\u7533";
        else if (dayDz.equals("\u7533")) jieSha = "\u5df3";
        else if (dayDz.equals("\u9149")) jieSha = "\u5bc5";
        else if (dayDz.equals("\u620c")) jieSha = "\u4ea5";
        else if (dayDz.equals("\u4ea5")) jieSha = "\u7533";

        shenShaStr  += jieSha;

        shenShaStr  += "  \u534e\u76d6-";

        String huaGai = "";

        // Keyed by the day branch; here some branches map to themselves.
        if (dayDz.equals("\u5b50")) huaGai = "\u8fb0";
        else if (dayDz.equals("\u4e11")) huaGai = "\u4e11";
        else if (dayDz.equals("\u5bc5")) huaGai = "\u620c";
        else if (dayDz.equals("\u536f")) huaGai = "\u672a";
        else if (dayDz.equals("\u8fb0")) huaGai = "\u8fb0";
        else if (dayDz.equals("\u5df3")) huaGai = "\u4e11";
        else if (dayDz.equals("\u5348")) huaGai = "\u620c";
        else if (dayDz.equals("\u672a")) huaGai = "\u672a";
        else if (dayDz.equals("\u7533")) huaGai = "\u8fb0";
        else if (dayDz.equals("\u9149")) huaGai = "\u4e11";
        else if (dayDz.equals("\u620c")) huaGai = "\u620c";
        else if (dayDz.equals("\u4ea5")) huaGai = "\u672a";

        shenShaStr  += huaGai;

        shenShaStr  += "  \u5c06\u661f-";

        String jiangXing = "";

        // Keyed by the day branch with twelve cases.
        if (dayDz.equals("\u5b50")) jiangXing = "\u5b50";
        else if (dayDz.equals("\u4e11")) jiangXing = "\u9149";
        else if (dayDz.equals("\u5bc5")) jiangXing = "\u5348";
        else if (dayDz.equals("\u536f")) jiangXing = "\u536f";
        else if (dayDz.equals("\u8fb0")) jiangXing = "\u5b50";
        else if (dayDz.equals("\u5df3")) jiangXing = "\u9149";
        else if (dayDz.equals("\u5348")) jiangXing = "\u5348";
        else if (dayDz.equals("\u672a")) jiangXing = "\u536f";
        else if (dayDz.equals("\u7533")) jiangXing = "\u5b50";
        else if (dayDz.equals("\u9149")) jiangXing = "\u9149";
        else if (dayDz.equals("\u620c")) jiangXing = "\u5348";
        else if (dayDz.equals("\u4ea5")) jiangXing = "\u536f";

        shenShaStr  += jiangXing;

        shenShaStr  += "\n\u5929\u559c-";

        String tianXi = "";

        // Keyed by the month branch, not the day: the twelve branches fall into four groups of
        // three, each group sharing one value.
        if (monthDz.equals("\u5bc5") || monthDz.equals("\u536f") || monthDz.equals("\u8fb0")) tianXi = "\u620c";
        else if (monthDz.equals("\u5df3") || monthDz.equals("\u5348") || monthDz.equals("\u672a")) tianXi = "\u4e11";
        else if (monthDz.equals("\u7533") || monthDz.equals("\u9149") || monthDz.equals("\u620c")) tianXi = "\u8fb0";
        else if (monthDz.equals("\u4ea5") || monthDz.equals("\u5b50") || monthDz.equals("\u4e11")) tianXi = "\u672a";

        shenShaStr  += tianXi;

        shenShaStr  += "  \u5929\u533b-";

        String tianYi = "";

        // Keyed by the month branch with twelve cases.
        if (monthDz.equals("\u5b50")) tianYi = "\u4ea5";
        else if (monthDz.equals("\u4e11")) tianYi = "\u5b50";
        else if (monthDz.equals("\u5bc5")) tianYi = "\u4e11";
        else if (monthDz.equals("\u536f")) tianYi = "\u5bc5";
        else if (monthDz.equals("\u8fb0")) tianYi = "\u536f";
        else if (monthDz.equals("\u5df3")) tianYi = "\u8fb0";
        else if (monthDz.equals("\u5348")) tianYi = "\u5df3";
        else if (monthDz.equals("\u672a")) tianYi = "\u5348";
        else if (monthDz.equals("\u7533")) tianYi = "\u672a";
        else if (monthDz.equals("\u9149")) tianYi = "\u7533";
        else if (monthDz.equals("\u620c")) tianYi = "\u9149";
        else if (monthDz.equals("\u4ea5")) tianYi = "\u620c";

        shenShaStr  += tianYi;

        shenShaStr  += "  \u9633\u5203-";

        String yangRen = "";

        // Keyed by the day stem with ten cases.
        if (dayTg.equals("\u7532")) yangRen = "\u536f";
        else if (dayTg.equals("\u4e59")) yangRen = "\u5bc5";
        else if (dayTg.equals("\u4e19")) yangRen = "\u5348";
        else if (dayTg.equals("\u4e01")) yangRen = "\u5df3";
        else if (dayTg.equals("\u620a")) yangRen = "\u5348";
        else if (dayTg.equals("\u5df1")) yangRen = "\u5df3";
        else if (dayTg.equals("\u5e9a")) yangRen = "\u9149";
        else if (dayTg.equals("\u8f9b")) yangRen = "\u7533";
        else if (dayTg.equals("\u58ec")) yangRen = "\u5b50";
        else if (dayTg.equals("\u7678")) yangRen = "\u4ea5";

        shenShaStr  += yangRen;

        shenShaStr  += "  \u707e\u715e-";

        String zaiSha = "";

        // Keyed by the day branch with twelve cases.
        if (dayDz.equals("\u5b50")) zaiSha = "\u5348";
        else if (dayDz.equals("\u4e11")) zaiSha = "\u536f";
        else if (dayDz.equals("\u5bc5")) zaiSha = "\u5b50";
        else if (dayDz.equals("\u536f")) zaiSha = "\u9149";
        else if (dayDz.equals("\u8fb0")) zaiSha = "\u5348";
        else if (dayDz.equals("\u5df3")) zaiSha = "\u536f";
        else if (dayDz.equals("\u5348")) zaiSha = "\u5b50";
        else if (dayDz.equals("\u672a")) zaiSha = "\u9149";
        else if (dayDz.equals("\u7533")) zaiSha = "\u5348";
        else if (dayDz.equals("\u9149")) zaiSha = "\u536f";
        else if (dayDz.equals("\u620c")) zaiSha = "\u5b50";
        else if (dayDz.equals("\u4ea5")) zaiSha = "\u9149";

        shenShaStr  += zaiSha;

        shenShaStr  += "\n\u8c0b\u661f-";

        String mouXing = "";

        // Keyed by the day branch in four groups of three, like the month-branch grouping above.
        if (dayDz.equals("\u7533") || dayDz.equals("\u5b50") || dayDz.equals("\u8fb0")) mouXing = "\u620c";
        else if (dayDz.equals("\u5df3") || dayDz.equals("\u9149") || dayDz.equals("\u4e11")) mouXing = "\u672a";
        else if (dayDz.equals("\u5bc5") || dayDz.equals("\u5348") || dayDz.equals("\u620c")) mouXing = "\u8fb0";
        else if (dayDz.equals("\u4ea5") || dayDz.equals("\u536f") || dayDz.equals("\u672a")) mouXing = "\u4e11";

        shenShaStr  += mouXing;

        // The whole table is written in one call once every lookup has been appended.
        this.shenShaText.setText(shenShaStr);

        // ganzhi of the current moment
        Calendar now = Calendar.getInstance();
        // Uses the device's default time zone and locale calendar.
        int nowYear = now.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to give the calendar month.
        int nowMonth = now.get(Calendar.MONTH) + 1;
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        int nowHour = now.get(Calendar.HOUR_OF_DAY);
        int nowMinute = now.get(Calendar.MINUTE);

        GanZhiCalculator calculator = new GanZhiCalculator(nowYear, nowMonth, nowDay, nowHour, nowMinute, 1);
        // Uses the chart's paipan mode and the stored getZaoWanZi option, so the current-moment
        // pillars follow the same settings as the chart.
        calculator.paipanMode = ChartInput.paipanMode;
        calculator.calcOption = AppSettings.getZaoWanZi(this);
        // When calculate returns false the current-moment views keep their layout text.
        if (calculator.calculate())
        {
            String ppYearGz = calculator.yearGz;
            String ppMonthGz = calculator.monthGz;
            String ppDayGz = calculator.dayGz;

            this.yearPpKeyText.setText("(" + ppYearGz + "\u5e74) ");
            this.ppXkText.setText(" (\u65e5\u7a7a " + GanZhiUtil.getEmptyBranches(ppDayGz) + ")");
            this.monthPpKeyText.setText(" " + ppMonthGz + " ");
            this.dayPpKeyText.setText(" " + ppDayGz + " ");
        }
    }

    /**
     * Casts the hexagram, picks the layout by whether any line moves, and then binds the views
     * shared by both layouts. Failure to build either hexagram shows a toast and returns before
     * any layout is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Drawables are needed before binding; if the yin drawable is null the method returns with
        // no content view set.
        yinYaoDrawable = getResources().getDrawable(R.drawable.yinyao);
        yangYaoDrawable = getResources().getDrawable(R.drawable.yangyao);
        if (yinYaoDrawable==null)
        {
            Log.v("test","!initYaoDb()");
            return;
        }


        GuaKit kit = new GuaKit();

        // Casting reads only ChartInput: the year pillar's branch, the lunar month and day, and
        // the solar hour.
        String yearGz  = ChartInput.yearPillar;

        int lunarMonth = ChartInput.lunarMonth;
        int lunarDay = ChartInput.lunarDay;
        int  hour = ChartInput.solarHour;
        // The year branch's position is looked up with hourIndexOfZhi; the check below treats -1
        // as an unrecognised branch.
        int yearBranch = GanZhiUtil.hourIndexOfZhi(yearGz.substring(1, 2));

        // Hours 23 and 0 give 1, and each later pair of hours gives the next number: 1-2 gives 2,
        // and so on up to 21-22 giving 12. For example, hour 13 gives 8, and any hour outside 0 to
        // 23 gives -1.
        int shichenNumber = 12;

        if (hour == 0 || hour == 23)
        {
            shichenNumber = 1;
        }
        else if (hour == 1 || hour == 2)
        {
            shichenNumber = 2;
        }
        else if (hour == 3 || hour == 4)
        {
            shichenNumber = 3;
        }
        else if (hour == 5 || hour == 6)
        {
            shichenNumber = 4;
        }
        else if (hour == 7 || hour == 8)
        {
            shichenNumber = 5;
        }
        else if (hour == 9 || hour == 10)
        {
            shichenNumber = 6;
        }
        else if (hour == 11 || hour == 12)
        {
            shichenNumber = 7;
        }
        else if (hour == 13 || hour == 14)
        {
            shichenNumber = 8;
        }
        else if (hour == 15 || hour == 16)
        {
            shichenNumber = 9;
        }
        else if (hour == 17 || hour == 18)
        {
            shichenNumber = 10;
        }
        else if (hour == 19 || hour == 20)
        {
            shichenNumber = 11;
        }
        else if (hour == 21 || hour == 22)
        {
            shichenNumber = 12;
        }
        else
        {
            shichenNumber = -1;
        }

        String markedCode = null;

        // upper trigram from year, month and day; lower trigram adds the hour; the moving yao is the sum mod 6
        if (yearBranch != -1 && shichenNumber != -1) {
            // Example: yearBranch 4, lunar month 3, lunar day 15 gives upperSum 23, so trigram
            // index 23 % 8 = 7; with hour 13 (shichen 8), lowerSum is 31 and 31 % 8 = 7.
            int upperSum = yearBranch + 1 + lunarMonth + lunarDay;
            String upperTrigram = kit.getTrigramCode(upperSum % 8);
            int lowerSum = upperSum + shichenNumber;
            String lowerTrigram = kit.getTrigramCode(lowerSum % 8);
            if (upperTrigram != null && lowerTrigram != null)
            {
                // Lower trigram first, so characters 0 to 2 are the bottom lines, the same order
                // bindThisGua uses when splitting yaoCode.
                String guaCode = lowerTrigram + upperTrigram;
                // A remainder of 0 becomes 6, then the decrement gives a 0-based index. lowerSum
                // 31 gives 1, so index 0 (the bottom line); lowerSum 30 gives 0, then 6, so index
                // 5 (the top line).
                int movingIndex = lowerSum % 6;
                if (movingIndex == 0)
                {
                    movingIndex = 6;
                }
                movingIndex--;
                markedCode = "";
                // Copies the code and marks only the moving position: '1' becomes '3' and '2'
                // becomes '0'; characters at other positions are copied unchanged.
                for (int i = 0; i < guaCode.length(); i++)
                {
                    char ch = guaCode.charAt(i);
                    if (i == movingIndex)
                    {
                        if (ch == '1')
                            ch = '3';
                        if (ch == '2')
                            ch = '0';
                    }
                    markedCode += ch;
                }
            }
        }

        // Stored even when null, so LiuYaoState.guaCode reflects a failed cast too.
        LiuYaoState.guaCode = markedCode ;

        String thisGuaYao = null;
        // markedCode is still null here if the year branch or hour was not recognised, or if a
        // trigram lookup returned null.
        if (markedCode != null && markedCode.length() >= 6)
        {
            // yin=2, yang=1, moving yin=0, moving yang=3
            thisGuaYao = "";
            // Reverses the marking, giving the original hexagram as plain '1'/'2' characters.
            for (int i = 0;i < 6;i ++ )
            {
                char ch =  markedCode.charAt(i);
                if (ch == '0' )
                    ch = '2';
                else if (ch == '3' )
                    ch = '1';
                thisGuaYao += ch ;
            }
        }

        thisYaoCode = thisGuaYao ;
        // The changed code is computed from the marked code, not the plain one, because only the
        // marks show which lines flip.
        toYaoCode = kit.getToGuaYaoCode(LiuYaoState.guaCode);

        boolean validHexagram = true;

        if (thisYaoCode == null ||toYaoCode == null )
        {
            Log.v("test","thisGuaYao == null ||toGuaYao == null");
            validHexagram = false ;
        }
        else
        {
            // Both lookups must succeed; a code with no matching hexagram counts as invalid input.
            thisGua = kit.getHexagram(thisYaoCode);
            toGua = kit.getHexagram(toYaoCode);
            if (null == thisGua ||  null == toGua )
            {
                Log.v("test","thisGua ==null ||toGua == null");
                validHexagram = false ;
            }
        }

        // The toast shows a fixed literal; returning here skips setContentView, so the activity
        // has no layout.
        if (!validHexagram)
        {
            Toast.makeText(this, "\u8f93\u5165\u6570\u636e\u6709\u8bef",
                    Toast.LENGTH_SHORT).show();
            return ;
        }

        // Any '0' or '3' in the marked code selects the moving layout; the loop stops at the first
        // one found.
        boolean isStaticYao = true;

        for (int i = 0;i < 6;i ++ )
        {
            if (LiuYaoState.guaCode.charAt(i) == '0' ||  LiuYaoState.guaCode.charAt(i) == '3'
                    )
            {
                isStaticYao = false ;
                break;
            }
        }

        if (isStaticYao )
        {

            // Static layout: only the original hexagram's column exists, and the changed-hexagram
            // fields are never looked up.
            setContentView(R.layout.activity_show_static_liu_yao_form);



            // Views first, then the date (which sets dayStem), then the hexagram; changing this
            // order breaks the liuShen values or hits null views.
            bindThisGuaViews();

            bindToGuaAndDate();

            bindThisGua() ;

            this.yongtiButtonText = (TextView) this.findViewById(R.id.liuyao_yongti_btn_tv);

            this.yongtiButtonText.setOnClickListener(new YongtiButtonListener(this));

        }
        else
        {
            // Moving layout: both columns and the arrow column.
            setContentView(R.layout.activity_show_liu_yao_form);

            bindThisGuaViews();

            // The changed hexagram's views are looked up and cleared before binding, so lines left
            // unset show empty.
            toGuaNameText = (TextView) this.findViewById(R.id.liuyao_toguaname_tv);
            toGuaTzText = (TextView) this.findViewById(R.id.togua_tz_tv);
            toGuaTzText.setText("");

            this.toLiuQin5Text = (TextView) this.findViewById(R.id.liuyao_toliuqin5_tv);
            this.toLiuQin4Text = (TextView) this.findViewById(R.id.liuyao_toliuqin4_tv);
            this.toLiuQin3Text = (TextView) this.findViewById(R.id.liuyao_toliuqin3_tv);
            this.toLiuQin2Text = (TextView) this.findViewById(R.id.liuyao_toliuqin2_tv);
            this.toLiuQin1Text = (TextView) this.findViewById(R.id.liuyao_toliuqin1_tv);
            this.toLiuQin0Text = (TextView) this.findViewById(R.id.liuyao_toliuqin0_tv);

            this.toYao5Image = (ImageView) this.findViewById(R.id.liuyao_toyao5_iv);
            this.toYao4Image = (ImageView) this.findViewById(R.id.liuyao_toyao4_iv);

            this.toYao3Image = (ImageView) this.findViewById(R.id.liuyao_toyao3_iv);
            this.toYao2Image = (ImageView) this.findViewById(R.id.liuyao_toyao2_iv);
            this.toYao1Image = (ImageView) this.findViewById(R.id.liuyao_toyao1_iv);
            this.toYao0Image = (ImageView) this.findViewById(R.id.liuyao_toyao0_iv);

            this.arrow5Text = (TextView) this.findViewById(R.id.liuyao_arraw5_tv);
            this.arrow4Text = (TextView) this.findViewById(R.id.liuyao_arraw4_tv);
            this.arrow3Text = (TextView) this.findViewById(R.id.liuyao_arraw3_tv);
            this.arrow2Text = (TextView) this.findViewById(R.id.liuyao_arraw2_tv);
            this.arrow1Text = (TextView) this.findViewById(R.id.liuyao_arraw1_tv);
            this.arrow0Text = (TextView) this.findViewById(R.id.liuyao_arraw0_tv);


            this.toLiuQin5Text.setText("");
            this.toLiuQin4Text.setText("");
            this.toLiuQin3Text.setText("");
            this.toLiuQin2Text.setText("");
            this.toLiuQin1Text.setText("");
            this.toLiuQin0Text.setText("");

            this.arrow5Text.setText("");
            this.arrow4Text.setText("");
            this.arrow3Text.setText("");
            this.arrow2Text.setText("");
            this.arrow1Text.setText("");
            this.arrow0Text.setText("");


            // Same call order as the static branch, for the same reasons.
            bindToGuaAndDate() ;

            bindThisGua() ;

            // The changed hexagram's name uses the reverse order of the original's "palace: name".
            this.toGuaNameText.setText(toGua.name + " :" + toGua.palace) ;
            // Relations are computed with the original hexagram's palace against each changed
            // line's najia, so both columns share one reference palace.
            toLiuQin5Name =  GuaKit.getLiuQin (thisGua.palace ,  toGua.najia5);
            toLiuQin4Name =  GuaKit.getLiuQin (thisGua.palace ,  toGua.najia4);
            toLiuQin3Name =  GuaKit.getLiuQin (thisGua.palace ,  toGua.najia3);
            toLiuQin2Name =  GuaKit.getLiuQin (thisGua.palace ,  toGua.najia2);
            toLiuQin1Name =  GuaKit.getLiuQin (thisGua.palace ,  toGua.najia1);
            toLiuQin0Name =  GuaKit.getLiuQin (thisGua.palace ,  toGua.najia0);

            // Split the same way as in bindThisGua: characters 0 to 2 are inner, 3 to 5 outer.
            String toGuaCode = toGua.yaoCode;
            String toGuaInnerTrigram = toGuaCode.substring(0, 3) ;
            String toGuaOuterTrigram = toGuaCode.substring(3) ;



            this.toLiuQin5Text.setText(toLiuQin5Name );
            this.toLiuQin4Text.setText(toLiuQin4Name );
            this.toLiuQin3Text.setText(toLiuQin3Name );
            this.toLiuQin2Text.setText(toLiuQin2Name );
            this.toLiuQin1Text.setText(toLiuQin1Name );
            this.toLiuQin0Text.setText(toLiuQin0Name );

            // Appends the branch to the stored base names, so each text holds a single suffix.
            if ( showDetailFlag ) {
                String outBranch = " " + kit.getBranchByIndex(toGuaOuterTrigram,1);
                String inBranch = " " + kit.getBranchByIndex(toGuaInnerTrigram,2);

                this.toLiuQin5Text.setText(toLiuQin5Name+ outBranch );
                this.toLiuQin4Text.setText(toLiuQin4Name+ outBranch );
                this.toLiuQin3Text.setText(toLiuQin3Name+ outBranch );
                this.toLiuQin2Text.setText(toLiuQin2Name + inBranch);
                this.toLiuQin1Text.setText(toLiuQin1Name + inBranch);
                this.toLiuQin0Text.setText(toLiuQin0Name + inBranch);
            }

            // Character i of the changed code is line i; any character other than '1' shows yin.
            if (toGua.yaoCode.charAt(5) == '1' )
            {
                this.toYao5Image.setImageDrawable(yangYaoDrawable) ;
            }
            else
            {
                this.toYao5Image.setImageDrawable(yinYaoDrawable) ;
            }

            if (toGua.yaoCode.charAt(4) == '1' )
            {
                this.toYao4Image.setImageDrawable(yangYaoDrawable) ;
            }
            else
            {
                this.toYao4Image.setImageDrawable(yinYaoDrawable) ;
            }

            if (toGua.yaoCode.charAt(3) == '1' )
            {
                this.toYao3Image.setImageDrawable(yangYaoDrawable) ;
            }
            else
            {
                this.toYao3Image.setImageDrawable(yinYaoDrawable) ;
            }

            if (toGua.yaoCode.charAt(2) == '1' )
            {
                this.toYao2Image.setImageDrawable(yangYaoDrawable) ;
            }
            else
            {
                this.toYao2Image.setImageDrawable(yinYaoDrawable) ;
            }

            if (toGua.yaoCode.charAt(1) == '1' )
            {
                this.toYao1Image.setImageDrawable(yangYaoDrawable) ;
            }
            else
            {
                this.toYao1Image.setImageDrawable(yinYaoDrawable) ;
            }


            if (toGua.yaoCode.charAt(0) == '1' )
            {
                this.toYao0Image.setImageDrawable(yangYaoDrawable) ;
            }
            else
            {
                this.toYao0Image.setImageDrawable(yinYaoDrawable) ;
            }


            // Reads the marked code in LiuYaoState, not toYaoCode; lines marked neither '3' nor
            // '0' keep the empty text set above.
            if (LiuYaoState.guaCode.charAt(5) == '3' )
            {
                this.arrow5Text.setText("O") ;
            }
            if (LiuYaoState.guaCode.charAt(5) == '0' )
            {
                this.arrow5Text.setText("X") ;
            }

            if (LiuYaoState.guaCode.charAt(4) == '3' )
            {
                this.arrow4Text.setText("O") ;
            }
            if (LiuYaoState.guaCode.charAt(4) == '0' )
            {
                this.arrow4Text.setText("X") ;
            }

            if (LiuYaoState.guaCode.charAt(3) == '3' )
            {
                this.arrow3Text.setText("O") ;
            }
            if (LiuYaoState.guaCode.charAt(3) == '0' )
            {
                this.arrow3Text.setText("X") ;
            }

            if (LiuYaoState.guaCode.charAt(2) == '3' )
            {
                this.arrow2Text.setText("O") ;
            }
            if (LiuYaoState.guaCode.charAt(2) == '0' )
            {
                this.arrow2Text.setText("X") ;
            }

            if (LiuYaoState.guaCode.charAt(1) == '3' )
            {
                this.arrow1Text.setText("O") ;
            }
            if (LiuYaoState.guaCode.charAt(1) == '0' )
            {
                this.arrow1Text.setText("X") ;
            }

            if (LiuYaoState.guaCode.charAt(0) == '3' )
            {
                this.arrow0Text.setText("O") ;
            }
            if (LiuYaoState.guaCode.charAt(0) == '0' )
            {
                this.arrow0Text.setText("X") ;
            }



            // As with the original hexagram, the last type flag checked that is set decides the
            // text.
            if (toGua.liuHe == 1)
            {
                toGuaTzText.setText( "\u516d\u5408\u5366") ;

            }
            if (toGua.liuChong == 1)
            {
                toGuaTzText.setText( "\u516d\u51b2\u5366") ;

            }
            if (toGua.youHun  == 1)
            {
                toGuaTzText.setText( "\u6e38\u9b42\u5366") ;

            }
            if (toGua.guiHun  == 1)
            {
                toGuaTzText.setText( "\u5f52\u9b42\u5366") ;

            }




            // Looked up in each branch because both layouts hold a view with this id.
            this.yongtiButtonText = (TextView) this.findViewById(R.id.liuyao_yongti_btn_tv);

            this.yongtiButtonText.setOnClickListener(new YongtiButtonListener(this));
        }

        // The views from here on exist in both layouts and are bound after either branch.
        fontText = (TextView) this.findViewById(R.id.ly_font_tv);

        questionForText = (TextView) findViewById(R.id.yao_qustion_for_tv);

        questionForNoteText = (TextView) this.findViewById(R.id.yao_qustion_for_note_tv);

        this.noteLabelText = (TextView) this.findViewById(R.id.ly_bz_lab_tv);


        showQuestionNoteText = (TextView) this.findViewById(R.id.yao_qustion_for_show_note_tv);

        // Cleared before the pillar summary goes into the separate note view.
        questionForText.setText("");

        // Gender 0 picks the first literal, and any other value picks the second.
        String genderLabel;
        if (ChartInput.gender == 0)
        {
            genderLabel = "\u5764";
        }
        else
        {
            genderLabel = "\u4e7e";
        }
        // First row holds the four stems (first character of each pillar), the second the four
        // branches plus the gender literal, with two spaces between columns; each pillar must have
        // at least two characters.
        String note =
                ChartInput.yearPillar.substring(0, 1) + "  " +
                        ChartInput.monthPillar.substring(0, 1) + "  " +
                        ChartInput.dayPillar.substring(0, 1) + "  " +
                        ChartInput.hourPillar.substring(0, 1);
        note += "\n"
                +  ChartInput.yearPillar.substring(1, 2) + "  " +
                ChartInput.monthPillar.substring(1, 2) + "  " +
                ChartInput.dayPillar.substring(1, 2) + "  " +
                ChartInput.hourPillar.substring(1, 2) + "  " + genderLabel ;

        questionForNoteText.setText(note);

        // The font and show-note listeners take this activity.
        fontText.setOnClickListener(new FontButtonListener(this));

        showQuestionNoteText.setOnClickListener(new ShowNoteListener(this));



        // Looked up so that applyFontScale can reach them, although they are hidden below.
        this.huakeExpText = (TextView) this.findViewById(R.id.liuyao_huake_exp_tv);
        this.liuHeExpText = (TextView) this.findViewById(R.id.liuyao_liuhe_exp_tv);
        this.liuCongExpText = (TextView) this.findViewById(R.id.liuyao_liucong_exp_tv);
        this.chiShiExpText = (TextView) this.findViewById(R.id.liuyao_chishi_exp_tv);
        this.shiKwExpText = (TextView) this.findViewById(R.id.liuyao_shikw_exp_tv);
        this.yingKwExpText = (TextView) this.findViewById(R.id.liuyao_yingkw_exp_tv);
        this.dongYaoExpText = (TextView) this.findViewById(R.id.liuyao_dongyao_exp_tv);
        this.shiYingExpText  = (TextView) this.findViewById(R.id.liuyao_shiying_exp_tv);


        // All eight explanation views start hidden.
        this.huakeExpText.setVisibility(View.GONE);
        this.liuHeExpText.setVisibility(View.GONE);
        this.liuCongExpText.setVisibility(View.GONE);
        this.chiShiExpText.setVisibility(View.GONE);
        this.shiKwExpText.setVisibility(View.GONE);
        this.yingKwExpText.setVisibility(View.GONE);
        this.dongYaoExpText.setVisibility(View.GONE);
        this.shiYingExpText.setVisibility(View.GONE);

        yaoCiText = (TextView) this.findViewById(R.id.liuyao_yaoci_tv);
        // Judgement text keyed by the original hexagram's name; a null result leaves the layout's
        // own text.
        String yaoCi  = kit.getJudgement(thisGua.name);
        if (null != yaoCi )
        {
            yaoCiText.setText(yaoCi);
        }

        ImageView backImageView = (ImageView) this.findViewById(R.id.liuyao_show_form_title_back_iv) ;

        // The back image gets BackButtonListener with this activity.
        backImageView.setOnClickListener(new BackButtonListener(this));

        LinearLayout qsLinearLayout = (LinearLayout) this.findViewById(R.id.yao_qg_styple_ll);
        // The style row is made visible explicitly, and its text is set to a fixed literal.
        qsLinearLayout.setVisibility(View.VISIBLE);

        qgStyleText = (TextView) this.findViewById(R.id.yao_qg_styple_tv);
        qgStyleText.setText("\u7ec8\u8eab\u5366");
        qgStyleLabel = (TextView) findViewById(R.id.yao_qg_styple_lab_tv);


        // Started last, once every view field in both layouts has been looked up or left null for
        // good.
        new FontLoadThread(this).start();
    }

    /**
     * Static entry used by the font click listener; it forwards the flag unchanged.
     */
    public static void adjustFontScale(ShowLiuYaoForm activity, int flag) {
        activity.applyFontScale(flag);
    }

    /**
     * Looks up the original hexagram's views and clears their text, so lines not written by
     * bindThisGua show empty. It must follow setContentView and precede bindThisGua in both
     * layouts.
     */
    public final void bindThisGuaViews()
    {
        thisGuaNameText = (TextView) this.findViewById(R.id.liuyao_thisguaname_tv);
        thisGuaTzText = (TextView) this.findViewById(R.id.thisgua_tz_tv);
        thisGuaTzText.setText("");

        this.liuShen5Text = (TextView) this.findViewById(R.id.liuyao_liushen5_tv);
        this.liuShen4Text = (TextView) this.findViewById(R.id.liuyao_liushen4_tv);
        this.liuShen3Text = (TextView) this.findViewById(R.id.liuyao_liushen3_tv);
        this.liuShen2Text = (TextView) this.findViewById(R.id.liuyao_liushen2_tv);
        this.liuShen1Text = (TextView) this.findViewById(R.id.liuyao_liushen1_tv);
        this.liuShen0Text = (TextView) this.findViewById(R.id.liuyao_liushen0_tv);

        this.thisLiuQin5Text = (TextView) this.findViewById(R.id.liuyao_thisliuqin5_tv);
        this.thisLiuQin4Text = (TextView) this.findViewById(R.id.liuyao_thisliuqin4_tv);
        this.thisLiuQin3Text = (TextView) this.findViewById(R.id.liuyao_thisliuqin3_tv);
        this.thisLiuQin2Text = (TextView) this.findViewById(R.id.liuyao_thisliuqin2_tv);
        this.thisLiuQin1Text = (TextView) this.findViewById(R.id.liuyao_thisliuqin1_tv);
        this.thisLiuQin0Text = (TextView) this.findViewById(R.id.liuyao_thisliuqin0_tv);

        this.thisYao5Image = (ImageView) this.findViewById(R.id.liuyao_thisyao5_iv);
        this.thisYao4Image = (ImageView) this.findViewById(R.id.liuyao_thisyao4_iv);
        this.thisYao3Image = (ImageView) this.findViewById(R.id.liuyao_thisyao3_iv);
        this.thisYao2Image = (ImageView) this.findViewById(R.id.liuyao_thisyao2_iv);
        this.thisYao1Image = (ImageView) this.findViewById(R.id.liuyao_thisyao1_iv);
        this.thisYao0Image = (ImageView) this.findViewById(R.id.liuyao_thisyao0_iv);

        this.shiYing5Text = (TextView) this.findViewById(R.id.liuyao_shiying5_tv);
        this.shiYing4Text = (TextView) this.findViewById(R.id.liuyao_shiying4_tv);
        this.shiYing3Text = (TextView) this.findViewById(R.id.liuyao_shiying3_tv);
        this.shiYing2Text = (TextView) this.findViewById(R.id.liuyao_shiying2_tv);
        this.shiYing1Text = (TextView) this.findViewById(R.id.liuyao_shiying1_tv);
        this.shiYing0Text = (TextView) this.findViewById(R.id.liuyao_shiying0_tv);

        this.fuShen0Text = (TextView) this.findViewById(R.id.liuyao_fushen0_tv);
        this.fuShen1Text = (TextView) this.findViewById(R.id.liuyao_fushen1_tv);
        this.fuShen2Text = (TextView) this.findViewById(R.id.liuyao_fushen2_tv);
        this.fuShen3Text = (TextView) this.findViewById(R.id.liuyao_fushen3_tv);
        this.fuShen4Text = (TextView) this.findViewById(R.id.liuyao_fushen4_tv);
        this.fuShen5Text = (TextView) this.findViewById(R.id.liuyao_fushen5_tv);

        this.fuLiuQin0Text = (TextView) this.findViewById(R.id.liuyao_fuliuqin0_tv);
        this.fuLiuQin1Text = (TextView) this.findViewById(R.id.liuyao_fuliuqin1_tv);
        this.fuLiuQin2Text = (TextView) this.findViewById(R.id.liuyao_fuliuqin2_tv);
        this.fuLiuQin3Text = (TextView) this.findViewById(R.id.liuyao_fuliuqin3_tv);
        this.fuLiuQin4Text = (TextView) this.findViewById(R.id.liuyao_fuliuqin4_tv);
        this.fuLiuQin5Text = (TextView) this.findViewById(R.id.liuyao_fuliuqin5_tv);

        // Clearing matters because bindThisGua sets shi/ying and fu text only on matching lines.
        this.liuShen5Text.setText("");
        this.liuShen4Text.setText("");
        this.liuShen3Text.setText("");
        this.liuShen2Text.setText("");
        this.liuShen1Text.setText("");
        this.liuShen0Text.setText("");

        this.thisLiuQin5Text.setText("");
        this.thisLiuQin4Text.setText("");
        this.thisLiuQin3Text.setText("");
        this.thisLiuQin2Text.setText("");
        this.thisLiuQin1Text.setText("");
        this.thisLiuQin0Text.setText("");

        this.shiYing5Text.setText("");
        this.shiYing4Text.setText("");
        this.shiYing3Text.setText("");
        this.shiYing2Text.setText("");
        this.shiYing1Text.setText("");
        this.shiYing0Text.setText("");

        this.fuShen0Text.setText("");
        this.fuShen1Text.setText("");
        this.fuShen2Text.setText("");
        this.fuShen3Text.setText("");
        this.fuShen4Text.setText("");
        this.fuShen5Text.setText("");

        this.fuLiuQin0Text.setText("");
        this.fuLiuQin1Text.setText("");
        this.fuLiuQin2Text.setText("");
        this.fuLiuQin3Text.setText("");
        this.fuLiuQin4Text.setText("");
        this.fuLiuQin5Text.setText("");

        this.thisGuaTzText.setText("");
    }

    /**
     * Runs on the looper of the thread that created it (the field initialiser) and reaches the
     * activity only through a weak reference.
     */
    public class ActivityHandler extends Handler {
        public WeakReference<ShowLiuYaoForm> activityRef;

        @Override
        public void handleMessage(Message msg) {
            // If the activity has been collected the message is logged and ignored.
            final ShowLiuYaoForm activity = activityRef.get();
            if (activity == null) {
                Log.v("mds", "Activity WeakReference fail");
                return;
            }

            switch (msg.what) {
                // Message 111 reloads the stored scale and applies it with flag 0, which reapplies
                // the scale without changing the stored value.
                case 111:
                    FontScaleUtil.fontScale = FontScaleUtil.loadFontScale(activity, "lyy_font_scale_dt");
                    activity.applyFontScale(0);
                    break;
                default:
                    break;
            }
            // Passed to the base handler after the switch, for every message.
            super.handleMessage(msg);
        }

        public ActivityHandler(ShowLiuYaoForm activity) {
            // Held weakly, so a pending message does not by itself keep the activity reachable.
            this.activityRef = new WeakReference<ShowLiuYaoForm>(activity);
        }
    }
}
