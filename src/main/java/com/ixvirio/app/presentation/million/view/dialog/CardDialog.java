/*
 * Shows one quiz question and its options in a positioned popup, driven by a sync entity that
 * setData must supply before the popup is created, because onCreate reads it directly. For the
 * ANSWER status it lets a participant pick an option under a circular countdown; for ANSWER_RESULT
 * it shows per-option counts and bars, a right or wrong banner and sound, then a per-second "next
 * question" countdown. A pick leaves through clickCallback, and the caller confirms it through
 * selected(), which highlights the row; closeCallback fires when either countdown finishes.
 * updateData swaps in a new question and resets state, and pending Handler work is cleared on
 * detach and on each question change.
 */
package com.ixvirio.app.presentation.million.view.dialog;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.PositionPopupView;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.progressbar.CountDownProgressBar;
import com.dorrotro.lib.ui.util.DisplayHelper;
import com.dorrotro.lib.utils.ToastUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.million.MillionMediaPlayer;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleActivitySyncEntity;
import com.ixvirio.app.presentation.million.view.activity.AnswerState;
import com.ixvirio.app.presentation.million.view.activity.MillionAnswerActivity;
import com.ixvirio.app.presentation.million.view.widget.HorizontalProgressBar;
import com.ixvirio.app.widget.adapter.BaseRecyclerAdapter;
import com.ixvirio.app.widget.adapter.BaseRecyclerHolder;

import java.util.ArrayList;

public class CardDialog extends PositionPopupView {

    /**
     * Milliseconds; initCountdown replaces it with the entity's count_down, and updateData resets
     * it to this default just before initCountdown replaces it again.
     */
    private int countdown_time = 9 * 1000;

    private MillionAnswerActivity millionAnswerActivity;

    private LinearLayout mError, mRight;
    private BaseRecyclerAdapter adapter;
    private boolean isSelected = false;
    /**
     * -1 matches no row, so no option is highlighted until selected() sets it.
     */
    private int selectedPosition = -1;
    /**
     * Set once the circle countdown shows 0; afterwards clicks on options do nothing.
     */
    private boolean isTimeEnd = false;

    private TextView mTitle, mTime, mTimeEnd, mTvError, tv_countdown;
    private CountDownProgressBar mCountDownProgressBar;
    private ValueCallback<MillionCoupleActivitySyncEntity._exam_info> clickCallback;
    private ValueCallback<MillionCoupleActivitySyncEntity> closeCallback;
    private MillionCoupleActivitySyncEntity mEntity;
    private HorizontalProgressBar horizontalProgressBar;
    private RecyclerView mRecyclerView;
    /**
     * 1500 ms: cut from the answer countdown so the circle ends early, then waited out before
     * closing.
     */
    private static final int CARD_ERROR_SHOW_TIME = (int) (1.5 * 1000);
    private static final int CARD_SHOW_COUNTDOWN = 3 * 1000;
    /**
     * Whole seconds while counting; show3SecondCountDownView overwrites this starting value before
     * the first message is sent.
     */
    private int countdown_remain_time = 3 * 1000;

    public static final int MSG_COUNT_DOWN = 1;
    /**
     * Each MSG_COUNT_DOWN shows the remaining seconds, decrements and reschedules itself one
     * second later; once the value drops below 1 it calls closeCallback and stops. Starting at 3
     * it shows 3, 2, 1 at 0 s, 1 s and 2 s and closes at 3 s.
     */
    private Handler mH = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == MSG_COUNT_DOWN) {
                if (countdown_remain_time < 1) {

                    closeCallback.onReceiveValue(mEntity);

                } else {
                    set3SecondCountDown(countdown_remain_time);

                    countdown_remain_time = countdown_remain_time - 1;

                    mH.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
                }
            }

            // Returning false lets the Handler also run its own handleMessage for the message.
            return false;
        }
    });

    public CardDialog(@NonNull MillionAnswerActivity millionAnswerActivity, ValueCallback<MillionCoupleActivitySyncEntity._exam_info> clickCallback, ValueCallback<MillionCoupleActivitySyncEntity> closeCallback) {
        super(millionAnswerActivity);
        this.millionAnswerActivity = millionAnswerActivity;
        this.clickCallback = clickCallback;
        this.closeCallback = closeCallback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_card;
    }

    @Override
    protected int getPopupWidth() {
        LogUtil.d("屏幕宽度={} {}", (int) (DisplayHelper.getScreenWidth(this.getContext()) * 0.85), DisplayHelper.getScreenWidth(this.getContext()));
        // 85% of the screen width, e.g. 918 px on a 1080 px screen.
        return (int) (DisplayHelper.getScreenWidth(this.getContext()) * 0.85);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        this.mTitle = (TextView) findViewById(R.id.tv_content);
        this.mCountDownProgressBar = (CountDownProgressBar) findViewById(R.id.circleView);
        this.mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.mRight = (LinearLayout) this.findViewById(R.id.le_right);
        this.mError = (LinearLayout) this.findViewById(R.id.le_error);
        this.mTvError = (TextView) this.findViewById(R.id.tv_error);

        this.mTime = (TextView) this.findViewById(R.id.text);
        this.mTimeEnd = (TextView) this.findViewById(R.id.time);
        this.tv_countdown = this.findViewById(R.id.tv_countdown);

        this.mCountDownProgressBar.setMaxNum(100);
        this.mCountDownProgressBar.setTextView(mTime);
        this.mCountDownProgressBar.setProgressColor(Color.parseColor("#FFD635"));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));


        // Rows come from itemList, but each row reads its option from mEntity by position, so
        // itemList must keep the options' order, which initItemList does.
        adapter = new BaseRecyclerAdapter<String>(this.getContext(), this.itemList, R.layout.item_card_content) {
            @Override
            public void convert(BaseRecyclerHolder holder, final String entity, final int position, boolean isScrolling) {

                MillionCoupleActivitySyncEntity._option option = mEntity.exam_info.options[position];
                TextView text = (TextView) holder.getView(R.id.tv_answer_content);
                text.setText(option.option);
                TextView textNumber = (TextView) holder.getView(R.id.tv_answer_number);
                // The field ends up holding the bar of whichever row was bound last.
                horizontalProgressBar = (HorizontalProgressBar) holder.getView(R.id.progress_horizontal);

                // Statuses other than the two below leave the row with only its text set.
                switch (AnswerState.findBySubValue(mEntity.status)) {

                    // While answering, only the confirmed row gets white text on a dark bar.
                    case ANSWER:
                        if (selectedPosition == position) {
                            text.setTextColor(getResources().getColor(R.color.white));
                            horizontalProgressBar.setBgColor(Color.parseColor("#41237B"));
                        } else {
                            text.setTextColor(getResources().getColor(R.color.ui_config_color_black));
                            horizontalProgressBar.setBgColor(Color.parseColor("#F5F5F5"));
                        }

                        break;
                    case ANSWER_RESULT:
                        textNumber.setText(String.valueOf(option.total));

                        // A picked option that is right is teal and bold; a wrong pick is red for
                        // a participant and grey for a visitor; unpicked options are teal and bold
                        // if right, grey otherwise.
                        if (mEntity.exam_info.elect == option.id) {//选中
                            if (mEntity.exam_info.elect == mEntity.exam_info.right) {
                                // A percent above 0 and below 10 is drawn as 15 so a small share
                                // stays visible: 3 draws 15, while 0 and 40 draw as given.
                                horizontalProgressBar.setProgress(option.percent > 0 && option.percent < 10 ? 15 : option.percent, 100, Color.parseColor("#22CDBC"), false);
                                text.getPaint().setFakeBoldText(true);
                                textNumber.getPaint().setFakeBoldText(true);
                            } else {
                                // 观战者
                                if (!mEntity.is_visit) {
                                    horizontalProgressBar.setProgress(option.percent > 0 && option.percent < 10 ? 15 : option.percent, 100, Color.parseColor("#FF6F6F"), true);
                                    text.getPaint().setFakeBoldText(false);
                                    textNumber.getPaint().setFakeBoldText(false);
                                } else {
                                    horizontalProgressBar.setProgress(option.percent > 0 && option.percent < 10 ? 15 : option.percent, 100, Color.parseColor("#D3D3D3"), true);
                                    text.getPaint().setFakeBoldText(false);
                                    textNumber.getPaint().setFakeBoldText(false);
                                }
                            }

                        } else {//未选中
                            if (option.id == mEntity.exam_info.right) {
                                horizontalProgressBar.setProgress(option.percent > 0 && option.percent < 10 ? 15 : option.percent, 100, Color.parseColor("#22CDBC"), false);
                                text.getPaint().setFakeBoldText(true);
                                textNumber.getPaint().setFakeBoldText(true);
                            } else {
                                horizontalProgressBar.setProgress(option.percent > 0 && option.percent < 10 ? 15 : option.percent, 100, Color.parseColor("#D3D3D3"), true);
                                text.getPaint().setFakeBoldText(false);
                                textNumber.getPaint().setFakeBoldText(false);
                            }
                        }


                        break;
                }


            }
        };

        this.mRecyclerView.setAdapter(adapter);

        // The visitor tip shows only when is_visit is set.
        if (mEntity.is_visit) {
            this.findViewById(R.id.tv_visit_tip).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.tv_visit_tip).setVisibility(View.GONE);
        }

        // Runs after the adapter exists so the refresh reaches it, and initCountdown needs the
        // adapter to attach the click listener.
        initItemList();
        initTitle();

        initCountdown();

    }

    private void initTitle() {
        this.mTitle.setText(mEntity.exam_info.question);
    }

    private ArrayList<String> itemList = new ArrayList<String>();

    /**
     * Rebuilds the row texts in the options' order; the adapter is refreshed only once it has been
     * created.
     */
    private void initItemList() {

        itemList.clear();

        for (MillionCoupleActivitySyncEntity._option option : mEntity.exam_info.options) {
            itemList.add(option.option);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the entity's countdown, then sets up the view for its status; other statuses,
     * ANSWER_PUBLISH_COUNT_DOWN included, set up nothing here.
     */
    private void initCountdown() {

        countdown_time = mEntity.count_down;

        LogUtil.d("mEntity.count_down={}",mEntity.count_down);
        switch (AnswerState.findBySubValue(mEntity.status)) {

            case ANSWER_PUBLISH_COUNT_DOWN:

                break;
            case ANSWER:

                if (!mEntity.is_visit) {
                    // Only participants can click. A click before time ends writes the option id
                    // into elect and passes exam_info to clickCallback; isSelected becomes true
                    // only in selected(), and after that a click just shows the cannot-change
                    // toast.
                    adapter.setOnItemClickListener((itemView, item, position) -> {

                        if (!isSelected && !isTimeEnd) {
                            mEntity.exam_info.elect = mEntity.exam_info.options[position].id;
                            clickCallback.onReceiveValue(mEntity.exam_info);
                        } else if (isSelected) {
                            ToastUtils.showShort("选择后不能更改哦");
                        }

                    });

                }
                setCircleCountDownView();

                break;
            case ANSWER_RESULT:

                // After 360 ms, a countdown above 3000 waits the excess before the 3-second view;
                // e.g. 5000 waits 2000 ms more, then shows 3, 2, 1. Otherwise the view starts at
                // once with the whole time, 2200 showing 3, 2, 1.
                this.mH.postDelayed(() -> {

                    if (countdown_time > CARD_SHOW_COUNTDOWN) {
                        LogUtil.d("show 1.5s={}", countdown_time  - CARD_SHOW_COUNTDOWN);
                        mH.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                show3SecondCountDownView(CARD_SHOW_COUNTDOWN);
                            }
                        }, countdown_time - CARD_SHOW_COUNTDOWN);
                    } else {
                        show3SecondCountDownView(countdown_time);
                    }
                }, 360);


                // An elect of 0 means no option was picked, which shows the unanswered label
                // instead of the wrong one.
                if (!mEntity.is_visit) {
                    if (mEntity.exam_info.elect == mEntity.exam_info.right) {
                        setRightUI();
                    } else {
                        setErrorUI(mEntity.exam_info.elect == 0 ? false : true);
                    }
                }

                // Sound plays only for participants while the activity is visible, after pausing
                // background music.
                if (!mEntity.is_visit) {
                    if (millionAnswerActivity != null && millionAnswerActivity.isVisible()) {

                        MillionMediaPlayer.pauseBackgroundMusic();

                        if (mEntity.exam_info.right == mEntity.exam_info.elect) {
                            MillionMediaPlayer.playAnswerRight(getContext());
                        } else {
                            MillionMediaPlayer.playAnswerError(getContext());
                        }
                    }
                }
                break;
        }
    }

    /**
     * Confirms a pick from outside: it returns early without an entity or options, or when
     * question_id is not the shown question. For the option whose id matches, it highlights the
     * row with equal text (with duplicate texts the last one wins), stores elect, locks further
     * picks and refreshes.
     */
    public void selected(int question_id, int option) {

        if (mEntity == null || mEntity.exam_info == null || mEntity.exam_info.options == null) {
            return;
        }

        if (mEntity.exam_info.options.length <= 0) {
            return;
        }

        if (question_id != mEntity.exam_info.id) {
            return;
        }

        for (MillionCoupleActivitySyncEntity._option op : mEntity.exam_info.options) {

            if (op == null) {
                continue;
            }

            if (op.id == option) {

                for (int i = 0; i < itemList.size(); i++) {
                    String s = itemList.get(i);
                    if (op.option.equals(s)) {

                        selectedPosition = i;

                    }
                }
                mEntity.exam_info.elect = option;

                isSelected = true;

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * 显示3S的倒计时view
     *
     * @param countdown_time 倒计时毫秒数
     */
    final void show3SecondCountDownView(int countdown_time) {
        LogUtil.d("showCountDownView({})", countdown_time);
        this.mRight.setVisibility(View.GONE);
        this.mError.setVisibility(View.GONE);
        this.mTime.setVisibility(View.GONE);
        this.mTimeEnd.setVisibility(View.GONE);
        this.mCountDownProgressBar.setVisibility(View.GONE);

        // Rounds up to whole seconds: 2200 ms gives 3, 3000 ms gives 3.
        this.countdown_remain_time = ((int) Math.ceil(countdown_time * 1.0f / 1000));

        this.tv_countdown.setVisibility(View.VISIBLE);

        // Sent without delay so the first number appears at once.
        this.mH.sendEmptyMessage(MSG_COUNT_DOWN);

    }

    private void set3SecondCountDown(int countdown_remain_time) {
        LogUtil.d("showCountDownView() countdownRemainTime={}", countdown_remain_time);

        // On the last question the label stays empty, but the countdown still runs and closes the
        // card.
        if(mEntity.exam_info.is_last){
            this.tv_countdown.setText("");
        }else{
            this.tv_countdown.setText(String.format("下一题%d", countdown_remain_time));
        }
    }

    public void setCircleCountDownView() {

        this.mTime.setVisibility(View.VISIBLE);
        this.mTimeEnd.setVisibility(View.GONE);

        // Above 1500 ms, the circle gets 1500 ms less, e.g. 9000 gives 7500; 1500 or less is used
        // as is.
        int valid_countdown_time = this.countdown_time > CARD_ERROR_SHOW_TIME ? (this.countdown_time - CARD_ERROR_SHOW_TIME) : this.countdown_time;

        this.mCountDownProgressBar.setProgressNum(100f, valid_countdown_time);
        this.mCountDownProgressBar.setOnAnimationListener(new CountDownProgressBar.OnAnimationListener() {
            @Override
            public String howToChangeText(float interpolatedTime, float update, float rawX, float rawY) {

                // Truncates progress to tenths, 0.37 giving 0.3; with 7500 ms left the count is
                // ceil(7500 × 0.7 / 1000) = ceil(5.25) = 6, and at 1.0 it reaches 0.
                float i = ((int) (interpolatedTime * 10) * 1f) / 10;
                LogUtil.d("howToChangeText({},{},{},{},{})", interpolatedTime, i, update, rawX, valid_countdown_time);

                int remain_count = (int) Math.ceil(valid_countdown_time * (1 - i) / 1000f);
                // Acting only on a change keeps setTimeEndUI to a single call when the count first
                // reaches 0.
                if (pre_remain_count != remain_count) {
                    pre_remain_count = remain_count;

                    if (pre_remain_count == 0) {
                        setTimeEndUI();
                    }

                }
                return String.valueOf(remain_count);
            }

            @Override
            public void howTiChangeProgressColor(Paint paint, float interpolatedTime, float update, float rawX) {

            }

            @Override
            public void animationEnd() {
                // Waiting the 1500 ms cut earlier makes the total match the countdown: 7500 + 1500
                // = 9000 ms before closeCallback.
                if (countdown_time > CARD_ERROR_SHOW_TIME) {
                    mH.postDelayed(() -> {
                        closeCallback.onReceiveValue(mEntity);
                    }, CARD_ERROR_SHOW_TIME);
                } else {
                    closeCallback.onReceiveValue(mEntity);
                }
            }
        });
    }

    private int pre_remain_count = -1;

    /**
     * Swaps the number for the time-up text and blocks further picks.
     */
    public void setTimeEndUI() {

        this.isTimeEnd = true;
        this.mTimeEnd.setVisibility(View.VISIBLE);
        this.mTime.setVisibility(View.GONE);
    }

    public void setRightUI() {
        this.mRight.setVisibility(View.VISIBLE);
    }

    /**
     * false means no option was picked, shown as unanswered rather than wrong.
     */
    public void setErrorUI(boolean selected) {

        if (selected) {
            mTvError.setText("错误");
        } else {
            mTvError.setText("未作答");
        }
        this.mError.setVisibility(View.VISIBLE);
    }

    /**
     * Must be called before the popup is created, because onCreate and its helpers read this
     * entity without null checks.
     */
    public void setData(MillionCoupleActivitySyncEntity msg) {
        this.mEntity = msg;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending countdown ticks and delayed runnables so closeCallback cannot fire after
        // the popup leaves the window.
        mH.removeCallbacksAndMessages(null);
    }

    public void showToast(String msg) {

        ToastUtils.showShort(msg);
    }

    /**
     * Acts only when the stored question is non-null and differs from the new one; a same-question
     * update, even with a new status, is ignored. It clears Handler work, restores the circle
     * views hidden by the 3-second view, resets pick and time state, then reruns setup for the new
     * entity.
     */
    public void updateData(MillionCoupleActivitySyncEntity entity) {
        synchronized (this) {

            if (this.mEntity.exam_info.question != null && !this.mEntity.exam_info.question.equals(entity.exam_info.question)) {

                this.mEntity = entity;

                mH.removeCallbacksAndMessages(null);

                this.mTime.setVisibility(View.VISIBLE);
                this.mCountDownProgressBar.setVisibility(View.VISIBLE);
                this.tv_countdown.setVisibility(View.GONE);

                countdown_time = 9 * 1000;
                isTimeEnd = false;
                isSelected = false;
                selectedPosition = -1;

                this.mTimeEnd.setVisibility(View.GONE);
                this.mError.setVisibility(View.GONE);
                this.mRight.setVisibility(View.GONE);

                initTitle();
                initItemList();
                initCountdown();
            }
        }
    }

    /**
     * 答题状态是否与当前卡片相同
     */
    public boolean isEqualAnswerState(MillionCoupleActivitySyncEntity cardMsg) {

        // Compares status only; cardMsg must be non-null.
        return this.mEntity != null && this.mEntity.status == cardMsg.status;
    }
}
