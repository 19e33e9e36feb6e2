package com.ixvirio.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.dorrotro.common.router.Router;

/**
 * Audio helpers of the chat: pausing other apps' sound while recording or playing, the recording
 * permission, and the help page about it.
 */
public class VoiceUtils {

    /**
     * pause true asks other players to pause (transient audio focus); false gives the focus back.
     */
    public static void controlBackgroudVoice(Context context, boolean pause) {
        if (context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        if (pause) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            audioManager.abandonAudioFocus(null);
        }
    }

    public static boolean checkPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens the help page on turning the permission on, for this phone's brand and system version.
     */
    public static void jump2WebViewActivityForPermission(Context context, String brand, String deviceVersion,
                                                         String helpPage, String type) {
        String url = Uri.parse(helpPage).buildUpon()
                .appendQueryParameter("brand", brand)
                .appendQueryParameter("version", deviceVersion)
                .appendQueryParameter("type", type)
                .build().toString();
        Router.Common.createWebViewStation().setUrl(url).start(context);
    }
}
