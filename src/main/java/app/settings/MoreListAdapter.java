/*
 * Lists the given items and, while hasMore is true, one extra row after them drawn by getMoreView.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A row per item, then one "more" row while hasMore is set.
 */
public abstract class MoreListAdapter extends BaseAdapter {
    public boolean hasMore;
    private final ArrayList<Object> items;

    public MoreListAdapter(ArrayList<Object> items, Context context) {
        this.items = items;
    }

    public abstract View getItemView(Object object, int position);

    public abstract View getMoreView();

    @Override
    public int getCount() {
        // With 3 items and hasMore set the count is 4, and position 3 is the more row.
        return items.size() + (hasMore ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // The more row has no item, so it returns null.
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every position at or past the item count goes to getMoreView.
        return position < items.size() ? getItemView(items.get(position), position) : getMoreView();
    }
}
