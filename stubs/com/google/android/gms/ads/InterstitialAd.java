// Stand-in for the ads SDK's InterstitialAd (ad services are not rebuilt here): it never loads,
// so isLoaded() stays false, show() has nothing to show and no listener callback fires.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Checks nothing, whereas the SDK's loadAd throws if no ad unit ID was set first.
     */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
