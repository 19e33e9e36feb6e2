/*
 * Stand-in for Flutter's DartExecutor (io.flutter.embedding.engine.dart): no Dart runs; it is the
 * messenger the engine's channels are opened on.
 */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * The engine's messenger.
 */
public class DartExecutor implements BinaryMessenger {
}
