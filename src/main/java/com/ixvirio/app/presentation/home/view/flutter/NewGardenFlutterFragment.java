/*
 * Subclass of FlutterBoost's FlutterFragment whose onCreate only calls the superclass, so it
 * behaves exactly like the plain container fragment.
 */
package com.ixvirio.app.presentation.home.view.flutter;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.idlefish.flutterboost.containers.FlutterFragment;

public class NewGardenFlutterFragment extends FlutterFragment {
    public static final String TAG = "NewGardenFlutterFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
