package com.ixvirio.app.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Environment;
import android.view.View;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.ToastUtils;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;
import com.ixvirio.app.model.UserConfig;

import java.util.Locale;

/**
 * App-wide helpers: the screen lock, the app's language and font size, audio focus, storage.
 */
public final class IxvirioUtils {
    /**
     * Where the settings screen keeps the chosen language ("zh", "en", or nothing for the
     * system's).
     */
    static final String PREFERENCES_NAME = "app_settings";
    static final String KEY_APP_LANGUAGE = "app_language";
    private static final String KEY_LOCK_PASSWORD = "lock_password_v2";

    private static AudioManager.OnAudioFocusChangeListener focusListener = focusChange -> { };

    private IxvirioUtils() {
    }

    /**
     * Whether the logged-in user has set a PIN for the lock screen.
     */
    public static boolean isSetPinScreenLockPwd() {
        return AccountManager.isLogin() && !StringUtils.isEmpty(UserConfig.getStringWithDecypt(KEY_LOCK_PASSWORD));
    }

    /**
     * The language the user chose for the app, else the system's.
     */
    public static Locale getLanguageLocal() {
        String language = Utils.getApp().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString(KEY_APP_LANGUAGE, "");
        if ("en".equals(language)) {
            return Locale.ENGLISH;
        }
        if ("zh".equals(language)) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        return Locale.getDefault();
    }

    /**
     * Shows the app in locale, with the default font size whatever the system's font size is.
     */
    @SuppressWarnings("deprecation")
    public static void setLocalLanguageAndDefaultFontSize(Locale locale) {
        Resources resources = Utils.getApp().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.fontScale = 1.0f;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void setViewOverScrollMode(View view) {
        if (view != null) {
            view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    /**
     * Whether the external storage can be written.
     */
    public static boolean getExternalStorageState() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void showSDCardUnMountedToast(Context context) {
        ToastUtils.showShort(R.string.sdcard_unmounted);
    }

    public static void showCantUseWithoutLover() {
        ToastUtils.showShort(R.string.cant_use_without_lover);
    }

    /**
     * Pauses the sound of other apps (takes the audio focus) while the app records or plays a
     * voice, and gives the focus back afterwards.
     *
     * @param pause true to take the focus, false to give it back
     */
    @SuppressWarnings("deprecation")
    public static void controlBackgroudVoice(Context context, boolean pause) {
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        if (pause) {
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
    }
}
