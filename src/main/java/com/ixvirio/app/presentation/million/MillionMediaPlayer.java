/*
 * Plays the quiz's sounds through two shared static MediaPlayer slots: a looping background track,
 * and one slot reused for short effects (countdown, right answer, wrong answer). Every public
 * method logs and hands a task to the app's background executor. Each task locks on the class, so
 * no two tasks touch the players at once, and callers return before playback changes. Effect
 * methods release the effect slot before filling it again, and the right and wrong effects queue a
 * background resume when they finish.
 */
package com.ixvirio.app.presentation.million;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.R;
import com.ixvirio.app.Ixvirio;

public class MillionMediaPlayer {

    /**
     * Created on the first playBackgroundMusic and kept across pause and resume; only releaseAll
     * clears it.
     */
    private static MediaPlayer mp_background;
    /**
     * Holds at most one effect player; every effect method releases and replaces it, so a new
     * effect cuts off the previous one.
     */
    private static MediaPlayer mp_common;

    /**
     * Taken from the application instance when the class initializes, so no Context argument is
     * needed; used only for the wrong-answer vibration.
     */
    private static Vibrator vibrator = (Vibrator) Ixvirio.getInstance().getSystemService(Context.VIBRATOR_SERVICE);

    public static void playBackgroundMusic(Context context) {
        LogUtil.d("playBackgroundMusic()");

        AppTools.getAppExecutors().backThread().execute(() -> {
            synchronized (MillionMediaPlayer.class) {
                try {
                    // Created once and set to loop; later calls only call start again on the same
                    // player, so tracks never stack.
                    if (mp_background == null) {
                        mp_background = MediaPlayer.create(context, R.raw.million_couple_bg);
                        mp_background.setLooping(true);
                    }
                    mp_background.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void pauseBackgroundMusic() {
        LogUtil.d("pauseBackgroundMusic()");

        AppTools.getAppExecutors().backThread().execute(() -> {
            synchronized (MillionMediaPlayer.class) {
                try {
                    if (mp_background != null)
                        mp_background.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void resumeBackgroundMusic() {
        LogUtil.d("resumeBackgroundMusic()");

        AppTools.getAppExecutors().backThread().execute(() -> {
            synchronized (MillionMediaPlayer.class) {
                try {
                    if (mp_background != null)
                        mp_background.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @param lastSecond 最后几秒中,播放一次本地倒计时提示音
     */
    public static void playCountdownMusic(Context context, int lastSecond) {
        LogUtil.d("playCountdownMusic()");

        AppTools.getAppExecutors().backThread().execute(() -> {
            synchronized (MillionMediaPlayer.class) {
                try {
                    release(mp_common);
                    mp_common = null;

                    // Only 1 to 5 plays anything; any other value, such as 0 or 6, still releases
                    // the previous effect and leaves the slot null.
                    if ((lastSecond > 0 && lastSecond <= 5)) {
                        mp_common = MediaPlayer.create(context, R.raw.count_down_5_seconds);
                        // The seek offset is (5 - lastSecond) * 1000 ms: for lastSecond = 3,
                        // playback starts 2000 ms into the clip, matching the seconds left.
                        switch (lastSecond) {
                            case 5:
                                mp_common.seekTo(0);
                                break;
                            case 4:
                                mp_common.seekTo(1000);
                                break;
                            case 3:
                                mp_common.seekTo(2000);
                                break;
                            case 2:
                                mp_common.seekTo(3000);
                                break;
                            case 1:
                                mp_common.seekTo(4000);
                                break;
                        }
                        mp_common.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void playAnswerRight(Context context) {
        LogUtil.d("playAnswerRight()");

        AppTools.getAppExecutors().backThread().execute(() -> {
            synchronized (MillionMediaPlayer.class) {
                try {
                    release(mp_common);
                    mp_common = null;
                    mp_common = MediaPlayer.create(context, R.raw.million_couple_answer_right);
                    // The resume is queued as a new executor task, so it runs after this locked
                    // block finishes rather than inside the listener.
                    mp_common.setOnCompletionListener(player -> {
                        resumeBackgroundMusic();
                    });
                    mp_common.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void playAnswerError(Context context) {
        LogUtil.d("playAnswerError()");

        AppTools.getAppExecutors().backThread().execute(() -> {
            synchronized (MillionMediaPlayer.class) {
                try {
                    release(mp_common);
                    mp_common = null;
                    mp_common = MediaPlayer.create(context, R.raw.million_couple_answer_error);
                    mp_common.setOnCompletionListener(player -> {
                        resumeBackgroundMusic();
                    });
                    mp_common.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The vibration sits outside the try, so it still runs when creating or starting
                // the sound throws.
                long[] pattern = {200, 150, 100, 80};   // 停止 开启 停止 开启
                vibrator.vibrate(pattern, -1);           //不重复
            }
        });
    }

    /**
     * 不是背景音乐的暂停
     */
    public static void pauseCommonMusic() {
        LogUtil.d("pauseCommonMusic()");

        AppTools.getAppExecutors().backThread().execute(() -> {
            synchronized (MillionMediaPlayer.class) {
                try {
                    if (mp_common != null)
                        mp_common.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 不是背景音乐的恢复
     */
    public static void resumeCommonMusic() {
        LogUtil.d("resumeCommonMusic()");

        AppTools.getAppExecutors().backThread().execute(() -> {
            synchronized (MillionMediaPlayer.class) {
                try {
                    // Acts only on the effect the slot currently holds, so only the most recent
                    // effect can be resumed.
                    if (mp_common != null)
                        mp_common.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // Release
    ///////////////////////////////////////////////////////////////////////////
    public static void releaseAll() {
        LogUtil.d("releaseAll()");

        AppTools.getAppExecutors().backThread().execute(() -> {
            synchronized (MillionMediaPlayer.class) {
                // Each field is nulled after release because release only gets a copy of the
                // reference; the next play call then builds a fresh player.
                release(mp_background);
                mp_background = null;

                release(mp_common);
                mp_common = null;
            }
        });
    }

    /**
     * Stops the player only if it is playing, then releases it, and prints and swallows any
     * exception so callers still clear their field. The parameter shadows the field, so this never
     * changes a static slot itself.
     */
    private static void release(MediaPlayer mp_common) {
        if (mp_common != null) {
            try {
                if (mp_common.isPlaying()) {
                    mp_common.stop();
                }
                mp_common.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
