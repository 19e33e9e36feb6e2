/*
 * Stand-in for Flutter's FlutterEngine (io.flutter.embedding.engine): the engine cannot be had and
 * no Dart runs; it only holds the Dart executor that channels are opened on.
 */
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * An engine that runs nothing.
 */
public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
