/*
 * Loads the writer list once from the bundled novels.json asset and shows it in a ListView through
 * WriterAdapter. Each keystroke in the search box filters the full list in mWriterList again and
 * hands the adapter a new filtered copy, so the loaded list itself never changes. A tap comes back
 * through onClicked, which stores the writer in StaticClass.novels before starting NovelActivity,
 * because the Intent carries no extras.
 */
package com.pelveno.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelveno.Adapters.WriterAdapter;
import com.pelveno.Models.NovelModel;
import com.pelveno.Models.WriterModel;
import com.pelveno.R;
import com.pelveno.Utils.AdsHelper;
import com.pelveno.Utils.StaticClass;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Lists the writers of the catalogue asset with their novel counts and a live search box. Tapping
 * a writer opens NovelActivity with that writer's novels.
 */
public class NovelWriterActivity extends AppCompatActivity implements WriterAdapter.OnWriterClickListener, TextWatcher {

    private TextView tvResults;
    private EditText etSearch;
    /**
     * The full, unfiltered list, loaded once in onCreate. Every search starts from it, which is
     * why clearing the query brings back all writers.
     */
    private ArrayList<WriterModel> mWriterList;
    private WriterAdapter mAdapter;
    private ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novel);
        etSearch = findViewById(R.id.etSearch);
        tvResults = findViewById(R.id.tvResultsFound);
        lv = findViewById(R.id.lv);
        mWriterList = loadWriters();
        mAdapter = new WriterAdapter(NovelWriterActivity.this, mWriterList);
        mAdapter.setSearchText("");
        mAdapter.setList(mWriterList);
        lv.setAdapter(mAdapter);
        mAdapter.setOnWriterClickListener(this);
        etSearch.addTextChangedListener(this);
        // Sets the counter to the full size before any typing, so three loaded writers read "3
        // Results Found".
        showResultsCount(mWriterList.size());
        // Must come after setContentView, because the banner's AdView is looked up by id in the
        // layout set above.
        AdsHelper.showAdmobBannerAdd(this);
    }

    /**
     * Reads the catalogue asset: an array of writers, each with its name and its novels.
     */
    private ArrayList<WriterModel> loadWriters() {
        ArrayList<WriterModel> writers = new ArrayList<>();
        // try-with-resources closes the asset stream even when reading or parsing throws.
        try (InputStream in = getAssets().open("novels.json")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token. An empty asset makes next() throw, which the catch below
            // absorbs.
            JSONArray jsonWriters = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < jsonWriters.length(); i++) {
                JSONObject jsonWriter = jsonWriters.getJSONObject(i);
                // getJSONArray and getString throw when a key is missing, which stops the parse at
                // that writer.
                JSONArray jsonNovels = jsonWriter.getJSONArray("novels");
                ArrayList<NovelModel> novels = new ArrayList<>();
                for (int j = 0; j < jsonNovels.length(); j++) {
                    JSONObject jsonNovel = jsonNovels.getJSONObject(j);
                    novels.add(new NovelModel(jsonNovel.getString("name"), jsonNovel.getString("package")));
                }
                writers.add(new WriterModel(jsonWriter.getString("writer"), novels));
            }
        } catch (Exception e) {
            // Any failure (missing asset, bad JSON, missing key) ends the loop. Writers parsed
            // before it are kept and the rest are skipped, so an unreadable asset gives an empty
            // list and "No Results Found".
            e.printStackTrace();
        }
        return writers;
    }

    /**
     * Picks one of three wordings: zero gets its own text, exactly one the singular, anything else
     * the count with "Results".
     */
    private void showResultsCount(int count) {
        if (count == 0) {
            tvResults.setText("No Results Found");
        } else if (count == 1) {
            tvResults.setText(count + " Result found");
        } else {
            tvResults.setText(count + " Results Found");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Filters the full list each time, matching toString() against the lowercased query.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Lowercasing the query matches it against each WriterModel's lowercased toString(), which
        // makes the search case-insensitive: "Beta" becomes "beta" and matches "writer beta".
        String query = s.toString().toLowerCase();
        ArrayList<WriterModel> filteredList = new ArrayList<>();
        for (WriterModel model : mWriterList) {
            // contains() with an empty query is always true, so an empty box lists every writer
            // again.
            if (model.toString().contains(query)) {
                filteredList.add(model);
            }
        }
        showResultsCount(filteredList.size());
        // The adapter receives the text as typed, not the lowercased query.
        mAdapter.setSearchText(s.toString());
        mAdapter.setList(filteredList);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClicked(WriterModel writerModel) {
        // NovelActivity is started without extras, so this static field is its only route to the
        // tapped writer. It must be set before startActivity.
        StaticClass.novels = writerModel;
        startActivity(new Intent(this, NovelActivity.class));
    }
}
