/*
 * Plugs the host configuration into the mini-app framework: the framework asks it for an essential
 * dependency, a register of optional dependencies and a debug flag, and calls init at startup. The
 * essential, ad, data-handler and menu dependencies, and the debug flag, all draw on the one
 * EPConfig given to the constructor, so changes to that object are seen by all of them.
 */
package com.bytedance.pangolin.empower.appbrand;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.pangolin.empower.AdDependImpl;
import com.bytedance.pangolin.empower.EPConfig;
import com.bytedance.pangolin.empower.EPLogger;
import com.tt.essential.HostEssentialDepend;
import com.tt.miniapp.process.AppProcessManager;
import com.tt.miniapp.process.MiniProcessMonitor;
import com.tt.miniapphost.IAppbrandInitializer;
import com.tt.miniapphost.host.HostDependManager;
import com.tt.option.HostOptionDependRegister;

public class AppbrandInitialzer implements IAppbrandInitializer {

    private EPConfig epConfig;

    public AppbrandInitialzer(EPConfig config) {
        this.epConfig = config;
    }

    @NonNull
    @Override
    public HostEssentialDepend createEssentialDepend() {
        EPLogger.log("tma_empower_game", "createEssentialDepend");
        return new EssentialDependImpl(epConfig);
    }

    @Nullable
    @Override
    public HostOptionDependRegister createOptionDepend() {
        // A new register is built on each call, carrying the ad, data-handler, menu and
        // low-priority implementations; only the low-priority one is built without the config.
        HostOptionDependRegister register = new HostOptionDependRegister();
        register.setAdDepend(new AdDependImpl(epConfig));
        register.setDataHandlerDepend(new HostOptionDataHandleDependImpl(epConfig));
        register.setHostOptionLowPriorityDepend(new LowPriorityDependImpl());
        register.setMenuDepend(new MenuDependImpl(epConfig));
        return register;
    }

    @Override
    public void init(Application application, String miniAppProcess, boolean preloadMiniApp) {
        // The process listener is only installed when preloading is requested, while the ad
        // dependency setup below runs either way; its death handler is empty.
        if (preloadMiniApp){
            // The listener removes itself as soon as a process is reported alive.
            AppProcessManager.registerProcessLifeListener(new MiniProcessMonitor.ProcessLifeListener() {
                @Override
                public void onAlive(AppProcessManager.ProcessInfo processInfo) {
                    AppProcessManager.unregisterProcessLifeListener(this);
                }

                @Override
                public void onDied(AppProcessManager.ProcessInfo processInfo) {

                }
            });
        }
        HostDependManager.getInst().initAdDepend();
    }

    /**
     * Debug mode is read from the config on each call rather than stored here.
     */
    @Override
    public boolean isDebug() {
        return epConfig.isDebug();
    }

}
