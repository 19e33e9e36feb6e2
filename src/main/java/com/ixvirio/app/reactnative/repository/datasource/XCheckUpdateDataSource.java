/*
 * Connects the JS bundle check API to the CheckUpdateDataSource callback contract. It subscribes
 * to the request and copies the returned fat package fields and the interval from the network
 * entity into library models. It then reports them through the ResultCallback. The smart package
 * in the entity is not read.
 */
package com.ixvirio.app.reactnative.repository.datasource;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.react.checkupdate.CheckUpdateDataSource;
import com.dorrotro.lib.react.data.JsBundlePackageModel;
import com.dorrotro.lib.react.data.ReactCodeVersionModel;
import com.ixvirio.app.reactnative.repository.api.CheckJsBundleApi;
import com.ixvirio.app.reactnative.repository.entity.JsBundlePackageEntity;
import com.ixvirio.app.reactnative.repository.entity.ReactCodeVersionEntity;

public class XCheckUpdateDataSource implements CheckUpdateDataSource {

    private final CheckJsBundleApi checkJsBundleApi;

    public XCheckUpdateDataSource(CheckJsBundleApi checkJsBundleApi) {
        this.checkJsBundleApi = checkJsBundleApi;
    }

    @Override
    public void checkJsBundle(String bundleVersion, int bundleVersionCode, ResultCallback resultCallback) {
        LogUtil.d("bundleVersion:{} bundleVersionCode:{}", bundleVersion, bundleVersionCode);
        // The returned subscription is not kept, so this class cannot cancel the request.
        checkJsBundleApi.checkJsBundle(bundleVersion, bundleVersionCode).subscribe(new DefaultSubscriber<ReactCodeVersionEntity>() {
            @Override
            public void onNext(ReactCodeVersionEntity reactCodeVersionEntity) {
                JsBundlePackageEntity remoteEntity = reactCodeVersionEntity.getFat();

                // Fields are copied one by one, so a field added to the entity reaches the model
                // only if it is also copied here.
                JsBundlePackageModel jsBundlePackageModel = new JsBundlePackageModel();
                jsBundlePackageModel.setBundleVer(remoteEntity.getBundleVer());
                jsBundlePackageModel.setBundleVerCode(remoteEntity.getBundleVerCode());
                jsBundlePackageModel.setDesc(remoteEntity.getDesc());
                jsBundlePackageModel.setSign(remoteEntity.getSign());
                jsBundlePackageModel.setSize(remoteEntity.getSize());
                jsBundlePackageModel.setUrl(remoteEntity.getUrl());

                ReactCodeVersionModel reactCodeVersionModel = new ReactCodeVersionModel();
                reactCodeVersionModel.setFat(jsBundlePackageModel);
                // The interval from the reply is passed on unchanged alongside the fat package.
                reactCodeVersionModel.setInterval(reactCodeVersionEntity.getInterval());
                resultCallback.onSuccess(reactCodeVersionModel);
            }

            @Override
            public void onError(Throwable e) {
                // The callback gets a new Exception with no message or cause, so the original
                // Throwable is not passed on.
                resultCallback.onFail(new Exception());
            }

            // Nothing is needed here because onNext has already delivered the result.
            @Override
            public void onCompleted() {
            }
        });
    }
}
