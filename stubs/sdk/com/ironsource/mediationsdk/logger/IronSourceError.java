// Stand-in for the IronSource SDK (not served here): banners fail to load, no interstitial is ready.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    /**
     * Discards both values; there is no getErrorCode() or getErrorMessage() here.
     */
    public IronSourceError(int code, String message) {}
}
