/*
 * Adds voice playback and game launching to chat screens, while subclasses supply
 * refreshMessageList. Starting a voice sets mPlayingVoice and its status, registers the proximity
 * sensor, takes a dim-screen wake lock and calls VoiceUtils.controlBackgroudVoice(true). A second
 * tap, onError and onDestroy undo these steps. While a voice plays, onSensorChanged switches
 * AudioManager between earpiece and loudspeaker from the proximity reading and the "Audio_mode"
 * setting.
 */
package com.ixvirio.app.classes.chat;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.game.NativeGameStation;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.ToastUtils;
import com.ixvirio.app.Ixvirio;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.classes.chat.messagelist.message.model.GameMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.VoiceMessage;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.model.UserConfig;
import com.ixvirio.app.utils.VoiceUtils;
import com.ixvirio.app.utils.voice.VoicePlayerManager;

import java.io.File;

/**
 * The chat screen's base: plays voice messages (loudspeaker, or the earpiece in ear mode or while
 * the phone is held to the ear), keeps the screen awake while one plays, and opens game cards.
 */
public abstract class BaseChatActivity extends LoveTitleBarActivity implements SensorEventListener, ChatMessageHandler {
    /**
     * Whether the chat was entered from a room's answer (the station's flag).
     */
    protected boolean isEnterAnswer;

    private SensorManager mSensorManager;
    private Sensor mProximitySensor;
    /**
     * Keeps registerProximityListener from registering twice and unregisterProximityListener from
     * unregistering when nothing is registered.
     */
    private boolean isProximityRegistered = false;
    private PowerManager.WakeLock mWakeLock;
    /**
     * Holds the message whose playback this screen started, or null; every stop path and
     * onComplete clear it.
     */
    private VoiceMessage mPlayingVoice;

    /**
     * Redraws the message list; may be called from any thread.
     */
    protected abstract void refreshMessageList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Without a sensor service or a proximity sensor, mProximitySensor stays null, so
        // registerProximityListener does nothing and no earpiece switch happens.
        if (mSensorManager != null) {
            mProximitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
    }

    @Override
    protected void onDestroy() {
        // Runs only when this screen started a voice: it stops the player, resets the row and
        // gives up background audio before the sensor and wake lock are released.
        if (mPlayingVoice != null) {
            VoicePlayerManager.getInstance().stop();
            mPlayingVoice.setVoiceStatus(VoiceMessage.VOICE_STATUS_IDLE);
            mPlayingVoice = null;
            VoiceUtils.controlBackgroudVoice(this, false);
        }
        unregisterProximityListener();
        stopWakeLock();
        super.onDestroy();
    }

    /**
     * Plays the voice message; a tap on the one playing stops it. The lover's voice counts as
     * listened to from here on.
     */
    public void playVoice(final VoiceMessage message) {
        // Stops only when the tapped message is the current one and the player still reports
        // playing; otherwise control falls through to a fresh play.
        if (message == mPlayingVoice && VoicePlayerManager.getInstance().isPlaying()) {
            VoicePlayerManager.getInstance().stop();
            message.setVoiceStatus(VoiceMessage.VOICE_STATUS_IDLE);
            mPlayingVoice = null;
            unregisterProximityListener();
            stopWakeLock();
            VoiceUtils.controlBackgroudVoice(this, false);
            refreshMessageList();
            return;
        }
        if (mPlayingVoice != null) {
            // The old row is marked idle before the new message becomes mPlayingVoice, so at most
            // one row shows as playing.
            mPlayingVoice.setVoiceStatus(VoiceMessage.VOICE_STATUS_IDLE);
        }
        mPlayingVoice = message;
        // Only a message with userType 2 still at status 0 is moved to 1 and saved, so replays
        // don't write to the database again.
        if (message.getUserType() == 2 && message.getStatus() == 0) {
            message.setStatus(1);
            message.saveToDb();
        }
        // A local file is used when voicePath names one that exists. Otherwise the URL goes
        // through getImgFullUrl, which keeps full URLs and absolute paths and puts the image
        // server in front of bare keys.
        String source = message.getVoicePath() != null && new File(message.getVoicePath()).exists()
                ? message.getVoicePath() : Ixvirio.getImgFullUrl(message.getUrl());
        message.setVoiceStatus(VoiceMessage.VOICE_STATUS_PLAYING);
        refreshMessageList();
        registerProximityListener();
        startWakeLock();
        VoiceUtils.controlBackgroudVoice(this, true);
        // The same "Audio_mode" setting is read here, in unregisterProximityListener and in
        // onSensorChanged, so all three agree on ear mode.
        VoicePlayerManager.getInstance().play(source, UserConfig.getBoolean("Audio_mode", false),
                new VoicePlayerManager.OnPlayListener() {
                    @Override
                    public void onComplete() {
                        // Cleared before onVoicePlayComplete, so a tap on the same message after
                        // this starts a new play instead of taking the stop branch.
                        mPlayingVoice = null;
                        onVoicePlayComplete(message);
                    }

                    @Override
                    public void onError() {
                        LogUtil.e("voice {} could not be played", message.getMessageId());
                        // Mirrors the tap-to-stop branch, so a failed voice leaves no sensor
                        // registration, wake lock or background-audio hold behind.
                        mPlayingVoice = null;
                        message.setVoiceStatus(VoiceMessage.VOICE_STATUS_IDLE);
                        unregisterProximityListener();
                        stopWakeLock();
                        VoiceUtils.controlBackgroudVoice(BaseChatActivity.this, false);
                        refreshMessageList();
                    }
                });
    }

    /**
     * Opens the game a game card invites to; the card counts as seen.
     */
    public void gameClick(GameMessage message) {
        // Uses the same rule as voices: only an unseen card (userType 2, status 0) is updated,
        // saved and announced through MessageList.sendChangeNotification.
        if (message.getUserType() == 2 && message.getStatus() == 0) {
            message.setStatus(1);
            message.saveToDb();
            MessageList.sendChangeNotification();
        }
        NativeGameStation station = Router.Game.createNativeGameStation();
        // The station gets the session from AccountManager (access token, signing secret, uid),
        // the clock offset from TimeTools, the app version and flavor, and the server address
        // stored under "gameURL".
        station.setChannel(AppTools.getFlavor()).setAdjustTs(TimeTools.getAdjustSeconds())
                .setToken(AccountManager.getAccount().getAccessToken())
                .setSecret(AccountManager.getAccount().getSigSecret())
                .setVersion(AppUtils.getAppVersionName())
                .setUid(AccountManager.getAccount().getUid())
                .setServerUrl(AppTools.getNetExecutors().getHttpExecutor().getServerAddress("gameURL"))
                .setFrom(AppTools.getApplicationId());
        station.setFrom("chat");
        station.start(this);
    }

    /**
     * Tells that voices now play through the earpiece.
     */
    protected void showEarModeTips(int tipsRes) {
        // ToastUtils replaces any toast already showing and may be called from any thread; tipsRes
        // must be a string resource.
        ToastUtils.showShort(tipsRes);
    }

    /**
     * Tells that voices now play through the loudspeaker.
     */
    protected void showSpeakModeTips(int tipsRes) {
        ToastUtils.showShort(tipsRes);
    }

    protected void registerProximityListener() {
        if (mSensorManager != null && mProximitySensor != null && !isProximityRegistered) {
            mSensorManager.registerListener(this, mProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            isProximityRegistered = true;
        }
    }

    public void unregisterProximityListener() {
        if (mSensorManager != null && isProximityRegistered) {
            mSensorManager.unregisterListener(this);
            isProximityRegistered = false;
        }
        // Runs even when no listener was registered, so every call restores MODE_NORMAL and turns
        // the loudspeaker on unless "Audio_mode" is set.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(!UserConfig.getBoolean("Audio_mode", false));
        }
    }

    protected void startWakeLock() {
        if (mWakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (powerManager == null) {
                return;
            }
            // SCREEN_DIM_WAKE_LOCK keeps the screen on but dimmed. The lock is not reference
            // counted, so each play's acquire renews the timeout instead of stacking, and one
            // release frees it.
            mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "ixvirio:chat_voice");
            mWakeLock.setReferenceCounted(false);
        }
        // At most the longest voice message and a margin.
        mWakeLock.acquire(70 * 1000L);
    }

    public void stopWakeLock() {
        // Once the timeout has passed the lock is no longer held, and release is skipped.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    /**
     * Held to the ear, a playing voice moves to the earpiece; away from it, back to the
     * loudspeaker unless ear mode is on.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null || event.sensor.getType() != Sensor.TYPE_PROXIMITY || mPlayingVoice == null) {
            return;
        }
        // Near means a reading under the sensor's maximum range: with a 5 cm maximum, 0 is near
        // and 5 is far. An event without values counts as far.
        boolean near = event.values.length > 0 && event.values[0] < event.sensor.getMaximumRange();
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        // MODE_IN_COMMUNICATION with the loudspeaker off sends sound to the earpiece. Being near,
        // or having ear mode on, gives the earpiece; far with ear mode off gives MODE_NORMAL and
        // the loudspeaker.
        boolean earMode = near || UserConfig.getBoolean("Audio_mode", false);
        audioManager.setMode(earMode ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(!earMode);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
