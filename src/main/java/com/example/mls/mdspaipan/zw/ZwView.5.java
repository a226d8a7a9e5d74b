/*
 * Steps the text size of the whole chart screen up or down and applies the new size to every view.
 * adjustFontSize reads the stored scale factor, divides or multiplies it by 0.95 according to the
 * direction code, and saves the result both in private preferences and in the static
 * FontScaler.scale. It then passes each text view field to FontScaler.applyScale and each Cell
 * list to applyStarFont, giving them all the same direction code. The view and list fields are
 * shared state that starts as null, and the pass reads whatever they hold when it runs. The two
 * list adapters are notified last, after every list has been processed.
 */
package com.example.mls.mdspaipan.zw;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.TextView;

import app.font.FontScaler;
import java.util.ArrayList;

// This file is part 5 of 10 of one larger class. It holds the font-size and
// view-refresh logic for the chart's text slots, cells and item lists. Members
// declared in other parts that this part uses:
//   public ArrayList<Cell> palaceNameRows6
//   public ArrayList<Cell> palaceNameRows7
//   public ArrayList<Cell> palaceNameRows8
//   public ArrayList<Cell> palaceNameRows9
//   public ArrayList<Cell> palaceNameRows10
//   public ArrayList<Cell> palaceNameRows11
//   public ArrayList<Cell> palaceNameRows12
//   public TextView footerView
//   public ItemAdapter lyAdapter
//   public final void applyStarFont(ArrayList<Cell> list, int mode)
//   public class ItemAdapter extends BaseAdapter
//   public class LimitAdapter extends BaseAdapter
//   public class Cell
public class ZwView extends Activity {
    /**
     * Direction code for a larger font. adjustFontSize divides the stored scale by 0.95 for it,
     * and passes the code unchanged to FontScaler.applyScale and applyStarFont.
     */
    private static final int DIR_INCREASE = 1;
    /**
     * Direction code for a smaller font. adjustFontSize multiplies the stored scale by 0.95, so
     * one step down from 1.0 gives 0.95 and two steps give 0.9025.
     */
    private static final int DIR_DECREASE = 2;

    /**
     * Every view field in this block except wuBranch is passed to FontScaler.applyScale on each
     * resize. All of them start as null until assigned.
     */
    public TextView dateText = null;
    public TextView fontTextSlot2 = null;
    public TextView ageText = null;
    public TextView fontTextSlot4 = null;
    /**
     * A CheckBox can be resized with the text views because on Android it is a TextView subclass,
     * so FontScaler.applyScale accepts it too.
     */
    public CheckBox fontCheckBox = null;
    /**
     * This is a plain string, not a view, so adjustFontSize never reads or changes it.
     */
    public String wuBranch = "午";
    public TextView fontTextSlot5 = null;
    public TextView fontTextSlot6 = null;
    public TextView fontTextSlot7 = null;
    public TextView fontTextSlot8 = null;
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

    /**
     * Slots 29 to 48, followed by ageLabel and dayText, form one block that adjustFontSize resizes
     * together in this order.
     */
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
     * The dx cells are declared out of numeric order, with branchText placed among them.
     * adjustFontSize visits them in this same declared order.
     */
    public TextView dxCell0 = null;
    public TextView dxCell1 = null;
    public TextView dxCell2 = null;
    public TextView dxCell3 = null;
    public TextView dxCell11 = null;
    public TextView dxCell4 = null;
    public TextView dxCell10 = null;
    public TextView dxCell5 = null;
    public TextView dxCell9 = null;
    public TextView dxCell8 = null;
    public TextView branchText = null;
    public TextView dxCell6 = null;
    public TextView fontTextSlot101 = null;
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

    /**
     * Eleven numbered cell texts plus centerText. All twelve are resized in one block in
     * adjustFontSize.
     */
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
    public TextView centerText = null;

    /**
     * Slots 125 to 136 and the two labels after them are resized near the end of the pass, just
     * before the CheckBox and the header views.
     */
    public TextView fontTextSlot125 = null;
    public TextView fontTextSlot126 = null;
    public TextView fontTextSlot127 = null;
    public TextView fontTextSlot128 = null;
    public TextView fontTextSlot129 = null;
    public TextView fontTextSlot130 = null;
    public TextView fontTextSlot131 = null;
    public TextView fontTextSlot132 = null;
    public TextView fontTextSlot133 = null;
    public TextView fontTextSlot134 = null;
    public TextView fontTextSlot135 = null;
    public TextView fontTextSlot136 = null;
    public TextView dxNameLabel = null;
    public TextView centerLabel = null;

    /**
     * Seventeen Cell lists. They are not resized through FontScaler directly but through
     * applyStarFont, which receives each list together with the direction code.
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
    public ArrayList<Cell> itemList13 = null;
    public ArrayList<Cell> itemList14 = null;
    public ArrayList<Cell> itemList15 = null;
    public ArrayList<Cell> itemList16 = null;
    public ArrayList<Cell> itemList17 = null;

    /**
     * The adapter is refreshed at the end of adjustFontSize. It stays null until assigned, and the
     * null check there lets a resize run before then.
     */
    public LimitAdapter dxAdapter = null;

    // Scales the stored font factor up or down (1 / 2), then re-applies it to every view.
    public final void adjustFontSize(int direction) {
        // The stored factor is loaded into the shared static first. For a direction other than 1
        // or 2, no preference is written, and the views are still processed with FontScaler.scale
        // equal to the stored value.
        FontScaler.scale = FontScaler.loadScale(this);

        // Only codes 1 and 2 change the stored factor. At most one of the two branches runs,
        // because direction cannot equal both.
        if (direction == DIR_INCREASE) {
            // Dividing by 0.95 makes this step the exact inverse of a decrease. For example, 1.0
            // becomes about 1.0526, and one decrease afterwards brings it back to 1.0, up to float
            // rounding.
            float newScale = FontScaler.loadScale(this) / 0.95f;
            // The factor is kept in the private preferences file "app_font", opened in
            // MODE_PRIVATE, so only this app can read it.
            SharedPreferences.Editor edit = getSharedPreferences("app_font",
                    MODE_PRIVATE).edit();
            // Both branches write under the same key, so increases and decreases update one shared
            // stored value rather than two separate ones.
            edit.putFloat("zw_font_scale_dt", newScale);
            // commit writes synchronously on the calling thread, so the save has finished before
            // any view is rescaled.
            edit.commit();
            // The static field is set only after the commit. When the view pass starts, the saved
            // factor and the in-memory factor are the same number.
            FontScaler.scale = newScale;
            // Logs the new factor at verbose level, for example "addFontSizeScale 1.0526316" after
            // one step up from 1.0.
            Log.v("test", "addFontSizeScale " + FontScaler.scale);
        }
        if (direction == DIR_DECREASE) {
            // This mirrors the increase branch: the stored factor times 0.95. From 1.0526 one step
            // down gives 1.0, and from 1.0 it gives 0.95. This code sets no bound, so repeated
            // steps shrink the factor geometrically; ten decreases from 1.0 give about 0.599.
            float newScale = FontScaler.loadScale(this) * 0.95f;
            SharedPreferences.Editor edit = getSharedPreferences("app_font",
                    MODE_PRIVATE).edit();
            edit.putFloat("zw_font_scale_dt", newScale);
            edit.commit();

            FontScaler.scale = newScale;
            Log.v("test", "subFontSizeScale " + FontScaler.scale);
        }

        // Every view receives the raw direction code, not the new factor. How each view is resized
        // is up to FontScaler.applyScale.
        FontScaler.applyScale(fontTextSlot5, direction);
        FontScaler.applyScale(fontTextSlot6, direction);
        FontScaler.applyScale(fontTextSlot7, direction);
        FontScaler.applyScale(fontTextSlot8, direction);
        FontScaler.applyScale(dxNameText, direction);
        FontScaler.applyScale(cycleLabel0, direction);
        FontScaler.applyScale(fontTextSlot11, direction);
        FontScaler.applyScale(fontTextSlot12, direction);
        FontScaler.applyScale(fontTextSlot13, direction);
        FontScaler.applyScale(fontTextSlot14, direction);
        FontScaler.applyScale(fontTextSlot15, direction);
        FontScaler.applyScale(fontTextSlot16, direction);
        FontScaler.applyScale(cycleLabel1, direction);
        FontScaler.applyScale(cycleLabel2, direction);
        FontScaler.applyScale(cycleLabel3, direction);
        FontScaler.applyScale(cycleLabel4, direction);
        FontScaler.applyScale(cycleLabel5, direction);
        FontScaler.applyScale(cycleLabel6, direction);
        FontScaler.applyScale(cycleLabel7, direction);
        FontScaler.applyScale(cycleLabel8, direction);
        FontScaler.applyScale(cycleLabel9, direction);
        FontScaler.applyScale(cycleLabel10, direction);
        FontScaler.applyScale(cycleLabel11, direction);
        FontScaler.applyScale(cycleLabel12, direction);

        FontScaler.applyScale(fontTextSlot29, direction);
        FontScaler.applyScale(fontTextSlot30, direction);
        FontScaler.applyScale(fontTextSlot31, direction);
        FontScaler.applyScale(fontTextSlot32, direction);
        FontScaler.applyScale(fontTextSlot33, direction);
        FontScaler.applyScale(fontTextSlot34, direction);
        FontScaler.applyScale(fontTextSlot35, direction);
        FontScaler.applyScale(fontTextSlot36, direction);
        FontScaler.applyScale(fontTextSlot37, direction);
        FontScaler.applyScale(fontTextSlot38, direction);
        FontScaler.applyScale(fontTextSlot39, direction);
        FontScaler.applyScale(fontTextSlot40, direction);
        FontScaler.applyScale(fontTextSlot41, direction);
        FontScaler.applyScale(fontTextSlot42, direction);
        FontScaler.applyScale(fontTextSlot43, direction);
        FontScaler.applyScale(fontTextSlot44, direction);
        FontScaler.applyScale(fontTextSlot45, direction);
        FontScaler.applyScale(fontTextSlot46, direction);
        FontScaler.applyScale(fontTextSlot47, direction);
        FontScaler.applyScale(fontTextSlot48, direction);
        FontScaler.applyScale(ageLabel, direction);
        FontScaler.applyScale(dayText, direction);

        FontScaler.applyScale(fontTextSlot51, direction);
        FontScaler.applyScale(fontTextSlot52, direction);
        FontScaler.applyScale(fontTextSlot53, direction);
        FontScaler.applyScale(fontTextSlot54, direction);
        FontScaler.applyScale(fontTextSlot55, direction);
        FontScaler.applyScale(fontTextSlot56, direction);
        FontScaler.applyScale(fontTextSlot57, direction);
        FontScaler.applyScale(fontTextSlot58, direction);
        FontScaler.applyScale(fontTextSlot59, direction);
        FontScaler.applyScale(fontTextSlot60, direction);
        FontScaler.applyScale(fontTextSlot61, direction);
        FontScaler.applyScale(fontTextSlot62, direction);
        FontScaler.applyScale(fontTextSlot63, direction);
        FontScaler.applyScale(fontTextSlot64, direction);
        FontScaler.applyScale(fontTextSlot65, direction);
        FontScaler.applyScale(fontTextSlot66, direction);
        FontScaler.applyScale(fontTextSlot67, direction);
        FontScaler.applyScale(fontTextSlot68, direction);
        FontScaler.applyScale(fontTextSlot69, direction);
        FontScaler.applyScale(fontTextSlot70, direction);
        FontScaler.applyScale(fontTextSlot71, direction);
        FontScaler.applyScale(fontTextSlot72, direction);
        FontScaler.applyScale(fontTextSlot73, direction);
        FontScaler.applyScale(fontTextSlot74, direction);
        FontScaler.applyScale(fontTextSlot75, direction);
        FontScaler.applyScale(fontTextSlot76, direction);
        FontScaler.applyScale(fontTextSlot77, direction);
        FontScaler.applyScale(fontTextSlot78, direction);
        FontScaler.applyScale(fontTextSlot79, direction);
        FontScaler.applyScale(fontTextSlot80, direction);
        FontScaler.applyScale(fontTextSlot81, direction);
        FontScaler.applyScale(fontTextSlot82, direction);
        FontScaler.applyScale(fontTextSlot83, direction);
        FontScaler.applyScale(fontTextSlot84, direction);
        FontScaler.applyScale(fontTextSlot85, direction);
        FontScaler.applyScale(fontTextSlot86, direction);
        FontScaler.applyScale(fontTextSlot87, direction);
        FontScaler.applyScale(fontTextSlot88, direction);
        // The dx cells are passed in their declared order, including branchText between dxCell8
        // and dxCell6.
        FontScaler.applyScale(dxCell0, direction);
        FontScaler.applyScale(dxCell1, direction);
        FontScaler.applyScale(dxCell2, direction);
        FontScaler.applyScale(dxCell3, direction);
        FontScaler.applyScale(dxCell11, direction);
        FontScaler.applyScale(dxCell4, direction);
        FontScaler.applyScale(dxCell10, direction);
        FontScaler.applyScale(dxCell5, direction);
        FontScaler.applyScale(dxCell9, direction);
        FontScaler.applyScale(dxCell8, direction);
        FontScaler.applyScale(branchText, direction);
        FontScaler.applyScale(dxCell6, direction);
        FontScaler.applyScale(fontTextSlot101, direction);

        FontScaler.applyScale(fontTextSlot102, direction);
        FontScaler.applyScale(fontTextSlot103, direction);
        FontScaler.applyScale(fontTextSlot104, direction);
        FontScaler.applyScale(fontTextSlot105, direction);
        FontScaler.applyScale(fontTextSlot106, direction);
        FontScaler.applyScale(fontTextSlot107, direction);
        FontScaler.applyScale(fontTextSlot108, direction);
        FontScaler.applyScale(fontTextSlot109, direction);
        FontScaler.applyScale(fontTextSlot110, direction);
        FontScaler.applyScale(fontTextSlot111, direction);
        FontScaler.applyScale(fontTextSlot112, direction);

        FontScaler.applyScale(cellText1, direction);
        FontScaler.applyScale(cellText2, direction);
        FontScaler.applyScale(cellText3, direction);
        FontScaler.applyScale(cellText4, direction);
        FontScaler.applyScale(cellText5, direction);
        FontScaler.applyScale(cellText6, direction);
        FontScaler.applyScale(cellText7, direction);
        FontScaler.applyScale(cellText8, direction);
        FontScaler.applyScale(cellText9, direction);
        FontScaler.applyScale(cellText10, direction);
        FontScaler.applyScale(cellText11, direction);
        FontScaler.applyScale(centerText, direction);

        FontScaler.applyScale(fontTextSlot125, direction);
        FontScaler.applyScale(fontTextSlot126, direction);
        FontScaler.applyScale(fontTextSlot127, direction);
        FontScaler.applyScale(fontTextSlot128, direction);
        FontScaler.applyScale(fontTextSlot129, direction);
        FontScaler.applyScale(fontTextSlot130, direction);
        // fontTextSlot132 is visited before fontTextSlot131. Each view still gets exactly one
        // call, so every slot from 125 to 136 is covered once.
        FontScaler.applyScale(fontTextSlot132, direction);
        FontScaler.applyScale(fontTextSlot131, direction);
        FontScaler.applyScale(fontTextSlot133, direction);
        // footerView is not declared among the fields above, but it is resized in the same pass as
        // them.
        FontScaler.applyScale(footerView, direction);
        FontScaler.applyScale(fontTextSlot134, direction);
        FontScaler.applyScale(fontTextSlot135, direction);
        FontScaler.applyScale(fontTextSlot136, direction);
        FontScaler.applyScale(dxNameLabel, direction);
        FontScaler.applyScale(centerLabel, direction);
        // The CheckBox and the four top header views (dateText, fontTextSlot2, ageText,
        // fontTextSlot4) are the last single views handled.
        FontScaler.applyScale(fontCheckBox, direction);
        FontScaler.applyScale(dateText, direction);
        FontScaler.applyScale(fontTextSlot2, direction);

        FontScaler.applyScale(ageText, direction);

        FontScaler.applyScale(fontTextSlot4, direction);

        // The Cell lists are rescaled after all single views, through applyStarFont with the same
        // direction code the views received.
        applyStarFont(itemList1, direction);
        applyStarFont(itemList2, direction);
        applyStarFont(itemList3, direction);
        applyStarFont(itemList4, direction);
        applyStarFont(itemList5, direction);
        applyStarFont(itemList6, direction);
        applyStarFont(itemList7, direction);
        applyStarFont(itemList8, direction);
        applyStarFont(itemList9, direction);
        applyStarFont(itemList10, direction);
        applyStarFont(itemList11, direction);
        applyStarFont(itemList12, direction);
        applyStarFont(itemList13, direction);
        applyStarFont(itemList14, direction);
        applyStarFont(itemList15, direction);
        applyStarFont(itemList16, direction);
        applyStarFont(itemList17, direction);
        // The seven palace-name row lists, numbered 6 through 12, follow the item lists and use
        // the same call.
        applyStarFont(palaceNameRows6, direction);
        applyStarFont(palaceNameRows7, direction);
        applyStarFont(palaceNameRows8, direction);
        applyStarFont(palaceNameRows9, direction);
        applyStarFont(palaceNameRows10, direction);
        applyStarFont(palaceNameRows11, direction);
        applyStarFont(palaceNameRows12, direction);

        // The adapters are notified only after every Cell list has been processed.
        // notifyDataSetChanged tells the AdapterViews bound to them to request their rows again
        // after the sizes changed. Each adapter is skipped while it is still null.
        if (dxAdapter != null) dxAdapter.notifyDataSetChanged();
        // lyAdapter is an ItemAdapter and dxAdapter is a LimitAdapter. Both extend BaseAdapter,
        // which is where notifyDataSetChanged comes from.
        if (lyAdapter != null) lyAdapter.notifyDataSetChanged();

    }
}
