/*
 * Stand-in for the ByteDance mini-app platform (BDP) SDK: what a mini app's context offers.
 */
package com.bytedance.bdp.appbase.base;

import com.bytedance.bdp.AppInfo;

public interface AppContextContract {
    AppInfo getAppInfo();

    String getUniqueId();
}
