/*
 * Hosts a single XeaFlutterFragment that fills the activity's content view. Callers build the
 * launch Intent with withNewEngine(), which packs the page url, the params wrapped in a
 * SerializableMap, and the background mode's name. onCreate reads these extras back to build the
 * fragment. When the activity is recreated, the fragment the fragment manager restored is found by
 * its tag and reused, so no second fragment is added. Lifecycle, back, permission and memory
 * callbacks are forwarded to that fragment.
 */
package com.ixvirio.app.feature.forum.view.flutter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.flutter.FlutterChannel;

import io.flutter.embedding.android.FlutterView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 承载 Flutter 页面（PageRouter 打开的 flutter:// 地址）：页面为 XeaFlutterFragment，
 * 打开时接好 Flutter 通道，并把 Activity 的回调转给它。
 */
public class XeaFlutterActivity extends BaseCompatActivity {

    /**
     * These Intent extra keys are shared by NewEngineIntentBuilder and onCreate.
     */
    protected static final String EXTRA_URL = "url";
    protected static final String EXTRA_PARAMS = "params";
    protected static final String EXTRA_BACKGROUND_MODE = "background_mode";

    /**
     * Both paths through onCreate set this field, and the forwarding callbacks dereference it
     * without a null check.
     */
    private XeaFlutterFragment flutterFragment;

    /**
     * Flutter 页面的背景
     */
    public enum BackgroundMode {
        /**
         * The constant names are what travel in the Intent, so renaming one changes how onCreate
         * matches the extra.
         */
        opaque,
        transparent
    }

    public static NewEngineIntentBuilder withNewEngine() {
        return new NewEngineIntentBuilder();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on every create, including when the fragment is restored.
        FlutterChannel.initMethodPlugin();
        // The Intent extras are read only when no fragment with this tag already exists.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(XeaFlutterFragment.TAG);
        if (fragment instanceof XeaFlutterFragment) {
            flutterFragment = (XeaFlutterFragment) fragment;
            return;
        }
        // Missing params give an empty map. Any background mode other than the exact name
        // "transparent", including null, gives an opaque view. For example, "transparent" gives
        // TransparencyMode.transparent, while "opaque" or no extra gives opaque.
        SerializableMap params = (SerializableMap) getIntent().getSerializableExtra(EXTRA_PARAMS);
        String mode = getIntent().getStringExtra(EXTRA_BACKGROUND_MODE);
        flutterFragment = XeaFlutterFragment.withNewEngine()
                .url(getIntent().getStringExtra(EXTRA_URL))
                .params(params != null ? params.getMap() : new HashMap())
                .transparencyMode(BackgroundMode.transparent.name().equals(mode)
                        ? FlutterView.TransparencyMode.transparent : FlutterView.TransparencyMode.opaque)
                .build();
        // commitNow attaches the fragment before onCreate returns, so the forwarding callbacks
        // find it already added.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, flutterFragment, XeaFlutterFragment.TAG)
                .commitNow();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        flutterFragment.onPostResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        flutterFragment.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back press goes only to the Flutter page and the activity
        // does not finish by itself here.
        flutterFragment.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        flutterFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        flutterFragment.onUserLeaveHint();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        flutterFragment.onTrimMemory(level);
    }

    /**
     * 打开 XeaFlutterActivity 的 Intent：页面地址、参数和背景
     */
    public static class NewEngineIntentBuilder {
        /**
         * If the setters are not called, the defaults are an empty url, empty params and an opaque
         * background.
         */
        private String url = "";
        private Map params = new HashMap();
        private BackgroundMode backgroundMode = BackgroundMode.opaque;

        public NewEngineIntentBuilder url(@NonNull String url) {
            this.url = url;
            return this;
        }

        public NewEngineIntentBuilder params(@NonNull Map params) {
            this.params = params;
            return this;
        }

        public NewEngineIntentBuilder backgroundMode(@NonNull BackgroundMode backgroundMode) {
            this.backgroundMode = backgroundMode;
            return this;
        }

        public Intent build(@NonNull Context context) {
            SerializableMap serializableMap = new SerializableMap();
            // The map is wrapped, not copied, and it must hold only Serializable values for the
            // Intent extra to be written.
            serializableMap.setMap(params);
            return new Intent(context, XeaFlutterActivity.class)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_PARAMS, serializableMap)
                    .putExtra(EXTRA_BACKGROUND_MODE, backgroundMode.name());
        }
    }

    /**
     * 可放入 Intent/Bundle 的路由参数
     */
    public static class SerializableMap implements Serializable {
        private Map<String, Object> map;

        public Map<String, Object> getMap() {
            return map;
        }

        public void setMap(Map<String, Object> map) {
            this.map = map;
        }
    }
}
