/*
 * Drives SingleChannelActivity and the player under Robolectric against one local channel server
 * shared by the whole class, so every test sees the same channel data. On that server, channel 1
 * has two related entries, channel 3 has none, 99 is unknown and 4's reply lacks a field. Each
 * test opens the screen with an "Id" extra through open, which waits until the channel name
 * appears or a toast shows. It then taps views and checks texts, visibility, toasts, dialogs,
 * started intents and the favourites database. Network work runs on real threads, so the waits
 * poll the main looper rather than idling it once.
 */
package com.PelvaTro.AfghanTvHubAndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.server.ChannelServer;
import com.squareup.picasso.PicassoProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.tv.db.ChannelStore;

@RunWith(RobolectricTestRunner.class)
public class SingleChannelActivityTest {
    private static ChannelServer server;

    /**
     * One server for the class, started before any activity so that the first fetch finds it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = ChannelServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Picasso.get() takes its context from this provider, so the provider is set up before each
     * screen loads images.
     */
    @Before
    public void setUpPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.PelvaTro.AfghanTvHubAndroid.com.squareup.picasso");
    }

    private static SingleChannelActivity open(String id) {
        SingleChannelActivity activity = Robolectric.buildActivity(SingleChannelActivity.class, new Intent().putExtra("Id", id)).setup().get();
        // A toast also ends the wait, so failed loads (no network, unknown id) return promptly
        // instead of after five seconds.
        waitFor(() -> ((TextView) activity.findViewById(R.id.txt_channelname)).length() > 0 || ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    /** Runs the main looper and lets the network work until done, five seconds at most. */
    private static boolean waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            // Moves the looper's clock by 10 ms and runs the tasks that fall due, then sleeps 10
            // ms of real time so network threads can progress; the check runs after each idle.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Callers that need the condition assert on this result; open ignores it.
        return false;
    }

    /**
     * Taps play to show the quality selector, then the given quality, and returns the first
     * activity started within five seconds, or null.
     */
    private static Intent play(SingleChannelActivity activity, int quality) {
        activity.findViewById(R.id.img_play).performClick();
        activity.findViewById(quality).performClick();
        // A one-element array lets the lambda store the intent it pulled, since captured locals
        // must be effectively final.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void opensChannelWithNameAndRelatedEntries() {
        SingleChannelActivity activity = open("1");
        assertEquals("AfghanTvHub", ((TextView) activity.findViewById(R.id.toolbartext)).getText().toString());
        assertEquals("News 24", ((TextView) activity.findViewById(R.id.txt_channelname)).getText().toString());
        // The Container's first child is the related fragment's list; each child of that list is
        // one row.
        ViewGroup list = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.Container)).getChildAt(0);
        assertEquals(2, list.getChildCount());
        assertEquals("Music Live", ((TextView) list.getChildAt(0).findViewById(R.id.related_title)).getText().toString());
        // The channel image arrives asynchronously through Picasso, so the drawable is waited for
        // rather than checked at once.
        assertTrue(waitFor(() -> ((ImageView) activity.findViewById(R.id.img_channel)).getDrawable() != null));
    }

    @Test
    public void relatedEntryOpensItsChannel() {
        SingleChannelActivity activity = open("1");
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.Container)).getChildAt(0)).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleChannelActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("Id"));
    }

    @Test
    public void channelWithoutRelatedEntriesHidesTheSection() {
        assertEquals(View.GONE, open("3").findViewById(R.id.lyt_may_you).getVisibility());
    }

    @Test
    public void sharesTheApp() {
        SingleChannelActivity activity = open("1");
        activity.findViewById(R.id.img_share).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        // The share text is the share_msg string with the package name appended.
        assertEquals(activity.getString(R.string.share_msg) + activity.getPackageName(), intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favouriteAddsThenRemoves() {
        SingleChannelActivity activity = open("2");
        // A second helper on the same database file sees what the activity wrote.
        ChannelStore store = new ChannelStore(activity);
        activity.findViewById(R.id.image_favourite).performClick();
        assertTrue(store.isFavourite("2"));
        assertEquals(activity.getString(R.string.favourite_add), ShadowToast.getTextOfLatestToast());
        // After adding, the icon's drawable must come from btn_favourite_hover.
        assertEquals(R.drawable.btn_favourite_hover, shadowOf(((ImageView) activity.findViewById(R.id.image_favourite)).getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.image_favourite).performClick();
        assertFalse(store.isFavourite("2"));
        assertEquals(activity.getString(R.string.favourite_remove), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheQualitySelectorFirstThenLeaves() {
        SingleChannelActivity activity = open("1");
        activity.findViewById(R.id.img_play).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.quality_selector2).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.blur).getVisibility());
        // The first back only hides the selector, leaving it INVISIBLE rather than GONE; the
        // second back finishes the activity.
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.quality_selector2).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hdPlayStartsThePlayerWithTheServersAddress() {
        Intent intent = play(open("1"), R.id.hd_quality);
        assertEquals(TVPlayActivity2.class.getName(), intent.getComponent().getClassName());
        // 64 hex digits are 32 bytes, the length of an HMAC-SHA256 result written as two digits
        // per byte.
        assertTrue(intent.getStringExtra("url"), intent.getStringExtra("url").matches("http://localhost:8089/live/news24/hd\\.m3u8\\?wmsAuthSign=[0-9a-f]{64}"));
        assertEquals("TVPlayer/1.0 (HD)", intent.getStringExtra("ua"));
    }

    @Test
    public void sdPlayUsesTheSecondFields() {
        // Channel 2 in SD takes the second set of fields: a different stream path and the SD user
        // agent.
        Intent intent = play(open("2"), R.id.sd_quality);
        assertTrue(intent.getStringExtra("url"), intent.getStringExtra("url").matches("http://localhost:8089/live/music/sd\\.m3u8\\?wmsAuthSign=[0-9a-f]{64}"));
        assertEquals("TVPlayer/1.0 (SD)", intent.getStringExtra("ua"));
    }

    @Test
    public void playerPlaysTheUrlWithItsUserAgent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVPlayActivity2.class)
                .putExtra("url", "http://localhost:8089/live/a.m3u8").putExtra("ua", "Agent/1");
        TVPlayActivity2 player = Robolectric.buildActivity(TVPlayActivity2.class, intent).setup().get();
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        // The cast to Object picks String.valueOf(Object), so the Uri is turned into text instead
        // of being taken as a char array.
        assertEquals("http://localhost:8089/live/a.m3u8", String.valueOf((Object) ReflectionHelpers.getField(video, "mUri")));
        assertEquals("Agent/1", ((java.util.Map<?, ?>) ReflectionHelpers.getField(video, "mHeaders")).get("User-Agent"));
        // START means start() was called on the view.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void failedAdsLeaveTheBannerEmptyAndHideTheTemplate() {
        SingleChannelActivity activity = open("1");
        // With ad loads failing, the banner container must stay empty and the template INVISIBLE
        // rather than GONE.
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.bannerContainer)).getChildCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.my_template).getVisibility());
    }

    @Test
    public void withoutNetworkOpenAndPlayOnlyToast() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes NetworkUtil.isNetworkAvailable return false.
        shadowOf(manager).setActiveNetworkInfo(null);
        SingleChannelActivity activity = open("1");
        assertEquals(activity.getString(R.string.conne_msg1), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.img_play).performClick();
        // The play tap shows a fixed text, not the conne_msg1 string shown on opening, and the
        // selector never appears.
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.quality_selector2).getVisibility());
    }

    @Test
    public void unknownChannelShowsNoDataAndPlaysNothing() {
        // Id 99 is not on the server; with no channel loaded, the play, quality and favourite taps
        // must all do nothing.
        SingleChannelActivity activity = open("99");
        assertEquals(activity.getString(R.string.nodata), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.img_play).performClick();
        activity.findViewById(R.id.sd_quality).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.quality_selector2).getVisibility());
        activity.findViewById(R.id.image_favourite).performClick();
        assertFalse(new ChannelStore(activity).isFavourite("99"));
    }

    @Test
    public void replyLackingAFieldShowsNoData() {
        // A reply that lacks one field is treated like an unknown channel and gives the nodata
        // toast.
        assertEquals(open("4").getString(R.string.nodata), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingWhileTheChannelLoadsKeepsItsDetails() {
        // Holds back the AsyncTask work until runAll, so the load can finish only after the screen
        // has been paused and stopped.
        PausedExecutorService loads = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(loads);
        ActivityController<SingleChannelActivity> controller = Robolectric.buildActivity(SingleChannelActivity.class, new Intent().putExtra("Id", "1")).setup();
        controller.pause().stop();
        loads.runAll();
        // Delivers the result posted back to the main thread while the activity is still stopped.
        shadowOf(Looper.getMainLooper()).idle();
        controller.restart().resume();
        assertEquals("News 24", ((TextView) controller.get().findViewById(R.id.txt_channelname)).getText().toString());
        // Exactly one child: the related list is added once and not again on restart.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.Container)).getChildCount());
    }

    @Test
    public void refusedTokenStepClosesTheDialogAndToasts() {
        SingleChannelActivity activity = open("3");
        activity.findViewById(R.id.img_play).performClick();
        activity.findViewById(R.id.sd_quality).performClick();
        // Checked straight after the tap, before the looper runs, so the fetch dialog is still up.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(waitFor(() -> "Failed To Get Data, Please Try Again".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the refusal, no activity may be started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void liveChannelOffServer1FetchesNothing() {
        SingleChannelActivity activity = open("1");
        activity.findViewById(R.id.img_play).performClick();
        activity.findViewById(R.id.sd_quality).performClick();
        // Only the timed "Loading..." dialog of onCreate; a fetch would show its own.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /**
     * buildSignature takes the message first and the key second.
     */
    @Test
    public void signatureIsHexHmacSha256() throws Exception {
        // RFC 4231, test case 2
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
                SingleChannelActivity.buildSignature("what do ya want for nothing?", "Jefe"));
        // Each byte becomes two lowercase hex digits with its sign ignored: 10 gives "0a" and -1
        // (0xff) gives "ff".
        assertEquals("0aff", SingleChannelActivity.bytesToHex(new byte[]{10, -1}));
    }
}
