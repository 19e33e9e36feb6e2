/*
 * Shows the app's share dialog for a JavaScript request. It parses a JSON params string into a
 * ShareInfo, optionally rescales a local image into the file cache, reads an optional invitation
 * title and code, and hands everything to ShareHelper. The promise is not resolved here. An inner
 * listener resolves it when the helper reports completion, error or cancel, sending back the
 * share_id, a numeric status and the platform.
 */
package com.ixvirio.app.reactnative.jsbridge.utils;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.reactnative.R;
import com.ixvirio.app.reactnative.jsbridge.BridgeUtils;
import com.ixvirio.app.reactnative.jsbridge.JsBridgeApi;
import com.ixvirio.app.reactnative.jsbridge.JsData;
import com.ixvirio.app.share.PlatformShareActionListener;
import com.ixvirio.app.share.ShareHelper;
import com.ixvirio.app.share.ShareInfo;

import java.io.File;
import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareJsBridgeApi extends JsBridgeApi {
    /**
     * These are the status codes sent to JavaScript in the "type" field: failed is 1, cancel is 2
     * and success is 3.
     */
    private final static int SHARE_STATUS_FAILED = 1;
    private final static int SHARE_STATUS_CANCEL = 2;
    private final static int SHARE_STATUS_SUCCESS = 3;

    @Override
    public void actionReact(Activity context, JsData jsData, Promise promise) throws Exception {
        if (!BridgeUtils.checkActivityIsRunning(context, jsData, promise)) {
            return;
        }

        String params = jsData.getParams();
        LogUtil.d("share params:{}", params);

        // Empty params return without resolving the promise, so the JavaScript caller gets no
        // answer.
        if (StringUtils.isEmpty(params)) {
            return;
        }
        String title = null;
        String content = null;
        String imageUrl = null;
        String thumbImageUrl = null;
        String imageFilePath = null;
        String shortContent = null;
        String shareUrl = null;
        String redirectUrl = null;
        String show = null;
        String shareType = null;
        String copyContent = null;
        String invitation = null;
        String shareId = null;
        // optString returns an empty string for an absent key, so after a successful parse none of
        // these values is null. A malformed params string is only logged and leaves them all null.
        try {
            JSONObject json = new JSONObject(params);
            title = json.optString("title");
            content = json.optString("content");
            imageUrl = json.optString("image_url");
            thumbImageUrl = json.optString("thumb_image_url");
            imageFilePath = json.optString("image_file_path");
            shortContent = json.optString("short_content");
            shareUrl = json.optString("share_url");
            redirectUrl = json.optString("redirect_url");
            show = json.optString("show");
            shareId = json.optString("share_id");
            shareType = json.optString("share_type");
            copyContent = json.optString("copy_content");
            invitation = json.optString("invitation");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This check can only see null when JSON parsing failed. In that case no dialog is shown
        // and the promise is not resolved.
        if (title == null || content == null || imageUrl == null) {
            return;
        }

        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(title);
        shareInfo.setContent(content);
        // URI.create(...).getPath() turns a URI-form path into a plain file path. The image is
        // then resized into a fixed "image" file under the file cache path, and that same target
        // is reused for every share.
        if (!StringUtils.isEmpty(imageFilePath)) {//如果有传图片的绝对路径，就使用该路径
            imageFilePath = URI.create(imageFilePath).getPath();
            String savePath = AppTools.getFileCachePath() + File.separator + "image";
            FileUtils.createFileByDeleteOldFile(savePath);
            ImageTools.resizeImageExByConfig(imageFilePath, savePath);
            LogUtil.d("imagePath:{}", savePath);
            shareInfo.setImageUrl(savePath);
        } else {//如果没传就使用图片的网络地址
            shareInfo.setImageUrl(imageUrl);
        }
        shareInfo.setThumbUrl(thumbImageUrl);

        shareInfo.setShortContent(shortContent);
        shareInfo.setShareUrl(shareUrl);
        shareInfo.setRedirectUrl(redirectUrl);
        // The share_type text is turned into ShareInfo's numeric type by getPlatformType below.
        shareInfo.setShareType(getPlatformType(shareType));
        shareInfo.setCopyContent(copyContent);
        // show is a comma-separated list of platforms, so "a,b" becomes two entries. An empty show
        // leaves the platforms unset.
        if (!(show == null || show.equals(""))) {
            shareInfo.setPlatforms(show.split(","));
        }

        // The invitation JSON overrides the resource default title. An invitation without a
        // "title" key yields an empty title, not the default. A malformed invitation throws
        // JSONException out of actionReact.
        String inviteTitle = context.getString(R.string.share_dialog_default_title);
        String inviteCode = null;
        if (!StringUtils.isEmpty(invitation)) {
            JSONObject json = new JSONObject(invitation);
            inviteTitle = json.optString("title");
            inviteCode = json.optString("code");
        }

        // The listener receives the promise plus the callback, flag and share id, because the
        // result is built only after the dialog reports back.
        ShareHelper shareHelper = new ShareHelper(context, shareInfo, new ShareApiPlatformAction(promise, jsData.getCallback(), jsData.getFlag(), shareId));
        shareHelper.showShare(inviteTitle, inviteCode);

    }

    /**
     * Relays ShareHelper's outcome events to the waiting promise as success-wrapped JSON.
     */
    private class ShareApiPlatformAction implements PlatformShareActionListener {
        protected String mCallback;
        protected String mFlag;
        private Promise mPromise;
        private String mShareId;

        public ShareApiPlatformAction(Promise promise, String callback, String flag, String shareId) {
            mPromise = promise;
            mCallback = callback;
            mFlag = flag;
            mShareId = shareId;
        }

        /**
         * Start events send nothing, so the promise waits for complete, error or cancel.
         */
        @Override
        public void onShareStart(String platform) {
        }

        @Override
        public void onShareComplete(String platform) {
            sendResult(platform, SHARE_STATUS_SUCCESS);
        }

        @Override
        public void onShareError(String platform) {
            sendResult(platform, SHARE_STATUS_FAILED);
        }

        @Override
        public void onShareCancel(String platform) {
            sendResult(platform, SHARE_STATUS_CANCEL);
        }

        private void sendResult(String platform, int shareStatus) {
            LogUtil.d("sendResult platform = {} shareStatus = {}", platform, shareStatus);
            // The callback and flag strings are used here, not the JsData object, because only
            // those strings were captured at construction.
            if (mPromise != null) {
                JSONObject result = new JSONObject();

                try {
                    result.put("share_id", mShareId);
                    result.put("type", shareStatus);
                    result.put("platform", platform);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                LogUtil.d("result = {}", result.toString());

                mPromise.resolve(BridgeUtils.createCallbackData(mCallback, mFlag, BridgeUtils.getSuccessJson(result)));
            }
        }

    }

    /**
     * Maps share_type names to ShareInfo's numeric type. An empty or unknown name falls back to 4,
     * the same as "web_page". For example, "video" gives 6 and "gif" gives 4.
     */
    private int getPlatformType(String shareType) {
        if (StringUtils.isEmpty(shareType)) {
            return 4;
        }

        switch (shareType) {
            case "text":
                return 1;
            case "image":
                return 2;
            case "web_page":
                return 4;
            case "audio":
                return 5;
            case "video":
                return 6;
            case "app":
                return 7;
            case "file":
                return 8;
            default:
                return 4;
        }
    }
}
