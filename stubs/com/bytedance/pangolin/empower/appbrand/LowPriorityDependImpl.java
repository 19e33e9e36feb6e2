/*
 * Stand-in for the Pangle (pangolin) mini-game empower SDK: the runtime's low-priority host options, all
 * left at the runtime's defaults.
 */
package com.bytedance.pangolin.empower.appbrand;

import com.tt.option.HostOptionLowPriorityDepend;

public class LowPriorityDependImpl implements HostOptionLowPriorityDepend {
}
