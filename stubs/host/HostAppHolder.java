/*
 * Stand-in for the ByteDance mini-app host SDK (host.HostAppHolder): holds the host's application
 * for the platform.
 */
package host;

import android.app.Application;

public class HostAppHolder {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
