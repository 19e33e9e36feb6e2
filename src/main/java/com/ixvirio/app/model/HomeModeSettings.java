package com.ixvirio.app.model;

import android.app.Activity;

import com.dorrotro.common.account.FunStatus;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;
import com.ixvirio.app.classes.chat.messagelist.message.model.StatusMessage;
import com.ixvirio.app.classes.home.mode.ModeSleepActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home mode (awake or asleep) of the user. While asleep, the "fell asleep" status message is
 * kept in the user settings under {@link #KEY_HOME_MODE_MESSAGE}; the sleep screen counts from its
 * time, and coming back to the app shows the sleep screen again.
 */
public final class HomeModeSettings {

    public static final String KEY_HOME_MODE_MESSAGE = "home_mode.msg";

    private HomeModeSettings() {
    }

    /**
     * The message kept under key, or null.
     */
    public static Message getMessage(String key) {
        String json = SPTools.getUserSP().getString(key);
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            StatusMessage message = new StatusMessage();
            message.setContentType(object.optString("contentType", StatusMessage.TYPE_SLEEP));
            message.setContentText(object.optString("contentText", ""));
            message.setTs(object.optInt("ts"));
            return message;
        } catch (JSONException e) {
            LogUtil.e("home mode message {} : {}", key, e.getMessage());
            return null;
        }
    }

    private static void saveMessage(String key, StatusMessage message) {
        Map<String, Object> object = new LinkedHashMap<>();
        object.put("contentType", message.getContentType());
        object.put("contentText", message.getContentText());
        object.put("ts", message.getTs());
        SPTools.getUserSP().put(key, AppTools.getGson().toJson(object));
    }

    public static void removeMessage(String key) {
        SPTools.getUserSP().remove(key);
    }

    private static boolean isSleeping() {
        return getMessage(KEY_HOME_MODE_MESSAGE) != null;
    }

    /**
     * The home mode the server knows (at login): asleep keeps the sleep message with the time the
     * user fell asleep, awake drops it.
     */
    public static void handleFunStatus(FunStatus funStatus) {
        if (funStatus.getHomeMode() == FunStatus.HOME_MODE_SLEEP) {
            StatusMessage message = new StatusMessage();
            message.setContentType(StatusMessage.TYPE_SLEEP);
            message.setTs((int) funStatus.getHomeModeTs());
            saveMessage(KEY_HOME_MODE_MESSAGE, message);
        } else {
            removeMessage(KEY_HOME_MODE_MESSAGE);
        }
    }

    /**
     * Back in the app while asleep: shows the sleep screen.
     */
    public static void getHomeMode(Activity activity) {
        if (isSleeping() && !(activity instanceof ModeSleepActivity)) {
            Router.Home.createModeSleepStation().start(activity);
        }
    }
}
