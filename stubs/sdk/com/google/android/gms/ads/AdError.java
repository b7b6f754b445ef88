// Stand-in for the Google Mobile Ads SDK (not served here): every load reports "no fill".
package com.google.android.gms.ads;

public class AdError {
    /**
     * The SDK exposes this through public getCode(); here only the package can read it.
     */
    final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
