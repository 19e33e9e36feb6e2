/*
 * Stand-in for the Qiniu PLDroid short video SDK (com.qiniu.pili.droid.shortvideo), which can
 * not be had: the members RecordActivity calls. The recorder films nothing: sections only count
 * time, the captured frame is a small grey picture and the saved video a small placeholder file.
 */
package com.qiniu.pili.droid.shortvideo;

public interface PLFocusListener {
    void onManualFocusStart(boolean result);

    void onManualFocusStop(boolean result);

    void onManualFocusCancel();

    void onAutoFocusStart();

    void onAutoFocusStop();
}
