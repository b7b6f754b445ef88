// Stand-in for the Google Mobile Ads SDK (not served here): every load reports "no fill".
package com.google.android.gms.ads;

/**
 * No onAdLoaded here, unlike the SDK's AdListener.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
        onAdFailedToLoad(error.code);
    }

    public void onAdFailedToLoad(int errorCode) {}
}
