/*
 * Hosts a bottom tab bar whose tabs each show one fragment in a shared container, and relays
 * app-wide events to a sign-in presenter and a profile presenter. onCreate first fills the tab
 * lists in initData (four or five tabs, depending on a stored flag), then picks the start tab from
 * a one-time sign-in flag, the saved preference or the saved instance state, and builds the tab
 * views. Selecting a tab sets currentIndex, logs an analytics event, swaps fragments through
 * switchTab and stores the index for the next launch. onResume re-selects currentIndex and asks
 * the presenters to refresh unless their own tab is the one showing. The EventBus registration,
 * the connectivity receiver and the presenter views are set up in onCreate and released in
 * onDestroy.
 */
package com.peldavio.app.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.peldavio.app.presenter.DsjMePresenter;
import com.peldavio.app.presenter.DsjSignInPresenter;
import com.peldavio.app.repository.entity.Entity_V1_Sign_GetBasicInfo;
import com.peldavio.app.view.DsjMeView;
import com.peldavio.app.view.DsjSignInView;
import com.peldavio.app.view.dialog.DsjNewReSignInSuccessDialog;
import com.peldavio.app.view.dialog.DsjOpenConditionDialog;
import com.peldavio.app.view.dialog.DsjOpenSuccessDialog;
import com.peldavio.app.view.dialog.DsjWaitOpenSheetDialog2;
import com.peldavio.app.view.fragment.HomeShopFragment;
import com.peldavio.app.view.fragment.MeFragment;
import com.peldavio.app.view.fragment.MemoryLoveFragemnt;
import com.peldavio.app.view.fragment.RecordFragment;
import com.peldavio.app.view.fragment.SignInFragment;
import com.peldavio.app.view.fragment.TogetherGameFragment;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.event.ApplicationEvent;
import com.dorrotro.common.event.DsjCustomerReplyEvent;
import com.dorrotro.common.event.DsjJumpUrlEvent;
import com.dorrotro.common.event.DsjOpenSuccessEvent;
import com.dorrotro.common.event.DsjSingleCoinEvent;
import com.dorrotro.common.event.NetWorkChangedEvent;
import com.dorrotro.common.event.StationEvent;
import com.dorrotro.common.router.BaseStation;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.ixvirio.app.R;
import com.ixvirio.app.Ixvirio;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.presentation.home.view.MarkChangeListener;
import com.ixvirio.app.presentation.million.view.dialog.ForbidDialog;
import com.ixvirio.app.ui.component.view.bottomTabLayout.BottomTabLayout;
import com.ixvirio.app.ui.component.view.bottomTabLayout.OnCustomTabSelectedListener;
import com.ixvirio.app.utils.extras.AndroidUtils;
import com.ixvirio.app.utils.extras.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DsjMainActivity extends LoveTitleBarActivity
        implements StationEvent, MarkChangeListener, DsjJumpUrlEvent, DsjOpenSuccessEvent,
        DsjCustomerReplyEvent, DsjSingleCoinEvent {


    /**
     * Entry i of tabTitleIds, mBottomTabIcons, mBottomTabIds and tabFragmentNames all describe the
     * same tab. initData may swap the first three for four-entry arrays, so all four must keep the
     * same length and order.
     */
    public int[] tabTitleIds = {R.string.dsj_home_bottom_tab_record_name, R.string.dsj_home_bottom_tab_memorial_name, R.string.dsj_home_bottom_tab_shop_name,
            R.string.dsj_home_bottom_tab_sign_in_name, R.string.dsj_home_bottom_tab_me};
    private BottomTabLayout mBottomTabLayout;
    /**
     * Time in milliseconds of the back press that last showed the exit toast. It starts at 0, so
     * the first press always counts as more than 2000 ms after the previous one.
     */
    private long mLastBackClick;
    private long lastRequestLoveInfoTs;
    private AccountRepository accountRepository;
    private int[] mBottomTabIcons = {
            R.drawable.dsj_home_bottom_tab_record_selector,
            R.drawable.dsj_home_bottom_tab_memorial_selector,
            R.drawable.dsj_home_bottom_tab_shop_selector,
            R.drawable.dsj_home_bottom_tab_sign_in_selector,
            R.drawable.dsj_home_bottom_tab_me_selector};

    private int[] mBottomTabIds = {R.id.dsj_home_bottom_tab_record, R.id.dsj_home_bottom_tab_memorial,
            R.id.dsj_home_bottom_tab_shop, R.id.dsj_home_bottom_tab_sign_in, R.id.dsj_home_bottom_tab_me};

    /**
     * Fragment tags in tab order; a tab's position indexes into this list. switchTab passes each
     * tag to Fragment.instantiate, so every entry must also be a loadable fragment class name.
     */
    public List<String> tabFragmentNames = new ArrayList<>();
    /**
     * Maps a tab tag to its analytics event id. The shop entry is kept even in the four-tab
     * layout, where no tab looks it up.
     */
    public HashMap<String, String> umengIdByTabTag = new HashMap<>();
    private AdEntity adEntity;
    /**
     * Bundle keys used by onSaveInstanceState and onCreate to carry the selected tab and the ad
     * entity across recreation.
     */
    private static final String INDEX = "index";
    private static final String ADS_INFO = "ads_info";
    private static final String NEED_CONFIRM_UNBIND_DIALOG = "NEED_CONFIRM_UNBIND_DIALOG";
    /**
     * Position of the selected tab. onResume reads it to restore the selection, and it is compared
     * with queryTabIndex results to decide which data to refresh.
     */
    int currentIndex = 0;
    private DsjSignInPresenter mSignInPresenter = new DsjSignInPresenter();
    private DsjMePresenter mMePresenter = new DsjMePresenter();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_dsj_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(this);
        // Must stay paired with unregisterReceiver in onDestroy; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Views are attached before mMePresenter.onCreate runs further down, so presenter
        // callbacks always have a view to call.
        mSignInPresenter.setView(new MyDsjSignInView());
        mMePresenter.setView(new MyDsjMeView());
        // Must run before queryTabIndex below, because it fills tabFragmentNames; on an empty list
        // the lookup returns -1.
        initData();
        // When the flag is set, a one-time dialog is shown and the dismiss listener clears the
        // flag so it does not appear again. The start tab becomes the sign-in tab: index 3 in the
        // five-tab layout, or 2 in the four-tab one.
        if (SPTools.getAppSP().getBoolean("key_dsj_success_set_open_condition", false)) {
            DsjOpenConditionDialog dialog = new DsjOpenConditionDialog(this);
            dialog.setTitle("行了，你可以开始记录你的单身生活了");
            dialog.setLeftBtn("我太难了", true);
            dialog.setRightBtn("", false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    SPTools.getAppSP().put("key_dsj_success_set_open_condition", false);
                }
            });
            dialog.show();
            currentIndex = queryTabIndex(SignInFragment.TAG);
        } else {
            // Otherwise the start tab is the last one the user picked, which the tab listener
            // writes to this preference.
            currentIndex = SPTools.getUserSP().getInt("main_page_index", 0);
        }

        SPTools.getAppSP().put("automatic_startup", true);

        backAnimType = 0;
        StatusBarHelper.setStatusBarLightMode(this);
        // A saved instance state takes precedence over both choices above.
        if (savedInstanceState != null) {
            this.currentIndex = savedInstanceState.getInt(INDEX);
            this.adEntity = (AdEntity) savedInstanceState.getSerializable(ADS_INFO);
        }

        // Runs after currentIndex is settled, because initTabs finishes by selecting that tab.
        initTabs();
        mMePresenter.onCreate();
        Ixvirio.initOrchardAd(getApplication());
        Ixvirio.initXads(getApplication());
    }


    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(INDEX, currentIndex);
        outState.putSerializable(ADS_INFO, adEntity);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("账号数据：{}", AccountManager.getAccount().toString());
        // Re-applies currentIndex on every resume, so a change made while the activity was away
        // (for example in onDsjJumpUrlEvent) shows up here.
        mBottomTabLayout.setCurrentTab(currentIndex);
        // An account status of 1 shows a popup that neither the back key nor a touch outside can
        // dismiss.
        if (AccountManager.getAccount().getAccountStatus() == 1) {
            new XPopup.Builder(this)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(new ForbidDialog(this)).show();
        }

        // Sign-in data is fetched only while the sign-in tab is not the current one. The same rule
        // gates the two config syncs below for the profile tab.
        if (queryTabIndex(SignInFragment.TAG) != currentIndex) {
            LogUtil.i("get_V1_Sign_GetIndexInfo()");
            mSignInPresenter.get_V1_Sign_GetIndexInfo();
        }
        LogUtil.d("queryTabIndex(MeFragment.TAG)={} currentIndex={}", queryTabIndex(MeFragment.TAG), currentIndex);
        if (queryTabIndex(MeFragment.TAG) != currentIndex) {
            mMePresenter.get_V1_Conf_SyncLogicSettingConfig();
            mMePresenter.get_V1_Conf_SyncUserSettingConfig();
        }
    }


    @Override
    protected void onWindowFirstShow() {
        super.onWindowFirstShow();
        EventBus.register(this);
        EventBus.postMain(ApplicationEvent.class).onHomePageShow(this);
        EventBus.postMain(ApplicationEvent.class).onAgreementCheck(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
        mSignInPresenter.setView(null);
        mMePresenter.setView(null);
        unregisterReceiver(networkChangeReceiver);
    }

    /**
     * Linear search for a tag's tab position; returns -1 for a null, empty or unknown tag.
     * Example: with the "ht" flag set the list is record, memorial, sign-in, me, so
     * SignInFragment.TAG gives 2.
     */
    private int queryTabIndex(String tag) {
        if (tag == null || tag.length() == 0) return -1;
        for (int n = 0; n < tabFragmentNames.size(); n++) {
            if (tag.equals(tabFragmentNames.get(n))) return n;
        }
        return -1;
    }

    /**
     * The "ht" flag selects a four-tab layout without the shop tab; otherwise all five tabs are
     * used. It must run only once per activity, since a second call would append duplicate tags to
     * tabFragmentNames.
     */
    private void initData() {
        if (SPTools.getAppSP().getBoolean("ht", false)) {
            tabTitleIds = new int[]{
                    R.string.dsj_home_bottom_tab_record_name, R.string.dsj_home_bottom_tab_memorial_name,
                    R.string.dsj_home_bottom_tab_sign_in_name, R.string.dsj_home_bottom_tab_me};
            mBottomTabIcons = new int[]{
                    R.drawable.dsj_home_bottom_tab_record_selector,
                    R.drawable.dsj_home_bottom_tab_memorial_selector,
                    R.drawable.dsj_home_bottom_tab_sign_in_selector,
                    R.drawable.dsj_home_bottom_tab_me_selector};
            mBottomTabIds = new int[]{R.id.dsj_home_bottom_tab_record, R.id.dsj_home_bottom_tab_memorial,
                    R.id.dsj_home_bottom_tab_sign_in, R.id.dsj_home_bottom_tab_me};
            tabFragmentNames.add(RecordFragment.TAG);
            tabFragmentNames.add(TogetherGameFragment.TAG);
            tabFragmentNames.add(SignInFragment.TAG);
            tabFragmentNames.add(MeFragment.TAG);
        } else {
            tabFragmentNames.add(RecordFragment.TAG);
            tabFragmentNames.add(TogetherGameFragment.TAG);
            tabFragmentNames.add(HomeShopFragment.TAG);
            tabFragmentNames.add(SignInFragment.TAG);
            tabFragmentNames.add(MeFragment.TAG);
        }


        umengIdByTabTag.put(RecordFragment.TAG, "com.dsj.trends");
        umengIdByTabTag.put(TogetherGameFragment.TAG, "com.dsj.remin");
        umengIdByTabTag.put(HomeShopFragment.TAG, "com.dsj.trade");
        umengIdByTabTag.put(SignInFragment.TAG, "com.dsj.clock");
        umengIdByTabTag.put(MeFragment.TAG, "com.dsj.mine");
    }

    /**
     * Creates one tab per entry in mBottomTabIcons, reading the title and id arrays at the same
     * index. Tabs are added unselected, and only the final setCurrentTab selects one.
     */
    private void initTabs() {
        this.mBottomTabLayout = (BottomTabLayout) super.findViewById(R.id.tabs);
        this.mBottomTabLayout.addOnTabSelectedListener(tabSelectedListener);
        for (int i = 0; i < mBottomTabIcons.length; i++) {
            int textColor = R.color.dsj_home_bottom_tab_textcolor;
            BottomTabLayout.Tab tab = this.mBottomTabLayout.createTab(mBottomTabIcons[i],
                    this.getString(tabTitleIds[i]),
                    textColor, mBottomTabIds[i]);
            tab.enableDynamicSkin(this.getSkinInflaterFactory());
            this.mBottomTabLayout.addTab(tab, false);
        }
        this.mBottomTabLayout.setCurrentTab(currentIndex);
    }

    /**
     * The tab position indexes tabFragmentNames directly, and analytics are logged only for a
     * non-empty event id. The index is stored after the switch so the next launch opens the same
     * tab.
     */
    private OnCustomTabSelectedListener tabSelectedListener = new OnCustomTabSelectedListener() {
        @Override
        public void onCustomTabSelected(BottomTabLayout.Tab tab) {
            int index = tab.getPosition();
            currentIndex = index;

            String tag = tabFragmentNames.get(index);
            String umengId = umengIdByTabTag.get(tag);
            if (umengId != null && umengId.length() > 0) {
                MobclickAgent.onEvent(Utils.getApp(), umengId);
            }
            switchTab(tag);
            SPTools.getUserSP().put("main_page_index", index);
        }
    };

    /**
     * On each connectivity broadcast it reads the active network again and posts an opened or
     * closed event on the main thread. A null NetworkInfo counts as closed.
     */
    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                LogUtil.d("当前网络可用");
                EventBus.postMain(NetWorkChangedEvent.class).onNetWorkOpened();
            } else {
                LogUtil.d("当前网络不可用");
                EventBus.postMain(NetWorkChangedEvent.class).onNetWorkClosed();
            }
        }
    };

    /**
     * position is a tab index in the bar. Show true displays a badge with count; false hides that
     * tab's badge.
     */
    public void renderMarkCount(boolean show, int count, int position) {
        if (show) {
            this.mBottomTabLayout.showBadge(count, position);
        } else {
            this.mBottomTabLayout.hideBadge(position);
        }
    }

    // A second back press within two seconds sends the app to the background
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Math.abs keeps a clock that moved backwards from blocking the exit. Example: presses
            // at 10000 ms and 11500 ms differ by 1500, which is not above 2000, so the second
            // press exits.
            if (Math.abs(System.currentTimeMillis() - mLastBackClick) > 2000) {
                AndroidUtils.showToast(this, R.string.toast_spouse_search_quit);
                mLastBackClick = System.currentTimeMillis();
                return true;
            }
            // Other activities are finished, but this one only moves its task to the back and
            // stays alive.
            AppUtils.finishOtherActivities(DsjMainActivity.class);
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    /**
     * Hides every fragment whose tag differs and reuses the one whose tag matches; if there is
     * none, it creates one from the tag as a class name and adds it under that tag. Hiding instead
     * of removing keeps each tab's fragment state. commitNow applies the change at once, so the
     * next call's getFragments already sees the added fragment.
     */
    private void switchTab(@NonNull String tabTag) {
        Preconditions.checkStringNotEmpty(tabTag);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment tabFragment = null;
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (tabTag.equals(fragment.getTag())) {
                tabFragment = fragment;
            } else {
                fragmentTransaction.hide(fragment);
            }
        }
        if (tabFragment == null) {
            tabFragment = Fragment.instantiate(this, tabTag);
            fragmentTransaction.add(R.id.fragment_container, tabFragment, tabTag);
        }
        fragmentTransaction.show(tabFragment).commitNow();
    }


    /**
     * The station starts its own navigation using this activity as the context.
     */
    @Override
    public void onJumpStation(BaseStation station) {
        LogUtil.d("onJumpStation:{} from:{}", station, station.getFrom());
        station.start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful result, the request code is forwarded to the install handler on the main
        // thread.
        if (RESULT_OK == resultCode) {
            if (RESULT_OK == resultCode) {
                EventBus.postMain(ApplicationEvent.class).onInstallApk(requestCode);
            }
        }
    }

    @Override
    public void update(int markCount, boolean show, String tabTag) {
        renderMarkCount(show, markCount, tabFragmentNames.indexOf(tabTag));
    }

    @Override
    public void onDsjJumpUrlEvent(String url) {
        try {
            // Only the clock-index URL is handled, and it only changes currentIndex; the tab bar
            // follows at the next onResume.
            if ("ixvirio://peldavio.clock.index".equals(url)) {
                currentIndex = queryTabIndex(SignInFragment.TAG);
            }
        } catch (Exception e) {
            Log.e("", "", e);
        }
    }

    @Override
    public void onDsjOpenSuccessEvent() {
        // Same rule as in onResume: sign-in data is refreshed only when the sign-in tab is not the
        // current one.
        if (queryTabIndex(SignInFragment.TAG) != currentIndex) {
            LogUtil.i("get_V1_Sign_GetIndexInfo()");
            mSignInPresenter.get_V1_Sign_GetIndexInfo();
        }
    }

    @Override
    public void onDsjCustomerReplyEvent() {
        // A customer-service reply triggers a fetch of notifications through the profile
        // presenter.
        mMePresenter.get_V1_Notification_Get();
    }

    @Override
    public void onDsjSingleCoinEvent() {

    }

    /**
     * Receives sign-in presenter callbacks for the activity. Only loading, the open-success
     * dialog, the invite-open upload result and the repair-card methods do anything; the rest are
     * empty here.
     */
    class MyDsjSignInView implements DsjSignInView {

        @Override
        public void showWaitOpenWidget() {

        }

        @Override
        public void showWaitOpenDialog() {

        }

        @Override
        public void showNormalSignInWidget(Entity_V1_Sign_GetBasicInfo basicInfo) {

        }

        @Override
        public void showInterruptSignInWidget(Entity_V1_Sign_GetBasicInfo basicInfo) {

        }

        @Override
        public void showDisqualificationWidget() {

        }

        @Override
        public void showLoading() {
            showBlockLoading("请稍后...");
        }

        @Override
        public void hideLoading() {
            hideBlockLoading();
        }

        @Override
        public void closeOpenSuccessDialog() {

        }

        @Override
        public void showOpenSuccessDialog() {
            // Logs the event, closes any open wait dialog, then shows the success dialog. Its
            // callback shows loading and uploads the invite-open state, and on success
            // uploadInviteOpenSuccess fetches the sign-in index again.
            MobclickAgent.onEvent(Utils.getApp(), "com.dsj.clock.opened");
            DsjWaitOpenSheetDialog2.closeDialog();
            DsjOpenSuccessDialog.showDialog(DsjMainActivity.this, new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    showLoading();
                    mSignInPresenter.get_V1_Sign_UploadInviteOpen();
                }
            });

        }

        @Override
        public void uploadInviteOpenSuccess() {
            LogUtil.i("get_V1_Sign_GetIndexInfo()");
            mSignInPresenter.get_V1_Sign_GetIndexInfo();
        }

        @Override
        public void signInPhotoSuccess() {

        }

        @Override
        public void SignInPhotoFailed() {

        }

        @Override
        public void signInCountdownSuccess() {

        }

        @Override
        public void signInCountdownFailed() {

        }

        @Override
        public void resignSuccess() {

        }

        @Override
        public void resignFailed() {

        }

        @Override
        public void updateReSignInNumbers(String numbers) {

        }

        @Override
        public void updateSignInDays(String days) {

        }

        @Override
        public void updateSignInTimes(String times) {

        }

        @Override
        public void toJumpChallengeUrl() {

        }

        @Override
        public void submitPassCodeSuccess() {

        }

        @Override
        public void logout(String msg) {

        }

        @Override
        public void checkRepairCard() {
            // Forwards the repair-card check to the presenter.
            mSignInPresenter.get_V1_Sign_CheckRepairCard();
        }

        @Override
        public void showNewResignCardDialog(int id) {
            // The callback draws the repair card using the id passed into this method, not the
            // value the dialog hands back.
            DsjNewReSignInSuccessDialog.showDialog(DsjMainActivity.this, id, new ValueCallback<Integer>() {
                @Override
                public void onReceiveValue(Integer value) {
                    showLoading();
                    mSignInPresenter.get_V1_Sign_DrawRepairCard(id);
                }
            });
        }

        @Override
        public void toJumpReSignInUrl() {

        }
    }

    /**
     * Every callback is empty, so results from mMePresenter requests made by this activity are not
     * shown here.
     */
    class MyDsjMeView implements DsjMeView {

        @Override
        public void updateMyServiceAppData(List<MeFragment.DsjService> myServiceList) {

        }

        @Override
        public void updateThirdServiceAppData(List<MeFragment.DsjService> thirdServiceList) {

        }

        @Override
        public void updateNickName() {

        }

        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void showCustomerServicesWidget() {

        }

        @Override
        public void hideCustomerServicesWidget() {

        }
    }
}
