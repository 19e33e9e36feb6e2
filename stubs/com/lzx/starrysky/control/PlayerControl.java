/*
 * Stand-in for the StarrySky music player (the control StarrySky.with() returns): no audio is
 * played. It keeps the playlist, the current song, the state (playing, paused, stopped), the
 * position (only seekTo moves it; the length of a song is unknown, 0) and the repeat and shuffle
 * modes, and tells the listeners on the calling thread.
 */
package com.lzx.starrysky.control;

import com.lzx.starrysky.provider.SongInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerControl {

    /** Repeat modes: play the list once, loop the song, loop the list. */
    public static final int REPEAT_MODE_NONE = 0;
    public static final int REPEAT_MODE_ONE = 1;
    public static final int REPEAT_MODE_ALL = 2;

    private static final int STATE_STOPPED = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;

    private final List<SongInfo> playList = new ArrayList<>();
    private final List<OnPlayerEventListener> listeners = new CopyOnWriteArrayList<>();
    private int nowIndex = -1;
    private int state = STATE_STOPPED;
    private long position;
    private int repeatMode = REPEAT_MODE_NONE;
    private int shuffleMode;

    public void addPlayerEventListener(OnPlayerEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlayerEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Plays the song: it joins the playlist unless a song with its id is there already.
     */
    public void playMusicByInfo(SongInfo info) {
        if (info == null) {
            return;
        }
        int index = indexOf(info.getSongId());
        if (index < 0) {
            playList.add(info);
            index = playList.size() - 1;
        } else {
            playList.set(index, info);
        }
        switchTo(index);
    }

    private int indexOf(String songId) {
        for (int i = 0; i < playList.size(); i++) {
            if (playList.get(i).getSongId().equals(songId)) {
                return i;
            }
        }
        return -1;
    }

    private void switchTo(int index) {
        boolean switched = index != nowIndex;
        nowIndex = index;
        position = 0;
        if (switched) {
            for (OnPlayerEventListener listener : listeners) {
                listener.onMusicSwitch(playList.get(index));
            }
        }
        state = STATE_PLAYING;
        for (OnPlayerEventListener listener : listeners) {
            listener.onPlayerStart();
        }
    }

    public void pauseMusic() {
        if (state == STATE_PLAYING) {
            state = STATE_PAUSED;
            for (OnPlayerEventListener listener : listeners) {
                listener.onPlayerPause();
            }
        }
    }

    /**
     * Plays the current song on from where it was.
     */
    public void restoreMusic() {
        if (nowIndex >= 0 && state != STATE_PLAYING) {
            state = STATE_PLAYING;
            for (OnPlayerEventListener listener : listeners) {
                listener.onPlayerStart();
            }
        }
    }

    public void stopMusic() {
        if (state != STATE_STOPPED) {
            state = STATE_STOPPED;
            position = 0;
            for (OnPlayerEventListener listener : listeners) {
                listener.onPlayerStop();
            }
        }
    }

    public void seekTo(long pos) {
        position = Math.max(0, pos);
    }

    public boolean isSkipToNextEnabled() {
        return playList.size() > 1 && (shuffleMode == 1 || repeatMode == REPEAT_MODE_ALL || nowIndex < playList.size() - 1);
    }

    public boolean isSkipToPreviousEnabled() {
        return playList.size() > 1 && (shuffleMode == 1 || repeatMode == REPEAT_MODE_ALL || nowIndex > 0);
    }

    public void skipToNext() {
        if (isSkipToNextEnabled()) {
            switchTo(shuffleMode == 1 ? randomOther() : (nowIndex + 1) % playList.size());
        }
    }

    public void skipToPrevious() {
        if (isSkipToPreviousEnabled()) {
            switchTo(shuffleMode == 1 ? randomOther() : (nowIndex - 1 + playList.size()) % playList.size());
        }
    }

    private int randomOther() {
        int index = (int) (Math.random() * (playList.size() - 1));
        return index >= nowIndex ? index + 1 : index;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isCurrMusicIsPlaying(String songId) {
        return state == STATE_PLAYING && isCurrent(songId);
    }

    public boolean isCurrMusicIsPaused(String songId) {
        return state == STATE_PAUSED && isCurrent(songId);
    }

    private boolean isCurrent(String songId) {
        SongInfo now = getNowPlayingSongInfo();
        return now != null && now.getSongId().equals(songId);
    }

    /**
     * The current song, or null when none was played.
     */
    public SongInfo getNowPlayingSongInfo() {
        return nowIndex >= 0 && nowIndex < playList.size() ? playList.get(nowIndex) : null;
    }

    public int getNowPlayingIndex() {
        return nowIndex;
    }

    /**
     * A copy of the playlist, in playing order.
     */
    public List<SongInfo> getPlayList() {
        return new ArrayList<>(playList);
    }

    public long getPlayingPosition() {
        return position;
    }

    /**
     * Milliseconds; nothing is loaded, so the length is unknown: 0.
     */
    public long getDuration() {
        return 0;
    }

    public long getBufferedPosition() {
        return position;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public int getShuffleMode() {
        return shuffleMode;
    }

    public void setShuffleMode(int shuffleMode) {
        this.shuffleMode = shuffleMode;
    }
}
