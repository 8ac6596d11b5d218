/*
 * Keeps one shared MediaPlayer for the ok sound. initialize creates it only once, play starts it,
 * and release frees it and clears the field so that initialize can create it again. play does
 * nothing before initialize or after release.
 */
package app.helpers

import android.content.Context
import android.media.MediaPlayer
import com.dornevia.digitalservices.R

object SoundPlayer {

    private var player: MediaPlayer? = null

    fun getPlayer(): MediaPlayer? {
        return player
    }

    fun initialize(context: Context) {
        if (player == null) {
            player = MediaPlayer.create(context, R.raw.ok)
        }
    }

    fun play() {
        player?.let {
            it.start()  // Start playing the sound
            if (!it.isPlaying) {
                it.start()  // Start playing the sound if it's not playing
            }
        }
    }

    fun release() {
        player?.release()
        player = null
    }
}
