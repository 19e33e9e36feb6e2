/*
 * Hosts a Flutter view inside a native fragment and connects it to the app over two method
 * channels. createView builds the view once, and onViewCreated then installs the channel handlers.
 * The main channel answers Flutter requests for navigation, config, analytics, request signing, ad
 * data, account data and image upload or download. The tab-bar channel passes the initial-route
 * flag from Flutter on to the bottom bar through EventBus. In the other direction, the fragment
 * calls into Flutter for back presses, tab visibility changes and push links. Image upload is
 * asynchronous: the pending reply waits in mResult until the upload subscriber answers it.
 */
package com.ixvirio.app.presentation.home.view.flutter;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.api.http.AdApi;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.event.BottomEvent;
import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.event.GardenEvent;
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
import com.ixvirio.app.common.view.fragment.BaseFragment;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;
import io.flutter.view.FlutterView;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionUtils;

import rx.Subscriber;

/**
 * Registered with EventBus from onCreate to onDestroy, so other parts of the app can reach
 * openGardenPush through the GardenEvent interface.
 */
public class GardenFlutterFragment extends BaseFragment implements GardenEvent {
    public static final String TAG = "GardenFlutterFragment";
    /**
     * The root layout is inflated once and returned again whenever the view is recreated, so the
     * same FlutterView stays attached.
     */
    private View mRootView;
    private FlutterView mFlutterView;
    /**
     * The main channel stays null until onViewCreated. Every outgoing call checks for null, so
     * nothing is sent to Flutter before the channel exists.
     */
    private MethodChannel mChannel;
    private FrameLayout mFlutterLayout;
    private AccountApi accountApi;
    /**
     * Holds the pending reply of the latest uploadImage request until the upload subscriber
     * answers it. A newer uploadImage call overwrites it.
     */
    private MethodChannel.Result mResult;
    /**
     * Created on first gallery pick and reused for later picks.
     */
    private FileExplorerHelper fileExplorerHelper;
    /**
     * Created on first camera capture and reused for later captures.
     */
    private CameraHelper mCameraHelper;
    /**
     * The loading dialog currently tracked. showLoading replaces it and hideLoading sets it back
     * to null.
     */
    private TipDialog mWaitingDialog;

    public GardenFlutterFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so push events reach the fragment for its whole
        // lifetime, including while it is hidden.
        EventBus.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //需要监听返回键
        getView().setFocusableInTouchMode(true);
        // The view must hold focus to receive key events for the listener below.
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Back is consumed (true is returned) even when the channel is null, so the
                    // host activity never handles it. Flutter decides through navigatorPop whether
                    // to pop one of its own routes.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mChannel != null) {
                            FlutterChannel.invokeMethod(mChannel, "navigatorPop", "");
                        }
                        return true;
                    }
                }
                // Other keys, and key-up events, fall through to normal handling.
                return false;
            }
        });
        // Runs after onViewCreated, so mChannel already exists. Each resume tells Flutter the
        // garden tab is shown.
        flutterTab(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
        // The FlutterView is destroyed only together with the fragment, not with its view, which
        // matches how createView keeps it.
        if (mFlutterView != null) {
            mFlutterView.destroy();
        }
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // The root view is inflated once and kept across view recreation, together with the
        // FlutterView it holds.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_garden, viewGroup, false);
            // The FlutterView uses the fragment's context and is placed in flutter_layout, filling
            // it in both directions.
            mFlutterView = new FlutterView(getContext());
            bindView();
            initFlutterView();
        }
        return mRootView;
    }

    private void bindView() {
        mFlutterLayout = (FrameLayout) mRootView.findViewById(R.id.flutter_layout);
    }

    private void initFlutterView() {
        mFlutterLayout.addView(mFlutterView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both channels are bound to mFlutterView, which createView has already built. The main
        // channel must exist before onResume and onHiddenChanged try to use it.
        initMethodPlugin();
        bottomMethod();
    }

    private void initMethodPlugin() {
        // Each handler below expects call.arguments to be a JSON string and parses it with
        // JSONObject.
        mChannel = new MethodChannel(mFlutterView, "com.ixvirio.app/xeaMethod", StandardMethodCodec.INSTANCE);
        mChannel.setMethodCallHandler((call, result) -> {
            LogUtil.e("flutter channer:{}  args: {}", call.method, call.arguments.toString());
            switch (call.method) {
                case "routerWeb":
                    try {
                        // The url is read with opt, so a missing key yields null, which is handed
                        // to the web view router. Parse or routing exceptions are only logged.
                        JSONObject jsonObject = new JSONObject(call.arguments.toString());
                        String url = (String) jsonObject.opt("url");
                        Router.Common.createWebViewStation().setUrl(url).start(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The success reply is sent whether or not the page was opened.
                    result.success(FlutterChannel.createSuccessJson());
                    break;
                case "routerNative":

                    result.success(FlutterChannel.createSuccessJson());
                    break;
                case "openPay":
                    break;
                case "routerBrowser":

                    Intent intent = new Intent();
                    // ACTION_VIEW with NEW_TASK hands the URL to whichever external app handles
                    // it, in a new task.
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        JSONObject jsonObject = new JSONObject(call.arguments.toString());
                        String url = (String) jsonObject.opt("url");
                        intent.setData(Uri.parse(url));
                        Objects.requireNonNull(getActivity()).startActivity(intent);
                        result.success(FlutterChannel.createSuccessJson());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "closeFlutter":
                    break;
                case "routerFlutter":

                    result.success(FlutterChannel.createSuccessJson());
                    break;
                case "getConfig": {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        LogUtil.e("主题id{}", SPTools.getUserSP().getLong("theme_id"));
                        // The stored theme id is sent minus 5; for example, a stored 7 is sent as
                        // 2.
                        jsonObject.put("theme", SPTools.getUserSP().getLong("theme_id") - 5);
                        // Environment 1 maps to "dev"; any other value maps to "production".
                        if (AppTools.getEnvironment() == 1) {
                            jsonObject.put("env", "dev");
                        } else {
                            jsonObject.put("env", "production");
                        }
                        result.success(FlutterChannel.createSuccessJson(jsonObject));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case "updateRedPoint":
                    // Expects {"lottery":{"show":bool,"count_down":int},"track":{"show":bool}}. A
                    // missing key throws JSONException, which is logged, and nothing is updated.
                    String s = call.arguments.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject lottery = jsonObject.getJSONObject("lottery");
                        JSONObject track = jsonObject.getJSONObject("track");

                        boolean lotteryShow = lottery.getBoolean("show");
                        int countDown = lottery.getInt("count_down");

                        boolean trackShow = track.getBoolean("show");

                        // The two flags are OR-ed into one, so lottery false and track true still
                        // shows the point. Only the lottery countdown is passed on.
                        updateRedPoint(lotteryShow || trackShow, countDown);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case "uMengEvent":
                    s = call.arguments.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Both name and detail must be present, since getString throws otherwise.
                        // An empty detail records the event alone; a non-empty one is sent as the
                        // event's label.
                        String id = jsonObject.getString("name");
                        String detail = jsonObject.getString("detail");
                        if (StringUtils.isEmpty(detail)) {
                            MobclickAgent.onEvent(Utils.getApp(), id);
                        } else {
                            MobclickAgent.onEvent(Utils.getApp(), id, detail);
                        }
                        LogUtil.e("umeng 上报成功事件：{} 参数：{}", id, detail);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case "changeModel": {
                    String type = call.arguments.toString();
                    // An empty argument string is answered with an error JSON and leaves the
                    // handler.
                    if (StringUtils.isEmpty(type)) {
                        result.success(FlutterChannel.createErrorJson());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(type);
                        String value = jsonObject.optString("type");
                        if (!StringUtils.isEmpty(value)) {
                            // Only the value "hide" has an effect: it dismisses the loading dialog
                            // that a camera capture shows. Any other value is ignored.
                            if (value.equals("hide")) {
                                hideLoading();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case "signature":
                    try {
                        String value = call.arguments.toString();
                        // Empty input gets an error reply. Invalid JSON, or a failure in any later
                        // step, is also answered with an error JSON by the catch below.
                        if (StringUtils.isEmpty(value)) {
                            result.success(FlutterChannel.createErrorJson());
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(value);
                        // The JSON runs through the HTTP executor's processJson. The returned
                        // object is serialized, URL-encoded and then Base64-encoded, and that
                        // string is the reply payload.
                        JSONObject signJson = AppTools.getNetExecutors().getHttpExecutor().processJson(jsonObject);
                        LogUtil.d("sign : {}", signJson);
                        LogUtil.json(signJson);
                        String signString = EncodeUtils.urlEncode(signJson.toString());
                        LogUtil.d("urlEncode result = {}", signString);
                        String protectString = Base64Utils.encodeString(signString);
                        result.success(FlutterChannel.createSuccessJson(protectString));
                    } catch (Exception e) {
                        result.success(FlutterChannel.createErrorJson());
                    }
                    break;
                case "getAdParams":

                    try {
                        AdApi adApi = new AdApi();
                        AdRequestEntity adRequestEntity = adApi.createAdRequestEntity();
                        // The entity makes a Gson round trip and is then turned into a JSONObject,
                        // so Flutter receives its fields under their Gson names.
                        String json = AppTools.getGson().toJson(adRequestEntity);
                        AdRequestEntity entity = AppTools.getGson().fromJson(json, AdRequestEntity.class);
                        result.success(FlutterChannel.createSuccessJson(new JSONObject(AppTools.getGson().toJson(entity))));
                    } catch (Exception e) {
                        result.success(FlutterChannel.createErrorJson());
                    }


                    break;
                case "getAccount":
                    if (AccountManager.isLogin()) {
                        Account account = AccountManager.getAccount();
                        // The Gson round trip creates a separate Account. Blanking its sig secret
                        // and access token therefore leaves the logged-in account untouched, while
                        // those two fields go to Flutter as empty strings.
                        String json = AppTools.getGson().toJson(account);
                        Account account1 = AppTools.getGson().fromJson(json, Account.class);
                        account1.setSigSecret("");
                        account1.setAccessToken("");
                        try {
                            result.success(FlutterChannel.createSuccessJson(new JSONObject(AppTools.getGson().toJson(account1))));
                        } catch (Exception e) {
                            result.success(FlutterChannel.createErrorJson());
                        }
                    } else {
                        // With no logged-in user, the reply is an error JSON.
                        result.success(FlutterChannel.createErrorJson());
                    }
                    break;
                case "uploadImage": {
                    // Kept so uploadCouplePhoto can answer once the upload finishes. The sheet
                    // offers a camera capture or a gallery pick.
                    mResult = result;
                    BottomSheet.BottomActionSheetBuilder builder = new BottomSheet.BottomActionSheetBuilder(getActivity());
                    builder.addAction(R.string.take_photo, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        // Without camera permission, a permission request is made first.
                        // onPermissionAllowWithCamera resumes the capture once access is granted.
                        if (PermissionUtils.hasSelfPermissions(getActivity(), Manifest.permission.CAMERA)) {
                            takePicFromCamera();
                        } else {
                            requestPermissionCamera();
                        }
                    }).addAction(R.string.pick_from_photo, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        takePicFromPhoto();
                    })
                            .build()
                            .show();
                }
                break;
                case "downloadImage": {
                    BottomSheet.BottomActionSheetBuilder builder = new BottomSheet.BottomActionSheetBuilder(getActivity());
                    builder.addAction("保存到手机", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        try {
                            // The arguments are parsed only when the user taps the save action,
                            // inside the lambda that captures call.
                            JSONObject jsonObject = new JSONObject(call.arguments.toString());
                            String url = (String) jsonObject.opt("url");

                            ImageTools.downloadImage(getActivity(), url, true, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }).build().show();
                }
                break;

                case "queryImgAds":
                    String jsonArgus = call.arguments.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(jsonArgus);
                        // The unitid string is later converted to an Integer position id for the
                        // ad query.
                        String positionId = jsonObject.getString("unitid");
                        LogUtil.d("加载广告位Id={}", positionId);

                        // The SDK is initialised before every query. The query then runs on a
                        // manager obtained from the factory, using the device id.
                        TuiAAdManagerFactory.createTuiAAdManagerApiImpl().initTuiASdk(Utils.getApp());
                        TuiAAdManagerFactory
                                .createTuiAAdManagerApiImpl()
                                .queryImgAds(getActivity(), Integer.valueOf(positionId), AppTools.getDeviceId(), new TuiAAdListener() {
                                    @Override
                                    public void loadAdSuccess(String s) {
                                        try {
                                            LogUtil.d("加载广告地址={}", s);
                                            // Only the imageUrl field of the SDK's JSON is
                                            // forwarded, wrapped as {"imageUrl": url}. The reply
                                            // is sent from this listener callback, not from the
                                            // handler itself.
                                            JSONObject imgJson = new JSONObject(s);
                                            String url = imgJson.getString("imageUrl");
                                            JSONObject resultJson = new JSONObject();
                                            resultJson.put("imageUrl", url);
                                            result.success(FlutterChannel.createSuccessJson(resultJson));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void loadAdFailed() {
                                        LogUtil.d("加载广告失败");
                                    }

                                    @Override
                                    public void onAdActivityClose(String adType) {

                                    }
                                });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case "clickImgAds":
                    // Acts on the manager from the factory and replies with success straight away.
                    TuiAAdManagerFactory.createTuiAAdManagerApiImpl().clickImgAds();
                    result.success(FlutterChannel.createSuccessJson());
                    break;

                case "showImgAds":
                    TuiAAdManagerFactory.createTuiAAdManagerApiImpl().showImgAds();
                    result.success(FlutterChannel.createSuccessJson());
                    break;

                default:
                    // Any unknown method name tells Flutter the method is not implemented.
                    result.notImplemented();
                    break;
            }
        });
    }


    private void updateRedPoint(boolean show, int countDown) {
    }


    private void bottomMethod() {
        // Handles only isInitialRoute. It reads the boolean "value" and posts it on the main
        // thread to BottomEvent.onShowBottom.
        MethodChannel channel = new MethodChannel(mFlutterView, "com.ixvirio.app/tabbarMethod", StandardMethodCodec.INSTANCE);
        channel.setMethodCallHandler((call, result) -> {
            LogUtil.e("渠道信息{}", call.method);
            LogUtil.e("渠道参数{}", call.arguments);

            if ("isInitialRoute".equals(call.method)) {
                try {
                    JSONObject jsonObject = new JSONObject(call.arguments.toString());
                    EventBus.postMain(BottomEvent.class).onShowBottom(jsonObject.getBoolean("value"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // hidden true sends "hide" to Flutter; false sends "show".
        flutterTab(hidden);
    }

    /**
     * Sends {"action":"hide"} or {"action":"show"} as gardenTab. Before the channel exists this
     * does nothing.
     */
    private void flutterTab(boolean value) {
        if (mChannel != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", value ? "hide" : "show");
                FlutterChannel.invokeMethod(mChannel, "gardenTab", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards the push type to Flutter as {"action": type} on gardenLink. If the channel has not
     * been created yet, the push is dropped.
     */
    @Override
    public void openGardenPush(int type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", type);
            if (mChannel != null) {
                FlutterChannel.invokeMethod(mChannel, "gardenLink", jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void takePicFromPhoto() {
        if (fileExplorerHelper == null) {
            fileExplorerHelper = new FileExplorerHelper();
        }
        // Only the first returned path is used, after FileTools.toPath converts it. A null or
        // empty result does nothing.
        fileExplorerHelper.start((BaseCompatActivity) getActivity(), 1, (paths) -> {
            if (paths != null && !paths.isEmpty()) {
                FileExplorerHelper.ExploreFile file = paths.get(0);
                String filePath = file.getPath();
                LogUtil.d("FileExplorerHelper {} ", filePath);
                uploadCouplePhoto(FileTools.toPath(filePath));
            }
        });
    }

    /**
     * 使用相机拍照
     */
    private void takePicFromCamera() {
        if (mCameraHelper == null) {
            mCameraHelper = new CameraHelper();
        }
        // An empty path does nothing. Otherwise the loading dialog is shown and the upload starts;
        // the dialog stays up until hideLoading runs, for example when Flutter sends changeModel
        // with type "hide".
        mCameraHelper.start((BaseCompatActivity) getActivity(), (path) -> {
            if (!StringUtils.isEmpty(path)) {
                showLoading();
                uploadCouplePhoto(path);
                JSONArray imgs = new JSONArray().put(FileTools.toUri(path));
            }
        });
    }

    /**
     * 上传图片
     */
    public void uploadCouplePhoto(String path) {
        // Created on first upload and reused for later ones.
        if (accountApi == null) {
            accountApi = new AccountApi();
        }
        accountApi.uploadGardenPhoto(path)
                .subscribe(new Subscriber<ImageResult>() {
                               @Override
                               public void onStart() {
                                   super.onStart();

                               }

                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(Throwable e) {
                                   // On failure, the blocking loader is hidden and the error is
                                   // posted on the main thread as an HTTP exception to
                                   // ExceptionEvent.
                                   hideBlockLoading();
                                   EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, e);
                               }

                               @Override
                               public void onNext(ImageResult imageResult) {
                                   LogUtil.e("onNext url:{}", imageResult);
                                   // A non-null result answers the stored mResult with the image
                                   // URL as the payload.
                                   if (imageResult != null) {
                                       mResult.success(FlutterChannel.createSuccessJson(imageResult.getUrl()));
                                   }
                               }
                           }
                );
    }
    public void showLoading() {
        // Any earlier dialog is dismissed first, so at most one is tracked. Nothing is shown while
        // the fragment is being removed.
        hideLoading();
        if (isRemoving()) {
            return;
        }

        mWaitingDialog = new TipDialog.Builder(GardenFlutterFragment.this.getActivity())
                .setIconType(1)
                .create();
        // Cancelable, so the user can dismiss the dialog with back.
        mWaitingDialog.setCancelable(true);
        if (!mWaitingDialog.isShowing() && !isRemoving()) {
            mWaitingDialog.show();
        }
    }

    public void hideLoading() {
        // The dialog is dismissed only if it is showing and the fragment is not being removed, but
        // the reference is always cleared.
        if (!isRemoving() && mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
        mWaitingDialog = null;
    }



    @Override
    public void onPermissionAllowWithCamera() {
        // Runs once camera permission is granted, and restarts the capture that was waiting on it.
        super.onPermissionAllowWithCamera();
        LogUtil.e("allow take photo permission");
        takePicFromCamera();
    }

}
