/*
 * Stand-in for Flutter's MethodChannel (io.flutter.plugin.common): the Flutter engine cannot be had
 * and no Dart runs. A channel keeps the handler the app sets; a call from "Dart" is driven by
 * handing receiveFromDart the MethodCall Dart would send; the app's calls to Dart are recorded.
 */
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A named channel between the app and its Flutter page.
 */
public class MethodChannel {

    /** The last channel opened under each name. */
    private static final Map<String, MethodChannel> CHANNELS = new HashMap<>();

    private final List<MethodCall> callsToDart = new ArrayList<>();
    private MethodCallHandler handler;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE);
    }

    public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        synchronized (CHANNELS) {
            CHANNELS.put(name, this);
        }
    }

    /** The channel last opened under name, or null. */
    public static MethodChannel named(String name) {
        synchronized (CHANNELS) {
            return CHANNELS.get(name);
        }
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    /** Recorded; no Dart page listens, so a waiting callback is told the method is not implemented. */
    public void invokeMethod(String method, Object arguments, Result callback) {
        synchronized (callsToDart) {
            callsToDart.add(new MethodCall(method, arguments));
        }
        if (callback != null) {
            callback.notImplemented();
        }
    }

    /** A call from Dart: handed to the app's handler, or answered "not implemented" without one. */
    public void receiveFromDart(MethodCall call, Result result) {
        if (handler == null) {
            result.notImplemented();
            return;
        }
        handler.onMethodCall(call, result);
    }

    /** The calls the app sent to Dart, oldest first. */
    public List<MethodCall> getCallsToDart() {
        synchronized (callsToDart) {
            return new ArrayList<>(callsToDart);
        }
    }

    /**
     * Handles the calls Dart makes on the channel.
     */
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /**
     * The answer to one call.
     */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
