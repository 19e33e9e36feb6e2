/*
 * Embeds a React Native page in a fragment. Builder packs route, launch options, native-bar flag
 * and title into the arguments; onCreate turns them into launch options and a
 * ReactActivityDelegate; createView inflates the layout once and then either mounts the page or
 * waits for a bundle update. The root view stays invisible until onResume or onHiddenChanged
 * reveals it. The fragment also serves as PermissionAwareActivity for React Native, sends named
 * events to JavaScript through RCTDeviceEventEmitter, and reacts to EventBus theme updates. A
 * theme change that arrives while the fragment is hidden is replayed when it becomes visible
 * again.
 */
package com.ixvirio.app.reactnative;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.dorrotro.common.app.BaseCompatFragment;
import com.dorrotro.common.event.ThemeUpdateEvent;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.react.ReactActivityDelegate;
import com.dorrotro.lib.react.ReactCodeUpdateListener;
import com.dorrotro.lib.react.ReactNativeManager;
import com.dorrotro.lib.ui.widget.TopBarLayout;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.feature.skinlib.SkinManager;
import com.ixvirio.app.reactnative.constant.ReactConstant;
import com.ixvirio.app.reactnative.event.ReactEvent;

/**
 * The implemented interfaces let React Native request permissions through the fragment, let splash
 * visibility be toggled, and let callers push events and theme changes into the page.
 */
public class ReactFragment extends BaseCompatFragment implements PermissionAwareActivity, ReactNativeManager.WakeSplashViewHandler, ReactEvent, ThemeUpdateEvent {

    public static final String DEFAULT_REACT_MODULE = "react-ixvirio";
    public static final String TAG = "com.ixvirio.app.reactnative.ReactFragment";
    /**
     * The argument keys are written by newInstance and read back in initData.
     */
    public static final String ARG_ROUTE_NAME = "arg_route_name";
    public static final String ARG_LAUNCH_OPTIONS = "arg_launch_options";
    public static final String ARG_HAS_NATIVE_BAR = "arg_has_native_bar";
    public static final String ARG_TITLE = "arg_title";


    private ReactActivityDelegate mDelegate;


    private ProgressBar mProgressbar;
    private View mRootView;
    private FrameLayout mReactLayout;
    private boolean hasNativeBar;
    /**
     * Guards initReact so the React view is added only once, whether mounting is triggered by
     * initView, which runs on every createView, or by the update listener.
     */
    private boolean hasInit = false;
    private TopBarLayout topBar;
    private String title;
    private View retryButton;
    @Nullable
    private PermissionListener mPermissionListener;
    private Bundle launchOptions;
    private int themeColor;
    /**
     * True between onResume and onPause, so a late mount can still resume the delegate.
     */
    private boolean isResumeState;
    /**
     * Set when onThemeUpdate runs while the fragment is not visible, so onHiddenChanged can resend
     * the theme.
     */
    private boolean hasPendingTheme;

    /**
     * Values go into the fragment arguments, which the framework keeps across fragment recreation;
     * only Builder.build calls this method.
     */
    private static ReactFragment newInstance(@NonNull String routeName, boolean hasNativeBar, String title, Bundle launchOptions) {
        ReactFragment reactFragment = new ReactFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ROUTE_NAME, routeName);
        bundle.putBundle(ARG_LAUNCH_OPTIONS, launchOptions);
        bundle.putBoolean(ARG_HAS_NATIVE_BAR, hasNativeBar);
        bundle.putString(ARG_TITLE, title);
        reactFragment.setArguments(bundle);
        return reactFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onThemeUpdate receive skin changes; it is undone in onDestroy.
        EventBus.register(this);
        initData();
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated and bound only the first time. Later calls reuse mRootView but
        // still run initView, which shows the splash again and rechecks the bundle, while hasInit
        // prevents a second mount.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_react, container, false);
            bindView();
        }
        initView();
        // Kept invisible until onResume or onHiddenChanged(false) makes it visible.
        mRootView.setVisibility(View.INVISIBLE);
        return mRootView;
    }

    private void initData() {
        // Read before the arguments so both the theme launch option and bindView's top-bar colour
        // use it.
        themeColor = SkinManager.getInstance().getSkinCompatResources().getColor(R.color.bg_title_bar);
        // Without arguments mDelegate stays null: initView then only logs, and every delegate call
        // below is skipped.
        if (getArguments() != null) {
            String routeName = getArguments().getString(ARG_ROUTE_NAME);
            Bundle options = getArguments().getBundle(ARG_LAUNCH_OPTIONS);
            hasNativeBar = getArguments().getBoolean(ARG_HAS_NATIVE_BAR);
            title = getArguments().getString(ARG_TITLE);

            if (options == null) {
                launchOptions = new Bundle();
            } else {
                launchOptions = options;
            }
            launchOptions.putString("env", ReactNativeManager.getEnvironment());
            // The default skin sends "", otherwise #RRGGBB with alpha masked off, for example
            // 0xFF3366CC gives "#3366CC".
            launchOptions.putString("theme", SkinManager.getInstance().isDefaultSkin() ? "" : String.format("#%06X", themeColor & 0xFFFFFF));
            if (!StringUtils.isEmpty(routeName)) {
                launchOptions.putString("route_name", routeName);
            }
            mDelegate = new ReactActivityDelegate(getActivity(), DEFAULT_REACT_MODULE, launchOptions);
        }
    }

    private void bindView() {
        mProgressbar = mRootView.findViewById(R.id.progressbar);
        mReactLayout = mRootView.findViewById(R.id.fl_react);
        retryButton = mRootView.findViewById(R.id.tv_retry);
        topBar = mRootView.findViewById(R.id.tl_topbar);
        // The default skin uses the drawable background, and any other skin uses the plain theme
        // colour.
        if (SkinManager.getInstance().isDefaultSkin()) {
            topBar.setBackgroundResource(R.drawable.xea_top_bar_bg);
        } else {
            topBar.setBackgroundColor(themeColor);
        }
        retryButton.setOnClickListener(customClickListener);
    }

    private void initView() {
        if (mDelegate == null) {
            LogUtil.e("Cannot loadApp if mDelegate is null");
        } else {
            topBar.setTitle(title);
            // Unlike the activity, initReact here does not hide the splash; hideSplashView is the
            // only method in this class that does.
            showSplashView();
            String bundleFilePath = ReactNativeManager.getJSBundleFilePath();
            if (FileUtils.isFileExists(bundleFilePath)) {
                LogUtil.w("js bundle 存在:{}", bundleFilePath);
                initReact();
            } else {
                LogUtil.w("js bundle 不存在:{}", bundleFilePath);
                // Registered before the check starts and unregistered in onDestroy.
                ReactNativeManager.registerListener(reactCodeUpdateListener);
                ReactNativeManager.checkUpdate(true);
            }
        }
    }

    private void initReact() {
        if (hasInit == false) {
            hasInit = true;
            // This layout has no floating back button, so only the top bar's visibility changes.
            if (hasNativeBar) {
                LogUtil.e("显示topbar");
                topBar.setVisibility(View.VISIBLE);
            } else {
                LogUtil.e("不显示topbar");
                topBar.setVisibility(View.GONE);
            }
            mDelegate.onCreate();
            // Resumes the delegate when the mount happens after onResume has already run, for
            // example after a late download.
            if (isResumeState) {
                mDelegate.onResume();
            }
            ReactRootView rootView = mDelegate.getReactRootView();
            // A transparent background lets the fragment layout behind the React view show
            // through.
            rootView.setBackgroundResource(R.color.transparent);
            mReactLayout.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private ReactCodeUpdateListener reactCodeUpdateListener = new ReactCodeUpdateListener() {
        @Override
        public void onSuccess(String filePath) {
            LogUtil.d("onSuccess filePath = {}", filePath);
            // The reported file must exist before mounting; a missing file is logged only while
            // nothing has been mounted yet.
            if (FileUtils.isFileExists(filePath)) {
                initReact();
            } else {
                if (!hasInit) {
                    LogUtil.e(true, "filePath : {} no found", filePath);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            LogUtil.e(true, "onError Exception = {}", e.getMessage());
            // The retry button appears only if no page is mounted, so a failed later update leaves
            // the current page as it is.
            if (!hasInit) {
                retryButton.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        isResumeState = false;
        // The delegate is paused only when the manager instance exists, the delegate exists, the
        // fragment is attached and the activity is not finishing.
        if (ReactNativeManager.hasInstance() && mDelegate != null && isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            mDelegate.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumeState = true;
        if (ReactNativeManager.hasInstance() && mDelegate != null && isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            mDelegate.onResume();
        }
        // Reveals the root view hidden in createView, but only when the fragment is visible and
        // its activity is still alive.
        if (isVisible() && mRootView != null && mRootView.getVisibility() != View.VISIBLE) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                mRootView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isResumeState = false;
        ReactNativeManager.unregisterListener(reactCodeUpdateListener);
        // The delegate is destroyed only when the manager instance still exists.
        if (ReactNativeManager.hasInstance() && mDelegate != null) {
            mDelegate.onDestroy();
        }
        EventBus.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ReactNativeManager.hasInstance() && mDelegate != null) {
            mDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, it reveals the root view, sends a refresh event to
        // JavaScript and replays any theme change deferred while it was hidden.
        if (hidden == false) {
            if (mRootView != null && mRootView.getVisibility() != View.VISIBLE) {
                mRootView.setVisibility(View.VISIBLE);
            }
            onNotificationRN(ReactConstant.METHOD_BANK_REFRESH, null);
            if (hasPendingTheme) {
                onThemeUpdate();
            }
        }
    }


    /**
     * Returns false only when the delegate consumed the back press. It returns true while the
     * splash is visible, when there is no delegate, or when the delegate did not take the press.
     */
    public boolean onBackPressed() {
        /**
         * 开屏时还未加载RN页面，需要等RN加载完成才能拦截back事件，否则无法退出
         */
        if (mProgressbar.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            if (mDelegate != null) {
                return !mDelegate.onBackPressed();
            }
        }
        return true;
    }

    /**
     * Returns the delegate's answer, or false when there is no delegate.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mDelegate != null) {
            return mDelegate.onKeyUp(keyCode, event);
        }
        return false;
    }

    @Override
    public void showSplashView() {
        LogUtil.d("showSplashView {} {} {}", isAdded(), isHidden(), mProgressbar);
        // Showing requires the fragment to be added and not hidden; hideSplashView drops the
        // hidden check so a hidden fragment can still clear its splash.
        if (isAdded() && !isHidden() && mProgressbar != null) {
            mProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideSplashView() {
        LogUtil.d("hideSplashView {} {} {}", isAdded(), isHidden(), mProgressbar);
        if (isAdded() && mProgressbar != null) {
            mProgressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == retryButton) {
            retryButton.setVisibility(View.GONE);
            ReactNativeManager.checkUpdate(true);
        }
    }

    @Override
    public int checkPermission(String permission, int pid, int uid) {
        return getActivity().checkPermission(permission, pid, uid);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public int checkSelfPermission(String permission) {
        return getActivity().checkSelfPermission(permission);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // The listener is stored, and the fragment's own two-argument requestPermissions then
        // sends the result to this fragment's onRequestPermissionsResult.
        mPermissionListener = listener;
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The listener stays stored until it returns true, so later results can still reach it.
        if (mPermissionListener != null && mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            mPermissionListener = null;
        }
    }

    /**
     * 提供主动通知react页面的能力，
     *
     * @param method 通知类型，业务方和react自定义类型
     * @param params 额外参数，根据业务需要定制
     */
    @Override
    public void onNotificationRN(String method, WritableMap params) {
        WritableMap resultData;
        LogUtil.d("onNotificationRN method: {} , params: {} ", method, params);
        // Events are dropped, with only a log, when the manager instance is missing, the fragment
        // is not visible or there is no delegate; nothing is queued for later.
        if (ReactNativeManager.hasInstance() && isVisible() && mDelegate != null) {
            if (!StringUtils.isEmpty(method)) {
                // The event carries the method under EVENT_METHOD and the optional params under
                // EVENT_PARAMS, and it is emitted as EVENT_NAME.
                resultData = new WritableNativeMap();
                resultData.putString(ReactConstant.EVENT_METHOD, method);
                // Null params are left out entirely, as with the refresh event in onHiddenChanged,
                // which carries only the method.
                if (params != null) {
                    resultData.putMap(ReactConstant.EVENT_PARAMS, params);
                }
                LogUtil.d("resultData:{}", resultData);
                // Before React Native has created its context there is nowhere to emit, so the
                // event is lost.
                if (mDelegate.getReactInstanceManager() != null && mDelegate.getReactInstanceManager().getCurrentReactContext() != null) {
                    mDelegate.getReactInstanceManager().getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit(ReactConstant.EVENT_NAME, resultData);
                } else {
                    LogUtil.e("mDelegate getReactInstanceManager is null");
                }
            } else {
                LogUtil.e("onNotificationRN method is null");
            }
        } else {
            LogUtil.e("mDelegate is null");
        }
    }

    @Override
    public void onThemeUpdate() {
        String theme;
        // The colour is read again because the skin may have changed since initData.
        themeColor = SkinManager.getInstance().getSkinCompatResources().getColor(R.color.bg_title_bar);
        if (!SkinManager.getInstance().isDefaultSkin()) {
            theme = String.format("#%06X", themeColor & 0xFFFFFF);
            topBar.setBackgroundColor(themeColor);
        } else {
            topBar.setBackgroundResource(R.drawable.xea_top_bar_bg);
            theme = "";
        }
        WritableMap writableMap = new WritableNativeMap();
        writableMap.putString("theme", theme);
        // onNotificationRN drops events while the fragment is not visible, so the flag records the
        // missed theme. A visible update clears the flag.
        hasPendingTheme = !isVisible();
        onNotificationRN(ReactConstant.METHOD_SET_THEME, writableMap);
    }

    /**
     * Fields left unset default to null or false; build passes them unchanged to newInstance.
     */
    public static class Builder {
        private String routeName;
        private Bundle launchOptions;
        private boolean hasNativeBar;
        private String title;

        public Builder() {
        }

        public Builder routeName(String val) {
            routeName = val;
            return this;
        }

        public Builder launchOptions(Bundle val) {
            launchOptions = val;
            return this;
        }

        public Builder hasNativeBar(boolean val) {
            hasNativeBar = val;
            return this;
        }

        public Builder title(String val) {
            title = val;
            return this;
        }

        public ReactFragment build() {
            return ReactFragment.newInstance(routeName, hasNativeBar, title, launchOptions);
        }
    }
}
