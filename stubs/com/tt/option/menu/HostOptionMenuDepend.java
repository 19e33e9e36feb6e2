/*
 * Stand-in for the ByteDance mini-app host SDK (com.tt): the host's menu option.
 */
package com.tt.option.menu;

public interface HostOptionMenuDepend {
}
