package com.dorrotro.common.app;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dorrotro.common.tools.CameraHelper;
import com.dorrotro.common.tools.FileExplorerHelper;
import com.dorrotro.common.tools.RewardVideoHelper;

/**
 * Base of the app's fragments: the view comes from createView, picture results go to the helpers
 * that asked for them, permission checks and requests with their callbacks, and the screen's
 * blocking loading tip.
 */
public class BaseCompatFragment extends Fragment implements View.OnClickListener {

    /**
     * The click listener the fragment's views take; it hands each click to onClick.
     */
    protected final View.OnClickListener customClickListener = this::onClick;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    /**
     * The fragment's view (none by default).
     */
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    /**
     * A click on one of the fragment's views; subclasses tell them apart by id.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Called once, the first time the host window has focus after the fragment's view exists.
     */
    protected void onWindowFirstShow() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FileExplorerHelper.onActivityResultDispatcher(this, requestCode, resultCode, data);
        CameraHelper.onActivityResultDispatcher(requestCode, resultCode, data);
        RewardVideoHelper.onActivityResultDispatcher(this, requestCode, resultCode, data);
    }

    public void showBlockLoading() {
        showBlockLoading(null);
    }

    public void showBlockLoading(String tip) {
        if (getActivity() instanceof BaseCompatActivity) {
            ((BaseCompatActivity) getActivity()).showBlockLoading(tip);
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (requestCode == BaseCompatActivity.REQUEST_PERMISSION_STORAGE) {
            if (granted) {
                onPermissionAllowWithStorage();
            } else {
                onPermissionDeniedWithStorage();
            }
        } else if (requestCode == BaseCompatActivity.REQUEST_PERMISSION_CAMERA) {
            if (granted) {
                onPermissionAllowWithCamera();
            } else {
                onPermissionDeniedWithCamera();
            }
        }
    }

    /** Storage access was granted after requestPermissionStorage. */
    public void onPermissionAllowWithStorage() {
    }

    public void onPermissionDeniedWithStorage() {
    }

    /** Camera access was granted after requestPermissionCamera. */
    public void onPermissionAllowWithCamera() {
    }

    public void onPermissionDeniedWithCamera() {
    }

    private boolean hasPermission(String permission) {
        return getContext() != null
                && ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
