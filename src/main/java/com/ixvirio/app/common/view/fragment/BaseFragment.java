package com.ixvirio.app.common.view.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrotro.common.app.BaseCompatFragment;
import com.ixvirio.app.common.internal.di.components.ActivityComponent;
import com.ixvirio.app.common.internal.di.modules.FragmentModule;
import com.ixvirio.app.common.view.activity.BaseActivity;

/**
 * Base of the app's fragments that use Dagger: calls {@link #initializeInjector()} in onCreate,
 * tells {@link #onVisibleToUserChanged(boolean)} when the fragment is shown to the user or hidden,
 * and adds the audio permission to the permissions of BaseCompatFragment.
 */
public class BaseFragment extends BaseCompatFragment {
    private boolean visibleToUser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeInjector();
    }

    /**
     * Subclasses build their component here and inject themselves.
     */
    protected void initializeInjector() {
    }

    public void showBlockLoading(String tip, boolean cancelable) {
        showBlockLoading(tip);
    }

    protected FragmentModule getFragmentModule() {
        return new FragmentModule(this);
    }

    /**
     * The component of the host activity, when it keeps one.
     */
    protected ActivityComponent getActivityComponent() {
        if (getActivity() instanceof HasActivityComponent) {
            return ((HasActivityComponent) getActivity()).getActivityComponent();
        }
        return null;
    }

    /**
     * An activity that offers its component to its fragments.
     */
    public interface HasActivityComponent {
        ActivityComponent getActivityComponent();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibleToUser();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibleToUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibleToUser();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibleToUser();
    }

    @SuppressWarnings("deprecation")
    private void updateVisibleToUser() {
        boolean visible = isResumed() && !isHidden() && getUserVisibleHint();
        if (visible != visibleToUser) {
            visibleToUser = visible;
            onVisibleToUserChanged(visible);
        }
    }

    public boolean isVisibleToUser() {
        return visibleToUser;
    }

    /**
     * The fragment became visible to the user, or stopped being.
     */
    protected void onVisibleToUserChanged(boolean isVisible) {
    }

    public void requestPermissionAudio() {
        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, BaseActivity.REQUEST_PERMISSION_AUDIO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == BaseActivity.REQUEST_PERMISSION_AUDIO) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                onPermissionAllowWithAudio();
            } else {
                onPermissionDeniedWithAudio();
            }
        }
    }

    public void onPermissionAllowWithAudio() {
    }

    public void onPermissionDeniedWithAudio() {
    }
}
