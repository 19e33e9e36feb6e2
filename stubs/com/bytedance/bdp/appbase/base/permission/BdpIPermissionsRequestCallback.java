/*
 * Stand-in for the ByteDance mini-app platform (BDP) SDK: the answer to a permission request.
 */
package com.bytedance.bdp.appbase.base.permission;

import java.util.LinkedHashMap;

public interface BdpIPermissionsRequestCallback {
    void onDenied(LinkedHashMap<Integer, String> permissionsMap);

    void onGranted(LinkedHashMap<Integer, String> permissionsMap);
}
