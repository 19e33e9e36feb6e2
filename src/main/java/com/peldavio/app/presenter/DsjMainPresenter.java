/*
 * Saves a single-label value for the user and reports the result to a view. The value goes to user
 * preferences first, then into a profile update that names only that field. Success sets two
 * app-preference flags and calls successOpen, and failure calls failOpen. Callbacks reach the view
 * only when setView has attached one.
 */
package com.peldavio.app.presenter;

import com.peldavio.app.repository.DsjRepository;
import com.peldavio.app.repository.api.DsjApi;
import com.peldavio.app.repository.datasource.DsjRemoteDataSource;
import com.peldavio.app.view.DsjOpenConditionView;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.common.presenter.HasView;

import java.util.HashMap;

public class DsjMainPresenter implements HasView<DsjOpenConditionView> {

    /**
     * Static, so all presenter instances share one repository, built once when the class loads.
     */
    static DsjRepository mRepository = new DsjRepository(new DsjRemoteDataSource(new DsjApi()));

    private DsjOpenConditionView mView;

    @Override
    public void setView(DsjOpenConditionView view) {
        LogUtil.d("setView({})", view);
        mView = view;
    }

    private boolean isAvailableView() {
        return (mView != null);
    }

    public void get_V1_Config_UpdateProfile(int openCondition, int singleLabel) {
        LogUtil.d("get_V1_Config_UpdateProfile()");

        // Stored locally before the request is sent, so the preference holds the new value even
        // when the request fails.
        SPTools.getUserSP().put("single_label", singleLabel);

        HashMap<String, Object> body = new HashMap<>();
        body.put("single_label", singleLabel);
        body.put("update_fields", new String[]{"single_label"});

        mRepository.get_V1_Config_UpdateProfile(body, new DefaultSubscriber() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                // With no view attached, a successful response also skips both flag writes below.
                if (isAvailableView()) {
                    SPTools.getAppSP().put("key_dsj_is_set_open_condition", true);
                    SPTools.getAppSP().put("key_dsj_success_set_open_condition", true);
                    mView.successOpen();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isAvailableView()) {
                    mView.failOpen();
                }
            }
        });
    }
}
