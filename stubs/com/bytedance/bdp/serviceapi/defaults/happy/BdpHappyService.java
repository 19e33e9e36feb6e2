/*
 * Stand-in for the ByteDance mini-app platform (BDP) SDK: the service that shows a mini app's
 * permission dialog.
 */
package com.bytedance.bdp.serviceapi.defaults.happy;

import android.app.Activity;
import android.app.Dialog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public interface BdpHappyService {
    Dialog showPermissionsDialog(Activity activity, JSONObject appInfo, Set<Integer> permissions,
                                 LinkedHashMap<Integer, String> permissionsMap,
                                 IBdpHappyPermissionsRequestCallback callback, HashMap<String, String> extra);

    interface IBdpHappyPermissionsRequestCallback {
        void onDenied(LinkedHashMap<Integer, String> permissionsMap);

        void onGranted(LinkedHashMap<Integer, String> permissionsMap);
    }
}
