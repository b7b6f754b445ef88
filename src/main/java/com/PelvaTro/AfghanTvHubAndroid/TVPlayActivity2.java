/*
 * Builds a VideoView in code as the whole content view, gives it the intent's URL and User-Agent
 * header, and starts playback at once in onCreate.
 */
package com.PelvaTro.AfghanTvHubAndroid;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Collections;

/** Plays the "url" extra full screen, sending the "ua" extra as User-Agent. */
public class TVPlayActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        // A missing "ua" extra puts a null header value into the map.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")),
                Collections.singletonMap("User-Agent", getIntent().getStringExtra("ua")));
        videoView.start();
    }
}
