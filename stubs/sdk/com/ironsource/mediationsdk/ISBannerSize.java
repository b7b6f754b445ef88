// Stand-in for the IronSource SDK (not served here): banners fail to load, no interstitial is ready.
package com.ironsource.mediationsdk;

public final class ISBannerSize {
    /**
     * Carries no width or height here.
     */
    public static final ISBannerSize BANNER = new ISBannerSize();
}
