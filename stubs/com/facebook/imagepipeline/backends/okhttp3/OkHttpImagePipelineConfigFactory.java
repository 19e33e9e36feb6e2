/*
 * Stand-in for Fresco (see com.facebook.drawee.backends.pipeline.Fresco): pipeline settings whose
 * network fetches go through an OkHttp client.
 */
package com.facebook.imagepipeline.backends.okhttp3;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

import okhttp3.OkHttpClient;

public final class OkHttpImagePipelineConfigFactory {

    private OkHttpImagePipelineConfigFactory() {
    }

    public static ImagePipelineConfig.Builder newBuilder(Context context, OkHttpClient okHttpClient) {
        return ImagePipelineConfig.newBuilder(context);
    }
}
