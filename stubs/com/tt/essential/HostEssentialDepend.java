/*
 * Stand-in for the ByteDance mini-app host SDK (com.tt): what every host must do for the runtime.
 */
package com.tt.essential;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tt.miniapphost.entity.InitParamsEntity;
import com.tt.option.share.OnShareDialogEventListener;
import com.tt.option.share.OnShareEventListener;
import com.tt.option.share.ShareInfoModel;

import java.util.HashMap;
import java.util.List;

public interface HostEssentialDepend {
    InitParamsEntity createInitParams();

    boolean handleActivityShareResult(int requestCode, int resultCode, Intent data);

    boolean openLoginActivity(Activity activity, HashMap<String, Object> extra);

    boolean handleActivityLoginResult(int requestCode, int resultCode, Intent data);

    boolean share(Activity activity, ShareInfoModel shareInfoModel, OnShareEventListener listener);

    void showShareDialog(Activity activity, OnShareDialogEventListener listener);

    void loadImage(Context context, LoaderOptions loaderOptions);

    boolean startImagePreviewActivity(Activity activity, String current, List<String> urls, int index);
}
