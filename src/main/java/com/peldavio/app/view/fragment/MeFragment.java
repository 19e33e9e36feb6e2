/*
 * Shows the signed-in user's profile page: nickname, masked phone, sex icon and avatar taken from
 * AccountManager, plus two grids of service tiles and a customer-service entry. The presenter does
 * the loading. Each time the page becomes visible it runs its config and notification requests,
 * and it pushes results back through updateMyServiceAppData, updateThirdServiceAppData and the
 * show/hide customer-service calls. A tile click clears that tile's red dot, saves its list to
 * user preferences and asks the presenter to recount badges. It then acts by module: recharge
 * dialog, logout confirmation, a sign-in status check, a game launch, or a router station built
 * from the tile's URL. Changing the avatar runs a storage permission check, a file picker, an
 * upload and a profile update; mStorageForGame tells the shared permission callback whether the
 * grant came from the avatar or the game tile.
 */
package com.peldavio.app.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavio.app.model.SignInStatusType;
import com.peldavio.app.presenter.DsjMePresenter;
import com.peldavio.app.repository.api.DsjApi;
import com.peldavio.app.repository.entity.Entity_V1_Sign_GetIndexInfo;
import com.peldavio.app.view.DsjMeView;
import com.peldavio.app.view.dialog.DsjEditNickNameDialog;
import com.google.gson.Gson;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.event.DsjCustomerReplyEvent;
import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideAppTools;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.router.BaseStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.game.NativeGameStation;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.FileExplorerHelper;
import com.dorrotro.common.tools.FileTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.entity.UserBaseEntity;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.uploader.ImageResult;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.ToastUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.csj.CsjManager;
import com.ixvirio.app.model.ParamsModel;
import com.ixvirio.app.presentation.home.view.widget.PayCoinDialog;
import com.ixvirio.app.presentation.home.view.widget.RechargeCoinDialog;
import com.ixvirio.app.ui.component.view.shapeimage.ShapeImageView;
import com.ixvirio.app.utils.UrlUtil;
import com.ixvirio.app.widget.adapter.BaseRecyclerAdapter;
import com.ixvirio.app.widget.adapter.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionUtils;

import rx.Subscriber;

public class MeFragment extends BaseFragment
implements DsjMeView, DsjCustomerReplyEvent
{
    /**
     * One tile in either service grid, filled by the presenter and written back to user
     * preferences as Gson JSON whenever a red dot is cleared.
     */
    public static class DsjService
    {
        /**
         * Remote icon, loaded with Glide whenever jumpUrl is non-empty or imgResourceId is not
         * positive.
         */
        public String iconUrl;
        /**
         * Local drawable, used only when jumpUrl is null or empty and this id is above zero.
         */
        public int imgResourceId;
        /**
         * Shows the tile's red_view badge; a click sets it false and saves the list.
         */
        public boolean isRedPointer;
        /**
         * Router URI started on click for tiles without a special module; it also decides the icon
         * source.
         */
        public String jumpUrl;
        /**
         * Matched against the MODULE_ constants and literal module strings to pick the click
         * action; unmatched values route to jumpUrl.
         */
        public String module;
        /**
         * Shown only by the third-service grid, in its content view.
         */
        public String subTitle;
        public String title;
        /**
         * Pixel size passed to Glide's override for remote icons, 72 by 72 unless the presenter
         * sets other values.
         */
        public int width = 72;
        public int height = 72;
    }

    public static final String TAG = "com.peldavio.app.view.fragment.MeFragment";

    /**
     * The "my" grid uses item_homesetting_grid with title only; the "third" grid uses
     * item_homesetting_bottom with title and subtitle.
     */
    private RecyclerView rv_my_service_app;
    private RecyclerView rv_third_service_app;
    private BaseRecyclerAdapter<DsjService> adapter_my_service_app;
    private BaseRecyclerAdapter<DsjService> adapter_third_service_app;
    /**
     * Module values that get their own action in the "my" grid instead of plain routing.
     */
    public static final String MODULE_WALLET = "peldavio.wallet";
    public static final String MODULE_LOGOUT = "peldavio.logout";
    public static final String MODULE_TICKET = "peldavio.ticket";

    /**
     * Package-private so NickNameValueCallback can reach it; attached to this view in onCreate and
     * detached in onDestroy.
     */
    DsjMePresenter mDsjMePresenter;

    /**
     * Created on the first ticket-tile click and reused after that.
     */
    private DsjApi mDsjApi;

    /**
     * Owned by this fragment: the update methods copy presenter data into them, and click handlers
     * index them by adapter position.
     */
    private List<DsjService> mMyServiceAppList;
    private List<DsjService> mThirdServiceAppList;

    private TextView tv_nickname;
    private ImageView iv_edit;

    private TextView tv_phone;
    private ImageView iv_sex_icon;

    private ShapeImageView img_avator;
    private FileExplorerHelper fileExplorerHelper;
    /**
     * Set just before requesting storage permission: true when the game tile asked, false when the
     * avatar did; read by onPermissionAllowWithStorage.
     */
    private boolean mStorageForGame;

    private View cl_customer_service;

    private View tv_third_service_app_title;
    private View view_divider;

    /**
     * Lists and presenter are built here, so they exist before onCreate wires the presenter to
     * this view.
     */
    public MeFragment()
    {
        this.mMyServiceAppList = new ArrayList<>();
        this.mThirdServiceAppList = new ArrayList<>();
        this.mDsjMePresenter = new DsjMePresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LogUtil.d("onCreate()");
        // Presenter attachment and EventBus registration are paired with their undoing in
        // onDestroy.
        this.mDsjMePresenter.setView(MeFragment.this);
        EventBus.register(MeFragment.this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        this.mDsjMePresenter.setView(null);
        EventBus.unregister(MeFragment.this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        LogUtil.d("createView()");
        return inflater.inflate(R.layout.fragment_dsj_me, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        LogUtil.d("onActivityCreated()");
        // Runs after onViewCreated in the fragment lifecycle, so the presenter starts with all
        // views already bound.
        this.mDsjMePresenter.onCreate();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.d("onViewCreated()");
        ImageView setting = (ImageView)view.findViewById(R.id.img_setting);
        setting.setOnClickListener((View v) ->
        {
            Router.Settings.createSettingsStation().start(MeFragment.this.getActivity());
        });
        tv_nickname = (TextView)view.findViewById(R.id.tv_nickname);
        iv_edit = (ImageView) view.findViewById(R.id.iv_edit);
        iv_edit.setOnClickListener((View v) ->
        {
            // Prefills the dialog with the current username; the callback sends the chosen name to
            // the presenter as a profile update.
            DsjEditNickNameDialog.show(getActivity(), AccountManager.getAccount().getUsername(), new NickNameValueCallback(this));
        });
        tv_phone = view.findViewById(R.id.tv_phone);
        iv_sex_icon = view.findViewById(R.id.iv_sex_icon);
        img_avator = view.findViewById(R.id.img_avator);
        rv_my_service_app = view.findViewById(R.id.rv_my_service_app);
        cl_customer_service = view.findViewById(R.id.cl_customer_service);
        rv_third_service_app = view.findViewById(R.id.rv_third_service_app);
        cl_customer_service.setOnClickListener((view2 ->
        {
            try {
                // Uses the jump_url of the notification the presenter last fetched; any exception
                // while building or starting the station is only printed.
                Router.createStationWithUri(mDsjMePresenter.getEntity_v1_notification_get().jump_url).start(MeFragment.this.getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
        // A sex value of 2 shows dsj_icon_male; every other value shows dsj_icon_female.
        if (AccountManager.getAccount().getSex() == 2) {
            iv_sex_icon.setImageResource(R.drawable.dsj_icon_male);
        } else {
            iv_sex_icon.setImageResource(R.drawable.dsj_icon_female);
        }

        updateNickName();
        updatePhoneNumber();
        // The avatar is loaded once, from the account's stored avatar URI; uploadPhoto reloads it
        // after a change.
        GlideApp.with(img_avator.getContext()).load(new GlideUriBuilder(AccountManager.getAccount().getAvatar()).build()).into(img_avator);
        img_avator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without read-storage permission the click only requests it and clears
                // mStorageForGame, so the grant later opens the picker.
                if (!PermissionUtils.hasSelfPermissions(MeFragment.this.getActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
                    mStorageForGame = false;
                    MeFragment.this.requestPermissionStorage();
                } else {
                    MeFragment.this.takePicFromPhoto();
                }
            }
        });

        tv_third_service_app_title = view.findViewById(R.id.tv_third_service_app_title);
        view_divider = view.findViewById(R.id.view_divider);

        // Both grids lay tiles out in four columns.
        rv_my_service_app.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rv_third_service_app.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        // Adapters are built last, once both RecyclerViews have their layout managers.
        initMyServiceAppAdapter();
        initThirdServiceAppAdapter();
    }

    private void updatePhoneNumber()
    {
        String phone = AccountManager.getAccount().getPhone();
        // Masks the middle digits; numbers too short to mask are shown unchanged
        if (phone == null || phone.length() < 7) {
            tv_phone.setText(phone);
            return;
        }
        // Keeps the first three characters and everything from index 7 on, e.g. 13812345678
        // becomes 138****5678 and 1234567 becomes 123****.
        String text = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        tv_phone.setText(text);
    }

    @Override
    public void updateNickName()
    {
        tv_nickname.setText(AccountManager.getAccount().getUsername());
    }

    @Override
    public void showLoading()
    {
        // Blocking loader with a fixed message, shared by every presenter request that calls
        // showLoading.
        showBlockLoading("请稍后...");
    }

    @Override
    public void hideLoading()
    {
        hideBlockLoading();
    }

    private void initMyServiceAppAdapter()
    {
        adapter_my_service_app = new BaseRecyclerAdapter<DsjService>(getActivity(), mMyServiceAppList, R.layout.item_homesetting_grid) {
            @Override
            public void convert(BaseRecyclerHolder holder, DsjService item, int position, boolean isScrolling) {
                holder.getView(R.id.red_view).setVisibility(item.isRedPointer ? View.VISIBLE : View.GONE);
                ImageView imageView = (ImageView) holder.getView(R.id.image);
                // && binds tighter than ||: jumpUrl "x" with id 5 loads iconUrl; jumpUrl "" with
                // id 5 uses the drawable; jumpUrl "" with id 0 falls back to iconUrl.
                if (item.jumpUrl != null && item.jumpUrl.length() != 0 || item.imgResourceId <= 0) {
                    GlideApp.with(imageView.getContext()).load(new GlideUriBuilder(item.iconUrl).build()).override(item.width, item.height).into(imageView);
                } else {
                    holder.setImageResource(R.id.image, item.imgResourceId);
                }
                holder.setText(R.id.title, item.title);
            }
        };
        adapter_my_service_app.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                // The badge is hidden on the clicked view at once, then the model flag is cleared
                // so later rebinds keep it hidden.
                view.findViewById(R.id.red_view).setVisibility(View.GONE);
                mMyServiceAppList.get(position).isRedPointer = false;
                // The whole list is saved under this key, so the cleared badge survives a reload
                // from preferences.
                SPTools.getUserSP().put("home_service_list_dsj", AppTools.getGson().toJson(mMyServiceAppList));
                // Only this grid's list is passed; the third-grid argument is null.
                mDsjMePresenter.calcRedPointer(mMyServiceAppList, null);
                mDsjMePresenter.updateTabRedPointer();
                if (MODULE_WALLET.equals(mMyServiceAppList.get(position).module)) {
                    // The listener's callbacks are empty, so a payment result does not change this
                    // page.
                    RechargeCoinDialog.showDialog(MeFragment.this.getActivity(), new PayCoinDialog.PayCoinListener() {
                        @Override
                        public void payCancel() {
                        }

                        @Override
                        public void payFail() {
                        }

                        @Override
                        public void paySuccess() {
                        }
                    });

                } else if (MODULE_LOGOUT.equals(mMyServiceAppList.get(position).module)) {
                    showExitConfirmDialog();
                } else if (MODULE_TICKET.equals(mMyServiceAppList.get(position).module)) {
                    if (mDsjApi == null) {
                        mDsjApi = new DsjApi();
                    }
                    // The ticket tile opens its jumpUrl only after the sign-in status request
                    // answers; nothing happens until then.
                    mDsjApi.get_V1_Sign_GetIndexInfo().subscribe(new com.dorrotro.common.executor.net.DefaultSubscriber<Entity_V1_Sign_GetIndexInfo>() {
                        @Override
                        public void onNext(Entity_V1_Sign_GetIndexInfo v1_sign_getIndexInfo) {
                            super.onNext(v1_sign_getIndexInfo);
                            // A null response does nothing. Status OPENED opens the item's link;
                            // any other status shows the no-qualification dialog.
                            if (v1_sign_getIndexInfo != null) {
                                if (v1_sign_getIndexInfo.status == SignInStatusType.OPENED.value) {
                                    try {
                                        // Re-reads the list at the click position when the
                                        // response arrives.
                                        Router.createStationWithUri(mMyServiceAppList.get(position).jumpUrl).start(MeFragment.this.getActivity());
                                    } catch (Exception e){
                                        e.printStackTrace();
                                    }
                                } else {
                                    showNoDialog();
                                }
                            }
                        }
                    });
                } else {
                    try {
                        // Default action: route to the tile's jumpUrl; a bad or missing URI only
                        // prints the exception.
                        Router.createStationWithUri(mMyServiceAppList.get(position).jumpUrl).start(MeFragment.this.getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        rv_my_service_app.setAdapter(adapter_my_service_app);
    }

    private void initThirdServiceAppAdapter()
    {
        adapter_third_service_app = new BaseRecyclerAdapter<DsjService>(getActivity(), mThirdServiceAppList, R.layout.item_homesetting_bottom) {
            @Override
            public void convert(BaseRecyclerHolder holder, DsjService item, int position, boolean isScrolling) {
                holder.getView(R.id.red_view).setVisibility(item.isRedPointer ? View.VISIBLE : View.GONE);
                ImageView imageView = (ImageView) holder.getView(R.id.image);
                if (item.jumpUrl != null && item.jumpUrl.length() != 0 || item.imgResourceId <= 0) {
                    GlideApp.with(imageView.getContext()).load(new GlideUriBuilder(item.iconUrl).build()).override(item.width, item.height).into(imageView);
                } else {
                    holder.setImageResource(R.id.image, item.imgResourceId);
                }
                holder.setText(R.id.title, item.title);
                holder.setText(R.id.content, item.subTitle);
            }
        };
        adapter_third_service_app.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                // Same badge clearing as the "my" grid, saved under its own key with only this
                // list passed to the presenter.
                view.findViewById(R.id.red_view).setVisibility(View.GONE);
                mThirdServiceAppList.get(position).isRedPointer = false;
                SPTools.getUserSP().put("home_service_apptoplist_dsj", AppTools.getGson().toJson(mThirdServiceAppList));
                mDsjMePresenter.calcRedPointer(null, mThirdServiceAppList);
                mDsjMePresenter.updateTabRedPointer();

                // Trade links first go to openAliBaiChuan; the module checks below still run for
                // the same click.
                if (mThirdServiceAppList.get(position) != null && mThirdServiceAppList.get(position).jumpUrl != null
                        && mThirdServiceAppList.get(position).jumpUrl.startsWith("ixvirio://ixvirio.trade.link")) {
                    JSONObject jsonObject = UrlUtil.decodeUriToJsonObject(mThirdServiceAppList.get(position).jumpUrl);
                    // The decoded URI becomes a ParamsModel whose params field is itself a JSON
                    // string carrying pid and url.
                    String params = new Gson().fromJson(jsonObject.toString(), ParamsModel.class).getParams();
                    try {
                        JSONObject json = new JSONObject(params);
                        // optString yields an empty string when a key is absent, so a missing pid
                        // or url still reaches openAliBaiChuan.
                        String pid = json.optString("pid");
                        String url = json.optString("url");
                        AppTools.openAliBaiChuan(MeFragment.this.getActivity(), pid, url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if ("ixvirio.taobao.live".equals(mThirdServiceAppList.get(position).module)) {
                    // This module only shows a toast; its jumpUrl is never routed.
                    ToastUtils.showLong("网络不给力，请稍后再试！");
                } else {
                    if ("ixvirio.ad.activity".equals(mThirdServiceAppList.get(position).module)) {
                        // Without storage permission this only requests it; the game opens once
                        // the permission is granted.
                        if (!PermissionUtils.hasSelfPermissions(MeFragment.this.getActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
                            mStorageForGame = true;
                            MeFragment.this.requestPermissionStorage();
                        } else {
                            // With permission already held, the game opens at once after
                            // CsjManager.login.
                            CsjManager.login();
                            CsjManager.openGame(MeFragment.this.getActivity());
                        }
                    } else {
                        // Posted to the main-thread executor, so the station starts on the UI
                        // thread.
                        AppTools.getAppExecutors().mainThread().execute(new java.lang.Runnable() {
                            @Override
                            public void run() {
                                try {
                                    BaseStation station = Router.createStationWithUri(mThirdServiceAppList.get(position).jumpUrl);
                                    // Native game stations get the channel, time adjustment,
                                    // access token, signing secret, app version, uid, the
                                    // "gameURL" server address and application id before starting.
                                    if (station instanceof NativeGameStation) {
                                        ((NativeGameStation) station).setChannel(AppTools.getFlavor()).setAdjustTs(TimeTools.getAdjustSeconds()).setToken(AccountManager.getAccount().getAccessToken()).setSecret(AccountManager.getAccount().getSigSecret()).setVersion(AppUtils.getAppVersionName()).setUid(AccountManager.getAccount().getUid()).setServerUrl(AppTools.getNetExecutors().getHttpExecutor().getServerAddress("gameURL")).setFrom(AppTools.getApplicationId()).setIntentAction("android.intent.category.LAUNCHER");
                                    }
                                    station.setFrom("discovery");
                                    // Request code 1; any exception is logged and the click does
                                    // nothing more.
                                    station.startForResult(MeFragment.this.getActivity(), 1);
                                } catch (Exception e) {
                                    LogUtil.e("serviceOnClick error:{}", e.getMessage());
                                }
                            }
                        });
                    }
                }
            }
        });
        rv_third_service_app.setAdapter(adapter_third_service_app);
    }

    /**
     * Opens the file picker; only the first picked file is used, and an empty result or empty path
     * does nothing.
     */
    private void takePicFromPhoto()
    {
        // One helper is created on first use and kept for later picks.
        if (fileExplorerHelper == null) {
            fileExplorerHelper = new FileExplorerHelper();
        }

        fileExplorerHelper.start(MeFragment.this, 1, exploreFiles ->
        {
            if (exploreFiles == null || exploreFiles.isEmpty()) {
                return;
            }
            FileExplorerHelper.ExploreFile file = exploreFiles.get(0);
            String innerFilePath = file.getPath();
            if (StringUtils.isEmpty(innerFilePath)) {
                return;
            }
            // The picker's path is converted with FileTools.toPath before uploading.
            String path = FileTools.toPath(innerFilePath);
            uploadPhoto(path);
        });
    }

    /**
     * Both buttons only dismiss; no other action follows.
     */
    private void showNoDialog() {
        ConfirmDialog noDialog = new ConfirmDialog(this.getActivity());
        noDialog.setMessage("你还没有开通挑战资格，不能赠送好友门票");
        noDialog.setConfirmText("确定");
        noDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }
        });
        noDialog.show();
    }

    private void showExitConfirmDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this.getActivity());
        confirmDialog.setMessage(R.string.setting_dialog_logout_dialog_title);
        // Adds a cancel button, so the user can back out of the logout.
        confirmDialog.hasCancelButton();
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                // The server logout is requested first; the local sign-out follows only after it
                // returns.
                new AccountApi().logout().subscribe(new com.dorrotro.common.executor.net.DefaultSubscriber<Void>() {
                    public void onStart() {
                        super.onStart();
                        MeFragment.this.showBlockLoading("加载中", false);
                    }

                    public void onNext(Void aVoid) {
                        super.onNext(aVoid);
                        MeFragment.this.hideBlockLoading();
                        // The local sign-out runs after both success and error, so a failed server
                        // call still signs the user out.
                        MeFragment.this.logout();
                    }

                    public void onError(Throwable e) {
                        super.onError(e);
                        MeFragment.this.hideBlockLoading();
                        MeFragment.this.logout();
                    }
                });
            }
        });
        confirmDialog.show();
    }

    /**
     * Clears the local account, then opens the phone login screen with the activity stack cleared.
     */
    private void logout() {
        AccountManager.logout();
        Router.Account.createAccountStation().setVerifyType(AccountConstant.VERIFY_TYPE_LOGIN).setAction("phone").clearActivities().start(MeFragment.this.getActivity());
    }

    /**
     * A grant opens the game when the game tile prompted it, otherwise the photo picker.
     */
    @Override
    public void onPermissionAllowWithStorage()
    {
        super.onPermissionAllowWithStorage();
        if (mStorageForGame) {
            // Reset first so the next grant goes to the avatar path unless the game tile sets it
            // again.
            mStorageForGame = false;
            CsjManager.login();
            CsjManager.openGame(MeFragment.this.getActivity());
        } else {
            takePicFromPhoto();
        }
    }

    /**
     * Two steps: upload the image file, then send the returned URL as the profile avatar. The
     * loading block shown at start is hidden when the upload fails or when the profile update
     * finishes.
     */
    private void uploadPhoto(String path)
    {
        // A null path skips the upload entirely and shows no loader.
        if (path == null)
        {
            return;
        }

        new AccountApi().uploadAvater(path).subscribe(new Subscriber<ImageResult>() {
            @Override
            public void onStart() {
                super.onStart();
                MeFragment.this.showBlockLoading("加载中", false);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Upload failures hide the loader and go to ExceptionEvent on the main thread.
                MeFragment.this.hideBlockLoading();
                EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, e);
            }

            @Override
            public void onNext(ImageResult imageResult) {
                // Step two sends the uploaded URL as the new avatar; the account changes only if
                // this request succeeds.
                new DsjApi().get_V1_Config_UpdateProfile(imageResult.getUrl()).subscribe(new com.dorrotro.common.executor.net.DefaultSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        new UserBaseEntity().setAvatar(imageResult.getUrl());
                        MeFragment.this.hideBlockLoading();
                        String str = "file://" + path;
                        // The account keeps the remote URL and is persisted through
                        // AccountManager.update.
                        AccountManager.getAccount().setAvatar(imageResult.getUrl());
                        AccountManager.update(AccountManager.getAccount());
                        GlideApp.with(img_avator.getContext()).load(new GlideUriBuilder(str).build()).defaultOptions(str).into(img_avator);
                        // Caches the local file under the remote URL, so later loads of that URL
                        // can use it.
                        GlideAppTools.cacheToDisc(imageResult.getUrl(), path);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the loader is hidden and both the account and the view keep
                        // the old avatar.
                        MeFragment.this.hideBlockLoading();
                    }
                });
            }
        });
    }

    @Override
    public void updateMyServiceAppData(List<DsjService> data)
    {
        // The list is cleared and refilled in place, so adapter and click handlers keep using the
        // same list instance.
        mMyServiceAppList.clear();
        mMyServiceAppList.addAll(data);
        // Adapters exist only after onViewCreated; before that the list is filled without a
        // notify.
        if (adapter_my_service_app != null) {
            adapter_my_service_app.notifyDataSetChanged();
        }
    }

    @Override
    public void updateThirdServiceAppData(List<DsjService> data)
    {
        mThirdServiceAppList.clear();
        mThirdServiceAppList.addAll(data);
        if (adapter_third_service_app != null) {
            adapter_third_service_app.notifyDataSetChanged();
        }

        // An empty list hides the whole section: title, divider and grid.
        if (mThirdServiceAppList.size() == 0)
        {
            tv_third_service_app_title.setVisibility(View.GONE);
            view_divider.setVisibility(View.GONE);
            rv_third_service_app.setVisibility(View.GONE);
        }
        else
        {
            tv_third_service_app_title.setVisibility(View.VISIBLE);
            view_divider.setVisibility(View.VISIBLE);
            rv_third_service_app.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCustomerServicesWidget()
    {
        cl_customer_service.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCustomerServicesWidget()
    {
        cl_customer_service.setVisibility(View.GONE);
    }

    @Override
    protected void onVisibleToUserChanged(boolean visibleToUser)
    {
        super.onVisibleToUserChanged(visibleToUser);
        // Every time the page becomes visible, both configs and the notification are fetched
        // again; hiding it fetches nothing.
        if (visibleToUser)
        {
            mDsjMePresenter.get_V1_Conf_SyncLogicSettingConfig();
            mDsjMePresenter.get_V1_Conf_SyncUserSettingConfig();
            mDsjMePresenter.get_V1_Notification_Get();
        }
    }

    @Override
    public void onDsjCustomerReplyEvent()
    {
        // A customer reply event fetches the notification again, which feeds the customer-service
        // entry.
        mDsjMePresenter.get_V1_Notification_Get();
    }
}
