/*
 * Supplies the React packages for ReactNativeManager. Each call to made returns a new list of
 * BridgeReactPackage, XMainReactPackage, LinearGradientPackage and RNViewShotPackage, in that
 * order.
 */
package com.ixvirio.app.reactnative;

import com.BV.LinearGradient.LinearGradientPackage;
import com.facebook.react.ReactPackage;
import com.dorrotro.lib.react.ReactNativeManager;
import com.dorrotro.lib.react.viewshot.RNViewShotPackage;

import java.util.ArrayList;
import java.util.List;

public class XReactPackageFactory implements ReactNativeManager.ReactPackageFactory {

    @Override
    public List<ReactPackage> made() {
        List<ReactPackage> list = new ArrayList<>();

        list.add(new BridgeReactPackage());
        // A new XMainReactPackage on each call also replaces React Native's shared OkHttp client
        // again in its constructor.
        list.add(new XMainReactPackage());
        /**
         * RN 列表
         */
        list.add(new LinearGradientPackage());
        list.add(new RNViewShotPackage());
        return list;
    }
}
