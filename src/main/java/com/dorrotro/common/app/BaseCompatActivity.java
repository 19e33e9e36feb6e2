package com.dorrotro.common.app;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorrotro.common.event.ActivityEvent;
import com.dorrotro.common.event.PermissionsEvent;
import com.dorrotro.common.router.AnimalStation;
import com.dorrotro.common.tools.CameraHelper;
import com.dorrotro.common.tools.FileExplorerHelper;
import com.dorrotro.common.tools.RewardVideoHelper;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.ui.widget.dialog.TipDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: tells ActivityEvent when the content is set and when a new intent
 * arrives, calls onWindowFirstShow once, hands picture results to the helpers that asked for
 * them, checks and requests the permissions screens need (telling PermissionsEvent about ones
 * refused for good), and shows a blocking loading tip.
 */
public class BaseCompatActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int REQUEST_PERMISSION_STORAGE = 0x201;
    public static final int REQUEST_PERMISSION_PHONE_STATE = 0x202;
    public static final int REQUEST_PERMISSION_CAMERA = 0x203;

    /**
     * A handler on the main thread for the screen's delayed work.
     */
    protected final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private boolean windowShown = false;
    private TipDialog blockLoading;

    /**
     * The click listener the screen's views take; it hands each click to onClick.
     */
    protected final View.OnClickListener customClickListener = this::onClick;

    /**
     * The transition played as the screen closes (AnimalStation.ANIMAL_*): the back animation of
     * the station that opened it, unless the screen sets another.
     */
    protected int backAnimType = AnimalStation.ANIMAL_THEME_DEFAULT;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backAnimType = getIntent().getIntExtra(AnimalStation.PARAM_INT_BACKANIMAL, backAnimType);
    }

    @Override
    public void finish() {
        super.finish();
        AnimalStation.overridePendingTransition(this, backAnimType);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onContentViewSet();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onContentViewSet();
    }

    private void onContentViewSet() {
        EventBus.postMain(ActivityEvent.class).onActivityViewCreated(this, getWindow().getDecorView());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        EventBus.postMain(ActivityEvent.class).onNewIntent(this, intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !windowShown) {
            windowShown = true;
            onWindowFirstShow();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof BaseCompatFragment && fragment.isAdded()) {
                    ((BaseCompatFragment) fragment).onWindowFirstShow();
                }
            }
        }
    }

    /**
     * Called once, the first time the window has focus.
     */
    protected void onWindowFirstShow() {
    }

    /**
     * A click on one of the screen's views; subclasses tell them apart by id.
     */
    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FileExplorerHelper.onActivityResultDispatcher(this, requestCode, resultCode, data);
        CameraHelper.onActivityResultDispatcher(requestCode, resultCode, data);
        RewardVideoHelper.onActivityResultDispatcher(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        hideBlockLoading();
        super.onDestroy();
    }

    /* ---------------- loading ---------------- */

    /**
     * A loading tip the user cannot dismiss.
     */
    public void showBlockLoading() {
        showBlockLoading(null);
    }

    /**
     * A loading tip with the given text that the user cannot dismiss.
     */
    public void showBlockLoading(String tip) {
        if (isFinishing()) {
            return;
        }
        hideBlockLoading();
        blockLoading = new TipDialog.Builder(this).setIconType(TipDialog.Builder.ICON_TYPE_LOADING).setTipWord(tip).create();
        blockLoading.setCancelable(false);
        blockLoading.show();
    }

    public void hideBlockLoading() {
        if (blockLoading != null && blockLoading.isShowing()) {
            blockLoading.dismiss();
        }
    }

    /* ---------------- permissions ---------------- */

    /**
     * Permissions refused for good go to PermissionsEvent.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> neverAsk = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                neverAsk.add(permissions[i]);
            }
        }
        if (!neverAsk.isEmpty()) {
            EventBus.postMain(PermissionsEvent.class).onPermissionsNeverAskAgain(this, neverAsk.toArray(new String[0]));
        }
    }

    public boolean checkPermissionStorage() {
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestPermissionStorage() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
    }

    public boolean checkPermissionPhoneState() {
        return hasPermission(Manifest.permission.READ_PHONE_STATE);
    }

    public void requestPermissionPhoneState() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PERMISSION_PHONE_STATE);
    }

    public boolean checkPermissionCamera() {
        return hasPermission(Manifest.permission.CAMERA);
    }

    public void requestPermissionCamera() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
