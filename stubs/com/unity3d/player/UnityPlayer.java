/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer): no engine runs
 * here. The view shows nothing; messages the app sends to the game are recorded, and the game's
 * calls into the app are driven through currentActivity (the host activity).
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    /** The activity hosting the game, which the game calls into. */
    public static Activity currentActivity;

    /** Only the latest messages are kept. */
    private static final int KEPT_MESSAGES = 200;
    private static final List<String[]> sentMessages = new ArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    /** Records a message for the game object's method (object, method, message). */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        synchronized (sentMessages) {
            sentMessages.add(new String[]{gameObject, method, message});
            if (sentMessages.size() > KEPT_MESSAGES) {
                sentMessages.remove(0);
            }
        }
    }

    /** The latest messages sent, oldest first. */
    public static List<String[]> sentMessages() {
        synchronized (sentMessages) {
            return new ArrayList<>(sentMessages);
        }
    }

    public void quit() {
        if (currentActivity == getContext()) {
            currentActivity = null;
        }
    }
}
