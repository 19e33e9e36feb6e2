/*
 * Stand-in for Flutter's StandardMethodCodec (io.flutter.plugin.common): no Dart runs, so nothing
 * is encoded.
 */
package io.flutter.plugin.common;

/**
 * The standard codec; only its shared instance is used.
 */
public final class StandardMethodCodec implements MethodCodec {

    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();

    private StandardMethodCodec() {
    }
}
