/*
 * Displays a release note fetched through AccountApi and lets the user start the release flow
 * through phone verification. The note JSON is cached in a common file. onCreate reads that copy
 * first so the screen can render at once, then asks the server for a fresh one. renderLinkTextView
 * both shows whatever data holds and writes it back to the file. The release button stays disabled
 * and the note layout hidden until some data has been rendered. Tapping the button sends a user
 * without a phone to phone binding. Otherwise it asks for confirmation, tears down local caches
 * and playback, opens the verify step and closes this screen.
 */
package com.ixvirio.app.classes.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lzx.starrysky.StarrySky;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.event.CacheEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.FileTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.ui.floatwindow.FloatingView;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.utils.HomeNewsCacheUtils;
import com.ixvirio.app.utils.extras.DiskUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class SettingReleaseActivity extends LoveTitleBarActivity {

    AccountApi accountApi;
    View noteLayout;
    private TextView noteView;
    private TextView tv_third_note;
    View releaseBtn;
    /**
     * Latest note JSON, taken from disk or from the network; null means nothing is loaded yet,
     * which keeps the button disabled and makes onStart show blocking loading.
     */
    JSONObject data;

    @Override
    public int getContentLayout() {
        return R.layout.settings_release_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dataFile = FileTools.getCommonFile("release_note");
        data = DiskUtil.getJsonFromFile(dataFile);
        accountApi = new AccountApi();
        getReleaseNote();
        // initView renders the disk copy straight away, and onNext renders again once the network
        // copy arrives.
        initView();
    }

    private void initView() {
        //设置视图
        noteLayout = findViewById(R.id.noteLayout);
        noteView = (TextView) findViewById(R.id.releaseNote);
        tv_third_note = (TextView) findViewById(R.id.tv_third_note);
        releaseBtn = findViewById(R.id.releaseBtn);

        releaseBtn.setOnClickListener(customClickListener);
        releaseBtn.setEnabled(false);
        noteLayout.setVisibility(View.GONE);
        renderLinkTextView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == releaseBtn.getId()) {
            // An account with an empty phone has nothing to verify against, so it is sent to bind
            // a phone instead.
            if (StringUtils.isEmpty(AccountManager.getAccount().getPhone())) {
                showBindPhoneDialog();
            } else {
                showPhoneVerifyDialog();
            }
        }
    }

    private void getReleaseNote() {
        accountApi.relationReleaseNote()
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    public void onError(Throwable t) {
                        // On failure nothing is re-rendered, so any cached note stays on screen as
                        // it was.
                        hideBlockLoading();
                    }

                    @Override
                    public void onNext(String jsonString) {
                        hideBlockLoading();
                        try {
                            // If parsing fails, data keeps its previous value and the render below
                            // redraws that value.
                            data = new JSONObject(jsonString);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        renderLinkTextView();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The blocking loader appears only when there is no disk copy; when there
                        // is one, the refresh runs quietly behind the cached note.
                        if (data == null) {
                            showBlockLoading();
                        }
                    }
                });
    }

    /**
     * Does nothing while data is null. Otherwise it saves data to the release_note file, renders
     * the HTML note, enables the button and shows the note layout. It runs from initView and again
     * after each successful fetch, so every step must be safe to repeat.
     */
    private void renderLinkTextView() {
        if (data != null) {
            File dataFile = FileTools.getCommonFile("release_note");
            DiskUtil.saveJsonToFile(data, dataFile);
            String note = data.optString("note", "");
            noteView.setText(Html.fromHtml(note));
            noteView.setMovementMethod(LinkMovementMethod.getInstance());
            releaseBtn.setEnabled(true);
            noteLayout.setVisibility(View.VISIBLE);

            // Html.fromHtml turns anchor tags into URLSpans. These are replaced with
            // ClickableSpans that open the link in the app's web view station and draw without an
            // underline.
            CharSequence text = noteView.getText();
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) noteView.getText();
                // Links and their positions are read from sp, the original text, because
                // clearSpans below strips them from the copy. The copy has the same characters, so
                // the offsets still match.
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.clearSpans();// 清除原有样式，链接在下面重新设置
                for (final URLSpan url : urls) {
                    style.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Router.Common.createWebViewStation().setUrl(url.getURL()).start(SettingReleaseActivity.this);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);// 子类复写了父类同一个方法，避免重复操作，应先调用super.updateDrawStat方法
                            ds.setUnderlineText(false);
                        }
                    }, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The LinkMovementMethod set above still routes taps to these ClickableSpans.
                noteView.setText(style);
            }

            String note_ven = data.optString("regret_note", "");

            // The third note is replaced only when it is non-empty; otherwise the view keeps its
            // earlier text. Its links keep the default URLSpan handling rather than the web view
            // station.
            if (note_ven != null && note_ven.length() > 0) {
                tv_third_note.setText(Html.fromHtml(note_ven));
                tv_third_note.setMovementMethod(LinkMovementMethod.getInstance());
            }

        }
    }

    /**
     * Opens the account station in phone-binding mode, then finishes so this screen is no longer
     * in the back stack.
     */
    private void showBindPhoneDialog() {
        Bundle args = new Bundle();
        args.putInt("phone_status", AccountConstant.BIND_PHONE_STATUS);
        Router.Account.createAccountStation()
                .setAction("phone")
                .setVerifyType(AccountConstant.VERIFY_TYPE_CHANGE)
                .setArgs(args)
                .start(this);
        finish();
    }

    private void showPhoneVerifyDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(R.string.setting_release);
        // The message is the tip text, then the country-code string, a space and the account's
        // phone.
        dialog.setMessage(getString(R.string.setting_release_dialog_tips) + getString(R.string.account_phone_86) + " " + AccountManager.getAccount().getPhone());
        dialog.hasCancelButton();
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                // Before verification, local state is torn down: the daily-login task key is
                // removed, music stops, the floating window hides and the home dynamic list cache
                // and its key are cleared. CacheEvent listeners are then told to clear memory on
                // the main thread and disk asynchronously.
                SPTools.getUserSP().remove("home_app_task_daily_login");
                StarrySky.with().stopMusic();
                FloatingView.get().hide();
                HomeNewsCacheUtils.getInstance().clearDynamicListCache();
                SPTools.getUserSP().put("home_dynamic_list_key", "");
                EventBus.postMain(CacheEvent.class).onClearMemory(SettingReleaseActivity.this);
                EventBus.postAsync(CacheEvent.class).onClearDisk(SettingReleaseActivity.this);
                Bundle args = new Bundle();
                // The phone is read again here and passed to the verify step as the number to
                // check.
                args.putString("phone", AccountManager.getAccount().getPhone());
                Router.Account.createAccountStation()
                        .setAction("verify")
                        .setVerifyType(AccountConstant.VERIFY_TYPE_RELEASE)
                        .setArgs(args)
                        .start(SettingReleaseActivity.this);
                // Finishing here leaves the verify station in front.
                SettingReleaseActivity.this.finish();
            }
        });
        dialog.show();
    }
}
