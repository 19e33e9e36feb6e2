/*
 * Dispatches calls on event interfaces to every registered subscriber, either on the Android main
 * thread or on a background pool. register walks the subscriber's class hierarchy for each
 * interface extending IEvent and adds a Register to that interface's map in REGISTERS. postMain
 * and postAsync return one cached proxy per interface and thread mode, built around that same map,
 * and each proxied call is posted through Util once per subscriber. A call is skipped if its
 * Register was marked unregistered by the time it runs. postSticky wraps the main-thread proxy to
 * remember each method's last arguments in STICKY, which registerSticky replays to a newly
 * registered subscriber.
 */
package com.dorrotro.lib.eventbus;

import com.dorrotro.lib.log.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 以接口为事件的总线。
 * <pre>
 * EventBus.register(impl);                                   // impl 实现一个或多个事件接口
 * EventBus.postMain(ExceptionEvent.class).onHttpException(...); // 在主线程调用每个已注册的实现
 * EventBus.postAsync(CacheEvent.class).onClearDisk(...);        // 在后台线程调用
 * </pre>
 * post 返回事件接口的分发代理：同包下的 接口名 + "Proxy" 类（见 {@link EventProxy}），没有时为动态代理。
 * 粘性事件：{@link #postSticky(Class)} 记住每个方法最后一次的参数，之后 {@link #registerSticky(IEvent)}
 * 的订阅者注册时立即收到。
 */
public final class EventBus {

    /**
     * 事件接口 -> (订阅者 -> 注册)
     */
    private static final Map<Class<?>, Map<Object, Register>> REGISTERS = new ConcurrentHashMap<>();
    /**
     * Main-thread dispatch proxies per event interface, built on the first post and then reused.
     */
    private static final Map<Class<?>, Object> MAIN_PROXIES = new ConcurrentHashMap<>();
    /**
     * Background dispatch proxies, kept apart because a proxy's thread mode is fixed when it is
     * built.
     */
    private static final Map<Class<?>, Object> ASYNC_PROXIES = new ConcurrentHashMap<>();
    /**
     * 事件接口 -> (方法 -> 最后一次的参数)
     */
    private static final Map<Class<?>, Map<Method, Object[]>> STICKY = new HashMap<>();

    private EventBus() {
    }

    /**
     * 注册订阅者：它实现的每个事件接口都收到之后的 post
     */
    public static void register(IEvent event) {
        if (event == null) return;
        // A subscriber implementing several event interfaces, directly or through a superclass,
        // gets one entry in each interface's map.
        for (Class<?> eventClass : eventInterfaces(event.getClass())) {
            Map<Object, Register> registers = registersOf(eventClass);
            // Registering the same subscriber again keeps its existing Register; keys match by the
            // subscriber's equals and hashCode.
            if (!registers.containsKey(event)) {
                registers.put(event, new Register(event));
            }
        }
    }

    /**
     * 注销订阅者；已排队尚未执行的调用不再送达
     */
    public static void unregister(IEvent event) {
        if (event == null) return;
        for (Class<?> eventClass : eventInterfaces(event.getClass())) {
            Map<Object, Register> registers = REGISTERS.get(eventClass);
            if (registers != null) {
                // Calls already queued by Util captured the Register object, so they are skipped
                // only because its flag is cleared here; removal from the map alone would not stop
                // them.
                Register register = registers.remove(event);
                if (register != null) register.unregister();
            }
        }
    }

    /**
     * 在主线程调用订阅者（已在主线程时立即调用）
     */
    public static <T extends IEvent> T postMain(Class<T> eventClass) {
        return proxyOf(eventClass, true);
    }

    /**
     * 在后台线程调用订阅者
     */
    public static <T extends IEvent> T postAsync(Class<T> eventClass) {
        return proxyOf(eventClass, false);
    }

    /**
     * 同 postMain，并记下这次调用，之后以 registerSticky 注册的订阅者会立即收到
     */
    @SuppressWarnings("unchecked")
    public static <T extends IEvent> T postSticky(Class<T> eventClass) {
        // Each postSticky call builds a fresh recording proxy around the cached main-thread proxy,
        // which does the actual fan-out.
        T main = postMain(eventClass);
        InvocationHandler handler = (proxy, method, args) -> {
            // equals, hashCode and toString go to the main proxy and are not recorded as events.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(main, args);
            }
            // STICKY is a plain HashMap, so every access holds this lock; the LinkedHashMap keeps
            // methods in first-recorded order, and calling the same method again only replaces its
            // arguments.
            synchronized (STICKY) {
                Map<Method, Object[]> calls = STICKY.get(eventClass);
                if (calls == null) {
                    calls = new LinkedHashMap<>();
                    STICKY.put(eventClass, calls);
                }
                calls.put(method, args);
            }
            return invoke(method, main, args);
        };
        return (T) Proxy.newProxyInstance(eventClass.getClassLoader(), new Class<?>[]{eventClass}, handler);
    }

    /**
     * 注册订阅者，并把它实现的事件接口已记下的粘性调用在主线程交给它
     */
    public static void registerSticky(IEvent event) {
        if (event == null) return;
        // Registering first means live posts from this point also reach the subscriber, in
        // addition to the replayed calls.
        register(event);
        for (Class<?> eventClass : eventInterfaces(event.getClass())) {
            List<Map.Entry<Method, Object[]>> calls;
            synchronized (STICKY) {
                Map<Method, Object[]> stored = STICKY.get(eventClass);
                if (stored == null) continue;
                // The snapshot lets replay run outside the lock without seeing concurrent
                // postSticky changes.
                calls = new ArrayList<>(stored.entrySet());
            }
            for (Map.Entry<Method, Object[]> call : calls) {
                // Replay always uses the main thread and calls the subscriber directly, without
                // the isRegister check of live posts.
                Util.post(event, true, () -> invoke(call.getKey(), event, call.getValue()));
            }
        }
    }

    /**
     * 丢弃该事件接口记下的粘性调用
     */
    public static void unregisterSticky(Class<? extends IEvent> eventClass) {
        synchronized (STICKY) {
            STICKY.remove(eventClass);
        }
    }

    private static Map<Object, Register> registersOf(Class<?> eventClass) {
        Map<Object, Register> registers = REGISTERS.get(eventClass);
        if (registers == null) {
            // Double-checked creation under the REGISTERS lock leaves exactly one map per
            // interface; proxies keep the map they were built with, so a second map would hide its
            // subscribers from them.
            synchronized (REGISTERS) {
                registers = REGISTERS.get(eventClass);
                if (registers == null) {
                    registers = new ConcurrentHashMap<>();
                    REGISTERS.put(eventClass, registers);
                }
            }
        }
        return registers;
    }

    @SuppressWarnings("unchecked")
    private static <T extends IEvent> T proxyOf(Class<T> eventClass, boolean mainThread) {
        Map<Class<?>, Object> cache = mainThread ? MAIN_PROXIES : ASYNC_PROXIES;
        Object proxy = cache.get(eventClass);
        // Concurrent first posts may each build a proxy and the later put wins; both wrap the map
        // from registersOf, so they reach the same subscribers.
        if (proxy == null) {
            proxy = createProxy(eventClass, registersOf(eventClass), mainThread);
            cache.put(eventClass, proxy);
        }
        return (T) proxy;
    }

    private static Object createProxy(Class<?> eventClass, Map<Object, Register> registers, boolean mainThread) {
        try {
            // Looks for a dispatcher in the same package named after the interface plus "Proxy",
            // e.g. FooEvent gives FooEventProxy, initializing it when found.
            Class<?> proxyClass = Class.forName(eventClass.getName() + "Proxy", true, eventClass.getClassLoader());
            // The class is used only if it both extends EventProxy and implements the interface;
            // otherwise control falls through to the dynamic proxy without a log.
            if (EventProxy.class.isAssignableFrom(proxyClass) && eventClass.isAssignableFrom(proxyClass)) {
                EventProxy<?> eventProxy = (EventProxy<?>) proxyClass.getDeclaredConstructor().newInstance();
                eventProxy.attach(registers, mainThread);
                return eventProxy;
            }
        } catch (ClassNotFoundException e) {
            // 没有写好的代理类：用动态代理
        } catch (ReflectiveOperationException e) {
            // ClassNotFoundException is caught first; other reflection failures, such as a missing
            // no-argument constructor, are logged and also fall back to the dynamic proxy.
            LogUtil.e(e, "EventBus cannot create {}Proxy", eventClass.getName());
        }
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                // The proxy's equals, hashCode and toString are answered by the registers map.
                return method.invoke(registers, args);
            }
            // Iterates the live ConcurrentHashMap at call time, so subscribers registered after
            // the proxy was built are included, and concurrent changes never make iteration throw.
            for (final Register register : registers.values()) {
                Util.post((IEvent) register.getEvent(), mainThread, () -> {
                    // Checked when the task runs, not when it is queued, so an unregister in
                    // between drops the call.
                    if (register.isRegister()) {
                        invoke(method, register.getEvent(), args);
                    }
                });
            }
            // Delivery is fire-and-forget, so the caller gets a neutral value; an int method, for
            // example, returns 0.
            return defaultValue(method.getReturnType());
        };
        return Proxy.newProxyInstance(eventClass.getClassLoader(), new Class<?>[]{eventClass}, handler);
    }

    private static Object invoke(Method method, Object target, Object[] args) {
        try {
            // setAccessible lets the call go through when the event interface is not public.
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            // The subscriber's own exception is unwrapped: unchecked exceptions and errors are
            // rethrown as they are, and checked ones are wrapped in IllegalStateException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        }
    }

    private static Object defaultValue(Class<?> type) {
        // Returning null from a proxy handler for a primitive return type would throw
        // NullPointerException, so each primitive gets its zero or false.
        if (!type.isPrimitive() || type == void.class) return null;
        if (type == boolean.class) return false;
        if (type == char.class) return '\0';
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == int.class) return 0;
        if (type == short.class) return (short) 0;
        return (byte) 0;
    }

    /**
     * 类及其父类实现的所有继承 IEvent 的接口（不含 IEvent 本身）
     */
    private static Set<Class<?>> eventInterfaces(Class<?> clazz) {
        Set<Class<?>> result = new LinkedHashSet<>();
        // Walks superclasses up to Object, because getInterfaces lists only the interfaces a class
        // declares itself.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            collect(c.getInterfaces(), result);
        }
        return result;
    }

    private static void collect(Class<?>[] interfaces, Set<Class<?>> result) {
        for (Class<?> i : interfaces) {
            // An interface not assignable to IEvent cannot have a parent that is, so its parents
            // are not searched; add returning false stops repeat visits. A class implementing A,
            // where A extends B and B extends IEvent, yields [A, B].
            if (i != IEvent.class && IEvent.class.isAssignableFrom(i) && result.add(i)) {
                collect(i.getInterfaces(), result);
            }
        }
    }
}
