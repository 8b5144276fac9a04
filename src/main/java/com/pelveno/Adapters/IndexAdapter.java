/*
 * Supplies a two-row menu: a fixed "Go To Page Number" entry, and a bookmark toggle whose label
 * depends on whether the given page is flagged as a favourite in the default shared preferences.
 * The labels are fixed when the adapter is built, so after the flag changes a new adapter is
 * needed for the label to change.
 */
package com.pelveno.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelveno.R;

import java.util.ArrayList;

public class IndexAdapter extends BaseAdapter {
    private ArrayList<String> stringArray;
    private Context mContext;

    /**
     * currentPageNumber must be the same zero-based index used in the favourite keys. For example,
     * 4 reads "*IS*FAVOURITE*4", which BookmarksAdapter displays as "Page 5".
     */
    public IndexAdapter(Context context, int currentPageNumber) {
        this.mContext = context;
        stringArray = new ArrayList<>();
        stringArray.add("Go To Page Number");
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        boolean isFavourite = sp.getBoolean("*IS*FAVOURITE*" + currentPageNumber, false);

        // The label at position 1 reflects the current state, offering the opposite action.
        if (isFavourite) {
            stringArray.add("Remove From Bookmarks");
        } else {
            stringArray.add("Add To Bookmarks");

        }
    }

    @Override
    public int getCount() {
        // The list always holds exactly two labels, so this returns 2.
        return stringArray == null ? 0 : stringArray.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is given. Otherwise the cached holder
        // is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sliding_menu, parent, false);
            viewHolder.tv = convertView.findViewById(R.id.itemSlidingMenu_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv.setText(stringArray.get(position));
        return convertView;
    }

    private static class ViewHolder {
        private TextView tv;
    }
}
