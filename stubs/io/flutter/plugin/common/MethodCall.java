/*
 * Stand-in for Flutter's MethodCall (io.flutter.plugin.common): a call by name with its arguments,
 * as Dart would send it or as the app sends it to Dart.
 */
package io.flutter.plugin.common;

/**
 * A method name and its arguments.
 */
public final class MethodCall {

    public final String method;

    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
