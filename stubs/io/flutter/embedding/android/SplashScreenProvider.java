/*
 * Stand-in for Flutter's SplashScreenProvider (io.flutter.embedding.android).
 */
package io.flutter.embedding.android;

/**
 * An Activity or Fragment that gives the splash screen of its Flutter page.
 */
public interface SplashScreenProvider {
    SplashScreen provideSplashScreen();
}
