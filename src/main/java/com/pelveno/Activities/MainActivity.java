/*
 * Home screen of the app. It binds the menu text views and three radio groups, and shows the saved
 * orientation, reading-direction and day/night choices. Every change to those choices is written
 * straight back to the default SharedPreferences through one shared editor. onCreate must run
 * initialize before the listeners and setValues, because both use sp and ed. It must also run
 * initViews before setListeners and setValues, which dereference the views. Most menu taps show
 * the interstitial ad if one is loaded and open the target screen when it closes; otherwise, or on
 * any throwable, they open the target at once.
 */
package com.pelveno.Activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.pelveno.R;
import com.pelveno.Utils.AdsHelper;
import com.pelveno.Utils.PrefKeys;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tvStartNovel;
    private RadioGroup rgOrientation, rgReadingMode, rgDayNightMode;
    private RadioButton rbAuto, rbPortrait, rbLandscape;
    private RadioButton rbVertical, rbHorizantal;
    private RadioButton rbNightMode, rbDayMode;

    private TextView tvGoToPage, tvBookmarks, tvResume, tvRateUs, tvShare, tvMoreNovels, tvPrivacyPolicy, tvCopyrights, tvLikeUs, tvAppsFromUs, tvFeedback,tvAboutUs;
    /**
     * Default preferences, read by setValues and shared with the rest of the app through the keys
     * used here.
     */
    private SharedPreferences sp;
    /**
     * One editor is created once and reused by every radio-group listener and by startNovel, with
     * each write followed by apply.
     */
    private SharedPreferences.Editor ed;

    /**
     * Stays null if construction in loadInterstitialAd throws; the navigation methods rely on
     * their catch blocks for that case.
     */
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Order matters: initialize creates sp and ed, initViews binds the views, and only then
        // can the listeners and setValues use them.
        initialize();
        initViews();
        setListeners();
        // setValues runs after setListeners, so checking buttons here fires the group listeners,
        // which write back the same values just read.
        setValues();
        loadInterstitialAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks AdsHelper for the banner each time the activity comes to the foreground, not only
        // on creation.
        AdsHelper.showAdmobBannerAdd(this);

    }

    private void loadInterstitialAd() {
        try {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interestitial_ad_unit_id));
            mInterstitialAd.loadAd(AdsHelper.getAdRequest());
            // Each failed load starts a new load through this listener. The navigation methods
            // replace this listener when they show an ad, after which a failure no longer triggers
            // a reload.
            mInterstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdFailedToLoad(int i) {
                    loadInterstitialAd();
                }
            });
        } catch (Throwable ta) {
            // A failure here only prints the trace, so the screen still works without ads.
            ta.printStackTrace();
        }
    }

    private void initialize() {
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The editor is kept for later writes; apply here has no pending changes to write.
        ed = sp.edit();
        ed.apply();
    }

    private void setValues() {
        // Defaults when nothing is stored yet: day mode, vertical reading and automatic
        // orientation.
        if (sp.getBoolean("night_mode", false)) {
            rbNightMode.setChecked(true);
            rbDayMode.setChecked(false);
        } else {
            rbNightMode.setChecked(false);
            rbDayMode.setChecked(true);
        }
        if (sp.getBoolean(PrefKeys.READING_Mode_Vertical, true)) {
            rbVertical.setChecked(true);
            rbHorizantal.setChecked(false);
        } else {
            rbVertical.setChecked(false);
            rbHorizantal.setChecked(true);
        }
        // Auto is tested first, then landscape, then portrait. If auto is false and neither other
        // key is true, no button in this group is set here and the layout's own state stays.
        if (sp.getBoolean(PrefKeys.ORIENTATION_AUTO, true)) {
            rbAuto.setChecked(true);
            rbPortrait.setChecked(false);
            rbLandscape.setChecked(false);
        } else if (sp.getBoolean(PrefKeys.ORIENTATION_LANDSCAPE, false)) {
            rbAuto.setChecked(false);
            rbPortrait.setChecked(false);
            rbLandscape.setChecked(true);
        } else if (sp.getBoolean(PrefKeys.ORIENTATION_PORTRAIT, false)) {
            rbAuto.setChecked(false);
            rbPortrait.setChecked(true);
            rbLandscape.setChecked(false);
        }
        // The feedback entry is an HTML mailto link whose subject includes the app name, which is
        // why tvFeedback gets no click listener.
        tvFeedback.setText(Html.fromHtml("<a href=\"mailto:feedback@novel-reader.example?subject=Feedback("+getString(R.string.app_name)+")\">Feedback</a>"));
        // LinkMovementMethod makes the link inside the text tappable.
        tvFeedback.setMovementMethod(LinkMovementMethod.getInstance());
        tvFeedback.setTextColor(Color.WHITE);

    }

    private void setListeners() {
        tvStartNovel.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvResume.setOnClickListener(this);
        tvRateUs.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        tvLikeUs.setOnClickListener(this);
        tvGoToPage.setOnClickListener(this);
        tvBookmarks.setOnClickListener(this);
        tvAppsFromUs.setOnClickListener(this);
        tvCopyrights.setOnClickListener(this);
        tvAboutUs.setOnClickListener(this);
        tvMoreNovels.setOnClickListener(this);

        // Reads which button is checked rather than rbId, and writes all three keys so exactly one
        // is true, which is the shape setValues expects.
        rgOrientation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rgOrientation, int rbId) {
                if (rbAuto.isChecked()) {
                    ed.putBoolean(PrefKeys.ORIENTATION_AUTO, true);
                    ed.putBoolean(PrefKeys.ORIENTATION_LANDSCAPE, false);
                    ed.putBoolean(PrefKeys.ORIENTATION_PORTRAIT, false);
                    ed.apply();
                } else if (rbLandscape.isChecked()) {
                    ed.putBoolean(PrefKeys.ORIENTATION_AUTO, false);
                    ed.putBoolean(PrefKeys.ORIENTATION_LANDSCAPE, true);
                    ed.putBoolean(PrefKeys.ORIENTATION_PORTRAIT, false);
                    ed.apply();
                } else if (rbPortrait.isChecked()) {
                    ed.putBoolean(PrefKeys.ORIENTATION_AUTO, false);
                    ed.putBoolean(PrefKeys.ORIENTATION_LANDSCAPE, false);
                    ed.putBoolean(PrefKeys.ORIENTATION_PORTRAIT, true);
                    ed.apply();
                }
            }
        });

        // Only the single night_mode flag is stored; day mode means false.
        rgDayNightMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rgDayNightMode, int rbId) {
                if (rbDayMode.isChecked()) {
                    ed.putBoolean("night_mode", false);
                    ed.apply();
                } else if (rbNightMode.isChecked()) {
                    ed.putBoolean("night_mode", true);
                    ed.apply();
                }
            }
        });

        // Horizontal reading is stored as READING_Mode_Vertical set to false, not as a key of its
        // own.
        rgReadingMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rgReadingMode, int rbId) {
                if (rbVertical.isChecked()) {
                    ed.putBoolean(PrefKeys.READING_Mode_Vertical, true);
                    ed.apply();

                } else if (rbHorizantal.isChecked()) {
                    ed.putBoolean(PrefKeys.READING_Mode_Vertical, false);
                    ed.apply();
                }
            }
        });
    }

    private void initViews() {
        // Views are looked up by id from activity_main; the radio buttons use ids with a cb
        // prefix.
        tvStartNovel = findViewById(R.id.tvStartNovel);

        tvAppsFromUs = findViewById(R.id.tvAppsFromUs);
        tvBookmarks = findViewById(R.id.tvBookmarks);
        tvFeedback = findViewById(R.id.tvFeedback);
        tvGoToPage = findViewById(R.id.tvGoToPage);
        tvLikeUs = findViewById(R.id.tvLikeUs);
        tvPrivacyPolicy = findViewById(R.id.tvPrivacyPolicy);
        tvRateUs = findViewById(R.id.tvRateUs);
        tvResume = findViewById(R.id.tvResume);
        tvShare = findViewById(R.id.tvShare);
        tvCopyrights = findViewById(R.id.tvCopyRights);
        tvAboutUs = findViewById(R.id.tvAboutUs);
        tvMoreNovels = findViewById(R.id.tvMoreNovels);

        rgOrientation = findViewById(R.id.rgOrientation);
        rbAuto = findViewById(R.id.cbAuto);
        rbLandscape = findViewById(R.id.cbLandScape);
        rbPortrait = findViewById(R.id.cbPortrait);

        rgReadingMode = findViewById(R.id.rgReadingMode);
        rbHorizantal = findViewById(R.id.cbHorizantal);
        rbVertical = findViewById(R.id.cbVertical);

        rgDayNightMode = findViewById(R.id.rgDayNightMode);
        rbDayMode = findViewById(R.id.cbDayMode);
        rbNightMode = findViewById(R.id.cbNightMode);

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view; only views registered in setListeners reach
        // here, so tvFeedback never does.
        switch (view.getId()) {
            case R.id.tvStartNovel:
                startNovel();
                break;
            case R.id.tvAboutUs:
                aboutUs();
                break;
            case R.id.tvAppsFromUs:
                moreApps();
                break;

            case R.id.tvBookmarks:
                bookmarks();
                break;

            case R.id.tvCopyRights:
                copyRights();
                break;

            case R.id.tvGoToPage:
                goToPage();
                break;
            case R.id.tvLikeUs:
                // Opens the like-us address from a string resource in whatever app handles
                // ACTION_VIEW.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.like_us_url)));
                startActivity(i);
                break;
            case R.id.tvMoreNovels:
                writerActivity();
                break;

            case R.id.tvPrivacyPolicy:
                privacyPolicy();
                break;
            case R.id.tvRateUs:
                showRateUsDialog();
                break;
            case R.id.tvResume:
                resume();
                break;
            case R.id.tvShare:
                shareApp();
                break;


        }
    }

    private void startNovel() {
        // Resets the stored reading position to 0 before opening the reader; resume opens the same
        // reader without touching current_position.
        ed.putInt("current_position", 0);
        ed.apply();
        try {
            // If an ad is ready it is shown first and navigation waits for its callback; otherwise
            // the reader opens immediately.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                // The close event arrives after this method returns, so the listener set just
                // after show() handles it. Both the close and the failure callbacks start the same
                // activity, so the user reaches the reader either way.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        startActivity(new Intent(MainActivity.this, PDFRotateActivity.class));
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        startActivity(new Intent(MainActivity.this, PDFRotateActivity.class));

                    }
                });
            } else {
                startActivity(new Intent(MainActivity.this, PDFRotateActivity.class));
            }
        } catch (Throwable t) {
            // Covers any throwable, for example a null mInterstitialAd when ad setup failed, by
            // opening the reader directly.
            startActivity(new Intent(MainActivity.this, PDFRotateActivity.class));

        }
    }

    /**
     * Same ad-then-navigate flow as startNovel, opening BookmarksActivity and leaving
     * current_position unchanged.
     */
    private void bookmarks() {
        try {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        startActivity(new Intent(MainActivity.this, BookmarksActivity.class));
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        startActivity(new Intent(MainActivity.this, BookmarksActivity.class));

                    }
                });
            } else {
                startActivity(new Intent(MainActivity.this, BookmarksActivity.class));
            }
        } catch (Throwable t) {
            startActivity(new Intent(MainActivity.this, BookmarksActivity.class));

        }
    }

    /**
     * Same flow as startNovel but without resetting current_position, so the reader opens with
     * whatever position is stored.
     */
    private void resume() {
        try {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        startActivity(new Intent(MainActivity.this, PDFRotateActivity.class));
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        startActivity(new Intent(MainActivity.this, PDFRotateActivity.class));

                    }
                });
            } else {
                startActivity(new Intent(MainActivity.this, PDFRotateActivity.class));
            }
        } catch (Throwable t) {
            startActivity(new Intent(MainActivity.this, PDFRotateActivity.class));

        }
    }

    private void goToPage() {
        try {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent intent = new Intent(MainActivity.this, PDFRotateActivity.class);
                        // The boolean extra go_to_page_number is set on every path, so
                        // PDFRotateActivity receives it whether or not an ad was shown.
                        intent.putExtra("go_to_page_number", true);
                        startActivity(intent);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Intent intent = new Intent(MainActivity.this, PDFRotateActivity.class);
                        intent.putExtra("go_to_page_number", true);
                        startActivity(intent);

                    }
                });
            } else {
                Intent intent = new Intent(MainActivity.this, PDFRotateActivity.class);
                intent.putExtra("go_to_page_number", true);
                startActivity(intent);
            }
        } catch (Throwable t) {
            Intent intent = new Intent(MainActivity.this, PDFRotateActivity.class);
            intent.putExtra("go_to_page_number", true);
            startActivity(intent);

        }
    }

    /**
     * Same ad-then-navigate flow, opening PrivacyPolicyActivity.
     */
    private void privacyPolicy() {
        try {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        startActivity(new Intent(MainActivity.this, PrivacyPolicyActivity.class));
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        startActivity(new Intent(MainActivity.this, PrivacyPolicyActivity.class));

                    }
                });
            } else {
                startActivity(new Intent(MainActivity.this, PrivacyPolicyActivity.class));
            }
        } catch (Throwable t) {
            startActivity(new Intent(MainActivity.this, PrivacyPolicyActivity.class));

        }
    }

    private void copyRights() {
        try {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        startActivity(new Intent(MainActivity.this, CopyRightsActivity.class));
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        startActivity(new Intent(MainActivity.this, CopyRightsActivity.class));

                    }
                });
            } else {
                startActivity(new Intent(MainActivity.this, CopyRightsActivity.class));
            }
        } catch (Throwable t) {
            startActivity(new Intent(MainActivity.this, CopyRightsActivity.class));

        }
    }

    /**
     * Same ad-then-navigate flow, opening AboutUsActivity.
     */
    private void aboutUs() {
        try {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        startActivity(new Intent(MainActivity.this, AboutUsActivity.class));
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        startActivity(new Intent(MainActivity.this, AboutUsActivity.class));

                    }
                });
            } else {
                startActivity(new Intent(MainActivity.this, AboutUsActivity.class));
            }
        } catch (Throwable t) {
            startActivity(new Intent(MainActivity.this, AboutUsActivity.class));

        }
    }
    /**
     * Same ad-then-navigate flow, opening NovelWriterActivity, reached from the more-novels entry.
     */
    private void writerActivity(){

        try {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        startActivity(new Intent(MainActivity.this, NovelWriterActivity.class));
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        startActivity(new Intent(MainActivity.this, NovelWriterActivity.class));

                    }
                });
            } else {
                startActivity(new Intent(MainActivity.this, NovelWriterActivity.class));
            }
        } catch (Throwable t) {
            startActivity(new Intent(MainActivity.this, NovelWriterActivity.class));

        }
    }
    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showRateUsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("Rate Us");
        builder.setMessage("Do you want to rate us?");
        // Not cancelable, so the dialog closes only through OK or Cancel; OK dismisses it and then
        // opens this app's store page.
        builder.setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        openPlayStore(getPackageName());
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Opens app page in Google Play Store. If Google Play Store is not installed on the
     * device, opens web browser.
     *
     * @param appId Google Play Store app id. Same as app package name.
     */
    public void openPlayStore(String appId) {
        // The market scheme is handled by an installed store app; the package name is passed as
        // the app id.
        Uri uri = Uri.parse("market://details?id=" + appId);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it, and
        // MULTIPLE_TASK lets it start in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appId));
            startActivity(intent);
        }
    }

    public void shareApp() {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The shared text embeds the app name and a store link built from this app's package name.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey, \n I hope you are doing well.\n I am using " + getString(R.string.app_name) + " application. \nhttps://play.google.com/store/apps/details?id=" + this.getPackageName() + " \n Please Download it.");
        // Wrapping in a chooser lets the user pick the sharing app each time.
        startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    public void moreApps() {
        // Opens the developer's store listing, using the account id from the account_name string
        // resource.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=" + getString(R.string.account_name))));
    }

    @Override
    public void onBackPressed() {
        // Back no longer closes the screen directly; a non-cancelable confirmation dialog appears
        // and only OK calls finish.
        new AlertDialog.Builder(MainActivity.this)
                .setTitle("Confirmation")
                .setMessage("Do you want to exit?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }
}
