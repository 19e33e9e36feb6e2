/*
 * Places and animates image views that sit in an absolute layout. Each round first moves a view to
 * a random point with placeAt, then starts a fresh animation on it, which replaces the one from
 * the round before. Views whose parent has not been laid out yet are skipped for that round.
 */
package com.ixvirio.app.classes.home.mode;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * The night sky of the sleep screen: a meteor crossing from a random point of the upper half, and
 * stars blinking at random places. Each call plays one round (the screen calls again every 2.5 s).
 */
final class MeteorStarRender {

    private static final long METEOR_DURATION = 1500;
    private static final long STAR_DURATION = 1200;
    private static final Random RANDOM = new Random();

    private MeteorStarRender() {
    }

    static void meteorRender(ImageView meteor) {
        View parent = (View) meteor.getParent();
        // A width of 0 means the parent is not laid out, so no place can be picked yet.
        if (parent == null || parent.getWidth() == 0) {
            return;
        }
        int width = parent.getWidth();
        int height = parent.getHeight();
        // Starts in the right half and the top third; max(1, ...) keeps the bound of nextInt above
        // 0 on a tiny parent. Example: on 1080 by 1920, x falls in 540..1079 and y in 0..639.
        placeAt(meteor, RANDOM.nextInt(Math.max(1, width / 2)) + width / 2, RANDOM.nextInt(Math.max(1, height / 3)));
        AnimationSet set = new AnimationSet(true);
        // Slides half the width left and a third of the height down while fading out; fillAfter
        // keeps it at the end, invisible, until the next round.
        set.addAnimation(new TranslateAnimation(0, -width / 2f, 0, height / 3f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(METEOR_DURATION);
        set.setFillAfter(true);
        meteor.startAnimation(set);
    }

    static void starRender(ImageView... stars) {
        for (ImageView star : stars) {
            View parent = (View) star.getParent();
            if (parent == null || parent.getWidth() == 0) {
                continue;
            }
            placeAt(star, RANDOM.nextInt(parent.getWidth()), RANDOM.nextInt(Math.max(1, parent.getHeight() / 2)));
            AlphaAnimation blink = new AlphaAnimation(0f, 1f);
            blink.setDuration(STAR_DURATION);
            // A random delay of 0 to 1199 ms keeps the stars from blinking together; each fades in
            // for 1200 ms and then out again once.
            blink.setStartOffset(RANDOM.nextInt((int) STAR_DURATION));
            blink.setRepeatMode(AlphaAnimation.REVERSE);
            blink.setRepeatCount(1);
            star.startAnimation(blink);
        }
    }

    /**
     * Moves the view to x, y of its absolute parent.
     */
    @SuppressWarnings("deprecation")
    private static void placeAt(ImageView view, int x, int y) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        AbsoluteLayout.LayoutParams absolute = new AbsoluteLayout.LayoutParams(
                params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.width,
                params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height, x, y);
        view.setLayoutParams(absolute);
    }
}
