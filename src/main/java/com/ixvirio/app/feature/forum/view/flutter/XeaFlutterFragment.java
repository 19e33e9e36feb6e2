/*
 * Hosts a Flutter page inside an Android Fragment by passing its lifecycle, permission, intent and
 * memory callbacks to a FlutterActivityAndFragmentDelegate. The delegate is created in onAttach
 * and released in onDetach, so each forwarding method depends on onAttach having run first. The
 * engine comes from FlutterBoost, and the page's url and params are read back from the Bundle that
 * NewEngineFragmentBuilder fills. The fragment registers itself on EventBus between onViewCreated
 * and onDestroyView. It answers Flutter method calls for request signing, image upload and
 * download, analytics events and ads, replying through each call's MethodChannel.Result. A camera
 * upload keeps its Result in mResult across the runtime permission request.
 */
package com.ixvirio.app.feature.forum.view.flutter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.XFlutterView;
import com.idlefish.flutterboost.XPlatformPlugin;
import com.idlefish.flutterboost.containers.FlutterActivityAndFragmentDelegate;
import com.lechuan.midunovel.nativead.Ad;
import com.lechuan.midunovel.nativead.AdCallBack;
import com.dorrotro.common.api.http.AdApi;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.event.GardenEvent;
import com.dorrotro.common.flutter.FlutterChannel;
import com.dorrotro.common.flutter.FlutterEnaiGardenEvent;
import com.dorrotro.common.manager.AdConfigManager;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.CameraHelper;
import com.dorrotro.common.tools.FileExplorerHelper;
import com.dorrotro.common.tools.FileTools;
import com.dorrotro.common.tools.ImageTools;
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
import com.ixvirio.app.feature.forum.R;
import com.ixvirio.app.feature.forum.repository.FlutterApi;

import io.flutter.embedding.android.FlutterEngineConfigurator;
import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.android.SplashScreen;
import io.flutter.embedding.android.SplashScreenProvider;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterShellArgs;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionUtils;

import rx.Subscriber;

/**
 * Fragment which displays a Flutter UI that takes up all available Fragment space.
 *
 */

public class XeaFlutterFragment extends Fragment implements FlutterActivityAndFragmentDelegate.Host, FlutterEnaiGardenEvent, GardenEvent {

    public static final String TAG = "XeaFlutterFragment";
    /**
     * Bundle keys; createArgs writes the render mode, transparency mode, initialization args, url,
     * params and destroy flag, and the getters below read them back.
     */
    protected static final String ARG_SHOULD_ATTACH_ENGINE_TO_ACTIVITY = "should_attach_engine_to_activity";
    protected static final String ARG_INITIAL_ROUTE = "initial_route";

    protected static final String ARG_DART_ENTRYPOINT = "dart_entrypoint";

    protected static final String ARG_APP_BUNDLE_PATH = "app_bundle_path";

    protected static final String ARG_CACHED_ENGINE_ID = "cached_engine_id";

    /**
     * Argument key telling whether the {@link FlutterEngine} is destroyed together with this
     * {@code XeaFlutterFragment}.
     */
    protected static final String ARG_DESTROY_ENGINE_WITH_FRAGMENT = "destroy_engine_with_fragment";

    /**
     * Argument key of the arguments supplied to Flutter to control its behavior.
     */
    protected static final String ARG_FLUTTER_INITIALIZATION_ARGS = "initialization_args";

    /**
     * Argument key of the render mode for the {@link FlutterView} used within this {@code XeaFlutterFragment}.
     */
    protected static final String ARG_FLUTTERVIEW_RENDER_MODE = "flutterview_render_mode";

    /**
     * Argument key of the transparency mode for the {@link FlutterView} used within this {@code XeaFlutterFragment}.
     */
    protected static final String ARG_FLUTTERVIEW_TRANSPARENCY_MODE = "flutterview_transparency_mode";

    /**
     * Set in onAttach and cleared in onDetach; the forwarding methods below dereference it, so
     * they only work between those two callbacks.
     */
    private FlutterActivityAndFragmentDelegate delegate;


    /**
     * Keys for the route url and its parameter map; createArgs stores both, and getContainerUrl
     * and getContainerUrlParams read them back.
     */
    protected static final String EXTRA_PARAMS = "params";
    protected static final String EXTRA_URL = "url";
    /**
     * Creates a {@link NewEngineFragmentBuilder} to build a {@code XeaFlutterFragment}.
     */
    @NonNull
    public static NewEngineFragmentBuilder withNewEngine() {
        return new NewEngineFragmentBuilder();
    }

    /**
     * Creates a {@link XeaFlutterFragment} with the default configuration.
     */
    @NonNull
    public static XeaFlutterFragment createDefault() {
        // Uses every builder default: surface rendering, transparent mode, an empty url and an
        // empty params map.
        return new XeaFlutterFragment.NewEngineFragmentBuilder().build();
    }

    /**
     * A {@link Fragment} subclass that renders Flutter content.
     */
    public XeaFlutterFragment() {
        // Starts with an empty Bundle so getArguments() is non-null even without the builder;
        // build() replaces it with the full argument set.
        setArguments(new Bundle());

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A new delegate is made on each attach, because onDetach releases the previous one and
        // drops the reference.
        delegate = new FlutterActivityAndFragmentDelegate(this);
        delegate.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        LogUtil.d("flutter fragment onCreateView");
        return delegate.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Receives EventBus events only while the view exists; onDestroyView unregisters it.
        EventBus.register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d("flutter fragment onStart {}",isHidden());
        // A fragment that starts hidden leaves the delegate unstarted and unresumed;
        // onHiddenChanged(false) resumes it once it is shown.
        if (!isHidden()) {
        delegate.onStart();}
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("flutter fragment onResume {}",isHidden());
        // Asks Flutter to refetch garden data on every resume, even while hidden.
        FlutterChannel.invokeMethod("gardenDataFetch", null);
        // onHiddenChanged(false) resumes the delegate and sets isSkipHidden, and a visible onPause
        // clears the flag. Example: show, then resume without a pause in between, and this skips a
        // second delegate.onResume.
        if (!isHidden() && !isSkipHidden){
            delegate.onResume();
        }
    }

    @ActivityCallThrough
    public void onPostResume() {
        // Not a Fragment lifecycle callback, so it runs only when the host calls it directly.
        delegate.onPostResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("flutter fragment onPause {}",isHidden());
        // A hidden fragment's delegate was either paused by onHiddenChanged(true) or never
        // resumed, so only a visible fragment pauses it here.
        if (!isHidden()) {
            delegate.onPause();
            isSkipHidden = false;
        }

    }

    // Whether the next onResume should skip resuming the delegate
    private boolean isSkipHidden;

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d("flutter fragment onStop {}",isHidden());
        // Records the visibility at stop time. onPause also clears the skip flag when it pauses
        // the delegate.
        isSkipHidden= isHidden();
        // Stops the delegate only while visible, which mirrors the guard in onStart.
        if (!isHidden()) {
            delegate.onStop();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Holds the splash ad from loadSplashTuiAAd, so it stays null unless a click with platform
        // 207 arrived.
        if (mAd != null) {
            mAd.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tears down the delegate's view before unregistering from EventBus; onDetach releases the
        // delegate itself later.
        delegate.onDestroyView();
        EventBus.unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        delegate.onDetach();
        // release follows onDetach, and the field is cleared so the next onAttach builds a fresh
        // delegate.
        delegate.release();
        delegate = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Any visibility change also asks Flutter to refetch garden data.
        FlutterChannel.invokeMethod("gardenDataFetch", null);
        LogUtil.d("flutter fragment onHiddenChanged {}",hidden);
        // onPause and onResume skip the delegate while hidden, so hiding and showing pause and
        // resume it here instead. After resuming, isSkipHidden is set so the next onResume does
        // not resume it again.
        if (hidden){
            delegate.onPause();
        }else {
            delegate.onResume();
            isSkipHidden=true;
        }
    }

    @Override
    @ActivityCallThrough
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The delegate receives every permission result first; the camera handling below looks
        // only at the first entry of each array and ignores the request code.
        delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the single CAMERA request made from flutterGardenUploadImage with request code
        // 0.
        if (permissions.length > 0 && grantResults.length > 0
                && permissions[0].equals(Manifest.permission.CAMERA)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Uses the Result that was stored before the permission was requested. If
                // permission is denied, a toast is shown and that Result gets an error reply.
                takePicFromCamera(mResult);
            } else {
                Toast.makeText(getActivity(), "授权失败", Toast.LENGTH_SHORT).show();
                if (mResult != null) {
                    mResult.success(FlutterChannel.createErrorJson());
                    // Cleared after the error reply so the same Result is not answered twice.
                    mResult = null;
                }
            }
        }
    }

    @ActivityCallThrough
    public void onNewIntent(@NonNull Intent intent) {
        delegate.onNewIntent(intent);
    }

    @ActivityCallThrough
    public void onBackPressed() {
        delegate.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        delegate.onActivityResult(requestCode, resultCode, data);
    }

    @ActivityCallThrough
    public void onUserLeaveHint() {
        delegate.onUserLeaveHint();
    }

    @ActivityCallThrough
    public void onTrimMemory(int level) {
        delegate.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // super runs first, then the delegate gets the low-memory signal.
        delegate.onLowMemory();
    }

    @Override
    public void openGardenPush(int action) {
        // Refetches garden data, then sends the action to Flutter's gardenLink method. For
        // example, action 3 becomes {"action":3}. A failure while building the JSON is only
        // logged.
        FlutterChannel.invokeMethod("gardenDataFetch", null);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", action);
            FlutterChannel.invokeMethod("gardenLink", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    private Context getContextCompat() {
        // getContext() on API 23 and above, getActivity() below that.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? getContext() : getActivity();
    }

    @NonNull
    @Override
    public FlutterShellArgs getFlutterShellArgs() {
        String[] initializationArgs = getArguments().getStringArray(ARG_FLUTTER_INITIALIZATION_ARGS);
        // Missing initialization args give an empty FlutterShellArgs rather than null.
        return new FlutterShellArgs(initializationArgs != null ? initializationArgs : new String[]{});
    }

    @NonNull
    @Override
    public FlutterView.RenderMode getRenderMode() {
        // Falls back to surface when no mode is stored; a stored name that is not a RenderMode
        // constant makes valueOf throw IllegalArgumentException.
        String renderModeName = getArguments().getString(ARG_FLUTTERVIEW_RENDER_MODE, FlutterView.RenderMode.surface.name());
        return FlutterView.RenderMode.valueOf(renderModeName);
    }

    @NonNull
    @Override
    public FlutterView.TransparencyMode getTransparencyMode() {
        // Falls back to transparent when nothing is stored; valueOf throws
        // IllegalArgumentException for an unknown name.
        String renderModeName = getArguments().getString(ARG_FLUTTERVIEW_TRANSPARENCY_MODE, FlutterView.TransparencyMode.transparent.name());
        return FlutterView.TransparencyMode.valueOf(renderModeName);
    }


    @Override
    @Nullable
    public SplashScreen provideSplashScreen() {
        FragmentActivity activity = getActivity();
        // Only an Activity that implements SplashScreenProvider supplies a splash screen;
        // otherwise null is returned.
        if (activity instanceof SplashScreenProvider) {
            SplashScreenProvider splashScreenProvider = (SplashScreenProvider) activity;
            return splashScreenProvider.provideSplashScreen();
        }

        return null;
    }

    @Nullable
    @Override
    public FlutterEngine provideFlutterEngine(@NonNull Context context) {
        // Every instance takes the engine from FlutterBoost and ignores the context argument.
        return FlutterBoost.instance().engineProvider();
    }

    @Nullable
    public FlutterEngine getFlutterEngine() {
        // Reads through the delegate, so it must be called between onAttach and onDetach.
        return delegate.getFlutterEngine();
    }

    @Nullable
    @Override
    public XPlatformPlugin providePlatformPlugin(@NonNull FlutterEngine flutterEngine) {
        // Always null, so no platform plugin is supplied from here.
        return null;
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        FragmentActivity activity = getActivity();
        // Lets the host Activity configure the engine when it implements
        // FlutterEngineConfigurator; any other host leaves the engine as it is.
        if (activity instanceof FlutterEngineConfigurator) {
            FlutterEngineConfigurator appConfiguringEngine = (FlutterEngineConfigurator) activity;
            appConfiguringEngine.configureFlutterEngine(flutterEngine);
        }
    }

    @Override
    public void cleanUpFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        // No-op.
    }

    @Override
    public String getContainerUrl() {
        // getString returns null when no url was stored, as in the default Bundle from the
        // constructor.
        return getArguments().getString(EXTRA_URL);
    }

    @Override
    public Map<String, Object> getContainerUrlParams() {
        // Relies on arguments built by NewEngineFragmentBuilder, whose createArgs always stores a
        // SerializableMap under EXTRA_PARAMS.
        XeaFlutterActivity.SerializableMap myMap = (XeaFlutterActivity.SerializableMap) getArguments().getSerializable(EXTRA_PARAMS);
        return myMap.getMap();
    }

    @Override
    public boolean shouldAttachEngineToActivity() {
        // Always true, whatever the arguments hold.
        return true;
    }

    /**
     * Returns the {@link FlutterView} used by this {@code XeaFlutterFragment}.
     */
    protected XFlutterView getFlutterView() {
        return delegate.getFlutterView();
    }

    /**
     * Signs the parameters sent by the Flutter app and returns them url-encoded and Base64-encoded.
     */
    @Override
    public void flutterGardenSign(MethodCall methodCall, MethodChannel.Result result) {
        try {
            // A null arguments object throws here and is caught below. In that case, and on any
            // other exception, Flutter gets an error reply.
            String arguments = methodCall.arguments.toString();
            // An empty argument string gets a success reply carrying an empty string and is not
            // signed.
            if (StringUtils.isEmpty(arguments)) {
                result.success(FlutterChannel.createSuccessJson(""));
            } else {
                JSONObject object = new JSONObject(arguments);
                // The app's HTTP executor signs the JSON. The result is url-encoded and then
                // Base64-encoded, so reading it back means Base64-decoding first and url-decoding
                // second.
                JSONObject sign = AppTools.getNetExecutors().getHttpExecutor().processJson(object);
                LogUtil.d("sign : {}", sign);
                LogUtil.json(sign);
                String urlEncode = EncodeUtils.urlEncode(sign.toString());
                LogUtil.d("urlEncode result = {}", urlEncode);
                result.success(FlutterChannel.createSuccessJson(Base64Utils.encodeString(urlEncode)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.success(FlutterChannel.createErrorJson());
        }
    }

    /**
     * Executes every time a Flutter app needs to upload an image.
     */
    @Override
    public void flutterGardenUploadImage(MethodCall methodCall, MethodChannel.Result result) {
        // Offers camera or gallery in a bottom sheet; both choices end in uploadCouplePhoto with
        // this call's result.
        BottomSheet.BottomActionSheetBuilder builder = new BottomSheet.BottomActionSheetBuilder(getContext());
        builder.addAction(R.string.take_photo, (dialog, which) -> {
            dialog.dismiss();
            // If camera permission is already held, the camera opens at once. Otherwise result
            // waits in mResult, and onRequestPermissionsResult continues with it after request
            // code 0 returns.
            if (PermissionUtils.hasSelfPermissions(getContext(), Manifest.permission.CAMERA)) {
                takePicFromCamera(result);
            } else {
                mResult = result;
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA},
                        0);
            }
        }).addAction(R.string.pick_from_photo, (dialog, which) -> {
            dialog.dismiss();
            // The gallery branch requests no runtime permission and passes result directly.
            takePicFromPhoto(result);
        }).build().show();
    }
    /**
     * Executes every time a Flutter app needs to download an image.
     */
    @Override
    public void flutterGardenDownloadImage(MethodCall methodCall, MethodChannel.Result result) {
        BottomSheet.BottomActionSheetBuilder builder = new BottomSheet.BottomActionSheetBuilder(getContext());
        builder.addAction("保存到手机", (dialog, which) -> {
            dialog.dismiss();
            try {
                // Reads only the url field, using opt, which yields null when the field is absent;
                // invalid JSON is logged and nothing is downloaded.
                JSONObject jsonObject = new JSONObject(methodCall.arguments.toString());
                String url = (String) jsonObject.opt("url");
                ImageTools.downloadImage(getActivity(),url,true,null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).build().show();
    }

    /**
     * Umeng统计
     */
    @Override
    public void flutterGardenUmeng(MethodCall methodCall, MethodChannel.Result result) {
        // Expects JSON with name and detail. getString throws JSONException when either key is
        // missing, and then no event is recorded.
        String arguments = methodCall.arguments.toString();
        try {
            JSONObject jsonObject = new JSONObject(arguments);
            String name = jsonObject.getString("name");
            String detail = jsonObject.getString("detail");
            // An empty detail records the event by name alone; otherwise detail goes to
            // MobclickAgent as the extra string argument.
            if (StringUtils.isEmpty(detail)) {
                MobclickAgent.onEvent(Utils.getApp(), name);
            } else {
                MobclickAgent.onEvent(Utils.getApp(), name, detail);
            }
            LogUtil.e("umeng 上报成功事件：{} 参数：{}", name, detail);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 请求推啊广告
     */
    @Override
    public void flutterGardenQueryAd(MethodCall methodCall, MethodChannel.Result result) {
        // unitid is parsed with Integer.valueOf, so "123" works. A non-numeric value throws
        // NumberFormatException, which is not a JSONException and leaves this method.
        String arguments = methodCall.arguments.toString();
        try {
            JSONObject jsonObject = new JSONObject(arguments);
            String adId = jsonObject.getString("unitid");
            LogUtil.d("加载广告位Id={}", adId);
            // initTuiASdk runs before every query, on the object the factory returns.
            TuiAAdManagerFactory.createTuiAAdManagerApiImpl().initTuiASdk(Utils.getApp());
            TuiAAdManagerFactory.createTuiAAdManagerApiImpl().queryImgAds(getContext(), Integer.valueOf(adId), AppTools.getDeviceId(), new TuiAAdListener() {
                @Override
                public void loadAdSuccess(String data) {
                    // The reply comes later from this listener. A failed load gets an error reply,
                    // while a success whose data has no imageUrl is only logged.
                    try {
                        LogUtil.d("加载广告地址={}", data);
                        String imgUrl = new JSONObject(data).getString("imageUrl");
                        JSONObject resultObject = new JSONObject();
                        resultObject.put("imageUrl",imgUrl);
                        // On success Flutter is answered with only the imageUrl field of the
                        // loaded ad.
                        result.success(FlutterChannel.createSuccessJson(resultObject));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void loadAdFailed() {
                    LogUtil.d("加载广告失败");
                    result.success(FlutterChannel.createErrorJson());
                }

                @Override
                public void onAdActivityClose(String data) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求推啊广告需要的参数
     */
    @Override
    public void flutterGardenGetAdParams(MethodCall methodCall, MethodChannel.Result result) {
        try {
            AdApi adApi = new AdApi();
            AdRequestEntity entity = adApi.createAdRequestEntity();
            // The entity is serialized with Gson, parsed back into a new AdRequestEntity and
            // serialized again; that string becomes the JSONObject sent in the success reply. Any
            // exception is only logged.
            String json = AppTools.getGson().toJson(entity);
            entity = AppTools.getGson().fromJson(json, AdRequestEntity.class);
            result.success(FlutterChannel.createSuccessJson(new JSONObject(AppTools.getGson().toJson(entity))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示推啊图片广告
     */
    @Override
    public void flutterGardenShowAd(MethodCall methodCall, MethodChannel.Result result) {
        // Replies success right after showImgAds returns and does not wait for the ad to appear.
        TuiAAdManagerFactory.createTuiAAdManagerApiImpl().showImgAds();
        result.success(FlutterChannel.createSuccessJson());
    }

    /**
     * 点击广告，按广告平台分别处理
     */
    @Override
    public void flutterGardenClickAd(MethodCall methodCall, MethodChannel.Result result) {
        // platform picks the action: AdApi.PLATFORM_TUIA_CODE clicks the image ad, 207 loads a
        // splash ad for adid, and any other value does nothing. All three get a success reply,
        // while a missing key throws before the reply.
        String arguments = methodCall.arguments.toString();
        try {
            JSONObject jsonObject = new JSONObject(arguments);
            int platform = jsonObject.getInt("platform");
            if (platform == AdApi.PLATFORM_TUIA_CODE) {
                TuiAAdManagerFactory.createTuiAAdManagerApiImpl().clickImgAds();
            }else if (platform==207){
                String adid = jsonObject.getString("adid");
                loadSplashTuiAAd(adid);
            }
            result.success(FlutterChannel.createSuccessJson());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Latest splash ad created by loadSplashTuiAAd; onDestroy destroys it.
     */
    private Ad mAd;
    private void loadSplashTuiAAd(String adId) {
        // Uses the configured app id, or the literal string TUIA_APP_ID when that is empty.
        mAd = new Ad(StringUtils.isEmpty(AdConfigManager.getInstance().getConfig().getSecret().getTuiaAppId()) ? "TUIA_APP_ID" : AdConfigManager.getInstance().getConfig().getSecret().getTuiaAppId()
                , adId, "", "");
        // Every callback body is empty, so load and display outcomes are not reported to Flutter.
        mAd.init(getActivity(), null, 2, new AdCallBack() {
            public void onReceiveAd() {
                // 当广告加载完成时，返回该方法
            }

            public void onFailedToReceiveAd() {
                // 当广告加载失败时，返回该方法
            }

            public void onPrizeShow() {
            }

            public void onPrizeClose() {
            }

            public void onActivityShow() {
                // 广告页面展示时，返回该方法
            }

            public void onActivityClose() {
                // 广告页面关闭时，返回该方法
            }

            public void onRewardShow() {
            }

            public void onRewardClose() {
            }
        });

        if (mAd != null) {
            mAd.loadAd(getActivity(), false);// Splash
        }
    }

    /**
     * Created on the first camera use and reused after that.
     */
    private CameraHelper mCameraHelper;


    /**
     * Created on the first gallery pick and reused after that.
     */
    private FileExplorerHelper fileExplorerHelper;

    private void takePicFromPhoto(MethodChannel.Result result) {
        if (fileExplorerHelper == null) {
            fileExplorerHelper = new FileExplorerHelper();
        }
        // Only the first returned file is converted with FileTools.toPath and uploaded. A null or
        // empty selection uploads nothing and sends no reply.
        fileExplorerHelper.start((BaseCompatActivity) getActivity(), 1, files -> {
            if (files != null && !files.isEmpty()) {
                String path = files.get(0).getPath();
                LogUtil.d("FileExplorerHelper {} ", path);
                String file = FileTools.toPath(path);
                uploadCouplePhoto(file, result);
            }
        });
    }

    private void takePicFromCamera(MethodChannel.Result result) {
        // Also stored in mResult, which then refers to the most recent camera request.
        mResult = result;
        if (mCameraHelper == null) {
            mCameraHelper = new CameraHelper();
        }
        mCameraHelper.start((BaseCompatActivity) getActivity(), path -> {
            // An empty path uploads nothing and shows no loading dialog.
            if (!StringUtils.isEmpty(path)) {
                // The dialog shown here is hidden by uploadCouplePhoto on both success and error.
                showLoading();
                uploadCouplePhoto(path, result);
                JSONArray jsonArray = new JSONArray().put(FileTools.toUri(path));
            }

        });
    }

    private FlutterApi mFlutterApi;

    /**
     * Uploads through a lazily created FlutterApi and answers Flutter with the returned url as
     * success JSON. On error the throwable goes to ExceptionEvent via EventBus.postMain and no
     * reply is sent. hideLoading runs on both paths, which does nothing for gallery uploads
     * because they never showed the dialog.
     */
    public void uploadCouplePhoto(String file, MethodChannel.Result result) {
        if (mFlutterApi == null) {
            mFlutterApi = new FlutterApi();
        }
        mFlutterApi.uploadGardenPhoto(file).subscribe(new Subscriber<ImageResult>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, e);
                hideLoading();
            }

            @Override
            public void onNext(ImageResult imageResult) {
                LogUtil.e("onNext url:{}", imageResult.getUrl());
                if (imageResult != null) {
                    result.success(FlutterChannel.createSuccessJson(imageResult.getUrl()));
                }
                hideLoading();
            }
        });
    }


    private TipDialog mWaitingDialog;

    public void showLoading() {
        // Dismisses any earlier dialog first, so at most one loading dialog is tracked at a time.
        hideLoading();

        // No dialog is created while the fragment is being removed.
        if (isRemoving()) {
            return;
        }

        mWaitingDialog = new TipDialog.Builder(getActivity()).setIconType(TipDialog.Builder.ICON_TYPE_LOADING).create();
        // Cancelable, so the user can dismiss it; mWaitingDialog stays set until hideLoading
        // clears it.
        mWaitingDialog.setCancelable(true);
        if (!mWaitingDialog.isShowing() && !isRemoving()) {
            mWaitingDialog.show();
        }
    }

    public void hideLoading() {
        // A showing dialog is dismissed, and the reference is always cleared.
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
        mWaitingDialog = null;
    }

    /**
     * Pending Result for a camera upload. It is set before the camera permission request and by
     * takePicFromCamera, and it is cleared only after the error reply for a denied permission.
     */
    private MethodChannel.Result mResult;


    /**
     * Collects configuration and writes it into the fragment's Bundle in createArgs; the
     * fragment's getters read those values back.
     */
    public static class NewEngineFragmentBuilder {
        /**
         * Class that build() instantiates through its no-argument constructor, so a subclass
         * passed in must declare one.
         */
        private final Class<? extends XeaFlutterFragment> fragmentClass;
        private FlutterShellArgs shellArgs = null;
        private FlutterView.RenderMode renderMode = FlutterView.RenderMode.surface;
        private FlutterView.TransparencyMode transparencyMode = FlutterView.TransparencyMode.transparent;
        private boolean shouldAttachEngineToActivity = true;
        private String url = "";
        /**
         * Raw Map that createArgs wraps in a SerializableMap; it defaults to an empty HashMap.
         */
        private Map params = new HashMap();

        public NewEngineFragmentBuilder() {
            fragmentClass = XeaFlutterFragment.class;
        }

        /**
         * Constructor for subclasses to initialize the {@link #fragmentClass} variable.
         * if {@link XeaFlutterFragment} has been subclassed, use
         * {@link XeaFlutterFragment.NewEngineFragmentBuilder#NewEngineFragmentBuilder(Class)} and provide
         * the subclass type
         */
        public NewEngineFragmentBuilder(@NonNull Class<? extends XeaFlutterFragment> subclass) {
            this.fragmentClass = subclass;
        }

        /**
         * The arguments supplied to Flutter to control its behavior.
         */
        @NonNull
        public NewEngineFragmentBuilder flutterShellArgs(@NonNull FlutterShellArgs shellArgs) {
            this.shellArgs = shellArgs;
            return this;
        }

        /**
         * 指定渲染模式。{@link #renderMode}的默认值为 {@code RenderMode.surface}。
         */
        @NonNull
        public NewEngineFragmentBuilder renderMode(@NonNull FlutterView.RenderMode renderMode) {
            this.renderMode = renderMode;
            return this;
        }

        /**
         * 路由URL
         */
        public NewEngineFragmentBuilder url(@NonNull String url) {
            this.url = url;
            return this;
        }

        /**
         * 路由参数
         */
        public NewEngineFragmentBuilder params(@NonNull Map params) {
            this.params = params;
            return this;
        }

        /**
         * 指定透明度模式。 {@link #transparencyMode} 的默认值为 {@code TransparencyMode.transparent}。
         */
        @NonNull
        public NewEngineFragmentBuilder transparencyMode(@NonNull FlutterView.TransparencyMode transparencyMode) {
            this.transparencyMode = transparencyMode;
            return this;
        }


        /**
         * Creates a bundle of arguments that are assigned to the new
         * {@code XeaFlutterFragment}.
         * <p>
         * Subclasses should override this method to add new properties to the {@link Bundle}.
         */
        @NonNull
        protected Bundle createArgs() {
            Bundle args = new Bundle();
            // Initialization args are written only when set; otherwise getFlutterShellArgs falls
            // back to an empty array.
            if (shellArgs != null) {
                args.putStringArray(ARG_FLUTTER_INITIALIZATION_ARGS, shellArgs.toArray());
            }
            XeaFlutterActivity.SerializableMap serializableMap = new XeaFlutterActivity.SerializableMap();
            serializableMap.setMap(params);
            args.putString(EXTRA_URL, url);
            args.putSerializable(EXTRA_PARAMS, serializableMap);
            // A null mode falls back to surface or transparent, the same defaults the fragment
            // getters use.
            args.putString(ARG_FLUTTERVIEW_RENDER_MODE, renderMode != null ? renderMode.name() : FlutterView.RenderMode.surface.name());
            args.putString(ARG_FLUTTERVIEW_TRANSPARENCY_MODE, transparencyMode != null ? transparencyMode.name() : FlutterView.TransparencyMode.transparent.name());
            // The destroy flag is written as true for every fragment this builder creates.
            args.putBoolean(ARG_DESTROY_ENGINE_WITH_FRAGMENT, true);
            return args;
        }

        @NonNull
        public <T extends XeaFlutterFragment> T build() {
            try {
                // Reflection creates the instance. The cast to T is unchecked at runtime because
                // of erasure, so a mismatched T fails with ClassCastException at the caller's
                // assignment.
                @SuppressWarnings("unchecked") T frag = (T) fragmentClass.getDeclaredConstructor().newInstance();
                if (frag == null) {
                    throw new RuntimeException("The NewXeaFlutterFragment subclass sent in the constructor ("
                            + fragmentClass.getCanonicalName() + ") does not match the expected return type.");
                }

                Bundle args = createArgs();
                // Replaces the empty Bundle that the fragment's constructor set.
                frag.setArguments(args);

                return frag;
            } catch (Exception e) {
                // Any reflection failure, such as a missing or inaccessible no-argument
                // constructor, is rethrown as a RuntimeException naming the class.
                throw new RuntimeException("Could not instantiate NewXeaFlutterFragment subclass ("
                        + fragmentClass.getName() + ")", e);
            }
        }
    }

    /**
     * Marks methods that the host Activity calls through to.
     */
    @interface ActivityCallThrough {
    }
}
