/*
 * Drives the screen for a timed couple quiz round: the presenter pushes round state into it
 * through the view interface, and the activity switches between four stubbed panels and a set of
 * popups. The panels are a pre-start countdown with invite controls, a last-seconds countdown, a
 * countdown before a question is published, and a prize summary. The popups cover answer cards,
 * rocket animations, success, failure, lateness, timeouts and lost network. Most user actions,
 * dialog choices and connectivity changes end in the presenter's sync call, which brings the
 * server's round state back into these callbacks. A success-dialog choice can start a
 * screen-capture service; onActivityResult passes its result to the capture helper, and the
 * returned bitmap is saved as a JPEG.
 */
package com.ixvirio.app.presentation.million.view.activity;

import android.app.Dialog;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.mask.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import com.mask.mediaprojection.interfaces.ScreenCaptureCallback;
import com.mask.mediaprojection.utils.MediaProjectionHelper;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.event.NetWorkChangedEvent;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.DisplayHelper;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.ui.widget.dialog.TipDialog;
import com.dorrotro.lib.utils.SizeUtils;
import com.dorrotro.lib.utils.ToastUtils;
import com.dorrotro.lib.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.ChatActivity;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.data.event.XTcpStatusChangedEvent;
import com.ixvirio.app.net.socket.SocketManager;
import com.ixvirio.app.presentation.million.MillionMediaPlayer;
import com.ixvirio.app.presentation.million.presenter.MillionCoupleAnswerPresenter;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleActivitySyncEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleActivityWindEntity;
import com.ixvirio.app.presentation.million.view.MillionCoupleAnswerView;
import com.ixvirio.app.presentation.million.view.dialog.CardDialog;
import com.ixvirio.app.presentation.million.view.dialog.MillionCoupleChallengeFailedDialog;
import com.ixvirio.app.presentation.million.view.dialog.MillionCoupleLateDialog;
import com.ixvirio.app.presentation.million.view.dialog.MillionCoupleLoverLateDialog;
import com.ixvirio.app.presentation.million.view.dialog.MillionCoupleTimeoutDialog;
import com.ixvirio.app.presentation.million.view.dialog.RocketDialog;
import com.ixvirio.app.presentation.million.view.dialog.SuccessDialog;
import com.ixvirio.app.presentation.million.view.event.MillcpEvent;
import com.ixvirio.app.presentation.million.view.event.MillcpRebirthCardEvent;
import com.ixvirio.app.utils.NotificationHelper;
import com.ixvirio.app.utils.SyncTimestampUtils;
import com.ixvirio.app.widget.adapter.BaseRecyclerAdapter;
import com.ixvirio.app.widget.adapter.BaseRecyclerHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Besides the presenter's view interface, it listens for round enter/leave events, rebirth-card
 * count updates, network changes and socket connection status, and all of these feed the same
 * presenter instance.
 */
public class MillionAnswerActivity extends LoveTitleBarActivity implements MillionCoupleAnswerView, MillcpEvent, MillcpRebirthCardEvent, NetWorkChangedEvent, XTcpStatusChangedEvent {

    /**
     * Holds the answer card on screen, or null. showCardDialog reuses it when the answer state
     * matches, dismissCardDialog clears it, and back() and show_toast send their messages through
     * it while it exists.
     */
    private CardDialog answer_card_dialog;// 答题卡弹窗
    /**
     * Set by the answer-card popup callback in onShow and cleared in onDismiss, so it follows the
     * popup's real visibility rather than the dialog field.
     */
    private boolean isShowAnswerDialog;
    /**
     * Holds the falling-rocket animation shown before the failure dialog. It stays non-null while
     * the animation runs, so show_challenge_failed_view does not stack a second one, and
     * leave_success dismisses it.
     */
    private RocketDialog rocket_down_dialog;

    private TextView tv_10_minute_countdown, tv_invite_join_invite, tv_invite_join_entered, tv_5_second_countdown, tv_publish_5_second_countdown;
    private TextView tv_10_minute_countdown_tip;
    // 复活卡
    private TextView tv_rebirth_card_number;
    private ImageView iv_chat;
    private View rootView;



    private View ll_10_minute_countdown_avatar, ll_10_minute_countdown_immediately;

    /**
     * Number of ticks the invite button stays disabled after an invitation;
     * reset_invite_join_countdown restores the counter to this value.
     */
    private static final int const_invite_join_countdown = 60;
    /**
     * Decremented once per invite tick while an invitation is pending; when it reaches zero the
     * button is reset.
     */
    private int invite_join_count = 60;
    /**
     * True from a tap on the invite button until reset_invite_join_countdown. Ticks only decrement
     * the counter while it is true.
     */
    private boolean invite_join_is_send = false;

    /**
     * The four stage panels. Each show_* method sets all of their visibilities together and leaves
     * at most one visible, so only one stage is on screen at a time.
     */
    private ViewStub vs_activity_million_answer_10_minutes, vs_activity_million_answer_5_seconds, vs_activity_million_answer_publish_5_seconds, vs_activity_million_answer_money_show;

    private RecyclerView rv_assistant_tip;
    private View ll_assistant;
    BaseRecyclerAdapter<String> adapter_assistant_tip;
    /**
     * Backs the assistant tip list. set_bottom_assistant_content adds prefixed entries and skips
     * duplicates, and nothing in this class removes entries.
     */
    private ArrayList<String> assistant_list = new ArrayList<>();
    // 恋人头像Iv
    private ImageView iv_avatar, iv_lover_avatar;


    private TextView tv_million_user_total;// 队伍总人数


    /**
     * Attached with setView in onCreate and detached with setView(null) both in onDestroy and in
     * leave_success.
     */
    private MillionCoupleAnswerPresenter millionCoupleAnswerPresenter = new MillionCoupleAnswerPresenter();

    /**
     * Lets onResume skip the resume-and-resync work on the first resume, since onCreate has just
     * started the initial activity check.
     */
    private boolean isFirstOpenActivity = true;
    /**
     * True between onResume and onPause. It gates the countdown music and the new-message badge in
     * mReceiver.
     */
    private boolean isVisible;


    private TextView tv_lover_numbers, tv_money_show, tv_million_start_date, tv_million_bonus, tv_million_start_date_none;
    private View ll_million_money;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These dialogs are closed through static methods, so one still open elsewhere is closed
        // before this screen builds. Any exception is only logged, so creation carries on.
        try {
            //关闭所有的弹窗
            MillionCoupleChallengeFailedDialog.closeDialog();
            MillionCoupleLateDialog.closeDialog();
            MillionCoupleLoverLateDialog.closeDialog();
        } catch (Exception e) {
            LogUtil.e(e, "");
        }

        // Registers for socket push broadcasts, which mReceiver handles. It is unregistered in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SocketManager.ACTION_SOCKET_ON_PUSH_RECIEIVED);
        AppTools.registerReceiver(false, mReceiver, intentFilter);

        //统计：进入月度挑战赛主页面
        MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.millcp.enter");

        millionCoupleAnswerPresenter.set10MinuteCountDownTime(5);


        // The presenter gets this view before the countdowns and the activity check below are
        // started.
        millionCoupleAnswerPresenter.setView(this);

        EventBus.register(this);


        SyncTimestampUtils.syncTimestamp();
        // initView has to run before the presenter calls that follow, because view callbacks such
        // as set_bottom_assistant_content use the adapter and stub fields it sets up.
        initView();

        millionCoupleAnswerPresenter.openQueryUserTotalCountDown();

        // 检测月度挑战赛V1场次
        millionCoupleAnswerPresenter.checkMillcpV1Activity();

    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
        // The online-user count is requested on every resume, the first one included.
        millionCoupleAnswerPresenter.getMillcpV1ActivityOnlineUser();
        MillionMediaPlayer.playBackgroundMusic(this);
        // On every resume after the first, the players released in onPause are resumed and a sync
        // is requested, because the round may have moved on while the screen was hidden.
        if (!isFirstOpenActivity) {
            MillionMediaPlayer.resumeBackgroundMusic();
            MillionMediaPlayer.resumeCommonMusic();
            millionCoupleAnswerPresenter.syncMillcpV1Activity(false, true);
        }
        isFirstOpenActivity = false;
    }

    private void testloop() {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                test();
                testloop();
            }
        }, 5000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
        // Releases every player when the screen leaves the foreground; onResume starts the
        // background music again.
        MillionMediaPlayer.releaseAll();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the receiver and event-bus registrations made in onCreate.
        AppTools.unregisterReceiver(false, mReceiver);
        EventBus.unregister(this);

        millionCoupleAnswerPresenter.setView(null);

        // Stops any capture service and clears the notification engine that initView installed.
        MediaProjectionHelper.getInstance().stopService(this);
        MediaProjectionHelper.getInstance().setNotificationEngine(null);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_million_answer;
    }

    ConfirmDialog not_network_dialog;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        // Replaces the default left views with a single back button. Its touch listener calls
        // back() on ACTION_DOWN and returns true, so the whole gesture is consumed and back runs
        // on press, not on release.
        topBarLayout.removeAllLeftViews();
        ImageView leftImageView = topBarLayout.addLeftBackImageButton();
        leftImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d("点击返回按钮={} {}", v, event.getAction());
                // 返回键
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    back();
                }
                return true;
            }
        });

        // The user-total label lives in this inflated toolbar view, so update_user_total depends
        // on initTitleBar having run.
        View leftView = getLayoutInflater().inflate(R.layout.activity_million_answer_toolbar_left, null);
        tv_million_user_total = leftView.findViewById(R.id.tv_million_user_total);

        View rightView = getLayoutInflater().inflate(R.layout.activity_million_answer_toolbar_right, null);
        tv_rebirth_card_number = rightView.findViewById(R.id.tv_rebirth_card_number);

        // The refresh icon also acts on ACTION_DOWN and requests the same sync that resume and
        // connectivity changes use.
        rightView.findViewById(R.id.iv_refresh).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d("点击刷新按钮");
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    millionCoupleAnswerPresenter.syncMillcpV1Activity(false, true);
                }
                return true;
            }
        });

        // The added views wrap their width and fill the bar's height.
        topBarLayout.addLeftView(leftView, R.id.activity_million_answer_toolbar_left, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        topBarLayout.addRightView(rightView, R.id.activity_million_answer_toolbar_right, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        topBarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        StatusBarHelper.setStatusBarDarkMode(this);

        // Shows the count cached in user preferences, "0" when none is stored, until
        // onUpdateRebirthCardNumber reports a new value.
        update_rebirth_card_number(SPTools.getUserSP().getString("key_million_couple_rebirth_card_number", "0"));


    }

    @Override
    public boolean isVisible() {
        return isVisible;
    }

    @Override
    public void initView() {
        ll_assistant = findViewById(R.id.ll_assistant);

        iv_chat = findViewById(R.id.iv_chat);
        // Opens the chat screen on ACTION_DOWN with slide animations and sets the icon back to the
        // plain drawable. This clears the new-message badge that mReceiver sets.
        iv_chat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d("点击密语按钮");
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Router.Chat.createChatStation().setCloseEnterAnim(R.anim.bottom_slient).setCloseExitAnim(R.anim.bottom_out).setIsEnterAnswer(true).start(MillionAnswerActivity.this);
                    overridePendingTransition(R.anim.bottom_in, R.anim.bottom_slient);
                    iv_chat.setImageDrawable(getResources().getDrawable(R.drawable.ic_million_couple_chat));
                }
                return true;
            }
        });


        // 小助理
        rv_assistant_tip = findViewById(R.id.rv_assistant_tip);
        // Separates assistant tips with a drawable divider in a vertical list.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_recharge_line_10));

        rv_assistant_tip.addItemDecoration(itemDecoration);
        rv_assistant_tip.setLayoutManager(new LinearLayoutManager(this));
        adapter_assistant_tip = new BaseRecyclerAdapter<String>(this, assistant_list, R.layout.activity_million_answer_assistant) {
            @Override
            public void convert(BaseRecyclerHolder holder, String item, int position, boolean isScrolling) {
                // Entries longer than three characters get their first three characters tinted
                // yellow. Every entry from set_bottom_assistant_content starts with a
                // three-character label and a space, so the tint covers exactly that label.
                // Shorter text is shown plainly, and a null entry leaves the row's text untouched.
                if (list.size() > 0) {
                    TextView tv_assistant_tip = (TextView) holder.getView(R.id.tv_assistant_tip);
                    String str = list.get(position);
                    if (str != null) {
                        if (str.length() > 3) {
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFFFD500);
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(list.get(position));

                            spannableStringBuilder.setSpan(foregroundColorSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            tv_assistant_tip.setText(spannableStringBuilder);
                        } else {
                            tv_assistant_tip.setText(str);
                        }
                    }

                }

            }

        };
        rv_assistant_tip.setAdapter(adapter_assistant_tip);
        // A tip from app preferences replaces the built-in default when it is non-null and
        // non-empty.
        String millcp_wind_tips_v2 = SPTools.getAppSP().getString("millcp_wind_tips_v2");
        String assistant_content = " 7.2.2以上客户端版本现已支持单人挑战，奖金由本人领取；与另一半合作挑战每题只需一人答对即可，挑战成功你们将获得双倍奖金，一人一半。";

        if (millcp_wind_tips_v2 != null && millcp_wind_tips_v2.length() != 0) {
            assistant_content = millcp_wind_tips_v2;
        }
        set_bottom_assistant_content(assistant_content);


        // Only the stub references are taken here. Their inner views are looked up in each show_*
        // method after the stub has been made visible.
        vs_activity_million_answer_10_minutes = findViewById(R.id.vs_activity_million_answer_10_minutes);
        vs_activity_million_answer_5_seconds = findViewById(R.id.vs_activity_million_answer_5_seconds);
        vs_activity_million_answer_publish_5_seconds = findViewById(R.id.vs_activity_million_answer_publish_5_seconds);
        vs_activity_million_answer_money_show = findViewById(R.id.vs_activity_million_answer_money_show);

        // 截图开启前台服务的通知
        MediaProjectionHelper.getInstance().setNotificationEngine(new MediaProjectionNotificationEngine() {
            @Override
            public Notification getNotification() {
                // Supplies the notification for the capture helper's foreground service. It is not
                // ongoing and uses the default sound, vibration and lights.
                return NotificationHelper.getInstance().createSystem()
                        .setOngoing(false)
                        .setTicker("小恩爱截图中")
                        .setContentText("小恩爱截图中")
                        .setDefaults(Notification.DEFAULT_ALL)
                        .build();
            }
        });


    }

    @Override
    public void initAvatar() {
        iv_avatar = findViewById(R.id.iv_avatar);

        iv_lover_avatar = findViewById(R.id.iv_lover_avatar);
        // Both avatars load as 72dp circles, with the couple info's own and lover avatars passed
        // to defaultOptions. This runs each time the pre-start panel is shown.
        GlideApp.with(iv_avatar.getContext())
                .load(new GlideUriBuilder(ImageTools.getAvatarFormatUrl())
                        .build())
                .circleCrop(SizeUtils.dp2px(72))
                .defaultOptions(AccountManager.getAccount().getCoupleInfo().getAvatar())
                .into(iv_avatar);

        GlideApp.with(iv_lover_avatar.getContext())
                .load(new GlideUriBuilder(ImageTools.getLoverAvatarFormatUrl())
                        .build())
                .circleCrop(SizeUtils.dp2px(72))
                .defaultOptions(AccountManager.getAccount().getCoupleInfo().getLoverAvatar())
                .into(iv_lover_avatar);
    }

    @Override
    public void set_bottom_assistant_content(String content) {
        if (content == null || content.length() == 0) {
            // Null or empty content is ignored, so the list is neither refreshed nor scrolled.
            return;
        }
        content = "小助理 " + content;
        // Deduplication compares the prefixed text, so the same tip pushed twice appears once. The
        // list is still refreshed and scrolled to the last entry either way.
        if (!assistant_list.contains(content)) {
            assistant_list.add(content);
        }
        adapter_assistant_tip.notifyDataSetChanged();

        if (assistant_list.size() > 0) {
            rv_assistant_tip.smoothScrollToPosition(assistant_list.size() - 1);
        }
    }

    /**
     * 10分钟倒计时
     */
    @Override
    public void show_10_minute_countdown_view(boolean isActiveSyncData) {
        // Only an active sync restarts the presenter's answer countdown; update_answer_state calls
        // this with false.
        if (isActiveSyncData) {
            millionCoupleAnswerPresenter.openAnswerCountDown();
        }
        LogUtil.d("million_lover--show_10_minute_countdown_view()");
        ll_assistant.setVisibility(View.VISIBLE);
        // Making a ViewStub visible inflates it the first time, so the findViewById lookups below
        // only find its views after this line.
        vs_activity_million_answer_10_minutes.setVisibility(View.VISIBLE);
        vs_activity_million_answer_5_seconds.setVisibility(View.GONE);
        vs_activity_million_answer_publish_5_seconds.setVisibility(View.GONE);
        vs_activity_million_answer_money_show.setVisibility(View.GONE);

        initAvatar();

        tv_10_minute_countdown = findViewById(R.id.tv_10_minute_countdown);
        tv_invite_join_invite = findViewById(R.id.tv_invite_join);
        // Invite taps go to onClick, which removes this listener until reset_invite_join_countdown
        // puts it back.
        tv_invite_join_invite.setOnClickListener(this);

        tv_invite_join_entered = findViewById(R.id.tv_invite_join_enter);
        tv_10_minute_countdown_tip = findViewById(R.id.tv_10_minute_countdown_tip);
        ll_10_minute_countdown_avatar = findViewById(R.id.ll_10_minute_countdown_avatar);
        ll_10_minute_countdown_immediately = findViewById(R.id.ll_10_minute_countdown_immediately);

        // Resets the sub-views that show_15_second_view swaps, so the tip and avatars show again
        // and the immediate-start row is hidden.
        tv_10_minute_countdown_tip.setVisibility(View.VISIBLE);
        ll_10_minute_countdown_avatar.setVisibility(View.VISIBLE);
        ll_10_minute_countdown_immediately.setVisibility(View.GONE);


    }

    /**
     * 更新10分钟倒计时
     */
    @Override
    public void update_10_minute_countdown_view(long remainder_ms) {
        LogUtil.d("million_lover--update_10_minute_countdown({})", remainder_ms);
        // The value is split by 60 into two zero-padded fields, so 125 shows as 02:05 and 59 as
        // 00:59.
        tv_10_minute_countdown.setText(String.format("%02d:%02d", remainder_ms / 60, remainder_ms % 60));
    }

    /**
     * 展示-5秒开启倒计时界面
     */
    @Override
    public void show_5_second_countdown_view() {
        // A rocket-up popup left over from an earlier start is dismissed before the countdown
        // panel shows.
        if (rocket_up_dialog != null) {
            rocket_up_dialog.dismiss();
        }

        millionCoupleAnswerPresenter.openAnswerCountDown();
        LogUtil.d("million_lover--show_5_second_countdown_view()");
        // Countdown music plays only while the screen is in the foreground, and the presenter's
        // remaining time is passed to it.
        if (isVisible()) {
            MillionMediaPlayer.playCountdownMusic(this, millionCoupleAnswerPresenter.get10MinuteCountdownRemainTime());
        }


        ll_assistant.setVisibility(View.VISIBLE);
        vs_activity_million_answer_10_minutes.setVisibility(View.GONE);
        vs_activity_million_answer_5_seconds.setVisibility(View.VISIBLE);
        vs_activity_million_answer_publish_5_seconds.setVisibility(View.GONE);
        vs_activity_million_answer_money_show.setVisibility(View.GONE);
        // The label is looked up after the stub is visible and filled at once, so it does not wait
        // for the first tick.
        tv_5_second_countdown = findViewById(R.id.tv_5_second_countdown);
        update_5_second_countdown_view(millionCoupleAnswerPresenter.get10MinuteCountdownRemainTime());
    }

    /**
     * 更新-5秒开启倒计时
     */
    @Override
    public void update_5_second_countdown_view(long remainder_second) {
        LogUtil.d("million_lover--update_5_second_countdown({})", remainder_second);

        tv_5_second_countdown.setText(String.valueOf(remainder_second));
    }

    @Override
    public void update_zero_second_countdown_view(long remainder_second) {
        LogUtil.d("million_lover--update_zero_second_countdown()");

        // At zero the round either starts with the rocket animation or, when the partner has not
        // joined, shows the partner-late dialog. In both cases the answer countdown is then
        // closed.
        if (!millionCoupleAnswerPresenter.isLoverLate()) {
            show_rocket_animation_before_answer_view();
        } else {
            // 答题开始时伴侣未加入
            show_lover_late_dialog();

        }

        millionCoupleAnswerPresenter.closeAnswerCountDown();

    }

    /**
     * 答题前 - 火箭升空
     */
    private volatile RocketDialog rocket_up_dialog;

    /**
     * 展示-答题前页面
     */
    @Override
    public void show_rocket_animation_before_answer_view() {
        LogUtil.d("million_lover--show_rocket_animation_before_answer_view()");
        // The work runs inside a lock on the presenter, and a new rocket is built only when none
        // is showing. Repeated calls while one plays therefore do not stack popups.
        synchronized (millionCoupleAnswerPresenter) {
            //统计：开启答题
            MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.millcp.start");


            ll_assistant.setVisibility(View.INVISIBLE);
            vs_activity_million_answer_10_minutes.setVisibility(View.GONE);
            vs_activity_million_answer_5_seconds.setVisibility(View.GONE);
            vs_activity_million_answer_publish_5_seconds.setVisibility(View.GONE);
            vs_activity_million_answer_money_show.setVisibility(View.GONE);
            // Hiding the assistant and every panel leaves the rocket popup alone on screen.
            if (rocket_up_dialog == null || !rocket_up_dialog.isShow()) {
                rocket_up_dialog = new RocketDialog(this);

                // The popup has no animation or shadow, ignores outside touches and the back key,
                // and is destroyed on dismiss, so only its end listener closes it.
                BasePopupView rocket_dialog_xpopup = new XPopup.Builder(this)
                        .popupAnimation(PopupAnimation.NoAnimation)//不用动画
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .hasShadowBg(false)
                        .isDestroyOnDismiss(true)
                        .asCustom(rocket_up_dialog)
                        .show();

                rocket_up_dialog.setDown(false);
                // When the rocket finishes, the listener restores the assistant, dismisses the
                // popup and requests a forced sync to get the question. It then posts the answer
                // tip and clears the field so a later call can build a new rocket.
                rocket_up_dialog.setOnDialogListener(() -> {
                    ll_assistant.setVisibility(View.VISIBLE);
                    rocket_dialog_xpopup.dismiss();

                    millionCoupleAnswerPresenter.syncMillcpV1Activity(true, false);

                    String millcp_answer_tips = SPTools.getAppSP().getString("millcp_answer_tips");
                    String assistant_content = "开始答题，为确保网络稳定和顺利，答题过程中请避免切换网络。";

                    // An empty or missing preference keeps the built-in tip.
                    if (millcp_answer_tips == null || millcp_answer_tips.length() == 0) {

                    } else {
                        assistant_content = millcp_answer_tips;
                    }
                    set_bottom_assistant_content(assistant_content);

                    rocket_up_dialog = null;
                });
            }
        }
    }

    /**
     * 答题卡
     * 答题前/答题后 都展示
     */
    @Override
    public void show_answer_card_view(MillionCoupleActivitySyncEntity entity) {
        ll_assistant.setVisibility(View.VISIBLE);
        vs_activity_million_answer_10_minutes.setVisibility(View.GONE);
        vs_activity_million_answer_5_seconds.setVisibility(View.GONE);
        vs_activity_million_answer_publish_5_seconds.setVisibility(View.GONE);
        vs_activity_million_answer_money_show.setVisibility(View.GONE);
        // Panels are hidden and the card is shown; showCardDialog decides whether to update the
        // existing card or build a new one.
        showCardDialog(entity);
    }

    /**
     * 展示-答题结果界面
     */
    @Override
    public void show_answer_result_card_view(MillionCoupleActivitySyncEntity entity) {

        LogUtil.d("million_lover--show_answer_result_card_view({})", entity);
        ll_assistant.setVisibility(View.VISIBLE);
        vs_activity_million_answer_10_minutes.setVisibility(View.GONE);
        vs_activity_million_answer_5_seconds.setVisibility(View.GONE);
        vs_activity_million_answer_publish_5_seconds.setVisibility(View.GONE);
        vs_activity_million_answer_money_show.setVisibility(View.GONE);
        // Results go through the same card path as questions. The card is rebuilt only when its
        // answer state differs from the entity's.
        showCardDialog(entity);

    }

    @Override
    public void show_answer_publish_5_second_countdown_view() {
        LogUtil.d("million_lover--show_answer_publish_count_down()");
        ll_assistant.setVisibility(View.VISIBLE);
        vs_activity_million_answer_10_minutes.setVisibility(View.GONE);
        vs_activity_million_answer_5_seconds.setVisibility(View.GONE);
        vs_activity_million_answer_publish_5_seconds.setVisibility(View.VISIBLE);
        vs_activity_million_answer_money_show.setVisibility(View.GONE);
        // The label is looked up after its stub is visible and filled at once, before the
        // countdown ticks begin.
        tv_publish_5_second_countdown = findViewById(R.id.tv_publish_5_second_countdown);
        update_answer_publish_5_second_countdown_view();
        millionCoupleAnswerPresenter.openAnswerCountDown();
        // Any open card is dismissed so the publish countdown is not covered.
        dismissCardDialog();
    }

    @Override
    public void update_answer_publish_5_second_countdown_view() {
        LogUtil.d("million_lover--update_answer_publish_5_second_countdown() answer_publish_5_seconds_count={}", millionCoupleAnswerPresenter.getPublish5SecondCountdownRemainTime());
        int remain_time = millionCoupleAnswerPresenter.getPublish5SecondCountdownRemainTime();
        // The displayed value never goes below 1, so a remaining time of 0 or less shows 1.
        tv_publish_5_second_countdown.setText(String.format("%d", remain_time < 1 ? 1 : remain_time));

        // Once one second or less remains, a forced sync is requested and the presenter's state is
        // set to ANSWER_RESULT.
        if (millionCoupleAnswerPresenter.getPublish5SecondCountdownRemainTime() <= 1) {
            millionCoupleAnswerPresenter.syncMillcpV1Activity(true, false);
            millionCoupleAnswerPresenter.setCurAnswerState(AnswerState.ANSWER_RESULT.getValue());
        }

        // The presenter's counter advances only after this tick has been displayed and checked.
        millionCoupleAnswerPresenter.incrementPublish5SecondCountDownCount();
    }

    @Override
    public void update_invite_join_countdown_view() {
        LogUtil.d("million_lover--update_invite_join_countdown_view()");
        // Ticks before any invitation do nothing. After a tap with the count at 60, ticks show 59,
        // 58 and so on, and at 0 the button is reset to its label and 60.
        if (invite_join_is_send) {
            invite_join_count--;
            tv_invite_join_invite.setText(String.format("已邀请%d", invite_join_count));

            if (invite_join_count == 0) {
                reset_invite_join_countdown();
            }
        }
    }

    @Override
    public void update_invite_join_enter(boolean isSendToast) {
        LogUtil.d("million_lover--update_invite_join_enter()");
        // This only acts while the invite button is visible and the state is READY, so repeated
        // enter events and events during answering leave the panel unchanged. The null check
        // covers the time before the pre-start panel has been shown.
        if (tv_invite_join_invite != null && tv_invite_join_invite.getVisibility() == View.VISIBLE && millionCoupleAnswerPresenter.getCurAnswerState() == AnswerState.READY.getValue()) {
            if (isSendToast) {
                ToastUtils.showShort("另一半已进入");
            }
            reset_invite_join_countdown();
            tv_invite_join_invite.setVisibility(View.GONE);
            tv_invite_join_entered.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void update_invite_join_exit(boolean isSendToast) {
        LogUtil.d("million_lover--update_invite_join_exit()");
        // Counterpart of update_invite_join_enter. It only acts while the entered label is visible
        // and the state is READY, and it swaps the invite button back in.
        if (tv_invite_join_entered.getVisibility() == View.VISIBLE && millionCoupleAnswerPresenter.getCurAnswerState() == AnswerState.READY.getValue()) {
            if (isSendToast) {
                ToastUtils.showShort("另一半退出了");
            }
            reset_invite_join_countdown();
            tv_invite_join_invite.setVisibility(View.VISIBLE);
            tv_invite_join_entered.setVisibility(View.GONE);
        }
    }


    @Override
    public void reset_invite_join_countdown() {
        LogUtil.d("million_lover--reset_invite_join_countdown()");
        // Re-enables the button by restoring the listener that onClick removed, restores its
        // active colours and label, refills the counter and closes the presenter's invite
        // countdown.
        invite_join_is_send = false;
        tv_invite_join_invite.setOnClickListener(this);
        tv_invite_join_invite.setBackgroundResource(R.drawable.shape_million_couple_rectangle_border_24dp_fffd5068_bg_00ffffff);
        tv_invite_join_invite.setTextColor(0xFFFD5068);
        tv_invite_join_invite.setText("邀请加入");

        invite_join_count = const_invite_join_countdown;

        millionCoupleAnswerPresenter.closeInviteJoinCountDown();
    }

    @Override
    public void update_user_total(String userTotal) {
        tv_million_user_total.setText(userTotal);
    }

    @Override
    public void update_rebirth_card_number(String rebirthCardNumber) {
        tv_rebirth_card_number.setText(String.format("复活卡 %s", rebirthCardNumber));
    }

    @Override
    public void update_answer_state(int answerState) {
        LogUtil.d("million_lover--update_answer_state({})", answerState);
        // The state is stored in the presenter before branching, so later checks such as back()
        // and the invite handlers read the new value.
        millionCoupleAnswerPresenter.setCurAnswerState(answerState);
        switch (AnswerState.findBySubValue(answerState)) {
            // READY shows the pre-start panel without restarting the countdown, then re-enters the
            // round without an active flag.
            case READY:
                show_10_minute_countdown_view(false);
                millionCoupleAnswerPresenter.enterMillcpV1Activity(false);
                break;
            // Every other known state is resolved by a plain sync rather than handled here.
            case ACTIVITY_UNKNOWN:
            case ACTIVITY_END:
            case ANSWER_PUBLISH_COUNT_DOWN:
            case ANSWER:
            case ANSWER_RESULT:
            case ANSWER_FAILED:
            case ANSWER_SUCCESS:
            case ANSWER_END:
                millionCoupleAnswerPresenter.syncMillcpV1Activity(false, false);
                break;
            // LATE first closes any timeout dialog. Choosing to continue requests a sync;
            // declining goes straight to leave_success, which finishes the screen without calling
            // leave().
            case LATE:
                close_timeout_loading_view();
                MillionCoupleLateDialog.showDialog(this, isContinue -> {
                    if (isContinue) {
                        millionCoupleAnswerPresenter.syncMillcpV1Activity(false, false);
                    } else {
                        leave_success();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void show_lover_late_dialog() {
        LogUtil.d("million_lover--show_lover_late_dialog()");
        // Continuing requests a forced sync to carry on; declining closes the screen through
        // leave_success.
        MillionCoupleLoverLateDialog.showDialog(this, isContinue -> {
            if (isContinue) {
                millionCoupleAnswerPresenter.syncMillcpV1Activity(true, false);
            } else {
                leave_success();
            }
        });
    }

    /**
     * 展示-答题失败界面
     */
    @Override
    public void show_challenge_failed_view() {
        LogUtil.d("million_lover--show_challenge_failed_view()");

        // The card is dismissed before the rocket runs; dismissCardDialog also closes the loading
        // and timeout dialogs.
        dismissCardDialog();

        // Same guard as the rocket-up popup: a falling rocket already showing is not rebuilt.
        if (rocket_down_dialog == null || !rocket_down_dialog.isShow()) {
            rocket_down_dialog = new RocketDialog(this);

            BasePopupView rocket_dialog_xpopup = new XPopup.Builder(this)
                    .popupAnimation(PopupAnimation.NoAnimation)//不用动画
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .hasShadowBg(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(rocket_down_dialog)
                    .show();

            rocket_down_dialog.setDown(true);
            rocket_down_dialog.setOnDialogListener(new RocketDialog.onDialogListener() {
                @Override
                public void onEnd() {
                    dismissCardDialog();
                    rocket_down_dialog = null;

                    rocket_dialog_xpopup.dismiss();

                    // leave() sets the leaving flag, so a user who is already leaving does not get
                    // the failure dialog after the animation.
                    if (!millionCoupleAnswerPresenter.isLeaving()) {
                        MillionCoupleChallengeFailedDialog.showDialog(MillionAnswerActivity.this, new ValueCallback<Boolean>() {
                            @Override
                            public void onReceiveValue(Boolean isThisActiovity) {
                                // Staying in this round requests a forced sync. Any other choice
                                // opens the restart-rule route from app preferences and closes the
                                // screen, even if routing throws.
                                if (isThisActiovity) {
                                    millionCoupleAnswerPresenter.syncMillcpV1Activity(true, false);
                                } else {
                                    String millcp_restart_rule = SPTools.getAppSP().getString("millcp_restart_rule_v2");
                                    try {
                                        Router.createStationWithUri(millcp_restart_rule).start(MillionAnswerActivity.this);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                    leave_success();
                                    overridePendingTransition(0, 0);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void show_wind_view(MillionCoupleActivityWindEntity entity) {
        LogUtil.d("million_lover--show_wind_view({})", entity);
        dismissCardDialog();

        vs_activity_million_answer_10_minutes.setVisibility(View.GONE);
        vs_activity_million_answer_5_seconds.setVisibility(View.GONE);
        vs_activity_million_answer_publish_5_seconds.setVisibility(View.GONE);
        ll_assistant.setVisibility(View.INVISIBLE);
        vs_activity_million_answer_money_show.setVisibility(View.VISIBLE);
        tv_lover_numbers = findViewById(R.id.tv_lover_numbers);
        tv_money_show = findViewById(R.id.tv_money_show);
        tv_million_start_date = findViewById(R.id.tv_million_start_date);
        tv_million_bonus = findViewById(R.id.tv_million_bonus);
        tv_million_start_date_none = findViewById(R.id.tv_million_start_date_none);
        ll_million_money = findViewById(R.id.ll_million_money);


        // The winner count is formatted as an integer, and the average is shown exactly as the
        // entity gives it.
        tv_lover_numbers.setText(String.format("本场%d人获胜", entity.wind_cnt));
        tv_money_show.setText(entity.average);
        // With no start text for the next round, the none label shows and the money row is hidden.
        // Otherwise the date and bonus are filled into the row.
        if (entity.next_activity.start_str == null || entity.next_activity.start_str.length() == 0) {
            tv_million_start_date_none.setVisibility(View.VISIBLE);
            ll_million_money.setVisibility(View.GONE);

        } else {
            tv_million_start_date.setText(entity.next_activity.start_str);

            tv_million_bonus.setText(entity.next_activity.bons);

        }


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.iv_chat) {
            LogUtil.d("点击密语按钮");

            Router.Chat.createChatStation().setCloseEnterAnim(R.anim.bottom_slient).setCloseExitAnim(R.anim.bottom_out).setIsEnterAnswer(true).start(MillionAnswerActivity.this);
            overridePendingTransition(R.anim.bottom_in, R.anim.bottom_slient);


        } else if (viewId == R.id.tv_invite_join) {
            // The invite button is disabled until reset by removing its listener and dimming it. A
            // game-card message is sent and the invite countdown is started, and
            // reset_invite_join_countdown later closes it.
            invite_join_is_send = true;
            tv_invite_join_invite.setOnClickListener(null);
            tv_invite_join_invite.setBackgroundResource(R.drawable.shape_million_couple_rectangle_border_24dp_7fffffff_bg_00ffffff);
            tv_invite_join_invite.setTextColor(0x7fffffff);
            tv_invite_join_invite.setText(String.format("已邀请%d", invite_join_count));

            ChatActivity.sendGameCardMsg("103");

            millionCoupleAnswerPresenter.openInviteJoinCountDown();
        }
    }


    @Override
    public void back() {
        // During the publish countdown, answering or results, a participant is blocked with a
        // toast, shown on the card when one exists.
        switch (AnswerState.findBySubValue(millionCoupleAnswerPresenter.getCurAnswerState())) {
            case ANSWER_PUBLISH_COUNT_DOWN:
            case ANSWER:
            case ANSWER_RESULT:

                // Visitors skip the block and fall through to the default branch, so they leave
                // like in any other state.
                if (!millionCoupleAnswerPresenter.isCurIsVisit()) {
                    if (answer_card_dialog != null) {
                        answer_card_dialog.showToast("中途无法退出");
                    } else {
                        ToastUtils.showShort("中途无法退出");
                    }
                    return;
                }
            default:
                leave();
                break;
        }
    }

    @Override
    public void onMillcpEnter() {
        // A partner joining shows a toast and swaps the invite button for the entered label.
        update_invite_join_enter(true);
    }

    @Override
    public void onMillcpLeave() {
        update_invite_join_exit(true);
    }

    @Override
    public void onMillcpGetRestartCard() {

    }

    @Override
    public void onMillcpOpen() {
    }

    private void dismissCardDialog() {
        // Closing the card also closes the loading dialog and, because false is passed, the
        // timeout dialog.
        close_answer_loading_view(false);
        if (answer_card_dialog != null) {
            answer_card_dialog.dismiss();
            answer_card_dialog = null;
        }
    }

    // 展示答题卡
    private void showCardDialog(MillionCoupleActivitySyncEntity entity) {
        // The showing card is updated in place only when it has the same answer state as the
        // entity. Otherwise it is replaced, so at most one card exists.
        if (answer_card_dialog != null && answer_card_dialog.isShow() && answer_card_dialog.isEqualAnswerState(entity)) {
            answer_card_dialog.updateData(entity);
        } else {
            dismissCardDialog();
            // On submit, the loading dialog shows and the answer goes to the presenter with the
            // question id and chosen option.
            answer_card_dialog = new CardDialog(this, exam_info -> {
                show_answer_loading_view();
                millionCoupleAnswerPresenter.answerMillcpV1Activity(exam_info.id, exam_info.elect);
            }, syncEntity -> {
                // The close callback acts on the entity's status. Closing a question card requests
                // a forced sync.
                switch (AnswerState.findBySubValue(syncEntity.status)) {
                    case ANSWER:
                        millionCoupleAnswerPresenter.syncMillcpV1Activity(true, false);
                        break;
                    case ANSWER_RESULT:
                        LogUtil.d("million_lover--答题卡关闭。是否围观者={}", syncEntity.is_visit);

                        // Visitors and correct answers request a forced sync. A wrong answer
                        // dismisses the card and shows the failure view only when there is no next
                        // question; otherwise it syncs. For example, right 2, elect 0 and is_next
                        // false lead to the failure view.
                        if (syncEntity.is_visit) {
                            millionCoupleAnswerPresenter.syncMillcpV1Activity(true, false);
                        } else {
                            if (syncEntity.exam_info.right == syncEntity.exam_info.elect) {
                                LogUtil.d("million_lover--答题卡关闭。答题正确");
                                millionCoupleAnswerPresenter.syncMillcpV1Activity(true, false);
                            } else {
                                LogUtil.d("million_lover--挑战失败。是否还有下一题={}", syncEntity.pub_info.is_next);
                                answer_card_dialog.dismiss();
                                if (!syncEntity.is_visit && !syncEntity.pub_info.is_next) {
                                    try {
                                        show_challenge_failed_view();
                                    } catch (Exception e) {
                                        LogUtil.e(e, "show_challenge_failed_view");
                                    }

                                } else {
                                    millionCoupleAnswerPresenter.syncMillcpV1Activity(true, false);
                                }


                            }
                        }

                        break;
                    default:
                        break;
                }
            });
            // Data is set before the popup is built. The popup sits 45dp below centre, lets
            // touches pass through to the screen beneath, and ignores the back key and outside
            // touches.
            answer_card_dialog.setData(entity);
            // 监听XPopup弹窗
            new XPopup.Builder(this)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .isCenterHorizontal(true)
                    .hasShadowBg(false)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .offsetY(DisplayHelper.dpToPx(45))
                    .isClickThrough(true)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {
                            // Marks the card popup as on screen; onDismiss below clears the flag.
                            isShowAnswerDialog = true;
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            isShowAnswerDialog = false;
                        }

                        @Override
                        public void beforeDismiss(BasePopupView popupView) {
                        }

                        @Override
                        public void beforeShow(BasePopupView popupView) {
                        }

                        @Override
                        public boolean onBackPressed(BasePopupView popupView) {
                            return false;
                        }

                        @Override
                        public void onCreated(BasePopupView popupView) {
                        }

                        @Override
                        public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {
                        }

                        @Override
                        public void onKeyBoardStateChanged(BasePopupView popupView, int height) {
                        }
                    })
                    .asCustom(answer_card_dialog)
                    .show();


        }
    }


    @Override
    public void onUpdateRebirthCardNumber(int rebirth_card_numbers) {
        // The event's integer count is shown through the same formatter as the cached preference
        // value.
        update_rebirth_card_number(String.valueOf(rebirth_card_numbers));
    }

    int count = 0;

    void test() {
        Random random = new Random();
        MillionCoupleActivitySyncEntity entity = new MillionCoupleActivitySyncEntity();
        entity.status = (random.nextInt(5) % 3 == 2 ? AnswerState.ANSWER : AnswerState.ANSWER_RESULT).getValue();
        MillionCoupleActivitySyncEntity._exam_info exam_info = new MillionCoupleActivitySyncEntity._exam_info();
        exam_info.id = 0;
        exam_info.question = "问题" + random.nextInt(9999);
        if (entity.status == AnswerState.ANSWER_RESULT.getValue()) {

            count++;

            if (count % 5 == 4) {
                exam_info.elect = 2;
                exam_info.right = 2;
                entity.count_down = 5 * 900;
            } else if (count % 5 == 2) {
                exam_info.elect = 0;
                exam_info.right = 2;
                entity.count_down = 5 * 300;
            } else {
                exam_info.elect = random.nextInt(7);
                exam_info.right = random.nextInt(3);
                entity.count_down = 5 * 300;
            }
        } else {
            entity.count_down = 15 * 600;
        }
        MillionCoupleActivitySyncEntity._option[] options = new MillionCoupleActivitySyncEntity._option[4];
        // 随机正确答案
        int random_i = random.nextInt(3);
        for (int i = 0; i < 4; i++) {
            MillionCoupleActivitySyncEntity._option option = new MillionCoupleActivitySyncEntity._option();
            option.id = i + 1;
            if (i % 4 == random_i) {
                option.option = "答案-ABDFSFADFAFDHHFHFGHGFDHGFDHTRHGFHGFHFHSFGFHFSHHFSDHFGHFGHDGFHGDFHFGDHFGDHGFHFGHGFHFG号";
            } else {
                option.option = "答案-" + random.nextInt(9999) + "号";
            }
            option.percent = random.nextInt(100);
            option.total = random.nextInt(1000000);
            options[i] = option;
        }
        exam_info.options = options;
        entity.exam_info = exam_info;

        MillionCoupleActivitySyncEntity._wind_info wind_info = new MillionCoupleActivitySyncEntity._wind_info();
        wind_info.assets = "100";
        entity.wind_info = wind_info;

        MillionCoupleActivitySyncEntity._pub_info pub_info = new MillionCoupleActivitySyncEntity._pub_info();
        pub_info.is_next = true;
        entity.pub_info = pub_info;

        entity.is_visit = true;


        showCardDialog(entity);
    }



    @Override
    public void show_toast(String message) {
        // Messages go to the card's own toast while a card exists, and to a short system toast
        // otherwise.
        if (answer_card_dialog != null) {
            answer_card_dialog.showToast(message);
        } else {

            ToastUtils.showShort(message);
        }
    }

    @Override
    public void show_not_network_dialog() {
        // Any earlier network dialog is closed first, so only one is ever shown.
        close_not_network_dialog();

        not_network_dialog = new ConfirmDialog(this);
        // The dialog cannot be cancelled by back or outside touch, so only its buttons close it.
        not_network_dialog.setCancelable(false);
        not_network_dialog.setCanceledOnTouchOutside(false);
        not_network_dialog.setMessage("网络好像有问题，请检查网络后重试。");
        not_network_dialog.setConfirmText("点击重试");
        not_network_dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                // Retrying dismisses the dialog and requests a forced sync.
                dialog.dismiss();
                millionCoupleAnswerPresenter.syncMillcpV1Activity(true, false);
            }
        });

        not_network_dialog.show();
    }

    @Override
    public void close_not_network_dialog() {
        if (not_network_dialog != null) {
            not_network_dialog.dismiss();
            not_network_dialog = null;
        }
    }

    @Override
    public void onNetWorkOpened() {
        // Every network and socket status change requests the same sync as the refresh button and
        // later resumes.
        millionCoupleAnswerPresenter.syncMillcpV1Activity(false, true);
    }

    @Override
    public void onNetWorkClosed() {
        millionCoupleAnswerPresenter.syncMillcpV1Activity(false, true);

    }


    @Override
    public void onConnected() {
        millionCoupleAnswerPresenter.syncMillcpV1Activity(false, true);
    }

    @Override
    public void onDisconnected() {
        millionCoupleAnswerPresenter.syncMillcpV1Activity(false, true);
    }

    TipDialog loadingDialog;

    @Override
    public void show_answer_loading_view() {
        // A loading dialog that is already showing is reused; otherwise a new one is built that
        // back and outside touches cannot cancel.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new TipDialog.Builder(this)
                    .setIconType(1)
                    .setTipWord("加载中...")
                    .create();
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    @Override
    public void close_answer_loading_view(boolean isTimeOut) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The field is cleared even when no dialog existed, so the next show builds a fresh one.
        loadingDialog = null;

        // A timeout swaps the loading dialog for the timeout dialog with its force-sync button;
        // otherwise any timeout dialog is closed as well.
        if (isTimeOut) {
            show_timeout_loading_view(true);
        } else {
            close_timeout_loading_view();
        }
    }

    @Override
    public void close_all_dialog() {
        // Closes the same three static dialogs that onCreate and leave_success close.
        MillionCoupleChallengeFailedDialog.closeDialog();
        MillionCoupleLateDialog.closeDialog();
        MillionCoupleLoverLateDialog.closeDialog();
    }


    @Override
    public void show_timeout_loading_view(boolean show_force_sync_btn) {
        MillionCoupleTimeoutDialog.showDialog(this, new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
                // Any choice in the timeout dialog, whatever its value, requests a plain sync.
                millionCoupleAnswerPresenter.syncMillcpV1Activity(false, false);
            }
        }, show_force_sync_btn);

    }

    @Override
    public void close_timeout_loading_view() {
        MillionCoupleTimeoutDialog.closeDialog();
    }


    @Override
    public void answer_submit_success(long electOption, long rightOption) {
        // The options are narrowed to int for the card, which marks the choice and the right
        // answer only when a card exists.
        if (answer_card_dialog != null) {
            answer_card_dialog.selected((int) electOption, (int) rightOption);
        }

    }

    @Override
    public void leave() {
        // 置为true，防止中途退出时再弹出挑战失败弹窗
        millionCoupleAnswerPresenter.setLeaving(true);
        // leave_success and leave_fail both clear the leaving flag when the presenter reports
        // back.
        millionCoupleAnswerPresenter.leaveMillcpV1Activity();
    }

    @Override
    public void leave_success() {
        // Both rocket popups and the static dialogs are closed before finishing, so none stays
        // attached to the closing screen.
        if (rocket_down_dialog != null) {
            rocket_down_dialog.dismiss();
            rocket_down_dialog = null;
        }

        if (rocket_up_dialog != null) {
            rocket_up_dialog.dismiss();
            rocket_up_dialog = null;
        }
        MillionCoupleChallengeFailedDialog.closeDialog();
        MillionCoupleLateDialog.closeDialog();
        MillionCoupleLoverLateDialog.closeDialog();

        // The leaving flag is cleared before finishing, as leave_fail does.
        millionCoupleAnswerPresenter.setLeaving(false);
        finish();

        // The presenter is detached here as well as in onDestroy.
        millionCoupleAnswerPresenter.setView(null);
    }

    @Override
    public void leave_fail() {
        millionCoupleAnswerPresenter.setLeaving(false);
    }

    @Override
    public void show_15_second_view() {
        // Each view is checked for null because the pre-start panel may not have been inflated
        // yet. show_10_minute_countdown_view reverses this swap.
        if (tv_10_minute_countdown_tip != null) {
            tv_10_minute_countdown_tip.setVisibility(View.GONE);
        }
        if (ll_10_minute_countdown_avatar != null) {
            ll_10_minute_countdown_avatar.setVisibility(View.GONE);
        }
        if (ll_10_minute_countdown_immediately != null) {
            ll_10_minute_countdown_immediately.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void show_challenge_success_view(MillionCoupleActivitySyncEntity entity) {
        LogUtil.d("million_lover--show_challenge_success_view({})", entity);

        // The card is closed first; the prize panel stays hidden because show_wind_view shows it
        // later.
        dismissCardDialog();


        vs_activity_million_answer_10_minutes.setVisibility(View.GONE);
        vs_activity_million_answer_5_seconds.setVisibility(View.GONE);
        vs_activity_million_answer_publish_5_seconds.setVisibility(View.GONE);
        ll_assistant.setVisibility(View.INVISIBLE);

        // The success dialog only appears for a participant with non-empty prize text whose
        // previous state was ANSWER_RESULT. In every other case the presenter's wind call runs
        // directly.
        if ((!entity.is_visit) && entity.wind_info.assets != null && entity.wind_info.assets.length() > 0) {

            if (millionCoupleAnswerPresenter.getPreAnswerState() == AnswerState.ANSWER_RESULT.getValue()) {
                // The single choice runs the wind call and dismisses the popup. The other choice
                // starts the capture service, whose result comes back through onActivityResult.
                SuccessDialog successDialog = new SuccessDialog(this, isSingle -> {
                    if (isSingle) {
                        millionCoupleAnswerPresenter.windMillcpV1Activity();
                        if (mSuccesBasePopupView != null) {
                            mSuccesBasePopupView.dismiss();
                        }
                    } else {
                        MediaProjectionHelper.getInstance().startService(MillionAnswerActivity.this);
                    }
                });
                successDialog.setPrice(entity.wind_info.assets);
                // Two-person mode is set whenever the entity is not single.
                successDialog.setTwoJoin(!entity.is_single);

                mSuccesBasePopupView = new XPopup.Builder(MillionAnswerActivity.this)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(successDialog).show();

            } else {
                millionCoupleAnswerPresenter.windMillcpV1Activity();
            }
        } else {
            millionCoupleAnswerPresenter.windMillcpV1Activity();
        }
    }

    /**
     * Kept so the success dialog's single choice can dismiss its popup.
     */
    private BasePopupView mSuccesBasePopupView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result is passed to the capture helper one second later on the main handler, with a
        // callback that saves the captured bitmap.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Named in full: Activity.ScreenCaptureCallback (API 34) hides the import here.
                MediaProjectionHelper.getInstance().createVirtualDisplay(requestCode, resultCode, data, true, true, new com.mask.mediaprojection.interfaces.ScreenCaptureCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        super.onSuccess(bitmap);

                        // Saving, the toast, stopping the service and the media-scan request all
                        // happen in saveBitmap.
                        saveBitmap(bitmap);
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                });
            }
        }, 1000);
    }

    private void saveBitmap(Bitmap bitmap) {

        // mkdir creates only the last folder level. If the parent is missing, the write below
        // fails and shows the failure toast.
        File file = new File(AppTools.getDCIMPath());
        if (!file.exists()) {
            file.mkdir();
        }
        // The file name is the current time in milliseconds, so captures taken at different
        // moments do not overwrite each other.
        File jpegFile = new File(file, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fout = new FileOutputStream(jpegFile)) {
            // The JPEG is written at full quality, and try-with-resources closes the stream on
            // success or failure.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
            ToastUtils.showLong("截图保存成功");
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showLong("截图保存失败");
        }

        // The capture service is stopped and the media scan is requested whether or not the save
        // succeeded. The scan is requested for the saved file.
        MediaProjectionHelper.getInstance().stopService(this);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(jpegFile)));
    }

    /**
     * Handles socket push broadcasts while registered between onCreate and onDestroy.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the push action is handled, and within it the command extra decides the branch.
            if (intent.getAction().equals(SocketManager.ACTION_SOCKET_ON_PUSH_RECIEIVED)) {
                String command = intent.getStringExtra("Command");
                String pushMsg = intent.getStringExtra("pushMsg");

                switch (command) {
                    case "getNewMessages":
                        // 有密语信息更新圆点提示
                        if (pushMsg != null && pushMsg.length() > 0 && isVisible()) {
                            // A new message with non-empty content shown while the screen is
                            // visible switches the chat icon to its badge drawable. The chat
                            // button's touch handler switches it back.
                            iv_chat.setImageDrawable(getResources().getDrawable(R.drawable.ic_million_couple_chat_sel));
                        }
                        break;
                    default:
                        break;
                }

            }
        }
    };

}
