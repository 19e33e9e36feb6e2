package com.dorrotro.lib.eventbus.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注一个事件接口。同包下名为 接口名 + "Proxy" 的类（继承 EventProxy 并实现该接口）负责分发；
 * 没有这样的类时 EventBus 用动态代理做同样的分发。
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Event {
}
