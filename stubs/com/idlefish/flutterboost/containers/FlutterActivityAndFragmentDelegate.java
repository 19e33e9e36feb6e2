/*
 * Stand-in for FlutterBoost's FlutterActivityAndFragmentDelegate
 * (com.idlefish.flutterboost.containers): the Flutter engine cannot be had and no Dart runs. The
 * delegate takes its host's engine and lets the host configure it, gives an empty view, and closes
 * the page on back (no Dart route can pop); the other lifecycle calls have no engine to reach.
 */
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.idlefish.flutterboost.XFlutterView;
import com.idlefish.flutterboost.XPlatformPlugin;

import io.flutter.embedding.android.FlutterEngineConfigurator;
import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.android.SplashScreenProvider;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterShellArgs;

import java.util.Map;

/**
 * What a Fragment or Activity hosting a Flutter page hands its lifecycle to.
 */
public class FlutterActivityAndFragmentDelegate {

    private Host host;
    private FlutterEngine flutterEngine;
    private XFlutterView flutterView;

    public FlutterActivityAndFragmentDelegate(Host host) {
        this.host = host;
    }

    public void onAttach(Context context) {
        flutterEngine = host.provideFlutterEngine(context);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine();
        }
        host.providePlatformPlugin(flutterEngine);
        host.configureFlutterEngine(flutterEngine);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        flutterView = new XFlutterView(inflater.getContext());
        return flutterView;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPostResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
        flutterView = null;
    }

    public void onDetach() {
        host.cleanUpFlutterEngine(flutterEngine);
    }

    public void release() {
        host = null;
        flutterEngine = null;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onNewIntent(Intent intent) {
    }

    /** No Dart route can pop, so back closes the page. */
    public void onBackPressed() {
        Activity activity = host.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onUserLeaveHint() {
    }

    public void onTrimMemory(int level) {
    }

    public void onLowMemory() {
    }

    public XFlutterView getFlutterView() {
        return flutterView;
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /**
     * The Fragment or Activity that hosts the page.
     */
    public interface Host extends SplashScreenProvider, FlutterEngineConfigurator {
        Activity getActivity();

        FlutterShellArgs getFlutterShellArgs();

        FlutterView.RenderMode getRenderMode();

        FlutterView.TransparencyMode getTransparencyMode();

        FlutterEngine provideFlutterEngine(Context context);

        XPlatformPlugin providePlatformPlugin(FlutterEngine flutterEngine);

        String getContainerUrl();

        Map<String, Object> getContainerUrlParams();

        boolean shouldAttachEngineToActivity();
    }
}
