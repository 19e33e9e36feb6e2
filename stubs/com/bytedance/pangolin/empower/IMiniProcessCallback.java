/*
 * Stand-in for the Pangle (pangolin) mini-game empower SDK: what the host does for a mini game running in
 * the mini-app process (login, share, images).
 */
package com.bytedance.pangolin.empower;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.pangolin.empower.appbrand.share.ShareDialogListenerAdapter;
import com.bytedance.pangolin.empower.appbrand.share.ShareEventListenerAdapter;
import com.bytedance.pangolin.empower.appbrand.share.ShareInfoBean;
import com.tt.essential.LoaderOptions;

import java.util.HashMap;
import java.util.List;

public interface IMiniProcessCallback {
    boolean handleActivityShareResult(int requestCode, int resultCode, Intent data);

    boolean openLoginActivity(Activity activity, HashMap<String, Object> extra);

    boolean handleActivityLoginResult(int requestCode, int resultCode, Intent data);

    boolean share(Activity activity, ShareInfoBean shareInfo, ShareEventListenerAdapter listener);

    void showShareDialog(Activity activity, ShareDialogListenerAdapter listener);

    void loadImage(Context context, LoaderOptions options);

    boolean startImagePreviewActivity(Activity activity, String current, List<String> urls, int index);
}
