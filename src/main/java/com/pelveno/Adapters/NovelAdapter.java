/*
 * Shows NovelModel rows, with each name highlighted where it matches the search text and a store
 * details address built from the package name. The list given to the constructor is only kept for
 * getOriginalList. Rows come from the list passed to setList, so nothing appears until setList is
 * called. setSearchText does not refresh by itself, so the search text should be set before
 * setList, whose notify call redraws rows with the new highlight. Row taps pass the model to the
 * optional listener.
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

import com.pelveno.Models.NovelModel;
import com.pelveno.R;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Locale;

public class NovelAdapter extends BaseAdapter {
    private ArrayList<NovelModel> mList;
    /**
     * Kept unchanged for callers, for example to filter from. It is never displayed directly.
     */
    private ArrayList<NovelModel> mOriginalList;
    private AppCompatActivity mContext;
    private OnNovelClickListener mListener;
    /**
     * May be null or empty, which means no highlighting.
     */
    private String searchText;

    public ArrayList<NovelModel> getOriginalList() {
        return mOriginalList;
    }

    public void setOnNovelClickListener(OnNovelClickListener listener) {
        this.mListener = listener;
    }


    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public NovelAdapter(AppCompatActivity context, ArrayList<NovelModel> list) {
        this.mContext = context;
        this.mOriginalList = list;
    }

    public ArrayList<NovelModel> getList() {
        return mList;
    }

    public void setList(ArrayList<NovelModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the text with every case-insensitive, accent-insensitive match of highlight coloured
     * yellow, or the plain text when nothing matches.
     */
    private CharSequence highlightText(String highlight, String text) {
        if (highlight == null || highlight.equalsIgnoreCase(""))
            return text;

        // NFD decomposition followed by removal of combining marks strips accents, so a search for
        // "e" also finds "é". Indices found here are applied to the original text.
        String normalizedText = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();
        int start = normalizedText.indexOf(highlight.toLowerCase(Locale.US));
        if (start < 0) {
            return text;
        } else {
            Spannable highlighted = new SpannableString(text);
            while (start >= 0) {
                // Clamping keeps each span inside the original text whenever the normalized
                // indices run past its end.
                int spanStart = Math.min(start, text.length());
                int spanEnd = Math.min(start + highlight.length(), text.length());

                highlighted.setSpan(new ForegroundColorSpan(Color.YELLOW), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The next search starts at the end of the previous match, so matches never
                // overlap. For example, "an" in "Banana" colours [1,3) and then [3,5).
                start = normalizedText.indexOf(highlight.toLowerCase(Locale.US), spanEnd);
            }
            return highlighted;
        }
    }

    @Override
    public int getCount() {
        // Returns 0 until setList provides a list.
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
            convertView = mContext.getLayoutInflater().inflate(R.layout.item_novel, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvNovelName = convertView.findViewById(R.id.tvNovelName);
            viewHolder.tvNovelLink = convertView.findViewById(R.id.tvNovelLink);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvNovelName.setText(highlightText(searchText, mList.get(position).novelName));
        // The link text is the store details address followed by the model's packageName.
        String novelLink = "https://play.google.com/store/apps/details?id=" + mList.get(position).packageName;
        viewHolder.tvNovelLink.setText(novelLink);

        // The click listener is rebound on each bind so a recycled row reports its current
        // position.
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
        TextView tvNovelName, tvNovelLink;

    }

    public interface OnNovelClickListener {
        void onClicked(NovelModel m);
    }
}
