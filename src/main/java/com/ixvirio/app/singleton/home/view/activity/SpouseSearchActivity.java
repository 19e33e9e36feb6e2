/*
 * Screen that builds its presenter by hand from the application component's executors, sets itself
 * as the view and starts four loads in onCreate. The results come back through the
 * SpouseSearchView callbacks below. The presenter's resume, pause and destroy follow the activity
 * lifecycle. Back, apply and cancel clicks go through the base class's customClickListener into
 * onClick, and apply and cancel send the field's current formatted text.
 */
package com.ixvirio.app.singleton.home.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.widget.CleanableEditText;
import com.dorrotro.common.widget.text.SimpleTextWatcher;
import com.dorrotro.feature.account.event.RelationUpdateEvent;
import com.dorrotro.feature.account.repository.entity.InviteUserEntity;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.ui.widget.TopBarLayout;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.ToastUtils;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.domain.interactor.single.GetInviteShareContentUseCase;
import com.ixvirio.app.singleton.home.model.ShareContentModel;
import com.ixvirio.app.singleton.home.presenter.SpouseSearchPresenter;
import com.ixvirio.app.singleton.home.presenter.impl.SpouseSearchPresenterImpl_Factory;
import com.ixvirio.app.singleton.home.view.SpouseSearchView;

import java.util.List;

/**
 * 寻找另一半：自己的邀请码与分享文案、向对方（邀请码或手机号）发送或取消绑定邀请、
 * 收到的邀请（点开后接受或拒绝）以及上次解除关系的提示。
 */
public class SpouseSearchActivity extends BaseCompatActivity implements SpouseSearchView {

    private TextView tvInviteCode;
    private TextView tvShareContent;
    private TextView tvUnbindTips;
    private TextView tvApplyState;
    private CleanableEditText editKeyword;
    private Button btnApply;
    private Button btnCancel;
    private LinearLayout llRequests;
    /**
     * Set in onCreate; the lifecycle methods below rely on it being set.
     */
    private SpouseSearchPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spouse_search);
        TopBarLayout topBarLayout = findViewById(R.id.tl_topbar);
        // The id given here is the one onClick compares, so the back button's clicks reach
        // finish().
        topBarLayout.addLeftImageButton(R.drawable.black_back, R.id.ui_topbar_item_left_back)
                .setOnClickListener(customClickListener);
        topBarLayout.setTitleTextColor(Color.BLACK);
        topBarLayout.setTitle(R.string.spouse_search_title);

        tvInviteCode = findViewById(R.id.tv_invite_code);
        tvShareContent = findViewById(R.id.tv_share_content);
        tvUnbindTips = findViewById(R.id.tv_unbind_tips);
        tvApplyState = findViewById(R.id.tv_apply_state);
        editKeyword = findViewById(R.id.edit_keyword);
        btnApply = findViewById(R.id.btn_apply);
        btnCancel = findViewById(R.id.btn_cancel_apply);
        llRequests = findViewById(R.id.ll_invite_requests);

        // Apply is enabled only when the formatted text is not empty. Before the first edit, the
        // button keeps the state set in the layout.
        editKeyword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                btnApply.setEnabled(editKeyword.getFormatText().length() > 0);
            }
        });
        btnApply.setOnClickListener(customClickListener);
        btnCancel.setOnClickListener(customClickListener);

        // The cast requires the application object to be a BaseApplication.
        ApplicationComponent component = ((BaseApplication) Utils.getApp()).getComponent();
        // The use case is built from the component's thread executor and post-execution thread
        // rather than injected.
        presenter = SpouseSearchPresenterImpl_Factory.newSpouseSearchPresenterImpl(
                new GetInviteShareContentUseCase(component.threadExecutor(), component.postExecutionThread()));
        // The view is set before the four loads, so their callbacks have somewhere to go.
        presenter.setView(this);
        presenter.getInviteCode();
        presenter.getShareContent();
        presenter.getUnbindTips();
        presenter.getInviteList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onClick(View view) {
        // The base class sees the click first; this screen then dispatches on the view id.
        super.onClick(view);
        if (view.getId() == R.id.ui_topbar_item_left_back) {
            finish();
        } else if (view.getId() == R.id.btn_apply) {
            presenter.applyForBinding(editKeyword.getFormatText());
        } else if (view.getId() == R.id.btn_cancel_apply) {
            // Cancel sends whatever the field holds now, which may differ from the keyword the
            // invite was sent with.
            presenter.cancelBindingApply(editKeyword.getFormatText());
        }
    }

    @Override
    public void onReceiveInviteCode(String inviteCode, long maxWaitingTime) {
        tvInviteCode.setText(inviteCode);
    }

    @Override
    public void onGetShareContent(ShareContentModel shareContentModel) {
        tvShareContent.setText(shareContentModel.content);
    }

    @Override
    public void onUpdateUnbindTips(String unbindTips) {
        tvUnbindTips.setText(unbindTips);
        // A null or empty tip hides the row, so an empty reply clears a tip shown earlier.
        tvUnbindTips.setVisibility(StringUtils.isEmpty(unbindTips) ? View.GONE : View.VISIBLE);
    }

    /**
     * One row per invite received; tapping it opens the invite dialog to accept or refuse.
     */
    @Override
    public void onGetInviteList(List<InviteUserEntity> inviteUsers) {
        // Old rows are removed first, so a repeated call replaces the list instead of appending to
        // it. An empty list leaves no rows.
        llRequests.removeAllViews();
        for (InviteUserEntity user : inviteUsers) {
            // Inflated without attaching and then added below. The layout's root must be a
            // TextView for the cast to work.
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_spouse_invite_request, llRequests, false);
            row.setText(getString(R.string.account_invite_message, user.getNickname()));
            // The tap only posts onShowInvite on the main thread, and the handler of
            // RelationUpdateEvent shows the dialog. The rows here are not changed by the tap.
            row.setOnClickListener(v -> EventBus.postMain(RelationUpdateEvent.class).onShowInvite(user));
            llRequests.addView(row);
        }
    }

    @Override
    public void onBindFailed(String message) {
        // A failed bind and a failed invite both end as a long toast with the server's message.
        ToastUtils.showLong(message);
    }

    @Override
    public void onBindApplySend(InviteUserEntity user) {
        showApplying(user);
    }

    @Override
    public void onBindApplyFailed(String errorMessage) {
        ToastUtils.showLong(errorMessage);
    }

    @Override
    public void onGetApplyingBinding(InviteUserEntity user) {
        // An invite already pending is shown exactly like one just sent.
        showApplying(user);
    }

    @Override
    public void onBindCanceled() {
        // Hiding the button here is undone by showApplying when a new invite is sent or found
        // pending.
        tvApplyState.setText(R.string.spouse_search_canceled);
        btnCancel.setVisibility(View.GONE);
    }

    /**
     * Shared by the sent and pending callbacks: names the invited user and offers cancel.
     */
    private void showApplying(InviteUserEntity user) {
        tvApplyState.setText(getString(R.string.spouse_search_sent, user.getNickname()));
        btnCancel.setVisibility(View.VISIBLE);
    }
}
