/*
 * Lists the novels held in StaticClass.novels and lets the user narrow the list by typing in a
 * search box; tapping a novel opens its store page. onCreate hands the full list to NovelAdapter.
 * Each text change refilters that full list and passes both the result and the raw query to the
 * adapter. The results label is set in onCreate and again as a side effect of filter.
 */
package com.pelveno.Activities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelveno.Adapters.NovelAdapter;
import com.pelveno.Models.NovelModel;
import com.pelveno.R;
import com.pelveno.Utils.AdsHelper;
import com.pelveno.Utils.StaticClass;

import java.util.ArrayList;

public class NovelActivity extends AppCompatActivity implements NovelAdapter.OnNovelClickListener, TextWatcher {

    private TextView tvResults;
    private EditText etSearch;
    private ArrayList<NovelModel> mNovelList;
    private NovelAdapter mAdapter;
    private ListView lv;
    private ProgressDialog progressDialog;
    private SharedPreferences sp;
    private SharedPreferences.Editor ed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novel);
        if (getSupportActionBar() != null) {
            // The title is the writer name followed by Novels List; the support action bar is used
            // when present, otherwise the framework one.
            getSupportActionBar().setTitle(StaticClass.novels.writerName+" Novels List");
        } else if (getActionBar() != null) {
            getActionBar().setTitle(StaticClass.novels.writerName+" Novels List");
        }
        initViews();
        // Holds the shared list itself; it is never changed here and is always the source that
        // searches filter from.
        mNovelList=StaticClass.novels.novelsList;
        mAdapter = new NovelAdapter(NovelActivity.this, mNovelList);
        mAdapter.setSearchText("");
        mAdapter.setList(mNovelList);
        lv.setAdapter(mAdapter);
        mAdapter.setOnNovelClickListener(this);
        etSearch.addTextChangedListener(this);
        // Label wording: 1 item gives "1 Result found", 3 give "3 Results Found", and 0 gives "No
        // Results Found".
        if(mNovelList.size()>0){
            if(mNovelList.size()==1){
                tvResults.setText(mNovelList.size()+" Result found");
            }else{
                tvResults.setText(mNovelList.size()+" Results Found");
            }
        }else{
            tvResults.setText("No Results Found");
        }
        AdsHelper.showAdmobBannerAdd(this);


    }

    private void initViews() {
        etSearch= findViewById(R.id.etSearch);
        tvResults = findViewById(R.id.tvResultsFound);
        lv = findViewById(R.id.lv);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filters the full mNovelList each time rather than the previous result, so going from
        // "ab" back to "a" widens the list again.
        mAdapter.setSearchText(s.toString());
        mAdapter.setList(filter(mNovelList,s.toString()));

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Keeps models whose toString contains the lowercased query. An empty query matches every
     * model, since contains("") is true. A null list returns an empty list and leaves the label
     * unchanged.
     */
    private ArrayList<NovelModel> filter(ArrayList<NovelModel> models, String query) {
        query = query.toLowerCase();
        final ArrayList<NovelModel> filteredModelList = new ArrayList<>();
        if (models != null) {
            for (int i=0,len=models.size(); i<len;i++) {
                NovelModel model=models.get(i);
                if (models.get(i).toString().contains(query.toLowerCase())) {
                    filteredModelList.add(model);
                }
            }
            if (filteredModelList.size() > 0) {
                if(filteredModelList.size()==1){
                    tvResults.setText(filteredModelList.size() + " Result found");
                }else {
                    tvResults.setText(filteredModelList.size() + " Results Found");
                }

            } else {
                tvResults.setText("No Results Found");
            }

        }
        return filteredModelList;
    }

    @Override
    public void onClicked(NovelModel novelModel) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + novelModel.packageName));
            // Restricting the intent to the Play Store package makes it throw
            // ActivityNotFoundException when that app is absent, which triggers the web fallback
            // below.
            intent.setPackage("com.android.vending");
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + novelModel.packageName)));
        }
    }
}
