package com.ixvirio.app.common.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.router.AnimalStation;
import com.dorrotro.common.router.BaseStation;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.feature.skinlib.SkinManager;

/**
 * Base of the app's screens that use Dagger: reads the station the screen was started with, calls
 * {@link #initializeInjector()} in onCreate before the subclass's own onCreate code, leaves with
 * the station's back animation ({@link #backAnimType}) and hands permission results to the
 * onPermissionAllowWith... / onPermissionDeniedWith... callbacks.
 */
public class BaseActivity extends BaseCompatActivity {
    public static final int REQUEST_PERMISSION_AUDIO = 0x204;
    public static final int REQUEST_PERMISSION_LOCATION = 0x205;

    /**
     * What the screen was started with (from, title, left button ...).
     */
    protected BaseStation baseStation;
    /**
     * The animation of leaving the screen (an AnimalStation.ANIMAL_ constant).
     */
    protected int backAnimType = AnimalStation.ANIMAL_LEFT2RIGHT;
    /**
     * Whether the soft keyboard stays closed when the screen opens.
     */
    private boolean closeSoftKeyboardOnFirstOpen = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (closeSoftKeyboardOnFirstOpen) {
            int mode = getWindow().getAttributes().softInputMode;
            getWindow().setSoftInputMode((mode & ~WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE)
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        super.onCreate(savedInstanceState);
        if (translucentStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        baseStation = new BaseStation();
        baseStation.setDataFromIntent(getIntent());
        backAnimType = baseStation.getBackAnimal();
        initializeInjector();
    }

    /**
     * Call before onCreate; false leaves the soft keyboard to the window's own soft input mode.
     */
    protected void setCloseSoftKeyboardOnFirstOpen(boolean closeSoftKeyboardOnFirstOpen) {
        this.closeSoftKeyboardOnFirstOpen = closeSoftKeyboardOnFirstOpen;
    }

    /**
     * Whether the screen draws under a translucent status bar.
     */
    protected boolean translucentStatusBar() {
        return false;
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
        back(backAnimType);
    }

    public void back(int backAnimType) {
        this.backAnimType = backAnimType;
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        AnimalStation.overridePendingTransition(this, backAnimType);
    }

    public void showBlockLoading(String tip, boolean cancelable) {
        showBlockLoading(tip);
    }

    /**
     * The skin of the app, for views that follow it.
     */
    public SkinManager getSkinInflaterFactory() {
        return SkinManager.getInstance();
    }

    public boolean checkPermissionAudio() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionLocation() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissionAudio() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_PERMISSION_AUDIO);
    }

    public void requestPermissionLocation() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        switch (requestCode) {
            case REQUEST_PERMISSION_STORAGE:
                if (granted) {
                    onPermissionAllowWithStorage();
                } else {
                    onPermissionDeniedWithStorage();
                }
                break;
            case REQUEST_PERMISSION_CAMERA:
                if (granted) {
                    onPermissionAllowWithCamera();
                } else {
                    onPermissionDeniedWithCamera();
                }
                break;
            case REQUEST_PERMISSION_AUDIO:
                if (granted) {
                    onPermissionAllowWithAudio();
                } else {
                    onPermissionDeniedWithAudio();
                }
                break;
            case REQUEST_PERMISSION_LOCATION:
                if (granted) {
                    onPermissionAllowWithLocation();
                } else {
                    onPermissionDeniedWithLocation();
                }
                break;
            default:
                break;
        }
    }

    public void onPermissionAllowWithStorage() {
    }

    public void onPermissionDeniedWithStorage() {
    }

    public void onPermissionAllowWithCamera() {
    }

    public void onPermissionDeniedWithCamera() {
    }

    public void onPermissionAllowWithAudio() {
    }

    public void onPermissionDeniedWithAudio() {
    }

    public void onPermissionAllowWithLocation() {
    }

    public void onPermissionDeniedWithLocation() {
    }
}
