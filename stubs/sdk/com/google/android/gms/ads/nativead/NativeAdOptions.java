// Stand-in for the Google Mobile Ads SDK (not served here): every load reports "no fill".
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    /**
     * The Builder has no option setters here.
     */
    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
