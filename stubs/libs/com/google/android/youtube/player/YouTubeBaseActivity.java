// Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi.jar, not served by a registry),
// written from the app's calls: the base activity that hosts a player view; no video service runs here.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
