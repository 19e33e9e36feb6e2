/*
 * Event-bus callbacks taking an untyped push message or a resumed Activity, relayed by
 * LoveBankEventProxy.
 */
package com.dorrotro.common.event;

import android.app.Activity;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

@Event
public interface LoveBankEvent extends IEvent {

    /**
     * 表白接收红包
     */
    void openConfessPacket(Object pushMessage);

    void openBankSuccess(Object pushMessage);

    /**
     * 界面恢复时触发
     */
    void onActivityResumed(Activity activity);
}
