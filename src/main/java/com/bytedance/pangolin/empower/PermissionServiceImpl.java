/*
 * Shows the permission prompt for a mini app by handing the request to the BdpHappyService
 * registered with BdpManager and relaying its outcome back. The app context's info is serialized
 * to JSON for the dialog, and an anonymous adapter forwards the service's granted or denied result
 * to the framework's callback.
 */
package com.bytedance.pangolin.empower;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.bdp.appbase.BaseAppContext;
import com.bytedance.bdp.appbase.base.permission.AbsBdpPermissionService;
import com.bytedance.bdp.appbase.base.permission.BdpIPermissionsRequestCallback;
import com.bytedance.bdp.bdpbase.annotation.BdpServiceImpl;
import com.bytedance.bdp.bdpbase.manager.BdpManager;
import com.bytedance.bdp.serviceapi.defaults.happy.BdpHappyService;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

@BdpServiceImpl
public class PermissionServiceImpl extends AbsBdpPermissionService {
    @Nullable
    @Override
    public Dialog showPermissionsDialog(BaseAppContext appContext, @NonNull Activity activity, @NonNull Set<Integer> permissions, @NonNull LinkedHashMap<Integer, String> permissionsMap, @NonNull BdpIPermissionsRequestCallback callback, @NonNull HashMap<String, String> extra) {
        // The service is looked up on every call instead of being held in a field.
        BdpHappyService service = BdpManager.getInst().getService(BdpHappyService.class);
        return service.showPermissionsDialog(activity, appContext.getAppInfo().toJSON(), permissions, permissionsMap, new BdpHappyService.IBdpHappyPermissionsRequestCallback() {
            // Both callbacks pass the map through unchanged, so the caller sees exactly the
            // permissions the dialog reported.
            @Override
            public void onDenied(LinkedHashMap<Integer, String> permissionsMap) {
                callback.onDenied(permissionsMap);
            }

            @Override
            public void onGranted(LinkedHashMap<Integer, String> permissionsMap) {
                callback.onGranted(permissionsMap);
            }
        }, extra);
    }
}
