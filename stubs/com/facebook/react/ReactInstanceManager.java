/*
 * Stand-in for React Native's instance manager. No JS engine runs on a JVM, so no JS is
 * interpreted: the manager checks that the bundle file is there, makes the React context with the
 * native modules and view managers of the packages the app registers, starts the root views
 * (recorded as the JS call AppRegistry.runApplication) and passes the host's lifecycle, activity
 * results and back presses on. Everything runs on the calling (main) thread.
 */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.ViewManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {

    private static final String TAG = "ReactInstanceManager";

    private final Application application;
    private final List<ReactPackage> packages;
    private final String jsBundleFile;
    private final boolean useDeveloperSupport;
    private final List<ReactRootView> attachedRootViews = new ArrayList<>();
    private ReactApplicationContext currentReactContext;
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler defaultBackButtonImpl;
    private boolean hasStartedCreatingInitialContext;

    ReactInstanceManager(Application application, List<ReactPackage> packages, String jsBundleFile,
                         boolean useDeveloperSupport) {
        this.application = application;
        this.packages = new ArrayList<>(packages);
        this.jsBundleFile = jsBundleFile;
        this.useDeveloperSupport = useDeveloperSupport;
    }

    public boolean hasStartedCreatingInitialContext() {
        return hasStartedCreatingInitialContext;
    }

    /**
     * Makes the React context (here at once, on the calling thread).
     *
     * @throws IllegalStateException when the bundle file is missing, as the JS loader fails
     */
    public void createReactContextInBackground() {
        hasStartedCreatingInitialContext = true;
        setupReactContext();
    }

    public ReactApplicationContext getCurrentReactContext() {
        return currentReactContext;
    }

    public String getJSBundleFile() {
        return jsBundleFile;
    }

    void attachRootView(ReactRootView rootView) {
        if (!attachedRootViews.contains(rootView)) {
            attachedRootViews.add(rootView);
        }
        if (currentReactContext != null) {
            rootView.runApplication(currentReactContext);
        }
    }

    void detachRootView(ReactRootView rootView) {
        attachedRootViews.remove(rootView);
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        this.currentActivity = activity;
        this.defaultBackButtonImpl = defaultBackButtonImpl;
        if (currentReactContext != null) {
            currentReactContext.onHostResume(activity);
        }
    }

    public void onHostPause(Activity activity) {
        if (activity == currentActivity && currentReactContext != null) {
            currentReactContext.onHostPause();
        }
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            if (currentReactContext != null) {
                currentReactContext.onHostDestroy();
            }
            currentActivity = null;
            defaultBackButtonImpl = null;
        }
    }

    /**
     * JS would get the back press first; no JS listens here, so the host's default runs.
     */
    public void onBackPressed() {
        if (defaultBackButtonImpl != null) {
            defaultBackButtonImpl.invokeDefaultOnBackPressed();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (currentReactContext != null) {
            currentReactContext.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        if (currentReactContext != null) {
            currentReactContext.onNewIntent(intent);
        }
    }

    /**
     * The developer menu; its one option here is reloading the bundle (a new context).
     */
    public void showDevOptionsDialog() {
        if (useDeveloperSupport && currentReactContext != null) {
            currentReactContext.destroy();
            currentReactContext = null;
            setupReactContext();
        }
    }

    public void destroy() {
        if (currentReactContext != null) {
            currentReactContext.destroy();
            currentReactContext = null;
        }
        attachedRootViews.clear();
        currentActivity = null;
        defaultBackButtonImpl = null;
        hasStartedCreatingInitialContext = false;
    }

    private void setupReactContext() {
        if (jsBundleFile == null || !new File(jsBundleFile).isFile()) {
            throw new IllegalStateException("Unable to load script: no JS bundle at " + jsBundleFile);
        }
        ReactApplicationContext context = new ReactApplicationContext(application);
        int viewManagers = 0;
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                context.registerNativeModule(module);
            }
            List<ViewManager> managers = reactPackage.createViewManagers(context);
            viewManagers += managers == null ? 0 : managers.size();
        }
        context.initializeModules();
        Log.i(TAG, "React context from " + jsBundleFile + ": modules " + context.getNativeModuleNames()
                + ", " + viewManagers + " view managers");
        currentReactContext = context;
        if (currentActivity != null) {
            context.onHostResume(currentActivity);
        }
        for (ReactRootView rootView : new ArrayList<>(attachedRootViews)) {
            rootView.runApplication(context);
        }
    }
}
