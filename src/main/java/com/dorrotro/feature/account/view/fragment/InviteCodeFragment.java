/*
 * Screen that takes an invite code, checks it with the account API and then moves on to phone
 * verification, or lets the user skip straight there. onViewCreated binds the views and sends the
 * back button, the skip link and the next button through the shared customClickListener into
 * onClick. The text watcher keeps the next button enabled only while the field holds text. After a
 * successful check the code is added under "CODE" to this fragment's own arguments before they are
 * forwarded, so values passed in earlier travel on to the next page.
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

import com.dorrotro.common.app.BaseMoreFragment;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.widget.CleanableEditText;
import com.dorrotro.common.widget.text.SimpleTextWatcher;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.lib.ui.widget.TopBarLayout;

public class InviteCodeFragment extends BaseMoreFragment {

  private CleanableEditText editPhone;
  private Button btnLogin;
  private ProgressBar progressBar;
  /**
   * Created on the first next-button click and reused for later checks.
   */
  private AccountApi mAccountApi;


  @Override
  protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.account_fragment_invitecode, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    btnLogin = view.findViewById(R.id.bt_next_login);
    progressBar = view.findViewById(R.id.progress_continue);
    editPhone = view.findViewById(R.id.edit_invite);

    TopBarLayout mTopBarLayout = (TopBarLayout) view.findViewById(R.id.tl_topbar);
    // The back button is given the id ui_topbar_item_left_back, which is the id onClick matches
    // on.
    mTopBarLayout.addLeftImageButton(R.drawable.black_back, R.id.ui_topbar_item_left_back)
        .setOnClickListener(customClickListener);

    view.findViewById(R.id.tv_jump).setOnClickListener(customClickListener);
    btnLogin.setOnClickListener(customClickListener);

    editPhone.addTextChangedListener(phoneTextWatcher);

  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    if (v.getId() == R.id.bt_next_login) {

      if (mAccountApi == null) {
        mAccountApi = new AccountApi();
      }

      // Only onNext is overridden, so navigation happens only when the check emits a value; a
      // failed check is left to DefaultSubscriber.
      mAccountApi.checkInviteCode(editPhone.getFormatText())
          .subscribe(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
              super.onNext(s);
              // Reuses the incoming arguments so values passed to this screen reach
              // PhoneVerifyFragment; a new Bundle covers the case of none.
              Bundle arguments = getArguments();
              if (arguments == null) {
                arguments = new Bundle();
              }
              arguments.putString("CODE",editPhone.getFormatText());
              nextPage(PhoneVerifyFragment.class,true,arguments);

            }
          });
    } else if (v.getId() == R.id.ui_topbar_item_left_back) {

      backPage();
    } else if (v.getId() == R.id.tv_jump) {

      // Skipping forwards the same arguments, but with no CODE entry.
      Bundle arguments = getArguments();
      if (arguments == null) {
        arguments = new Bundle();
      }
      nextPage(PhoneVerifyFragment.class,true,arguments);
    }
  }

  private TextWatcher phoneTextWatcher = new SimpleTextWatcher() {
    @Override
    public void afterTextChanged(Editable s) {
      super.afterTextChanged(s);
      // Example: typing one character gives length 1 and enables the button; clearing the field
      // gives 0 and disables it again.
      btnLogin.setEnabled(0 < editPhone.getFormatText()
          .length());
    }
  };
}
