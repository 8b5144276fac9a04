// Stand-in for the ads SDK's AdListener (ad services are not rebuilt here): the callbacks the
// project overrides. The stand-in never loads an ad, so none of them is ever called.
package com.google.android.gms.ads;

/**
 * Has only these two callbacks, whereas the SDK's AdListener also offers others such as onAdLoaded
 * and onAdOpened.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
