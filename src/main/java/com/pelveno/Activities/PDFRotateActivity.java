/*
 * Shows a PDF bundled as an app asset named after the app's name string, reopening at the page
 * saved in default shared preferences and saving the page again on every change. A preference
 * picks either vertical, width-fitted scrolling or horizontal, one-page-per-screen swiping. Each
 * page change increments pageCountAdds, which a long timer checks every five minutes to show a
 * rewarded or interstitial ad; isActivityStopped, set by the lifecycle callbacks, holds that back
 * while the screen is not in front. A floating button opens an index menu for jumping to a typed
 * page number or toggling a bookmark for the current page, both kept in the same preferences.
 */
package com.pelveno.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.pelveno.Adapters.IndexAdapter;
import com.pelveno.Dialogs.CustomDialog;
import com.pelveno.R;
import com.pelveno.Utils.AdsHelper;
import com.pelveno.Utils.PrefKeys;

/**
 * Acts as its own click listener for the index button and as the rewarded ad listener, though
 * every rewarded callback below is empty, so ad events never change this activity's state.
 */
public class PDFRotateActivity extends Activity implements View.OnClickListener, RewardedVideoAdListener {
    private PDFView mPdfView;
    private ProgressDialog mProgressDialog;
    private ImageView goToPage;
    private SharedPreferences sp;
    private SharedPreferences.Editor ed;
    byte[] encoded;
    /**
     * True from onStop or onDestroy until the next onResume; only the repeating timer reads it.
     */
    boolean isActivityStopped = false;
    private CountDownTimer cdt;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Counts page changes since the last ad attempt; only the timer tick resets it, and only once
     * it has reached 5.
     */
    private int pageCountAdds = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Blocking, non-cancelable spinner that stays up until the PDF view reports load complete.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.show();
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();
        ed.apply();
        // Records a "rotate" flag as true in the default preferences each time this activity is
        // created.
        ed.putBoolean("rotate", true);
        ed.apply();
        // Portrait is checked before auto, and auto defaults to true, so landscape applies only
        // when portrait is false and auto is stored as false; with all three false the sensor
        // orientation is used.
        if (sp.getBoolean(PrefKeys.ORIENTATION_PORTRAIT, false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (sp.getBoolean(PrefKeys.ORIENTATION_AUTO, true)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else if (sp.getBoolean(PrefKeys.ORIENTATION_LANDSCAPE, false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        mPdfView = findViewById(R.id.pdfView);
        goToPage = findViewById(R.id.go_to_page);
        goToPage.setOnClickListener(this);
        hideKeyboard();
        // The PDF load starts before any ad setup, so the reader appears without waiting on ad
        // requests.
        loadPDF();
        AdsHelper.showAdmobBannerAdd(this);
        loadInterstitialAd();
        // Runs for 60,000,000 ms (1000 minutes) and ticks every 300,000 ms (5 minutes); onFinish
        // is empty, so nothing restarts it after that span.
        cdt = new CountDownTimer(60000000, 300000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //every 5 minutes, show an ad once at least 5 pages were turned
                if (!isActivityStopped && pageCountAdds >= 5) {
                    showInterstitialAd();
                    // Reset even when neither ad was loaded and nothing was shown, so the next
                    // attempt again needs 5 more page changes.
                    pageCountAdds = 0;
                }
            }

            @Override
            public void onFinish() {

            }
        };
        cdt.start();
        // Rewarded ads use the instance that MobileAds returns for this context; its resume, pause
        // and destroy calls are forwarded from this activity's lifecycle methods.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
    }

    /**
     * Requests a rewarded ad using the unit id from string resources and the request built by
     * AdsHelper.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getString(R.string.rewarded_ad_unit_id),
                AdsHelper.getAdRequest());
    }

    /**
     * Each call builds a new InterstitialAd and replaces the field, so after a failed load the
     * listener calls this method again and the next load runs on a fresh instance; any thrown
     * error is only printed.
     */
    private void loadInterstitialAd() {
        try {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interestitial_ad_unit_id));
            mInterstitialAd.loadAd(AdsHelper.getAdRequest());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    loadInterstitialAd();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless at least one ad is already loaded; otherwise shows a spinner for one
     * second, then plays the rewarded ad if it is ready and falls back to the interstitial.
     */
    private void showInterstitialAd() {
        try {
            if (mRewardedVideoAd.isLoaded() || mInterstitialAd.isLoaded()) {
                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();

                // A 1000 ms countdown used only as a delay; the ticks every 200 ms are ignored.
                new CountDownTimer(1000, 200) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                        if (mRewardedVideoAd.isLoaded()) {
                            mRewardedVideoAd.show();
                        } else if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                        // Both ads are requested again whichever one was shown, so each is ready
                        // for the next five-minute check.
                        loadRewardedVideoAd();
                        loadInterstitialAd();
                    }
                }.start();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onStop() {
        // The timer keeps ticking while stopped; this flag only keeps its tick from showing an ad.
        isActivityStopped = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        isActivityStopped = true;
        // Cancels the repeating timer so its ticks stop once the activity is gone; the rewarded ad
        // instance is then destroyed.
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    private void loadPDF() {
        // Defaults are day mode, vertical reading and page index 0 when the keys were never
        // written.
        boolean nightMode = sp.getBoolean("night_mode", false);
        boolean readingModeVertical = sp.getBoolean(PrefKeys.READING_Mode_Vertical, true);

        //loading the last page position
        int currentPageNumber = sp.getInt("current_position", 0);

        // Both branches load the same asset from the saved zero-based page and attach the same
        // listeners; the vertical one fits page width, while the horizontal one fits both
        // dimensions and adds swiping, snapping, automatic spacing and one-page flings.
        if (readingModeVertical) {
            mPdfView.fromAsset(getString(R.string.app_name) + ".pdf")
                    .defaultPage(currentPageNumber)
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {
                            // Saves the zero-based index on every change, so reopening resumes at
                            // that page.
                            ed.putInt("current_position", mPdfView.getCurrentPage());
                            ed.apply();
                            pageCountAdds++; //increasing the page count, for showing interstitial ad with page views

                            // Hides the index button on the last page; with 120 pages, index 119
                            // gives 119 + 1 == 120, so the button is gone there and visible on
                            // every other page.
                            if (mPdfView.getCurrentPage() + 1 == mPdfView.getPageCount()) {
                                goToPage.setVisibility(View.GONE);
                            } else {
                                goToPage.setVisibility(View.VISIBLE);
                            }
                        }
                    })
                    .enableAnnotationRendering(true)
                    .onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int numberOfPages) {
                            // Dismissed only here, on successful load, since the dialog cannot be
                            // cancelled by the user.
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            // The go_to_page_number extra takes precedence over start_book;
                            // start_book jumps to the first page with animation, overriding the
                            // restored position.
                            if (getIntent().getBooleanExtra("go_to_page_number", false)) {
                                showGoToPageNumberDialog();
                            } else if (getIntent().getBooleanExtra("start_book", false)) {
                                mPdfView.jumpTo(0, true);
                            }
                        }
                    })
                    .onError(new OnErrorListener() {
                        @Override
                        public void onError(Throwable t) {

                            // Non-cancelable, so the only way out is OK, which closes the dialog
                            // and finishes the activity.
                            new AlertDialog.Builder(PDFRotateActivity.this).setTitle("Error")
                                    .setMessage("Sorry, Please upgrade your device, this app requires an upgraded device features.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }).setCancelable(false).show();
                        }
                    })
                    .onRender(new OnRenderListener() {
                        // The render and draw listeners are empty and have no effect on the
                        // display.
                        @Override
                        public void onInitiallyRendered(int nbPages) {

                        }
                    })
                    .onDraw(new OnDrawListener() {
                        @Override
                        public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayPage) {
                        }
                    })
                    .scrollHandle(new DefaultScrollHandle(this))
                    .spacing(10) // in dp
                    .pageFitPolicy(FitPolicy.WIDTH)
                    .nightMode(nightMode).load();
        } else {
            // Horizontal reading mode: same listener setup as the vertical branch, differing only
            // in the layout options after the scroll handle.
            mPdfView.fromAsset(getString(R.string.app_name) + ".pdf")
                    .defaultPage(currentPageNumber)
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {
                            ed.putInt("current_position", mPdfView.getCurrentPage());
                            ed.apply();
                            pageCountAdds++; //increasing the page count, for showing interstitial ad with page views

                            if (mPdfView.getCurrentPage() + 1 == mPdfView.getPageCount()) {
                                goToPage.setVisibility(View.GONE);
                            } else {
                                goToPage.setVisibility(View.VISIBLE);
                            }
                        }
                    })
                    .enableAnnotationRendering(true)
                    .onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int numberOfPages) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            if (getIntent().getBooleanExtra("go_to_page_number", false)) {
                                showGoToPageNumberDialog();
                            } else if (getIntent().getBooleanExtra("start_book", false)) {
                                mPdfView.jumpTo(0, true);
                            }
                        }
                    })
                    .onError(new OnErrorListener() {
                        @Override
                        public void onError(Throwable t) {

                            new AlertDialog.Builder(PDFRotateActivity.this).setTitle("Error")
                                    .setMessage("Sorry, Please upgrade your device, this app requires an upgraded device features.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }).setCancelable(false).show();
                        }
                    })
                    .onRender(new OnRenderListener() {
                        @Override
                        public void onInitiallyRendered(int nbPages) {

                        }
                    })
                    .onDraw(new OnDrawListener() {
                        @Override
                        public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayPage) {
                        }
                    })
                    .scrollHandle(new DefaultScrollHandle(this))
                    .spacing(10) // in dp
                    .pageFitPolicy(FitPolicy.BOTH)
                    .nightMode(nightMode)
                    .swipeHorizontal(true)//setting pdf to horizontal scrolling
                    .pageSnap(true)// snap pages to screen boundaries
                    .autoSpacing(true) // add dynamic spacing to fit each page on its own on the screen
                    .pageFling(true) // make a fling change only a single page like ViewPager
                    .load();
        }
    }

    @Override
    public void onClick(View view) {
        // The index button is the only view registered with this listener.
        if (view.getId() == R.id.go_to_page) {
            showIndexMenu();
        }
    }

    public void hideKeyboard() {
        // With a focused view the keyboard is hidden through its window token; without one the
        // window's soft input mode is set to always hidden, so it does not open when the screen
        // appears.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    private void showIndexMenu() {
        try {
            // The menu is a plain dialog with a transparent background, centered and dismissed by
            // touching outside.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_sliding_menu);

            if (dialog.getWindow() != null)
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            ListView lv = dialog.findViewById(R.id.dialogSlidingMenu_lv);
            // The adapter is given the current zero-based page index when the menu opens.
            lv.setAdapter(new IndexAdapter(this, mPdfView.getCurrentPage()));

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                    // Row 0 opens the page-number dialog and row 1 toggles the bookmark; taps on
                    // any other row do nothing and leave the menu open.
                    if (pos == 0) {
                        try {
                            showGoToPageNumberDialog();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        dialog.dismiss();
                    } else if (pos == 1) {
                        // Bookmark keys are the prefix plus the zero-based page index, while the
                        // toast shows it one-based; at index 4 the key ends in 4 and the toast
                        // says Page 5.
                        if (sp.getBoolean("*IS*FAVOURITE*" + mPdfView.getCurrentPage(), false)) {
                            ed.putBoolean("*IS*FAVOURITE*" + mPdfView.getCurrentPage(), false);
                            // The document's page count is stored alongside every bookmark change.
                            ed.putInt("pages_count", mPdfView.getPageCount());
                            ed.apply();
                            Toast.makeText(PDFRotateActivity.this, "Page " + (mPdfView.getCurrentPage() + 1) + " Removed from bookmarks successfully.", Toast.LENGTH_SHORT).show();
                        } else {
                            ed.putBoolean("*IS*FAVOURITE*" + mPdfView.getCurrentPage(), true);
                            ed.putInt("pages_count", mPdfView.getPageCount());
                            ed.apply();
                            Toast.makeText(PDFRotateActivity.this, "Page " + (mPdfView.getCurrentPage() + 1) + " added to bookmarks successfully.", Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                }
            });

            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            dialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void showGoToPageNumberDialog() {
        // The title shows the one-based range the user may enter, 1 up to the page count.
        String title = "Go To Page Number(1 to " + mPdfView.getPageCount() + ")";
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(title);
        dialog.setCancelable(false);
        dialog.showInputField();
        dialog.setInputFieldType(InputType.TYPE_CLASS_NUMBER);
        dialog.setInputFieldText("");

        dialog.setOnPositiveButton("OK", new CustomDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(final Dialog alertDialog) {
                // An empty entry shows an error and keeps the dialog open.
                if (dialog.getInput().isEmpty()) {
                    dialog.setInputErrorMsg("Invalid Page Number");
                } else {
                    int pageNumber;
                    try {
                        // Anything that fails to parse becomes 0, which after the minus one below
                        // is -1 and lands in the error branch; whitespace-only input gets here
                        // too, since the empty check runs before the trim.
                        pageNumber = Integer.parseInt(dialog.getInput().trim().toLowerCase());
                    } catch (Throwable e) {
                        pageNumber = 0;
                    }
                    // Converts the one-based entry to the zero-based index the view uses; with 120
                    // pages, entering 7 jumps to index 6, while 0 or 121 shows the range error.
                    pageNumber -= 1;

                    if (pageNumber >= 0 && pageNumber <= (mPdfView.getPageCount() - 1)) {
                        mPdfView.jumpTo(pageNumber, true);
                        dialog.dismiss();
                    } else {
                        dialog.setInputErrorMsg("Invalid Page Number, Page Number should be between 1 to " + mPdfView.getPageCount());
                    }
                }
            }
        });
        // Cancel only closes the dialog and leaves the current page unchanged.
        dialog.setOnNegativeButton("Cancel", new CustomDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        // Passes lifecycle events to the rewarded ad instance created in onCreate, and lets the
        // timer's ad check run again after onStop.
        mRewardedVideoAd.resume(this);
        isActivityStopped = false;
        super.onResume();
    }

    @Override
    public void onPause() {
        // Forwards the pause event to the rewarded ad instance; the timer keeps running and
        // isActivityStopped stays false until onStop.
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    /**
     * These rewarded callbacks are empty; after a rewarded ad is shown, showInterstitialAd has
     * already requested the next ad, and a failed rewarded load is not retried here.
     */
    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
