/*
 * Presenter for the settings screen that lists, binds and unbinds third-party login platforms
 * through the account repository. Every callback checks that a view is attached before touching
 * it, so the view can be swapped or detached with setView while requests are in flight. Binding
 * takes two chained requests: a third-party login yields auth data, and a nested call then sends
 * that data to bind the platform. Platform display names are mapped to numeric source types before
 * unbind and bind calls.
 */
package com.ixvirio.app.presentation.setting.presenter;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.feature.account.presenter.AccountPresenter;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.repository.entity.ThirdAuthData;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.presentation.setting.SettingAccountView;
import com.ixvirio.app.presentation.setting.repository.entity.ThirdBindInfoEntity;

public class ThirdPlatformBindPresenter extends AccountPresenter {
    private SettingAccountView mView;
    /**
     * Static, so it is built once when the class loads and passed to every instance's super
     * constructor.
     */
    private static AccountRepository repository = new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource());

    public ThirdPlatformBindPresenter(SettingAccountView view) {
        super(view, repository);
        this.mView = view;
    }

    /**
     * Passing null detaches the view; pending callbacks then skip all UI work.
     */
    public void setView(SettingAccountView view) {
        mView = view;
    }

    private boolean isAvailableView() {
        return mView != null;
    }

    public void onGetBindInfoList() {
        // The result arrives as a JSON string and is parsed with Gson into ThirdBindInfoEntity.
        accountRepository.getBindInfoList(new DefaultSubscriber<String>(){
            @Override
            public void onStart() {
                super.onStart();
                if (isAvailableView()) {
                    mView.showBindLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isAvailableView()) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onNext(String data) {
                super.onNext(data);
                // A null or empty response skips parsing but still hides loading. Parsing runs
                // even when no view is attached.
                if (data != null && data.length() > 0) {
                    ThirdBindInfoEntity entity = AppTools.getGson().fromJson(data, ThirdBindInfoEntity.class);
                    if (isAvailableView()) {
                        mView.updateThirdBindInfo(entity);
                    }
                }

                if (isAvailableView()) {
                    mView.hideLoading();
                }
            }
        });
    }

    public void onThirdPlatformUnbind(String platform) {
        LogUtil.d("onThirdPlatformUnbind platform:{}", platform);
        // An unrecognized platform name maps to -1 and is sent unchanged.
        accountRepository.unbindThirdPlatform(getThirdType(platform), new DefaultSubscriber() {
            @Override
            public void onStart() {
                super.onStart();
                if (isAvailableView()) {
                    mView.showUnbindLoading();
                }
            }

            @Override
            public void onNext(Object data) {
                super.onNext(data);
                if (isAvailableView()) {
                    mView.hideLoading();
                    mView.unbindSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isAvailableView()) {
                    mView.hideLoading();
                }
            }
        });
    }

    public void onThirdPlatformBind(String platform) {
        LogUtil.d("onThirdPlatformBind platform:{}", platform);
        // The bind loading shown here stays up through the nested bind call, which has no onStart
        // of its own. It is hidden by whichever step errors or by the final success.
        accountRepository.loginWithThirdPlatform(platform, new DefaultSubscriber<ThirdAuthData>(){
            @Override
            public void onStart() {
                super.onStart();
                if (isAvailableView()) {
                    mView.showBindLoading();
                }
            }

            @Override
            public void onNext(ThirdAuthData data) {
                super.onNext(data);
                // Open id, access token, user name and union id all come from the third-party
                // login result.
                accountRepository.bindThirdPlatform(getThirdType(platform), data.getOpenId(), data.getAccessToken(), data.getUserName(), data.getUnionId(), new DefaultSubscriber() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isAvailableView()) {
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void onNext(Object bindData) {
                        super.onNext(bindData);
                        if (isAvailableView()) {
                            mView.hideLoading();
                            // The user name shown comes from the outer login result captured by
                            // this inner subscriber.
                            mView.bindSuccess(getThirdType(platform), data.getUserName());
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isAvailableView()) {
                    mView.hideLoading();
                }
            }
        });
    }

    // Maps a localized platform name to its third-party source type
    private int getThirdType(String platform) {
        // The name is compared with localized resource strings, so callers must pass those same
        // strings. For example, the wechat string gives 2, email returns 1 directly, and any other
        // text gives -1.
        int type = -1;
        if (Utils.getApp().getString(com.dorrotro.feature.account.R.string.account_login_qq).equals(platform)) {
            type = 3;
        } else if (Utils.getApp().getString(com.dorrotro.feature.account.R.string.account_login_wechat).equals(platform)) {
            type = 2;
        } else if (Utils.getApp().getString(com.dorrotro.feature.account.R.string.account_login_weibo).equals(platform)) {
            type = 4;
        } else if (Utils.getApp().getString(com.dorrotro.feature.account.R.string.account_login_xiaomi).equals(platform)) {
            type = 5;
        } else if (Utils.getApp().getString(com.dorrotro.feature.account.R.string.account_login_email).equals(platform)) {
            return 1;
        }

        return type;
    }

}
