/*
 * Stand-in for the ByteDance mini-app host SDK (com.tt): the host's low-priority options.
 */
package com.tt.option;

public interface HostOptionLowPriorityDepend {
}
