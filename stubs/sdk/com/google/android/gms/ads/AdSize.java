// Stand-in for the Google Mobile Ads SDK (not served here): every load reports "no fill".
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Carries no width or height here.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
