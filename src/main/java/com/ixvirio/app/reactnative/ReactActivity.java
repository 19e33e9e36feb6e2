/*
 * Hosts a React Native page in an activity. The route, props, title and native-bar flag come from
 * the launching intent, a progress bar is shown, and the React root view is mounted once a JS
 * bundle file exists. If the bundle is missing at creation, an update listener is registered and
 * ReactNativeManager is asked to check for an update: success mounts the page, and failure shows a
 * retry button that starts the check again. Lifecycle, key, back, result, intent and permission
 * callbacks are forwarded to ReactActivityDelegate, which is created in initData and started only
 * by initReact.
 */
package com.ixvirio.app.reactnative;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.react.ReactStation;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.react.ReactActivityDelegate;
import com.dorrotro.lib.react.ReactCodeUpdateListener;
import com.dorrotro.lib.react.ReactNativeManager;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.ui.widget.TopBarLayout;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.feature.skinlib.SkinManager;

/**
 * DefaultHardwareBackBtnHandler gives React Native a way back to the default back behaviour
 * through invokeDefaultOnBackPressed. WakeSplashViewHandler exposes the progress-bar show and hide
 * methods.
 */
public class ReactActivity extends BaseCompatActivity implements DefaultHardwareBackBtnHandler, ReactNativeManager.WakeSplashViewHandler {
    /**
     * initData passes this module name to the delegate whatever the route is; the route itself
     * travels inside the props as route_name.
     */
    public static final String DEFAULT_REACT_MODULE = "react-ixvirio";

    private ReactActivityDelegate mDelegate;

    private ProgressBar mProgressbar;
    private FrameLayout mReactLayout;

    private Bundle mProps;
    private String mModule;
    /**
     * Guards initReact so the root view is mounted only once, whether the call comes from onCreate
     * or from the update listener's onSuccess.
     */
    private boolean hasInit = false;
    private TopBarLayout topBar;
    private String title;
    private boolean mHasNativeBar;
    private int themeColor;
    private View retryButton;
    private FrameLayout mBack;
    /**
     * True between onResume and onPause, so a mount that happens after a late bundle download can
     * still resume the delegate.
     */
    private boolean isResumeState;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_react);
        StatusBarHelper.setStatusBarDarkMode(this);
        // initView must run before initData because initData builds the theme prop from the
        // themeColor that initView reads.
        initView();
        initData();
        topBar.setTitle(title);
        // The progress bar stays visible until initReact hides it, and onBackPressed depends on
        // its visibility.
        showSplashView();
        if (FileUtils.isFileExists(ReactNativeManager.getJSBundleFilePath())) {
            initReact();
        } else {
            LogUtil.w("js bundle 不存在");
            // The listener is registered before the check starts and is removed in onDestroy.
            ReactNativeManager.registerListener(reactCodeUpdateListener);
            ReactNativeManager.checkUpdate(true);
        }
    }

    private void initView() {
        themeColor = SkinManager.getInstance().getSkinCompatResources().getColor(R.color.bg_title_bar);
        mProgressbar = findViewById(R.id.progressbar);
        mReactLayout = findViewById(R.id.fl_react);
        retryButton = findViewById(R.id.tv_retry);
        topBar = findViewById(R.id.tl_topbar);
        mBack = findViewById(R.id.fl_back);
        // There are two back controls; initReact shows the top bar or the floating mBack depending
        // on mHasNativeBar.
        topBar.addLeftBackImageButton().setOnClickListener(view -> finish());
        retryButton.setOnClickListener(customClickListener);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void initData() {
        ReactStation reactStation = Router.React.getReactStation(getIntent());
        Bundle props = reactStation.getProps();
        boolean hasNativeBar = reactStation.getHasNativeBar();
        title = reactStation.getTitle();
        String routeName = reactStation.getRouteName();

        // The route name never selects a different module here; it is only put into the props as
        // route_name below.
        String moduleName = DEFAULT_REACT_MODULE;

        mModule = moduleName;
        mProps = props;
        // A missing props bundle is replaced with an empty one so that env, route_name and theme
        // can always be added.
        if (mProps == null) {
            mProps = new Bundle();
        }
        mProps.putString("env", ReactNativeManager.getEnvironment());

        if (!StringUtils.isEmpty(routeName)) {
            mProps.putString("route_name", routeName);
        }
        // The default skin sends an empty string; otherwise the colour's alpha is masked off and
        // it is formatted as #RRGGBB, for example 0xFF3366CC becomes "#3366CC".
        mProps.putString("theme", SkinManager.getInstance().isDefaultSkin() ? "" : String.format("#%06X", themeColor & 0xFFFFFF));
        mHasNativeBar = hasNativeBar;

        // The delegate is only constructed here; its onCreate runs later in initReact, once a
        // bundle exists.
        mDelegate = new ReactActivityDelegate(this, mModule, mProps);
    }


    private void initReact() {
        if (hasInit == false) {
            hasInit = true;
            if (mHasNativeBar) {
                topBar.setVisibility(View.VISIBLE);
                mBack.setVisibility(View.GONE);
            } else {
                topBar.setVisibility(View.GONE);
                mBack.setVisibility(View.VISIBLE);
            }
            mDelegate.onCreate();
            // Example: the bundle finishes downloading after onResume has already run. Without
            // this call the delegate would never see that resume.
            if (isResumeState) {
                mDelegate.onResume();
            }
            ReactRootView rootView = mDelegate.getReactRootView();
            // Index 0 places the React view beneath any children already inside mReactLayout.
            mReactLayout.addView(rootView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Once the progress bar is gone, onBackPressed starts routing back presses to the
            // delegate.
            hideSplashView();
        }
    }

    private ReactCodeUpdateListener reactCodeUpdateListener = new ReactCodeUpdateListener() {
        @Override
        public void onSuccess(String filePath) {
            LogUtil.d("onSuccess filePath = {}", filePath);
            // The file path is not checked here; repeated successes are absorbed by the hasInit
            // guard in initReact.
            initReact();
        }

        @Override
        public void onError(Throwable e) {
            LogUtil.d("onError Exception = {}", e.getMessage());
            // onClick hides this button again and repeats the update check.
            retryButton.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        isResumeState = false;
        mDelegate.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumeState = true;
        mDelegate.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isResumeState = false;
        // Removing the listener stops update results from touching this activity's views after it
        // is destroyed.
        ReactNativeManager.unregisterListener(reactCodeUpdateListener);
        mDelegate.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The delegate gets the key event first, and the default handling runs only if it returns
        // false.
        return mDelegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        /**
         * 开屏时还未加载RN页面，需要等RN加载完成才能拦截back事件，否则无法退出
         */
        if (mProgressbar.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            // A false result means the delegate did not take the event, so the activity's default
            // back behaviour runs.
            if (!mDelegate.onBackPressed()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Goes straight to the superclass so the override above does not pass the press to the
        // delegate a second time.
        super.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The superclass sees the new intent only when the delegate does not report handling it.
        if (!mDelegate.onNewIntent(intent)) {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showSplashView() {
        LogUtil.d("showSplashView {} {}", isFinishing(), mProgressbar);
        // Nothing is shown while the activity is finishing. The null check covers a call that
        // arrives before initView has found the view.
        if (!isFinishing() && mProgressbar != null) {
            mProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideSplashView() {
        LogUtil.d("hideSplashView {} {}", isFinishing(), mProgressbar);
        if (!isFinishing() && mProgressbar != null) {
            mProgressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Retry clears the button and forces another update check; the listener registered in
        // onCreate then receives the outcome.
        if (v == retryButton) {
            retryButton.setVisibility(View.GONE);
            ReactNativeManager.checkUpdate(true);
        }
    }
}
