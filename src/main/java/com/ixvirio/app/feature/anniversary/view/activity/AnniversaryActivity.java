/*
 * Shows the couple's start date, the number of days together, and a list of anniversaries. Loading
 * and deleting go through the injected presenter, which reports back through the view callbacks
 * (renderListView, removeResult). init dereferences the injected presenter and settings
 * repository, so injection must already be done when it runs, and it must run before getData. The
 * adapter and this activity share one list: it is refilled or trimmed in place and then the
 * adapter is notified. Add, edit and detail screens are opened through Router with request codes,
 * and a RESULT_OK reply reloads the list.
 */
package com.ixvirio.app.feature.anniversary.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.TimeTools;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.domain.model.anniversary.AnniversaryData;
import com.ixvirio.app.feature.anniversary.R;
import com.ixvirio.app.feature.anniversary.internal.di.components.DaggerAnniversaryActivityComponent;
import com.ixvirio.app.feature.anniversary.presenter.AnniversaryListPresenter;
import com.ixvirio.app.feature.anniversary.view.AnniversaryView;
import com.ixvirio.app.feature.anniversary.view.adapter.AnniversaryListAdapter;
import com.ixvirio.app.feature.anniversary.view.listener.AnniversaryItemListener;
import com.ixvirio.app.feature.skinlib.SkinManager;
import com.ixvirio.app.utils.extras.AndroidUtils;
import com.ixvirio.app.utils.extras.CalendarUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AnniversaryActivity extends LoveTitleBarActivity implements AnniversaryView, AnniversaryItemListener {

    /**
     * Request code for the detail screen; onActivityResult looks for a "delete" result only under
     * this code.
     */
    public static final int REQUEST_CODE_TO_DETAIL = 1000;
    /**
     * Request code for the add screen, used both by the title bar plus button and by onAdd.
     */
    private static final int REQUEST_CODE_TO_ADD = 1001;
    @Inject
    protected AppSettingsRepository mAppSettingsRepository;
    @Inject
    protected AnniversaryListPresenter mPresenter;
    @Inject
    Gson mGson;
    private TextView mTvLoveDate;
    private TextView mTvLovingDays;
    private RecyclerView mRlvAnniversary;
    /**
     * The same instance is handed to the adapter in init and never reassigned, so in-place changes
     * plus notifyDataSetChanged are what update the screen.
     */
    private List<AnniversaryData> mDataList;
    private AnniversaryListAdapter mAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_anniversary;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        getData();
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

    private void init() {
        mTvLoveDate = (TextView) findViewById(R.id.tv_love_date);
        mTvLovingDays = (TextView) findViewById(R.id.tv_loving_days);
        mRlvAnniversary = findViewById(R.id.rlv_anniversary);
        // The view is attached before getData calls getAnniversaryList, so the presenter has a
        // target for showLoading and renderListView.
        mPresenter.setView(this);
        mDataList = new ArrayList<>();
        mAdapter = new AnniversaryListAdapter(mDataList, this, mAppSettingsRepository);
        mRlvAnniversary.setLayoutManager(new LinearLayoutManager(this));
        mRlvAnniversary.setAdapter(mAdapter);
    }

    private void getData() {
        long loveTime = AccountManager.getAccount().getCoupleInfo().getLoveTime();
        updateLoverTime(loveTime);
        mPresenter.getAnniversaryList();
    }

    private void updateLoverTime(final long loveTime) {
        String loveTimeDay = "";
        // For a zero or negative love time the day-count label is cleared, but the date line below
        // is still formatted from that value.
        if (loveTime > 0) {
            TimeTools.getAdjustCurrentSeconds();
            loveTimeDay = String.valueOf(AccountManager.getAccount().getCoupleInfo().getLoveTimeDay());
        }
        final String loveDate = getString(R.string.anniversary_love_date);
        // loveTime is in seconds and is scaled to milliseconds; for example, 1600000000 becomes
        // 1600000000000. The result fills the single placeholder of the resource string.
        final String loveDateStr = String.format(loveDate, CalendarUtil.getDateTimeString(loveTime * 1000));
        mTvLoveDate.setText(loveDateStr);
        mTvLovingDays.setText(loveTimeDay);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Only the icon differs between the default skin and other skins; both buttons open the
        // add screen under REQUEST_CODE_TO_ADD.
        if (SkinManager.getInstance().isDefaultSkin()) {
            topBarLayout.addRightImageButton(R.drawable.title_bar_icon_plus_black, R.id.ui_topbar_item_rgiht).setOnClickListener(v -> Router.Anniversary.createAddAnniversaryActivityStation().startForResult(AnniversaryActivity.this, REQUEST_CODE_TO_ADD));
        } else {
            topBarLayout.addRightImageButton(R.drawable.title_bar_icon_plus, R.id.ui_topbar_item_rgiht).setOnClickListener(v -> Router.Anniversary.createAddAnniversaryActivityStation().startForResult(AnniversaryActivity.this, REQUEST_CODE_TO_ADD));
        }
    }

    @Override
    public Context context() {
        return AnniversaryActivity.this;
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
    public void renderListView(List<AnniversaryData> dataList) {
        // A null list leaves the current rows untouched, while an empty list clears them.
        if (dataList != null) {
            if (!dataList.isEmpty()) {
                final AnniversaryData anniversaryData = dataList.get(0);
                updateLoverTime(anniversaryData.getRemindTs());
            }
            // Clear and addAll on the shared list, rather than assigning a new one, keep the
            // adapter pointed at the same data.
            mDataList.clear();
            mDataList.addAll(dataList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void removeResult(boolean success, final AnniversaryData anniversaryData) {
        if (success) {
            // List.remove drops the first element equal to the argument. On a failed delete the
            // list is left as is.
            mDataList.remove(anniversaryData);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRemove(AnniversaryData anniversaryData) {
        // Null items are ignored and never reach the presenter.
        if (null != anniversaryData) {
            mPresenter.deleteAnniversary(anniversaryData);
        }
    }

    /**
     * The item goes to the add screen as Gson JSON so that the screen can be prefilled. Its OK
     * result reloads the list and shows the save toast.
     */
    @Override
    public void onAdd(AnniversaryData anniversaryData) {
        Router.Anniversary.createAddAnniversaryActivityStation()
                .setAnniversaryDataJson(mGson.toJson(anniversaryData))
                .startForResult(AnniversaryActivity.this, REQUEST_CODE_TO_ADD);
    }

    @Override
    public void onItemClick(AnniversaryData anniversaryData) {
        Router.Anniversary.createAnniversaryDetailStation().setAnniversaryDataJson(mGson.toJson(anniversaryData)).startForResult(AnniversaryActivity.this, REQUEST_CODE_TO_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, for example the user backing out, causes no reload and
        // no toast.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_TO_DETAIL:
                    // The delete toast needs a non-null intent with extras and a "back_result"
                    // extra equal to "delete". The list is reloaded for every OK detail result,
                    // whatever that extra holds.
                    if (null != data && null != data.getExtras() && "delete".equals(data.getStringExtra("back_result"))) {
                        AndroidUtils.showToast(this, R.string.anniversary_delete_success);
                    }
                    mPresenter.getAnniversaryList();
                    break;
                case REQUEST_CODE_TO_ADD:
                    mPresenter.getAnniversaryList();
                    AndroidUtils.showToast(this, R.string.anniversary_save_success);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown, so it is no longer used
        // once the screen is gone.
        mPresenter.destroy();
    }
}
