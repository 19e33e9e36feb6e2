/*
 * Stand-in for React Native (see com.facebook.react.ReactInstanceManager): the React context. It
 * holds the native modules and the host's listeners. Without a JS engine, the JS side is played
 * by its two ends: a call JS would make to a native module is made with callNativeModule (the
 * host's or a test's part), and every call native code makes to a JS module is recorded and
 * readable with getJSCalls.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class ReactContext extends ContextWrapper {

    /**
     * One call of native code to a JS module.
     */
    public static final class JSCall {
        public final String module;
        public final String method;
        public final List<Object> args;

        JSCall(String module, String method, Object[] args) {
            this.module = module;
            this.method = method;
            this.args = args == null ? Collections.emptyList() : Arrays.asList(args);
        }

        @Override
        public String toString() {
            return module + "." + method + args;
        }
    }

    private final Set<LifecycleEventListener> lifecycleEventListeners = new CopyOnWriteArraySet<>();
    private final Set<ActivityEventListener> activityEventListeners = new CopyOnWriteArraySet<>();
    private final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
    private final List<JSCall> jsCalls = new CopyOnWriteArrayList<>();
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private boolean destroyed;

    public ReactContext(Context base) {
        super(base);
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        lifecycleEventListeners.add(listener);
    }

    public void removeLifecycleEventListener(LifecycleEventListener listener) {
        lifecycleEventListeners.remove(listener);
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.add(listener);
    }

    public void removeActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.remove(listener);
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public boolean hasActiveCatalystInstance() {
        return !destroyed;
    }

    /**
     * A JS module; its calls are recorded (see getJSCalls).
     */
    public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
        Object proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            jsCalls.add(new JSCall(type.getSimpleName(), method.getName(), args));
            return null;
        });
        return type.cast(proxy);
    }

    public List<JSCall> getJSCalls() {
        return new ArrayList<>(jsCalls);
    }

    public NativeModule getNativeModule(String name) {
        synchronized (nativeModules) {
            return nativeModules.get(name);
        }
    }

    public <T extends NativeModule> T getNativeModule(Class<T> type) {
        synchronized (nativeModules) {
            for (NativeModule module : nativeModules.values()) {
                if (type.isInstance(module)) {
                    return type.cast(module);
                }
            }
        }
        return null;
    }

    public List<String> getNativeModuleNames() {
        synchronized (nativeModules) {
            return new ArrayList<>(nativeModules.keySet());
        }
    }

    /**
     * What JS does to call a native module: the module's {@link ReactMethod} of that name and
     * argument count is invoked with the arguments.
     */
    public Object callNativeModule(String moduleName, String methodName, Object... args) throws Exception {
        NativeModule module = getNativeModule(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("no native module " + moduleName);
        }
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)
                    && method.getParameterTypes().length == args.length) {
                try {
                    return method.invoke(module, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                }
            }
        }
        throw new IllegalArgumentException("no method " + moduleName + "." + methodName);
    }

    /**
     * For the instance manager: adds a module; a later module of the same name replaces it.
     */
    public void registerNativeModule(NativeModule module) {
        synchronized (nativeModules) {
            nativeModules.put(module.getName(), module);
        }
    }

    /**
     * For the instance manager: once all modules are registered.
     */
    public void initializeModules() {
        for (String name : getNativeModuleNames()) {
            getNativeModule(name).initialize();
        }
    }

    public void onHostResume(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        for (LifecycleEventListener listener : lifecycleEventListeners) {
            listener.onHostResume();
        }
    }

    public void onHostPause() {
        for (LifecycleEventListener listener : lifecycleEventListeners) {
            listener.onHostPause();
        }
    }

    public void onHostDestroy() {
        for (LifecycleEventListener listener : lifecycleEventListeners) {
            listener.onHostDestroy();
        }
        currentActivity = new WeakReference<>(null);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onNewIntent(intent);
        }
    }

    public void destroy() {
        onHostDestroy();
        destroyed = true;
        lifecycleEventListeners.clear();
        activityEventListeners.clear();
    }
}
