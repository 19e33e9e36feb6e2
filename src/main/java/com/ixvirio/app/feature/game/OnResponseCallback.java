/*
 * Single-method callback that receives one response as a string.
 */
package com.ixvirio.app.feature.game;

public interface OnResponseCallback {
    void OnResponse(String response);
}
