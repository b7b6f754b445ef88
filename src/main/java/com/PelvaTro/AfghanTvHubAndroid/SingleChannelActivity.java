/*
 * Shows one channel's details, lets the user add or remove it as a favourite, and plays it either
 * in a player activity or on a cast device. onCreate reads the channel id from the intent, starts
 * ChannelListTask to fetch the channel JSON, and loads the banner, native and interstitial ads;
 * the task fills channelList and relatedChannels and then calls showChannelDetails. Tapping play
 * opens a quality panel whose two choices call fetchSecondaryStream or fetchPrimaryStream. Each
 * fetch signs the current time with signingKey, makes two chained POST requests, and stores the
 * final reply in streamUrl and castMedia. showInterstitialThenPlay then either shows an
 * interstitial, whose close callback starts playback, or calls launchPlayer directly; the loading
 * dialog opened by the fetch is closed by whichever of these paths ends it.
 */
package com.PelvaTro.AfghanTvHubAndroid;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;
import pl.droidsonroids.casty.Casty;
import pl.droidsonroids.casty.MediaData;

import com.example.util.ApiConfig;
import com.example.util.NetworkUtil;
import app.tv.db.ChannelStore;
import app.tv.model.Channel;
import app.fragment.RelatedFragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleChannelActivity extends AppCompatActivity {
    /**
     * Related channels parsed from the reply, shared with RelatedFragment through the class. Being
     * static, it is replaced with a new empty list whenever any instance of this activity runs
     * onCreate. ChannelListTask appends to it, and showChannelDetails checks whether it is empty
     * to decide between adding the fragment and hiding the "may you" layout.
     */
    public static ArrayList<Channel> relatedChannels;
    RelativeLayout hdQualityLayout;
    /**
     * Bottom panel holding the SD and HD choices. onBackPressed checks whether it is visible to
     * decide between hiding it and leaving the screen.
     */
    RelativeLayout qualitySelectorLayout;
    ProgressBar progressBar;
    /**
     * The channel being shown; null until ChannelListTask has parsed at least one entry and
     * showChannelDetails has run. The favourite and play listeners test it for null before reading
     * it, and both fetch methods and the interstitial close callbacks read its fields.
     */
    Channel channel;
    ImageView blinkImage;
    /**
     * Id passed in the "Id" intent extra. It is appended to the details URL, used as the
     * favourites key, and forwarded to the player as "channelid".
     */
    String channelId;
    /**
     * Supplies ad types and ad unit ids; appRef below is read from the same getInstance call and
     * supplies the key parts.
     */
    MyApplication app;
    ChannelStore database;
    private FragmentManager fragmentManager;
    LinearLayout mayYouLayout;
    LinearLayout blurLayout;
    LinearLayout adLayout;
    /**
     * Spinner shown while a stream is being fetched. Only dismissLoadingDialog closes it, which
     * the error listeners, launchPlayer and both interstitial close callbacks call.
     */
    private ProgressDialog loadingDialog;
    /**
     * Spinner shown by onCreate that closes itself 2500 ms later, independent of whether the
     * channel has loaded.
     */
    private ProgressDialog timedLoadingDialog;
    /**
     * HMAC key built in onCreate from the application's key parts. Both fetch methods pass it to
     * buildSignature, so they rely on onCreate having set it; the click listeners that start them
     * are also set there, after the key.
     */
    private String signingKey;
    /**
     * Reply of the last successful verify request. The interstitial close callbacks read it here
     * because they build their intent after the fetch's own local intent is gone.
     */
    private String streamUrl;
    private Casty casty;
    /**
     * Rebuilt on every successful fetch, then used by whichever path ends playback when
     * casty.isConnected() is true.
     */
    private MediaData castMedia;
    TemplateView nativeAdView;
    /**
     * Loaded Google interstitial, or null when none is ready. Set in onAdLoaded, cleared on load
     * failure and as soon as the ad is shown, so showInterstitialThenPlay never shows the same ad
     * twice.
     */
    private InterstitialAd interstitialAd;
    /**
     * IronSource banner. Created in onCreate, replaced in the AdMob failure fallback, destroyed in
     * onPause and rebuilt in onResume when destroyed, so it is never null after onCreate.
     */
    private IronSourceBannerLayout bannerLayout;
    MyApplication appRef;
    ImageView channelImage;
    ImageView playImage;
    ImageView shareImage;
    ImageView favouriteImage;
    ImageView reportImage;
    ImageView sdImage;
    ImageView hdImage;
    TextView channelNameText;
    /**
     * One Channel per entry of the LIVETV array; only the first one is displayed and played.
     */
    ArrayList<Channel> channelList;
    RelativeLayout contentLayout;
    RelativeLayout sdQualityLayout;
    private final String tag = SingleChannelActivity.class.getSimpleName();

    /**
     * Sends share_msg followed by the package name as plain text; ACTION_SEND lets the system list
     * the apps that can receive it.
     */
    private void shareApp() {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);// set the action of the intent
        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_msg) + getPackageName());
        share.setType("text/plain");// setting the type
        startActivity(share);
    }

    /**
     * Computes HMAC-SHA256 of data under key and returns it as lowercase hex. A SHA-256 MAC is 32
     * bytes, so the result is always 64 characters. Both strings are turned into bytes with the
     * platform default charset, so any other side checking the value must use the same bytes. The
     * two checked exceptions of the JCA calls are rethrown as SignatureException, which the fetch
     * methods declare and the click listeners catch.
     */
    public static String buildSignature(String data, String key) throws SignatureException {
        String signature;
        // get an hmac signing-key instance for sha256
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "HmacSHA256");

            // get an hmac_sha256 Mac instance and initialize with the signing-key
            Mac mac = Mac.getInstance(keySpec.getAlgorithm());
            // init must run before doFinal; an unsuitable key surfaces here as
            // InvalidKeyException.
            mac.init(keySpec);

            // compute the hmac on input data bytes
            byte[] rawHmac = mac.doFinal(data.getBytes());

            // return base 16 encoded
            signature = bytesToHex(rawHmac);
        } catch (NoSuchAlgorithmException e) {
            throw new SignatureException("error building signature, no such algorithm in device " + "HmacSHA256");
        } catch (InvalidKeyException e) {
            throw new SignatureException("error building signature, invalid key " + "HmacSHA256");
        }
        return signature;
    }

    /**
     * Called only from onPostExecute when channelList is not empty. It makes the first parsed
     * entry the current channel, so everything that later plays or saves a favourite uses that
     * entry.
     */
    private void showChannelDetails() {
        channel = channelList.get(0);
        channelNameText.setText(channel.getChannelName());

        String htmlText = channel.getDescription();

        String text = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/custom.ttf\")}body{font-family: MyFont;color: #000000;" + "text-align:left;" + "font-size:15px;margin-left:0px}</style></head><body>" + htmlText + "</body></html>";

        // The same thumbnail URL, the image path plus the channel's image name, is shown in the
        // header and on both quality choices.
        Picasso.get().load(ApiConfig.IMAGE_PATH + channel.getImage()).into(channelImage);
        Picasso.get().load(ApiConfig.IMAGE_PATH + channel.getImage()).into(sdImage);
        Picasso.get().load(ApiConfig.IMAGE_PATH + channel.getImage()).into(hdImage);

        // relatedChannels holds the related entries of every parsed channel, so the fragment is
        // added when any of them had related items.
        if (!relatedChannels.isEmpty()) {
            RelatedFragment relatedFragment = new RelatedFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.Container, relatedFragment);
            // onPostExecute can run after the activity has saved its state; commit() would throw
            // IllegalStateException there, while commitAllowingStateLoss lets the transaction go
            // through and only risks losing it on state restore.
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            mayYouLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Writes each byte as two lowercase hex digits. For a byte argument, %x adds 256 to negative
     * values, so -1 becomes "ff" and 10 becomes "0a"; the builder is sized for exactly two
     * characters per byte.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(2 * bytes.length);
        Formatter formatter = new Formatter(sb);
        for (byte b : bytes)
            formatter.format("%02x", b);
        return sb.toString();
    }

    /**
     * Used when no interstitial is shown. The loading dialog is closed first in both branches.
     * When casty.isConnected() is true, castMedia is passed on and the intent is never started.
     * Otherwise the player starts and ApiConfig.playCount goes back to 0.
     */
    public void launchPlayer(Intent i) {
        dismissLoadingDialog();
        // Casting sends castMedia to the connected device instead of starting the local player.
        if (casty.isConnected()) {
            casty.getPlayer().loadMediaAndPlay(castMedia);
            Toasty.custom(SingleChannelActivity.this, "Please Wait ....", getResources().getDrawable(R.drawable.waiting), getResources().getColor(R.color.green), getResources().getColor(R.color.white), Toast.LENGTH_SHORT, true, true).show();
        } else {
            Toasty.custom(SingleChannelActivity.this, "Please Wait ....", getResources().getDrawable(R.drawable.waiting), getResources().getColor(R.color.green), getResources().getColor(R.color.white), Toast.LENGTH_SHORT, true, true).show();
            startActivity(i);
            ApiConfig.playCount = 0;
        }
    }

    // The first response is posted as the stream of the second request, whose response is the playback url
    public void fetchPrimaryStream() throws SignatureException {
        // Current time in whole seconds as a decimal string; it is sent in both URLs and in both
        // request bodies.
        String time = String.valueOf((System.currentTimeMillis() / 1000L));
        // Server time field, the parsed time plus 1447; for time "1000" this gives "2447".
        String st = String.valueOf(Integer.valueOf(time) + 1447);
        // Each URL carries the hex HMAC of time under id and the plain time under time, for
        // example "?id=" followed by 64 hex characters, then "&time=1000".
        String signedTime = SingleChannelActivity.buildSignature(time, signingKey);
        String signedSt = SingleChannelActivity.buildSignature(time, signingKey);
        // First request goes to the token URL; its reply is the stream value of the second request
        // to the verify URL.
        String url = channel.getChannelTokenUrl() + "?id=" + signedTime + "&time=" + time;
        String url2 = channel.getChannelVerifyUrl() + "?id=" + signedSt + "&time=" + time;
        // Shown on the UI thread before the worker thread starts; buildSignature has already run,
        // so a SignatureException thrown above leaves no dialog open.
        showLoadingDialog();
        new Thread() {
            public void run() {
                // A new queue per fetch. Volley delivers responses on the main thread by default,
                // so the listeners below may touch views, show toasts and create a Handler.
                RequestQueue queue = Volley.newRequestQueue(SingleChannelActivity.this);
                Request<String> stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {
                        // The queue served its one request, so it is stopped once the reply
                        // arrives.
                        queue.stop();
                        // The second request starts 200 ms after the first reply; the handler is
                        // bound to the main looper because this listener runs there.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RequestQueue queue2 = Volley.newRequestQueue(SingleChannelActivity.this);
                                Request<String> stringRequest2 = new StringRequest(Request.Method.POST, url2, new Response.Listener<String>() {

                                    @Override
                                    public void onResponse(String response) {
                                        queue2.stop();
                                        // The whole reply body is taken as the playback URL, with
                                        // no parsing.
                                        streamUrl = response;
                                        Intent i = new Intent(SingleChannelActivity.this, TVPlayActivity2.class);
                                        i.putExtra("url", streamUrl);
                                        i.putExtra("ua", channel.getChannelUa());
                                        // Cast media is rebuilt from the same reply, marked as
                                        // buffered mp4 and titled with the channel name.
                                        castMedia = new MediaData.Builder(response).setStreamType(MediaData.STREAM_TYPE_BUFFERED)
                                                .setContentType("video/mp4").setTitle(channel.getChannelName()).build();
                                        // This intent carries only url and ua and is used by
                                        // launchPlayer; when an interstitial is shown, its close
                                        // callback builds a fuller intent of its own.
                                        showInterstitialThenPlay(i);
                                    }
                                }, new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        dismissLoadingDialog();
                                        queue2.stop();
                                        Toasty.custom(SingleChannelActivity.this, "Failed To Get Data, Please Try Again", getResources().getDrawable(R.drawable.ic_error_outline_white_24dp), getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.white), Toast.LENGTH_SHORT, true, true).show();
                                    }
                                }) {
                                    @Override
                                    protected Map<String, String> getParams() {
                                        Map<String, String> params = new HashMap<String, String>();
                                        // response is the first request's reply captured from the
                                        // enclosing listener.
                                        params.put("stream", response);
                                        params.put("token", channel.getChannelBody());
                                        params.put("timestamp", time);
                                        params.put("servertime", st);
                                        return params;
                                    }

                                    @Override
                                    public byte[] getBody() {
                                        // Body sent is the JSON of four fields, Base64 encoded
                                        // without line breaks and then URL encoded, matching the
                                        // form-urlencoded content type set in getHeaders.
                                        JSONObject body = new JSONObject();
                                        try {
                                            body.put("stream", response);
                                            body.put("token", channel.getChannelBody());
                                            body.put("timestamp", time);
                                            body.put("servertime", st);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        String string = body.toString();
                                        String base64 = Base64.encodeToString(string.getBytes(), Base64.NO_WRAP);
                                        String urlEncoded;
                                        try {
                                            // Base64 can contain '+', '/' and '=', which URL
                                            // encoding turns into %2B, %2F and %3D.
                                            urlEncoded = URLEncoder.encode(base64, "UTF-8");
                                        } catch (UnsupportedEncodingException e) {
                                            Log.e("ERROR", "exception", e);
                                            return null;
                                        }
                                        return urlEncoded.getBytes();
                                    }

                                    //pass Basic Auth
                                    @Override
                                    public Map<String, String> getHeaders() {
                                        Map<String, String> params = new HashMap<>();
                                        // The channel's header field is Base64 encoded as it
                                        // stands and sent as a Basic credential; no user and
                                        // password are joined here.
                                        String creds = "Basic " + Base64.encodeToString(channel.getChannelHeader().getBytes(), Base64.NO_WRAP);
                                        params.put("Content-Type", "application/x-www-form-urlencoded");
                                        params.put("Authorization", creds);

                                        return params;
                                    }
                                };
                                // 5000 ms timeout, zero retries and a backoff multiplier of 1: a
                                // slow or failed request reaches the error listener after a single
                                // try.
                                stringRequest2.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
                                queue2.add(stringRequest2);
                            }
                        }, 200);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Closes the dialog opened before the thread so the screen is not left
                        // blocked by a non-cancelable spinner.
                        dismissLoadingDialog();
                        Toasty.custom(SingleChannelActivity.this, "Failed To Get Data, Please Try Again", getResources().getDrawable(R.drawable.ic_error_outline_white_24dp), getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.white), Toast.LENGTH_SHORT, true, true).show();
                        error.printStackTrace();
                        queue.stop();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        // Primary stream starts from channel_url, token and Basic credentials from
                        // channel_body and channel_header.
                        params.put("stream", channel.getChannelUrl());
                        params.put("token", channel.getChannelBody());
                        params.put("timestamp", time);
                        params.put("servertime", st);
                        return params;
                    }

                    @Override
                    public byte[] getBody() {
                        JSONObject body = new JSONObject();
                        try {
                            body.put("stream", channel.getChannelUrl());
                            body.put("token", channel.getChannelBody());
                            body.put("timestamp", time);
                            body.put("servertime", st);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String string = body.toString();
                        String base64 = Base64.encodeToString(string.getBytes(), Base64.NO_WRAP);
                        String urlEncoded;
                        try {
                            urlEncoded = URLEncoder.encode(base64, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            Log.e("ERROR", "exception", e);
                            return null;
                        }
                        return urlEncoded.getBytes();
                    }

                    //pass Basic Auth
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        String creds = "Basic " + Base64.encodeToString(channel.getChannelHeader().getBytes(), Base64.NO_WRAP);
                        params.put("Content-Type", "application/x-www-form-urlencoded");
                        params.put("Authorization", creds);

                        return params;
                    }
                };
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
                queue.add(stringRequest);
            }
        }.start();
    }

    /**
     * Interstitial type "1" means a Google interstitial; any other value uses IronSource with the
     * "DefaultInterstitial" placement. When an ad is shown, playback and closing the loading
     * dialog wait for the ad's close callback registered in loadInterstitialAd; when none is
     * ready, launchPlayer plays straight away.
     */
    public void showInterstitialThenPlay(Intent intent) {
        if (app.getInterstitialType().equals("1")) {
            if (interstitialAd != null) {
                interstitialAd.show(this);
            } else {
                launchPlayer(intent);
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
        } else {
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial("DefaultInterstitial");
            } else {
                launchPlayer(intent);
            }
        }
    }

    public void loadBannerAd() {
        // Banner type "1" loads an AdMob smart banner and swaps to an IronSource banner if it
        // fails; any other value adds the IronSource banner created in onCreate.
        FrameLayout bannerContainer = (FrameLayout) findViewById(R.id.bannerContainer);
        if (app.getBannerType().equals("1")) {
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(app.getBannerAdId());
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            bannerContainer.setVisibility(View.VISIBLE);
            bannerContainer.addView(mAdView);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError i) {
                    // Fall back to an IronSource banner
                    bannerContainer.removeAllViews();
                    // The fallback replaces bannerLayout, so onPause and onResume then act on this
                    // banner.
                    bannerLayout = IronSource.createBanner(SingleChannelActivity.this, ISBannerSize.BANNER);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // Index 0 puts the banner first in the container, which the removeAllViews
                    // call above has just emptied.
                    bannerContainer.addView(bannerLayout, 0, layoutParams);
                    bannerContainer.setVisibility(View.VISIBLE);

                    bannerLayout.setBannerListener(new BannerListener() {
                        @Override
                        public void onBannerAdLoaded() {
                        }

                        @Override
                        public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                            // The removal is posted to the UI thread because view changes must
                            // happen there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bannerContainer.removeAllViews();
                                }
                            });
                        }

                        @Override
                        public void onBannerAdClicked() {
                        }

                        @Override
                        public void onBannerAdScreenPresented() {}

                        @Override
                        public void onBannerAdScreenDismissed() {}

                        @Override
                        public void onBannerAdLeftApplication() {}
                    });

                    IronSource.loadBanner(bannerLayout);
                }
            });
        } else {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // bannerLayout was created in onCreate, so it is not null here.
            bannerContainer.addView(bannerLayout, 0, layoutParams);
            bannerContainer.setVisibility(View.VISIBLE);
            bannerLayout.setBannerListener(new BannerListener() {
                @Override
                public void onBannerAdLoaded() {
                }

                @Override
                public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bannerContainer.removeAllViews();
                        }
                    });
                }

                @Override
                public void onBannerAdClicked() {
                }

                @Override
                public void onBannerAdScreenPresented() {}

                @Override
                public void onBannerAdScreenDismissed() {}

                @Override
                public void onBannerAdLeftApplication() {}
            });

            IronSource.loadBanner(bannerLayout);
        }
    }

    /**
     * Loads one interstitial and registers what happens when it is closed. onCreate calls it once
     * and each close callback calls it again, so a new ad is requested after every ad shown.
     */
    public void loadInterstitialAd() {
        if (app.getInterstitialType().equals("1")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, app.getInterstitialAdId(), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.i(tag, loadAdError.getMessage());
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    // The content callback is attached as soon as the ad loads, before
                    // showInterstitialThenPlay can call show on it.
                    interstitialAd = ad;
                    Log.i(tag, "onAdLoaded");
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Besides url and ua, this intent forwards the channel's server,
                            // directory, second token and verify URLs, second header and body,
                            // parameter, second user agent, user ip and the channel id.
                            Intent i = new Intent(SingleChannelActivity.this, TVPlayActivity2.class);
                            i.putExtra("url", streamUrl);
                            i.putExtra("ua", channel.getChannelUa());
                            i.putExtra("server", channel.getChannelServer2());
                            i.putExtra("serverurl", channel.getServerUrl());
                            i.putExtra("channelurl", channel.getChannelUrl2());
                            i.putExtra("directory", channel.getDirectory());
                            i.putExtra("tokenurl", channel.getChannelTokenUrl2());
                            i.putExtra("verifyurl", channel.getChannelVerifyUrl2());
                            i.putExtra("header", channel.getChannelHeader2());
                            i.putExtra("body", channel.getChannelBody2());
                            i.putExtra("parameter", channel.getParameter());
                            i.putExtra("ua2", channel.getChannelUa2());
                            i.putExtra("userip", channel.getUserIp());
                            i.putExtra("channelid", channelId);
                            // NO_HISTORY keeps the player out of the back stack once left,
                            // CLEAR_TOP removes activities above an existing player, and
                            // EXCLUDE_FROM_RECENTS keeps it out of the recent tasks list.
                            i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                            // Same split as launchPlayer: cast to the device when connected,
                            // otherwise start the player and reset playCount.
                            if (casty.isConnected()) {
                                dismissLoadingDialog();
                                casty.getPlayer().loadMediaAndPlay(castMedia);
                                Toasty.custom(SingleChannelActivity.this, "Please Wait ....", getResources().getDrawable(R.drawable.waiting), getResources().getColor(R.color.green), getResources().getColor(R.color.white), Toast.LENGTH_SHORT, true, true)
                                        .show();
                            } else {
                                dismissLoadingDialog();
                                Toasty.custom(SingleChannelActivity.this, "Please Wait ....", getResources().getDrawable(R.drawable.waiting), getResources().getColor(R.color.green), getResources().getColor(R.color.white), Toast.LENGTH_SHORT, true, true)
                                        .show();
                                startActivity(i);
                                ApiConfig.playCount = 0;
                            }

                            // Requests the next ad only after this one is closed.
                            loadInterstitialAd();
                            Log.d("TAG", "The ad was dismissed.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.d("TAG", "The ad failed to show.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // A Google interstitial can be shown once, so the reference is dropped
                            // as soon as it appears.
                            interstitialAd = null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                }
            });
        } else {
            // The listener is set before loading; only onInterstitialAdClosed does work, building
            // the same full intent as the Google path.
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {}

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {}

                @Override
                public void onInterstitialAdOpened() {}

                @Override
                public void onInterstitialAdClosed() {
                    Intent i = new Intent(SingleChannelActivity.this, TVPlayActivity2.class);
                    i.putExtra("url", streamUrl);
                    i.putExtra("ua", channel.getChannelUa());
                    i.putExtra("server", channel.getChannelServer2());
                    i.putExtra("serverurl", channel.getServerUrl());
                    i.putExtra("channelurl", channel.getChannelUrl2());
                    i.putExtra("directory", channel.getDirectory());
                    i.putExtra("tokenurl", channel.getChannelTokenUrl2());
                    i.putExtra("verifyurl", channel.getChannelVerifyUrl2());
                    i.putExtra("header", channel.getChannelHeader2());
                    i.putExtra("body", channel.getChannelBody2());
                    i.putExtra("parameter", channel.getParameter());
                    i.putExtra("ua2", channel.getChannelUa2());
                    i.putExtra("userip", channel.getUserIp());
                    i.putExtra("channelid", channelId);
                    i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                    if (casty.isConnected()) {
                        dismissLoadingDialog();
                        casty.getPlayer().loadMediaAndPlay(castMedia);
                        Toasty.custom(SingleChannelActivity.this, "Please Wait ....", getResources().getDrawable(R.drawable.waiting), getResources().getColor(R.color.green), getResources().getColor(R.color.white), Toast.LENGTH_SHORT, true, true).show();
                    } else {
                        dismissLoadingDialog();
                        Toasty.custom(SingleChannelActivity.this, "Please Wait ....", getResources().getDrawable(R.drawable.waiting), getResources().getColor(R.color.green), getResources().getColor(R.color.white), Toast.LENGTH_SHORT, true, true).show();
                        startActivity(i);
                        ApiConfig.playCount = 0;
                    }

                    // Queues the next IronSource interstitial after this one is closed.
                    IronSource.loadInterstitial();
                }

                @Override
                public void onInterstitialAdShowSucceeded() {}

                @Override
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {}

                @Override
                public void onInterstitialAdClicked() {}
            });

            IronSource.loadInterstitial();
        }
    }

    /**
     * Requests one native ad and shows it in the template view my_template; on failure that same
     * view is made invisible, which keeps its space in the layout.
     */
    public void loadNativeAd() {
        AdLoader adLoader = new AdLoader.Builder(this, app.getNativeAdId()).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                TemplateView template = findViewById(R.id.my_template);
                template.setStyles(styles);
                template.setNativeAd(unifiedNativeAd);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                nativeAdView.setVisibility(View.INVISIBLE);
                Log.d("TAG", "onAdFailedToLoad: Google => " + errorCode);
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    // The first response is posted as the stream of the second request, whose response is the playback url
    public void fetchSecondaryStream() throws SignatureException {
        String time = String.valueOf((System.currentTimeMillis() / 1000L));
        String st = String.valueOf(Integer.valueOf(time) + 1447);
        String signedTime = SingleChannelActivity.buildSignature(time, signingKey);
        String signedSt = SingleChannelActivity.buildSignature(time, signingKey);
        String url = channel.getChannelTokenUrl2() + "?id=" + signedTime + "&time=" + time;
        String url2 = channel.getChannelVerifyUrl2() + "?id=" + signedSt + "&time=" + time;
        showLoadingDialog();
        new Thread() {
            public void run() {
                RequestQueue queue = Volley.newRequestQueue(SingleChannelActivity.this);
                Request<String> stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {
                        queue.stop();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RequestQueue queue2 = Volley.newRequestQueue(SingleChannelActivity.this);
                                Request<String> stringRequest2 = new StringRequest(Request.Method.POST, url2, new Response.Listener<String>() {

                                    @Override
                                    public void onResponse(String response) {
                                        queue2.stop();
                                        streamUrl = response;
                                        Intent i = new Intent(SingleChannelActivity.this, TVPlayActivity2.class);
                                        i.putExtra("url", streamUrl);
                                        i.putExtra("ua", channel.getChannelUa2());
                                        castMedia = new MediaData.Builder(response).setStreamType(MediaData.STREAM_TYPE_BUFFERED)
                                                .setContentType("video/mp4").setTitle(channel.getChannelName()).build();
                                        showInterstitialThenPlay(i);
                                    }
                                }, new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        dismissLoadingDialog();
                                        Toasty.custom(SingleChannelActivity.this, "Failed To Get Data, Please Try Again", getResources().getDrawable(R.drawable.ic_error_outline_white_24dp), getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.white), Toast.LENGTH_SHORT, true, true).show();
                                        error.printStackTrace();
                                        queue2.stop();
                                    }
                                }) {
                                    @Override
                                    protected Map<String, String> getParams() {
                                        Map<String, String> params = new HashMap<String, String>();
                                        params.put("stream", response);
                                        params.put("token", channel.getChannelBody2());
                                        params.put("timestamp", time);
                                        params.put("servertime", st);
                                        return params;
                                    }

                                    @Override
                                    public byte[] getBody() {
                                        JSONObject body = new JSONObject();
                                        try {
                                            body.put("stream", response);
                                            body.put("token", channel.getChannelBody2());
                                            body.put("timestamp", time);
                                            body.put("servertime", st);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        String string = body.toString();
                                        String base64 = Base64.encodeToString(string.getBytes(), Base64.NO_WRAP);
                                        String urlEncoded;
                                        try {
                                            urlEncoded = URLEncoder.encode(base64, "UTF-8");
                                        } catch (UnsupportedEncodingException e) {
                                            Log.e("ERROR", "exception", e);
                                            return null;
                                        }
                                        return urlEncoded.getBytes();
                                    }

                                    //pass Basic Auth
                                    @Override
                                    public Map<String, String> getHeaders() {
                                        Map<String, String> params = new HashMap<>();
                                        String creds = "Basic " + Base64.encodeToString(channel.getChannelHeader2().getBytes(), Base64.NO_WRAP);
                                        params.put("Content-Type", "application/x-www-form-urlencoded");
                                        params.put("Authorization", creds);

                                        return params;
                                    }
                                };
                                stringRequest2.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
                                queue2.add(stringRequest2);
                            }
                        }, 200);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();
                        Toasty.custom(SingleChannelActivity.this, "Failed To Get Data, Please Try Again", getResources().getDrawable(R.drawable.ic_error_outline_white_24dp), getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.white), Toast.LENGTH_SHORT, true, true).show();
                        error.printStackTrace();
                        queue.stop();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("stream", channel.getChannelUrl2());
                        params.put("token", channel.getChannelBody2());
                        params.put("timestamp", time);
                        params.put("servertime", st);
                        return params;
                    }

                    @Override
                    public byte[] getBody() {
                        JSONObject body = new JSONObject();
                        try {
                            body.put("stream", channel.getChannelUrl2());
                            body.put("token", channel.getChannelBody2());
                            body.put("timestamp", time);
                            body.put("servertime", st);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String string = body.toString();
                        String base64 = Base64.encodeToString(string.getBytes(), Base64.NO_WRAP);
                        String urlEncoded;
                        try {
                            urlEncoded = URLEncoder.encode(base64, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            Log.e("ERROR", "exception", e);
                            return null;
                        }
                        return urlEncoded.getBytes();
                    }

                    //pass Basic Auth
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        String creds = "Basic " + Base64.encodeToString(channel.getChannelHeader2().getBytes(), Base64.NO_WRAP);
                        params.put("Content-Type", "application/x-www-form-urlencoded");
                        params.put("Authorization", creds);

                        return params;
                    }
                };
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
                queue.add(stringRequest);
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        // First back press with the quality panel open only hides the panel and its blur; the next
        // one leaves the screen.
        if (qualitySelectorLayout.getVisibility() == View.VISIBLE) {
            qualitySelectorLayout.setVisibility(View.INVISIBLE);
            blurLayout.setVisibility(View.INVISIBLE);
        } else {
            super.finish();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_details);

        // Used by showChannelDetails to place RelatedFragment.
        fragmentManager = this.getSupportFragmentManager();

        app = MyApplication.getInstance();

        appRef = MyApplication.getInstance();
        channelImage = (ImageView) findViewById(R.id.img_channel);
        playImage = (ImageView) findViewById(R.id.img_play);
        shareImage = (ImageView) findViewById(R.id.img_share);
        favouriteImage = (ImageView) findViewById(R.id.image_favourite);
        reportImage = (ImageView) findViewById(R.id.image_report);
        channelNameText = (TextView) findViewById(R.id.txt_channelname);
        contentLayout = (RelativeLayout) findViewById(R.id.scrollView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        mayYouLayout = (LinearLayout) findViewById(R.id.lyt_may_you);
        channelList = new ArrayList<>();
        // Reset here so entries from an earlier instance of this activity are not shown as related
        // to this channel.
        relatedChannels = new ArrayList<>();

        app = MyApplication.getInstance();
        blinkImage = findViewById(R.id.img_blink);
        qualitySelectorLayout = findViewById(R.id.quality_selector2);
        sdQualityLayout = findViewById(R.id.sd_quality);
        hdQualityLayout = findViewById(R.id.hd_quality);
        sdImage = findViewById(R.id.image_sd);
        hdImage = findViewById(R.id.image_hd);
        blurLayout = findViewById(R.id.blur);
        adLayout = (LinearLayout) findViewById(R.id.adlayout);
        // Favourites store backing the favourite button.
        database = new ChannelStore(getApplicationContext());
        // Created here so the non-AdMob branch of loadBannerAd and onPause always have a banner
        // object.
        bannerLayout = IronSource.createBanner(this, ISBannerSize.BANNER);
        nativeAdView = findViewById(R.id.my_template);
        channelId = getIntent().getStringExtra("Id");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbartext = (TextView) findViewById(R.id.toolbartext);
        toolbartext.setText("AfghanTvHub");

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Covers the screen for 2500 ms while the layout, ads and task start.
        showTimedLoadingDialog();

        // Casty drives the media route button and decides whether playback goes to a cast device.
        casty = Casty.create(this);
        MediaRouteButton mMediaRouteButton = findViewById(R.id.media_route_button);
        casty.setUpMediaRouteButton(mMediaRouteButton);
        // HMAC key assembled from the parts held by the application
        signingKey = appRef.getKeyPart5() + appRef.getKeyPart7() + appRef.getKeyPart6() + appRef.getKeyPart1() + appRef.getKeyPart3() + appRef.getKeyPart9() + appRef.getKeyPart4() + appRef.getKeyPart2() + appRef.getKeyPart8() + appRef.getKeyPart4() + appRef.getKeyPart2();

        Animation anim = new AlphaAnimation(1.0f, 0.0f); //to change visibility from visible to invisible
        // Each fade lasts 750 ms and reverses, so one fade-out and fade-in cycle takes 1500 ms.
        anim.setDuration(750);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE); //repeating indefinitely
        anim.setRepeatMode(Animation.REVERSE); //animation will start from end point once ended.
        blinkImage.startAnimation(anim); //to start animation

        // Without a network the task never runs, channel stays null, and the play and favourite
        // buttons only show the no-data toast.
        if (NetworkUtil.isNetworkAvailable(SingleChannelActivity.this)) {
            // Details URL is the single-channel base URL plus the channel id and an api_key query
            // parameter.
            new ChannelListTask().execute(ApiConfig.SINGLE_CHANNEL_URL + channelId + "&api_key=YOUR_API_KEY");
        } else {
            showToast(getString(R.string.conne_msg1));
        }

        // Ads are requested whether or not the network check above passed.
        loadBannerAd();
        loadNativeAd();
        loadInterstitialAd();

        shareImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareApp();
            }
        });

        // Adding reads channel; before a channel has loaded it only shows the no-data toast.
        favouriteImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ContentValues values = new ContentValues();
                // An id already stored as a favourite is removed even before the channel has
                // loaded, since only the id is needed.
                if (database.isFavourite(channelId)) {
                    database.removeFavourite(channelId);
                    favouriteImage.setImageResource(R.drawable.btn_favourite);
                    Toast.makeText(SingleChannelActivity.this, getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                } else if (channel == null) {
                    showToast(getString(R.string.nodata));
                } else {
                    // A favourite row stores the id, the title and the image name of the loaded
                    // channel.
                    values.put("id", channelId);
                    values.put("title", channel.getChannelName());
                    values.put("image", channel.getImage());
                    database.insert("favourite", values, null);
                    favouriteImage.setImageResource(R.drawable.btn_favourite_hover);
                    Toast.makeText(SingleChannelActivity.this, getString(R.string.favourite_add), Toast.LENGTH_SHORT).show();
                }
            }
        });

        playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Further taps are ignored for 1500 ms, so a quick double tap does not open the
                // panel twice.
                playImage.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        playImage.setEnabled(true);
                    }
                }, 1500);
                if (NetworkUtil.isNetworkAvailable(SingleChannelActivity.this)) {
                    // Without a loaded channel there is nothing to play.
                    if (channel == null) {
                        showToast(getString(R.string.nodata));
                        return;
                    }
                    qualitySelectorLayout.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(
                            SingleChannelActivity.this,
                            R.anim.fade_in);
                    blurLayout.startAnimation(animation);
                    blurLayout.setVisibility(View.VISIBLE);

                    animation = AnimationUtils.loadAnimation(SingleChannelActivity.this, R.anim.bottom_up);

                    ViewGroup viewGroup = findViewById(R.id.quality_selector2);
                    viewGroup.startAnimation(animation);
                    viewGroup.setVisibility(View.VISIBLE);
                    // The choice listeners are set again on every play tap, replacing the previous
                    // ones.
                    sdQualityLayout.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            qualitySelectorLayout.setVisibility(View.GONE);
                            blurLayout.setVisibility(View.GONE);
                            // For live_url channels the SD choice fetches only when the second
                            // server field is "Server1"; any other value just closes the panel.
                            // Other channel types always fetch.
                            if (channel.getChannelType().equals("live_url")) {
                                if (channel.getChannelServer2().equals("Server1")) {
                                    try {
                                        fetchSecondaryStream();
                                    } catch (SignatureException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                try {
                                    fetchSecondaryStream();
                                } catch (SignatureException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    hdQualityLayout.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            qualitySelectorLayout.setVisibility(View.GONE);
                            blurLayout.setVisibility(View.GONE);
                            // HD choice follows the same rule with the first server field and
                            // fetchPrimaryStream.
                            if (channel.getChannelType().equals("live_url")) {
                                if (channel.getChannelServer().equals("Server1")) {
                                    try {
                                        fetchPrimaryStream();
                                    } catch (SignatureException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                try {
                                    fetchPrimaryStream();
                                } catch (SignatureException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    Toasty.error(SingleChannelActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                }
            }
        });
    }

    /**
     * doInBackground fetches the JSON text off the UI thread; onPreExecute and onPostExecute run
     * on the UI thread and switch between the progress bar and the content.
     */
    private class ChannelListTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Only the first URL passed to execute is fetched.
            return NetworkUtil.getJsonFromUrl(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            progressBar.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);

            // A null or empty reply, or one from which no channel is read, shows the no-data toast
            // and leaves the details unfilled.
            if (s != null && !s.isEmpty()) {
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    // A reply without a LIVETV array throws here, the catch below swallows it, and
                    // channelList stays empty, which leads to the no-data toast.
                    JSONArray jsonArray = jsonObj.getJSONArray("LIVETV");
                    // Every key below is read with getString or getInt, which throw when the key
                    // is missing. One missing key stops the loop: channels added before it stay,
                    // and the rest are skipped.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);

                        Channel channel1 = new Channel();

                        channel1.setId(json.getInt("id"));
                        channel1.setChannelName(json.getString("channel_title"));
                        channel1.setChannelAdType(json.getString("channel_adtype"));
                        channel1.setChannelType(json.getString("channel_type"));
                        channel1.setChannelServer(json.getString("channel_server"));
                        channel1.setChannelServer2(json.getString("channel_server2"));
                        channel1.setImage(json.getString("channel_thumbnail"));
                        channel1.setChannelUrl(json.getString("channel_url"));
                        channel1.setDescription(json.getString("channel_desc"));
                        channel1.setChannelTokenUrl(json.getString("channel_tokenurl"));
                        channel1.setChannelHeader(json.getString("channel_header"));
                        channel1.setChannelHeader2(json.getString("channel_header2"));
                        channel1.setChannelVerifyUrl(json.getString("channel_verifyurl"));
                        channel1.setChannelUrl2(json.getString("channel_url2"));
                        channel1.setChannelServerUrl(json.getString("channel_serverurl"));
                        channel1.setChannelServerUrl2(json.getString("channel_serverurl2"));
                        channel1.setChannelDirectory(json.getString("channel_directory"));
                        channel1.setChannelDirectory2(json.getString("channel_directory2"));
                        channel1.setChannelVerifyUrl2(json.getString("channel_verifyurl2"));
                        channel1.setChannelTokenUrl2(json.getString("channel_tokenurl2"));
                        channel1.setChannelBody(json.getString("channel_body"));
                        channel1.setChannelBody2(json.getString("channel_body2"));
                        channel1.setChannelParameter(json.getString("channel_parameter"));
                        channel1.setChannelParameter2(json.getString("channel_parameter2"));
                        channel1.setChannelUa(json.getString("channel_ua"));
                        channel1.setChannelUa2(json.getString("channel_ua2"));
                        channel1.setUserIp(json.getString("user_ip"));
                        channel1.setTime(json.getString("time"));
                        // Live flag is true only when channel_type is exactly "live_url", the same
                        // test the quality listeners use.
                        channel1.setLive(json.getString("channel_type").equals("live_url"));

                        channelList.add(channel1);
                        // Read after channel1 is added, so an entry without a related array is
                        // kept but ends the loop.
                        JSONArray relatedArray = json.getJSONArray("related");

                        // Related items from every entry go into one list; for two entries with 3
                        // and 2 related items, relatedChannels ends with 5.
                        if (relatedArray.length() != 0) {
                            for (int j = 0; j < relatedArray.length(); j++) {
                                JSONObject jsonRelated = relatedArray.getJSONObject(j);
                                Channel relatedChannel = new Channel();
                                relatedChannel.setId(jsonRelated.getInt("rel_id"));
                                relatedChannel.setChannelName(jsonRelated.getString("rel_channel_title"));
                                relatedChannel.setChannelName2(jsonRelated.getString("channel_title2"));
                                relatedChannel.setImage(jsonRelated.getString("rel_channel_thumbnail"));
                                relatedChannels.add(relatedChannel);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after a JSONException as well, so channels parsed before the failing key
                // are still shown.
                if (channelList.isEmpty()) {
                    showToast(getString(R.string.nodata));
                } else {
                    showChannelDetails();
                }
            } else {
                showToast(getString(R.string.nodata));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are closed before the activity goes away; a dialog still showing on a
        // destroyed activity leaks its window.
        dismissTimedLoadingDialog();
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Toolbar up arrow goes through onBackPressed, so it also closes the quality panel
                // first.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // IronSource banners are destroyed on pause and rebuilt in onResume; the isDestroyed check
        // keeps a second destroy from running on the same layout.
        if (!bannerLayout.isDestroyed()) {
            IronSource.destroyBanner(bannerLayout);
        }
        IronSource.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // After onCreate the banner is not destroyed, so this block runs only on resumes that
        // follow onPause; it adds a new IronSource banner with the same failure handling as
        // loadBannerAd.
        if (bannerLayout.isDestroyed()) {
            FrameLayout bannerContainer = (FrameLayout) findViewById(R.id.bannerContainer);
            bannerContainer.setVisibility(View.VISIBLE);
            bannerLayout = IronSource.createBanner(this, ISBannerSize.BANNER);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            bannerContainer.addView(bannerLayout, 0, layoutParams);

            bannerLayout.setBannerListener(new BannerListener() {
                @Override
                public void onBannerAdLoaded() {
                }

                @Override
                public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bannerContainer.removeAllViews();
                        }
                    });
                }

                @Override
                public void onBannerAdClicked() {
                }

                @Override
                public void onBannerAdScreenPresented() {}

                @Override
                public void onBannerAdScreenDismissed() {}

                @Override
                public void onBannerAdLeftApplication() {}
            });

            IronSource.loadBanner(bannerLayout);
        }
        // IronSource is told about resume and pause so the SDK follows the activity lifecycle.
        IronSource.onResume(this);
    }

    public void showLoadingDialog() {
        // Dialog is created once and reused by every fetch. Being non-cancelable, the back key
        // does not close it; only dismissLoadingDialog does.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.setMessage("Channel Is Loading...");
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void showTimedLoadingDialog() {
        if (timedLoadingDialog == null) {
            timedLoadingDialog = new ProgressDialog(this);
            timedLoadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            timedLoadingDialog.setMessage("Loading...");
            timedLoadingDialog.setCancelable(false);
        }
        timedLoadingDialog.show();

        // A new Timer per call; its task runs on the timer's own thread 2500 ms later, dismisses
        // the dialog if still showing, and cancels the timer so its thread ends.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (timedLoadingDialog != null && timedLoadingDialog.isShowing()) {
                    timedLoadingDialog.dismiss();
                }
                timer.cancel();
            }
        }, 2500);
    }

    public void dismissLoadingDialog() {
        // Null and visibility checks make extra calls from the error, launch and close paths do
        // nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void dismissTimedLoadingDialog() {
        if (timedLoadingDialog != null && timedLoadingDialog.isShowing()) {
            timedLoadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        // Long toast used for the no-data and no-connection messages.
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
