/*
 * Listens for headset plug broadcasts and posts the plugged state to HeadSetEvent on the main
 * thread; on a plug-in it also stops the wake lock of an open chat screen if one is found, while
 * null and other actions are ignored.
 */
package com.dorrotro.app.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrotro.app.event.HeadSetEvent;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.classes.chat.BaseChatActivity;

public class AppReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case Intent.ACTION_HEADSET_PLUG://监听耳机是否插入或拔出
                // The extra is checked first because getIntExtra falls back to 0, which would
                // otherwise report an unplugged headset for a broadcast carrying no state.
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        EventBus.postMain(HeadSetEvent.class).onStateChange(false);
                        LogUtil.v("headset not connected");
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        EventBus.postMain(HeadSetEvent.class).onStateChange(true);
                        Activity chatActivity = AppUtils.getActivity(BaseChatActivity.class);
                        if (chatActivity != null) {//释放chat的唤醒锁
                            ((BaseChatActivity) chatActivity).stopWakeLock();
                        }
                        LogUtil.v("headset connected");
                    }
                }
                break;
            default:
                break;
        }
    }
}
