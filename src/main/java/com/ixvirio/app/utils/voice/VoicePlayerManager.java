/*
 * Plays voice audio through a single MediaPlayer held in mediaPlayer, together with the listener
 * and source of that playback. play stops any previous player, builds a new one, prepares it
 * asynchronously and starts it once prepared. Completion and error callbacks go to finish, which
 * ignores callbacks from a player that is no longer current, releases it, and then tells the
 * listener captured before the release. stop releases without any callback. Every method that
 * touches the three fields is synchronized on the instance, so they always change together.
 */
package com.ixvirio.app.utils.voice;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.dorrotro.lib.log.LogUtil;

import java.io.IOException;

/**
 * Plays one voice message at a time, from a local file or a url, through the loudspeaker or, in
 * ear mode, through the earpiece.
 */
public class VoicePlayerManager {

    public interface OnPlayListener {
        void onComplete();

        void onError();
    }

    private static volatile VoicePlayerManager instance;
    private MediaPlayer mediaPlayer;
    private OnPlayListener listener;
    private String source;

    public static VoicePlayerManager getInstance() {
        if (instance == null) {
            synchronized (VoicePlayerManager.class) {
                if (instance == null) {
                    instance = new VoicePlayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stops whatever plays and starts the given file or url; the listener hears how it ends.
     */
    public synchronized void play(String source, boolean earMode, OnPlayListener listener) {
        stop();
        this.source = source;
        this.listener = listener;
        // Held in a final local so each callback can pass its own player to finish; a late
        // callback from a player that a newer play replaced then fails the identity check and does
        // nothing.
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            // MediaPlayer takes audio attributes only before it is prepared. earMode picks the
            // voice-communication usage and otherwise the media usage; the content type is speech
            // in both cases.
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(earMode ? AudioAttributes.USAGE_VOICE_COMMUNICATION : AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            player.setDataSource(source);
            player.setOnCompletionListener(mp -> finish(player, false));
            // Returning true marks the error as handled, so MediaPlayer does not also fire the
            // completion listener, and the listener hears only onError.
            player.setOnErrorListener((mp, what, extra) -> {
                finish(player, true);
                return true;
            });
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            LogUtil.e("voice play failed {}", e.getMessage());
            // Here mediaPlayer is still this player, so finish releases it and calls onError at
            // once, on the caller's thread, before play returns.
            finish(player, true);
        }
    }

    private synchronized void finish(MediaPlayer player, boolean error) {
        if (player != mediaPlayer) {
            return;
        }
        // Read before release, because release clears the listener field.
        OnPlayListener current = listener;
        release();
        if (current != null) {
            if (error) {
                current.onError();
            } else {
                current.onComplete();
            }
        }
    }

    /**
     * True from play until finish or stop, including while the player is still preparing.
     */
    public synchronized boolean isPlaying() {
        return mediaPlayer != null;
    }

    /**
     * The file or url playing, null when nothing plays.
     */
    public synchronized String getPlayingSource() {
        return mediaPlayer == null ? null : source;
    }

    /**
     * Stops without telling the listener.
     */
    public synchronized void stop() {
        release();
    }

    /**
     * Callers must hold the instance lock. reset can throw IllegalStateException in some player
     * states; it is only logged, so release and the clearing of the fields still happen.
     */
    private void release() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
            } catch (IllegalStateException e) {
                LogUtil.e(e.getMessage());
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        listener = null;
        source = null;
    }
}
