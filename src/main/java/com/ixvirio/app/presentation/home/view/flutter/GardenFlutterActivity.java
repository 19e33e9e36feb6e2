/*
 * Shows a full-screen FlutterView and answers the Flutter side's requests over one MethodChannel.
 * These requests cover navigation, config, request signing, ad parameters, account data, image
 * upload and save, the loading dialog, red-point state, analytics events and image ads. Many
 * handlers parse call.arguments as a JSON string and reply at once with strings from
 * FlutterChannel; the image upload and the image-ad query reply later from callbacks. Native code
 * also pushes to Flutter: back-key presses, push links from the GardenEvent callback, and tab
 * show/hide on resume and destroy. mResult carries the pending uploadImage reply across the
 * picker, camera and upload callbacks.
 */
package com.ixvirio.app.presentation.home.view.flutter;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.api.http.AdApi;
import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.event.GardenEvent;
import com.dorrotro.common.event.GardenRedPointEvent;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.CameraHelper;
import com.dorrotro.common.tools.FileExplorerHelper;
import com.dorrotro.common.tools.FileTools;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.lib.ads.entity.AdRequestEntity;
import com.dorrotro.lib.ads.tuiasdk.TuiAAdListener;
import com.dorrotro.lib.ads.tuiasdk.TuiAAdManagerFactory;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.dorrotro.lib.ui.widget.dialog.TipDialog;
import com.dorrotro.lib.uploader.ImageResult;
import com.dorrotro.lib.utils.Base64Utils;
import com.dorrotro.lib.utils.EncodeUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;
import io.flutter.view.FlutterMain;
import io.flutter.view.FlutterView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionUtils;

import rx.Subscriber;

/**
 * Implements GardenEvent so that openGardenPush receives push actions while the activity is
 * registered on EventBus, between onCreate and onDestroy.
 */
public class GardenFlutterActivity extends LoveTitleBarActivity implements GardenEvent {

    /**
     * Created in onCreate and destroyed in onDestroy; mChannel is bound to it, so the channel
     * lives only as long as this view.
     */
    private FlutterView mFlutterView;
    /**
     * Holds the loading dialog while one is tracked; hideLoading sets it back to null.
     */
    private TipDialog mWaitingDialog;
    private FileExplorerHelper fileExplorerHelper;
    private MethodChannel mChannel;
    /**
     * Reply handle of the most recent uploadImage call, answered later by uploadCouplePhoto's
     * subscriber; a newer uploadImage call replaces it.
     */
    private MethodChannel.Result mResult;
    private AccountApi accountApi;
    private CameraHelper mCameraHelper;
    /**
     * Push action value that triggers a red-point refresh instead of being forwarded to Flutter.
     */
    private static final int GET_API_ACTION = 3;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_flutter;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //将返回事件拦截，通知flutter页面处理
        if (KeyEvent.KEYCODE_BACK == keyCode) {//监听返回键
            if (mChannel != null) {
                FlutterChannel.invokeMethod(mChannel, FlutterChannel.NATIVE_TO_BACK, "");
            }
            // Returns true even when mChannel is null, so the back key never reaches the default
            // handling; leaving the page is up to Flutter sending closeFlutter.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Flutter initialization starts before super.onCreate and before the FlutterView is built,
        // because the view depends on it.
        FlutterMain.startInitialization(this);
        super.onCreate(savedInstanceState);
        mFlutterView = new FlutterView(this);
        // addContentView layers the FlutterView over the layout from getContentLayout rather than
        // replacing it.
        addContentView(mFlutterView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The channel is built on mFlutterView, so this call must come after the view is created.
        initMethodPlugin();
        // Registered after the channel exists, so a push arriving through openGardenPush can be
        // forwarded straight away.
        EventBus.register(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells Flutter to show the tab on every resume; onDestroy sends the matching "hide".
        flutterTab(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent after super.onDestroy but before mFlutterView.destroy, while the view the channel
        // sends through still exists.
        flutterTab(true);
        EventBus.unregister(this);
        if (mFlutterView != null) {
            mFlutterView.destroy();
        }
    }

    /**
     * 初始化回调
     */
    private void initMethodPlugin() {
        // StandardMethodCodec delivers arguments as standard types; the handlers below call
        // toString on them and parse the result as JSON text.
        mChannel = new MethodChannel(mFlutterView, FlutterChannel.CHANNEL, StandardMethodCodec.INSTANCE);
        // Runs once per call from Flutter and dispatches on the method name; names not listed fall
        // to the default branch.
        mChannel.setMethodCallHandler((call, result) -> {
            switch (call.method) {
                // routerFlutter is only acknowledged with a bare success reply; no page is opened
                // here.
                case FlutterChannel.FLUTTER_TO_OPEN_FLUTTER: {
                    result.success(FlutterChannel.createSuccessJson());
                    break;
                }
                case FlutterChannel.FLUTTER_TO_NATIVE:
                    //todo Flutter 跳转原生页面
                    result.success(FlutterChannel.createSuccessJson());
                    break;
                case FlutterChannel.FLUTTER_TO_WEB:
                    //Flutter 跳转h5页面
                    try {
                        // Expects a JSON string such as {"url":"..."}; opt returns null for a
                        // missing key, and a parse failure is only logged.
                        JSONObject object = new JSONObject(call.arguments.toString());
                        String url = (String) object.opt("url");
                        Router.Common.createWebViewStation()
                                .setUrl(url)
                                .start(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The reply comes after the try block, so Flutter gets success whether or not
                    // the web view started.
                    result.success(FlutterChannel.createSuccessJson());
                    break;
                case FlutterChannel.FLUTTER_TO_CLOSE_FLUTTER://关闭flutter页面
                    // Finishes the activity without replying to the call.
                    finish();
                    break;
                case FlutterChannel.FLUTTER_TO_BROWSER:
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String url = "";
                    try {
                        JSONObject object = new JSONObject(call.arguments.toString());
                        url = (String) object.opt("url");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        // Success is reported only after startActivity returns. A parse error, or
                        // a URL with no activity to handle it, lands in the catch and gets an
                        // error reply instead.
                        result.success(FlutterChannel.createSuccessJson());
                    } catch (Exception e) {
                        e.printStackTrace();
                        result.success(FlutterChannel.createErrorJson());
                    }
                    break;
                case FlutterChannel.FLUTTER_TO_CONFIG:
                    try {
                        JSONObject object = new JSONObject();
                        LogUtil.e("主题id{}", SPTools.getUserSP().getLong("theme_id"));
                        // Sends the stored theme_id minus 5; for example, a stored 7 reaches
                        // Flutter as 2.
                        object.put("theme", SPTools.getUserSP().getLong("theme_id") - 5);
                        // An environment code of 1 maps to "dev" and any other value to
                        // "production", giving for instance
                        // {"result":{"theme":2,"env":"dev"},"success":true}.
                        if (AppTools.getEnvironment() == 1) {
                            object.put("env", "dev");
                        } else {
                            object.put("env", "production");
                        }
                        result.success(FlutterChannel.createSuccessJson(object));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case FlutterChannel.FLUTTER_TO_SIGNATURE:
                    try {
                        String json = call.arguments.toString();
                        // An empty argument string gets an error reply; the break inside the try
                        // block leaves the switch.
                        if (StringUtils.isEmpty(json)) {
                            result.success(FlutterChannel.createErrorJson());
                            break;
                        }
                        JSONObject jsonObject = new JSONObject(json);
                        // The request JSON is passed to the HTTP executor's processJson. The
                        // returned object is URL-encoded, then Base64-encoded, and that string is
                        // sent as "result"; any exception along the way gets an error reply.
                        JSONObject sign = AppTools.getNetExecutors().getHttpExecutor().
                                processJson(jsonObject);
                        LogUtil.d("sign : {}", sign);
                        LogUtil.json(sign);
                        String js = EncodeUtils.urlEncode(sign.toString());
                        LogUtil.d("urlEncode result = {}", js);
                        String base64 = Base64Utils.encodeString(js);
                        result.success(FlutterChannel.createSuccessJson(base64));
                    } catch (Exception e) {
                        result.success(FlutterChannel.createErrorJson());
                    }
                    break;
                case FlutterChannel.FLUTTER_TO_ADS:
                    try {
                        AdApi adApi = new AdApi();
                        AdRequestEntity adRequestEntity = adApi.createAdRequestEntity();
                        // The AdApi entity goes through Gson twice and is then turned into a
                        // JSONObject, so it nests as an object under "result" instead of as a
                        // string.
                        String json = AppTools.getGson().toJson(adRequestEntity);
                        AdRequestEntity adRequestEntity1 =
                                AppTools.getGson().fromJson(json, AdRequestEntity.class);
                        JSONObject jsonObject = new JSONObject(AppTools.getGson().toJson(adRequestEntity1));
                        result.success(FlutterChannel.createSuccessJson(jsonObject));
                    } catch (Exception e) {
                        result.success(FlutterChannel.createErrorJson());
                    }

                    break;
                case FlutterChannel.FLUTTER_TO_ACCOUNT:
                    // Only a logged-in account is sent; otherwise the call falls through to the
                    // error reply below.
                    if (AccountManager.isLogin()) {
                        Account account = AccountManager.getAccount();
                        String json = AppTools.getGson().toJson(account);
                        // The JSON round trip yields a second Account object, so blanking the
                        // secret and token below changes only what goes to Flutter.
                        Account account1 = AppTools.getGson().fromJson(json,Account.class);
                        // The signature secret and access token are set to empty strings before
                        // serializing, so the reply carries the other account fields with those
                        // two empty.
                        account1.setSigSecret("");
                        account1.setAccessToken("");
                        try {
                            JSONObject jsonObject = new JSONObject(AppTools.getGson().toJson(account1));
                            result.success(FlutterChannel.createSuccessJson(jsonObject));
                        } catch (Exception e) {
                            result.success(FlutterChannel.createErrorJson());
                        }
                        break;
                    }
                    result.success(FlutterChannel.createErrorJson());
                    break;
                case FlutterChannel.FLUTTER_TO_PAY:
                    break;
                case FlutterChannel.FLUTTER_TO_UPLOAD_IMG:
                    // The reply is stored for uploadCouplePhoto to answer after the user picks or
                    // shoots an image and the upload finishes.
                    mResult = result;
                    new BottomSheet.BottomActionSheetBuilder(this).
                            addAction(R.string.take_photo, (dialog, which) -> {
                                dialog.dismiss();
                                // Uses the camera directly if permission is held; otherwise it
                                // asks, and onPermissionAllowWithCamera resumes into
                                // takePicFromCamera once permission is granted.
                                if (PermissionUtils.hasSelfPermissions(GardenFlutterActivity.this, Manifest.permission.CAMERA)) {
                                    takePicFromCamera();
                                } else {
                                    requestPermissionCamera();
                                }
                            }).addAction(R.string.pick_from_photo, (dialog, which) -> {
                        dialog.dismiss();
                        takePicFromPhoto();
                    }).build().show();
                    break;
                case FlutterChannel.FLUTTER_TO_DOWNLOAD_IMG:
                    // The arguments are parsed only when the user taps the save action; their
                    // "url" value is handed to ImageTools.downloadImage.
                    new BottomSheet.BottomActionSheetBuilder(this).
                            addAction(R.string.save_the_phone, (dialog, which) -> {
                                dialog.dismiss();
                                try {
                                    JSONObject object = new JSONObject(call.arguments.toString());
                                    String path = (String) object.opt("url");
                                    ImageTools.downloadImage(this, path, true, null);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }).build().show();
                    break;
                case FlutterChannel.FLUTTER_TO_LOADING:
                    // An empty argument string gets an error reply; after that only type "hide"
                    // has an effect, closing the loading dialog, and other types or parse errors
                    // do nothing.
                    String data = call.arguments.toString();
                    if (StringUtils.isEmpty(data)) {
                        result.success(FlutterChannel.createErrorJson());
                        break;
                    }
                    try {
                        JSONObject object = new JSONObject(data);
                        String type = object.optString("type");
                        if (!StringUtils.isEmpty(type) && type.equals("hide")) {
                            hideLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case FlutterChannel.FLUTTER_TO_REDPOINT:
                    String redPoint = call.arguments.toString();
                    try {
                        JSONObject object = new JSONObject(redPoint);
                        // Expects
                        // {"lottery":{"show":bool,"count_down":int},"track":{"show":bool}}; the
                        // get methods throw on any missing key, and then nothing is posted.
                        JSONObject lottery = object.getJSONObject("lottery");
                        JSONObject track = object.getJSONObject("track");
                        boolean lotteryShow = lottery.getBoolean("show");
                        int count_down = lottery.getInt("count_down");
                        boolean trackShow = track.getBoolean("show");
                        boolean show = false;
                        // The red point shows if either flag is true: lottery false and track true
                        // gives true. count_down always comes from lottery.
                        if (lotteryShow || trackShow) {
                            show = true;
                        }

                        // postMain delivers the update to GardenRedPointEvent listeners on the
                        // main thread.
                        EventBus.postMain(GardenRedPointEvent.class).updateGardenRedPoint(show, count_down);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case FlutterChannel.FLUTTER_TO_UMENGEVENT:
                    String umeng = call.arguments.toString();
                    try {
                        JSONObject object = new JSONObject(umeng);
                        // Both "name" and "detail" must be present, since getString throws
                        // otherwise; an empty detail sends the event to MobclickAgent without the
                        // extra parameter.
                        String umengName = object.getString("name");
                        String detail = object.getString("detail");
                        if (StringUtils.isEmpty(detail)) {
                            MobclickAgent.onEvent(Utils.getApp(), umengName);
                        } else {
                            MobclickAgent.onEvent(Utils.getApp(), umengName, detail);
                        }
                        LogUtil.e("umeng 上报成功事件：{} 参数：{}", umengName, detail);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case FlutterChannel.FLUTTER_TO_QUERYIMGADS:
                    String params = call.arguments.toString();
                    try {
                        JSONObject object = new JSONObject(params);
                        // "unitid" arrives as a string and is passed through Integer.valueOf
                        // below, so it must hold a decimal integer.
                        String unit = object.getString("unitid");
                        LogUtil.d("加载广告位Id={}", unit);
                        // The SDK is initialized on every query, just before queryImgAds runs.
                        TuiAAdManagerFactory.createTuiAAdManagerApiImpl().initTuiASdk(Utils.getApp());
                        // The reply is sent later from the listener. On success only "imageUrl" is
                        // copied into a new object for the reply; load failure or a missing
                        // imageUrl gets an error reply.
                        TuiAAdManagerFactory.createTuiAAdManagerApiImpl().queryImgAds(this, Integer.valueOf(unit), AppTools.getDeviceId(), new TuiAAdListener() {
                            @Override
                            public void loadAdSuccess(String s) {
                                try {
                                    LogUtil.d("加载广告地址={}", s);
                                    JSONObject json = new JSONObject(s);
                                    String url = json.getString("imageUrl");
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("imageUrl", url);
                                    result.success(FlutterChannel.createSuccessJson(jsonObject));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    result.success(FlutterChannel.createErrorJson());
                                }
                            }

                            @Override
                            public void loadAdFailed() {
                                LogUtil.d("加载广告失败");
                                result.success(FlutterChannel.createErrorJson());
                            }

                            @Override
                            public void onAdActivityClose(String s) {

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case FlutterChannel.FLUTTER_TO_CLICKIMGADS:
                    // Click and show are forwarded to the ad manager without arguments and
                    // acknowledged at once.
                    TuiAAdManagerFactory.createTuiAAdManagerApiImpl().clickImgAds();
                    result.success(FlutterChannel.createSuccessJson());
                    break;
                case FlutterChannel.FLUTTER_TO_SHOWIMGADS:
                    TuiAAdManagerFactory.createTuiAAdManagerApiImpl().showImgAds();
                    result.success(FlutterChannel.createSuccessJson());
                    break;
                default:
                    // Flutter's MethodChannel reports this as a missing implementation on its
                    // side.
                    result.notImplemented();
                    break;
            }


        });

    }


    @Override
    public void openGardenPush(int action) {
        // Action GET_API_ACTION only asks for a red-point refresh through EventBus. Any other
        // action goes to Flutter as {"action":n} on gardenLink, and only once the channel exists.
        if (action == GET_API_ACTION) {
            EventBus.postMain(GardenRedPointEvent.class).getGardenRedPoint();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", action);
            if (mChannel != null) {
                FlutterChannel.invokeMethod(mChannel, FlutterChannel.NATIVE_TO_LINK, jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends {"action":"hide"} or {"action":"show"} on gardenTab; before the channel exists it does
     * nothing.
     */
    private void flutterTab(boolean hide) {
        if (mChannel != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", hide ? "hide" : "show");
                FlutterChannel.invokeMethod(mChannel, FlutterChannel.NATIVE_TO_TAB, jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void takePicFromPhoto() {
        if (fileExplorerHelper == null) {
            fileExplorerHelper = new FileExplorerHelper();
        }
        // Asks the picker for one file and uses only the first; a null or empty selection returns
        // before any upload.
        fileExplorerHelper.start(this, 1, previewFiles -> {
            if (previewFiles == null || previewFiles.isEmpty()) {
                return;
            }
            FileExplorerHelper.ExploreFile file = previewFiles.get(0);
            String fileFilePath = file.getPath();
            LogUtil.d("FileExplorerHelper {} ", fileFilePath);
            // 上传选中的图片
            uploadCouplePhoto(FileTools.toPath(fileFilePath));
        });
    }


    private void takePicFromCamera() {
        if (mCameraHelper == null) {
            mCameraHelper = new CameraHelper();
        }
        // Only a non-empty path shows the loading dialog and starts the upload; onError hides the
        // dialog again.
        mCameraHelper.start(this, (imageFilePath) -> {
            if (!StringUtils.isEmpty(imageFilePath)) {
                showLoading();
                uploadCouplePhoto(imageFilePath);
                JSONArray array = new JSONArray();
                array.put(FileTools.toUri(imageFilePath));
            }
        });
    }

    /**
     * Creates AccountApi on first use and subscribes to the upload. It relies on mResult having
     * been set by the uploadImage case before this runs.
     */
    public void uploadCouplePhoto(String filePath) {
        if (accountApi == null) {
            accountApi = new AccountApi();
        }
        accountApi.uploadGardenPhoto(filePath).subscribe(new Subscriber<ImageResult>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the error is handed to the global exception handler, and the
                // uploadImage call gets an error reply.
                hideLoading();
                EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, e);
                mResult.success(FlutterChannel.createErrorJson());
            }

            @Override
            public void onNext(ImageResult imageResult) {
                LogUtil.e("onNext url:{} {}", imageResult);
                // A null ImageResult sends no reply.
                if (imageResult != null){
                    // The URL goes through the String overload, so an empty URL yields a success
                    // reply with no "result" key.
                    mResult.success(FlutterChannel.createSuccessJson(imageResult.getUrl()));
                }
            }
        });
    }


    public void showLoading() {
        // Dismisses any earlier dialog first, so replacing mWaitingDialog never leaves an
        // untracked dialog on screen.
        hideLoading();
        mWaitingDialog = new TipDialog.Builder(this)
                .setIconType(1) //设置提示框的样式
                .create();
        // setCancelable(true) lets the user dismiss the dialog with back, without waiting for the
        // upload.
        mWaitingDialog.setCancelable(true);
        if (!mWaitingDialog.isShowing()) {
            mWaitingDialog.show();
        }
    }

    public void hideLoading() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }

        // Reset whether or not the dialog was showing, so showLoading always builds a fresh one.
        mWaitingDialog = null;
    }

    @Override
    public void onPermissionAllowWithCamera() {
        super.onPermissionAllowWithCamera();
        // Resumes the camera capture that was waiting on the permission request made from the
        // uploadImage sheet.
        takePicFromCamera();
    }
}
