/*
 * React package exposing one native module, RNViewShot, and no view managers. Its captureScreen
 * draws the current activity's window decor view into an ARGB bitmap on the UI thread. It then
 * writes that bitmap as a PNG into the app cache directory and resolves the promise with the
 * absolute path, or rejects when there is no activity or the write fails.
 */
package com.dorrotro.lib.react.viewshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dorrotro.lib.log.LogUtil;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.ViewManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

/**
 * 截屏模块：JS 调用 RNViewShot.captureScreen 把当前页面存成 PNG，返回文件路径
 */
public class RNViewShotPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new RNViewShotModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    public static class RNViewShotModule extends ReactContextBaseJavaModule {

        RNViewShotModule(ReactApplicationContext reactContext) {
            super(reactContext);
        }

        @Override
        public String getName() {
            return "RNViewShot";
        }

        @ReactMethod
        public void captureScreen(Promise promise) {
            Activity activity = getCurrentActivity();
            // Rejecting here gives the JS side an error instead of a promise that never settles.
            if (activity == null) {
                promise.reject(new IllegalStateException("no activity"));
                return;
            }
            activity.runOnUiThread(() -> {
                View view = activity.getWindow().getDecorView();
                // A view that is not laid out yet can measure 0, and createBitmap does not accept
                // a 0 size, so each side is raised to at least 1 pixel; a 1080x0 view gives a
                // 1080x1 bitmap.
                int width = Math.max(view.getWidth(), 1);
                int height = Math.max(view.getHeight(), 1);
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                File file = new File(getReactApplicationContext().getCacheDir(),
                        "ReactNative-snapshot-" + System.currentTimeMillis() + ".png");
                try (OutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the encoder ignores the quality value of 100.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    promise.resolve(file.getAbsolutePath());
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                    promise.reject(e);
                } finally {
                    // Recycling in finally frees the pixel memory on both success and failure; the
                    // bitmap is not touched after this.
                    bitmap.recycle();
                }
            });
        }
    }
}
