/*
 * Connects a calendar view to a repository for love-record data and drives a once-per-second
 * countdown. Each query or add method hands the repository a subscriber whose onNext pushes the
 * result to the view, and does nothing when no view is set. The countdown and a delayed re-upload
 * run as messages on one handler, and they share the count field. getLatelyState records the sync
 * time and restarts the countdown. When the countdown reaches zero, syncLatelyState runs, which
 * calls getLatelyState again.
 */
package com.ixvirio.app.presentation.record.presenter;

import android.os.Handler;
import android.os.Message;

import com.dorrotro.common.db.entity.RecordLoveData;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.common.presenter.HasView;
import com.ixvirio.app.presentation.record.model.ActionState;
import com.ixvirio.app.presentation.record.model.CalendarViewModel;
import com.ixvirio.app.presentation.record.model.DateState;
import com.ixvirio.app.presentation.record.repository.RecordLoveRepository;
import com.ixvirio.app.presentation.record.repository.api.RecordLoveApi;
import com.ixvirio.app.presentation.record.repository.dataresource.RecordLoveLocalDataSource;
import com.ixvirio.app.presentation.record.repository.dataresource.RecordLoveRemoteDataSource;
import com.ixvirio.app.presentation.record.view.RecordLoveCalendarView;
import com.ixvirio.app.utils.extras.CalendarUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class RecordLoveCalendarPresenter implements HasView<RecordLoveCalendarView> {
    /**
     * Message codes for the handler. One code drives the countdown tick and the other drives the
     * delayed re-upload.
     */
    static final int MSG_COUNTDOWN = 1;
    static final int MSG_UPLOAD_RECORD_LOVE_DATA = 2;
    private RecordLoveCalendarView mView;
    private RecordLoveRepository repository;
    /**
     * Each instance posts to its own handler, created by its constructor.
     */
    MyHandler mH;

    // 倒计时重置后已经过的秒数
    private int count = 0;

    /**
     * The handler is built with Handler's no-argument constructor, so messages run on the looper
     * of the thread that creates this presenter.
     */
    public RecordLoveCalendarPresenter() {
        this.repository = new RecordLoveRepository(
                new RecordLoveLocalDataSource(),
                new RecordLoveRemoteDataSource(new RecordLoveApi())
        );
        mH = new MyHandler(this);
    }

    @Override
    public void setView(RecordLoveCalendarView view) {
        this.mView = view;
    }

    private boolean isAvailableView() {
        return mView != null;
    }

    /**
     * The zan tip depends on the actionState passed in here, not on the returned record, and it
     * shows only when the view is still set on arrival.
     */
    public void addRecordLoveData(int year, int month, int day, int actionState, int score) {
        LogUtil.d("addRecordLoveData({},{},{},{},{},{})", year, month, day, actionState, score);
        repository.addRecordLoveData(year, month, day, actionState, score,
                new DefaultSubscriber<RecordLoveData>() {
                    @Override
                    public void onNext(RecordLoveData value) {
                        super.onNext(value);
                        if (!isAvailableView()) {
                            return;
                        }
                        CalendarViewModel data = repository.convertToCalendarViewModel(value);
                        mView.updateCalendarViewData(data);
                        mView.updateCardViewData(data);
                        if (ActionState.isZan(actionState)) {
                            mView.showZanTipView(value);
                        }
                    }
                });
    }

    /**
     * Year and month are paired by index, so month must be at least as long as year. One query is
     * sent per pair, and each result updates the view on its own.
     */
    public void queryRecordLoveDataByMonth(int[] year, int[] month) {
        LogUtil.d("queryRecordLoveDataByMonth({},{},{})", Arrays.toString(year), Arrays.toString(month));
        if (!isAvailableView()) return;
        for (int i = 0, len = year.length; i < len; i++) {
            repository.queryRecordLoveByMonth(year[i], month[i],
                    new DefaultSubscriber<List<CalendarViewModel>>() {
                        @Override
                        public void onNext(List<CalendarViewModel> list) {
                            super.onNext(list);
                            // An empty or null month result leaves the calendar and the selected
                            // action view unchanged.
                            if (list == null || list.size() == 0 || !isAvailableView()) {
                                return;
                            }
                            mView.updateCalendarViewData(list.toArray(new CalendarViewModel[0]));
                            mView.switchToActionView(mView.getSelectedYear(),
                                    mView.getSelectedMonth(), mView.getSelectedDay());
                        }
                    });
        }
    }

    /**
     * One day's record fills the action view and the card. The toolbar's return-today state uses
     * the date taken from the converted model.
     */
    public void queryRecordLoveDataByDay(int year, int month, int day) {
        LogUtil.d("queryRecordLoveDataByDay({},{},{})", year, month, day);
        repository.queryRecordLoveByDay(year, month, day,
                new DefaultSubscriber<RecordLoveData>() {
                    @Override
                    public void onNext(RecordLoveData data) {
                        super.onNext(data);
                        if (!isAvailableView()) {
                            return;
                        }
                        mView.updateActionViewData(data);
                        CalendarViewModel viewModel = repository.convertToCalendarViewModel(data);
                        mView.updateCardViewData(viewModel);
                        mView.updateToolbarReturnTodayView(
                                viewModel.year,
                                viewModel.month,
                                viewModel.day);
                    }
                });
    }

    /**
     * Removing any pending tick first keeps the one-second chain single. Without it, each restart
     * would add a parallel chain and speed up the count.
     */
    public void startCountDown() {
        if (mH.hasMessages(MSG_COUNTDOWN)) {
            mH.removeMessages(MSG_COUNTDOWN);
        }
        mH.sendEmptyMessage(MSG_COUNTDOWN);
    }

    public void stopCountDown() {
        mH.removeMessages(MSG_COUNTDOWN);
    }

    /**
     * Calls within 3000 ms replace the pending upload, so a burst of calls leads to one
     * reUploadRecordLoveData.
     */
    public void uploadRecordLoveData() {
        if (mH.hasMessages(MSG_UPLOAD_RECORD_LOVE_DATA)) {
            mH.removeMessages(MSG_UPLOAD_RECORD_LOVE_DATA);
        }
        mH.sendEmptyMessageDelayed(MSG_UPLOAD_RECORD_LOVE_DATA, 3000);
    }

    public void getLatelyState() {
        repository.getLatelyState(new DefaultSubscriber<List<CalendarViewModel>>() {
            @Override
            public void onNext(List<CalendarViewModel> list) {
                super.onNext(list);
                // 设置当前时间为最终同步时间点
                SPTools.getUserSP().put("key_record_love_lately_time", System.currentTimeMillis() / 1000);
                if (isAvailableView()) {
                    mView.updateCalendarViewData(list.toArray(new CalendarViewModel[0]));
                    updateRecentLoveState();
                }
                // The tick is queued before count is reset, and the counting starts again from the
                // stored countdown value.
                startCountDown();
                count = 0;
            }
        });
    }

    /**
     * If the last stored sync time falls on today, the lately state is simply fetched again.
     * Otherwise the repository syncs changes since that time first.
     */
    public void syncLatelyState() {
        LogUtil.d("syncLatelyState()");
        // With no stored time, the default is the adjusted current time, so a first call takes the
        // today branch.
        long preTime = SPTools.getUserSP().getLong("key_record_love_lately_time", CalendarUtil.getAdjustCurrentTime().getTimeInMillis() / 1000);
        Calendar calendar = CalendarUtil.getAdjustCurrentTime(preTime * 1000);
        int syncYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so for example March comes back as 2 and becomes 3 here.
        int syncMonth = calendar.get(Calendar.MONTH) + 1;
        int syncDay = calendar.get(Calendar.DAY_OF_MONTH);
        DateState dateState = DateState.findBy(syncYear, syncMonth, syncDay);
        if (dateState == DateState.TODAY) {
            LogUtil.d("syncLatelyState() dateState={}", dateState);
            getLatelyState();
            return;
        }
        repository.syncLatelyState(preTime,
                new DefaultSubscriber<List<CalendarViewModel>>() {
                    @Override
                    public void onNext(List<CalendarViewModel> list) {
                        super.onNext(list);
                        // Runs before the empty check, so the lately state and the countdown
                        // restart even when the sync returns nothing.
                        getLatelyState();
                        if (list == null || list.size() == 0 || !isAvailableView()) {
                            return;
                        }
                        mView.updateCalendarViewData(list.toArray(new CalendarViewModel[0]));
                        mView.switchToActionView(mView.getSelectedYear(), mView.getSelectedMonth(), mView.getSelectedDay());
                    }
                });
    }

    /**
     * Both view methods get the same stored state string, with a fixed default when none is
     * stored.
     */
    public void updateRecentLoveState() {
        if (isAvailableView()) {
            mView.updateRecentLoveState(SPTools.getUserSP().getString("key_record_love_lately_state", "普通恋人"));
            mView.updateCardRecentLoveState(SPTools.getUserSP().getString("key_record_love_lately_state", "普通恋人"));
        }
    }

    /**
     * Uses the same by-day query as queryRecordLoveDataByDay, but only the card's prediction state
     * is updated.
     */
    public void queryPredictionState(int year, int month, int day) {
        LogUtil.d("queryRecordLoveDataByDay({},{},{})", year, month, day);
        repository.queryRecordLoveByDay(year, month, day,
                new DefaultSubscriber<RecordLoveData>() {
                    @Override
                    public void onNext(RecordLoveData data) {
                        super.onNext(data);
                        if (!isAvailableView()) {
                            return;
                        }
                        CalendarViewModel viewModel = repository.convertToCalendarViewModel(data);
                        mView.updateCardViewPredictionState(viewModel);
                    }
                });
    }

    /**
     * An inner class, so it reads count, mView and mH of the enclosing presenter and also calls
     * through mPresenter.
     */
    class MyHandler extends Handler {
        private RecordLoveCalendarPresenter mPresenter;

        public MyHandler(RecordLoveCalendarPresenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    if (mPresenter.isAvailableView()) {
                        // Remaining seconds equal the stored countdown minus ticks counted since
                        // the reset. For example, 3661 stored and count 0 gives 3661.
                        int reverseTime = SPTools.getUserSP().getInt("key_record_love_count_down", 0) - count;
                        // Only the exact tick that hits zero starts a sync. Later ticks go
                        // negative and do not start it again.
                        if (reverseTime == 0) {
                            syncLatelyState();
                        }
                        // Negative remaining time is shown as zero.
                        int displayTime = reverseTime < 0 ? 0 : reverseTime;
                        // Hours, minutes and seconds. For example, 3661 gives 01:01:01.
                        String time = String.format("%02d:%02d:%02d", displayTime / 3600, displayTime % 3600 / 60, displayTime % 60);
                        // Progress is the fraction of a 24-hour day used up. For 3661 this gives 1
                        // - 3661/86400, about 0.958, and zero remaining gives 1.0.
                        mView.updateCountDown(time, 1.0f - displayTime * 1.0f / 86400.0f);
                        // The count advances only while a view is set, so the countdown pauses
                        // while the view is detached.
                        count++;
                        LogUtil.d("countdown({})", reverseTime);
                    }

                    LogUtil.d("countdown isAvailableView={}", mPresenter.isAvailableView());

                    // The next tick is rescheduled whether or not a view is set. Only
                    // stopCountDown ends the chain.
                    mH.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                    break;
                // Reached 3000 ms after the last uploadRecordLoveData call.
                case MSG_UPLOAD_RECORD_LOVE_DATA:
                    repository.reUploadRecordLoveData();
                    break;
            }
        }
    }
}
