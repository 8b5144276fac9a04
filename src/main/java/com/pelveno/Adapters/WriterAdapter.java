/*
 * Shows WriterModel rows with the writer name, and the size of that writer's novel list,
 * highlighted where they match the search text. The list given to the constructor is only kept for
 * getOriginalList. Displayed rows come from setList, so nothing appears until setList is called.
 * setSearchText does not redraw by itself, so callers should set it before setList, whose notify
 * call refreshes the rows. Row taps pass the model to the optional listener.
 */
package com.pelveno.Adapters;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelveno.Models.WriterModel;
import com.pelveno.R;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Locale;

public class WriterAdapter extends BaseAdapter {
    private ArrayList<WriterModel> mList;
    /**
     * Kept unchanged for callers, for example as the source to filter from. It is never displayed
     * directly.
     */
    private ArrayList<WriterModel> mOriginalList;
    private AppCompatActivity mContext;
    private OnWriterClickListener mListener;
    /**
     * May be null or empty, which means no highlighting.
     */
    private String searchText;

    public ArrayList<WriterModel> getOriginalList() {
        return mOriginalList;
    }

    public void setOnWriterClickListener(OnWriterClickListener listener) {
        this.mListener = listener;
    }


    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public WriterAdapter(AppCompatActivity context, ArrayList<WriterModel> list) {
        this.mContext = context;
        this.mOriginalList = list;
    }

    public ArrayList<WriterModel> getList() {
        return mList;
    }

    public void setList(ArrayList<WriterModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Colours each case-insensitive, accent-insensitive match of highlight in yellow, and returns
     * the plain text when highlight is empty or absent.
     */
    private CharSequence highlightText(String highlight, String text) {
        if (highlight == null || highlight.equalsIgnoreCase(""))
            return text;

        // Decomposing to NFD and removing combining marks strips accents before lowercasing, so
        // "e" matches "é". The match indices are then used on the original text.
        String normalizedText = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();
        int start = normalizedText.indexOf(highlight.toLowerCase(Locale.US));
        if (start < 0) {
            return text;
        } else {
            Spannable highlighted = new SpannableString(text);
            while (start >= 0) {
                // Clamping keeps each span inside the original text when the normalized indices
                // run past its end.
                int spanStart = Math.min(start, text.length());
                int spanEnd = Math.min(start + highlight.length(), text.length());

                highlighted.setSpan(new ForegroundColorSpan(Color.YELLOW), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Searching again from the end of the previous match colours every non-overlapping
                // occurrence. For example, "an" in "Banana" gives spans [1,3) and [3,5).
                start = normalizedText.indexOf(highlight.toLowerCase(Locale.US), spanEnd);
            }
            return highlighted;
        }
    }


    @Override
    public int getCount() {
        // Returns 0 until setList supplies a list.
        return mList == null ? 0 : mList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = mContext.getLayoutInflater().inflate(R.layout.item_writer, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = convertView.findViewById(R.id.tvItemWriter);
            viewHolder.tvNovelsCount = convertView.findViewById(R.id.tvNovelsCount);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvTitle.setText(highlightText(searchText, mList.get(position).writerName));
        // The novel count is turned into a string and highlighted too, so a search for "3" colours
        // a count of 3 or 13.
        viewHolder.tvNovelsCount.setText(highlightText(searchText, mList.get(position).novelsList.size() + ""));

        // The listener is rebound on each bind so a recycled row reports its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClicked(mList.get(position));
                }
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        TextView tvTitle, tvNovelsCount;

    }

    public interface OnWriterClickListener {
        void onClicked(WriterModel m);
    }
}
