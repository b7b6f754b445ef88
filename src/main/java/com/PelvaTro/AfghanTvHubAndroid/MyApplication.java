/*
 * Keeps the running Application in a static field from onCreate on, and serves ad settings and
 * nine key parts as string resources that are read anew on each call. getInstance returns null
 * before onCreate has run. Every getter needs the resources attached to the Application, so
 * callers use them only after start.
 */
package com.PelvaTro.AfghanTvHubAndroid;

import android.app.Application;

/**
 * The running application. It hands the channel screen its ad settings and the parts of the
 * signing key, all read from res/values/settings.xml.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /** "1" is a Google banner; anything else an IronSource banner. */
    public String getBannerType() {
        return getString(R.string.banner_type);
    }

    /** "1" is a Google interstitial; anything else an IronSource interstitial. */
    public String getInterstitialType() {
        return getString(R.string.interstitial_type);
    }

    /**
     * Ad unit ids come straight from resources; nothing here checks that they match the types
     * above.
     */
    public String getBannerAdId() {
        return getString(R.string.banner_ad_id);
    }

    public String getInterstitialAdId() {
        return getString(R.string.interstitial_ad_id);
    }

    public String getNativeAdId() {
        return getString(R.string.native_ad_id);
    }

    /**
     * Each part is returned by itself; joining the parts is left to the caller.
     */
    public String getKeyPart1() {
        return getString(R.string.key_part1);
    }

    public String getKeyPart2() {
        return getString(R.string.key_part2);
    }

    public String getKeyPart3() {
        return getString(R.string.key_part3);
    }

    public String getKeyPart4() {
        return getString(R.string.key_part4);
    }

    public String getKeyPart5() {
        return getString(R.string.key_part5);
    }

    public String getKeyPart6() {
        return getString(R.string.key_part6);
    }

    public String getKeyPart7() {
        return getString(R.string.key_part7);
    }

    public String getKeyPart8() {
        return getString(R.string.key_part8);
    }

    public String getKeyPart9() {
        return getString(R.string.key_part9);
    }
}
