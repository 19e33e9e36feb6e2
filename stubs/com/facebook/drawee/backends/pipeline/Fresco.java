/*
 * Stand-in for Fresco (the image library of the React Native pages, not to be had): the app
 * checks whether it was started and then pauses, resumes or clears its image pipeline. The React
 * pages start it with their pipeline settings.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public final class Fresco {
    private static ImagePipeline imagePipeline;

    private Fresco() {
    }

    public static synchronized void initialize(Context context) {
        if (imagePipeline == null) {
            imagePipeline = new ImagePipeline();
        }
    }

    /**
     * Starts it with settings; the pipeline's disk cache lies where they say.
     */
    public static synchronized void initialize(Context context, ImagePipelineConfig config) {
        if (imagePipeline == null) {
            imagePipeline = new ImagePipeline(config.getMainDiskCacheConfig().getBaseDirectory());
        }
    }

    public static synchronized boolean hasBeenInitialized() {
        return imagePipeline != null;
    }

    /**
     * The pipeline; only after {@link #initialize}.
     */
    public static synchronized ImagePipeline getImagePipeline() {
        if (imagePipeline == null) {
            throw new NullPointerException("Fresco was not initialized");
        }
        return imagePipeline;
    }
}
