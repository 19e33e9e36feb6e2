/*
 * Names the calls exchanged between native code and Flutter over MethodChannels, and builds the
 * JSON reply strings the native handlers send back. The constants fall into three groups: requests
 * Flutter makes of native code, calls native code makes into Flutter, and a second channel name
 * with its methods. Every reply helper returns a JSON object string with a boolean "success". The
 * success variants may also carry a "result" entry holding the given data. The invokeMethod
 * wrappers skip the call when the channel is null, so callers can fire them before a channel
 * exists or after it is gone.
 */
package com.ixvirio.app.presentation.home.view.flutter;

import android.util.Log;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;

import io.flutter.plugin.common.MethodChannel;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so callers use it as a lookup of names and helpers and never create
 * an instance.
 */
public final class FlutterChannel {
    private static final String TAG = "FlutterChannel";

    //公共通道
    public static final String CHANNEL = "com.ixvirio.app/xeaMethod";

    //花园页面
    public static final String FLUTTER_HOME = "index/首页";
    public static final String FLUTTER_SON = "index/子页";

    //=================================================================
    //Flutter跳Native --- 此处处理flutter 的各种功能申请

    //=================================================================
    //Flutter入口跳转
    public static final String FLUTTER_TO_OPEN_FLUTTER = "routerFlutter";
    //点击页面按钮进入第三方页面
    public static final String FLUTTER_TO_BROWSER = "routerBrowser";
    //flutter关闭页面
    public static final String FLUTTER_TO_CLOSE_FLUTTER = "closeFlutter";
    //获取配置信息
    public static final String FLUTTER_TO_CONFIG = "getConfig";
    //获取签名
    public static final String FLUTTER_TO_SIGNATURE = "signature";
    //页面跳转
    public static final String FLUTTER_TO_NATIVE = "routerNative";
    /**
     * Flutter's handler opens this URL in an in-app web view, while routerBrowser passes its URL
     * to an external VIEW intent.
     */
    public static final String FLUTTER_TO_WEB = "routerWeb";
    //账户相关
    public static final String FLUTTER_TO_ACCOUNT = "getAccount";
    //广告
    public static final String FLUTTER_TO_ADS = "getAdParams";
    //支付
    public static final String FLUTTER_TO_PAY = "openPay";
    //上传图片
    public static final String FLUTTER_TO_UPLOAD_IMG = "uploadImage";
    //保存至本地
    public static final String FLUTTER_TO_DOWNLOAD_IMG = "downloadImage";
    //状态切换
    public static final String FLUTTER_TO_LOADING = "changeModel";

    //===================================================================
    //===================================================================
    //Native跳Flutter
    //返回上一页
    public static final String NATIVE_TO_BACK = "navigatorPop";
    //花园推送跳转
    public static final String NATIVE_TO_LINK = "gardenLink";
    //花园Tab显示/隐藏
    public static final String NATIVE_TO_TAB = "gardenTab";
    //===================================================================
    //===================================================================
    public static final String OTHER_CHANNEL = "com.ixvirio.app/tabbarMethod";
    //红点更新
    public static final String FLUTTER_TO_REDPOINT = "updateRedPoint";

    //友盟数据上报
    public static final String FLUTTER_TO_UMENGEVENT = "uMengEvent";

    //=================================================================
    //信息流广告
    //查询广告
    public static final String FLUTTER_TO_QUERYIMGADS = "queryImgAds";
    //点击广告
    public static final String FLUTTER_TO_CLICKIMGADS = "clickImgAds";
    //显示广告
    public static final String FLUTTER_TO_SHOWIMGADS = "showImgAds";

    /**
     * Fire-and-forget form: with a null channel nothing is sent and no error is raised, so callers
     * need no null check of their own.
     */
    public static void invokeMethod(@Nullable MethodChannel channel, String method, Object arguments) {
        if (channel == null) {
            return;
        }
        channel.invokeMethod(method, arguments);
    }

    /**
     * Same null rule, but Flutter's answer goes to result; when the channel is null, result is
     * never called, so callers must not wait on it.
     */
    public static void invokeMethod(@Nullable MethodChannel channel, String method, Object arguments, MethodChannel.Result result) {
        if (channel == null) {
            return;
        }
        channel.invokeMethod(method, arguments, result);
    }


    /**
     * Builds a bare {"success":true} with no "result" key; if put fails, the error is only logged
     * and whatever was built is still returned as a string.
     */
    public static String createSuccessJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("success", true);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return jsonObject.toString();
    }

    /**
     * Data that StringUtils judges empty leaves out the "result" key. For example, "abc" gives an
     * object with "result":"abc" and "success":true, while "" gives only "success":true.
     */
    public static String createSuccessJson(String data) {
        Log.e(TAG, "createSuccessJson: " + data);
        JSONObject jsonObject = new JSONObject();
        try {
            if (!StringUtils.isEmpty(data)) {
                jsonObject.put("result", data);
            }
            jsonObject.put("success", true);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return jsonObject.toString();
    }

    /**
     * Nests the object itself under "result", so Flutter receives a structure rather than escaped
     * text; null data leaves out the key.
     */
    public static String createSuccessJson(JSONObject data) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (data != null) {
                jsonObject.put("result", data);
            }
            jsonObject.put("success", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Same as the object variant, but for arrays: a non-null array is nested under "result", and
     * null leaves out the key.
     */
    public static String createSuccessJson(JSONArray data) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (data != null) {
                jsonObject.put("result", data);
            }
            jsonObject.put("success", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * The single failure shape, {"success":false}, carries no result or message, so the Flutter
     * side learns only that the call failed.
     */
    public static String createErrorJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("success", false);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return jsonObject.toString();

    }

}
