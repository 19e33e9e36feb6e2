/*
 * Stand-in for React Native (see com.facebook.react.ReactInstanceManager): a host that asks permissions
 * for React.
 */
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {

    int checkPermission(String permission, int pid, int uid);

    int checkSelfPermission(String permission);

    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
