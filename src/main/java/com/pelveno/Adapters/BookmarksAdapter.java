/*
 * Lists the pages that are marked as bookmarks in the default shared preferences. It scans the
 * boolean keys "*IS*FAVOURITE*"+index for every index below "pages_count", and each row shows a
 * one-based page label. A remove tap clears that flag, rebuilds the list and refreshes the view. A
 * label tap stores the page under "current_position" and opens PDFRotateActivity. A tap on the row
 * frame passes the zero-based page index to the optional listener. IndexAdapter reads the same
 * favourite keys.
 */
package com.pelveno.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelveno.Activities.PDFRotateActivity;
import com.pelveno.R;

import java.util.ArrayList;

public class BookmarksAdapter extends BaseAdapter {
    /**
     * Kept as an Activity, not a plain Context, because rows are inflated with its layout inflater
     * and it starts PDFRotateActivity.
     */
    private Activity mContext;
    /**
     * Zero-based page indices of bookmarked pages, in ascending order because updateList scans
     * upward.
     */
    private ArrayList<Integer> mList;
    private SharedPreferences sp;
    /**
     * One editor is reused for every write, and each write is followed by apply(), which saves
     * asynchronously.
     */
    private SharedPreferences.Editor ed;
    /**
     * Receives the zero-based page index, not the displayed one-based number.
     */
    public interface OnBookmarksClickListener {
        void onBookmarksItemClicked(int i);
    }

    private OnBookmarksClickListener mListener;

    public void setOnBookmarksListener(OnBookmarksClickListener mListener) {
        this.mListener = mListener;
    }

    public BookmarksAdapter(Activity context) {
        this.mContext = context;
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        ed = sp.edit();
        ed.apply();
        mList = new ArrayList<>();
        updateList();
    }

    /**
     * Rebuilds mList from preferences. For example, pages_count 5 with flags set at 1 and 3 gives
     * [1, 3]. It shows a "No Records Found" toast whenever the result is empty, including when the
     * constructor first calls it.
     */
    private void updateList() {
        // With no stored count the default is 0, so the loop does not run and the list stays
        // empty.
        int allRecords = sp.getInt("pages_count", 0);
        if (mList != null) {
            mList.clear();
            mList = new ArrayList<>();
        }
        for (int i = 0; i < allRecords; i++) {
            boolean isFavourite = sp.getBoolean("*IS*FAVOURITE*" + i, false);
            if (isFavourite) {
                mList.add(i);
            }
        }

        if (mList == null || mList.size() == 0) {
            Toast.makeText(mContext, "No Records Found", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mContext.getLayoutInflater().inflate(R.layout.item_bookmark, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvBookmark = convertView.findViewById(R.id.tvItemBookmark);
            viewHolder.tvRemoveBookmark = convertView.findViewById(R.id.tvRemoveBookmark);
            viewHolder.fl = convertView.findViewById(R.id.flItemBookmark);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Adds one for display, so index 0 shows "Page 1".
        viewHolder.tvBookmark.setText("Page " + (mList.get(position) + 1));

        // Listeners are set again on every bind because recycled rows would otherwise keep a
        // previous position.
        viewHolder.tvRemoveBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ed.putBoolean("*IS*FAVOURITE*" + mList.get(position), false);
                ed.apply();
                // The toast text is built before updateList, so mList.get(position) still refers
                // to the page being removed.
                Toast.makeText(mContext, "Page " + (mList.get(position) + 1) + " Removed from bookmarks successfully.", Toast.LENGTH_SHORT).show();
                // The list is rebuilt from preferences before the notify call, so the removed row
                // disappears on the redraw.
                updateList();
                notifyDataSetChanged();

            }
        });
        viewHolder.tvBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page index is written to "current_position" before the activity starts.
                ed.putInt("current_position", mList.get(position));
                ed.apply();
                Intent intent = new Intent(mContext, PDFRotateActivity.class);
                mContext.startActivity(intent);

            }
        });
        viewHolder.fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional, and a frame tap does nothing when none is set.
                if (mListener != null) {
                    mListener.onBookmarksItemClicked(mList.get(position));
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the views found once per inflated row, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView tvBookmark, tvRemoveBookmark;
        FrameLayout fl;
    }
}
