/*
 * Shows the YouTube tutorial layout, copies the optional "video" string extra from the launching
 * intent into videoId, and then looks up the player view in that layout.
 */
package com.dornevia.digitalservices.activity.views;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayerView;

import com.dornevia.digitalservices.R;

public class YouTubePlayerTutorialActivity extends YouTubeBaseActivity {

    YouTubePlayerView playerView;
    String videoId;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_youtube_player);

        Intent intent = getIntent();
        if(intent != null)
        {
            // getStringExtra gives null when the extra is absent, so videoId then stays null.
            videoId = intent.getStringExtra("video");
        }

        playerView = findViewById(R.id.youtube_player);
    }
}
