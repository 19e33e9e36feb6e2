package com.ixvirio.app.common.view.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.router.BaseStation;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;

/**
 * Base of the app's screens that use Dagger: reads the station the screen was started with and
 * calls {@link #initializeInjector()} in onCreate, before the subclass's own onCreate code.
 */
public class BaseActivity extends BaseCompatActivity {

    /**
     * What the screen was started with (from, title, left button ...).
     */
    protected BaseStation baseStation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseStation = new BaseStation();
        baseStation.setDataFromIntent(getIntent());
        initializeInjector();
    }

    /**
     * Subclasses build their component here and inject themselves.
     */
    protected void initializeInjector() {
    }

    protected ApplicationComponent getApplicationComponent() {
        return ((BaseApplication) getApplication()).getComponent();
    }

    protected ActivityModule getActivityModule() {
        return new ActivityModule(this);
    }

    public Context context() {
        return this;
    }

    /**
     * Leaves the screen (the back button of the title bar).
     */
    public void back() {
        finish();
    }
}
