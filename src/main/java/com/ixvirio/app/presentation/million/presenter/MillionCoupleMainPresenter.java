/*
 * Drives the million-couple home screen. It fetches home data, banners, activities, the partner
 * version check and rebirth-card offers through one shared repository, caches the latest results
 * in fields and pushes them to the attached view. A Handler carries two self-rescheduling loops: a
 * one-second activity tick, and a 30-second home-data refresh whose success path re-arms itself.
 * The refresh loop is started by openGetHomeIndexCountDown and stopped by
 * closeGetHomeIndexCountDown. The tick starts when fetched activities still have a positive
 * count_down. Every view call first checks that a view is set.
 */
package com.ixvirio.app.presentation.million.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.executor.net.http.ErrorMessage;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.ToastUtils;
import com.ixvirio.app.common.presenter.HasView;
import com.ixvirio.app.presentation.million.repository.MillionCoupleRepository;
import com.ixvirio.app.presentation.million.repository.api.MillionCoupleApi;
import com.ixvirio.app.presentation.million.repository.datasource.MillionCoupleRemoteDataSource;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleDrawRebirthCardEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleGetHomeIndexEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleGetV1ActivityEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleHomeBannerEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleHomeCheckLoverVerEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleQueryRebirthCardEntity;
import com.ixvirio.app.presentation.million.view.MillionCoupleMainView;
import com.ixvirio.app.presentation.million.view.dialog.MillionPassCodeInputDialog;
import com.ixvirio.app.presentation.million.view.dialog.MillionPassCodeResultDialog;
import com.ixvirio.app.presentation.million.view.event.MillcpRebirthCardEvent;

import rx.Subscriber;

public class MillionCoupleMainPresenter extends AbsMillionCouplePresenter implements HasView<MillionCoupleMainView> {
    /**
     * Static, so every presenter instance shares one repository built over the remote data source
     * and API.
     */
    static MillionCoupleRepository mRepository = new MillionCoupleRepository(new MillionCoupleRemoteDataSource(new MillionCoupleApi()));
    /**
     * Public what codes that MyHandler dispatches on: 1 drives the per-second activity tick and 2
     * triggers a looping home-data fetch.
     */
    public final static int MSG_COUNT_DOWN = 1;
    public final static int MSG_COUNT_DOWN_GET_HOME_INDEX = 2;
    private MillionCoupleMainView mView;
    /**
     * Built with Handler's no-argument constructor, so it binds to the looper of the thread that
     * constructs the presenter, and both loops run there.
     */
    private MyHandler mH = new MyHandler();
    /**
     * Stays null until getMillcpV1CheckLoverVer returns; isLowVersionForLover treats null as too
     * low.
     */
    private MillionCoupleHomeCheckLoverVerEntity mMillionCoupleHomeCheckLoverVerEntity;
    /**
     * Static and volatile, so one visibility flag is shared by all instances; it gates the error
     * toast and the start of the activity tick.
     */
    private volatile static boolean isVisible = false;
    private MillionCoupleGetHomeIndexEntity mMillionCoupleHomeEntity;
    private MillionCoupleHomeBannerEntity mMillionCoupleHomeBannerEntity;
    /**
     * Set by closeGetHomeIndexCountDown and cleared by openGetHomeIndexCountDown. While it is
     * true, a fetch result already in flight does not re-arm the 30-second refresh.
     */
    private boolean isCloseGetHomeIndexCountDown = false;

    public static boolean isIsVisible() {
        return isVisible;
    }

    public MillionCoupleGetHomeIndexEntity getMillionCoupleHomeEntity() {
        return mMillionCoupleHomeEntity;
    }

    public MillionCoupleHomeBannerEntity getMillionCoupleHomeBannerEntity() {
        return mMillionCoupleHomeBannerEntity;
    }

    public static void setIsVisible(boolean isVisible) {
        MillionCoupleMainPresenter.isVisible = isVisible;
    }

    @Override
    public void setView(MillionCoupleMainView mView) {
        LogUtil.d("setView({})", mView);
        // Passing null detaches the view; later results then only update the cached fields, or are
        // dropped where caching also needs a view.
        this.mView = mView;
    }

    /**
     * 当前用户是否需要设置口令
     *
     * @return true: 需要解锁  false:已经解锁
     */
    public boolean isNeedPassCode() {
        // A null entity, meaning nothing has been fetched yet, yields false; only status 0 counts
        // as needing a pass code.
        return (mMillionCoupleHomeEntity != null && mMillionCoupleHomeEntity.status == 0);
    }

    /**
     * 当前用户与爱人的版本是否过低
     *
     * @return true： 过低   false:版本正常
     */
    public boolean isLowVersionForLover() {
        // Null counts as too low, so this returns true until the version check has returned an
        // entity with is_ok set.
        return mMillionCoupleHomeCheckLoverVerEntity == null || !mMillionCoupleHomeCheckLoverVerEntity.is_ok;
    }

    private boolean isAvailableView() {
        return mView != null;
    }

    /**
     * the first to active millcp v1 account.
     */
    public void activateMillcpV1PassCode() {
        LogUtil.d("activateMillcpV1PassCode()");
        mRepository.activateMillcpV1PassCode(new DefaultSubscriber() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                // The view hears of a failure only when it is a BizException with error code
                // 662819; every other failure gets just the default handling from super.onError.
                if (e instanceof BizException) {
                    BizException exception = (BizException) e;
                    ErrorMessage errorMessage = AppTools.getGson().fromJson(exception.getErrorBean().getMessage(), ErrorMessage.class);
                    if (exception.getErrorBean().getCode() == 662819) {
                        if (isAvailableView()) {
                            mView.fail_enai_coin_activate_passcode();
                        }
                    }
                }
            }

            @Override
            public void onNext(Object object) {
                super.onNext(object);
                if (isAvailableView()) {
                    mView.success_enai_coin_activate_passcode();
                }
            }
        });

    }

    /**
     * 获取小爱币首页banner
     */
    public void getMillionCoupleHomeBannerList() {
        LogUtil.d("getMillcpV1HomeIndex()");
        mRepository.getMillcpV2HomeBanners(new DefaultSubscriber<MillionCoupleHomeBannerEntity>() {
            @Override
            public void onNext(MillionCoupleHomeBannerEntity entity) {
                super.onNext(entity);
                if (isAvailableView()) {
                    // The banner is cached only while a view is attached, so
                    // getMillionCoupleHomeBannerEntity stays stale or null if the response arrives
                    // with no view.
                    mMillionCoupleHomeBannerEntity = entity;
                    mView.updateBanner();
                }
            }
        });
    }

    /**
     * 获取小爱币首页的数据
     */
    public void getMillcpV1HomeIndex(boolean isLoop) {
        LogUtil.d("getMillcpV1HomeIndex()");
        mRepository.getMillcpV1HomeIndex(new DefaultSubscriber<MillionCoupleGetHomeIndexEntity>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed fetch re-arms the 30-second refresh whatever isLoop is, unless the loop
                // was closed; the toast appears only while the shared visibility flag is set.
                if (!isCloseGetHomeIndexCountDown) {
                    if (isIsVisible()) {
                        ToastUtils.showShort("网络连接错误，请检查网络");
                    }
                    openGetHomeIndexCountDown(true);
                }
            }

            @Override
            public void onNext(MillionCoupleGetHomeIndexEntity entity) {
                super.onNext(entity);
                // Cached before the view check, so isNeedPassCode and the handler's tick see fresh
                // data even with no view attached; a null response also clears the cache.
                mMillionCoupleHomeEntity = entity;

                // With isLoop set, each success schedules the next fetch 30 seconds later; a
                // one-off call with isLoop false leaves the schedule as it is.
                if (isLoop) {
                    if (!isCloseGetHomeIndexCountDown) {
                        openGetHomeIndexCountDown(true);
                    }
                }

                if (isAvailableView()) {
                    if (entity != null) {
                        // The partner version check runs only for status 1, while isNeedPassCode
                        // treats status 0 as still locked.
                        if (entity.status == 1) {
                            getMillcpV1CheckLoverVer();
                        }
                        // 显示coin的数值
                        if (entity.assets != null) {
                            mView.update_million_account_rank(entity.assets.rank);
                            mView.update_million_account_balance(entity.assets.balance);
                            mView.update_million_rebirth_card(entity.assets.restart_card);
                            mView.update_million_account_make_money(entity.assets.user_total, entity.assets.lover_total);

                            // 保存数据到本地
                            SPTools.getUserSP().put("key_million_couple_rebirth_card_number", entity.assets.restart_card);
                        }
                    }

                    mView.update_million_activity(false);
                    // The tick starts only on looping refreshes while visible, and only if at
                    // least one activity has a positive count_down. reset10MinuteCountDownCount
                    // runs first, then openCountDown replaces any pending tick.
                    if (isIsVisible() && isLoop) {
                        if (mMillionCoupleHomeEntity != null && mMillionCoupleHomeEntity.activity != null) {
                            boolean isRepeat = false;
                            for (MillionCoupleGetHomeIndexEntity.MilActivity temp : mMillionCoupleHomeEntity.activity) {
                                if (temp.count_down > 0) {
                                    isRepeat = true;
                                    break;
                                }
                            }
                            if (isRepeat) {
                                reset10MinuteCountDownCount();
                                openCountDown();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 提交密码
     *
     * @param passCode
     */
    public void submitMillcpV1PassCode(String passCode) {
        LogUtil.d("submitMillcpV1PassCode()");
        mRepository.submitMillcpV1PassCode(passCode, new DefaultSubscriber() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof BizException) {
                    BizException exception = (BizException) e;
                    // The error bean's message is itself JSON, parsed into ErrorMessage. Its
                    // content becomes the tip on the input dialog through a static setter, so this
                    // needs no attached view.
                    ErrorMessage errorMessage = AppTools.getGson().fromJson(exception.getErrorBean().getMessage(), ErrorMessage.class);
                    MillionPassCodeInputDialog.setTip(errorMessage.getContent());
                }
            }

            @Override
            public void onNext(Object object) {
                super.onNext(object);
                if (isAvailableView()) {
                    mView.show_million_passcode_result_dialog();
                }
            }
        });
    }

    /**
     * 获取版本检测
     */
    public void getMillcpV1CheckLoverVer() {
        LogUtil.d("getMillcpV1CheckLoverVer()");
        mRepository.getMillcpV1CheckLoverVer(new DefaultSubscriber<MillionCoupleHomeCheckLoverVerEntity>() {
            @Override
            public void onNext(MillionCoupleHomeCheckLoverVerEntity entity) {
                super.onNext(entity);
                // Stored even with no view or a null entity; a null result keeps
                // isLowVersionForLover returning true.
                mMillionCoupleHomeCheckLoverVerEntity = entity;
                if (isAvailableView() && entity != null) {
                    // 显示版本不同的提示语
                    mView.update_million_lover_ver_low_status(!entity.is_ok, entity.tip);
                }
            }
        });
    }

    /**
     * 口令输入成功以后显示小爱币规则以及修改口令
     *
     * @param activity
     */
    public static void showMillionPassCodeResultDialog(Activity activity) {
        LogUtil.d("showMillionPassCodeResultDialog()");
        MillionPassCodeResultDialog.show(activity);
    }

    /**
     * 检查是否显示获得重生卡的对话框
     */
    public void queryMillcpV1RestartCardCheck() {
        LogUtil.d("queryMillcpV1RestartCardCheck()");
        // A plain Subscriber rather than DefaultSubscriber, so errors and completion are ignored
        // and none of the default handling runs.
        mRepository.queryMillcpV1RestartCardCheck(new Subscriber<MillionCoupleQueryRebirthCardEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(MillionCoupleQueryRebirthCardEntity entity) {
                if (isAvailableView()) {
                    // An id of zero or below means there is no card to offer, so no dialog
                    // appears.
                    if (entity != null && entity.id > 0) {
                        // 显示弹窗
                        mView.show_million_rebirth_card_dialog(entity.id, entity.tips);
                    }

                }
            }
        });
    }

    /**
     * 领取重生卡
     *
     * @param id
     */
    public void drawMillcpV1RestartCardDraw(int id) {
        LogUtil.d("drawMillcpV1RestartCardDraw({})", id);
        mRepository.drawMillcpV1RestartCardDraw(id, new DefaultSubscriber<MillionCoupleDrawRebirthCardEntity>() {

            @Override
            public void onNext(MillionCoupleDrawRebirthCardEntity entity) {
                super.onNext(entity);
                // Both the success update and the event need an attached view; the event passes
                // entity.total to MillcpRebirthCardEvent receivers through EventBus.postMain.
                if (isAvailableView()) {
                    mView.update_million_rebirth_card_draw_success();
                    //  post message to activity and update rebirth card number
                    if (entity != null) {
                        EventBus.postMain(MillcpRebirthCardEvent.class).onUpdateRebirthCardNumber(entity.total);
                    }
                }
            }
        });
    }

    /**
     * 获取活动列表
     */
    public void getMillcpV1Activity() {
        LogUtil.d("getMillcpV1Activity()");
        mRepository.getMillcpV1Activity(new DefaultSubscriber<MillionCoupleGetV1ActivityEntity>() {
            @Override
            public void onNext(MillionCoupleGetV1ActivityEntity entity) {
                super.onNext(entity);

                // The fresh list replaces the cached home entity's activities; if no home data is
                // cached yet, the list is discarded.
                if (mMillionCoupleHomeEntity != null) {
                    mMillionCoupleHomeEntity.activity = entity.list;
                }

                if (isAvailableView()) {
                    mView.update_million_activity(false);
                    // Same restart rule as the home fetch, but without needing isLoop. After the
                    // handler re-fetches because an activity ended, this is the only path that
                    // resumes the tick.
                    if (isIsVisible() && mMillionCoupleHomeEntity != null && mMillionCoupleHomeEntity.activity != null) {
                        boolean isRepeat = false;
                        for (MillionCoupleGetHomeIndexEntity.MilActivity temp : mMillionCoupleHomeEntity.activity) {
                            if (temp.count_down > 0) {
                                isRepeat = true;
                                break;
                            }
                        }
                        if (isRepeat) {
                            reset10MinuteCountDownCount();
                            openCountDown();
                        }
                    }
                }
            }
        });
    }

    /**
     * 打开倒计时
     */
    public void openCountDown() {
        LogUtil.d("openCountDown() objectid={}", hashCode());
        // Removing a pending tick first keeps at most one MSG_COUNT_DOWN queued. For example, two
        // calls 300 ms apart give one tick, 1000 ms after the second call.
        if (mH.hasMessages(MSG_COUNT_DOWN)) {
            mH.removeMessages(MSG_COUNT_DOWN);
        }
        mH.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
    }

    /**
     * 取消倒计时
     */
    public void closeCountDown() {
        LogUtil.d("closeCountDown()");
        if (mH.hasMessages(MSG_COUNT_DOWN)) {
            mH.removeMessages(MSG_COUNT_DOWN);
        }
    }

    //刷新首页
    public void openGetHomeIndexCountDown(boolean isDelayed) {
        LogUtil.d("openGetHomeIndexCountDown({})", isDelayed);
        // The flag is cleared first so that the next fetch result may re-arm the loop.
        isCloseGetHomeIndexCountDown = false;
        if (mH.hasMessages(MSG_COUNT_DOWN_GET_HOME_INDEX)) {
            mH.removeMessages(MSG_COUNT_DOWN_GET_HOME_INDEX);
        }
        if (isDelayed) {
            // 1000 * 30 = 30000 ms between refreshes, while isDelayed false posts the fetch at
            // once.
            mH.sendEmptyMessageDelayed(MSG_COUNT_DOWN_GET_HOME_INDEX, 1000 * 30);
        } else {
            mH.sendEmptyMessage(MSG_COUNT_DOWN_GET_HOME_INDEX);
        }
    }

    public void closeGetHomeIndexCountDown() {
        LogUtil.d("closeGetHomeIndexCountDown()");
        // Setting the flag also stops a fetch already in flight from re-arming the loop, which
        // removing the queued message alone would not do.
        isCloseGetHomeIndexCountDown = true;
        if (mH.hasMessages(MSG_COUNT_DOWN_GET_HOME_INDEX)) {
            mH.removeMessages(MSG_COUNT_DOWN_GET_HOME_INDEX);
        }
    }

    /**
     * Inner class, so it reads the enclosing presenter's cached entity and calls its fetch and
     * countdown methods directly.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_COUNT_DOWN) {
                boolean isDisactivity = false;
                increment10MinuteCountDownCount();
                if (mMillionCoupleHomeEntity != null && mMillionCoupleHomeEntity.activity != null && mMillionCoupleHomeEntity.activity.size() > 0) {
                    for (MillionCoupleGetHomeIndexEntity.MilActivity temp : mMillionCoupleHomeEntity.activity) {
                        // Each tick runs increment10MinuteCountDownCount, then subtracts
                        // get10MinuteCountDownCount from every activity. For example, an activity
                        // at count_down 3 minus a count of 5 ends at -2. With plan_ts above 0 that
                        // sets isDisactivity; with plan_ts 0 it is ignored and the tick goes on.
                        temp.count_down -= get10MinuteCountDownCount();
                        if (temp.count_down <= 0 && temp.plan_ts > 0) {
                            isDisactivity = true;
                        }
                    }
                }

                // When an activity has ended, the tick is not re-armed here, and
                // getMillcpV1Activity decides whether it restarts. Otherwise the view is told to
                // redraw with true, and the next tick is queued one second ahead.
                if (isDisactivity) {
                    // 重新拉取活动列表
                    getMillcpV1Activity();
                } else {
                    if (isAvailableView()) {
                        mView.update_million_activity(true);
                    }
                    openCountDown();
                }
            } else if (msg.what == MSG_COUNT_DOWN_GET_HOME_INDEX) {
                // A looping fetch: its success or error path queues the next
                // MSG_COUNT_DOWN_GET_HOME_INDEX unless the loop has been closed.
                getMillcpV1HomeIndex(true);
            }
        }
    }

}
