/*
 * Shows one anniversary, with its signed day count, content, formatted date and background, and
 * offers actions to change the background, edit it or delete it. Each resume calls getData, which
 * takes the record or id from the launching intent and asks the presenter for the detail. The
 * presenter answers through renderDetail, handlerError or deleteResult. mAnniversaryData is the
 * state every render reads, and intent JSON, presenter results and edit results each replace it.
 * Edit and background changes come back through onActivityResult, which re-renders and sets
 * RESULT_OK so this screen's own caller also sees a change.
 */
package com.ixvirio.app.feature.anniversary.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.anniversary.AnniversaryDetailStation;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.common.tools.TipDialogTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.ToastUtils;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.domain.model.anniversary.AnniversaryData;
import com.ixvirio.app.domain.net.http.HttpError;
import com.ixvirio.app.feature.anniversary.AnniversaryUtils;
import com.ixvirio.app.feature.anniversary.R;
import com.ixvirio.app.feature.anniversary.internal.di.components.DaggerAnniversaryActivityComponent;
import com.ixvirio.app.feature.anniversary.presenter.AnniversaryDetailPresenter;
import com.ixvirio.app.feature.anniversary.view.AnniversaryDetailView;
import com.ixvirio.app.feature.skinlib.SkinManager;
import com.ixvirio.app.utils.extras.CalendarUtil;
import com.ixvirio.app.utils.extras.ScreenUtils;
import com.ixvirio.app.utils.tools.SolarDate;

import javax.inject.Inject;

public class AnniversaryDetailActivity extends LoveTitleBarActivity implements AnniversaryDetailView {
    /**
     * Lets onActivityResult tell an edit result from a background-change result; the two values
     * only need to differ.
     */
    private static final int REQUEST_CODE_TO_EDIT = 1000;
    private static final int REQUEST_CODE_TO_CHANGE_BACKGROUND = 1001;

    private ImageView mIvBg;
    private TextView mTvUntil;
    private TextView mTvContent;
    private TextView mTvDays;
    private TextView mTvUnitDays;
    private TextView mTvDate;
    private LinearLayout mLlEdit;
    private LinearLayout mLlDelete;
    private RelativeLayout mRlBody;
    private LinearLayout mLlBottom;
    private View mDeleteLayout;

    private LinearLayout mLlDetailDays;
    private TextView mTvYear;
    private TextView mTvUnitYear;
    private TextView mTvMonth;
    private TextView mTvDay;


    /**
     * The current record behind every render; every render method past renderView's null check
     * assumes it is set.
     */
    private AnniversaryData mAnniversaryData;
    /**
     * Signed day count from AnniversaryUtils.getDays; renderers show its absolute value, so 12 and
     * -12 display the same.
     */
    private long mDays;
    /**
     * Year/month/day breakdown of the same span, computed only when mDays is at least 30 and null
     * otherwise; changeDays reads it to decide whether the breakdown toggle does anything.
     */
    private SolarDate mFormatDays;

    @Inject
    Gson mGson;

    @Inject
    protected AppSettingsRepository mAppSettingsRepository;
    @Inject
    protected AnniversaryDetailPresenter mPresenter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_anniversary_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.setView(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        DaggerAnniversaryActivityComponent.builder().applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule()).build().inject(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The bar starts transparent over the background image; showDeleteLayout later gives it an
        // opaque background.
        topBarLayout.setBackgroundResource(R.color.transparent);
        topBarLayout.removeAllLeftViews();
        topBarLayout.addLeftBackImageButton().setOnClickListener(customClickListener);
        StatusBarHelper.setStatusBarDarkMode(this);

        // The back button just added is removed again and replaced by a close icon picked to suit
        // the skin; it keeps the ui_topbar_item_left_back id that onClick maps to onBackPressed.
        topBarLayout.removeAllLeftViews();
        if (SkinManager.getInstance().isDefaultSkin()) {
            topBarLayout.addLeftImageButton(R.drawable.title_bar_icon_close_black, R.id.ui_topbar_item_left_back).setOnClickListener(customClickListener);
        } else {
            topBarLayout.addLeftImageButton(R.drawable.title_bar_icon_close, R.id.ui_topbar_item_left_back).setOnClickListener(customClickListener);
        }
        backAnimType = 1;
    }

    private void initView() {
        mIvBg = (ImageView) findViewById(R.id.iv_bg);
        mTvUntil = (TextView) findViewById(R.id.tv_until);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvDays = (TextView) findViewById(R.id.tv_days);
        mTvUnitDays = (TextView) findViewById(R.id.tv_unit_days);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mLlEdit = (LinearLayout) findViewById(R.id.ll_edit);
        mLlDelete = (LinearLayout) findViewById(R.id.ll_delete);
        mDeleteLayout = findViewById(R.id.delete_layout);
        mRlBody = (RelativeLayout) findViewById(R.id.rl_body);
        mLlBottom = (LinearLayout) findViewById(R.id.ll_bottom);

        mTvYear = (TextView) findViewById(R.id.tv_year);
        mTvUnitYear = (TextView) findViewById(R.id.tv_unit_year);
        mTvMonth = (TextView) findViewById(R.id.tv_month);
        mTvDay = (TextView) findViewById(R.id.tv_day);
        mLlDetailDays = (LinearLayout) findViewById(R.id.ll_detail_days);

        // Tapping the day count area toggles the year/month/day breakdown through changeDays.
        findViewById(R.id.rl_days).setOnClickListener(customClickListener);
        findViewById(R.id.ll_change_bg).setOnClickListener(customClickListener);
        mLlEdit.setOnClickListener(customClickListener);
        mLlDelete.setOnClickListener(customClickListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.dorrotro.feature.account.R.id.ui_topbar_item_left_back) {
            onBackPressed();
        } else if (id == R.id.rl_days) {
            changeDays();
        } else if (id == R.id.ll_change_bg) {
            // Both routes pass the current record as JSON and start for result, so the returned
            // data reaches onActivityResult under the matching request code.
            Router.Anniversary.createAnniversaryChangeBackgroundStation()
                    .setAnniversaryDataJson(mGson.toJson(mAnniversaryData))
                    .setNeedUpdate(true)
                    .startForResult(this, REQUEST_CODE_TO_CHANGE_BACKGROUND);
        } else if (id == R.id.ll_edit) {
            Router.Anniversary.createAddAnniversaryActivityStation()
                    .setAnniversaryDataJson(mGson.toJson(mAnniversaryData))
                    .startForResult(this, REQUEST_CODE_TO_EDIT);
        } else if (id == R.id.ll_delete) {
            deleteAnniversary();
        }
    }

    /**
     * Runs on every resume, so after returning from another screen the intent is read again, and
     * its JSON replaces whatever onActivityResult set until the fetch answers.
     */
    private void getData() {
        // Intent JSON takes priority over a bare id: when it parses, its id (cast to int) is
        // written back into the station, so the fetch below uses the record's own id.
        AnniversaryDetailStation station = Router.Anniversary.getAnniversaryDetailStation(getIntent());
        String detailJson = station.getAnniversaryDataJson();
        if (!StringUtils.isEmpty(detailJson)) {
            mAnniversaryData = mGson.fromJson(detailJson, AnniversaryData.class);
            if (mAnniversaryData != null) {
                station.setId((int) mAnniversaryData.getId());
            }
        }

        // Id 0 means there is no stored record, so a default is built and rendered at once. Type 1
        // routes it through renderSpecial, and the reminder is the couple's love time when
        // positive, otherwise now plus 86400 seconds, which is 24 hours ahead in epoch seconds.
        int id = station.getId();
        if (id == 0) {
            station.getFrom();
            mAnniversaryData = new AnniversaryData();
            long loveTs = AccountManager.getAccount().getCoupleInfo().getLoveTime();
            if (loveTs > 0) {
                mAnniversaryData.setRemindTs(loveTs);
            } else {
                mAnniversaryData.setRemindTs(System.currentTimeMillis() / 1000 + 24 * 60 * 60);
            }
            mAnniversaryData.setRepeatType(3);
            mAnniversaryData.setType(1);
            mAnniversaryData.setCalendarType(1);
            renderView();

        }
        // The fetch runs for every id, 0 included; its answer arrives in renderDetail or
        // handlerError.
        mPresenter.getAnniversaryDetail(id);
    }

    private void renderView() {
        if (mAnniversaryData != null) {
            long currentSeconds = TimeTools.getAdjustCurrentSeconds();
            mDays = AnniversaryUtils.getDays(mAnniversaryData, currentSeconds);
            // Cleared first so a record below 30 days keeps no stale breakdown: with mDays 45,
            // setFormatDays runs; with mDays 10 it stays null and tapping the days area does
            // nothing.
            mFormatDays = null;
            if (mDays >= 30) {
                setFormatDays(currentSeconds);
            }

            // Each render resets to the total-day view, undoing any breakdown toggled by
            // changeDays.
            mTvDays.setSelected(false);
            mLlDetailDays.setVisibility(View.GONE);
            mTvDays.setVisibility(View.VISIBLE);
            mTvUnitDays.setVisibility(View.VISIBLE);
            renderBg();

            if (1 == mAnniversaryData.getType()) {//如果是“特殊”的纪念日,不允许删除
                renderSpecial();
            } else {
                renderNormal();
            }
        }
    }

    /**
     * 渲染系统的纪念日
     */
    private void renderSpecial() {
        mLlDelete.setVisibility(View.GONE);
        mTvUntil.setVisibility(View.GONE);
        // A count of 0 displays as 1 here, so a special anniversary never shows zero days.
        if (0 == mDays) {
            mDays = 1;
        }
        mTvContent.setText(mAnniversaryData.getContent());
        mTvDays.setText(String.valueOf(Math.abs(mDays)));
        // remindTs is in epoch seconds, so it is scaled to milliseconds for CalendarUtil.
        mTvDate.setText(CalendarUtil.getDateWithWeek(mAnniversaryData.getRemindTs() * 1000));

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlEdit.getLayoutParams();
        // With the delete item hidden, the edit item gets a 76dp left margin, converted to pixels
        // for this screen.
        params.leftMargin = ScreenUtils.dip2px(this, 76);
    }

    /**
     * 渲染用户自己创建的纪念日
     */
    private void renderNormal() {
        // Calendar type 0 is treated as lunar and any other value as solar.
        boolean isLunar = mAnniversaryData.getCalendarType() == 0;
        long currentDate = TimeTools.getAdjustCurrentSeconds();
        // isPast hides the "until" label and selects the past content format and the extra date
        // suffix below.
        boolean isPast = AnniversaryUtils.isPast(mAnniversaryData.getRepeatType(), mAnniversaryData.getType(), mAnniversaryData.getRemindTs(), currentDate, isLunar, mAnniversaryData.getRemain_day());
        if (isPast) {
            mTvUntil.setVisibility(View.GONE);
        }

        String content = String.format(getString(isPast ? R.string.anniversary_detail_content_past_format
                : R.string.anniversary_detail_content_format), mAnniversaryData.getContent());
        String date = AnniversaryUtils.getDateString(this, mAnniversaryData) + (isPast ? getString(R.string.anniversary_detail_date_format) : "");

        mTvDays.setText(String.valueOf(Math.abs(mDays)));
        mTvContent.setText(content);
        mTvDate.setText(date);
    }


    /**
     * 渲染背景
     */
    private void renderBg() {
        // An empty URL falls back to the bundled background_001 drawable.
        if (!StringUtils.isEmpty(mAnniversaryData.getBackgroundUrl())) {
            GlideApp.with(this).load(new GlideUriBuilder(mAnniversaryData.getBackgroundUrl()).build())
                    .defaultOptions(mAnniversaryData.getBackgroundUrl())
                    .into(mIvBg);
        } else {
            mIvBg.setImageResource(R.drawable.background_001);
        }
    }

    private void showDeleteLayout() {
        // Replaces the whole detail with the deleted-state view. The title bar gets a skin-matched
        // opaque background because initTitleBar left it transparent over content that is now
        // hidden.
        mRlBody.setVisibility(View.GONE);
        mLlBottom.setVisibility(View.GONE);
        mDeleteLayout.setVisibility(View.VISIBLE);
        if (SkinManager.getInstance().isDefaultSkin()) {
            topBarLayout.setBackgroundResource(R.drawable.xea_top_bar_bg);
        } else {
            int defaultColor = SkinManager.getInstance().getSkinCompatResources().getColor(R.color.bg_title_bar);
            topBarLayout.setBackgroundColor(defaultColor);
        }
    }


    private void changeDays() {
        // Returns when there is nothing to toggle: no breakdown at all, or one with neither a
        // whole year nor a whole month.
        if (mFormatDays == null || (mFormatDays.getYear() <= 0 && mFormatDays.getMonth() <= 0)) {
            return;
        }
        // mTvDays' selected state is the only flag for which view is showing: unselected shows the
        // total, selected shows the breakdown.
        if (!mTvDays.isSelected()) {
            mTvDays.setSelected(true);
            mLlDetailDays.setVisibility(View.VISIBLE);
            mTvDays.setVisibility(View.GONE);
            mTvUnitDays.setVisibility(View.GONE);
        } else {
            mTvDays.setSelected(false);
            mLlDetailDays.setVisibility(View.GONE);
            mTvDays.setVisibility(View.VISIBLE);
            mTvUnitDays.setVisibility(View.VISIBLE);
        }
    }

    private void setFormatDays(long currentSeconds) {
        mFormatDays = AnniversaryUtils.getDaysFormat(mAnniversaryData, currentSeconds);
        // Breakdowns with neither a year nor a month leave the detail views untouched, matching
        // the early return in changeDays.
        if (mFormatDays == null || (mFormatDays.getYear() <= 0 && mFormatDays.getMonth() <= 0)) {
            return;
        }

        int year = mFormatDays.getYear();
        int month = mFormatDays.getMonth();
        int day = mFormatDays.getDay();

        LogUtil.d("setFormatDays：Days= {}, {}年{}月{}天", mDays, year, month, day);

        // Example: 1 year 2 months 3 days fills all three fields; 0 years 5 months 3 days hides
        // the year views and fills only month and day.
        if (year > 0) {
            mTvYear.setVisibility(View.VISIBLE);
            mTvUnitYear.setVisibility(View.VISIBLE);
            mTvYear.setText(String.valueOf(year));
            mTvMonth.setText(String.valueOf(month));
            mTvDay.setText(String.valueOf(day));
        } else if (month > 0) {
            mTvYear.setVisibility(View.GONE);
            mTvUnitYear.setVisibility(View.GONE);
            mTvMonth.setText(String.valueOf(month));
            mTvDay.setText(String.valueOf(day));
        }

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
    public void showError(String message) {
    }

    @Override
    public void showRetry() {
    }

    @Override
    public void hideRetry() {
    }

    /**
     * Only success acts: the caller gets RESULT_OK with back_result set to "delete", then the
     * screen closes. A failed delete leaves the screen as it is.
     */
    @Override
    public void deleteResult(boolean success) {
        if (success) {
            Intent intent = new Intent();
            intent.putExtra("back_result", "delete");
            setResult(Activity.RESULT_OK, intent);
            back();
        }
    }

    @Override
    public void renderDetail(AnniversaryData anniversaryData) {
        // A non-null result replaces the current record wholesale, including a record that
        // onActivityResult set.
        if (anniversaryData != null) {
            this.mAnniversaryData = anniversaryData;
            renderView();
        } else {//已经被删除了
            showDeleteLayout();
        }

    }

    @Override
    public void handlerError(HttpError e) {
        showDeleteLayout();
        if (e.getCode() == 740004) {
            showDeleteLayout();
        } else {
            handleError(this, e);
        }
    }

    private void deleteAnniversary() {
        // The dialog is offered only once a record is loaded; confirming passes its id to the
        // presenter, whose answer arrives in deleteResult.
        if (mAnniversaryData != null) {
            final ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setMessage(R.string.anniversary_confirm_dialog_title_delete);
            confirmDialog.hasCancelButton();
            confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                    mPresenter.deleteAnniversary(mAnniversaryData.getId());
                }
            });
            confirmDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored; both handled branches re-render and set
        // RESULT_OK for this screen's caller.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_TO_EDIT:
                    String str = data.getStringExtra("anniversary_data_key");
                    // An empty payload keeps the current record, but the screen still re-renders
                    // and reports a successful save.
                    if (!StringUtils.isEmpty(str)) {
                        mAnniversaryData = mGson.fromJson(str, AnniversaryData.class);
                    }
                    renderView();
                    setResult(Activity.RESULT_OK);
                    ToastUtils.showShort(R.string.anniversary_save_success);
                    break;
                case REQUEST_CODE_TO_CHANGE_BACKGROUND:
                    String bgUrl = data.getStringExtra("background");
                    // The URL is stored only on the in-memory record; renderBg falls back to the
                    // bundled image when it is empty.
                    mAnniversaryData.setBackgroundUrl(bgUrl);
                    renderBg();
                    setResult(Activity.RESULT_OK);
                    ToastUtils.showShort(R.string.anniversary_background_update_success);
                    break;
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    @Override
    public Context context() {
        return this;
    }

    private void handleError(Context context, HttpError e) {
        // Code 0 is shown as a network error. Otherwise the error's type picks an error tip, an OK
        // tip or a titled confirm dialog, and any other type shows nothing.
        if (e.getCode() == 0) {
            TipDialogTools.showError(context, R.string.network_error, 1000);
        } else if (e.getType() == 1) {
            TipDialogTools.showError(context, e.getMessage());
        } else if (e.getType() == 2) {
            TipDialogTools.showOk(context, e.getMessage());
        } else if (e.getType() == 3) {
            TipDialogTools.showConfirm(context, e.getTitle(), e.getMessage());
        }


    }


}
