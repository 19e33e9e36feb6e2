/*
 * Swaps parts of React Native's stock package for app versions. The constructor replaces the
 * client that OkHttpClientProvider hands out with the app's shared OkHttp client. getNativeModules
 * copies the stock module list, removes the Fresco and networking specs, then appends
 * XFrescoModule and a NetworkingModule created through NetworkingModuleProvider.
 */
package com.ixvirio.app.reactnative;

import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.fresco.FrescoModule;
import com.facebook.react.modules.network.NetworkingModule;
import com.facebook.react.modules.network.NetworkingModuleProvider;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.react.shell.MainReactPackage;
import com.dorrotro.common.tools.AppTools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Provider;

/**
 * Replaces the default Fresco and networking modules with ones that use the app's own OkHttp client.
 */
class XMainReactPackage extends MainReactPackage {

    XMainReactPackage() {
        super();
        // Runs in the constructor so the replacement client is in place before getNativeModules
        // creates any networking module.
        OkHttpClientProvider.replaceOkHttpClient(AppTools.getOkHttpClient());
    }

    @Override
    public List<ModuleSpec> getNativeModules(final ReactApplicationContext context) {
        // Copied into an ArrayList so entries can be removed through the iterator.
        List<ModuleSpec> moduleList = new ArrayList<>(super.getNativeModules(context));
        for (Iterator<ModuleSpec> iterator = moduleList.iterator(); iterator.hasNext(); ) {
            ModuleSpec moduleSpec = iterator.next();
            // Specs with no type are kept. Matching is by simple class name only, so any module
            // whose class shares one of these simple names is dropped as well.
            if (moduleSpec.getType() != null) {
                if (moduleSpec.getType().getSimpleName().equals(FrescoModule.class.getSimpleName())) {
                    iterator.remove();
                } else if (moduleSpec.getType().getSimpleName().equals(NetworkingModule.class.getSimpleName())) {
                    iterator.remove();
                }
            }
        }
        // The provider defers construction until React Native asks for the module. Each call makes
        // a new XFrescoModule with clearOnDestroy true.
        moduleList.add(ModuleSpec.nativeModuleSpec(XFrescoModule.class, new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new XFrescoModule(context);
            }
        }));
        // Registered under the stock NetworkingModule class, so the replacement takes the spec
        // slot removed above.
        moduleList.add(ModuleSpec.nativeModuleSpec(NetworkingModule.class, new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return NetworkingModuleProvider.createClient(context);
            }
        }));
        return moduleList;
    }
}
