/*
 * Runs a home tab where a user records daily relationship actions against a date. It has two
 * modes, kept in the user preferences: a month/week calendar or a single-day card. When the
 * fragment becomes visible it reads a cached open result. It then either inflates the opened
 * layout through successOpen or the not-opened one through failOpen, asking the open presenter to
 * check when needed. The selected date lives in preSelectedYear/Month/Day, and date callbacks
 * update it. switchToActionView shows the matching panel and asks the calendar presenter for that
 * day, which answers through the update* callbacks; user toggles on the action controls are stored
 * and uploaded through the same presenter.
 */
package com.ixvirio.app.presentation.record.view.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.applog.tracker.Tracker;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.dorrotro.common.db.entity.RecordLoveData;
import com.dorrotro.common.router.AnimalStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.ui.widget.TopBarLayout;
import com.dorrotro.lib.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.data.xtcp.XTcpManager;
import com.ixvirio.app.feature.skinlib.SkinManager;
import com.ixvirio.app.net.HttpHelper;
import com.ixvirio.app.net.HttpResponse;
import com.ixvirio.app.net.socket.SocketManager;
import com.ixvirio.app.presentation.record.model.ActionState;
import com.ixvirio.app.presentation.record.model.CalendarStateColor;
import com.ixvirio.app.presentation.record.model.CalendarViewModel;
import com.ixvirio.app.presentation.record.model.DateState;
import com.ixvirio.app.presentation.record.presenter.RecordLoveCalendarPresenter;
import com.ixvirio.app.presentation.record.presenter.RecordLoveOpenPresenter;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveOpenResultEntity;
import com.ixvirio.app.presentation.record.view.RecordLoveCalendarView;
import com.ixvirio.app.presentation.record.view.RecordLoveOpenView;
import com.ixvirio.app.presentation.record.view.dialog.RecordLoveDateTimeDialog;
import com.ixvirio.app.presentation.record.view.dialog.RecordLoveOpenResultDialog;
import com.ixvirio.app.presentation.record.view.dialog.ZanTipDialog;
import com.ixvirio.app.presentation.record.view.event.RecordLoveOpenEvent;
import com.ixvirio.app.presentation.record.view.widget.CountdownCircleView;
import com.ixvirio.app.presentation.record.view.widget.MaskFilterView;
import com.ixvirio.app.utils.extras.CalendarUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeRecordLoveFragment extends BaseFragment implements RecordLoveOpenView, RecordLoveCalendarView, RecordLoveOpenEvent, CalendarView.OnCalendarSelectListener,
        CalendarView.OnCalendarLongClickListener, CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener, CalendarView.OnWeekChangeListener, CalendarView.OnViewChangeListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Key in the user preferences holding CalendarViewStatus.toString(). isCalendarView reads it
     * back on every call, so switching modes means writing this key. onCreate resets it to
     * CALENDAR each time the fragment is created.
     */
    public static final String SP_CALENDAR_VIEW_STATUS = "sp_calendar_view_status";
    public static final String TAG = HomeRecordLoveFragment.class.getSimpleName();
    public static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    public View mRootView;

    ArrowViewState mCurArrowState = ArrowViewState.DOWN;
    /**
     * ActionState index of the control the user last toggled; onCheckedChanged sets it and
     * showZanTipView reads it to choose the tip text.
     */
    int mSelectedActionIndex;
    /**
     * 1 when the last user toggle turned an action on, 0 when it turned it off; showZanTipView
     * shows nothing while this is 0.
     */
    int mSelectedActionStatus;
    ImageView iv_record_love_arrow;
    private TopBarLayout topBar;
    /**
     * These three values are captured in onViewCreated before any mode switch restyles the top
     * bar, so switchToCalendarWidget can put the calendar-mode look back after card mode replaced
     * it.
     */
    private Drawable topBarDefaultBackground;
    private ColorStateList calendarTitleDefaultColors;
    private ColorStateList leftReturnDefaultColors;
    TextView tv_calendar_title;  //日历顶部标题
    ImageView tv_calendar_arrow;  //日历箭头
    LinearLayout ll_calendar_title; //日历顶部标题

    public ViewStub mVsOpen;  //未开通的记录爱情页面
    public ViewStub mVsCalendar;  //已开通的记录爱情页面
    CalendarLayout mCalendarLayout;    //日历组件布局
    CalendarView mCalendarView;  //日历组件

    ConstraintLayout cl_color_block;  //颜色遮罩
    ConstraintLayout cl_record_love_card; //记录爱情Card
    ConstraintLayout cl_count_down; //倒计时组件布局
    TextView tv_record_love_countdown; //记录爱情的倒计时
    Button tv_left_return; //返回今天
    ConstraintLayout cl_record_love_arrow;
    CheckBox cb_action_0;
    CheckBox cb_action_1;
    CheckBox cb_action_2;
    CheckBox cb_action_3;
    CheckBox cb_action_4;
    CheckBox cb_action_5;
    CheckBox cb_action_6;
    Switch sw_action_7;
    Switch sw_action_8;
    CheckBox cb_action_11;
    CheckBox cb_action_12;
    ConstraintLayout cl_action_0;
    ConstraintLayout cl_action_1;
    ConstraintLayout cl_action_2;
    ConstraintLayout cl_action_3;
    ConstraintLayout cl_action_4;
    ConstraintLayout cl_action_5;
    ConstraintLayout cl_action_6;
    ConstraintLayout cl_action_7;
    ConstraintLayout cl_action_8;
    ConstraintLayout cl_action_11;
    ConstraintLayout cl_action_12;
    ConstraintLayout cl_video;  //视频模块
    ConstraintLayout cl_record_love_diary;
    ConstraintLayout cl_record_love_album;
    Button mLeftBtn;//标题左按钮
    Button mRightBtn;//标题右按钮

    /**
     * Both presenters get this fragment as their view in onCreate and onResume and lose it in
     * onDestroy; their results come back through the RecordLoveOpenView and RecordLoveCalendarView
     * callbacks below.
     */
    public RecordLoveCalendarPresenter mRecordLoveCalendarPresenter = new RecordLoveCalendarPresenter();
    public RecordLoveOpenPresenter mRecordLoveOpenPresenter = new RecordLoveOpenPresenter();


    // 卡片视图组件
    CountdownCircleView tv_card_today;   //卡片视图的今天
    MaskFilterView tv_card_yesterday; //卡片视图的昨天
    CountdownCircleView tv_card_tomorrow; //卡片视图的明天

    /**
     * Icon slots of the card view, filled left to right by updateCardViewData with only the
     * actions that are set, so slot positions do not line up with action indices.
     */
    ImageView[] card_action_views = new ImageView[4];
    /**
     * Indexed by action position: entry i is drawn when value.action[i] is 1, so its order must
     * match the first four entries of that array.
     */
    int[] card_action_drawables = {
            R.drawable.icon_record_love_card_zan,
            R.drawable.icon_record_love_card_aiai,
            R.drawable.icon_record_love_card_angry,
            R.drawable.icon_record_love_card_sad
    };
    /**
     * Currently selected date with a 1-based month, seeded with the adjusted current date in
     * onCreate. The presenter reads it through getSelectedYear/Month/Day. The previous/next day
     * buttons, the mode switches and the action toggles all work from it.
     */
    int preSelectedYear, preSelectedMonth, preSelectedDay;

    /**
     * Sets the starting state before any view exists: calendar mode, event bus registration,
     * presenters bound to this view, and the selected date set to today on the clock from
     * CalendarUtil.getAdjustCurrentTime.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Written on every creation, so card mode chosen for an earlier fragment instance does not
        // carry over to a new one.
        SPTools.getUserSP().put(SP_CALENDAR_VIEW_STATUS, CalendarViewStatus.CALENDAR.toString());
        EventBus.register(this);
        mRecordLoveOpenPresenter.setView(this);
        mRecordLoveCalendarPresenter.setView(this);
        // Calendar.MONTH is 0-based, hence the +1 below; the calendar widget and the presenter
        // take 1-based months everywhere in this class.
        Calendar calendar = CalendarUtil.getAdjustCurrentTime();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        preSelectedYear = year;
        preSelectedMonth = month;
        preSelectedDay = day;
    }

    /**
     * Undoes onCreate: unregisters from the event bus and clears the presenters' view so later
     * results are not delivered to a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
        mRecordLoveOpenPresenter.setView(null);
        mRecordLoveCalendarPresenter.setView(null);
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_record_love, container, false);
    }

    String[] action_zan_contents = {
            "逗ta乐",
            "关心ta",
            "谢谢ta",
            "赞美ta",
            "给ta惊喜",
            "主动同步",
            "分享想法"
    };

    /**
     * Finds only the views that exist before either ViewStub is inflated: the top bar, its date
     * title, the return-to-today button and the two stubs. Everything else is looked up in
     * successOpen.
     */
    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        mRootView = rootView;
        topBar = rootView.findViewById(R.id.tl_topbar);
        //顶部日历标题
        ll_calendar_title = rootView.findViewById(R.id.ll_calendar_title);
        tv_calendar_title = rootView.findViewById(R.id.tv_calendar_title);
        tv_calendar_arrow = rootView.findViewById(R.id.tv_calendar_arrow);
        tv_left_return = mRootView.findViewById(R.id.tv_left_return);
        // Saved before any mode switch changes them; switchToCalendarWidget restores exactly these
        // values.
        topBarDefaultBackground = topBar.getBackground();
        calendarTitleDefaultColors = tv_calendar_title.getTextColors();
        leftReturnDefaultColors = tv_left_return.getTextColors();
        // Return-to-today button in the top bar, shown by updateToolbarReturnTodayView when the
        // selected date is not in the TODAY class.
        tv_left_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                Calendar calendar = CalendarUtil.getAdjustCurrentTime();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // In calendar mode the widget is scrolled with animation and any refresh is left
                // to its select listener. In card mode the widget is hidden, so today is fed
                // straight into onCalendarSelect.
                if (isCalendarView()) {
                    mCalendarView.scrollToCalendar(year, month, day, true);
                } else {
                    com.haibin.calendarview.Calendar calendar1 = new com.haibin.calendarview.Calendar();
                    calendar1.setYear(year);
                    calendar1.setMonth(month);
                    calendar1.setDay(day);
                    // isClick is false so the duplicate-date check in onCalendarSelect is skipped
                    // and the action view is refreshed even when today is already selected.
                    onCalendarSelect(calendar1, false);
                }
            }
        });
        //未开通的记录爱情页面
        mVsOpen = rootView.findViewById(R.id.vs_home_record_love_open);
        //已开通的记录爱情页面
        mVsCalendar = rootView.findViewById(R.id.vs_home_record_love_calendar);
    }

    /**
     * Shows the opened layout and wires all of its views. onVisibleToUserChanged calls it each
     * time the fragment becomes visible with a cached opened result, so the lookups and listener
     * registrations repeat on each call and replace the earlier ones. Any exception is logged, and
     * the setup after the failing line is skipped.
     */
    @Override
    public void successOpen() {
        try {
            LogUtil.d("successOpen() 记录爱情已经开通");
            hideLoadingView();
            // Making a ViewStub visible inflates its layout on first use, which is why the
            // calendar views are looked up only after this line; setting mVsOpen to GONE does not
            // inflate the not-opened layout.
            mVsCalendar.setVisibility(View.VISIBLE);
            mVsOpen.setVisibility(View.GONE);
            mCalendarLayout = (CalendarLayout) mRootView.findViewById(R.id.calendarLayout);
            mCalendarView = (CalendarView) mRootView.findViewById(R.id.calendarView);
            // Runs before the listeners below are set, so on the first call the widget moves to
            // the saved date while no listener of this fragment is registered yet.
            mCalendarView.scrollToCalendar(preSelectedYear, preSelectedMonth, preSelectedDay);
            iv_record_love_arrow = (ImageView) mRootView.findViewById(R.id.iv_record_love_arrow);
            mCalendarView.setOnCalendarSelectListener(this);
            mCalendarView.setOnYearChangeListener(this);
            mCalendarView.setOnCalendarLongClickListener(this, false);
            mCalendarView.setOnMonthChangeListener(this);
            mCalendarView.setOnWeekChangeListener(this);
            mCalendarView.setOnViewChangeListener(this);
            cl_color_block = mRootView.findViewById(R.id.cl_color_block);
            cl_record_love_card = mRootView.findViewById(R.id.cl_record_love_card);
            cl_record_love_arrow = mRootView.findViewById(R.id.cl_record_love_arrow);
            cl_count_down = mRootView.findViewById(R.id.cl_count_down);
            tv_record_love_countdown = mRootView.findViewById(R.id.tv_record_love_countdown);
            // Toggles the calendar between expanded and shrunk and flips the arrow to match;
            // onViewChange also sets the arrow when the widget itself switches between month and
            // week view.
            cl_record_love_arrow.setOnClickListener((view) -> {
                if (!mCalendarLayout.isExpand()) {
                    mCalendarLayout.expand();
                    setArrowDirection(ArrowViewState.UP);
                } else {
                    mCalendarLayout.shrink();
                    setArrowDirection(ArrowViewState.DOWN);
                }
            });
            cl_video = mRootView.findViewById(R.id.cl_video);
            cl_action_0 = mRootView.findViewById(R.id.cl_action_0);
            // Each action row forwards a click to its check box; setPressed(true) before toggle
            // lets onCheckedChanged accept the change as a user action. The check box fields are
            // assigned further down, which works because the lambda reads the field only when
            // clicked.
            cl_action_0.setOnClickListener((view) -> {
                cb_action_0.setPressed(true);
                cb_action_0.toggle();
            });
            cl_action_1 = mRootView.findViewById(R.id.cl_action_1);
            cl_action_1.setOnClickListener((view) -> {
                cb_action_1.setPressed(true);
                cb_action_1.toggle();

            });
            cl_action_2 = mRootView.findViewById(R.id.cl_action_2);
            cl_action_2.setOnClickListener((view) -> {
                cb_action_2.setPressed(true);
                cb_action_2.toggle();

            });
            cl_action_3 = mRootView.findViewById(R.id.cl_action_3);
            cl_action_3.setOnClickListener((view) -> {
                cb_action_3.setPressed(true);
                cb_action_3.toggle();

            });
            cl_action_4 = mRootView.findViewById(R.id.cl_action_4);
            cl_action_4.setOnClickListener((view) -> {
                cb_action_4.setPressed(true);
                cb_action_4.toggle();

            });
            cl_action_5 = mRootView.findViewById(R.id.cl_action_5);
            cl_action_5.setOnClickListener((view) -> {
                cb_action_5.setPressed(true);
                cb_action_5.toggle();
            });
            cl_action_6 = mRootView.findViewById(R.id.cl_action_6);
            cl_action_6.setOnClickListener((view) -> {
                cb_action_6.setPressed(true);
                cb_action_6.toggle();
            });
            cl_action_7 = mRootView.findViewById(R.id.cl_action_7);
            cl_action_8 = mRootView.findViewById(R.id.cl_action_8);
            cl_record_love_album = mRootView.findViewById(R.id.cl_record_love_album);
            cl_record_love_album.setOnClickListener(v -> {
                Router.Album.createPhotoAlbumStation().start(getActivity());
            });
            cl_record_love_diary = mRootView.findViewById(R.id.cl_record_love_diary);
            cl_record_love_diary.setOnClickListener(v -> {
                Router.Diary.createDiaryDetailStation()
                        .setType(1)
                        .setLeftButtonType(1)
                        .setLeftButtonText(getString(com.ixvirio.app.diary.R.string.diary_title))
                        .start(getActivity());
            });
            cl_action_11 = mRootView.findViewById(R.id.cl_action_11);
            cl_action_11.setOnClickListener((view) -> {
                cb_action_11.setPressed(true);
                cb_action_11.toggle();
            });
            cl_action_12 = mRootView.findViewById(R.id.cl_action_12);
            cl_action_12.setOnClickListener((view) -> {
                cb_action_12.setPressed(true);
                cb_action_12.toggle();
            });

            // The rows cl_action_7 and cl_action_8 get no click listener above, so sw_action_7 and
            // sw_action_8 change only by direct touch or through setSwitchCheckedNoAnimation.
            cb_action_0 = mRootView.findViewById(R.id.cb_action_0);
            cb_action_1 = mRootView.findViewById(R.id.cb_action_1);
            cb_action_2 = mRootView.findViewById(R.id.cb_action_2);
            cb_action_3 = mRootView.findViewById(R.id.cb_action_3);
            cb_action_4 = mRootView.findViewById(R.id.cb_action_4);
            cb_action_5 = mRootView.findViewById(R.id.cb_action_5);
            cb_action_6 = mRootView.findViewById(R.id.cb_action_6);
            sw_action_7 = mRootView.findViewById(R.id.sw_action_7);
            sw_action_8 = mRootView.findViewById(R.id.sw_action_8);
            cb_action_11 = mRootView.findViewById(R.id.cb_action_11);
            cb_action_12 = mRootView.findViewById(R.id.cb_action_12);
            // One listener for all eleven controls; onCheckedChanged tells them apart by view id.
            cb_action_0.setOnCheckedChangeListener(this);
            cb_action_1.setOnCheckedChangeListener(this);
            cb_action_2.setOnCheckedChangeListener(this);
            cb_action_3.setOnCheckedChangeListener(this);
            cb_action_4.setOnCheckedChangeListener(this);
            cb_action_5.setOnCheckedChangeListener(this);
            cb_action_6.setOnCheckedChangeListener(this);
            sw_action_7.setOnCheckedChangeListener(this);
            sw_action_8.setOnCheckedChangeListener(this);
            cb_action_11.setOnCheckedChangeListener(this);
            cb_action_12.setOnCheckedChangeListener(this);
            //返回今天
            mRootView.findViewById(R.id.tv_record_love_return_today).setOnClickListener((view) -> {
                // Same as the top bar button's calendar branch: an animated scroll to the adjusted
                // current date, leaving any refresh to the widget's select listener.
                Calendar calendar = CalendarUtil.getAdjustCurrentTime();

                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                mCalendarView.scrollToCalendar(year, month, day, true);
            });
            cl_color_block.setOnClickListener((view) -> {
                // The explanation page address comes from the app preferences; when it is null or
                // empty, the built-in router URI below is used instead. Any failure to build or
                // start the route is only printed.
                String forecast_explain_url = SPTools.getAppSP().getString("forecast_explain_url_v2");
                LogUtil.d("forecast_explain_url={}", forecast_explain_url);
                try {
                    Router.createStationWithUri(forecast_explain_url == null || forecast_explain_url.length() == 0
                            ? "ixvirio://ixvirio.event.webview?params=%7b%22url%22%3a%22https%3a%2f%2fstatics.example%2fabout_modify%2fforecast%2fexplain_v2.html%22%7d"
                            : forecast_explain_url).start(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Restores the mode stored under SP_CALENDAR_VIEW_STATUS. Card mode has no visible
            // calendar widget to drive the selection, so its action view is loaded here directly.
            if (isCalendarView()) {
                switchToCalendarWidget();
            } else {
                switchToCardWidget();
                switchToActionView(preSelectedYear, preSelectedMonth, preSelectedDay);
            }


            //视频播放
            mRootView.findViewById(R.id.cl_video).setOnClickListener((view) -> {
                showInstructionDialog();
            });
            //点击关闭视频
            mRootView.findViewById(R.id.fl_record_love_video_close).setOnClickListener((view) -> {
                // Hiding the intro video is persisted per user, so the check just below keeps it
                // hidden on later calls too.
                SPTools.getUserSP().put("key_record_love_video_hide", true);
                mRootView.findViewById(R.id.cl_video).setVisibility(View.GONE);
            });
            if (SPTools.getUserSP().getBoolean("key_record_love_video_hide", false)) {
                mRootView.findViewById(R.id.cl_video).setVisibility(View.GONE);
            }
            //前一天
            mRootView.findViewById(R.id.ll_card_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // Only the adjusted instance is reused: year, month and day are overwritten
                    // with the selected date before the one-day step, with the month set back to
                    // 0-based.
                    Calendar calendar = CalendarUtil.getAdjustCurrentTime();
                    calendar.set(Calendar.YEAR, preSelectedYear);
                    calendar.set(Calendar.MONTH, preSelectedMonth - 1);
                    calendar.set(Calendar.DATE, preSelectedDay);
                    calendar.add(Calendar.DATE, -1);//日期减1天
                    com.haibin.calendarview.Calendar calendar1 = new com.haibin.calendarview.Calendar();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    calendar1.setYear(year);
                    calendar1.setMonth(month);
                    calendar1.setDay(day);
                    // When the step crosses into another month, onMonthChange runs first, so that
                    // month's data is queried and, in calendar mode, the title follows. In the
                    // example above it is called with (2024, 2).
                    if (year != preSelectedYear || month != preSelectedMonth) {
                        onMonthChange(year, month);
                    }
                    // isClick false bypasses the duplicate check, so the new day is stored and
                    // shown.
                    onCalendarSelect(calendar1, false);
                }
            });

            //后一天
            mRootView.findViewById(R.id.ll_card_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    Calendar calendar = CalendarUtil.getAdjustCurrentTime();
                    calendar.set(Calendar.YEAR, preSelectedYear);
                    calendar.set(Calendar.MONTH, preSelectedMonth - 1);
                    calendar.set(Calendar.DATE, preSelectedDay);
                    calendar.add(Calendar.DATE, 1);//日期加1天
                    com.haibin.calendarview.Calendar calendar1 = new com.haibin.calendarview.Calendar();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    calendar1.setYear(year);
                    calendar1.setMonth(month);
                    calendar1.setDay(day);
                    if (year != preSelectedYear || month != preSelectedMonth) {
                        onMonthChange(year, month);
                    }
                    onCalendarSelect(calendar1, false);
                }
            });

            // Card views for the three date classes plus four icon slots; updateCardViewData
            // decides which of them is visible.
            tv_card_yesterday = mRootView.findViewById(R.id.tv_card_yesterday);
            tv_card_today = mRootView.findViewById(R.id.tv_card_today);
            tv_card_tomorrow = mRootView.findViewById(R.id.tv_card_tomorrow);
            card_action_views[0] = mRootView.findViewById(R.id.iv_card_action0);
            card_action_views[1] = mRootView.findViewById(R.id.iv_card_action1);
            card_action_views[2] = mRootView.findViewById(R.id.iv_card_action2);
            card_action_views[3] = mRootView.findViewById(R.id.iv_card_action3);

            // Last step of the setup, reached only when nothing above threw.
            mRecordLoveCalendarPresenter.syncLatelyState();
        } catch (Exception e) {
            LogUtil.e(e, "");
        }
    }

    /**
     * 切换动作视图
     *
     * @param year
     * @param month
     * @param day
     */
    @Override
    public void switchToActionView(int year, int month, int day) {
        // Shows the panel that fits the date class of the given day, then asks the presenter for
        // that day's record, which comes back through updateActionViewData. The panels are shown
        // first with null data, so the check boxes keep their old states until the answer arrives.
        try {
            LogUtil.d("switchToActionView({},{},{})", year, month, day);
            Calendar calendar = CalendarUtil.getAdjustCurrentTime();

            // The day after the adjusted current date, used below as the query date for any day in
            // the TOMORROW class.
            calendar.add(Calendar.DATE, 1);//日期加1天
            int y = calendar.get(Calendar.YEAR);
            int m = calendar.get(Calendar.MONTH) + 1;
            int d = calendar.get(Calendar.DAY_OF_MONTH);
            // A date in the TOMORROW class gets the prediction panel and is replaced by the
            // computed y/m/d, so the query asks for the day after today. TODAY and YESTERDAY get
            // the action panel and keep their own date. Any other class changes no panel and
            // queries the given date.
            switch (DateState.findBy(year, month, day)) {
                case TOMORROW:  //未来的日期
                    showNoActionDataContentView(null);
                    year = y;
                    month = m;
                    day = d;
                    break;
                case TODAY:
                case YESTERDAY:
                    showHasActionDataContentView(null);
                    break;
            }
            // Runs for every date class, including those that match no case above.
            mRecordLoveCalendarPresenter.queryRecordLoveDataByDay(year, month, day);
        } catch (Exception e) {
            LogUtil.e(e, "");
        }

    }


    /**
     * 显示当天或者昨天的界面
     *
     * @param recordLoveData
     */
    public void showHasActionDataContentView(RecordLoveData recordLoveData) {
        // Shows the check box panel for a day on which actions can be recorded; the countdown row
        // appears only in calendar mode. With null data only visibility changes.
        try {
            if (isCalendarView()) {
                cl_count_down.setVisibility(View.VISIBLE);
            } else {
                cl_count_down.setVisibility(View.GONE);
            }
            mRootView.findViewById(R.id.layout_calendar_action).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.layout_prediction).setVisibility(View.GONE);
            // These setChecked calls fire onCheckedChanged, but the controls are not pressed, so
            // nothing is uploaded back.
            if (recordLoveData != null) {
                cb_action_0.setChecked(recordLoveData.action0 == 1);
                cb_action_1.setChecked(recordLoveData.action1 == 1);
                cb_action_2.setChecked(recordLoveData.action2 == 1);
                cb_action_3.setChecked(recordLoveData.action3 == 1);
                cb_action_4.setChecked(recordLoveData.action4 == 1);
                cb_action_5.setChecked(recordLoveData.action5 == 1);
                cb_action_6.setChecked(recordLoveData.action6 == 1);
                // The two switches are inverted: a switch is on when its action value is anything
                // but 1, so action7 = 1 leaves sw_action_7 off. onCheckedChanged flips the value
                // back before storing it.
                setSwitchCheckedNoAnimation(sw_action_7, recordLoveData.action7 != 1);
                setSwitchCheckedNoAnimation(sw_action_8, recordLoveData.action8 != 1);
                cb_action_11.setChecked(recordLoveData.action11 == 1);
                cb_action_12.setChecked(recordLoveData.action12 == 1);
            }
        } catch (Exception e) {
            LogUtil.e(e, "");
        }
    }

    /**
     * 显示明天的状态，没有赞、爱爱等动作
     *
     * @param recordLoveData
     */
    public void showNoActionDataContentView(RecordLoveData recordLoveData) {
        // Shows the prediction panel in place of the action panel and hides the countdown; with
        // data it also writes the state description for that record.
        try {
            mRootView.findViewById(R.id.layout_calendar_action).setVisibility(View.GONE);
            mRootView.findViewById(R.id.layout_prediction).setVisibility(View.VISIBLE);
            cl_count_down.setVisibility(View.GONE);
            if (recordLoveData != null) {
                // The record's emotionalState is mapped to its CalendarStateColor entry, whose
                // description becomes the prediction text.
                updateFutureLoveState(CalendarStateColor.findByState(recordLoveData.emotionalState).description);
            }
        } catch (Exception e) {
            LogUtil.e(e, "");

        }
    }

    @Override
    public void failOpen() {

        // Shows the not-opened layout in place of the calendar, sets a fixed title and hides the
        // date title; the start button routes to the opening flow. Any exception is logged and
        // skips the rest.
        try {
            LogUtil.d("记录爱情还未开通");
            hideLoadingView();
            mVsCalendar.setVisibility(View.GONE);
            mVsOpen.setVisibility(View.VISIBLE);
            topBar.setTitle("记录爱情");
            ll_calendar_title.setVisibility(View.GONE);
            // This view exists only once mVsOpen has been inflated by making it visible above.
            mRootView.findViewById(R.id.tv_start_record).setOnClickListener(view -> {
                Router.Record.createRecordLoveStation().start(getActivity());
            });
        } catch (Exception e) {
            LogUtil.e(e, "");
        }

    }

    private void hideLoadingView() {
        mRootView.findViewById(R.id.ll_record_love_loading).setVisibility(View.GONE);
    }

    /**
     * 切换视图
     */
    public void switchToCalendarWidget() {
        // Switches to calendar mode: persists CALENDAR, restores the top bar look saved in
        // onViewCreated, rebuilds both top bar buttons, shows the widget and queries the selected
        // month. Its views come from successOpen, so it works only after that has run; otherwise
        // the exception is logged.
        try {
            LogUtil.d("切换到日历");
            // Stored first because isCalendarView, used later in this method by
            // updateToolbarReturnTodayView and by the presenter callbacks, reads this key.
            SPTools.getUserSP().put(SP_CALENDAR_VIEW_STATUS, CalendarViewStatus.CALENDAR.toString());
            cl_color_block.setBackgroundColor(Color.WHITE);
            cl_record_love_card.setVisibility(View.GONE);
            cl_record_love_arrow.setVisibility(View.VISIBLE);
            // The countdown appears for TODAY and YESTERDAY and stays hidden for TOMORROW; a date
            // in no class leaves it as it was.
            switch (DateState.findBy(preSelectedYear, preSelectedMonth, preSelectedDay)) {
                case TODAY:
                case YESTERDAY:
                    cl_count_down.setVisibility(View.VISIBLE);
                    break;
                case TOMORROW: //今天看到的是明天的日历
                    cl_count_down.setVisibility(View.GONE);
                    break;
            }
            StatusBarHelper.setStatusBarLightMode(getActivity());
            // These restore the values captured in onViewCreated, undoing the card background and
            // the white texts set by card mode.
            topBar.setBackground(topBarDefaultBackground);
            tv_calendar_title.setTextColor(calendarTitleDefaultColors);
            tv_left_return.setTextColor(leftReturnDefaultColors);
            topBar.setTitle("");
            updateCalendarTitle(preSelectedYear, preSelectedMonth, preSelectedDay);
            updateToolbarReturnTodayView(preSelectedYear, preSelectedMonth, preSelectedDay);
            // Removes the old buttons before adding new ones so repeated switches do not stack
            // extra buttons in the bar.
            topBar.removeAllLeftViews();
            mLeftBtn = topBar.addLeftTextButton("切换", R.id.tag_record_love_switch);
            mLeftBtn.setOnClickListener((view) -> {
                // The switch is ignored while the calendar layout is animating an expand or
                // shrink.
                if (!mCalendarLayout.isAnimating()) {
                    switchToCardWidget();
                    switchToActionView(preSelectedYear, preSelectedMonth, preSelectedDay);
                }
            });
            topBar.removeAllRightViews();
            mRightBtn = topBar.addRightTextButton(R.string.analysis, R.id.tag_record_love_analysis);
            mRightBtn.setOnClickListener((view) -> {

                //情况分析的统计
                MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.forecast.analyse");
                Router.Home.createAnalysisStation().start(getActivity());
            });
            mCalendarView.setVisibility(View.VISIBLE);
            // The month queried comes from the widget's selected calendar, not from preSelected;
            // the result comes back through updateCalendarViewData.
            mRecordLoveCalendarPresenter.queryRecordLoveDataByMonth(new int[]{mCalendarView.getSelectedCalendar().getYear()}, new int[]{mCalendarView.getSelectedCalendar().getMonth()});
            mRootView.findViewById(R.id.iv_color_block_divide).setBackgroundColor(0xffe9e9e9);
            ((TextView) mRootView.findViewById(R.id.tv_cb_1)).setTextColor(0xff9a9a9a);
            ((TextView) mRootView.findViewById(R.id.tv_cb_2)).setTextColor(0xff9a9a9a);
            ((TextView) mRootView.findViewById(R.id.tv_cb_3)).setTextColor(0xff9a9a9a);
            ((TextView) mRootView.findViewById(R.id.tv_cb_4)).setTextColor(0xff9a9a9a);
            ((TextView) mRootView.findViewById(R.id.tv_cb_5)).setTextColor(0xff9a9a9a);
            ((TextView) mRootView.findViewById(R.id.tv_cb_6)).setTextColor(0xff9a9a9a);
            ((TextView) mRootView.findViewById(R.id.tv_cb_7)).setTextColor(0xff9a9a9a);
        } catch (Exception e) {
            LogUtil.e(e, "");
        }

    }

    public void switchToCardWidget() {
        // Switches to card mode: persists CARD, swaps the colour block and top bar to the card
        // background, hides the calendar widget and countdown, and rebuilds the top bar buttons.
        // The caller loads the action view afterwards, as the calendar-mode switch button and
        // successOpen do.
        try {
            LogUtil.d("切换到卡片");
            // Written before anything below, so every isCalendarView check from here on returns
            // false.
            SPTools.getUserSP().put(SP_CALENDAR_VIEW_STATUS, CalendarViewStatus.CARD.toString());
            cl_color_block.setBackgroundResource(R.drawable.record_love_calendar_card_bg);
            cl_record_love_arrow.setVisibility(View.GONE);
            cl_record_love_card.setVisibility(View.VISIBLE);
            cl_count_down.setVisibility(View.GONE);
            mCalendarView.setVisibility(View.GONE);
            // The layout is expanded even though the widget is hidden, so calendar mode comes back
            // with the layout in its expanded state.
            if (!mCalendarLayout.isExpand()) {
                mCalendarLayout.expand();
            }
            StatusBarHelper.setStatusBarDarkMode(getActivity());
            topBar.setBackgroundResource(R.drawable.record_love_calendar_card_bg);
            topBar.setTitle("");
            updateCardTitle(preSelectedYear, preSelectedMonth, preSelectedDay);
            updateToolbarReturnTodayView(preSelectedYear, preSelectedMonth, preSelectedDay);
            topBar.removeAllLeftViews();
            mLeftBtn = topBar.addLeftTextButton("日历", R.id.tag_record_love_switch);
            mLeftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // Going back to the calendar also scrolls the widget to preSelected, since
                    // card-mode stepping changes the date without moving the widget.
                    if (!mCalendarLayout.isAnimating()) {
                        switchToCalendarWidget();
                        mCalendarView.scrollToCalendar(preSelectedYear, preSelectedMonth, preSelectedDay, true);
                    }
                }
            });
            topBar.removeAllRightViews();
            mRightBtn = topBar.addRightTextButton(R.string.analysis, R.id.tag_record_love_analysis);
            mRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.forecast.analyse");
                    Router.Home.createAnalysisStation().start(getActivity());
                }
            });
            // Legend texts and divider turn white here and grey in switchToCalendarWidget to suit
            // each background.
            mRootView.findViewById(R.id.iv_color_block_divide).setBackgroundColor(0x47ffffff);
            ((TextView) mRootView.findViewById(R.id.tv_cb_1)).setTextColor(Color.WHITE);
            ((TextView) mRootView.findViewById(R.id.tv_cb_2)).setTextColor(Color.WHITE);
            ((TextView) mRootView.findViewById(R.id.tv_cb_3)).setTextColor(Color.WHITE);
            ((TextView) mRootView.findViewById(R.id.tv_cb_4)).setTextColor(Color.WHITE);
            ((TextView) mRootView.findViewById(R.id.tv_cb_5)).setTextColor(Color.WHITE);
            ((TextView) mRootView.findViewById(R.id.tv_cb_6)).setTextColor(Color.WHITE);
            ((TextView) mRootView.findViewById(R.id.tv_cb_7)).setTextColor(Color.WHITE);
        } catch (Exception e) {
            LogUtil.e(e, "");
        }

    }

    /**
     * Rebinds both presenters to this view and hides the soft keyboard shortly after resuming.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Same calls as in onCreate; they restore the binding when the fragment resumes without
        // being re-created.
        mRecordLoveOpenPresenter.setView(this);
        mRecordLoveCalendarPresenter.setView(this);
        // The 200 ms delay gives the window time to come up before hideInput runs; an exception
        // there is only logged.
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    hideInput();
                } catch (Exception e) {
                    LogUtil.e(e, "");
                }

            }
        }, 200);

    }

    /**
     * 用户切换Fragment
     *
     * @param isVisible
     */
    @Override
    protected void onVisibleToUserChanged(boolean isVisible) {
        // Runs when the tab's visibility changes. The status bar style follows the skin. On show
        // it syncs the clock offset and picks the opened or not-opened layout from the cached
        // result; on hide it stops the countdown.
        super.onVisibleToUserChanged(isVisible);
        // Light status bar mode only for the default skin, dark mode otherwise.
        if (SkinManager.getInstance().isDefaultSkin()) {
            StatusBarHelper.setStatusBarLightMode(getActivity());
        } else {
            StatusBarHelper.setStatusBarDarkMode(getActivity());
        }
        if (isVisible) {
            // The request runs asynchronously; the layout choice below does not wait for its
            // answer.
            syncTimestamp();
            // Cached result of an earlier open check, stored as JSON in the user preferences;
            // result is null when nothing usable is cached.
            RecordLoveOpenResultEntity result = AppTools.getGson().fromJson(SPTools.getUserSP().getString("key_record_love_open_data"), RecordLoveOpenResultEntity.class);
            if (result != null) {
                // An opened cache shows the calendar at once and starts the countdown and
                // recent-state updates without a new open check.
                if (result.isOpen()) { //已经开通
                    successOpen();
                    mRecordLoveCalendarPresenter.startCountDown();
                    mRecordLoveCalendarPresenter.updateRecentLoveState();
                } else {
                    failOpen();
                    // A not-opened cache shows that layout at once and still asks again, so a
                    // change is picked up. With no cache only the check runs, and the layout waits
                    // for its answer.
                    mRecordLoveOpenPresenter.checkRecordLoveOpen();
                }
            } else {
                mRecordLoveOpenPresenter.checkRecordLoveOpen();

            }
        } else {
            // Stopped on hide; the next show starts it again through the opened branch.
            mRecordLoveCalendarPresenter.stopCountDown();
        }
    }

    /**
     * Hides the soft keyboard for the activity's window; peekDecorView returns null when the decor
     * view is not created yet, and then nothing is done.
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getActivity().getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void showOpenDialog() {
        // Shows the open result dialog; its callback does nothing with the value.
        RecordLoveOpenResultDialog.show(getActivity(), new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
            }
        });
    }

    /**
     * 播放说明视频
     */
    public void showInstructionDialog() {
        // Opens the intro video with sound through the router, using the fast scale animations
        // from AnimalStation.
        Router.Chat.createShortVideoPreviewStation()
                .setIsMute(false)
                .setVideoUri("local_xea")
                .setAnimal(AnimalStation.ANIMAL_SCALE_OPEN_FAST, AnimalStation.ANIMAL_SCALE_CLOSE_FAST)
                .start(getActivity());
        // Called right after start so any pending activity transition is replaced with none.
        getActivity().overridePendingTransition(0, 0);
    }


    /**
     * View mode stored as its name under SP_CALENDAR_VIEW_STATUS.
     */
    enum CalendarViewStatus {
        CALENDAR,
        CARD;

        /**
         * Maps a stored name back to a mode by comparing names; null or an unknown string gives
         * CALENDAR, so a missing key reads as calendar mode.
         */
        public static CalendarViewStatus convert(String viewStatus) {
            for (CalendarViewStatus item : CalendarViewStatus.values()) {
                if (item.toString().equals(viewStatus)) {
                    return item;
                }
            }
            return CALENDAR;
        }

    }


    /**
     * Builds a library date carrying the CalendarViewModel as the object of a single scheme, which
     * addSchemeDate attaches to that day of the widget. month is 1-based.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, CalendarViewModel obj) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        com.haibin.calendarview.Calendar.Scheme scheme = new com.haibin.calendarview.Calendar.Scheme();
        scheme.setObj(obj);
        calendar.addScheme(scheme);
        return calendar;
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Stores a newly selected date and refreshes the action view for it. A click on the date
        // that is already selected returns early; calls with isClick false, used by the card
        // buttons and the return button, always go through.
        try {
            LogUtil.d("onCalendarSelect({},{})", calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay(), isClick);
            // Example: preSelected is 2024-05-07 and the user taps 2024-05-07 again, so isClick is
            // true, the dates match and nothing is reloaded.
            if (isClick && (preSelectedYear == calendar.getYear()
                    && preSelectedMonth == calendar.getMonth()
                    && preSelectedDay == calendar.getDay())) {
                return;
            }
            preSelectedYear = calendar.getYear();
            preSelectedMonth = calendar.getMonth();
            preSelectedDay = calendar.getDay();
            // Passes the fields just written, so the presenter's getSelected* calls during the
            // query see the new date.
            switchToActionView(preSelectedYear, preSelectedMonth, preSelectedDay);
        } catch (Exception e) {
            LogUtil.e(e, "");
        }

    }

    @Override
    public void onCalendarLongClick(com.haibin.calendarview.Calendar calendar) {
    }

    @Override
    public void onCalendarLongClickOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void onMonthChange(int year, int month) {
        // Called by the widget when its shown month changes, and by the card-mode day buttons when
        // a step crosses a month. The title is updated only in calendar mode, with day 1 as a
        // placeholder that the title format ignores; the month's data is queried in both modes.
        try {
            LogUtil.d("onMonthChange() {},{}", year, month);
            if (isCalendarView()) {
                updateCalendarTitle(year, month, 1);
            }
            mRecordLoveCalendarPresenter.queryRecordLoveDataByMonth(new int[]{year}, new int[]{month});
        } catch (Exception e) {
            LogUtil.e(e, "");
        }
    }

    @Override
    public void onWeekChange(List<com.haibin.calendarview.Calendar> weekCalendars) {
        // Queries each month that the new week touches. Keys such as "2024_1" collapse the seven
        // days into distinct months, so a week from 2024-01-29 to 2024-02-04 gives two entries:
        // years {2024, 2024} and months {1, 2}, in HashMap order.
        try {
            LogUtil.d("onWeekChange() {}", weekCalendars.size());
            // Only the year and month of each stored value are read, so which day of a month ends
            // up under its key does not matter.
            Map<String, com.haibin.calendarview.Calendar> calendarMap = new HashMap<>();
            for (com.haibin.calendarview.Calendar calendar : weekCalendars) {
                calendarMap.put(calendar.getYear() + "_" + calendar.getMonth(), calendar);
            }
            // Both arrays are sized by the number of distinct months and filled in the same pass,
            // so years[i] and months[i] describe the same entry.
            int[] years = new int[calendarMap.values().size()];
            int[] months = new int[calendarMap.values().size()];
            int i = 0;
            for (com.haibin.calendarview.Calendar calendar : calendarMap.values()) {
                years[i] = calendar.getYear();
                months[i] = calendar.getMonth();
                i++;
            }
            mRecordLoveCalendarPresenter.queryRecordLoveDataByMonth(years, months);
        } catch (Exception e) {
            LogUtil.e(e, "");
        }
    }

    @Override
    public void updateCalendarTitle(int year, int month, int day) {
        // Shows the month title (2024 and 5 become "2024年05月") and makes the title open a
        // year/month wheel. The listener is set again on each call, replacing the earlier one and
        // the null set by updateCardTitle.
        try {
            tv_calendar_title.setText(String.format("%04d年%02d月", year, month));
            ll_calendar_title.setVisibility(View.VISIBLE);
            ll_calendar_title.setOnClickListener((view) -> {
                LogUtil.d("显示日期滚轮");
                // The wheel starts at the adjusted current year and month, not at the month being
                // shown.
                Calendar calendar = CalendarUtil.getAdjustCurrentTime();
                int showYear = calendar.get(Calendar.YEAR);
                int showMonth = calendar.get(Calendar.MONTH) + 1;
                RecordLoveDateTimeDialog.show(getActivity(), showYear, showMonth, new RecordLoveDateTimeDialog.OnSelectedWheelView() {
                    @Override
                    public void setOnSelectedWheelView(int showYear, int showMonth) {
                        // Expanded layout: keep the selected day number and move to the chosen
                        // year and month.
                        if (mCalendarLayout.isExpand()) {
                            mCalendarView.scrollToCalendar(showYear, showMonth, mCalendarView.getSelectedCalendar().getDay(), true);
                        } else {
                            //设置当前日期
                            Calendar calendar = CalendarUtil.getAdjustCurrentTime();
                            // Shrunk layout: finds the week row and weekday of the selected day so
                            // the same row and weekday can be shown in the chosen month.
                            calendar.set(Calendar.YEAR, mCalendarView.getSelectedCalendar().getYear());
                            calendar.set(Calendar.MONTH, mCalendarView.getSelectedCalendar().getMonth() - 1);
                            calendar.set(Calendar.DAY_OF_MONTH, mCalendarView.getSelectedCalendar().getDay());
                            int currentWeek = calendar.get(Calendar.WEEK_OF_MONTH);
                            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                            //设置要显示的日期
                            calendar.set(Calendar.YEAR, showYear);
                            calendar.set(Calendar.MONTH, showMonth - 1);
                            // In java.util.Calendar the fields set last decide the date, so week
                            // row and weekday pick the day here. When that row of the chosen month
                            // holds days of a neighbouring month, the result lands in that month.
                            calendar.set(Calendar.WEEK_OF_MONTH, currentWeek);
                            calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
                            // MONTH is read back 0-based and turned into the 1-based month the
                            // widget takes.
                            mCalendarView.scrollToCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), true);
                        }
                    }
                });
            });
            tv_calendar_arrow.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            LogUtil.e(e, "");
        }
    }

    @Override
    public void onViewChange(boolean isMonthView) {
        // Called when the widget switches between month and week view. Week view sets the arrow to
        // DOWN and queries every month the current week touches, collapsing days the same way as
        // onWeekChange; month view sets it to UP.
        try {
            LogUtil.d("onViewChange()");
            if (!isMonthView) {
                setArrowDirection(ArrowViewState.DOWN);
                List<com.haibin.calendarview.Calendar> weekCalendars = mCalendarView.getCurrentWeekCalendars();
                Map<String, com.haibin.calendarview.Calendar> calendarMap = new HashMap<>();
                for (com.haibin.calendarview.Calendar calendar : weekCalendars) {
                    calendarMap.put(calendar.getYear() + "_" + calendar.getMonth(), calendar);
                }
                int i = 0;
                int[] years = new int[calendarMap.values().size()];
                int[] months = new int[calendarMap.values().size()];

                for (com.haibin.calendarview.Calendar calendar : calendarMap.values()) {
                    years[i] = calendar.getYear();
                    months[i] = calendar.getMonth();
                    i++;
                }
                mRecordLoveCalendarPresenter.queryRecordLoveDataByMonth(years, months);
            } else {
                setArrowDirection(ArrowViewState.UP);
            }
        } catch (Exception e) {
            LogUtil.e(e, "onViewChange");
        }
    }

    @Override
    public void updateCalendarViewData(CalendarViewModel... values) {
        // Adds each model as a scheme on its day of the widget, skipping null entries. The model
        // for the day after the adjusted current date is flagged as a prediction first.
        try {
            Calendar calendar = CalendarUtil.getAdjustCurrentTime();
            calendar.add(Calendar.DATE, 1);//日期加1天
            int y = calendar.get(Calendar.YEAR);
            int m = calendar.get(Calendar.MONTH) + 1;
            int d = calendar.get(Calendar.DAY_OF_MONTH);
            for (CalendarViewModel value : values) {
                // The flag is only set here, never cleared; a model for any other date keeps
                // whatever isPrediction it came with.
                if (value != null && (value.year == y) && (value.month == m) && (value.day == d)) {
                    value.isPrediction = true;//预测
                }
                if (value != null) {
                    mCalendarView.addSchemeDate(getSchemeCalendar(value.year, value.month, value.day, value));
                }
            }
        } catch (Exception e) {
            LogUtil.e(e, "");
        }
    }

    @Override
    public void updateActionViewData(RecordLoveData recordLoveData) {
        // Shows a day's record in the panel that matches its date class. The date string is read
        // as year-month-day, so "2024-05-07" gives 2024, 5 and 7; a string with fewer parts or
        // non-numeric parts throws, and the exception is logged.
        try {
            String[] dateArray = recordLoveData.date.split("-");
            int year = Integer.parseInt(dateArray[0]);
            int month = Integer.parseInt(dateArray[1]);
            int day = Integer.parseInt(dateArray[2]);
            TextView tv_record_love_emotional_status = mRootView.findViewById(R.id.tv_record_love_emotional_status);
            // TOMORROW shows the prediction panel and the state text; TODAY shows the countdown
            // and the check boxes; YESTERDAY shows the check boxes and the state text in its
            // color. The text and color come from the CalendarStateColor entry for emotionalState.
            switch (DateState.findBy(year, month, day)) {
                case TOMORROW:
                    showNoActionDataContentView(recordLoveData);
                    tv_record_love_countdown.setVisibility(View.GONE);
                    tv_record_love_emotional_status.setVisibility(View.VISIBLE);
                    tv_record_love_emotional_status.setText(CalendarStateColor.findByState(recordLoveData.emotionalState).description);
                    tv_record_love_emotional_status.setTextColor(CalendarStateColor.findByState(recordLoveData.emotionalState).color);
                    break;
                case TODAY:
                    tv_record_love_countdown.setVisibility(View.VISIBLE);
                    tv_record_love_emotional_status.setVisibility(View.GONE);
                    showHasActionDataContentView(recordLoveData);
                    break;
                case YESTERDAY:
                    tv_record_love_countdown.setVisibility(View.GONE);
                    tv_record_love_emotional_status.setVisibility(View.VISIBLE);
                    tv_record_love_emotional_status.setText(CalendarStateColor.findByState(recordLoveData.emotionalState).description);
                    tv_record_love_emotional_status.setTextColor(CalendarStateColor.findByState(recordLoveData.emotionalState).color);
                    showHasActionDataContentView(recordLoveData);
                    break;
            }
        } catch (Exception e) {
            LogUtil.e(e, "updateActionViewData");
        }
    }

    @Override
    public int getSelectedYear() {
        return preSelectedYear;
    }

    @Override
    public int getSelectedMonth() {
        return preSelectedMonth;
    }

    @Override
    public int getSelectedDay() {
        return preSelectedDay;
    }

    @Override
    public void updateCountDown(String stringTime, float progress) {
        // Called for countdown ticks: the calendar-mode text is always set, and in card mode the
        // today circle also gets the text and its progress.
        try {
            tv_record_love_countdown.setText(stringTime);
            if (!isCalendarView()) {
                tv_card_today.setText(stringTime);
                tv_card_today.setProgress(progress);
            }
        } catch (Exception e) {
            LogUtil.e(e, "updateCountDown");
        }
    }

    /**
     * Writes the recent state into the calendar-mode label; unlike the card version this is not
     * gated by the mode.
     */
    @Override
    public void updateRecentLoveState(String emotionalState) {
        ((TextView) mRootView.findViewById(R.id.tv_recent_love_state)).setText(emotionalState);
    }

    /**
     * Card-mode twin of updateRecentLoveState; it returns without writing while calendar mode is
     * active.
     */
    @Override
    public void updateCardRecentLoveState(String emotionalState) {
        try {
            if (isCalendarView()) {
                return;
            }
            ((TextView) mRootView.findViewById(R.id.tv_card_recent_love_state)).setText(emotionalState);
        } catch (Exception e) {
            LogUtil.e(e, "updateCardRecentLoveState");

        }
    }

    @Override
    public void updateFutureLoveState(String emotionalState) {
        try {
            ((TextView) mRootView.findViewById(R.id.tv_prediction)).setText(emotionalState);
        } catch (Exception e) {
            LogUtil.e(e, "updateFutureLoveState");

        }
    }

    @Override
    public void updateCardTitle(int year, int month, int day) {

        // Shows the full date as title in card mode (2024, 5 and 7 become "2024年05月07日"), in white
        // to suit the card background, and hides the wheel arrow.
        try {
            ll_calendar_title.setVisibility(View.VISIBLE);
            // Clears the listener set by updateCalendarTitle, so the year/month wheel opens only
            // in calendar mode.
            ll_calendar_title.setOnClickListener(null);
            tv_calendar_title.setText(String.format("%04d年%02d月%02d日", year, month, day));
            tv_calendar_title.setTextColor(getResources().getColor(android.R.color.white));
            tv_calendar_arrow.setVisibility(View.GONE);
        } catch (Exception e) {
            LogUtil.e(e, "updateCardTitle");

        }
    }

    @Override
    public void updateCardViewData(CalendarViewModel value) {

        // Fills the card for one day's model according to its date class, and is ignored in
        // calendar mode. The title is rewritten from preSelected, not from the model's own date.
        try {
            if (isCalendarView()) {
                return;
            }
            tv_calendar_title.setText(String.format("%04d年%02d月%02d日", preSelectedYear, preSelectedMonth, preSelectedDay));
            switch (DateState.findBy(value.year, value.month, value.day)) {
                case YESTERDAY:
                    //昨天的颜色根据颜色判断是遮罩还是填充
                    CalendarStateColor stateColor = CalendarStateColor.findByColor(value.color);
                    // For YESTERDAY, a COMPUTE color is shown in the tomorrow-style circle with
                    // its description; any other color fills the yesterday circle with that
                    // state's color and text.
                    switch (stateColor) {
                        case COMPUTE:
                            tv_card_yesterday.setVisibility(View.GONE);
                            tv_card_today.setVisibility(View.GONE);
                            tv_card_tomorrow.setVisibility(View.VISIBLE);
                            tv_card_tomorrow.setText(CalendarStateColor.findByColor(value.color).description);
                            break;
                        default:
                            tv_card_yesterday.setVisibility(View.VISIBLE);
                            tv_card_today.setVisibility(View.GONE);
                            tv_card_tomorrow.setVisibility(View.GONE);
                            tv_card_yesterday.setCircleBackgroundColor(CalendarStateColor.findByColor(value.color).color);
                            tv_card_yesterday.setText(CalendarStateColor.findByColor(value.color).description);
                            break;
                    }
                    mRootView.findViewById(R.id.ll_card_right).setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.iv_card_right_dot).setVisibility(View.GONE);
                    ((TextView) mRootView.findViewById(R.id.tv_card_right_title)).setText("下一日");

                    // All four slots are cleared first so icons from a previously shown day do not
                    // remain.
                    for (int i = 0; i < card_action_views.length; i++) {
                        card_action_views[i].setBackgroundResource(0);
                        card_action_views[i].setVisibility(View.GONE);
                    }
                    // pos packs the set actions into the first slots. Example: value.action
                    // starting {1, 0, 1, 0} shows the zan icon in slot 0 and the angry icon in
                    // slot 1, leaving slots 2 and 3 hidden. value.action must hold at least four
                    // entries.
                    int pos = 0;
                    for (int i = 0; i < card_action_views.length; i++) {
                        if (value.action[i] == 1) {
                            card_action_views[pos].setVisibility(View.VISIBLE);
                            card_action_views[pos].setBackgroundResource(card_action_drawables[i]);
                            pos++;
                        }
                    }
                    break;
                case TODAY:
                    tv_card_yesterday.setVisibility(View.GONE);
                    tv_card_today.setVisibility(View.VISIBLE);
                    tv_card_tomorrow.setVisibility(View.GONE);
                    mRootView.findViewById(R.id.ll_card_right).setVisibility(View.VISIBLE);
                    ((TextView) mRootView.findViewById(R.id.tv_card_right_title)).setText("预测");
                    // The dot is shown and cleared to color 0 until the prediction arrives through
                    // updateCardViewPredictionState.
                    mRootView.findViewById(R.id.iv_card_right_dot).setVisibility(View.VISIBLE);
                    ((GradientDrawable) mRootView.findViewById(R.id.iv_card_right_dot).getBackground()).setColor(0);

                    // The day after the selected date (2024-05-31 gives 2024-06-01), whose
                    // prediction the presenter is asked for.
                    Calendar calendar = CalendarUtil.getAdjustCurrentTime();
                    calendar.set(Calendar.YEAR, preSelectedYear);
                    calendar.set(Calendar.MONTH, preSelectedMonth - 1);
                    calendar.set(Calendar.DATE, preSelectedDay);
                    calendar.add(Calendar.DATE, 1);//日期加1天
                    int y = calendar.get(Calendar.YEAR);
                    int m = calendar.get(Calendar.MONTH) + 1;
                    int d = calendar.get(Calendar.DAY_OF_MONTH);
                    mRecordLoveCalendarPresenter.queryPredictionState(y, m, d);
                    for (int i = 0; i < card_action_views.length; i++) {
                        card_action_views[i].setBackgroundResource(0);
                        card_action_views[i].setVisibility(View.GONE);
                    }
                    int pos1 = 0;
                    for (int i = 0; i < card_action_views.length; i++) {
                        if (value.action[i] == 1) {
                            card_action_views[pos1].setVisibility(View.VISIBLE);
                            card_action_views[pos1].setBackgroundResource(card_action_drawables[i]);
                            pos1++;
                        }
                    }
                    break;
                case TOMORROW:
                    tv_card_yesterday.setVisibility(View.GONE);
                    tv_card_today.setVisibility(View.GONE);
                    tv_card_tomorrow.setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.ll_card_right).setVisibility(View.GONE);
                    tv_card_tomorrow.setText(CalendarStateColor.findByColor(value.color).description);
                    mRootView.findViewById(R.id.iv_card_right_dot).setVisibility(View.GONE);
                    ((TextView) mRootView.findViewById(R.id.tv_card_right_title)).setText("下一日");
                    // INVISIBLE rather than GONE keeps the empty slots' space in the layout.
                    for (int i = 0; i < card_action_views.length; i++) {
                        card_action_views[i].setBackgroundResource(0);
                        card_action_views[i].setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtil.e(e, "updateFutureLoveState");

        }
    }

    /**
     * 是不是日历视图
     *
     * @return
     */
    @Override
    public boolean isCalendarView() {
        // Reads the stored mode on every call instead of caching it, so the result follows any
        // switch at once; missing or unknown values give calendar mode through convert.
        CalendarViewStatus viewStatus = CalendarViewStatus.convert(SPTools.getUserSP().getString(SP_CALENDAR_VIEW_STATUS));
        LogUtil.d("calendarViewStatus = {},{}", viewStatus, SPTools.getUserSP().getString(SP_CALENDAR_VIEW_STATUS));
        switch (viewStatus) {
            case CALENDAR:
                return true;
            case CARD:
                return false;
        }
        // Not reached for the two existing constants, since the switch covers both.
        return false;
    }

    @Override
    public void updateCardViewPredictionState(CalendarViewModel value) {

        try {
            // Colors the right-hand prediction dot with the model's color, only when the model's
            // date is in the TOMORROW class; other dates are ignored. If the dot's background is
            // not a GradientDrawable, the cast throws and the exception is logged.
            switch (DateState.findBy(value.year, value.month, value.day)) {
                //明天看到的就是今天的预测
                case TOMORROW:
                    ((GradientDrawable) mRootView.findViewById(R.id.iv_card_right_dot).getBackground()).setColor(value.color);
                    break;
            }
        } catch (Exception e) {
            LogUtil.e(e, "updateCardViewPredictionState");

        }

    }

    @Override
    public void showZanTipView(RecordLoveData recordLoveData) {
        // Null records and toggles that turned an action off show no tip.
        if (recordLoveData == null) {
            return;
        }
        try {
            if (mSelectedActionStatus == 0) {  //点击取消的时候不弹出来
                return;
            }

            // The count passed to the dialog adds eight fields: action0 to action5, action11 and
            // action12. The tip text is the ActionState entry for the last toggled index.
            ZanTipDialog.show(getActivity(),
                    recordLoveData.action0 +
                            recordLoveData.action1 +
                            recordLoveData.action2 +
                            recordLoveData.action3 +
                            recordLoveData.action4 +
                            recordLoveData.action5 +
                            recordLoveData.action11 +
                            recordLoveData.action12,
                    ActionState.findByIndex(mSelectedActionIndex).text);
        } catch (Exception e) {
            LogUtil.e(e, "updateCardViewPredictionState");
        }

    }


    @Override
    public void updateToolbarReturnTodayView(int year, int month, int day) {
        // Shows the return-to-today button for YESTERDAY and TOMORROW and hides it for TODAY. In
        // card mode the text turns white for the card background; calendar mode keeps the colors
        // restored by switchToCalendarWidget.
        switch (DateState.findBy(year, month, day)) {
            case YESTERDAY:
            case TOMORROW:
                if (!isCalendarView()) {
                    tv_left_return.setTextColor(Color.WHITE);
                }
                tv_left_return.setVisibility(View.VISIBLE);
                break;
            case TODAY:
                tv_left_return.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 标题的两种状态
     */
    enum ArrowViewState {
        DOWN,
        UP
    }

    /**
     * Picks the down or up arrow image; an exception, for example before successOpen has found the
     * arrow, is logged.
     */
    public void setArrowDirection(ArrowViewState state) {

        try {
            if (state == ArrowViewState.DOWN) {
                iv_record_love_arrow.setImageResource(R.drawable.btn_record_love_month_arrow_down);
            } else {
                iv_record_love_arrow.setImageResource(R.drawable.btn_record_love_month_arrow_up);
            }
        } catch (Exception e) {
            LogUtil.e(e, "");
        }
    }

    /**
     * 设置日历手势是否开启
     *
     * @param allowGesture
     */
    public void setAllowGesture(boolean allowGesture) {
        // Writes the private mGestureMode field of the layout's runtime class through reflection:
        // 0 when gestures are allowed, 2 otherwise. getDeclaredField looks only at that exact
        // class, so if the field is not found the stack trace is printed and nothing changes.
        Class<? extends CalendarLayout> calendarLayoutClass = mCalendarLayout.getClass();
        try {
            Field mGestureModeField = calendarLayoutClass.getDeclaredField("mGestureMode");
            mGestureModeField.setAccessible(true);
            mGestureModeField.setInt(mCalendarLayout, allowGesture ? 0 : 2);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a switch's state after calling the private setThumbPosition of its runtime class
     * through reflection, with 1 for on and 0 for off. Used when a record is loaded, so the
     * switches show the stored state at once.
     */
    public void setSwitchCheckedNoAnimation(Switch aSwitch, boolean checked) {
        Class<? extends Switch> switchClass = aSwitch.getClass();
        try {
            // getDeclaredMethod searches only the runtime class itself, not its superclasses.
            Method method = switchClass.getDeclaredMethod("setThumbPosition", float.class);
            method.setAccessible(true);
            // When the call succeeds, the thumb is moved first and setChecked then runs from that
            // position, so no movement shows. In both paths the listener fires without a press
            // and nothing is uploaded.
            method.invoke(aSwitch, checked ? 1 : 0);
            aSwitch.setChecked(checked);
            aSwitch.invalidate();
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            // Any reflection failure falls back to a plain setChecked, so the state is still
            // applied.
            e.printStackTrace();
            aSwitch.setChecked(checked);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Handles every action control. Only pressed controls count, so changes made by code are
        // dropped. Each pressed change is reported as an analytics event, mapped to an ActionState
        // index, stored for the selected date and uploaded.
        Tracker.onCheckedChanged(buttonView, isChecked);
        try {
            LogUtil.d("{}", buttonView.isPressed() ? "按下" : "没有按下");
            // Programmatic setChecked calls from showHasActionDataContentView and
            // setSwitchCheckedNoAnimation arrive here unpressed, so loading a record never sends
            // it back.
            if (buttonView.isPressed() == false) { //没有按下
                return;
            }
            MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.forecast.active");
            // An id not listed below leaves mSelectedActionIndex at its previous value.
            int id = buttonView.getId();
            if (id == R.id.cb_action_0) {
                mSelectedActionIndex = ActionState.ZAN_1.index;
            } else if (id == R.id.cb_action_1) {
                mSelectedActionIndex = ActionState.ZAN_2.index;
            } else if (id == R.id.cb_action_2) {
                mSelectedActionIndex = ActionState.ZAN_3.index;
            } else if (id == R.id.cb_action_3) {
                mSelectedActionIndex = ActionState.ZAN_4.index;
            } else if (id == R.id.cb_action_4) {
                mSelectedActionIndex = ActionState.ZAN_5.index;
            } else if (id == R.id.cb_action_5) {
                mSelectedActionIndex = ActionState.ZAN_6.index;
            } else if (id == R.id.cb_action_6) {
                mSelectedActionIndex = ActionState.AIAI.index;
            } else if (id == R.id.sw_action_7) {
                mSelectedActionIndex = ActionState.ANGRY.index;
                // Undoes the inversion from showHasActionDataContentView: turning sw_action_7 on
                // stores status 0 and turning it off stores 1.
                isChecked = !isChecked;
            } else if (id == R.id.sw_action_8) {
                mSelectedActionIndex = ActionState.CHAO.index;
                isChecked = !isChecked;
            } else if (id == R.id.cb_action_11) {
                mSelectedActionIndex = ActionState.ZAN_7.index;
            } else if (id == R.id.cb_action_12) {
                mSelectedActionIndex = ActionState.ZAN_8.index;
            }
            // Kept in a field as well as sent, because showZanTipView reads it when the presenter
            // answers.
            mSelectedActionStatus = isChecked ? 1 : 0;
            // The toggle is added for preSelected first, then the upload is requested.
            mRecordLoveCalendarPresenter.addRecordLoveData(preSelectedYear, preSelectedMonth, preSelectedDay, mSelectedActionIndex, mSelectedActionStatus);
            mRecordLoveCalendarPresenter.uploadRecordLoveData();
        } catch (Exception e) {
            LogUtil.e(e, "");
        }
    }

    /**
     * Fetches the server time offset. On success it stores "adjust" in the app preferences, along
     * with the local time of the sync in seconds, and hands the value to XTcpManager and
     * SocketManager; failures are only logged with their error code.
     */
    private void syncTimestamp() {
        HttpHelper httpHelper = new HttpHelper(new HttpResponse(Utils.getApp()) {
            @Override
            public void onSuccess(JSONObject obj) throws JSONException {
                SPTools.getAppSP().put("app_adjust_ts", obj.getLong("adjust"));
                SPTools.getAppSP().put("app_last_adjust_time", System.currentTimeMillis() / 1000);
                // These two receive the value through getInt, while the stored copy is read with
                // getLong.
                XTcpManager.setAdjustTs(obj.getInt("adjust"));
                SocketManager.getInstance().setAdjustTime(obj.getInt("adjust"));
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.e("error:{}", errorCode);
            }
        });
        httpHelper.syncTimestamp();

    }

}
