package com.dorrotro.lib.eventbus;

import java.util.Map;

/**
 * 事件分发代理的基类。子类实现事件接口，每个方法对 {@link #registers} 中的每个订阅者
 * 经 {@link Util#post(IEvent, boolean, Runnable)} 调用同名方法。由 EventBus 创建并填入字段。
 *
 * @param <T> 事件接口
 */
public abstract class EventProxy<T extends IEvent> {

    /**
     * 该事件接口的订阅者，键为订阅者对象；由 EventBus 维护，可能为 null
     */
    protected Map<Object, Register> registers;

    /**
     * true 时在主线程调用订阅者，false 时在后台线程调用
     */
    protected boolean isPostMainThread;

    void attach(Map<Object, Register> registers, boolean isPostMainThread) {
        this.registers = registers;
        this.isPostMainThread = isPostMainThread;
    }
}
