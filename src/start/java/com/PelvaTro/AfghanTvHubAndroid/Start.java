/*
 * Runs SingleChannelActivity under Robolectric from a plain main method by handing the Start class
 * to JUnit, since Robolectric's sandbox exists only inside its test runner. The single test starts
 * the local channel server and opens the screen. For each later argument it clicks the view with
 * that id name, waits a fixed three seconds, then dumps the toolbar and channel text, the related
 * titles, the visibility of six views, the last toast and every activity started, building each
 * player intent's activity to show what it would play.
 */
package com.PelvaTro.AfghanTvHubAndroid;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.server.ChannelServer;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.TreeSet;

/**
 * The start command: starts the server stand-in and opens SingleChannelActivity under Robolectric
 * for the channel id in the first argument, taps the views named by the other arguments in order,
 * and prints what the screen shows after each step.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Example: arguments "1 img_play sd_quality" open channel 1, tap play, then tap the SD choice.
     */
    public static void main(String[] args) {
        // The test runs in Robolectric's own class loader: the arguments go over as a property.
        System.setProperty("start.args", String.join(" ", args));
        // Runs every @Test in this class, which here is only run.
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit status is 1 on any failure, so scripts can tell a failed run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // With no arguments the property is "", and splitting that gives one empty string, so the
        // screen opens with an empty "Id".
        String[] args = System.getProperty("start.args").trim().split("\\s+");
        // Started before the activity, which fetches its channel on creation, and stopped in
        // finally even when a tap throws.
        ChannelServer server = ChannelServer.start();
        try {
            // What Android does at start for the provider that picasso's manifest declares.
            Robolectric.setupContentProvider(PicassoProvider.class, "com.PelvaTro.AfghanTvHubAndroid.com.squareup.picasso");
            Intent intent = new Intent().putExtra("Id", args[0]);
            // setup takes the activity through create, start and resume and makes it visible.
            SingleChannelActivity activity = Robolectric.buildActivity(SingleChannelActivity.class, intent).setup().get();
            System.out.println("== open channel " + args[0]);
            settle(activity);
            for (int i = 1; i < args.length; i++) {
                System.out.println("== tap " + args[i]);
                view(activity, args[i]).performClick();
                settle(activity);
            }
        } finally {
            server.stop();
        }
    }

    /** Lets the main looper and the network run for three seconds, then prints the screen. */
    private static void settle(SingleChannelActivity activity) throws InterruptedException {
        // Ten-millisecond steps of looper time alternate with real sleeps, so background network
        // threads can finish and post back; the wait always lasts the full three seconds.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        System.out.println("toolbar: " + text(activity, R.id.toolbartext));
        System.out.println("channel: " + text(activity, R.id.txt_channelname));
        ViewGroup container = activity.findViewById(R.id.Container);
        // The fragment's list, or the empty container when there is none.
        ViewGroup list = container.getChildCount() > 0 ? (ViewGroup) container.getChildAt(0) : container;
        StringBuilder related = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            related.append(" [").append(((TextView) list.getChildAt(i).findViewById(R.id.related_title)).getText()).append("]");
        }
        System.out.println("related:" + related);
        for (String name : new String[]{"scrollView", "lyt_may_you", "blur", "quality_selector2", "my_template", "bannerContainer"}) {
            View view = view(activity, name);
            // Any state other than VISIBLE and GONE is printed as invisible.
            String shown = view.getVisibility() == View.VISIBLE ? "visible" : view.getVisibility() == View.GONE ? "gone" : "invisible";
            System.out.println(name + ": " + shown + (name.equals("bannerContainer") ? ", " + ((ViewGroup) view).getChildCount() + " views" : ""));
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // Drains every intent started since the last step; each call removes one, so none is
        // printed twice.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + started + " " + extras(started.getExtras()));
            // Implicit intents such as a share have no component, hence the null check before the
            // class name is read.
            if (TVPlayActivity2.class.getName().equals(started.getComponent() == null ? null : started.getComponent().getClassName())) {
                TVPlayActivity2 player = Robolectric.buildActivity(TVPlayActivity2.class, started).setup().get();
                VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
                // mUri and mHeaders are private fields of VideoView, read by reflection to show
                // the address and headers it was given.
                System.out.println("player: plays " + ReflectionHelpers.getField(video, "mUri") + " with headers " + ReflectionHelpers.getField(video, "mHeaders")
                        + (shadowOf(video).getCurrentVideoState() == ShadowVideoView.START ? ", started" : ", not started"));
            }
        }
    }

    /** The view whose id has this name, as given on the command line. */
    private static View view(SingleChannelActivity activity, String name) {
        // getIdentifier returns 0 when no id has that name.
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private static String text(SingleChannelActivity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    private static String extras(Bundle extras) {
        StringBuilder out = new StringBuilder();
        // Keys are sorted for stable output; a null bundle prints nothing.
        for (String key : extras == null ? new TreeSet<String>() : new TreeSet<>(extras.keySet())) {
            out.append(key).append('=').append(extras.get(key)).append(' ');
        }
        return out.toString();
    }
}
