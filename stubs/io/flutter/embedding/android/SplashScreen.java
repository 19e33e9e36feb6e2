/*
 * Stand-in for Flutter's SplashScreen (io.flutter.embedding.android): no host provides one.
 */
package io.flutter.embedding.android;

/**
 * What is shown while the Flutter page loads.
 */
public interface SplashScreen {
}
