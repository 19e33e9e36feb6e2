/*
 * Stand-in for Fresco (see com.facebook.drawee.backends.pipeline.Fresco): listens to image requests.
 */
package com.facebook.imagepipeline.listener;

public interface RequestListener {
}
