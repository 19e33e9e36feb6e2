/*
 * Password check step of account deletion: the user enters the password, CheckPresenter verifies
 * it, and then the same password, with the reason type and text from the arguments, is sent for
 * deletion. The check button is enabled only for six or more characters and ignores taps while the
 * progress bar is visible. When deletion succeeds it calls nextPage and then clears the local
 * login state through AccountManager.
 */
package com.dorrotro.feature.account.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.BaseMoreFragment;
import com.dorrotro.common.widget.CleanableEditText;
import com.dorrotro.common.widget.text.SimpleTextWatcher;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.presenter.CheckPresenter;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.view.LogoffView;
import com.dorrotro.feature.account.view.SuccessView;
import com.dorrotro.lib.ui.widget.TopBarLayout;

/**
 * 注销账号页面 --> 密码校验页面
 */
public class LogoffCheckPasswdFragment extends BaseMoreFragment implements SuccessView, LogoffView {

  private CleanableEditText editPasswd;
  private Button btnCheck;
  private ProgressBar progressBar;

  private CheckPresenter presenter;

  @Override
  protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The fragment is passed in as the view that the presenter reports to.
    presenter = new CheckPresenter(this, new AccountRepository(
        new RemoteDatasource(
            new AccountApi()
        ), new LocalDatasource()));

    View view = inflater.inflate(R.layout.account_fragment_logoff_check_passwd, null);
    TopBarLayout mTopBarLayout = (TopBarLayout) view.findViewById(R.id.tl_topbar);
    mTopBarLayout.addLeftBackImageButton().setOnClickListener(customClickListener);
    editPasswd = view.findViewById(R.id.edit_passwd);
    btnCheck = view.findViewById(R.id.btn_check);
    progressBar = view.findViewById(R.id.progress_continue);

    // 密码监听
    editPasswd.addTextChangedListener(passwdTextWatcher);
    btnCheck.setOnClickListener(customClickListener);
    return view;
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    if (v.getId() == R.id.ui_topbar_item_left_back) {
      backPage();
    } else if (v.getId() == R.id.btn_check) {
      // A visible progress bar means a request is running, so a second tap is dropped.
      if (progressBar.getVisibility() == View.VISIBLE) {
        return;
      }
      presenter.onClick(editPasswd.getFormatText());
    }
  }


  private TextWatcher passwdTextWatcher = new SimpleTextWatcher() {
    @Override
    public void afterTextChanged(Editable s) {
      super.afterTextChanged(s);
      // Example: "12345" (5 characters) keeps the button disabled; "123456" enables it.
      btnCheck.setEnabled(editPasswd.getFormatText().length() >= 6);
    }
  };

  /**
   * nextPage runs before logout clears the local account.
   */
  @Override
  public void logoffSuccess() {
    // 注销
    nextPage();
    // 修改本地状态
    AccountManager.logout();

  }

  @Override
  public void success() {
    // Without arguments there is no reason to submit, so nothing happens after a successful check.
    if (getArguments() != null) {
      Bundle arg = getArguments();
      // If the reason keys are absent, getInt gives 0 and getString gives null.
      int reasonType = arg.getInt("logoff_reason_type");
      String reasonContent = arg.getString("logoff_reason_content");
      // 提交注销
      presenter.logoffByPassword(editPasswd.getFormatText(), reasonType, reasonContent);
    }
  }

  @Override
  public void showLoading() {
    progressBar.setVisibility(View.VISIBLE);
    btnCheck.setText("");
  }

  @Override
  public void hideLoading() {
    progressBar.setVisibility(View.GONE);
    btnCheck.setText(R.string.account_logoff_check_passwd_btn);
  }
}
