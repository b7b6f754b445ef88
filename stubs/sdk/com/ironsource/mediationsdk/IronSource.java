// Stand-in for the IronSource SDK (not served here): banners fail to load, no interstitial is ready.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public final class IronSource {
    private static InterstitialListener interstitial;

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    /**
     * Only onBannerAdLoadFailed is ever called, and not after destroyBanner.
     */
    public static void loadBanner(IronSourceBannerLayout banner) {
        post(() -> {
            if (!banner.destroyed && banner.listener != null) {
                banner.listener.onBannerAdLoadFailed(new IronSourceError(606, "No ads to show"));
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroyed = true;
    }

    /**
     * These lifecycle calls do nothing here.
     */
    public static void onPause(Activity activity) {}
    public static void onResume(Activity activity) {}

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitial = listener;
    }

    public static void loadInterstitial() {
        InterstitialListener l = interstitial;
        if (l != null) post(() -> l.onInterstitialAdLoadFailed(new IronSourceError(509, "No ads to show")));
    }

    /**
     * Always false, even where the SDK would have a loaded ad.
     */
    public static boolean isInterstitialReady() {
        return false;
    }

    /**
     * The placement is ignored and a show failure is always posted.
     */
    public static void showInterstitial(String placement) {
        InterstitialListener l = interstitial;
        if (l != null) post(() -> l.onInterstitialAdShowFailed(new IronSourceError(509, "No ads to show")));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
