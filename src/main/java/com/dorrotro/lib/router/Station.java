/*
 * Abstract launcher that carries the routing fields and parameters for one target screen and
 * starts it. All persistence goes through one Bundle whose keys start with _station_, so Intent
 * extras, Parcel and saved state share one format. A subclass extends all three by overriding
 * setDataFromBundle and saveDataToBundle. Launching resolves a Context, and an Activity where one
 * exists, from whatever object started the jump, then picks startActivity or
 * startActivityForResult by the request code. Launch failures are reported as false instead of
 * being thrown.
 */
package com.dorrotro.lib.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * 跳转站：描述要打开的页面（模块、scheme、路由路径、Activity 类名）及其参数，并负责启动它。
 * <p>
 * 参数在三种来源间往返：URI（{@link #setDataFromUri}）、Bundle/Intent（{@link #setDataFromBundle}、
 * {@link #saveDataToBundle}、{@link #setDataFromIntent}）与 Parcel（{@link #setDataFromParcel}、
 * {@link #writeToParcel}）。子类覆盖这三个 Bundle/URI 方法读写自己的字段（先调 super），
 * 并提供 Parcelable.CREATOR。
 * <p>
 * 启动：{@link #start(Object)} / {@link #startForResult(Object, int)} 先经 {@link Jumper} 的拦截器，
 * 再由 {@link #startJump(Object, int, Bundle)} 启动 {@link #createIntent(Context)} 的 Intent，
 * 最后回调 {@link #onStartActivityAfter(Object, int, boolean)}。runFrom 可为 Activity、Fragment、View 或 Context。
 */
public abstract class Station implements Parcelable {

    /**
     * These keys are shared by saveDataToBundle and setDataFromBundle; a subclass's keys must not
     * clash with them.
     */
    private static final String KEY_MODULE = "_station_module";
    private static final String KEY_SCHEME = "_station_scheme";
    private static final String KEY_PATH = "_station_path";
    private static final String KEY_ACTIVITY = "_station_activity";
    private static final String KEY_URI = "_station_uri";
    private static final String KEY_FLAGS = "_station_flags";

    private String moduleName;
    private String scheme;
    private String path;
    private String activityName;
    private Uri uri;
    /**
     * Not written to the Bundle; only the URI text is, and setDataFromBundle rebuilds the parser
     * from it through Jumper.
     */
    private UriParamsParser uriParamsParser;
    private int intentFlags;

    /**
     * 设置路由信息
     *
     * @param activityName 目标 Activity 的完整类名
     */
    public Station set(String moduleName, String scheme, String path, String activityName) {
        this.moduleName = moduleName;
        this.scheme = scheme;
        this.path = path;
        this.activityName = activityName;
        return this;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getScheme() {
        return scheme;
    }

    public String getPath() {
        return path;
    }

    public String getActivityName() {
        return activityName;
    }

    /**
     * 由 URI 创建时的 URI，否则为 null
     */
    public Uri getUri() {
        return uri;
    }

    /**
     * 由 URI 创建时该 URI 的参数读取器，否则为 null
     */
    public UriParamsParser getUriParamsParser() {
        return uriParamsParser;
    }

    /**
     * 加到启动 Intent 上的标志（Intent.FLAG_*）
     */
    public Station addIntentFlags(int flags) {
        // Flags are OR-ed in, so repeated calls accumulate, and there is no way to clear one here.
        intentFlags |= flags;
        return this;
    }

    public int getIntentFlags() {
        return intentFlags;
    }

    /**
     * 从 URI 读取参数；子类覆盖时先调 super
     */
    @CallSuper
    protected void setDataFromUri(Uri uri, UriParamsParser parser) {
        this.uri = uri;
        this.uriParamsParser = parser;
    }

    /**
     * 从 Bundle 读取参数；子类覆盖时先调 super
     */
    @CallSuper
    protected void setDataFromBundle(Bundle bundle) {
        // Each read defaults to the current value, so a key missing from the Bundle leaves its
        // field unchanged instead of nulling it.
        moduleName = bundle.getString(KEY_MODULE, moduleName);
        scheme = bundle.getString(KEY_SCHEME, scheme);
        path = bundle.getString(KEY_PATH, path);
        activityName = bundle.getString(KEY_ACTIVITY, activityName);
        intentFlags = bundle.getInt(KEY_FLAGS, intentFlags);
        String uriText = bundle.getString(KEY_URI);
        // A Bundle without the URI key keeps any uri and parser already set.
        if (uriText != null) {
            uri = Uri.parse(uriText);
            uriParamsParser = Jumper.createUriParamsParser(uri);
        }
    }

    /**
     * 把参数写进 Bundle；子类覆盖时先调 super
     */
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        bundle.putString(KEY_MODULE, moduleName);
        bundle.putString(KEY_SCHEME, scheme);
        bundle.putString(KEY_PATH, path);
        bundle.putString(KEY_ACTIVITY, activityName);
        bundle.putInt(KEY_FLAGS, intentFlags);
        // With no uri, the key is left out, which is what lets setDataFromBundle keep the
        // receiver's current uri.
        if (uri != null) {
            bundle.putString(KEY_URI, uri.toString());
        }
    }

    /**
     * 从启动页面的 Intent 读取参数（在目标页面中调用）
     */
    public void setDataFromIntent(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            // Subclass fields may hold app classes, so the Bundle needs this class's loader before
            // its values are unpacked.
            extras.setClassLoader(getClass().getClassLoader());
            setDataFromBundle(extras);
        }
    }

    /**
     * 从 writeToParcel 写出的 Parcel 读取参数（供 CREATOR 使用）
     */
    public void setDataFromParcel(Parcel in) {
        // Uses this subclass's loader for the same reason; a null Bundle leaves every field at its
        // default.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        if (bundle != null) {
            setDataFromBundle(bundle);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        saveDataToBundle(bundle);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 打开目标页面的 Intent，带全部参数与标志
     */
    public Intent createIntent(Context context) {
        Intent intent = new Intent();
        // With no class name, the Intent has no component and carries only extras and flags.
        if (activityName != null && !activityName.isEmpty()) {
            intent.setClassName(context, activityName);
        }
        Bundle bundle = new Bundle();
        saveDataToBundle(bundle);
        intent.putExtras(bundle);
        if (intentFlags != 0) {
            intent.addFlags(intentFlags);
        }
        return intent;
    }

    /**
     * 打开页面
     *
     * @return 是否已启动（被拦截或找不到页面时为 false）
     */
    public boolean start(Object runFrom) {
        // -1 marks a plain launch; startJump treats any negative code the same way.
        return startForResult(runFrom, -1);
    }

    /**
     * 打开页面并等待结果（requestCode < 0 时同 start）
     */
    public boolean startForResult(Object runFrom, int requestCode) {
        // The interceptor runs before anything is written, and an intercepted launch skips
        // onStartActivityAfter.
        if (Jumper.interpolate(runFrom, this, requestCode)) {
            LogUtil.d("station {} intercepted", this);
            return false;
        }
        Bundle dataBundle = new Bundle();
        // Subclasses that override startJump receive the parameters in this Bundle.
        saveDataToBundle(dataBundle);
        boolean success = startJump(runFrom, requestCode, dataBundle);
        onStartActivityAfter(runFrom, requestCode, success);
        return success;
    }

    /**
     * 启动 createIntent 的 Intent（附上 dataBundle）
     */
    protected boolean startJump(Object runFrom, int requestCode, Bundle dataBundle) {
        Context context = contextOf(runFrom);
        if (context == null) {
            LogUtil.e("station {} has no context to start from: {}", this, runFrom);
            return false;
        }
        Intent intent = createIntent(context);
        // dataBundle is merged over the extras from createIntent, so where keys clash, its values
        // win.
        if (dataBundle != null) {
            intent.putExtras(dataBundle);
        }
        try {
            // A Fragment starts the activity through itself, so a result is delivered to that
            // fragment's onActivityResult.
            if (runFrom instanceof Fragment) {
                Fragment fragment = (Fragment) runFrom;
                if (requestCode >= 0) {
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    fragment.startActivity(intent);
                }
                return true;
            }
            Activity activity = activityOf(context);
            if (activity != null) {
                if (requestCode >= 0) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivity(intent);
                }
            } else {
                // A Context with no Activity behind it, such as the application, can only start an
                // activity in a new task, hence the flag; requestCode is ignored on this path.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return true;
        } catch (ActivityNotFoundException | IllegalStateException e) {
            LogUtil.e("station {} cannot start: {}", this, e.getMessage());
            return false;
        }
    }

    /**
     * 启动之后调用（无论是否成功），子类用来设置转场动画等
     */
    protected void onStartActivityAfter(Object runFrom, int requestCode, boolean isSuccess) {
        LogUtil.d("station {} started:{} requestCode:{}", path, isSuccess, requestCode);
    }

    /**
     * Any other type, including null, gives null, and startJump then returns false.
     */
    private static Context contextOf(Object runFrom) {
        if (runFrom instanceof Fragment) {
            return ((Fragment) runFrom).getContext();
        }
        if (runFrom instanceof View) {
            return ((View) runFrom).getContext();
        }
        if (runFrom instanceof Context) {
            return (Context) runFrom;
        }
        return null;
    }

    private static Activity activityOf(Context context) {
        Context current = context;
        // Unwraps ContextWrapper layers until an Activity is found, for example a themed wrapper
        // around an Activity; reaching a context that is not a wrapper returns null.
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    @Override
    public String toString() {
        // scheme and path are joined with no separator, so scheme "ixvirio" and path "/a" print as
        // ixvirio/a.
        return getClass().getSimpleName() + "{" + scheme + path + " -> " + activityName + "}";
    }
}
