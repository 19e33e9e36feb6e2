/*
 * Relays each of the three LoveBankEvent calls to every register in the inherited map. Per
 * register, a runnable is posted through Util.post with isPostMainThread, and it calls the
 * listener only if the register still reports registered when it runs. A null registers map makes
 * any call a no-op.
 */
package com.dorrotro.common.event;

import android.app.Activity;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

public class LoveBankEventProxy extends EventProxy<LoveBankEvent> implements LoveBankEvent {

    /**
     * pushMessage is an untyped Object passed through unchanged; each listener must cast or
     * inspect it itself.
     */
    @Override
    public void openConfessPacket(final Object pushMessage) {
        if (registers != null) {
            for (final Register register : registers.values()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (register.isRegister()) {
                            ((LoveBankEvent) register.getEvent()).openConfessPacket(pushMessage);
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
            }
        }
    }

    /**
     * Each runnable keeps the Activity reference until it executes; with 3 registers, the same
     * activity reaches up to 3 listeners.
     */
    @Override
    public void onActivityResumed(final Activity activity) {
        if (registers != null) {
            for (final Register register : registers.values()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (register.isRegister()) {
                            ((LoveBankEvent) register.getEvent()).onActivityResumed(activity);
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
            }
        }
    }

    /**
     * Same delivery as openConfessPacket, but calling openBankSuccess; the proxy does not look at
     * the message.
     */
    @Override
    public void openBankSuccess(final Object pushMessage) {
        if (registers != null) {
            for (final Register register : registers.values()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (register.isRegister()) {
                            ((LoveBankEvent) register.getEvent()).openBankSuccess(pushMessage);
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
            }
        }
    }
}
