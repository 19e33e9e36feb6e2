/*
 * Runs the agreement check at startup. It reads the agreement version stored for the current user
 * and asks the repository whether a newer one exists. With no newer agreement it goes straight to
 * the app version check; otherwise it shows an AgreementDialog. Agreeing stores and reports the
 * new version, and only a successful report goes on to the version check; declining exits the app.
 * The static mDialog is shared by all calls and keeps a second dialog from opening while one is
 * showing.
 */
package com.ixvirio.app.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.repository.entity.AgreementUpgradeEntity;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.ui.dialog.AgreementDialog;

public class AgreementUtils {
    static AgreementDialog mDialog;
    /**
     * A single repository is built at class load and shared by both the check and the report.
     */
    static AccountRepository accountRepository = new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource());

    public static void whetherCheckUpdateAgreement(Context context) {
        // The key ends with the uid, so each account keeps its own version; for example, uid 42
        // reads "key_agreement_version42". The value defaults to 0 when nothing is stored.
        int mAgreementVersion = SPTools.getAppSP().getInt("key_agreement_version" + AccountManager.getAccount().getUid(), 0);
        accountRepository.checkAgreementUpgrade(mAgreementVersion, new DefaultSubscriber<AgreementUpgradeEntity>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(AgreementUpgradeEntity agreementUpgradeEntity) {
                super.onNext(agreementUpgradeEntity);
                // With no newer agreement the dialog is skipped and the version check runs right
                // away. On an error, neither the dialog nor the version check runs.
                if (!agreementUpgradeEntity.is_update) {
                    VersionUtils.whetherCheckUpdateVer(context);
                    return;
                }
                showAgreementDialog(context, agreementUpgradeEntity.content, agreementUpgradeEntity.code);
            }
        });

    }

    public static void showAgreementDialog(Context context, String content, int agreementVersion) {
        // If a dialog is still showing, this call does nothing, and its content and version are
        // ignored.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        mDialog = new AgreementDialog(context);
        mDialog.setAgreementContent(content);
        mDialog.setOnListenerCancel(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // mDialog is cleared before exiting so a later call can build a new dialog.
                mDialog = null;
                //点击取消
                AppUtils.exitApp();
            }
        });
        // The dialog submits the policy grant through MobSDK when the user agrees, before this
        // listener runs.
        mDialog.setOnListenerOk(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //点击确定，将版本号存储到本地
                SPTools.getAppSP().put("key_agreement_version" + AccountManager.getAccount().getUid(), agreementVersion);
                //上报版权协议版本，判断是否需要弹出升级框
                accountRepository.reportAgreementAgree(agreementVersion, new DefaultSubscriber() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // The dialog passes null here when it invokes its listeners
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        //升级
                        VersionUtils.whetherCheckUpdateVer(context);
                    }
                });
                // This runs as soon as the report has been started, without waiting for its
                // result.
                mDialog = null;
            }
        });
        mDialog.show();
    }

}
