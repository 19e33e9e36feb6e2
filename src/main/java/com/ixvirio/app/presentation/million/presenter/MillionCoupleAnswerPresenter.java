/*
 * Presenter for a timed couple quiz activity that calls a remote repository and reacts to the
 * callbacks, moving a view through ready, countdown, answering, result and win screens. Every
 * request goes through a DefaultSubscriber whose callbacks check that the view is still attached
 * before touching it. A Handler carries the repeating timers and three-second timeouts. Several
 * requests post a timeout message before they start and cancel it in onNext/onError, so the
 * timeout branch runs only when no response arrives in time. Current and previous answer states
 * and the countdown values come from the parent presenter. The sync response drives most screen
 * changes.
 */
package com.ixvirio.app.presentation.million.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.executor.net.http.ErrorMessage;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.ToastUtils;
import com.ixvirio.app.common.presenter.HasView;
import com.ixvirio.app.presentation.million.MillionMediaPlayer;
import com.ixvirio.app.presentation.million.repository.MillionCoupleRepository;
import com.ixvirio.app.presentation.million.repository.api.MillionCoupleApi;
import com.ixvirio.app.presentation.million.repository.datasource.MillionCoupleRemoteDataSource;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleActivitySyncEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleActivityWindEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleAnswerEnterEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleAnswerStatusCheckEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleAnswerUserTotalEntity;
import com.ixvirio.app.presentation.million.view.MillionCoupleAnswerView;
import com.ixvirio.app.presentation.million.view.activity.AnswerReadyState;
import com.ixvirio.app.presentation.million.view.activity.AnswerState;
import com.ixvirio.app.presentation.million.view.dialog.MillionCoupleChallengeFailedDialog;
import com.ixvirio.app.presentation.million.view.dialog.MillionCoupleLateDialog;
import com.ixvirio.app.presentation.million.view.dialog.MillionCoupleLoverLateDialog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds one view at a time; setView(null) must be called on detach so no timer keeps firing into a
 * dead screen. The Handler is created with this object, so the constructing thread needs a Looper.
 */
public class MillionCoupleAnswerPresenter extends AbsMillionCouplePresenter implements HasView<MillionCoupleAnswerView> {

    /**
     * Prefix joined to every log message so this presenter's log lines can be filtered together.
     */
    public static final String TAG = "million_lover--";

    /**
     * Static, so every presenter instance shares one repository and one data-source chain.
     */
    static MillionCoupleRepository mRepository = new MillionCoupleRepository(new MillionCoupleRemoteDataSource(new MillionCoupleApi()));
    private MillionCoupleAnswerView mView;
    private AtomicInteger thread_count = new AtomicInteger();
    /**
     * Created at field initialisation with the no-argument Handler constructor, so messages are
     * handled on the looper of the thread that built the presenter.
     */
    private MyHandler mMainH = new MyHandler();
    /**
     * Message codes used as Message.what in MyHandler. Each needs a distinct value because
     * removeMessages and hasMessages match by this code alone.
     */
    public static final int MSG_COUNT_DOWN_ANSWER = 1;
    public static final int MSG_COUNT_DOWN_ONLINE_USER_COUNT = 2;
    public static final int MSG_COUNT_DOWN_INVITE_JOIN = 3;
    public static final int MSG_COUNT_DOWN_START_MILLCP_ACTIVITY_3_SECOND = 4;
    public static final int MSG_SHOW_LOADING = 5;
    public static final int MSG_COUNT_DOWN_ONLINE_USER_COUNT_3_SECOND = 7;
    public static final int MSG_COUNT_DOWN_SUBMIT_ANSWER_3_SECOND = 6;
    public static final int MSG_COUNT_DOWN_WIND_3_SECOND = 8;
    /**
     * Set only by startMillcpV1Activity when the start request fails with a specific business
     * code; it is never reset to false in this class.
     */
    private boolean isLoverLate; //另一半没赶上
    /**
     * Poll period in milliseconds: 10 * 1000 = 10000, so the online-user count refreshes every ten
     * seconds while the loop runs.
     */
    private int online_user_count_countdown = (10 * 1000); // 客户端在线用户人数刷新时间
    private int invite_join_countdown = (1 * 1000); //邀请另一半
    private int answer_countdown = (1 * 1000); //答题倒计时
    /**
     * Copied from the sync response's is_visit flag on each successful sync that reaches the state
     * switch.
     */
    private boolean curIsVisit = true;
    /**
     * Volatile re-entry guard for the sync request. It is set before the request is issued and
     * cleared in both onNext and onError, so only one sync can be in flight.
     */
    private volatile boolean isSyncActivity = false;
    /**
     * Set from outside. Here it only stops the online-user query from sending requests; the poll
     * timer itself keeps running.
     */
    private boolean isLeaving = false;

    public boolean isLeaving() {
        return isLeaving;
    }

    /**
     * Setting this to true makes later online-user polls return before any request or view call.
     */
    public void setLeaving(boolean leaving) {
        isLeaving = leaving;
    }

    public boolean isCurIsVisit() {
        return curIsVisit;
    }

    /**
     * Normally driven by the sync response, but callers may overwrite it between syncs.
     */
    public void setCurIsVisit(boolean curIsVisit) {
        this.curIsVisit = curIsVisit;
    }

    /**
     * Detaching with null cancels every pending timer and timeout, so no message later calls into
     * a released screen. Passing a non-null view only swaps the target and starts nothing.
     */
    @Override
    public void setView(MillionCoupleAnswerView mView) {
        LogUtil.d(TAG + "setView({})", mView);
        // The three close helpers remove their own codes. removeCallbacksAndMessages(null) then
        // clears everything else, including any pending three-second timeouts and loading
        // messages.
        if (mView == null) {
            closeAnswerCountDown();
            closeInviteJoinCountDown();
            closeQueryUserTotalCountDown();
            mMainH.removeCallbacksAndMessages(null);
        }
        this.mView = mView;
    }

    /**
     * Needed because repository callbacks and handler messages can arrive after the view has been
     * cleared by setView(null).
     */
    private boolean isAvailableView() {
        return mView != null;
    }


    public boolean isLoverLate() {
        return isLoverLate;
    }

    /**
     * 查询活动
     */
    public void checkMillcpV1Activity() {
        // Shows the loading view in its non-timeout form while the status check runs.
        if(isAvailableView()){
            mView.show_timeout_loading_view(false);
        }
        // Reads the activity id saved by an earlier check. The onNext below writes the server's
        // aid back to the same key, and sync and win requests reuse it.
        int activityId = SPTools.getUserSP().getInt("key_million_couple_activity_id");
        // Maps the server status with findByMainValue. The sync path uses findBySubValue instead,
        // so the two responses are translated differently into AnswerState.
        mRepository.checkMillcpV1Activity(new DefaultSubscriber<MillionCoupleAnswerStatusCheckEntity>() {
            public void onCompleted() {
                super.onCompleted();
            }

            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (throwable instanceof BizException) {
                    BizException error = (BizException) throwable;
                    // For business errors, the error bean's message is parsed as JSON into
                    // ErrorMessage and its content is toasted. Any error then leaves the view in
                    // the unknown state.
                    ErrorMessage errorMessage = AppTools.getGson().fromJson(error.getErrorBean().getMessage(), ErrorMessage.class);
                    ToastUtils.showShort(errorMessage.getContent());
                }
                if (isAvailableView()) {
                    //活动状态未知
                    mView.update_answer_state(AnswerState.ACTIVITY_UNKNOWN.getValue());
                }
            }
            public void onNext(MillionCoupleAnswerStatusCheckEntity activity) {
                super.onNext(activity);

                // A null entity leaves both the stored id and the view unchanged.
                if (activity == null) {
                    return;
                }
                SPTools.getUserSP().put("key_million_couple_activity_id", activity.aid);
                if (isAvailableView()) {

                    mView.update_answer_state(AnswerState.findByMainValue(activity.status).getValue());
                }
            }
        }, activityId);
    }

    /**
     * 获取活动线上用户总数
     */
    public void getMillcpV1ActivityOnlineUser() {
        LogUtil.d(TAG + "getMillcpV1ActivityOnlineUser()");
        // These early returns skip only the request. When this is called from the poll timer, the
        // handler still reschedules the next poll, so polling resumes once the view is visible and
        // not leaving.
        if (isLeaving()) {
            return;
        }
        if (!isAvailableView()) {
            return;
        }
        if (!mView.isVisible()) {
            return;
        }
        // Arms a three-second timeout only in the ready phase with more than 15 seconds left. In
        // that case a slow response triggers a full resync through MyHandler. Example: 40 s
        // remaining arms it; 12 s does not.
        if (getCurAnswerState() == AnswerState.READY.getValue()
                && get10MinuteCountdownRemainTime() > 15) {
            //查询在线人数 3秒超时
            mMainH.sendEmptyMessageDelayed(MSG_COUNT_DOWN_ONLINE_USER_COUNT_3_SECOND, 1000 * 3);
        }
        // The response supplies both the participant total and whether the partner has joined,
        // which selects the invite-join enter or exit view.
        mRepository.getMillcpV1ActivityOnlineUser(new DefaultSubscriber<MillionCoupleAnswerUserTotalEntity>() {
            public void onCompleted() {
                super.onCompleted();
            }

            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Cancelling on error means a failed query never triggers the resync that the
                // timeout would cause.
                mMainH.removeMessages(MSG_COUNT_DOWN_ONLINE_USER_COUNT_3_SECOND);
            }

            public void onNext(MillionCoupleAnswerUserTotalEntity response) {
                super.onNext(response);
                mMainH.removeMessages(MSG_COUNT_DOWN_ONLINE_USER_COUNT_3_SECOND);
                LogUtil.d(TAG + "getMillcpV1ActivityOnlineUser({})", response);
                if (isAvailableView()) {
                    //答题活动总人数
                    mView.update_user_total(String.valueOf(response.total));
                }
                if (isAvailableView()) {
                    if (response.lover_join) {
                        mView.update_invite_join_enter(false);
                    } else {
                        mView.update_invite_join_exit(false);
                    }
                }
            }
        });
    }

    /**
     * 加入活动
     */
    public void enterMillcpV1Activity(boolean isShowLoading) {
        LogUtil.d(TAG + "enterMillcpV1Activity()");
        // Unlike the other entry points, this calls the view without the attachment check, so it
        // expects a view to be set when isShowLoading is true.
        if (isShowLoading) {
            mView.show_timeout_loading_view(false);
        }

        mRepository.enterMillcpV1Activity(new DefaultSubscriber<MillionCoupleAnswerEnterEntity>() {
            public void onCompleted() {
                super.onCompleted();
            }

            public void onError(Throwable throwable) {
                super.onError(throwable);
            }

            public void onNext(MillionCoupleAnswerEnterEntity response) {
                super.onNext(response);
                // Marks in app preferences that the user is inside the activity.
                // leaveMillcpV1Activity sets this back to false only when the leave request
                // succeeds.
                SPTools.getAppSP().put("enter_million", true);
                LogUtil.d(TAG + "enterMillcpV1Activity({})", response);
                if (isAvailableView()) {
                    mView.close_timeout_loading_view();
                    //第一次进入答题 倒计时剩余时间
                    set10MinuteCountDownTime(response.surp_ts);
                    // Reads the remaining time back through the parent's getter after storing
                    // surp_ts, so the checks below use the parent's view of the countdown.
                    long remainTime = get10MinuteCountdownRemainTime();
                    //大于5秒
                    if (remainTime <= 15 && remainTime > 5) {
                        // Runs only for 6 to 15 seconds remaining. Example: 10 s shows the view,
                        // while 5 s or 16 s do not.
                        mView.show_15_second_view();
                    }

                    // Chooses the long countdown or the 5-second countdown by time bucket. Unlike
                    // the ready branch of the sync, this does not start the per-second tick.
                    switch (AnswerReadyState.findByTime(get10MinuteCountdownRemainTime())) {
                        case _MORE_10_MINUTE:
                        case _10_MINUTE:
                        case _10_SECOND:
                            mView.show_10_minute_countdown_view(true);
                            break;
                        case _LESS_5_SECOND:
                        case _5_SECOND:
                        case _ZERO_SECOND:
                            mView.show_5_second_countdown_view();
                            break;
                        default:
                            break;
                    }

                    // Same partner-joined toggle as the online-user query, applied at entry time.
                    if (response.lover_join) {
                        mView.update_invite_join_enter(false);
                    } else {
                        mView.update_invite_join_exit(false);
                    }

                }
            }
        });
    }

    /**
     * 计划执行活动
     */
    public void planDoMillcpV1Activity() {
        LogUtil.d(TAG + "planDoMillcpV1Activity()");
        // Fire-and-forget: neither the response nor an error changes state or view here. The ready
        // tick calls this for each tick in the _10_SECOND bucket.
        mRepository.planDoMillcpV1Activity(new DefaultSubscriber() {
            public void onCompleted() {
                super.onCompleted();
            }

            public void onError(Throwable throwable) {
                super.onError(throwable);
            }

            public void onNext(Object response) {
                super.onNext(response);

            }
        });
    }

    /**
     * 退出活动
     */
    public void leaveMillcpV1Activity() {
        LogUtil.d(TAG + "leaveMillcpV1Activity()");

        //准备阶段等待退出结果
        if (getCurAnswerState() == AnswerState.READY.getValue()) {
            // In the ready phase, the screen waits for the server: success closes loading and
            // reports leave success, while failure switches to the timeout loading view and
            // reports failure.
            if (isAvailableView()) {
                mView.show_timeout_loading_view(false);
            }
            mRepository.leaveMillcpV1Activity(new DefaultSubscriber() {
                public void onCompleted() {
                    super.onCompleted();
                }

                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    if (isAvailableView()) {
                        mView.show_timeout_loading_view(true);
                        mView.leave_fail();
                    }

                }

                public void onNext(Object response) {
                    super.onNext(response);
                    SPTools.getAppSP().put("enter_million", false);
                    if (isAvailableView()) {
                        mView.close_timeout_loading_view();
                        mView.leave_success();
                    }


                }
            });
        } else {
            // Outside the ready phase the request is sent and leave success is reported right away
            // without waiting. Only a later error calls leave_fail, and the preference flag clears
            // only on success.
            mRepository.leaveMillcpV1Activity(new DefaultSubscriber() {
                public void onCompleted() {
                    super.onCompleted();
                }

                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    if (isAvailableView()) {
                        mView.leave_fail();
                    }
                }

                public void onNext(Object response) {
                    super.onNext(response);
                    SPTools.getAppSP().put("enter_million", false);

                }
            });
            if (isAvailableView()) {
                mView.leave_success();
            }
        }
    }


    /**
     * 正式开始答题倒计时
     */
    public void startMillcpV1Activity() {
        LogUtil.d(TAG + "startMillcpV1Activity()");
        // If neither callback arrives within three seconds, MyHandler stops the answer tick,
        // resyncs state and switches from common music back to background music.
        mMainH.sendEmptyMessageDelayed(MSG_COUNT_DOWN_START_MILLCP_ACTIVITY_3_SECOND, 1000 * 3);
        mRepository.startMillcpV1Activity(new DefaultSubscriber() {
            public void onCompleted() {
                super.onCompleted();
            }

            public void onError(Throwable throwable) {
                super.onError(throwable);
                mMainH.removeMessages(MSG_COUNT_DOWN_START_MILLCP_ACTIVITY_3_SECOND);

                if (throwable instanceof BizException) {
                    BizException error = (BizException) throwable;
                    LogUtil.d(TAG + "startMillcpV1Activity(另一半没有赶上)");
                    // Only this business code marks the partner as late. Other errors are just
                    // logged by the base subscriber.
                    if (error.getErrorBean().getCode() == 662813) {
                        //另一半没有赶上
                        isLoverLate = true;
                    }

                }


            }

            public void onNext(Object response) {

                super.onNext(response);
                // A success response only cancels the timeout; the screen changes come from later
                // syncs.
                mMainH.removeMessages(MSG_COUNT_DOWN_START_MILLCP_ACTIVITY_3_SECOND);

            }
        });
    }

    /**
     * 提交答案
     */
    public void answerMillcpV1Activity(final long pid, final long oid) {
        LogUtil.d(TAG + "answerMillcpV1Activity({},{})", pid, oid);


        //提交答案 3秒超时
        mMainH.sendEmptyMessageDelayed(MSG_COUNT_DOWN_SUBMIT_ANSWER_3_SECOND, 1000 * 3);
        // pid and oid are sent as given and echoed back to the view on success. A response within
        // three seconds cancels the timeout that would otherwise show the timeout loading view.
        mRepository.answerMillcpV1Activity(pid, oid, new DefaultSubscriber() {
            public void onCompleted() {
                super.onCompleted();
            }

            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Both outcomes close the loading view with showError false, so a failed submit
                // shows no error state here.
                mMainH.removeMessages(MSG_COUNT_DOWN_SUBMIT_ANSWER_3_SECOND);
                closeLoadingView(false);

            }

            public void onNext(Object response) {
                super.onNext(response);
                mMainH.removeMessages(MSG_COUNT_DOWN_SUBMIT_ANSWER_3_SECOND);

                // Closing loading first means any pending delayed loading message is cancelled
                // before the success callback updates the view.
                closeLoadingView(false);
                if (isAvailableView()) {
                    mView.answer_submit_success(pid, oid);
                }
            }
        });

    }

    /**
     * 同步活动状态
     */
    public void syncMillcpV1Activity(boolean isShowLoading, boolean isClearState) {
        LogUtil.d(TAG + "syncMillcpV1Activity()");
        // The request starts first, and the loading and clear-state flags only adjust the view
        // afterwards. If a sync is already running, the flags still apply even though no new
        // request is sent.
        _syncMillcpV1Activity();
        // showLoadingView only schedules the loading view one second later, so a sync that answers
        // quickly never shows it.
        if (isShowLoading) {
            showLoadingView();
        }
        // Called without an attachment check, so callers passing true must have a view set. The
        // handler's timeout branches pass true.
        if (isClearState) {
            mView.show_timeout_loading_view(false);
        }
    }

    /**
     * 避免同步接口重入
     */
    private void _syncMillcpV1Activity() {

        LogUtil.d(TAG + "_syncMillcpV1Activity()");
        // A second call while a sync is in flight returns here, so overlapping triggers such as
        // timeouts and user actions produce only one request.
        if (isSyncActivity) {
            LogUtil.d("同步活动接口执行中。。。");
            return;
        }
        // Any no-network dialog is dismissed each time a real sync starts.
        if (isAvailableView()) {

            mView.close_not_network_dialog();
        }
        //设置进入
        isSyncActivity = true;

        // Uses the activity id saved by checkMillcpV1Activity. If none was stored, the value
        // getInt returns is sent as is.
        int activityId = SPTools.getUserSP().getInt("key_million_couple_activity_id");
        LogUtil.d(TAG + "syncMillcpV1Activity() aid={}", activityId);

        // Results are applied in a fixed order: clear the guard, close loading, restart the
        // ten-second user poll, apply the dialog rules, then update tips, cards, visit flag and
        // state before switching on the status.
        mRepository.syncMillcpV1Activity(new DefaultSubscriber<MillionCoupleActivitySyncEntity>() {
            public void onStart() {
                super.onStart();
                LogUtil.d(TAG + "syncMillcpV1Activity() onStart()");
            }

            public void onError(Throwable throwable) {
                super.onError(throwable);
                LogUtil.e(throwable, TAG + "syncMillcpV1Activity() onError()");
                // The guard must clear on every error path, including the early return below.
                // Otherwise later syncs would be skipped for good.
                isSyncActivity = false;
                if (throwable instanceof BizException) {
                    BizException exception = (BizException) throwable;

                    // This business code is treated as finished answering: the state becomes
                    // success, the win request is sent, and loading closes without an error.
                    if (exception.getErrorBean().getCode() == 662810) {
                        //答题完成，直接调用送胜利
                        setCurAnswerState(AnswerState.ANSWER_SUCCESS.getValue());
                        windMillcpV1Activity();
                        closeLoadingView(false);
                        return;
                    }

                }

                // All other failures close loading with showError true so the view can show its
                // error state.
                closeLoadingView(true);

            }

            public void onNext(MillionCoupleActivitySyncEntity response) {
                super.onNext(response);
                // Cleared first so that a sync triggered from within the view updates below is not
                // blocked by the guard.
                isSyncActivity = false;
                LogUtil.d(TAG + "syncMillcpV1Activity() onNext() entity={}", response);

                closeLoadingView(false);
                // Each successful sync restarts the ten-second online-user poll, including after
                // the timeout branch closed it.
                openQueryUserTotalCountDown();

                // A success status clears all three failure and late dialogs. For any other
                // status, an open dialog makes this sync stop before any view update, though the
                // loading and polling steps above have already run.
                if (response.status == AnswerState.ANSWER_SUCCESS.getValue()) {
                    //弹窗关闭
                    MillionCoupleChallengeFailedDialog.closeDialog();
                    MillionCoupleLateDialog.closeDialog();
                    MillionCoupleLoverLateDialog.closeDialog();
                } else {
                    //有弹窗显示时不更新界面
                    if (MillionCoupleChallengeFailedDialog.isShowDialog() || MillionCoupleLateDialog.isShowDialog() || MillionCoupleLoverLateDialog.isShowDialog()) {
                        // Returning here also skips saving the new state, so the next sync
                        // compares against the state from before the dialog.
                        LogUtil.d(TAG + "syncMillcpV1Activity() onNext() dialog is show");
                        return;
                    }
                }


                if (isAvailableView()) {
                    if (response == null) {
                        return;
                    }
                    LogUtil.d(TAG + "syncMillcpV1Activity status={}", response.status);
                    // Tips update only when non-empty, and the card count only when the server
                    // sets update_card, so an absent field keeps the current display.
                    if (response.pub_info != null) {
                        if (response.pub_info.tips != null && response.pub_info.tips.length() > 0) {
                            mView.set_bottom_assistant_content(response.pub_info.tips);
                        }
                    }
                    if (response.pub_info != null) {
                        if (response.pub_info.update_card) {
                            mView.update_rebirth_card_number(String.valueOf(response.pub_info.card));
                        }
                    }

                    // The new status is saved before the switch, so branches that call
                    // getPreAnswerState compare against the state that held before this sync.
                    setCurIsVisit(response.is_visit);
                    //保存当前答题状态
                    setCurAnswerState(response.status);

                    // count_down arrives in milliseconds and is rounded up to whole seconds.
                    // Example: 4200 ms gives 4.2, which rounds up to 5 s, so a partial second
                    // still counts as one.
                    switch (AnswerState.findBySubValue(response.status)) {

                        case READY:
                            //第一次进入答题 倒计时剩余时间
                            set10MinuteCountDownTime((int) Math.ceil(response.count_down * 1.0f / 1000));
                            // The same 6-to-15-second rule as in enterMillcpV1Activity decides
                            // whether to show the 15-second view.
                            long remainTime = get10MinuteCountdownRemainTime();
                            //大于5秒
                            if (remainTime <= 15 && remainTime > 5) {
                                mView.show_15_second_view();
                            }

                            // In the long-countdown buckets the per-second tick is started here.
                            // In the 5-second buckets only the view is switched, and the tick
                            // keeps running if it was already on.
                            switch (AnswerReadyState.findByTime(get10MinuteCountdownRemainTime())) {
                                case _MORE_10_MINUTE:
                                case _10_MINUTE:
                                case _10_SECOND:
                                    mView.show_10_minute_countdown_view(true);
                                    openAnswerCountDown();
                                    break;
                                case _LESS_5_SECOND:
                                case _5_SECOND:
                                case _ZERO_SECOND:
                                    mView.show_5_second_countdown_view();
                                    break;
                                default:
                                    break;
                            }


                            break;

                        case READY_ANIMATION:

                            // If the client was still counting down in ready state, the countdown
                            // continues rather than jumping to the animation. A remaining time of
                            // 1 s or less is forced to exactly 1, for example 0 becomes 1.
                            if (getPreAnswerState() == AnswerState.READY.getValue()) {
                                // 从准备状态进入时继续5秒倒计时
                                if (get10MinuteCountdownRemainTime() <= 1) {
                                    set10MinuteCountDownTime(1);
                                } else {
                                    set10MinuteCountDownTime((int) Math.ceil(response.count_down * 1.0f / 1000));
                                }
                                // The state is restored to ready and the previous state is set to
                                // unknown, so the next tick stays in the ready branch and the next
                                // sync does not repeat this carry-over.
                                setCurAnswerState(AnswerState.READY.getValue());
                                setPreAnswerState(AnswerState.ACTIVITY_UNKNOWN.getValue());
                                mView.show_5_second_countdown_view();
                            } else {
                                //需要显示答题动画
                                mView.show_rocket_animation_before_answer_view();
                            }

                            break;
                        case ANSWER:

                            // The whole sync entity is passed so the view can read the question
                            // and options from it.
                            mView.show_answer_card_view(response);

                            break;
                        case ANSWER_PUBLISH_COUNT_DOWN:
                            // Same millisecond-to-second ceiling as the ready branch. Example:
                            // 3001 ms becomes 4 s of publish countdown.
                            setPublish5SecondCountDownTime((int) Math.ceil(response.count_down * 1.0f / 1000));
                            //展示答案公布5秒倒计时
                            mView.show_answer_publish_5_second_countdown_view();


                            break;

                        case ANSWER_RESULT:
                            // If the local publish countdown is still running, the result is held
                            // back: the state is reset to the countdown and the view keeps
                            // counting until a later sync finds it at zero or below.
                            if (getPreAnswerState()
                                    == AnswerState.ANSWER_PUBLISH_COUNT_DOWN.getValue()) {
                                if (getPublish5SecondCountdownRemainTime() <= 0) {
                                    //倒数结束
                                    mView.show_answer_result_card_view(response);
                                } else {
                                    // 倒数未结束，继续展示5秒倒计时
                                    setCurAnswerState(AnswerState.ANSWER_PUBLISH_COUNT_DOWN.getValue());
                                    // The previous state is set to ready so that the following
                                    // sync shows the result directly instead of checking the
                                    // countdown again.
                                    setPreAnswerState(AnswerState.READY.getValue());
                                    mView.show_answer_publish_5_second_countdown_view();
                                }

                            } else {
                                // Any other previous state shows the result immediately.
                                mView.show_answer_result_card_view(response);
                            }


                            break;
                        case ANSWER_FAILED:
                            // Failure and success views are shown for every sync with these
                            // statuses. The dialog check above only suppresses updates while a
                            // dialog is open and the status is not success.
                            mView.show_challenge_failed_view();
                            break;
                        case ANSWER_SUCCESS:
                            mView.show_challenge_success_view(response);
                            break;
                        default:
                            break;
                    }

                }
            }
        }, activityId);
    }


    /**
     * 送胜利
     */
    public void windMillcpV1Activity() {
        // If no response arrives within three seconds, MyHandler switches the view to the timeout
        // loading view.
        mMainH.sendEmptyMessageDelayed(MSG_COUNT_DOWN_WIND_3_SECOND, 1000 * 3);

        LogUtil.d(TAG + "windMillcpV1Activity() aid={}");
        // The id is read after the first log call, which is why only the second log line prints
        // it.
        int activityId = SPTools.getUserSP().getInt("key_million_couple_activity_id");

        LogUtil.d(TAG + "windMillcpV1Activity() aid={}", activityId);
        mRepository.windMillcpV1Activity(new DefaultSubscriber<MillionCoupleActivityWindEntity>() {
            public void onCompleted() {
                super.onCompleted();
            }

            public void onError(Throwable throwable) {
                super.onError(throwable);
                mMainH.removeMessages(MSG_COUNT_DOWN_WIND_3_SECOND);
            }

            public void onNext(MillionCoupleActivityWindEntity response) {
                super.onNext(response);
                mMainH.removeMessages(MSG_COUNT_DOWN_WIND_3_SECOND);

                LogUtil.d(TAG + "windMillcpV1Activity({})", response);

                // The local state is marked success only after the win response arrives, and only
                // then is the win view shown with the response.
                setCurAnswerState(AnswerState.ANSWER_SUCCESS.getValue());
                if (isAvailableView()) {
                    mView.show_wind_view(response);
                }
            }
        }, activityId);
    }

    /**
     * 开启邀请家人倒计时
     */
    public void openInviteJoinCountDown() {
        LogUtil.d(TAG + "openInviteJoinCountDown()");

        // Removing before posting keeps exactly one pending invite message. Each firing updates
        // the view and calls this again, giving a one-second loop until it is closed.
        if (mMainH.hasMessages(MSG_COUNT_DOWN_INVITE_JOIN)) {
            mMainH.removeMessages(MSG_COUNT_DOWN_INVITE_JOIN);
        }
        //倒计时开启邀请家人按钮
        mMainH.sendEmptyMessageDelayed(MSG_COUNT_DOWN_INVITE_JOIN, invite_join_countdown);
    }

    /**
     * 关闭 [开启邀请家人倒计时时间 ] 按钮
     */
    public void closeInviteJoinCountDown() {
        LogUtil.d(TAG + "closeInviteJoinCountDown()");

        if (mMainH.hasMessages(MSG_COUNT_DOWN_INVITE_JOIN)) {
            mMainH.removeMessages(MSG_COUNT_DOWN_INVITE_JOIN);
        }
    }

    /**
     * 开启查询在线人数倒计时
     */
    public void openQueryUserTotalCountDown() {
        LogUtil.d(TAG + "openUserTotalCountDown()");

        // The same remove-then-post pattern keeps a single ten-second poll pending. Each firing
        // queries the count and reschedules through this method.
        if (mMainH.hasMessages(MSG_COUNT_DOWN_ONLINE_USER_COUNT)) {
            mMainH.removeMessages(MSG_COUNT_DOWN_ONLINE_USER_COUNT);
        }
        //定时查询在线人数
        mMainH.sendEmptyMessageDelayed(MSG_COUNT_DOWN_ONLINE_USER_COUNT, online_user_count_countdown);
    }

    /**
     * 关闭查询在线人数倒计时
     */
    public void closeQueryUserTotalCountDown() {
        LogUtil.d(TAG + "closeInviteJoinCountDown()");

        if (mMainH.hasMessages(MSG_COUNT_DOWN_ONLINE_USER_COUNT)) {
            mMainH.removeMessages(MSG_COUNT_DOWN_ONLINE_USER_COUNT);
        }
    }


    /**
     * 答题倒计时，每秒一次
     */
    public void openAnswerCountDown() {
        LogUtil.d(TAG + "openAnswerCountDown()");

        // Starts the one-second tick. MyHandler re-posts it after every tick whatever the state,
        // so only closeAnswerCountDown or setView(null) stops it.
        if (mMainH.hasMessages(MSG_COUNT_DOWN_ANSWER)) {
            mMainH.removeMessages(MSG_COUNT_DOWN_ANSWER);
        }
        mMainH.sendEmptyMessageDelayed(MSG_COUNT_DOWN_ANSWER, answer_countdown);
    }

    /**
     * Also called when the start request times out, which pauses the countdown until a sync
     * restarts it.
     */
    public void closeAnswerCountDown() {
        LogUtil.d(TAG + "closeAnswerCountDown()");

        if (mMainH.hasMessages(MSG_COUNT_DOWN_ANSWER)) {
            mMainH.removeMessages(MSG_COUNT_DOWN_ANSWER);
        }
    }

    /**
     * 加载loading
     */
    public void showLoadingView() {
        LogUtil.d(TAG + "showLoadingView()");

        // The loading view appears only if one second passes with no closeLoadingView call.
        // Calling again restarts that second.
        if (mMainH.hasMessages(MSG_SHOW_LOADING)) {
            mMainH.removeMessages(MSG_SHOW_LOADING);
        }
        mMainH.sendEmptyMessageDelayed(MSG_SHOW_LOADING, 1000);
    }

    /**
     * 关闭 Loading
     */
    public void closeLoadingView(boolean showError) {
        LogUtil.d(TAG + "closeLoadingView()");

        // Cancelling the pending message first means a response within the first second never
        // shows the loading view.
        if (mMainH.hasMessages(MSG_SHOW_LOADING)) {
            mMainH.removeMessages(MSG_SHOW_LOADING);
        }
        // showError tells the view whether to show its error state. Sync failures pass true and
        // most other paths pass false.
        if (isAvailableView()) {
            mView.close_answer_loading_view(showError);
        }
    }

    /**
     * Inner class, so each message reads and writes the presenter's view, state and timers
     * directly.
     */
    class MyHandler extends Handler {
        /**
         * Takes the Looper of the constructing thread. The Looper constructor below is not used by
         * this presenter.
         */
        public MyHandler() {
        }

        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Every branch is wrapped so an exception from a view or repository call is logged
            // instead of ending the message loop. The failed branch skips its own rescheduling.
            try {
                // The win and submit timeouts only switch the view to the timeout loading view.
                // Their late responses still cancel nothing further and update the view when they
                // arrive.
                if (message.what == MSG_COUNT_DOWN_WIND_3_SECOND) {
                    if (isAvailableView()) {
                        mView.show_timeout_loading_view(true);
                    }
                } else if (message.what == MSG_COUNT_DOWN_SUBMIT_ANSWER_3_SECOND) {
                    if (isAvailableView()) {
                        mView.show_timeout_loading_view(true);
                    }
                } else if (message.what == MSG_COUNT_DOWN_ONLINE_USER_COUNT_3_SECOND) {
                    // A slow online-user query stops the poll and forces a resync. The sync's
                    // onNext restarts polling, so the poll resumes only after a successful sync.
                    closeQueryUserTotalCountDown();
                    //重新拉去状态数据
                    syncMillcpV1Activity(false, true);
                } else if (message.what == MSG_COUNT_DOWN_START_MILLCP_ACTIVITY_3_SECOND) {
                    // Stopping the tick before resyncing keeps it from calling
                    // startMillcpV1Activity again while the server state is being fetched.
                    closeAnswerCountDown();
                    //重新拉去状态数据
                    syncMillcpV1Activity(false, true);

                    // Music switches back to background music whenever the start request times
                    // out.
                    MillionMediaPlayer.pauseCommonMusic();
                    MillionMediaPlayer.resumeBackgroundMusic();

                } else if (message.what == MSG_SHOW_LOADING) {
                    // Fires only if closeLoadingView did not cancel it within the second set by
                    // showLoadingView.
                    if (isAvailableView()) {
                        mView.show_answer_loading_view();
                    }
                } else if (message.what == MSG_COUNT_DOWN_ONLINE_USER_COUNT) {
                    // Query first, then reschedule. The query may return early, but the loop
                    // continues either way.
                    getMillcpV1ActivityOnlineUser();
                    openQueryUserTotalCountDown();
                } else if (message.what == MSG_COUNT_DOWN_INVITE_JOIN) {
                    // The view update is skipped without a view, but the loop keeps rescheduling
                    // until closeInviteJoinCountDown or setView(null).
                    if (isAvailableView()) {
                        mView.update_invite_join_countdown_view();
                    }
                    //开启邀请家人 倒计时
                    openInviteJoinCountDown();
                } else if (message.what == MSG_COUNT_DOWN_ANSWER) {
                    LogUtil.d(TAG + "million countdown answerState={}", getCurAnswerState());
                    // The state comes from the parent presenter as last set by a sync, win or
                    // carry-over branch. Only the ready and publish-countdown states change
                    // anything on a tick.
                    switch (AnswerState.findBySubValue(getCurAnswerState())) {
                        case READY:
                            //更新答题进入答题的 10分钟 5秒倒计时
                            long countdown = get10MinuteCountdownRemainTime();
                            //大于5秒
                            if (countdown <= 15 && countdown > 5) {
                                mView.show_15_second_view();
                            }
                            LogUtil.d(TAG + "million countdown={}", countdown);
                            // Each ready bucket has its own effect. _10_SECOND calls
                            // planDoMillcpV1Activity on every tick spent in that bucket, and
                            // _5_SECOND starts the activity with its three-second timeout.
                            switch (AnswerReadyState.findByTime(countdown)) {
                                case _MORE_10_MINUTE:
                                case _10_MINUTE:
                                    if (isAvailableView()) {
                                        mView.update_10_minute_countdown_view(countdown);
                                    }
                                    break;
                                case _10_SECOND:
                                    if (isAvailableView()) {
                                        mView.update_10_minute_countdown_view(countdown);
                                    }
                                    planDoMillcpV1Activity();
                                    break;
                                case _LESS_5_SECOND:
                                    if (isAvailableView()) {
                                        mView.update_5_second_countdown_view(countdown);
                                    }
                                    break;
                                case _5_SECOND:
                                    if (isAvailableView()) {
                                        mView.show_5_second_countdown_view();
                                    }
                                    // The start request is sent from the tick, not from the view,
                                    // so it follows the countdown's bucket mapping.
                                    startMillcpV1Activity();
                                    break;
                                case _ZERO_SECOND:
                                    if (isAvailableView()) {
                                        mView.update_zero_second_countdown_view(countdown);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            //倒计时时间 减一
                            increment10MinuteCountDownCount();
                            // The countdown helper runs after the view update, so each tick shows
                            // the value read before the change.
                            break;

                        case ANSWER_PUBLISH_COUNT_DOWN:
                            if (isAvailableView()) {
                                mView.update_answer_publish_5_second_countdown_view();
                            }
                            break;
                        default:
                            break;

                    }

                    // Re-posting at the end keeps one tick per second running in every state. If
                    // an exception is thrown above, this line is skipped and the tick stops.
                    openAnswerCountDown();

                }
            } catch (Exception e) {
                // The stack trace goes to standard error and also to the app log with an empty
                // message.
                e.printStackTrace();
                LogUtil.e(e, "");
            }

        }
    }

}
