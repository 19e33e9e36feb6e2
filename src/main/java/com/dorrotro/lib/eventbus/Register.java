/*
 * Pairs one subscriber with a flag that unregister clears; the flag is volatile so dispatch
 * threads see the change.
 */
package com.dorrotro.lib.eventbus;

/**
 * 一条注册：订阅者对象与是否仍在注册中。注销时标记为未注册，已排队尚未执行的调用因此被跳过。
 */
public final class Register {

    private final Object event;
    private volatile boolean register = true;

    Register(Object event) {
        this.event = event;
    }

    public Object getEvent() {
        return event;
    }

    public boolean isRegister() {
        return register;
    }

    void unregister() {
        register = false;
    }
}
