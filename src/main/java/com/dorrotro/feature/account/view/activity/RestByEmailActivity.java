/*
 * Lets a user ask for a password reset mail. The email field enables the commit button whenever it
 * holds text, and a tap sends that text through ResetPresenter. The screen answers through the
 * SuccessView callbacks: showLoading and hideLoading swap the button label with the progress bar,
 * and success shows a toast and closes the screen.
 */
package com.dorrotro.feature.account.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.widget.CleanableEditText;
import com.dorrotro.common.widget.text.SimpleTextWatcher;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.presenter.ResetPresenter;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.view.SuccessView;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.ui.widget.TopBarLayout;
import com.dorrotro.lib.utils.ToastUtils;

/**
 * 通过邮箱找回密码：输入注册邮箱，服务端发送重置邮件
 */
public class RestByEmailActivity extends BaseCompatActivity implements SuccessView {

    private CleanableEditText editEmail;
    private Button btnCommit;
    private ProgressBar progressBar;
    private ResetPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_reset_by_email);
        StatusBarHelper.setStatusBarLightMode(this);
        TopBarLayout topBarLayout = findViewById(R.id.tl_topbar);
        // The back button and the commit button share customClickListener, and onClick tells them
        // apart by view id.
        topBarLayout.addLeftImageButton(R.drawable.black_back, R.id.ui_topbar_item_left_back)
                .setOnClickListener(customClickListener);
        topBarLayout.setTitleTextColor(Color.BLACK);
        topBarLayout.setTitle(R.string.account_find_passwd_email);

        editEmail = findViewById(R.id.edit_email);
        btnCommit = findViewById(R.id.btn_commit);
        progressBar = findViewById(R.id.progress_commit);
        editEmail.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // getFormatText decides, not the raw text: the button is enabled only when at
                // least one character remains, and no email format is checked here.
                btnCommit.setEnabled(editEmail.getFormatText().length() > 0);
            }
        });
        btnCommit.setOnClickListener(customClickListener);

        // Each screen builds its own repository and datasources rather than sharing one.
        presenter = new ResetPresenter(this, new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource()));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.ui_topbar_item_left_back) {
            finish();
        } else if (view.getId() == R.id.btn_commit) {
            // A request in flight ignores further taps.
            if (progressBar.getVisibility() == View.VISIBLE) {
                return;
            }
            // Sends getFormatText, the same value that enabled the button.
            presenter.sendEmail(editEmail.getFormatText());
        }
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        // The label is cleared so the progress bar shows alone in the button; hideLoading restores
        // it.
        btnCommit.setText("");
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        // Resets the label to the send text whatever it showed before, which also brings back the
        // label cleared by showLoading.
        btnCommit.setText(R.string.account_email_send);
    }

    @Override
    public void success() {
        ToastUtils.showLong(R.string.account_email_sent);
        // The screen closes right after the toast, so the toast stays on screen after the activity
        // is gone.
        finish();
    }
}
