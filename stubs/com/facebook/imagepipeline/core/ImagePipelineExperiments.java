/*
 * Stand-in for Fresco (see com.facebook.drawee.backends.pipeline.Fresco): experimental settings of the
 * image pipeline (none changes the stand-in).
 */
package com.facebook.imagepipeline.core;

import com.facebook.common.internal.Supplier;

/**
 * Both setters ignore their arguments, unlike Fresco, and return the owning config builder for
 * chaining.
 */
public final class ImagePipelineExperiments {

    private ImagePipelineExperiments() {
    }

    public static class Builder {
        private final ImagePipelineConfig.Builder configBuilder;

        Builder(ImagePipelineConfig.Builder configBuilder) {
            this.configBuilder = configBuilder;
        }

        public ImagePipelineConfig.Builder setBitmapPrepareToDraw(boolean enabled, int minBitmapSizeBytes,
                                                                  int maxBitmapSizeBytes, boolean preparePrefetch) {
            return configBuilder;
        }

        public ImagePipelineConfig.Builder setSmartResizingEnabled(Supplier<Boolean> smartResizingEnabled) {
            return configBuilder;
        }
    }
}
