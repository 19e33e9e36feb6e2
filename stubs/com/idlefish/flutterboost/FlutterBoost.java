/*
 * Stand-in for FlutterBoost (com.idlefish.flutterboost.FlutterBoost): the Flutter engine cannot be
 * had and no Dart runs; the shared instance holds one engine that runs nothing.
 */
package com.idlefish.flutterboost;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The shared Flutter engine of the app's Flutter pages.
 */
public final class FlutterBoost {

    private static FlutterBoost instance;

    private FlutterEngine engine;

    private FlutterBoost() {
    }

    public static synchronized FlutterBoost instance() {
        if (instance == null) {
            instance = new FlutterBoost();
        }
        return instance;
    }

    /** The shared engine, made on first use. */
    public synchronized FlutterEngine engineProvider() {
        if (engine == null) {
            engine = new FlutterEngine();
        }
        return engine;
    }
}
