// Stand-in for the Google Mobile Ads SDK (not served here): every load reports "no fill".
package com.google.android.gms.ads.formats;

/**
 * Has no asset getters here.
 */
public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
