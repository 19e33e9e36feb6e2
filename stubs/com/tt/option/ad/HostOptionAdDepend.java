/*
 * Stand-in for the ByteDance mini-app host SDK (com.tt): the host's ad option.
 */
package com.tt.option.ad;

public interface HostOptionAdDepend {
    boolean isAdAvailable();
}
