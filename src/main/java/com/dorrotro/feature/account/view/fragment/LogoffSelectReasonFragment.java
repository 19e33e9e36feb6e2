/*
 * First step of account deletion: it lists the deletion reasons carried in the arguments and, once
 * a reason is tapped, picks how the account must confirm. The list comes from a LogoffResultEntity
 * stored under "account_logoff_check_result"; without it the list is empty. A tap puts the reason
 * type and text into a Bundle and goes to phone verification when a phone is bound, or to the
 * password check when a password exists. Otherwise it shows a confirm dialog for the third-party
 * login type, and confirming asks LogoffPresenter to delete through that provider. After a
 * successful deletion it calls nextPage and clears the local login state.
 */
package com.dorrotro.feature.account.view.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.BaseMoreFragment;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.presenter.LogoffPresenter;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.repository.entity.LoginEntity;
import com.dorrotro.feature.account.repository.entity.LogoffResultEntity;
import com.dorrotro.feature.account.view.LogoffView;
import com.dorrotro.feature.account.view.adapter.LogoffReasonAdapter;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.ui.widget.TopBarLayout;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 注销账号原因选择页面
 */
public class LogoffSelectReasonFragment extends BaseMoreFragment implements LogoffView, LogoffReasonAdapter.ReasonItemClickListener {
    private LogoffPresenter presenter;

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenter = new LogoffPresenter(this, new AccountRepository(
                new RemoteDatasource(
                        new AccountApi()
                ), new LocalDatasource()));

        View view = inflater.inflate(R.layout.account_fragment_logoff_select_reason, null);
        TopBarLayout mTopBarLayout = (TopBarLayout) view.findViewById(R.id.tl_topbar);
        mTopBarLayout.addLeftImageButton(R.drawable.black_back, R.id.ui_topbar_item_left_back)
                .setOnClickListener(customClickListener);
        mTopBarLayout.setTitleTextColor(Color.BLACK);

        StatusBarHelper.setStatusBarLightMode(getActivity());

        // Starts empty so the adapter gets a list even when the arguments or the parcelable are
        // missing.
        List<LogoffResultEntity.ReasonEntity> reasonList = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            LogoffResultEntity logoffCheckResult = bundle.getParcelable("account_logoff_check_result");
            if (logoffCheckResult != null) {
                reasonList = logoffCheckResult.getReasonList();
            }
        }

        RecyclerView rvReason = view.findViewById(R.id.rv_reason);
        rvReason.setAdapter(new LogoffReasonAdapter(reasonList, this));

        // requireNonNull throws if the fragment has no context.
        DividerItemDecoration divider = new DividerItemDecoration(Objects.requireNonNull(getContext()), DividerItemDecoration.VERTICAL);
        // 设置分割线样式
        divider.setDrawable(getResources().getDrawable(R.drawable.divider_margin_left));
        rvReason.addItemDecoration(divider);
        return view;
    }

    // ============================== LogoffView 实现  ================================

    @Override
    public void showLoading() {
        showBlockLoading();
    }

    @Override
    public void hideLoading() {
        hideBlockLoading();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ui_topbar_item_left_back) {
            backPage();
        }
    }

    // ============================== ReasonItemClickListener 实现  ================================

    @Override
    public void onReasonItemClick(LogoffResultEntity.ReasonEntity reasonEntity) {
        // The reason keys match what LogoffCheckPasswdFragment reads in success, and
        // VERIFY_TYPE_LOGOUT marks the deletion flow for the phone screen.
        Bundle bundle = new Bundle();
        bundle.putInt("verity_type", AccountConstant.VERIFY_TYPE_LOGOUT);
        bundle.putInt("logoff_reason_type", reasonEntity.getType());
        bundle.putString("logoff_reason_content", reasonEntity.getContent());
        // Checked in order: bound phone first, then password, then a third-party type above 0; if
        // none holds, the tap does nothing.
        if (!StringUtils.isEmpty(AccountManager.getAccount().getPhone())) {
            // 已绑定手机号
            bundle.putString("phone", AccountManager.getAccount().getPhone());
            nextPage(PhoneVerifyFragment.class, true, bundle);
        } else if (AccountManager.getAccount().isPasswordExist()) {
            // 未绑定手机号，但是存在输入密码
            nextPage(LogoffCheckPasswdFragment.class, true, bundle);
        } else if (AccountManager.getAccount().getThirdType() > 0) {
            // The reason goes in as separate values because this path does not use the Bundle.
            showThirdAuthDialog(AccountManager.getAccount().getThirdType(), reasonEntity.getType(), reasonEntity.getContent());
        }
    }

    // =============================== 提示弹窗  =================================
    private void showThirdAuthDialog(int thirdType, int reasonType, String reasonContent) {
        // Stays null for a type outside the four cases, and then no dialog is shown.
        String authContent = null;
        switch (thirdType) {
            case LoginEntity.LOGIN_TYPE_WECHAT:
                authContent = Utils.getApp().getString(R.string.account_login_wechat);
                break;
            case LoginEntity.LOGIN_TYPE_QQ:
                authContent = Utils.getApp().getString(R.string.account_login_qq);
                break;
            case LoginEntity.LOGIN_TYPE_WEIBO:
                authContent = Utils.getApp().getString(R.string.account_login_weibo);
                break;
            case LoginEntity.LOGIN_TYPE_XIAOMI:
                authContent = Utils.getApp().getString(R.string.account_login_xiaomi);
                break;
        }
        if (!StringUtils.isEmpty(authContent)) {
            ConfirmDialog dialog = new ConfirmDialog(getContext());
            // The provider name fills the placeholder in account_logoff_third_auth_message.
            dialog.setTitle(getString(R.string.account_logoff_third_auth_message, authContent));
            dialog.hasCancelButton();
            dialog.setConfirmText(R.string.account_third_auth);
            dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                    // Only confirming starts the third-party deletion; cancel just closes the
                    // dialog.
                    presenter.logoffByThird(thirdType, reasonType, reasonContent);
                }
            });
            dialog.show();
        }
    }

    /**
     * nextPage is called before AccountManager.logout resets the local state.
     */
    @Override
    public void logoffSuccess() {
        // 注销
        nextPage();
        // 修改本地状态
        AccountManager.logout();
    }
}
