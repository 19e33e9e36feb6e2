/*
 * Plays a flap sound through one MediaPlayer created on the first call and reused afterwards,
 * ignoring later contexts.
 */
package com.peldavio.app.utils

import android.content.Context
import android.media.MediaPlayer
import com.ixvirio.app.R

object MediaPlayerKt {

    var flapPlayer: MediaPlayer? = null

    fun playFlapSound(context: Context) {
        if (flapPlayer == null) {
            flapPlayer = MediaPlayer.create(context, R.raw.dsj_flap_ta)
        }
        flapPlayer?.start()
    }
}
