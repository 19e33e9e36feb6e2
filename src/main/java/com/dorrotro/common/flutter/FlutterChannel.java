/*
 * Bridges a Flutter method channel to native code: initMethodPlugin opens the channel on the
 * FlutterBoost engine's Dart executor and installs one handler that switches on the method name.
 * Config, account and cache requests are answered here from app info, AccountManager and user
 * preferences. Most other calls are forwarded with their MethodCall and Result through
 * EventBus.postMain to FlutterEnaiGardenEvent or FlutterShowLoveEvent subscribers, which reply
 * themselves. Direct replies are JSON strings built by the create*Json helpers, each carrying a
 * boolean success and an optional result. The static channel is shared state, and invokeMethod
 * does nothing until initMethodPlugin has run.
 */
package com.dorrotro.common.flutter;

import com.idlefish.flutterboost.FlutterBoost;
import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：Flutter交互事件
 */
public final class FlutterChannel {
    private static final String TAG = "FlutterChannel";
    /**
     * The Dart side must open a MethodChannel with this exact name and the standard codec, or
     * calls never reach the handler below.
     */
    private static final String CHANNEL = "com.ixvirio.app/xeaMethod";
    public static final String OTHER_CHANNEL = "com.ixvirio.app/tabbarMethod";


    /**
     * The NATIVE_TO_* values are method names that native code passes to invokeMethod; the Dart
     * handler has to switch on the same strings.
     */
    public static final String NATIVE_TO_BACK = "navigatorPop";

    public static final String NATIVE_TO_INIT = "initData";

    public static final String NATIVE_TO_DATA_FETCH = "gardenDataFetch";

    public static final String NATIVE_TO_GARDEN_AD_CLEAR = "gardenAdClear";

    public static final String NATIVE_TO_TOUCHBACK = "touchBack";

    public static final String NATIVE_TO_LINK = "gardenLink";

    public static final String NATIVE_TO_TAB = "gardenTab";

    //读取本地配置
    private static final String FLUTTER_TO_CONFIG = "getConfig";
    //获取当前登录账号
    private static final String FLUTTER_TO_ACCOUNT = "getAccount";
    //缓存
    private static final String FLUTTER_TO_CACHE = "cache";
    //生成签名
    private static final String FLUTTER_TO_SIGNATURE = "signature";
    //获取后台投放广告位
    private static final String FLUTTER_TO_ADS = "getAdParams";
    //上传图片
    private static final String FLUTTER_TO_UPLOAD_IMG = "uploadImage";
    //下载图片
    private static final String FLUTTER_TO_DOWNLOAD_IMG = "downloadImage";
    //更新红点
    private static final String FLUTTER_TO_REDPOINT = "updateRedPoint";
    //切换loading
    private static final String FLUTTER_TO_LOADING = "changeModel";
    //umeng event
    private static final String FLUTTER_TO_UMENGEVENT = "uMengEvent";
    //首页头部banner数据
    private static final String FLUTTER_TO_QUERYIMGADS = "queryImgAds";
    //首页头部banner点击
    private static final String FLUTTER_TO_CLICKIMGADS = "clickImgAds";
    //首页头部banner展示
    private static final String FLUTTER_TO_SHOWIMGADS = "showImgAds";
    //支付
    private static final String FLUTTER_TO_PAY = "openPay";
    //相册选择
    private static final String FLUTTER_TO_IMAGEPICKER = "imagePicker";
    //相册上传
    private static final String FLUTTER_TO_IMAGEUPLOAD = "localImageUpload";

    /**
     * Shared by initMethodPlugin and both invokeMethod overloads; it stays null until the first
     * initMethodPlugin call.
     */
    private static MethodChannel mChannel;

    public static void initMethodPlugin() {
        if (mChannel == null) {
            // Created only once; later calls reuse the same channel object.
            mChannel = new MethodChannel(
                    FlutterBoost.instance().engineProvider().getDartExecutor(),
                    CHANNEL,
                    StandardMethodCodec.INSTANCE);
        }
        // Setting the handler replaces any earlier one, so calling initMethodPlugin again
        // re-installs the same switch rather than adding a second handler.
        mChannel.setMethodCallHandler((call, result) -> {
            LogUtil.e("robin flutter channer:{}  args: {}", call.method, call.arguments);
            switch (call.method) {
                case FLUTTER_TO_CONFIG: {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        LogUtil.e("主题id{}", SPTools.getUserSP().getLong("theme_id"));
                        // The stored theme id is shifted down by 5, and any result below zero
                        // becomes 101: for example, 8 gives 3 and 3 gives 101.
                        jsonObject.put("theme", SPTools.getUserSP().getLong("theme_id") - 5 < 0 ? 101 : SPTools.getUserSP().getLong("theme_id") - 5);
                        // Only environment 1 is reported as dev; every other value is reported as
                        // production.
                        if (AppTools.getEnvironment() == 1) {
                            jsonObject.put("env", "dev");
                        } else {
                            jsonObject.put("env", "production");
                        }
                        jsonObject.put("app_ver_", AppTools.getAppInfo().getAppVersionName());
                        jsonObject.put("auth_type_", "dsj");
                        jsonObject.put("channel", AppTools.getAppInfo().getChannel());
                        jsonObject.put("device_id", AppTools.getAppInfo().getDeviceId());
                        jsonObject.put("device_mod_", AppTools.getAppInfo().getDevice());
                        jsonObject.put("device_pf_", AppTools.getAppInfo().getOS());
                        jsonObject.put("device_ver_", AppTools.getAppInfo().getDeviceVersion());
                        jsonObject.put("jb", "");
                        jsonObject.put("lang", AppTools.getAppInfo().getLang());
                        jsonObject.put("net_", "");
                        jsonObject.put("provider_", "");
                        jsonObject.put("imsi", AppTools.getAppInfo().getDeviceId());
                        // If any step above throws, the stack trace is printed and result is never
                        // answered for this call.
                        result.success(createSuccessJson(jsonObject));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case FLUTTER_TO_ACCOUNT: {
                    if (AccountManager.isLogin()) {
                        Account account = AccountManager.getAccount();
                        // The Account is serialized with Gson and reparsed, so Flutter receives it
                        // as a nested JSON object under result rather than as a quoted string.
                        String jsonStr = AppTools.getGson().toJson(account);
                        LogUtil.d("账户数据={}", jsonStr);
                        try {
                            result.success(createSuccessJson(new JSONObject(jsonStr)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // When nobody is logged in, Flutter gets {"success":false}.
                        result.success(createErrorJson());
                    }
                }
                break;
                // Both methods are accepted but no reply is sent on result.
                case FLUTTER_TO_REDPOINT:
                case FLUTTER_TO_LOADING:
                    break;
                case FLUTTER_TO_CACHE: {
                    try {
                        // The arguments are read as JSON text with the string fields type and key;
                        // if either is missing, getString throws, the exception is printed, and no
                        // reply is sent.
                        String jsonStr = call.arguments.toString();
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        String type = jsonObject.getString("type");
                        String key = jsonObject.getString("key");
                        if ("get".equals(type)) {
                            // If the stored value is empty, createSuccessJson(String) leaves out
                            // result, so Flutter sees only success true.
                            LogUtil.d("robin 缓存数据={}", createSuccessJson(SPTools.getUserSP().getString(key)));
                            result.success(createSuccessJson(SPTools.getUserSP().getString(key)));
                        } else if ("set".equals(type)) {
                            // A set call also needs value; the success reply carries no result.
                            String value = jsonObject.getString("value");
                            SPTools.getUserSP().put(key, value);
                            result.success(createSuccessJson());
                        } else {
                            // Any type other than get or set is answered with success false.
                            result.success(createErrorJson());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case FLUTTER_TO_SIGNATURE: {
                    // The same call and Result are handed to both event interfaces, so subscribers
                    // of either one can reply.
                    EventBus.postMain(FlutterEnaiGardenEvent.class).flutterGardenSign(call, result);
                    EventBus.postMain(FlutterShowLoveEvent.class).flutterSign(call, result);
                }
                break;
                case FLUTTER_TO_UPLOAD_IMG: {
                    // Forwarded unchanged; the reply on result is left to the subscriber.
                    EventBus.postMain(FlutterEnaiGardenEvent.class).flutterGardenUploadImage(call, result);
                }
                break;
                case FLUTTER_TO_ADS: {
                    EventBus.postMain(FlutterEnaiGardenEvent.class).flutterGardenGetAdParams(call, result);
                }
                break;
                case FLUTTER_TO_IMAGEPICKER: {
                    EventBus.postMain(FlutterShowLoveEvent.class).flutterImagePick(call, result);
                }
                break;
                case FLUTTER_TO_IMAGEUPLOAD: {
                    EventBus.postMain(FlutterShowLoveEvent.class).flutterImageUpload(call, result);
                }
                break;
                case FLUTTER_TO_DOWNLOAD_IMG: {
                    EventBus.postMain(FlutterShowLoveEvent.class).flutterDownloadImage(call, result);
                }
                break;
                case FLUTTER_TO_UMENGEVENT: {
                    EventBus.postMain(FlutterEnaiGardenEvent.class).flutterGardenUmeng(call, result);
                }
                break;
                case FLUTTER_TO_QUERYIMGADS: {
                    EventBus.postMain(FlutterEnaiGardenEvent.class).flutterGardenQueryAd(call, result);
                }
                break;
                case FLUTTER_TO_CLICKIMGADS: {
                    EventBus.postMain(FlutterEnaiGardenEvent.class).flutterGardenClickAd(call, result);
                }
                break;
                case FLUTTER_TO_SHOWIMGADS: {
                    EventBus.postMain(FlutterEnaiGardenEvent.class).flutterGardenShowAd(call, result);
                }
                break;
                case FLUTTER_TO_PAY: {
                    EventBus.postMain(FlutterShowLoveEvent.class).flutterPay(call, result);
                }
                break;
                default:
                    // Any method name not listed above is reported back to Flutter as not
                    // implemented.
                    result.notImplemented();
                    break;
            }
        });
    }

    //native发给flutter
    public static void invokeMethod(String method, Object params) {
        // Silently dropped when the channel has not been created yet.
        if (mChannel != null) {
            mChannel.invokeMethod(method, params);
        }
    }

    //native发给flutter
    public static void invokeMethod(String method, Object params, MethodChannel.Result result) {
        if (mChannel != null) {
            // Flutter's reply, error or not-implemented status is delivered to result; if the
            // channel is null, result is never called.
            mChannel.invokeMethod(method, params, result);
        }
    }


    /**
     * Produces {"success":true,"result":{"list":[...]}}, wrapping the array one level deeper than
     * createSuccessJson(JSONArray) does.
     */
    public static String createSuccessImgJson(JSONArray jsArray) {
        JSONObject objRet = new JSONObject();
        JSONObject obj = new JSONObject();
        try {
            objRet.put("list", jsArray);
            obj.put("success", true);
            obj.put("result", objRet);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return obj.toString();
    }

    //是否支付成功
    public static String createPaySuccessJson(int paytype) {
        LogUtil.d("支付结果={}", paytype);
        JSONObject objRet = new JSONObject();
        JSONObject obj = new JSONObject();
        try {
            objRet.put("type", paytype);
            obj.put("success", true);
            obj.put("result", objRet);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return obj.toString();
    }

    /**
     * Produces {"success":true} with no result key.
     */
    public static String createSuccessJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("success", true);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return obj.toString();
    }

    public static String createSuccessJson(String result) {
        JSONObject obj = new JSONObject();
        try {
            // Empty strings, as judged by StringUtils.isEmpty, are left out, so "abc" gives result
            // "abc" while "" gives only success true.
            if (!StringUtils.isEmpty(result)) {
                obj.put("result", result);
            }
            obj.put("success", true);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return obj.toString();
    }

    public static String createSuccessJson(JSONObject result) {
        JSONObject obj = new JSONObject();
        try {
            // A null object leaves out result instead of writing a JSON null.
            if (result != null) {
                obj.put("result", result);
            }
            obj.put("success", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    public static String createSuccessJson(JSONArray result) {
        JSONObject obj = new JSONObject();
        try {
            if (result != null) {
                obj.put("result", result);
            }
            obj.put("success", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * Produces {"success":false}; no error code or message is included.
     */
    public static String createErrorJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("success", false);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return obj.toString();
    }
}
