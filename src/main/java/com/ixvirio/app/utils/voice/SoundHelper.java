package com.ixvirio.app.utils.voice;

import android.media.MediaPlayer;
import android.util.SparseArray;

import com.dorrotro.lib.log.LogUtil;

/**
 * The app's short sounds, each under an id: {@link #play(int, String)} starts one (looping),
 * {@link #stop(int)} ends it.
 */
public final class SoundHelper {

    private static volatile SoundHelper sInstance;

    private final SparseArray<MediaPlayer> mPlayers = new SparseArray<>();

    private SoundHelper() {
    }

    public static SoundHelper getInstance() {
        if (sInstance == null) {
            synchronized (SoundHelper.class) {
                if (sInstance == null) {
                    sInstance = new SoundHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Plays the sound at path under id, replacing what played under it.
     */
    public synchronized void play(int id, String path) {
        stop(id);
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setLooping(true);
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
            mPlayers.put(id, player);
        } catch (Exception e) {
            LogUtil.e("sound {} : {}", id, e.getMessage());
            player.release();
        }
    }

    /**
     * Stops the sound playing under id, if any.
     */
    public synchronized void stop(int id) {
        MediaPlayer player = mPlayers.get(id);
        if (player != null) {
            mPlayers.remove(id);
            try {
                player.stop();
            } catch (IllegalStateException e) {
                LogUtil.d("sound {} was not playing", id);
            }
            player.release();
        }
    }
}
