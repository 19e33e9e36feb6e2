package com.dorrotro.common.framwork;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Presenter of a screen: asks the repository for data and hands the results to the view. When the
 * view has a lifecycle (an activity or fragment), the repository's requests end when it is
 * destroyed.
 */
public class BasePresenter {

    protected final IView view;
    protected final BaseRepository repository;

    public BasePresenter(IView view, BaseRepository repository) {
        this.view = view;
        this.repository = repository;
        if (view instanceof LifecycleOwner) {
            ((LifecycleOwner) view).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    onDestroy();
                }
            });
        }
    }

    protected void onDestroy() {
        if (repository != null) {
            repository.onDestroy();
        }
    }
}
