/*
 * Stand-in for react-native-linear-gradient (com.BV.LinearGradient): the package whose view
 * manager "BVLinearGradient" makes a view filled with a linear gradient.
 */
package com.BV.LinearGradient;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class LinearGradientPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.singletonList(new LinearGradientManager());
    }

    /**
     * Views start top to bottom, white to black, until JS sets their colours.
     */
    public static class LinearGradientManager extends ViewManager<View> {

        @Override
        public String getName() {
            return "BVLinearGradient";
        }

        @Override
        public View createViewInstance(Context context) {
            View view = new View(context);
            view.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{0xFFFFFFFF, 0xFF000000}));
            return view;
        }
    }
}
