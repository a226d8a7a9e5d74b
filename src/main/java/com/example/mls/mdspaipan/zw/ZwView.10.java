/*
 * An Activity that holds the widgets and state for a chart screen, together with helper types that
 * feed them. Background work reports back through MessageHandler, which hides the loading overlay
 * on success. Two grid adapters build one text cell per entry, and each paints the cell whose
 * position matches a selection field on the outer activity in red. LimitAdapter puts a fixed
 * leading cell before its AgeRange entries. InfoLines collects strings, either as newline-joined
 * text or as a list without duplicates.
 */
package com.example.mls.mdspaipan.zw;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.core.ui.tools.ChartCalendar;
import app.base.core.ui.tools.TextViewStyler;
import com.example.mls.mdspaipan.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ZwView extends Activity {
    public String bzLuck = "";
    public boolean detailed = false;
    /**
     * Posts results back to this activity. It holds the activity only through a weak reference.
     */
    public MessageHandler handler = null;
    public RelativeLayout loadingLayout = null;
    public ImageView loadingImage = null;
    public ChartCalendar calendar = null;
    public TextView headerText = null;
    public TextView dateText = null;
    public TextView fontTextSlot2 = null;
    public TextView ageText = null;
    public TextView fontTextSlot4 = null;
    public String branchLabel08 = "\u620c"; // 戌
    public String shenshaInfo = "";
    public LinearLayout lineLayout = null;
    public TextView fontTextSlot11 = null;
    public TextView bodyText = null;
    public TextView gongzhu47 = null;
    public TextView starBlockText = null;
    public TextView ageLabel = null;
    public String cachedKey = "";
    public String extraKey = "";
    public String currentKey = "";
    public TextView fontTextSlot59 = null;
    public TextView chartTitle = null;
    public TextView gongShengongTv = null;
    public TextView branchText = null;
    /**
     * Read by LimitAdapter to choose its red cell. Positions count the leading cell, so 0 selects
     * that cell and n selects limits[n-1]. -1 matches no position.
     */
    public int dxSelectedPos = -1;
    /**
     * Read by ItemAdapter to choose its red cell. Positions map directly onto items, and -1
     * matches none.
     */
    public int lySelectedPos = -1;

    /**
     * Holds the name, brightness, lunar, age and sihua text views of one chart cell, plus the star
     * name shown in it.
     */
    public class Cell {
        public String starName = "";
        public TextView nameView = null;
        public TextView brightnessView = null;
        public TextView lunarView = null;
        public TextView ageView = null;
        public TextView lySihuaView = null;
    }

    /**
     * Being static with a WeakReference, a pending message does not keep a finished activity
     * reachable.
     */
    public static class MessageHandler extends Handler {
        public WeakReference<ZwView> viewRef;

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, the message is only logged and dropped, so no
            // view is touched.
            ZwView view = this.viewRef.get();
            if (view == null) {
                Log.v("mds", "Activity WeakReference fail");
                return;
            }
            // 12345 and 34567 are the only codes handled here; any other value just falls through
            // to the superclass.
            if (msg.what == 12345) {
                ZwView.applyDefaults(view);
                view.loadingImage.clearAnimation();
                // 8 is View.GONE. The animation is cleared first, so the hidden image is no longer
                // animating.
                view.loadingLayout.setVisibility(8);
            } else if (msg.what == 34567) {
                ZwView.dataError(view);
            }
            super.handleMessage(msg);
        }

        public MessageHandler(ZwView activity) {
            this.viewRef = new WeakReference<>(activity);
        }
    }

    /**
     * One age span parsed from text such as "3-12". It is shown as a cell by LimitAdapter.
     */
    public class AgeRange {
        public String rawRange = "";
        public int startAge = 0;
        public int endAge = 0;
        public String label = "";
        public String detail = "";

        /**
         * The first argument is stored as label and the second as detail. The int is the span
         * length, and the last string is the text that gets parsed.
         */
        public AgeRange(String rawRange, String label, int endAge, String rawRange2) {
            this.label = rawRange;
            this.detail = label;
            if (rawRange2 != null) {
                int length = rawRange2.length();
                if (length < 1) {
                    return;
                }
                this.rawRange = rawRange2;
                int index = 0;
                // Finds the first '-'. If there is none, index ends equal to length.
                while (index < length && !rawRange2.substring(index, index + 1).equals("-")) {
                    index++;
                }
                // A dash at index 0, or no dash at all, leaves startAge and endAge at 0, though
                // rawRange has already been stored.
                if (index >= 1 && index < length) {
                    String begin = rawRange2.substring(0, index);
                    String end = rawRange2.substring(index + 1);
                    // Non-numeric text on either side throws NumberFormatException out of the
                    // constructor.
                    this.startAge = Integer.parseInt(begin);
                    Integer.parseInt(end);
                    // endAge comes from the span, not from the text after the dash. For example,
                    // "3-12" with a span of 10 gives startAge 3 and endAge 3+10-1 = 12.
                    this.endAge = (this.startAge + endAge) - 1;
                }
            }
        }
    }

    public class InfoLines {
        public String text = "";
        public ArrayList<String> lines = null;

        public InfoLines() {
            this.lines = new ArrayList<>();
        }

        /**
         * Null or empty input is ignored. Appending "a" and then "b" leaves text as "a\nb", with
         * no trailing newline.
         */
        public void appendLine(String str) {
            if (str == null || str.length() < 1) {
                return;
            }
            if (this.text.length() < 1) {
                this.text = this.text + str;
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(this.text);
                sb.append("\n");
                this.text = sb.toString() + str;
            }
        }

        public void addAll(ArrayList<String> items) {
            if (items.size() >= 1) {
                for (int i = 0; i < items.size(); i++) {
                    addUnique(items.get(i));
                }
            }
        }

        /**
         * Does a linear scan with equals(). A repeated or empty string is skipped, so lines keeps
         * first-seen order without duplicates.
         */
        public void addUnique(String str) {
            if (str != null && str.length() >= 1) {
                int size = this.lines.size();
                int i = 0;
                while (i < size) {
                    if (!str.equals(this.lines.get(i))) {
                        i++;
                    } else {
                        return;
                    }
                }
                this.lines.add(str);
            }
        }
    }

    /**
     * One cell of ItemAdapter's grid. Its fields are simply joined into the cell text.
     */
    public class Item {
        public int index = 0;
        public int endValue = 0;
        public String label = "";
        public String branch = "";
    }

    /**
     * Grid adapter over Item entries. Every call to getView inflates a new zw_dxly_gv_item view,
     * and convertView is not reused.
     */
    public class ItemAdapter extends BaseAdapter {
        public Activity activity = null;
        public ArrayList<Item> items = null;

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public int getCount() {
            // A null list shows an empty grid instead of throwing.
            if (this.items == null) {
                return 0;
            }
            return this.items.size();
        }

        public ItemAdapter(Activity activity, ArrayList<Item> arrayList) {
            this.activity = activity;
            this.items = arrayList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = this.activity.getLayoutInflater();
            TextView nameTv = null;
            //构造list中的每項item
            View item = inflater.inflate(R.layout.zw_dxly_gv_item, null);//構造item
            if (item != null) {
                nameTv = (TextView) item.findViewById(R.id.zw_dxly_item_name_tv);//name tv
                TextViewStyler.apply(nameTv, 0);
            }
            if (nameTv != null) {
                Item item2 = items.get(position);//獲取item名
                // The text reads index, a newline, then the other fields in parentheses. For
                // example, index 25 with endValue 7, label "A" and branch "B" gives "25\n(7AB)".
                StringBuilder sb = new StringBuilder();
                sb.append(item2.index);
                sb.append("\n(");
                sb.append(item2.endValue);
                sb.append(item2.label);
                sb.append(item2.branch);
                sb.append(")");
                nameTv.setText(sb.toString());//設置tv文字
            }
            //流年
            if (position == lySelectedPos) {
                if (nameTv == null) {
                    return item;
                }
                // A cell is red only when its position equals lySelectedPos; every other cell is
                // set to near-black.
                nameTv.setTextColor(Color.rgb(255, 0, 0));
            } else {
                if (nameTv == null) {
                    return item;
                }
                nameTv.setTextColor(Color.rgb(8, 8, 8));
            }
            return item;
        }
    }

    /**
     * Grid adapter over AgeRange entries, with one extra fixed cell at position 0.
     */
    public class LimitAdapter extends BaseAdapter {
        public Activity activity = null;
        public ArrayList<AgeRange> limits = null;

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public int getCount() {
            if (limits == null) {
                return 0;
            }
            // The +1 accounts for the leading cell. With three ranges there are four cells.
            return limits.size() + 1;
        }

        public LimitAdapter(Activity activity, ArrayList<AgeRange> arrayList) {
            this.activity = activity;
            this.limits = arrayList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = this.activity.getLayoutInflater();
            TextView nameTv = null;
            //構造list中的每項item
            View item = inflater.inflate(R.layout.zw_dxly_gv_item, null);
            if (item != null) {
                nameTv = (TextView) item.findViewById(R.id.zw_dxly_item_name_tv);//name tv
                TextViewStyler.apply(nameTv, 0);
            }
            // Position 0 always shows the fixed label and never reads from limits.
            if (position == 0) {
                if (nameTv != null) {
                    nameTv.setText("大限前");
                }
            } else if (nameTv != null) {
                // Each later position is shifted back by one. For example, position 3 shows
                // limits.get(2).
                AgeRange range = this.limits.get(position - 1);
                StringBuilder sb = new StringBuilder();
                sb.append(range.rawRange);
                sb.append("\n(");
                sb.append(range.label);
                sb.append(range.detail);
                sb.append(")");
                nameTv.setText(sb.toString());
            }
            //大限
            if (position == dxSelectedPos) {
                if (nameTv == null) {
                    return item;
                }
                // The compare uses the adapter position, so a dxSelectedPos of 1 highlights
                // limits.get(0).
                nameTv.setTextColor(Color.rgb(255, 0, 0));
            } else {
                if (nameTv == null) {
                    return item;
                }
                nameTv.setTextColor(Color.rgb(8, 8, 8));
            }
            return item;
        }
    }

    /**
     * A plain holder for a star name, its brightness and a detail string.
     */
    public class StarInfo {
        public String starName = "";
        public String brightness = "";
        public String detail = "";
    }
}
