/*
 * Stand-in for the ByteDance mini-app platform (BDP) SDK: the host service that shows the
 * permission dialog of a mini app.
 */
package com.bytedance.bdp.appbase.base.permission;

import android.app.Activity;
import android.app.Dialog;

import com.bytedance.bdp.appbase.BaseAppContext;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public abstract class AbsBdpPermissionService {
    public abstract Dialog showPermissionsDialog(BaseAppContext appContext, Activity activity, Set<Integer> permissions,
                                                 LinkedHashMap<Integer, String> permissionsMap,
                                                 BdpIPermissionsRequestCallback callback, HashMap<String, String> extra);
}
