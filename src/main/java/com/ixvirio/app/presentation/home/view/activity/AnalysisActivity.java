/*
 * Fetches one AnalyseDataModel through RecordLoveRepository and shows it as four sections, each
 * with a progress ring, colored labels and per-category counts. onCreate binds every view, builds
 * a subscriber and only then starts the fetch. When data arrives, onNext passes each part of the
 * model to its own init method in a fixed order: habit, love, risk, expression. Each init method
 * colors its ring and labels by level, animates the ring to the section's percent and fills its
 * texts. The subscriber is kept in a field so onDestroy can stop delivery to views that belong to
 * a destroyed screen.
 */
package com.ixvirio.app.presentation.home.view.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;

import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.ui.progressbar.CircleBarView;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.feature.forum.R;
import com.ixvirio.app.presentation.record.model.AnalyseDataModel;
import com.ixvirio.app.presentation.record.repository.RecordLoveRepository;
import com.ixvirio.app.presentation.record.repository.api.RecordLoveApi;
import com.ixvirio.app.presentation.record.repository.dataresource.RecordLoveLocalDataSource;
import com.ixvirio.app.presentation.record.repository.dataresource.RecordLoveRemoteDataSource;

import rx.Subscriber;

/**
 * The fields numbered 1 to 4 map, by the ids bound in onCreate, to the habit, love, risk and
 * expression sections in that order.
 */
public class AnalysisActivity extends LoveTitleBarActivity {

    /**
     * Progress rings, one per section; each is given the TextView with the same number through
     * setTextView, and that text comes from the listener's howToChangeText.
     */
    private CircleBarView mCircleBarView1;
    private CircleBarView mCircleBarView2;
    private CircleBarView mCircleBarView3;
    private CircleBarView mCircleBarView4;

    private TextView mTextView1;
    private TextView mTextView2;
    private TextView mTextView3;
    private TextView mTextView4;

    /**
     * Result, tip, time and count labels; the init method of exactly one section writes each of
     * them, and none is written outside those methods.
     */
    private TextView mtvSuprise;
    private TextView mtvShare;
    private TextView mtvTitle;
    private TextView mtvCare;
    private TextView mtvLoveCount;
    private TextView mtvThank;
    private TextView mtvSync;
    private TextView mtvPriase;
    private TextView mtvKiss;
    private TextView mtvHappy;
    private TextView mtvAngre;
    private TextView mtvBad;
    private TextView mtvData;
    private TextView mtvLoveData;
    private TextView mtvPerformanceResult;
    private TextView mtvResult;
    private TextView mtvTime;
    private TextView mtvFeelResult;
    private TextView mtvFeelTime;
    private TextView mtvLoveResult;
    private TextView mtvLoveTime;
    private TextView mtvPerTime;

    /**
     * Created in onCreate; getAnalyseData hands its result to the subscriber passed in, and this
     * activity keeps no other reference to the data.
     */
    private RecordLoveRepository mRepository;

    /**
     * Kept as a field so onDestroy can unsubscribe; without it, a late onNext could write to the
     * views of an activity that is already gone.
     */
    private Subscriber<AnalyseDataModel> mSubscriber;

    @Override
    protected int getContentLayout() {
        // The ids looked up in onCreate come from this layout; if one is missing, findViewById
        // returns null and the init method that uses it throws.
        return R.layout.activity_analysis;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before every findViewById call below; the ids they use belong to the layout
        // returned by getContentLayout.
        super.onCreate(savedInstanceState);

        mCircleBarView1 = findViewById(R.id.circle_bar);
        mCircleBarView2 = findViewById(R.id.circle_bar_love);
        mCircleBarView3 = findViewById(R.id.circle_bar_feel);
        mCircleBarView4 = findViewById(R.id.circle_bar_per);

        mTextView1 = findViewById(R.id.tv_progress);
        mTextView2 = findViewById(R.id.tv_progress_love);
        mTextView3 = findViewById(R.id.tv_progress_feel);
        mTextView4 = findViewById(R.id.tv_progress_per);

        mtvData = findViewById(R.id.tv_data);
        mtvLoveData = findViewById(R.id.tv_love_data);
        mtvResult = findViewById(R.id.tv_result);
        mtvLoveResult = findViewById(R.id.tv_love_result);
        mtvFeelResult = findViewById(R.id.tv_feel_result);
        mtvPerformanceResult = findViewById(R.id.tv_result_performance);
        mtvTime = findViewById(R.id.tv_time);
        mtvFeelTime = findViewById(R.id.tv_time_feel);
        mtvLoveTime = findViewById(R.id.tv_time_love);
        mtvPerTime = findViewById(R.id.tv_time_per);

        mtvHappy = findViewById(R.id.tv_happy);
        mtvCare = findViewById(R.id.tv_care);
        mtvThank = findViewById(R.id.tv_thank);
        mtvPriase = findViewById(R.id.tv_praise);
        mtvSuprise = findViewById(R.id.tv_suprise);
        mtvSync = findViewById(R.id.tv_schedule);
        mtvKiss = findViewById(R.id.tv_kiss);
        mtvShare = findViewById(R.id.tv_share);

        mtvBad = findViewById(R.id.tv_bad);
        mtvAngre = findViewById(R.id.tv_angre);
        mtvLoveCount = findViewById(R.id.tv_love_count);
        mtvTitle = findViewById(R.id.tv_love_title);

        // Each activity instance builds its own repository, local source and remote source around
        // a new RecordLoveApi; nothing here shares them.
        mRepository = new RecordLoveRepository(new RecordLoveLocalDataSource(), new RecordLoveRemoteDataSource(new RecordLoveApi()));

        // Only onNext updates the screen. An error, including one thrown while filling it, is
        // shown through the app's ExceptionEvent handler.
        mSubscriber = new Subscriber<AnalyseDataModel>() {
            // Nothing to do on completion, because all screen updates happen in onNext.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Passes null, true and the throwable to ExceptionEvent through EventBus.postMain;
                // no retry is made, and the views stay as they were.
                EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, e);
            }

            @Override
            public void onNext(AnalyseDataModel analyseDataModel) {
                // A null model leaves every view untouched. Each section getter's result is used
                // without a null check, so a model missing one section throws inside onNext and
                // the sections after it are not filled.
                if (analyseDataModel != null) {
                    initHabit(analyseDataModel.getHabit());
                    initLove(analyseDataModel.getLove());
                    initRisk(analyseDataModel.getRisk());
                    initExpression(analyseDataModel.getExpression());
                }
            }
        };
        // Started as the last step, after every view is bound, because onNext writes to those
        // views directly.
        mRepository.getAnalyseData(mSubscriber);

    }

    @Override
    protected void onDestroy() {
        // Unsubscribes only while the subscription is still active, so an already finished fetch
        // is not cancelled a second time; after this, onNext is no longer delivered.
        if (mSubscriber != null && !mSubscriber.isUnsubscribed()) {
            mSubscriber.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Colors the ring, its center text and the time label by level: HIGHT gets #99DB5D, MIDDLE
     * #FCB039 and LOW #FE5656, and any other level leaves the colors unchanged. It then sets the
     * tip and result texts, animates the ring and writes one count for each known record category.
     */
    private void initHabit(final AnalyseDataModel.HabitBean habitBean) {
        switch (habitBean.getLevel()) {
            case RecordLoveApi.ANALYSE_LEVEL_HIGHT:
                mCircleBarView1.setProgressColor(Color.parseColor("#99DB5D"));
                mtvTime.setTextColor(Color.parseColor("#99DB5D"));
                mTextView1.setTextColor(Color.parseColor("#99DB5D"));
                break;
            case RecordLoveApi.ANALYSE_LEVEL_MIDDLE:
                mCircleBarView1.setProgressColor(Color.parseColor("#FCB039"));
                mtvTime.setTextColor(Color.parseColor("#FCB039"));
                mTextView1.setTextColor(Color.parseColor("#FCB039"));
                break;
            case RecordLoveApi.ANALYSE_LEVEL_LOW:
                mCircleBarView1.setProgressColor(Color.parseColor("#FE5656"));
                mtvTime.setTextColor(Color.parseColor("#FE5656"));
                mTextView1.setTextColor(Color.parseColor("#FE5656"));
                break;

        }

        mtvData.setText(habitBean.getAnalyse_tip());
        // level_str is appended to a fixed prefix by string concatenation, so a null level_str
        // shows up as the text "null".
        mtvResult.setText("恋爱好习惯：" + habitBean.getLevel_str());
        // All four sections pass the same 800 as the second argument; only the percent differs
        // between them.
        mCircleBarView1.setProgressNum(habitBean.getPercent(), 800);
        mCircleBarView1.setTextView(mTextView1);
        // howToChangeText ignores its arguments and always returns the total. For example, with
        // percent 60 and total 12 the ring animates toward 60 while the text it is given is "12"
        // on every call.
        mCircleBarView1.setOnAnimationListener(new CircleBarView.OnAnimationListener() {
            @Override
            public String howToChangeText(float interpolatedTime, float updateNum, float maxNum) {
                return String.valueOf(habitBean.getTotal());
            }

            // Makes no per-frame color change, so the level color set above is the only progress
            // color this method applies.
            @Override
            public void howTiChangeProgressColor(Paint progressPaint, float interpolatedTime, float updateNum, float maxNum) {
            }
        });

        // A null or empty stat list skips the counts and leaves those labels as they were. Each
        // entry's pid selects one label, and unknown pids are ignored; if a pid repeats, the last
        // entry wins. For example, pid RECORD_BY_KISS_TO with num 3 sets the kiss label to "3次".
        if (habitBean.getStat() != null && habitBean.getStat().size() > 0) {
            for (AnalyseDataModel.HabitBean.StatBean statBean : habitBean.getStat()) {
                switch (statBean.getPid()) {
                    case RecordLoveApi.RECORD_BY_HAPPY_TO:
                        mtvHappy.setText(statBean.getNum() + "次");
                        break;
                    case RecordLoveApi.RECORD_BY_CARE_TO:
                        mtvCare.setText(statBean.getNum() + "次");
                        break;
                    case RecordLoveApi.RECORD_BY_THANK_TO:
                        mtvThank.setText(statBean.getNum() + "次");
                        break;
                    case RecordLoveApi.RECORD_BY_PRAISE_TO:
                        mtvPriase.setText(statBean.getNum() + "次");
                        break;
                    case RecordLoveApi.RECORD_BY_SURPRISE_TO:
                        mtvSuprise.setText(statBean.getNum() + "次");
                        break;
                    case RecordLoveApi.RECORD_BY_SCHEDULE_TO:
                        mtvSync.setText(statBean.getNum() + "次");
                        break;
                    case RecordLoveApi.RECORD_BY_KISS_TO:
                        mtvKiss.setText(statBean.getNum() + "次");
                        break;
                    case RecordLoveApi.RECORD_BY_SHARE_TO:
                        mtvShare.setText(statBean.getNum() + "次");
                        break;
                }
            }
        }

    }

    /**
     * Follows the same steps and level colors as initHabit for the love section; out of its stat
     * list, only the RECORD_BY_LOVE_ALL entry is shown, in the love count label.
     */
    private void initLove(final AnalyseDataModel.LoveBean loveBean) {
        switch (loveBean.getLevel()) {
            case RecordLoveApi.ANALYSE_LEVEL_HIGHT:
                mCircleBarView2.setProgressColor(Color.parseColor("#99DB5D"));
                mtvLoveTime.setTextColor(Color.parseColor("#99DB5D"));
                mTextView2.setTextColor(Color.parseColor("#99DB5D"));
                break;
            case RecordLoveApi.ANALYSE_LEVEL_MIDDLE:
                mCircleBarView2.setProgressColor(Color.parseColor("#FCB039"));
                mtvLoveTime.setTextColor(Color.parseColor("#FCB039"));
                mTextView2.setTextColor(Color.parseColor("#FCB039"));
                break;
            case RecordLoveApi.ANALYSE_LEVEL_LOW:
                mCircleBarView2.setProgressColor(Color.parseColor("#FE5656"));
                mtvLoveTime.setTextColor(Color.parseColor("#FE5656"));
                mTextView2.setTextColor(Color.parseColor("#FE5656"));
                break;

        }
        mtvLoveData.setText(loveBean.getAnalyse_tip());
        mtvLoveResult.setText("爱爱：" + loveBean.getLevel_str());
        mCircleBarView2.setProgressNum(loveBean.getPercent(), 800);
        mCircleBarView2.setTextView(mTextView2);
        mCircleBarView2.setOnAnimationListener(new CircleBarView.OnAnimationListener() {
            @Override
            public String howToChangeText(float interpolatedTime, float updateNum, float maxNum) {
                return String.valueOf(loveBean.getTotal());
            }

            @Override
            public void howTiChangeProgressColor(Paint progressPaint, float interpolatedTime, float updateNum, float maxNum) {
            }
        });

        // Entries with any other pid are skipped, and a repeated RECORD_BY_LOVE_ALL entry
        // overwrites the earlier one.
        if (loveBean.getStat() != null && loveBean.getStat().size() > 0) {
            for (AnalyseDataModel.LoveBean.StatBeanX statBean : loveBean.getStat()) {
                switch (statBean.getPid()) {
                    case RecordLoveApi.RECORD_BY_LOVE_ALL:
                        mtvLoveCount.setText(statBean.getNum() + "次");
                        break;

                }
            }
        }

    }

    /**
     * Reverses the color mapping of the other sections: HIGHT gets #FE5656 and LOW gets #99DB5D,
     * while MIDDLE still gets #FCB039. Unlike habit and love, this section sets no tip text, only
     * the result line.
     */
    private void initRisk(final AnalyseDataModel.RiskBean riskBean) {
        switch (riskBean.getLevel()) {
            case RecordLoveApi.ANALYSE_LEVEL_HIGHT:
                mCircleBarView3.setProgressColor(Color.parseColor("#FE5656"));
                mtvFeelTime.setTextColor(Color.parseColor("#FE5656"));
                mTextView3.setTextColor(Color.parseColor("#FE5656"));
                break;
            case RecordLoveApi.ANALYSE_LEVEL_MIDDLE:
                mCircleBarView3.setProgressColor(Color.parseColor("#FCB039"));
                mtvFeelTime.setTextColor(Color.parseColor("#FCB039"));
                mTextView3.setTextColor(Color.parseColor("#FCB039"));
                break;
            case RecordLoveApi.ANALYSE_LEVEL_LOW:
                mCircleBarView3.setProgressColor(Color.parseColor("#99DB5D"));
                mtvFeelTime.setTextColor(Color.parseColor("#99DB5D"));
                mTextView3.setTextColor(Color.parseColor("#99DB5D"));
                break;

        }

        mtvFeelResult.setText("感情风险破裂：" + riskBean.getLevel_str());
        mCircleBarView3.setProgressNum(riskBean.getPercent(), 800);
        mCircleBarView3.setTextView(mTextView3);
        mCircleBarView3.setOnAnimationListener(new CircleBarView.OnAnimationListener() {
            @Override
            public String howToChangeText(float interpolatedTime, float updateNum, float maxNum) {
                return String.valueOf(riskBean.getTotal());
            }

            @Override
            public void howTiChangeProgressColor(Paint progressPaint, float interpolatedTime, float updateNum, float maxNum) {
            }
        });

        // Only the RECORD_BY_BAD_ATTITUDE and RECORD_BY_ANGRE_TO pids update labels; all other
        // entries are ignored.
        if (riskBean.getStat() != null && riskBean.getStat().size() > 0) {
            for (AnalyseDataModel.RiskBean.StatBeanXX statBean : riskBean.getStat()) {
                switch (statBean.getPid()) {
                    case RecordLoveApi.RECORD_BY_BAD_ATTITUDE:
                        mtvBad.setText(statBean.getNum() + "次");
                        break;
                    case RecordLoveApi.RECORD_BY_ANGRE_TO:
                        mtvAngre.setText(statBean.getNum() + "次");
                        break;

                }
            }
        }

    }

    /**
     * Uses the same colors as habit and has no stat list. The total is used twice: in the title
     * label and as the ring's center text.
     */
    private void initExpression(final AnalyseDataModel.ExpressionBean expressionBean) {
        switch (expressionBean.getLevel()) {
            case RecordLoveApi.ANALYSE_LEVEL_HIGHT:
                mCircleBarView4.setProgressColor(Color.parseColor("#99DB5D"));
                mtvPerTime.setTextColor(Color.parseColor("#99DB5D"));
                mTextView4.setTextColor(Color.parseColor("#99DB5D"));
                break;
            case RecordLoveApi.ANALYSE_LEVEL_MIDDLE:
                mCircleBarView4.setProgressColor(Color.parseColor("#FCB039"));
                mtvPerTime.setTextColor(Color.parseColor("#FCB039"));
                mTextView4.setTextColor(Color.parseColor("#FCB039"));
                break;
            case RecordLoveApi.ANALYSE_LEVEL_LOW:
                mCircleBarView4.setProgressColor(Color.parseColor("#FE5656"));
                mtvPerTime.setTextColor(Color.parseColor("#FE5656"));
                mTextView4.setTextColor(Color.parseColor("#FE5656"));
                break;

        }

        mtvPerformanceResult.setText("最近的表现：" + expressionBean.getLevel_str());
        // The title is built from the same total the ring shows, so a total of 5 gives "连续记录5天"
        // here and "5" in the ring text.
        mtvTitle.setText("连续记录" + expressionBean.getTotal() + "天");
        mCircleBarView4.setProgressNum(expressionBean.getPercent(), 800);
        mCircleBarView4.setTextView(mTextView4);
        mCircleBarView4.setOnAnimationListener(new CircleBarView.OnAnimationListener() {
            @Override
            public String howToChangeText(float interpolatedTime, float updateNum, float maxNum) {
                return String.valueOf(expressionBean.getTotal());
            }

            @Override
            public void howTiChangeProgressColor(Paint progressPaint, float interpolatedTime, float updateNum, float maxNum) {
            }
        });

    }

}
