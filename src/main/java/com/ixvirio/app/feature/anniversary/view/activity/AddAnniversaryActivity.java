/*
 * Lets the user add or edit one anniversary record held in mAnniversaryData. onCreate binds the
 * views, then getData fills the record from a JSON extra, from an id (possibly asking the
 * presenter), or from defaults; bindListener and initView then wire the inputs and render it. The
 * date picker, content field, lunar/solar toggle and the repeat and background screens (through
 * onActivityResult) all write into that one object. The done button passes it to the presenter as
 * an update or an add, and the old* snapshot lets backAsk ask before discarding changes. getData
 * must run before bindListener and initView, since both read mAnniversaryData.
 */
package com.ixvirio.app.feature.anniversary.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.google.gson.Gson;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.anniversary.AddAnniversaryActivityStation;
import com.dorrotro.common.widget.CleanableEditText;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.domain.model.anniversary.AnniversaryData;
import com.ixvirio.app.feature.anniversary.R;
import com.ixvirio.app.feature.anniversary.internal.di.components.DaggerAnniversaryActivityComponent;
import com.ixvirio.app.feature.anniversary.presenter.AnniversaryAddPresenter;
import com.ixvirio.app.feature.anniversary.view.AnniversaryAddView;
import com.ixvirio.app.feature.skinlib.SkinManager;
import com.ixvirio.app.ui.component.view.datepicker.DatePickerView;
import com.ixvirio.app.ui.component.view.shapeimage.ShapeImageView;
import com.ixvirio.app.utils.extras.AndroidUtils;
import com.ixvirio.app.utils.extras.CalendarUtil;

import java.util.Calendar;

import javax.inject.Inject;

/**
 * 纪念日添加/修改视图
 */
public class AddAnniversaryActivity extends LoveTitleBarActivity implements AnniversaryAddView, View.OnClickListener {

    /**
     * 最大字符长度
     */
    private static final int MAX_CONTENT_LENGTH = 40;

    /**
     * Request codes that onActivityResult uses to tell the repeat picker's result from the
     * background picker's.
     */
    private static final int REQUEST_CODE_TO_SELECT_REPEAT = 1000;
    private static final int REQUEST_CODE_TO_CHANGE_BACKGROUND = 1001;

    private CleanableEditText mTvContent;

    private TextView mTvDate;

    private Button mBtnCalendar;

    private RelativeLayout mRlRepeat;

    private TextView mTvRepeat;

    private ShapeImageView mIvBg;

    private DatePickerView mDpvDate;

    @Inject
    Gson mGson;

    @Inject
    protected AnniversaryAddPresenter mPresenter;

    /**
     * Snapshot of the values as loaded, compared in backAsk; oldTs is in seconds, like
     * getRemindTs.
     */
    private long oldTs = 0;
    private int oldCalendarType = 1;
    private int oldRepeatType = 0;
    private String oldContent = "";
    private String oldBackground = "";

    private TextView tvRight;

    /**
     * The one record every edit writes into; each path in getData assigns it before bindListener
     * and initView read it.
     */
    private AnniversaryData mAnniversaryData;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_anniversary_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTvContent = findViewById(R.id.tv_content);
        mTvDate = findViewById(R.id.tv_date);
        mBtnCalendar = findViewById(R.id.btn_calendar);
        mRlRepeat = findViewById(R.id.rl_repeat);
        mTvRepeat = findViewById(R.id.tv_repeat);
        mIvBg = findViewById(R.id.iv_bg);
        mDpvDate = findViewById(R.id.dpv_date);


        mBtnCalendar.setOnClickListener(customClickListener);

        mRlRepeat.setOnClickListener(customClickListener);

        findViewById(R.id.rl_date).setOnClickListener(customClickListener);
        findViewById(R.id.rl_bg).setOnClickListener(customClickListener);
        mPresenter.setView(this);

        // Must precede bindListener and initView, which dereference mAnniversaryData.
        getData();
        bindListener();
        initView();
    }

    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        DaggerAnniversaryActivityComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        baseStation.getFrom();
        topBarLayout.removeAllLeftViews();

        if (SkinManager.getInstance().isDefaultSkin()) {
            topBarLayout.addLeftImageButton(R.drawable.title_bar_icon_close_black, R.id.ui_topbar_item_left_back)
                    .setOnClickListener(customClickListener);
        } else {
            topBarLayout.addLeftImageButton(R.drawable.title_bar_icon_close, R.id.ui_topbar_item_left_back)
                    .setOnClickListener(customClickListener);
        }
        // The done button; bindListener and initView switch it on and off from the content text.
        tvRight = topBarLayout.addRightTextButton(R.string.done, R.id.ui_topbar_item_rgiht);
        if (SkinManager.getInstance().isDefaultSkin()) {
            tvRight.setTextColor(Color.BLACK);
        } else {
            tvRight.setTextColor(Color.WHITE);
        }
        tvRight.setOnClickListener(view -> {
            // getStringLength counts chars above 255 as 2, so the limit of 40 allows 40 ASCII
            // chars or 20 Chinese chars; for example "ab" plus 20 Chinese chars counts 42 and is
            // rejected.
            if (MAX_CONTENT_LENGTH < getStringLength(mAnniversaryData.getContent())) {
                AndroidUtils.showToast(this, R.string.anniversary_add_content_length_error);
            } else {
                // An existing id (greater than 0) means update, and type 1 is always sent as an
                // update even without an id; anything else is added as new.
                if (0 < mAnniversaryData.getId() || 1 == mAnniversaryData.getType()) {
                    mPresenter.updateAnniversary(this.mAnniversaryData);
                } else {
                    mPresenter.addAnniversary(this.mAnniversaryData);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Route by view id: the close button goes through backAsk, the calendar button flips
        // lunar/solar, the date row shows or hides the picker, and the repeat and background rows
        // open screens for a result, passing the current repeat type or the whole record as JSON.
        int id = v.getId();

        if (id == R.id.ui_topbar_item_left_back) {
            backAsk();

        } else if (id == R.id.btn_calendar) {
            //切换阴历或阳历
            updateCalendarType();
        } else if (id == R.id.rl_date) {
            //选择日期
            showDatePicker();
        } else if (id == R.id.rl_repeat) {
            //提醒周期
            Router.Anniversary.createAnniversaryRepeatStation()
                    .setRepeat(mAnniversaryData.getRepeatType())
                    .startForResult(this, REQUEST_CODE_TO_SELECT_REPEAT);
        } else if (id == R.id.rl_bg) {
            //修改背景
            Router.Anniversary.createAnniversaryChangeBackgroundStation().setAnniversaryDataJson(mGson.toJson(mAnniversaryData))
                    .startForResult(this, REQUEST_CODE_TO_CHANGE_BACKGROUND);
        }
    }

    /**
     * 获取字符串长度
     */
    private int getStringLength(String str) {
        // Weighted length: e.g. "ab" plus one Chinese char gives 1 + 1 + 2 = 4.
        int valueLength = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) > 255) {
                valueLength += 2;
            } else {
                valueLength += 1;
            }
        }
        return valueLength;
    }

    private void getData() {
        AddAnniversaryActivityStation station = Router.Anniversary.getAddAnniversaryActivityStation(this.getIntent());
        String anniversaryDataJson = station.getAnniversaryDataJson();
        // A JSON extra takes precedence over the id; it is parsed and used as is, with no
        // presenter fetch.
        if (!StringUtils.isEmpty(anniversaryDataJson)) {
            mAnniversaryData = mGson.fromJson(anniversaryDataJson, AnniversaryData.class);
            if (mAnniversaryData != null) {
                // A type 2 record is turned into a type 0 one dated now (seconds), before the
                // snapshot, so this change alone does not trigger the exit prompt.
                if (2 == mAnniversaryData.getType()) {
                    mAnniversaryData.setType(0);
                    mAnniversaryData.setRemindTs(System.currentTimeMillis() / 1000L);
                }

                oldTs = mAnniversaryData.getRemindTs();
                oldRepeatType = mAnniversaryData.getRepeatType();
                oldCalendarType = mAnniversaryData.getCalendarType();
                oldContent = mAnniversaryData.getContent();
                oldBackground = mAnniversaryData.getBackgroundUrl() == null ? "" : mAnniversaryData.getBackgroundUrl();
            }
        } else {
            // With no JSON, an id of -1 starts a blank record dated now; any other id fetches it
            // through the presenter, and id 0 first gets type 1 defaults.
            int anniversaryId = station.getId();
            if (-1 != anniversaryId) {
                mAnniversaryData = new AnniversaryData();
                if (0 == anniversaryId) {
                    // Uses the account's loveTime when positive, otherwise now plus 86400 seconds
                    // (one day).
                    long loveTime = AccountManager.getAccount().getCoupleInfo().getLoveTime();
                    if (loveTime > 0) {
                        mAnniversaryData.setRemindTs(loveTime);
                    } else {
                        mAnniversaryData.setRemindTs(System.currentTimeMillis() / 1000L + 24 * 60 * 60);
                    }
                    mAnniversaryData.setRepeatType(3);
                    mAnniversaryData.setType(1);
                    mAnniversaryData.setCalendarType(1);
                }
                // The result arrives in renderAnniversaryDetail, which replaces this placeholder
                // record and its snapshot.
                mPresenter.getAnniversaryData(anniversaryId);
            } else {
                mAnniversaryData = new AnniversaryData();
                mAnniversaryData.setRemindTs(System.currentTimeMillis() / 1000L);
            }
        }

    }

    /**
     * 添加控件监听
     */
    private void bindListener() {
        // The numeric callback stores the picked date in seconds (picker millis / 1000); the
        // string callback only updates the label.
        mDpvDate.setDatePickerListener(new DatePickerView.DatePickerListener() {
            @Override
            public void onDateChange(int year, int month, int day) {
                mAnniversaryData.setRemindTs(mDpvDate.getDateTs() / 1000L);
            }

            @Override
            public void onDateChange(String date) {
                mTvDate.setText(date);
            }
        });
        // Type 1 records have fixed, disabled content, so only other types track typed text.
        if (1 != mAnniversaryData.getType()) {
            mTvContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Done is enabled only while the field holds at least one char; each keystroke
                    // is copied into the record.
                    if (s.length() > 0) {
                        tvRight.setEnabled(true);
                    } else {
                        tvRight.setEnabled(false);
                    }
                    mAnniversaryData.setContent(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    private void initView() {
        // Defaults the label to today; initEditView and initSpecialView overwrite it with the
        // record's date.
        mTvDate.setText(CalendarUtil.getDateWithWeek(System.currentTimeMillis()));

        // Type 1 gets the special layout; otherwise done starts disabled and fields are filled
        // only for a saved record (id > 0).
        if (1 == mAnniversaryData.getType()) {
            initSpecialView();
        } else {
            tvRight.setEnabled(false);
            if (mAnniversaryData.getId() > 0) {
                initEditView();
            }
        }
    }

    /**
     * 初始化编辑视图
     */
    private void initEditView() {
        topBarLayout.setTitle(R.string.anniversary_edit_title);

        mTvContent.setText(mAnniversaryData.getContent());
        // Puts the cursor after the loaded text.
        mTvContent.setSelection(mAnniversaryData.getContent().length());
        mTvDate.setText(CalendarUtil.getDateWithWeek(mAnniversaryData.getRemindTs() * 1000L));
        // Passes true when calendarType is 0, the value toggleCalendarType labels as lunar.
        mDpvDate.setDate(mAnniversaryData.getRemindTs() * 1000L, mAnniversaryData.getCalendarType() == 0);

        updateRepeatView(mAnniversaryData.getRepeatType());
        toggleCalendarType(mAnniversaryData.getCalendarType());
        updateBackgroundImage(mAnniversaryData.getBackgroundUrl());
    }

    /**
     * 初始化特殊纪念日的视图
     */
    private void initSpecialView() {
        topBarLayout.setTitle(R.string.anniversary_edit_title);

        // Repeat and calendar toggle are hidden, content is fixed text, and the picker cannot go
        // past now.
        mRlRepeat.setVisibility(View.GONE);
        mBtnCalendar.setVisibility(View.GONE);
        mTvContent.setEnabled(false);
        mTvContent.setText(R.string.anniversary_edit_loving_content);
        mTvDate.setText(CalendarUtil.getDateWithWeek(mAnniversaryData.getRemindTs() * 1000L));
        mDpvDate.setMaxDate(System.currentTimeMillis());
        mDpvDate.setDate(mAnniversaryData.getRemindTs() * 1000L, false);

        toggleCalendarType(mAnniversaryData.getCalendarType());
        updateBackgroundImage(mAnniversaryData.getBackgroundUrl());
    }

    @Override
    public void showLoading() {
        showBlockLoading();
    }

    @Override
    public void hideLoading() {
        hideBlockLoading();
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through backAsk so unsaved edits prompt first; returning true stops the
        // default close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backAsk();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; unknown request codes fall through the switch
        // untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TO_SELECT_REPEAT:
                    //更新提醒周期
                    int repeatType = data.getIntExtra("repeat", mAnniversaryData.getRepeatType());
                    mAnniversaryData.setRepeatType(repeatType);
                    updateRepeatView(repeatType);
                    break;
                case REQUEST_CODE_TO_CHANGE_BACKGROUND:
                    //更新背景
                    String url = data.getStringExtra("background");
                    mAnniversaryData.setBackgroundUrl(url);
                    updateBackgroundImage(url);
                    break;
            }
        }
    }

    /**
     * 更新背景图
     */
    private void updateBackgroundImage(String url) {
        // Null or empty url falls back to the bundled background_001.
        if (!StringUtils.isEmpty(url)) {
            GlideApp.with(mIvBg.getContext())
                    .load(new GlideUriBuilder(url).build())
                    .defaultOptions(url)
                    .into(mIvBg);
        } else {
            mIvBg.setImageResource(R.drawable.background_001);
        }
    }

    /**
     * 更新重复提醒文字
     */
    private void updateRepeatView(int type) {

        // Repeat types 0 to 3 mean none, week, month and year; any other value leaves the text as
        // it was.
        switch (type) {

            case 0:
                mTvRepeat.setText(R.string.anniversary_repeat_none);
                break;

            case 1:
                mTvRepeat.setText(R.string.anniversary_repeat_week);
                break;

            case 2:
                mTvRepeat.setText(R.string.anniversary_repeat_month);
                break;

            case 3:
                mTvRepeat.setText(R.string.anniversary_repeat_year);
                break;

            default:
                break;
        }
    }

    /**
     * 切换日历显示文字（阴历还是阳历）
     */
    private void toggleCalendarType(int type) {
        // Type 1 shows the Gregorian label with the "on" background; every other value shows lunar
        // with "off".
        if (1 == type) {
            mBtnCalendar.setText(R.string.anniversary_gregorian);
            mBtnCalendar.setBackgroundResource(R.drawable.bg_calendar_toggle_on);
        } else {
            mBtnCalendar.setText(R.string.anniversary_lunar);
            mBtnCalendar.setBackgroundResource(R.drawable.bg_calendar_toggle_off);
        }
    }

    /**
     * 更新日历
     * 点击切换阴阳历
     */
    private void updateCalendarType() {
        // Flips 1 to 0 and anything else to 1, then toggles the picker and relabels to match.
        if (1 == mAnniversaryData.getCalendarType()) {
            mAnniversaryData.setCalendarType(0);
        } else {
            mAnniversaryData.setCalendarType(1);
        }
        mDpvDate.toggleLunarAndSolar();
        toggleCalendarType(mAnniversaryData.getCalendarType());
    }

    /**
     * 显示或隐藏日期选择
     */
    private void showDatePicker() {
        // The selected state doubles as the open flag, so each tap alternates show and hide.
        if (mDpvDate.isSelected()) {
            mDpvDate.setSelected(false);
            mDpvDate.setVisibility(View.GONE);
        } else {
            mDpvDate.setSelected(true);
            mDpvDate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 如果关键数值没有改变退出的时候直接关闭
     * 如果关键数值改变则提示用户确认退出
     */
    private void backAsk() {

        // Dates are compared by day, so a time-of-day change alone does not prompt; a null
        // background counts as "" on both sides.
        if (mAnniversaryData != null && (!compareDate(oldTs, mAnniversaryData.getRemindTs())
                || oldRepeatType != mAnniversaryData.getRepeatType()
                || !oldContent.equals(mAnniversaryData.getContent())
                || !oldBackground.equals(mAnniversaryData.getBackgroundUrl() == null ? "" : mAnniversaryData.getBackgroundUrl())
                || oldCalendarType != mAnniversaryData.getCalendarType())) {
            showExitConfirmDialog();
        } else {
            // Nothing changed, so the screen closes at once with the push-down animation.
            back();
            baseStation.getFrom();
            overridePendingTransition(R.anim.activity_push_down_in, R.anim.activity_push_down_out);
        }
    }

    /**
     * 比较日期
     */
    private boolean compareDate(long oldTs, long newTs) {
        // Converts seconds to millis and splits into year, month, day in the default time zone;
        // e.g. 1000 and 1060 fall on the same day and return true.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(oldTs * 1000L);
        int oldYear = calendar.get(Calendar.YEAR);
        int oldMonth = calendar.get(Calendar.MONTH);
        int oldDay = calendar.get(Calendar.DATE);

        calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(newTs * 1000L);
        int newYear = calendar.get(Calendar.YEAR);
        int newMonth = calendar.get(Calendar.MONTH);
        int newDay = calendar.get(Calendar.DATE);

        return oldYear == newYear && oldMonth == newMonth && oldDay == newDay;
    }

    /**
     * 退出确认
     */
    private void showExitConfirmDialog() {
        // Cancel only dismisses; confirm dismisses and closes without saving, with the same
        // animation as backAsk.
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(R.string.anniversary_confirm_dialog_title_back);
        dialog.hasCancelButton();
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog confirmDialog) {
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog confirmDialog) {
                confirmDialog.dismiss();
                back();
                baseStation.getFrom();
                overridePendingTransition(R.anim.activity_push_down_in, R.anim.activity_push_down_out);
            }
        });
        dialog.show();
    }


    @Override
    public void renderAnniversaryDetail(AnniversaryData anniversaryData) {
        // Replaces the record and re-takes the snapshot so backAsk compares against the fetched
        // values, then re-renders.
        mAnniversaryData = anniversaryData;
        oldTs = mAnniversaryData.getRemindTs();
        oldRepeatType = mAnniversaryData.getRepeatType();
        oldCalendarType = mAnniversaryData.getCalendarType();
        oldContent = mAnniversaryData.getContent();
        oldBackground = mAnniversaryData.getBackgroundUrl() == null ? "" : mAnniversaryData.getBackgroundUrl();
        initView();
    }

    @Override
    public void renderResult(final AnniversaryData anniversaryData) {
        // A null result is ignored and the screen stays open; otherwise the saved record goes back
        // as JSON under "anniversary_data_key".
        if (anniversaryData != null) {
            Intent intent = new Intent();
            intent.putExtra("anniversary_data_key", mGson.toJson(anniversaryData));
            setResult(RESULT_OK, intent);
            back();
        }
    }


    @Override
    public Context context() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base class teardown.
        mPresenter.destroy();
    }
}
