/*
 * Lists bookmarks through BookmarksAdapter and, on a tap, stores the tapped position in the
 * default shared preferences under "current_position" and opens PDFRotateActivity. The adapter,
 * banner and interstitial are all set up in onResume, so they are rebuilt each time the screen
 * comes back. callActivity depends on loadInterstitialAd having run there first, and it routes
 * through the interstitial only when an ad is already loaded.
 */
package com.pelveno.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.pelveno.Adapters.BookmarksAdapter;
import com.pelveno.R;
import com.pelveno.Utils.AdsHelper;

public class BookmarksActivity extends AppCompatActivity
{
    private ListView lv;
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarks);

        // Only the view is looked up here; its adapter and click listener are attached in
        // onResume.
        lv = findViewById(R.id.lvBookmarks);

    }

    /**
     * Each call creates a new interstitial and replaces mInterstitialAd. A failed load calls this
     * method again, so requests repeat until one succeeds.
     */
    private void loadInterstitialAd(){
        try{
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interestitial_ad_unit_id));
            mInterstitialAd.loadAd(AdsHelper.getAdRequest());
            mInterstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdFailedToLoad(int i) {
                    loadInterstitialAd();
                }
            });
        }catch(Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Opens PDFRotateActivity at once when no ad is loaded. Otherwise the ad is shown and
     * navigation waits for its callbacks. Any exception, such as mInterstitialAd still being null,
     * falls back to opening the screen directly.
     */
    private void callActivity(){
        try{
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                // This replaces the listener from loadInterstitialAd, so after the ad is shown
                // both closing it and a failure lead to PDFRotateActivity instead of another load.
                mInterstitialAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        BookmarksActivity.this.startActivity(new Intent(BookmarksActivity.this,PDFRotateActivity.class));
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        BookmarksActivity.this.startActivity(new Intent(BookmarksActivity.this,PDFRotateActivity.class));
                    }
                });
            }
            else{
                startActivity(new Intent(this,PDFRotateActivity.class));
            }
        }catch(Throwable e){
            startActivity(new Intent(this,PDFRotateActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        final BookmarksAdapter adapter = new BookmarksAdapter(this);
        lv.setAdapter(adapter);
        AdsHelper.showAdmobBannerAdd(this);
        loadInterstitialAd();
        adapter.setOnBookmarksListener(new BookmarksAdapter.OnBookmarksClickListener() {
            @Override
            public void onBookmarksItemClicked(int position)
            {

                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BookmarksActivity.this).edit();
                editor.apply();
                // The position is stored before callActivity runs, so it is already in the
                // preferences when PDFRotateActivity opens, whether or not an ad appears first.
                editor.putInt("current_position", position);
                editor.apply();
                callActivity();
            }
        });
    }
}
