package com.ixvirio.app.common.internal.di.modules;

import android.app.Activity;

import com.ixvirio.app.domain.internal.di.PerActivity;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the activity that builds a component to the objects of that component.
 */
@Module
public class ActivityModule {
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    @PerActivity
    Activity activity() {
        return this.activity;
    }
}
