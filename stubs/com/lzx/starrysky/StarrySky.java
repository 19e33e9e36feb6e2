/*
 * Stand-in for the StarrySky music player (com.lzx.starrysky.StarrySky): no audio is played; the
 * player keeps the playlist, the current song, the play state and a position that runs while
 * "playing", and tells its listeners as a real player would.
 */
package com.lzx.starrysky;

import com.lzx.starrysky.control.PlayerControl;

public final class StarrySky {

    private static final PlayerControl PLAYER_CONTROL = new PlayerControl();

    private StarrySky() {
    }

    /**
     * The one player of the app.
     */
    public static PlayerControl with() {
        return PLAYER_CONTROL;
    }
}
