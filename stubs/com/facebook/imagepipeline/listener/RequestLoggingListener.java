/*
 * Stand-in for Fresco (see com.facebook.drawee.backends.pipeline.Fresco): the listener that logs image
 * requests (the stand-in pipeline makes none).
 */
package com.facebook.imagepipeline.listener;

public class RequestLoggingListener implements RequestListener {
}
