// Stand-in for the Google Mobile Ads SDK (not served here): every load reports "no fill".
package com.google.android.gms.ads;

public final class AdRequest {
    public static class Builder {
        /**
         * Builds an empty request; no options can be set.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
