/*
 * Carries out a share requested by a web page. The request JSON is turned into a ShareInfo, a
 * title and an optional invitation code are picked for the share dialog, and ShareHelper shows
 * that dialog. ShareHelper's listener then drives the rest: it shows the blocking loader when a
 * platform starts. When the platform ends, it hides the loader, answers the page and shows a
 * toast. Every finished platform is reported through createSuccessJson, and whether the share
 * worked is carried only in the result's type field. Malformed JSON, in the body or in the nested
 * invitation, is answered with the parser's message.
 */
package com.ixvirio.app.classes.common.webview;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.dorrotro.common.api.jsbridge.BaseJsBridgeApi;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.lib.jsbridge.JsBridgeCallback;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.ToastUtils;
import com.ixvirio.app.reactnative.R;
import com.ixvirio.app.share.PlatformShareActionListener;
import com.ixvirio.app.share.ShareHelper;
import com.ixvirio.app.share.ShareInfo;

import java.io.File;
import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享api
 */

public class JsShareApi extends BaseJsBridgeApi {

    /**
     * Outcome codes for the "type" field of each result object. A failed or cancelled share still
     * goes out through createSuccessJson, so only this number tells the outcomes apart.
     */
    private static final int SHARE_STATUS_FAILED = 1;
    private static final int SHARE_STATUS_CANCEL = 2;
    private static final int SHARE_STATUS_SUCCESS = 3;

    @Override
    public String apiName() {
        return "utils/share";
    }

    /**
     * Returns true once a live BaseCompatActivity has handled the request, whether the share
     * dialog opened or an error was sent. Returns false for any other context or a finishing
     * activity. Every field is read with optString, so absent keys do not throw; only an
     * unparseable body or invitation does.
     */
    @Override
    public boolean action(Context context, String callbackName, final JsBridgeCallback jsBridgeCallback, SparseArray<Object> parameter) {
        super.action(context, callbackName, jsBridgeCallback, parameter);
        if (context instanceof BaseCompatActivity) {
            BaseCompatActivity activity = (BaseCompatActivity) context;
            if (!activity.isFinishing()) {
                try {
                    if (!StringUtils.isEmpty(params)) {
                        final JSONObject jsonObject = new JSONObject(params);
                        String title = jsonObject.optString("title");
                        String content = jsonObject.optString("content");
                        String imageUrl = jsonObject.optString("image_url");
                        String thumbUrl = jsonObject.optString("thumb_image_url");
                        String imageFilePath = jsonObject.optString("image_file_path");
                        String shortContent = jsonObject.optString("short_content");
                        String shareUrl = jsonObject.optString("share_url");
                        String redirectUrl = jsonObject.optString("redirect_url");
                        String platform = jsonObject.optString("show");
                        // Declared final because the listener callbacks below capture it and echo
                        // it back in each result object.
                        final String shareId = jsonObject.optString("share_id");

                        //分享资源，支持text | image | audio | video | app | file | web_page
                        String shareType = jsonObject.optString("share_type");
                        //分享复制文案
                        String copy_content = jsonObject.optString("copy_content");
                        //邀请用户分享相关内容
                        String invitation = jsonObject.optString("invitation");

                        if (title != null && content != null && imageUrl != null) {
                            ShareInfo shareInfo = new ShareInfo();
                            shareInfo.setTitle(title);
                            shareInfo.setContent(content);

                            // A local file path takes precedence: when image_file_path is set, the
                            // image_url value is not used at all.
                            if ( StringUtils.isEmpty(imageFilePath)){
                                //图片路径
                                shareInfo.setImageUrl(imageUrl);
                            }else {

                                String path;
                                try {
                                    path = URI.create(imageFilePath).getPath();
                                } catch (IllegalArgumentException e) {
                                    path = imageFilePath;
                                }
                                //压缩本地图片到缓存路径
                                String imagePath = AppTools.getFileCachePath()+ File.separator+"image";
                                // The target path is the same for every share (the cache directory
                                // plus "image"), so ShareInfo always points at that one file.
                                FileUtils.createFileByDeleteOldFile(imagePath);
                                ImageTools.resizeImageExByConfig(path,imagePath);
                                LogUtil.d("imagePath:{}",imagePath);

                                shareInfo.setImageUrl(imagePath);
                            }


                            //缩略图
                            shareInfo.setThumbUrl(thumbUrl);
                            //短文
                            shareInfo.setShortContent(shortContent);
                            //分享原url
                            shareInfo.setShareUrl(shareUrl);
                            //跳转url
                            shareInfo.setRedirectUrl(redirectUrl);
                            //分享类型
                            shareInfo.setShareType(this.getPlatformType(shareType));
                            //分享复制文案
                            shareInfo.setCopyContent(copy_content);
                            //显示的分享平台
                            if (!StringUtils.isEmpty(platform)) {
                                // The show value is a comma-separated list, so "a,b" becomes
                                // {"a","b"}. When it is empty, no platform list is set on
                                // ShareInfo.
                                String[] platformArr = platform.split(",");
                                shareInfo.setPlatforms(platformArr);
                            }


                            String shareTitle ;
                            String shareContent = null;
                            // The invitation value is itself a JSON string. Its title heads the
                            // dialog, and the default title resource is used when that title is
                            // blank. Its code becomes the dialog content. Without an invitation
                            // the content stays null.
                            if (!StringUtils.isEmpty(invitation)){
                                // A non-empty invitation that is not valid JSON throws here, after
                                // the image work above has already run. The outer catch then
                                // reports the parser message.
                                JSONObject invitationJsonObj = new JSONObject(invitation);
                                shareTitle = invitationJsonObj.optString("title");

                                if (StringUtils.isEmpty(shareTitle)){
                                    shareTitle = context.getString(R.string.share_dialog_default_title);
                                }
                                shareContent = invitationJsonObj.optString("code");

                            }else {
                                shareTitle = context.getString(R.string.share_dialog_default_title);
                            }


                            //分享操作
                            new ShareHelper((Activity) context, shareInfo, new PlatformShareActionListener() {

                                @Override
                                public void onShareStart(String platformName) {
                                    // Each callback checks isFinishing before touching the loader
                                    // or answering the page, so a finishing activity gets neither.
                                    // The toasts in the three end callbacks are shown either way.
                                    if (!((BaseCompatActivity)context).isFinishing()){
                                        ((BaseCompatActivity)context).showBlockLoading();
                                    }

                                }

                                @Override
                                public void onShareComplete(String platformName) {
                                    if (!((BaseCompatActivity)context).isFinishing()){
                                        ((BaseCompatActivity)context).hideBlockLoading();
                                        // The result holds share_id, the status code and the
                                        // platform name, for example
                                        // {"share_id":"s1","type":3,"platform":"p"} for a
                                        // completed share.
                                        JSONObject result = new JSONObject();
                                        try {
                                            result.put("share_id",shareId);
                                            result.put("type",JsShareApi.SHARE_STATUS_SUCCESS);
                                            result.put("platform",platformName);
                                        } catch (JSONException e) {
                                            LogUtil.e(e.getMessage());
                                        }
                                        jsBridgeCallback.onResult(createCallbackData(createSuccessJson(result)));
                                        LogUtil.d("result = {}",result.toString());
                                    }

                                    ToastUtils.showShort(com.ixvirio.app.R.string.share_success);

                                }

                                @Override
                                public void onShareError(String platformName) {

                                    if (!((BaseCompatActivity)context).isFinishing()){
                                        ((BaseCompatActivity)context).hideBlockLoading();
                                        JSONObject result = new JSONObject();
                                        try {
                                            result.put("share_id",shareId);
                                            result.put("type",JsShareApi.SHARE_STATUS_FAILED);
                                            result.put("platform",platformName);
                                        } catch (JSONException e) {
                                            LogUtil.e(e.getMessage());
                                        }
                                        jsBridgeCallback.onResult(createCallbackData(createSuccessJson(result)));
                                        LogUtil.d("result = {}",result.toString());
                                    }
                                    ToastUtils.showShort(com.ixvirio.app.R.string.share_failed);
                                }

                                @Override
                                public void onShareCancel(String platformName) {
                                    if (!((BaseCompatActivity)context).isFinishing()){
                                        ((BaseCompatActivity)context).hideBlockLoading();
                                        JSONObject result = new JSONObject();
                                        try {
                                            result.put("share_id",shareId);
                                            result.put("type",JsShareApi.SHARE_STATUS_CANCEL);
                                            result.put("platform",platformName);
                                        } catch (JSONException e) {
                                            LogUtil.e(e.getMessage());
                                        }
                                        jsBridgeCallback.onResult(createCallbackData(createSuccessJson(result)));
                                        LogUtil.d("result = {}",result.toString());
                                    }
                                    ToastUtils.showShort(com.ixvirio.app.R.string.share_cancel);
                                }

                            }).showShare(shareTitle, shareContent);
                        }
                    } else {
                        // Only a null or empty params string reaches this branch; any other text
                        // is handed to the parser first.
                        jsBridgeCallback.onResult(createCallbackData(createErrorJson("params is empty")));
                    }

                } catch (JSONException e) {
                    LogUtil.e(e.getMessage());
                    jsBridgeCallback.onResult(createCallbackData(createErrorJson(e.getMessage())));
                }

                return true;
            }
        }
        return false;
    }

    // 分享类型名转为 ShareInfo 的类型值，默认网页类型(4)
    private int getPlatformType(String shareTypeName){
        // Empty input returns the web-page value 4 straight away. Any name not listed below,
        // web_page included, falls through to the default and also gives 4. For example, "video"
        // gives 6 and "gif" gives 4.
        if (StringUtils.isEmpty(shareTypeName)){
            return 4;
        }
        switch (shareTypeName){
            case "text" :
                return 1;
            case "image" :
                return 2;
            case "app" :
                return 7;
            case "audio" :
                return 5;
            case "video" :
                return 6;
            case "file" :
                return 8;
            case "web_page" :
            default:
                return 4;

        }
    }
}
