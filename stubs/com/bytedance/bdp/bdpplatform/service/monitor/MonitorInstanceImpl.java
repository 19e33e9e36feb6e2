/*
 * Stand-in for the ByteDance mini-app platform (BDP) SDK: a page monitor of the platform, here
 * one that monitors nothing.
 */
package com.bytedance.bdp.bdpplatform.service.monitor;

import com.bytedance.bdp.serviceapi.defaults.monitor.MonitorInstance;

public class MonitorInstanceImpl implements MonitorInstance {
}
