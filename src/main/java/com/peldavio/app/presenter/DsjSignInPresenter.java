/*
 * Presenter for a sign-in screen. Most public methods send one request through the shared static
 * repository, and their subscriber callbacks reach the view only when one has been set.
 * get_V1_Sign_GetIndexInfo is the hub. It stores the index entity, branches on its status to fetch
 * basic info, updates the counters and dialogs, and starts a one-second countdown. That countdown
 * decrements the stored count_down and fetches index info again once it reaches zero. Basic-info
 * rendering reads the stored index status, so index info has to arrive first. The remaining
 * methods handle opening, reset, task reports, repair cards and pass-code exchange.
 */
package com.peldavio.app.presenter;

import com.peldavio.app.model.SignInStatusType;
import com.peldavio.app.model.SignInTaskType;
import com.peldavio.app.repository.DsjRepository;
import com.peldavio.app.repository.api.DsjApi;
import com.peldavio.app.repository.datasource.DsjRemoteDataSource;
import com.peldavio.app.repository.entity.Entity_V1_Sign_CheckRepairCard;
import com.peldavio.app.repository.entity.Entity_V1_Sign_DrawRepairCard;
import com.peldavio.app.repository.entity.Entity_V1_Sign_GetBasicInfo;
import com.peldavio.app.repository.entity.Entity_V1_Sign_GetIndexInfo;
import com.peldavio.app.view.DsjSignInView;
import com.peldavio.app.view.dialog.DsjNewReSignInSuccessDialog;
import com.peldavio.app.view.dialog.DsjPassCodeInputDialog;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.executor.net.http.ErrorMessage;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.common.presenter.HasView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 签到首页
 */
public class DsjSignInPresenter implements HasView<DsjSignInView> {
    /**
     * Static, so it is built once when the class loads and is shared by every instance of this
     * presenter.
     */
    static DsjRepository mRepository = new DsjRepository(new DsjRemoteDataSource(new DsjApi()));
    /**
     * Timer that runs the current countdown; openCountdown replaces it on each call.
     */
    private Timer mTimer;
    private DsjSignInView mView;
    /**
     * Latest index response, null until the first success. The timer thread decrements its
     * count_down, and its status decides which widget the basic-info callback shows.
     */
    private Entity_V1_Sign_GetIndexInfo entity_v1_sign_getIndexInfo;

    public Entity_V1_Sign_GetIndexInfo getEntity_v1_sign_getIndexInfo() {
        return entity_v1_sign_getIndexInfo;
    }

    /**
     * Stored before the view check, so it is set even when no view is attached.
     */
    private Entity_V1_Sign_GetBasicInfo entity_v1_sign_getBasicInfo;

    public Entity_V1_Sign_GetBasicInfo getEntity_v1_sign_getBasicInfo() {
        return entity_v1_sign_getBasicInfo;
    }

    /**
     * Assumes index info has already been stored, because count_down is read without a null check.
     * It cancels any previous timer so only one ticks, and it schedules nothing when count_down is
     * zero or less. Example: with count_down 3, the ticks at 1s, 2s and 3s bring it down to 0. The
     * fourth tick cancels the timer and fetches index info again, and that onNext calls
     * openCountdown once more.
     */
    public void openCountdown() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        long time = entity_v1_sign_getIndexInfo.count_down;
        if (time > 0) {
            final Timer timer = new Timer();
            mTimer = timer;
            // The first tick comes after 1000 ms and then every 1000 ms, on the Timer's own
            // background thread rather than the UI thread.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Logs -1 when there is no stored index info.
                    LogUtil.d("dsj_count_down_sign_in_24_hours:{}", entity_v1_sign_getIndexInfo != null ? entity_v1_sign_getIndexInfo.count_down : -1);
                    if (entity_v1_sign_getIndexInfo != null) {
                        if (entity_v1_sign_getIndexInfo.count_down <= 0) {
                            // Cancels the captured local timer rather than mTimer, so a tick from
                            // an old timer stops itself even when mTimer already holds a newer
                            // one.
                            timer.cancel();
                            // This request is issued from the timer thread.
                            get_V1_Sign_GetIndexInfo();
                        } else {
                            entity_v1_sign_getIndexInfo.count_down--;
                        }
                    } else {
                        timer.cancel();
                    }
                }
            }, 1000, 1000);
        }
    }

    /**
     * Cancels the timer but leaves mTimer set; a later openCountdown cancels it again, which Timer
     * allows, and then replaces it.
     */
    public void closeCountdown() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void setView(DsjSignInView view) {
        LogUtil.d("setView({})", view);
        mView = view;
    }

    /**
     * Every callback checks this, so nothing reaches the view when setView was never called or was
     * given null.
     */
    private boolean isAvailableView() {
        return mView != null;
    }

    /**
     * Success only notifies the view, while an error only hides the loading indicator.
     */
    public void get_V1_Sign_UploadInviteOpen() {
        mRepository.get_V1_Sign_UploadInviteOpen(new DefaultSubscriber<Object>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isAvailableView()) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onNext(Object object) {
                super.onNext(object);
                if (isAvailableView()) {
                    mView.uploadInviteOpenSuccess();
                }
            }
        });
    }

    /**
     * Refreshes the whole page. It is called directly, after a reset, and when the countdown
     * reaches zero.
     */
    public void get_V1_Sign_GetIndexInfo() {
        LogUtil.d("get_V1_Sign_GetIndexInfo()");
        mRepository.get_V1_Sign_GetIndexInfo(new DefaultSubscriber<Entity_V1_Sign_GetIndexInfo>() {

            @Override
            public void onNext(Entity_V1_Sign_GetIndexInfo entity) {
                super.onNext(entity);
                // Stored before the view check, so the countdown below still has data when no view
                // is attached.
                entity_v1_sign_getIndexInfo = entity;
                if (isAvailableView()) {
                    // WAIT_OPEN shows its widget here and hides loading. OPENED, DISQUALIFICATION
                    // and INTERRUPT leave both the widget and hiding loading to the basic-info
                    // callback. Any other status shows no widget here.
                    if (entity.status == SignInStatusType.WAIT_OPEN.value) {
                        mView.hideLoading();
                        mView.showWaitOpenWidget();
                    } else if (entity.status == SignInStatusType.OPENED.value) {
                        get_V1_Sign_GetBasicInfo();
                    } else if (entity.status == SignInStatusType.DISQUALIFICATION.value) {
                        get_V1_Sign_GetBasicInfo();
                    } else if (entity.status == SignInStatusType.INTERRUPT.value) {
                        get_V1_Sign_GetBasicInfo();
                    }
                    // The counters are updated whatever the status is.
                    mView.updateSignInDays(String.valueOf(entity.left_days));
                    mView.updateReSignInNumbers(String.valueOf(entity.repair_cnt));
                    // Closing the dialog first means at most one open-success dialog is showing
                    // afterwards. When there is no invite, the view is asked to check for a repair
                    // card instead.
                    mView.closeOpenSuccessDialog();
                    if (entity.is_open_invite) {
                        mView.showOpenSuccessDialog();
                    } else {
                        //检查补签卡
                        mView.checkRepairCard();
                    }
                }
                // Runs after every successful refresh, even with no view, so the countdown
                // restarts from the new count_down.
                openCountdown();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isAvailableView()) {
                    mView.hideLoading();
                    mView.closeOpenSuccessDialog();
                }
            }
        });
    }

    /**
     * On success the open-success dialog is shown; an error only hides loading.
     */
    public void get_V1_Sign_Open() {
        LogUtil.d("get_V1_Sign_Open()");
        mRepository.get_V1_Sign_Open(new DefaultSubscriber<Object>() {

            @Override
            public void onNext(Object object) {
                super.onNext(object);
                if (isAvailableView()) {
                    mView.hideLoading();
                    mView.showOpenSuccessDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isAvailableView()) {
                    mView.hideLoading();
                }
            }
        });
    }

    /**
     * On success the page is refreshed through index info, but only while a view is attached.
     */
    public void get_V1_Sign_Reset() {
        LogUtil.d("get_V1_Sign_Reset()");
        mRepository.get_V1_Sign_Reset(new DefaultSubscriber<Object>() {

            @Override
            public void onNext(Object object) {
                super.onNext(object);
                if (isAvailableView()) {
                    get_V1_Sign_GetIndexInfo();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isAvailableView()) {
                }
            }
        });
    }

    /**
     * The widget is chosen from the stored index status, not from this entity. If no index info is
     * stored, no widget is shown, but loading is still hidden.
     */
    public void get_V1_Sign_GetBasicInfo() {
        LogUtil.d("get_V1_Sign_GetBasicInfo()");
        mRepository.get_V1_Sign_GetBasicInfo(new DefaultSubscriber<Entity_V1_Sign_GetBasicInfo>() {
            @Override
            public void onNext(Entity_V1_Sign_GetBasicInfo entity) {
                super.onNext(entity);
                entity_v1_sign_getBasicInfo = entity;
                if (isAvailableView()) {
                    if (entity_v1_sign_getIndexInfo != null) {
                        if (entity_v1_sign_getIndexInfo.status == SignInStatusType.OPENED.value) {
                            mView.showNormalSignInWidget(entity);
                        } else if (entity_v1_sign_getIndexInfo.status == SignInStatusType.DISQUALIFICATION.value) {
                            mView.showDisqualificationWidget();
                        } else if (entity_v1_sign_getIndexInfo.status == SignInStatusType.INTERRUPT.value) {
                            mView.showInterruptSignInWidget(entity);
                        }
                    }
                    mView.hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isAvailableView()) {
                    mView.hideLoading();
                }
            }
        });
    }

    /**
     * tid decides which view callback runs for both success and failure. A tid other than PHOTO or
     * COUNT_DOWN gets no view callback.
     */
    public void get_V1_Sign_TaskReport(final int tid) {
        LogUtil.d("get_V1_Sign_TaskReport()");
        mRepository.get_V1_Sign_TaskReport(tid, new DefaultSubscriber<Object>() {
            @Override
            public void onNext(Object object) {
                super.onNext(object);
                if (isAvailableView()) {
                    if (tid == SignInTaskType.PHOTO.value) {
                        mView.signInPhotoSuccess();
                    } else if (tid == SignInTaskType.COUNT_DOWN.value) {
                        mView.signInCountdownSuccess();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isAvailableView()) {
                    if (tid == SignInTaskType.PHOTO.value) {
                        mView.SignInPhotoFailed();
                    } else if (tid == SignInTaskType.COUNT_DOWN.value) {
                        mView.signInCountdownFailed();
                    }
                }
            }
        });
    }

    /**
     * A new repair-card dialog is offered, with the card id, only when count is above zero. A
     * count of zero or less, and any error, show nothing.
     */
    public void get_V1_Sign_CheckRepairCard() {
        LogUtil.d("get_V1_Sign_CheckRepairCard()");
        mRepository.get_V1_Sign_CheckRepairCard(new DefaultSubscriber<Entity_V1_Sign_CheckRepairCard>() {
            @Override
            public void onNext(Entity_V1_Sign_CheckRepairCard entity) {
                super.onNext(entity);
                if (isAvailableView()) {
                    if (entity.count > 0) {
                        mView.showNewResignCardDialog(entity.id);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isAvailableView()) {
                }
            }
        });
    }

    /**
     * On success loading is hidden, the success dialog is closed through its static method, and
     * the repair count shown is set to the returned total.
     */
    public void get_V1_Sign_DrawRepairCard(final int id) {
        LogUtil.d("get_V1_Sign_DrawRepairCard()");
        mRepository.get_V1_Sign_DrawRepairCard(id, new DefaultSubscriber<Entity_V1_Sign_DrawRepairCard>() {
            @Override
            public void onNext(Entity_V1_Sign_DrawRepairCard entity) {
                super.onNext(entity);
                if (isAvailableView()) {
                    mView.hideLoading();
                    DsjNewReSignInSuccessDialog.closeDialog();
                    mView.updateReSignInNumbers(String.valueOf(entity.total));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isAvailableView()) {
                    mView.hideLoading();
                }
            }
        });
    }

    /**
     * On error, only a BizException whose error code is 750110 calls resignFailed. Every error,
     * that one included, then hides loading.
     */
    public void get_V1_Sign_Repair() {
        LogUtil.d("get_V1_Sign_Repair()");
        mRepository.get_V1_Sign_Repair(new DefaultSubscriber<Object>() {

            @Override
            public void onNext(Object object) {
                super.onNext(object);
                if (isAvailableView()) {
                    mView.resignSuccess();
                    mView.hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isAvailableView()) {
                    if (e instanceof BizException) {
                        BizException bizException = (BizException) e;
                        if (bizException.getErrorBean().getCode() == 750110) {
                            mView.resignFailed();
                        }
                    }
                    mView.hideLoading();
                }
            }
        });
    }

    /**
     * Success only notifies the view. Loading is hidden on the error path, and success leaves it
     * to the view.
     */
    public void get_V1_Sign_TicketExchange(String pass_code) {
        LogUtil.d("get_V1_Sign_TicketExchange()");
        mRepository.get_V1_Sign_TicketExchange(pass_code, new DefaultSubscriber<Object>() {

            @Override
            public void onNext(Object object) {
                super.onNext(object);
                if (isAvailableView()) {
                    mView.submitPassCodeSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isAvailableView()) {
                    mView.hideLoading();
                    if (e instanceof BizException) {
                        BizException bizException = (BizException) e;
                        String message = bizException.getErrorBean().getMessage();
                        // The business error message is parsed as JSON into ErrorMessage. Its
                        // content then becomes the tip of the pass-code dialog, set through that
                        // dialog's static setter.
                        ErrorMessage errorMessage = AppTools.getGson().fromJson(message, ErrorMessage.class);
                        DsjPassCodeInputDialog.setTip(errorMessage.getContent());
                    }
                }
            }
        });
    }
}
