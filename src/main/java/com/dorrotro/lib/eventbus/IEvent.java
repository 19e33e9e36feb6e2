package com.dorrotro.lib.eventbus;

/**
 * 事件接口的标记。一个事件是继承 IEvent 的接口（标注 {@link com.dorrotro.lib.eventbus.annotation.Event}），
 * 订阅者实现它并通过 {@link EventBus#register(IEvent)} 注册。
 */
public interface IEvent {
}
