/*
 * Creates a default AdRequest with no extra options and loads it into the activity's AdView with
 * id adView.
 */
package com.pelveno.Utils;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelveno.R;

/**
 * Builds the ad request that banners, interstitial and rewarded ads share, and requests the banner
 * into the adView that each screen's layout holds.
 */
public class AdsHelper {

    public static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    public static void showAdmobBannerAdd(Activity activity) {
        // The activity's layout must already be set and must contain adView, or findViewById
        // returns null and loadAd throws.
        AdView adView = activity.findViewById(R.id.adView);
        adView.loadAd(getAdRequest());
    }
}
