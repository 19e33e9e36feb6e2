/*
 * Stand-in for Flutter's BinaryMessenger (io.flutter.plugin.common): the Flutter engine cannot be
 * had and no Dart runs; a messenger only names where a MethodChannel belongs.
 */
package io.flutter.plugin.common;

/**
 * What a MethodChannel is opened on (a Flutter view or the engine's Dart executor).
 */
public interface BinaryMessenger {
}
