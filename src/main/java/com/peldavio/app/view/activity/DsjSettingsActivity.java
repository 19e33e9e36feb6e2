/*
 * Builds a settings screen with an About row that opens a URL kept in app preferences, and a
 * logout button guarded by a confirmation dialog. Confirming calls the account logout API and
 * shows a blocking loader while it runs. When the call either succeeds or fails, the code clears
 * the local account and routes to the phone login screen.
 */
package com.peldavio.app.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.lib.ui.widget.grouplist.UIGroupListView;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;

public class DsjSettingsActivity extends LoveTitleBarActivity {

    @Override
    public int getContentLayout() {
        return R.layout.settings_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private UIGroupListView glvSettings;

    private void initView() {
        glvSettings = findViewById(R.id.glv_settings);
        // btn_logout is given the base class's customClickListener, and onClick below is where
        // btn_logout is handled.
        findViewById(R.id.btn_logout).setOnClickListener(customClickListener);
        //关于
        UIGroupListView.newSection(this)
                .addItemView(glvSettings.createSimpleItemView(getString(R.string.about_title), null, 1, 1), v -> {
                    // The URL comes from app preferences under about_url. Any exception from
                    // building or starting the route is caught and printed, so a routing failure
                    // leaves the user on this screen.
                    String url = SPTools.getAppSP().getString("about_url");
                    try {
                        Router.createStationWithUri(url).start(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).addTo(glvSettings);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only btn_logout is handled here; other views get only the base class call above.
        switch (view.getId()) {
            case R.id.btn_logout:
                showExitConfirmDialog();
                break;
        }
    }

    private void showExitConfirmDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(R.string.setting_dialog_logout_dialog_title);
        dialog.hasCancelButton();
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                // The confirmation dialog is dismissed before the request starts, and the loader
                // appears in onStart.
                new AccountApi().logout().subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showBlockLoading("加载中", false);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        super.onNext(aVoid);
                        hideBlockLoading();
                        logout();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The error path also logs out locally, so the user is signed out on this
                        // device even when the server call fails.
                        super.onError(t);
                        hideBlockLoading();
                        logout();
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Clears the local account first, then opens the account station in login-verification mode
     * with the phone action and clearActivities set on the route.
     */
    private void logout() {
        AccountManager.logout();
        Router.Account.createAccountStation().setVerifyType(AccountConstant.VERIFY_TYPE_LOGIN).setAction("phone").clearActivities().start(this);
    }
}
