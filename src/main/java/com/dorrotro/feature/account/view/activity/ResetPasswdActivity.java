/*
 * Lets the user set a new password in one of two modes chosen by
 * ResetPasswdStation.getResetPasswd(). True shows the old, new and confirm fields; false shows
 * only the new one and sends it with the Bundle passed as station args. A text watcher enables the
 * commit button once each visible field has at least six characters. The click handler passes the
 * input to ResetPresenter, which drives the loading and success callbacks. On success the activity
 * opens one of two home stations and finishes; when from is this class's own name, it has no back
 * button and ignores the back key.
 */
package com.dorrotro.feature.account.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.account.ResetPasswdStation;
import com.dorrotro.common.tools.SPTools;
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
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.ToastUtils;

/**
 * 密码重置
 */
public class ResetPasswdActivity extends BaseCompatActivity implements SuccessView {


	// View
	private CleanableEditText editPasswdOld;
	private CleanableEditText editPasswdNew1;
	private CleanableEditText editPasswdNew2;
	private Button btnCheck;
	private ProgressBar progressBar;


	private ResetPasswdStation resetPasswdStation;

	private TextWatcher passwdTextWatcher = new SimpleTextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			super.afterTextChanged(s);
			boolean isValid;
			// Hidden fields are skipped. Example: in the new-password-only mode a six-character
			// new password enables the button whatever the hidden fields hold, while in full mode
			// a five-character confirmation keeps it disabled.
			isValid = editPasswdOld.getVisibility() == View.GONE || editPasswdOld.getFormatText().length() >= 6;
			if (isValid) {
				isValid = editPasswdNew1.getFormatText().length() >= 6;
			}
			if (isValid) {
				isValid = editPasswdNew2.getVisibility() == View.GONE || editPasswdNew2.getFormatText().length() >= 6;
			}

			btnCheck.setEnabled(isValid);
		}
	};

	private ResetPresenter presenter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The station is read before the views are set up because the back button, field
		// visibility and title all depend on it.
		resetPasswdStation = Router.Account.getResetPasswdStation(getIntent());
		// Add View
		setContentView(R.layout.account_activity_reset_passwd);
		StatusBarHelper.setStatusBarLightMode(this);
		final TopBarLayout topBarLayout = findViewById(R.id.tl_topbar);
		// A back button is added only when the caller did not set from to this class.
		if (!ResetPasswdActivity.class.getName().equals(resetPasswdStation.getFrom())) {
			topBarLayout.addLeftImageButton(R.drawable.black_back, R.id.ui_topbar_item_left_back)
					.setOnClickListener(customClickListener);
			topBarLayout.setTitleTextColor(Color.BLACK);
		}

		editPasswdOld = findViewById(R.id.edit_passwd_old);
		editPasswdNew1 = findViewById(R.id.edit_passwd_1);
		editPasswdNew2 = findViewById(R.id.edit_passwd_2);
		btnCheck = findViewById(R.id.btn_commit);
		progressBar = findViewById(R.id.progress_commit);

		// One watcher serves all three fields, so any change recomputes the button state from
		// every field.
		editPasswdOld.addTextChangedListener(passwdTextWatcher);
		editPasswdNew1.addTextChangedListener(passwdTextWatcher);
		editPasswdNew2.addTextChangedListener(passwdTextWatcher);

		btnCheck.setOnClickListener(customClickListener);

		// Hiding fields does not clear them; the watcher treats GONE fields as valid.
		if (!resetPasswdStation.getResetPasswd()) {
			editPasswdOld.setVisibility(View.GONE);
			editPasswdNew2.setVisibility(View.GONE);
			topBarLayout.setTitle(R.string.account_update_passwd);
		} else {
			topBarLayout.setTitle(R.string.account_check_passwd);
		}

		presenter = new ResetPresenter(this, new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource()));
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == R.id.ui_topbar_item_left_back) {
			finish();
		} else if (view.getId() == R.id.btn_commit) {
			// A visible progress bar means a request is in flight, so further taps are ignored.
			if (progressBar.getVisibility() == View.VISIBLE) {
				return;
			}
			if (resetPasswdStation.getResetPasswd()) {
				// If the new passwords differ, a toast is shown and nothing is sent.
				if (!StringUtils.equals(editPasswdNew1.getFormatText(), editPasswdNew2.getFormatText())) {
					ToastUtils.showLong(R.string.account_reset_passwd_diff);
				} else {
					presenter.onClick(editPasswdOld.getFormatText(), editPasswdNew1.getFormatText());
				}
			} else {
				Parcelable object = resetPasswdStation.getArgs();
				// If the args are not a Bundle, the tap does nothing.
				if (object instanceof Bundle) {
					presenter.onClick((Bundle) object, editPasswdNew1.getFormatText());
				}
			}
		}
	}

	@Override
	public void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
		// The button text is cleared so the progress bar shows in its place.
		btnCheck.setText("");
	}

	@Override
	public void hideLoading() {
		progressBar.setVisibility(View.GONE);
		btnCheck.setText(R.string.account_commit);
	}

	@Override
	public void success() {
		//根据是否已设置开启条件，跳转至不同页面
		boolean isSetOpenCondition = SPTools.getAppSP().getBoolean("key_dsj_is_set_open_condition", false);
		// This uses the same routing as AccountActivity.goHomePage: the stored flag, default
		// false, picks the main station, and otherwise the open-condition station is opened.
		if (isSetOpenCondition) {
			Router.Peldavio.createDsjMainStation().start(this);
		} else {
			Router.Peldavio.createDsjOpenConditionStation().start(this);
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back is ignored when from is this class's name, as AccountActivity sets it after
		// password-recovery verification.
		if (ResetPasswdActivity.class.getName().equals(resetPasswdStation.getFrom())) {
			return;
		}
		super.onBackPressed();
	}

}
