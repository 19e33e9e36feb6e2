// Stand-in for the iFlytek ad SDK (com.iflytek.voiceads): native ad callbacks.
package com.iflytek.voiceads.listener;

import com.iflytek.voiceads.config.AdError;
import com.iflytek.voiceads.conn.NativeDataRef;

public interface IFLYNativeListener {

    void onAdFailed(AdError error);

    void onAdLoaded(NativeDataRef dataRef);

    void onCancel();

    void onConfirm();
}
