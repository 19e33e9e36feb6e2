/*
 * Stand-in for android-gif-drawable (pl.droidsonroids.gif): the library decodes in native code,
 * which cannot load on a JVM. Told when a GifDrawable finishes one loop of its animation.
 */
package pl.droidsonroids.gif;

public interface AnimationListener {
    void onAnimationCompleted(int loopNumber);
}
