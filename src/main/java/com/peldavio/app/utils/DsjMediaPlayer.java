package com.peldavio.app.utils;

import android.content.Context;

/**
 * The sounds of the memorial page; the player itself lives in MediaPlayerKt.
 */
public final class DsjMediaPlayer {

    private DsjMediaPlayer() {
    }

    public static void playFlapSound(Context context) {
        MediaPlayerKt.INSTANCE.playFlapSound(context);
    }
}
