/*
 * Stand-in for Flutter's MethodCodec (io.flutter.plugin.common): no Dart runs, so calls are passed
 * as Java objects and nothing is encoded.
 */
package io.flutter.plugin.common;

/**
 * The encoding a MethodChannel would use.
 */
public interface MethodCodec {
}
