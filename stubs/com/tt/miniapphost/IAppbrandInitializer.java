/*
 * Stand-in for the ByteDance mini-app host SDK (com.tt): how a host sets the runtime up.
 */
package com.tt.miniapphost;

import android.app.Application;

import com.tt.essential.HostEssentialDepend;
import com.tt.option.HostOptionDependRegister;

public interface IAppbrandInitializer {
    HostEssentialDepend createEssentialDepend();

    HostOptionDependRegister createOptionDepend();

    void init(Application application, String miniAppProcess, boolean preloadMiniApp);

    boolean isDebug();
}
