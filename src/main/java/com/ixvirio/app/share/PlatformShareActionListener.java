package com.ixvirio.app.share;

/**
 * Outcome of a share, with the code of the platform it went to ("wxs", "wxt", "qq", "qzone",
 * "wb", "copy").
 */
public interface PlatformShareActionListener {
    void onShareStart(String platformName);

    void onShareComplete(String platformName);

    void onShareError(String platformName);

    void onShareCancel(String platformName);
}
