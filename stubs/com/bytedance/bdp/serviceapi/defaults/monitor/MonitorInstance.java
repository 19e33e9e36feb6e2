/*
 * Stand-in for the ByteDance mini-app platform (BDP) SDK: a page monitor made by BdpMonitorService.
 */
package com.bytedance.bdp.serviceapi.defaults.monitor;

public interface MonitorInstance {
}
