// Stand-in for the ads SDK's MobileAds entry point (ad services are not rebuilt here): it hands
// out the rewarded video ad stand-in, which never loads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    private MobileAds() {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // Gives a new object on each call, whereas the SDK hands out one shared instance.
        return new RewardedVideoAd();
    }
}
