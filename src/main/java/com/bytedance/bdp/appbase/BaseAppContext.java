/*
 * Abstract app context that gives each instance a random UUID string as its unique id at
 * construction, while subclasses supply a non-null AppInfo.
 */
package com.bytedance.bdp.appbase;

import androidx.annotation.NonNull;

import com.bytedance.bdp.AppInfo;
import com.bytedance.bdp.appbase.base.AppContextContract;

import java.util.UUID;

public abstract class BaseAppContext implements AppContextContract {

    private String mUniqueId;

    public BaseAppContext() {
        mUniqueId = UUID.randomUUID().toString();
    }

    @NonNull
    public abstract AppInfo getAppInfo();

    public String getUniqueId() {
        return mUniqueId;
    }
}
