/*
 * Stand-in for Flutter's FlutterEngineConfigurator (io.flutter.embedding.android).
 */
package io.flutter.embedding.android;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Set-up and clean-up of the engine a Flutter page runs on.
 */
public interface FlutterEngineConfigurator {
    void configureFlutterEngine(FlutterEngine flutterEngine);

    void cleanUpFlutterEngine(FlutterEngine flutterEngine);
}
