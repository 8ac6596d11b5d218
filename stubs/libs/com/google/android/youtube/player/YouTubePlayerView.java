// Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi.jar, not served by a registry),
// written from the app's calls: the player's view, an empty frame where the video would play.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout {
  public YouTubePlayerView(Context context) {
    super(context);
  }

  public YouTubePlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
