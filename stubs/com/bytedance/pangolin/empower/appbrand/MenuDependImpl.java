/*
 * Stand-in for the Pangle (pangolin) mini-game empower SDK: the mini game's menu; the host adds no items.
 */
package com.bytedance.pangolin.empower.appbrand;

import com.bytedance.pangolin.empower.EPConfig;
import com.tt.option.menu.HostOptionMenuDepend;

public class MenuDependImpl implements HostOptionMenuDepend {
    private final EPConfig config;

    public MenuDependImpl(EPConfig config) {
        this.config = config;
    }
}
