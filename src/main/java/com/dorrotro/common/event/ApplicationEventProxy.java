/*
 * Broadcasts each ApplicationEvent call to the listeners held in the inherited registers map. For
 * every register a Runnable is built that, when it runs, casts the register's event to
 * ApplicationEvent and invokes the same method with the same argument. Each runnable is handed to
 * Util.post together with the listener and the inherited isPostMainThread flag. Every listener
 * therefore receives the same captured application, activity or number.
 */
package com.dorrotro.common.event;

import android.app.Activity;

import com.dorrotro.common.base.BaseApplication;
import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

public class ApplicationEventProxy extends EventProxy<ApplicationEvent> implements ApplicationEvent {

    /**
     * Posts one runnable per register; with 3 registers there are 3 posts, and each calls
     * onMainProcessCreate with the same application when it runs.
     */
    @Override
    public void onMainProcessCreate(BaseApplication application) {
        // A null registers map leaves nowhere to deliver, so the call is a no-op and the event is
        // not kept for later.
        if (registers != null) {
            for (final Register register : registers.values()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The registration check happens inside run, not before posting, so a
                        // listener that unregisters between posting and execution is skipped.
                        if (register.isRegister()) {
                            ((ApplicationEvent) register.getEvent()).onMainProcessCreate(application);
                        }
                    }
                };
                // Delivery is handed to Util.post with the listener object and the proxy-wide
                // isPostMainThread flag; this method never runs the callback itself.
                Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
            }
        }
    }

    /**
     * Same fan-out as onMainProcessCreate, but calling onMainProcessAsyncCreate; the proxy starts
     * no background work of its own.
     */
    @Override
    public void onMainProcessAsyncCreate(BaseApplication application) {
        if (registers != null) {
            for (final Register register : registers.values()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (register.isRegister()) {
                            ((ApplicationEvent) register.getEvent()).onMainProcessAsyncCreate(application);
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
            }
        }
    }

    /**
     * Relays push-process creation; listeners are reached in the iteration order of
     * registers.values().
     */
    @Override
    public void onPushProcessCreate(BaseApplication application) {
        if (registers != null) {
            for (final Register register : registers.values()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (register.isRegister()) {
                            ((ApplicationEvent) register.getEvent()).onPushProcessCreate(application);
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
            }
        }
    }

    /**
     * Relays game-process creation; each runnable captures the same application reference, so all
     * listeners get one instance.
     */
    @Override
    public void onGameProcessCreate(BaseApplication application) {
        if (registers != null) {
            for (final Register register : registers.values()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (register.isRegister()) {
                            ((ApplicationEvent) register.getEvent()).onGameProcessCreate(application);
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
            }
        }
    }

    /**
     * Forwards the activity to each listener; each runnable holds the Activity reference until it
     * runs.
     */
    @Override
    public void onFirstPageCreate(Activity activity) {
        if (registers != null) {
            for (final Register register : registers.values()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (register.isRegister()) {
                            ((ApplicationEvent) register.getEvent()).onFirstPageCreate(activity);
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
            }
        }
    }

    /**
     * Launcher-show relay; the proxy never inspects its argument, so a null activity is passed
     * through unchanged.
     */
    @Override
    public void onLauncherShow(Activity activity) {
        if (registers != null) {
            for (final Register register : registers.values()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (register.isRegister()) {
                            ((ApplicationEvent) register.getEvent()).onLauncherShow(activity);
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
            }
        }
    }

    /**
     * Home-page relay; with 2 registers, one of them unregistered by run time, only 1 listener
     * receives onHomePageShow.
     */
    @Override
    public void onHomePageShow(Activity activity) {
        if (registers != null) {
            for (final Register register : registers.values()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (register.isRegister()) {
                            ((ApplicationEvent) register.getEvent()).onHomePageShow(activity);
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
            }
        }
    }

    /**
     * onExit takes no argument, so each runnable captures only its register; the same registration
     * check applies.
     */
    @Override
    public void onExit() {
        if (registers != null) {
            for (final Register register : registers.values()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (register.isRegister()) {
                            ((ApplicationEvent) register.getEvent()).onExit();
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
            }
        }
    }

    /**
     * environment is captured by value, so each listener gets the number passed at call time; for
     * example, 2 stays 2 for all of them.
     */
    @Override
    public void onEnvironmentChange(int environment) {
        if (registers != null) {
            for (final Register register : registers.values()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (register.isRegister()) {
                            ((ApplicationEvent) register.getEvent()).onEnvironmentChange(environment);
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
            }
        }
    }

    /**
     * Update-check relay with no payload; it returns void and collects no result from listeners.
     */
    @Override
    public void onApplicationUpdateCheck() {
        if (registers != null) {
            for (final Register register : registers.values()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (register.isRegister()) {
                            ((ApplicationEvent) register.getEvent()).onApplicationUpdateCheck();
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
            }
        }
    }

    /**
     * Preload relay; each register gets its own runnable, so one listener's registration state
     * does not affect delivery to another.
     */
    @Override
    public void onPreLoad() {
        if (registers != null) {
            for (final Register register : registers.values()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (register.isRegister()) {
                            ((ApplicationEvent) register.getEvent()).onPreLoad();
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
            }
        }
    }

    /**
     * Data-upload relay; when registers is empty rather than null, the loop simply posts nothing.
     */
    @Override
    public void onDataUpload() {
        if (registers != null) {
            for (final Register register : registers.values()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (register.isRegister()) {
                            ((ApplicationEvent) register.getEvent()).onDataUpload();
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
            }
        }
    }

    /**
     * Agreement-check relay; the activity argument is forwarded unchanged, including null.
     */
    @Override
    public void onAgreementCheck(Activity activity) {
        if (registers != null) {
            for (final Register register : registers.values()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (register.isRegister()) {
                            ((ApplicationEvent) register.getEvent()).onAgreementCheck(activity);
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
            }
        }
    }

    /**
     * Version-upgrade relay with the same per-register check and posting as the other
     * Activity-taking events.
     */
    @Override
    public void onVersionUpgradeCheck(Activity activity) {
        if (registers != null) {
            for (final Register register : registers.values()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (register.isRegister()) {
                            ((ApplicationEvent) register.getEvent()).onVersionUpgradeCheck(activity);
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
            }
        }
    }

    /**
     * versionCode is captured by value for each runnable; for example, onInstallApk(120) delivers
     * 120 to every listener still registered.
     */
    @Override
    public void onInstallApk(int versionCode) {
        if (registers != null) {
            for (final Register register : registers.values()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (register.isRegister()) {
                            ((ApplicationEvent) register.getEvent()).onInstallApk(versionCode);
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
            }
        }
    }
}
