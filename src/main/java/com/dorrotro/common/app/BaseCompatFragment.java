package com.dorrotro.common.app;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dorrotro.common.tools.CameraHelper;
import com.dorrotro.common.tools.FileExplorerHelper;

/**
 * Base of the app's fragments: picture results go to the helpers that asked for them, permission
 * checks and requests, and the screen's blocking loading tip.
 */
public class BaseCompatFragment extends Fragment {

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FileExplorerHelper.onActivityResultDispatcher(this, requestCode, resultCode, data);
        CameraHelper.onActivityResultDispatcher(requestCode, resultCode, data);
    }

    public void showBlockLoading() {
        if (getActivity() instanceof BaseCompatActivity) {
            ((BaseCompatActivity) getActivity()).showBlockLoading();
        }
    }

    public void hideBlockLoading() {
        if (getActivity() instanceof BaseCompatActivity) {
            ((BaseCompatActivity) getActivity()).hideBlockLoading();
        }
    }

    public boolean checkPermissionStorage() {
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestPermissionStorage() {
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, BaseCompatActivity.REQUEST_PERMISSION_STORAGE);
    }

    public boolean checkPermissionCamera() {
        return hasPermission(Manifest.permission.CAMERA);
    }

    public void requestPermissionCamera() {
        requestPermissions(new String[]{Manifest.permission.CAMERA}, BaseCompatActivity.REQUEST_PERMISSION_CAMERA);
    }

    private boolean hasPermission(String permission) {
        return getContext() != null
                && ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
