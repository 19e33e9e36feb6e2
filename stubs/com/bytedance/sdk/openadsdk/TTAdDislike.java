// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): dislike dialog callback.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
