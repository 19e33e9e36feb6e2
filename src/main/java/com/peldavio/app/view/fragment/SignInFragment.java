/*
 * Drives a daily sign-in (打卡) challenge screen whose panels switch between loading, disqualified,
 * waiting-to-open, normal and interrupted states as DsjSignInPresenter calls the DsjSignInView
 * methods implemented here. A tap usually calls showLoading and then starts a presenter request.
 * The presenter's answers come back through the view callbacks, whose success dialogs mostly ask
 * for the index info again to refresh the screen. The flags is_open and is_interrupt are set by
 * the state methods and gate the re-sign entry and the two task buttons. A photo task runs picker,
 * then a two-step upload through DsjRecordApi, then a task report. An invite share draws the code
 * onto an image on a background thread and opens the share panel on the main thread, and
 * mPendingInviteCode tells the shared storage-permission grant which of the two flows to resume.
 */
package com.peldavio.app.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldavio.app.api.DsjRecordApi;
import com.peldavio.app.model.SignInStatusType;
import com.peldavio.app.model.SignInTaskType;
import com.peldavio.app.presenter.DsjSignInPresenter;
import com.peldavio.app.repository.entity.Entity_V1_Sign_GetBasicInfo;
import com.peldavio.app.repository.entity.Entity_V1_Sign_GetIndexInfo;
import com.peldavio.app.view.DsjSignInView;
import com.peldavio.app.view.dialog.DsjChallengeRuleSheetDialog;
import com.peldavio.app.view.dialog.DsjInviteSheetDialog;
import com.peldavio.app.view.dialog.DsjNewReSignInSuccessDialog;
import com.peldavio.app.view.dialog.DsjOpenSuccessDialog;
import com.peldavio.app.view.dialog.DsjPassCodeInputDialog;
import com.peldavio.app.view.dialog.DsjReSignSuccessDialog;
import com.peldavio.app.view.dialog.DsjSignInCountdownSheetDialog;
import com.peldavio.app.view.dialog.DsjSignInCountdownSuccessDialog;
import com.peldavio.app.view.dialog.DsjSignInPhotoSuccessDialog;
import com.peldavio.app.view.dialog.DsjWaitOpenSheetDialog2;
import com.peldavio.app.view.event.RecordEvent;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.event.DsjOpenSuccessEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.home.VideoPreviewStation;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.FileExplorerHelper;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.uploader.ImageResult;
import com.dorrotro.lib.utils.PathUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.ToastUtils;
import com.dorrotro.lib.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.share.PlatformShareActionListener;
import com.ixvirio.app.share.ShareHelper;
import com.ixvirio.app.share.ShareInfo;
import com.ixvirio.app.utils.extras.ScreenUtils;

import java.io.File;

import permissions.dispatcher.PermissionUtils;

import rx.Subscriber;

/**
 *
 * @描述：打卡
 */

public class SignInFragment extends BaseFragment implements DsjSignInView, DsjOpenSuccessEvent {

    public static final String TAG =SignInFragment.class.getCanonicalName();

    /**
     * Created with the fragment. It is attached as the view in onCreate and again in createView,
     * and detached in onDestroyView, so it can outlive several view instances.
     */
    private DsjSignInPresenter mSignInPresenter = new DsjSignInPresenter();

    /** dsj_sign_in_top*/
    View ll_sign_in_top;
    View cl_dsj_sign_in_state_loading;
    View cl_dsj_sign_in_state_disqualification;

    //Disqualification 状态
    TextView tv_sign_in_days_numbers;
    TextView tv_sign_in_card_numbers;
    /**
     * Container of the waiting-to-open state. Its child ll_wait_open is the open button, which is
     * hidden separately in the signed-in states.
     */
    View cl_dsj_sign_in_state_wait_open;
    View ll_wait_open;

    View cl_dsj_sign_in_state_sign_in;
    View cl_sign_in_uncompleted;
    View cl_sign_in_completed;
    View cl_sign_in_interrupt;
    View cl_sign_in_interrupt_tip;
    TextView tv_interrupt_days;
    TextView tv_immediately_resign;
    TextView tv_sign_in_times;

    TextView tv_photo_go_to;
    TextView tv_count_down_go_to;
    TextView tv_reopen;

    //描述
    TextView tv_describe;

    /**
     * True only after showNormalSignInWidget, or after showInterruptSignInWidget when the index
     * status is OPENED or INTERRUPT. Only the re-sign entry (ll_2) checks it.
     */
    boolean is_open = false;
    /**
     * True in the disqualified and interrupted states. While set, both task buttons show a
     * "re-sign first" toast instead of starting their task.
     */
    boolean is_interrupt = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than in createView keeps onDsjOpenSuccessEvent delivered for the
        // whole fragment life. It is paired with the unregister in onDestroy.
        EventBus.register(this);
        mSignInPresenter.setView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached here because the views the presenter would update are gone. createView attaches
        // it again if the view is rebuilt.
        mSignInPresenter.setView(null);
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_dsj_sign_in, container, false);
        ll_sign_in_top = view.findViewById(R.id.ll_sign_in_top);
        cl_dsj_sign_in_state_loading = view.findViewById(R.id.cl_dsj_sign_in_state_loading);
        cl_dsj_sign_in_state_disqualification = view.findViewById(R.id.cl_dsj_sign_in_state_disqualification);
        tv_sign_in_days_numbers = view.findViewById(R.id.tv_sign_in_days_numbers);
        tv_sign_in_card_numbers = view.findViewById(R.id.tv_sign_in_card_numbers);

        //补签
        view.findViewById(R.id.ll_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the repair-card page only for users who have opened the challenge;
                // everyone else gets a toast.
                if(is_open){
                    toJumpReSignInUrl();
                }else{

                    ToastUtils.showShort("你还没有开通挑战资格");

                }

            }
        });

        cl_dsj_sign_in_state_wait_open = view.findViewById(R.id.cl_dsj_sign_in_state_wait_open);
        ll_wait_open = view.findViewById(R.id.ll_wait_open);
        //打卡demo
        view.findViewById(R.id.tv_sign_in_demo).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){

                VideoPreviewStation videoPreviewStation=Router.Home.createVideoPreviewStation();
                videoPreviewStation.setUri(Uri.parse("android.resource://" + getContext().getPackageName()
                        + "/raw/"  + R.raw.dsj_sign_demo));
                videoPreviewStation.start(getActivity());

            }
        });

        //挑战呈现规则
        view.findViewById(R.id.ll_challenge_presentation_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toJumpChallengeUrl();
            }
        });

        ll_wait_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWaitOpenDialog();
            }
        });

        TextView tv_wait_open_price = view.findViewById(R.id.tv_wait_open_price);
        // Strike-through is added to the existing paint flags.
        tv_wait_open_price.getPaint().setFlags(tv_wait_open_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        cl_dsj_sign_in_state_sign_in = view.findViewById(R.id.cl_dsj_sign_in_state_sign_in);
        cl_sign_in_uncompleted = view.findViewById(R.id.cl_sign_in_uncompleted);
        cl_sign_in_completed = view.findViewById(R.id.cl_sign_in_completed);
        cl_sign_in_interrupt = view.findViewById(R.id.cl_sign_in_interrupt);
        cl_sign_in_interrupt_tip = view.findViewById(R.id.cl_sign_in_interrupt_tip);

        tv_interrupt_days = view.findViewById(R.id.tv_interrupt_days);
        tv_immediately_resign = view.findViewById(R.id.tv_immediately_resign);
        tv_immediately_resign.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // The answer arrives through resignSuccess or resignFailed, and both of those
                // close the loading through follow-up calls or dialogs.
                showLoading();
                mSignInPresenter.get_V1_Sign_Repair();
            }
        });

        tv_sign_in_times = view.findViewById(R.id.tv_sign_in_times);
        tv_photo_go_to = view.findViewById(R.id.tv_photo_go_to);
        tv_photo_go_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Interrupted users must re-sign before a task can be started; the toast says so.
                if(is_interrupt){

                    ToastUtils.showShort("请先补签");
                    return;
                }

                MobclickAgent.onEvent(Utils.getApp(),"com.dsj.clock.upload");

                // DsjPhotoDialog is the inner popup declared below; its button either opens the
                // picker or asks for storage permission.
                DsjPhotoDialog photoDialog=new DsjPhotoDialog(getContext());
                new XPopup.Builder(getContext())
                        .asCustom(photoDialog)
                        .show();
            }
        });


        tv_count_down_go_to = view.findViewById(R.id.tv_count_down_go_to);
        tv_count_down_go_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                if(is_interrupt){

                    ToastUtils.showShort("请先补签");
                    return;
                }

                MobclickAgent.onEvent(Utils.getApp(),"com.dsj.clock.time");

                // Entry 1 of task_info is the countdown task, matching showNormalSignInWidget,
                // where entry 0 drives the photo button and entry 1 the countdown button. Its
                // condition is passed to the countdown sheet.
                int countdownCondition = mSignInPresenter.getEntity_v1_sign_getBasicInfo().task_info[1].condition;

                DsjSignInCountdownSheetDialog.showDialog(SignInFragment.this.getActivity(), new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                        // The button is marked completed as soon as the sheet reports its end,
                        // before the server answers. signInCountdownFailed turns it back into "go
                        // to" if the report fails.
                        tv_count_down_go_to.setEnabled(false);
                        tv_count_down_go_to.setText(R.string.dsj_sign_in_completed);

                        showLoading();
                        mSignInPresenter.get_V1_Sign_TaskReport(SignInTaskType.COUNT_DOWN.value);


                    }
                }, countdownCondition);
            }
        });

        tv_reopen = view.findViewById(R.id.tv_reopen);
        tv_reopen.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                showLoading();
                // Reset request for the reopen button; the state methods redraw the screen with
                // the result.
                mSignInPresenter.get_V1_Sign_Reset();
            }
        });

        //描述
        tv_describe = view.findViewById(R.id.tv_describe);

        // The description comes from app shared preferences. When that value is null or empty, the
        // text from the layout is kept.
        String content = SPTools.getAppSP().getString("clock_explain_content");

        if( null != content && content.length() > 0 ){

            tv_describe.setText(content);
        }

        // Needed because onDestroyView cleared the view. A fragment instance whose view is
        // recreated would otherwise send results to no view.
        mSignInPresenter.setView(this);
        return view;
    }


    @Override
    public void logout(String msg) {
        // Only "确定" logs the account out and opens the phone login with earlier activities
        // cleared; cancelling just closes the dialog.
        ConfirmDialog confirmDialog=new ConfirmDialog(getActivity());
        confirmDialog.setMessage(msg);
        confirmDialog.setConfirmText("确定");
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                AccountManager.logout();
                //跳转到登录页面
                Router.Account.createAccountStation()
                        .setVerifyType(AccountConstant.VERIFY_TYPE_LOGIN)
                        .setAction("phone")
                        .clearActivities()
                        .start(getActivity());
            }
        });
        confirmDialog.show();
    }

    @Override
    public void showDisqualificationWidget() {

        // With is_open false and is_interrupt true, both the re-sign entry and the task buttons
        // refuse to act in this state.
        is_open = false;
        is_interrupt = true;

        ll_sign_in_top.setVisibility(View.VISIBLE);
        cl_dsj_sign_in_state_loading.setVisibility(View.GONE);
        cl_dsj_sign_in_state_disqualification.setVisibility(View.VISIBLE);
        cl_dsj_sign_in_state_sign_in.setVisibility(View.GONE);
        cl_sign_in_uncompleted.setVisibility(View.GONE);
        cl_sign_in_completed.setVisibility(View.GONE);
        cl_sign_in_interrupt.setVisibility(View.GONE);
        cl_sign_in_interrupt_tip.setVisibility(View.GONE);
        cl_dsj_sign_in_state_wait_open.setVisibility(View.GONE);
        ll_wait_open.setVisibility(View.GONE);
    }

    @Override
    public void showWaitOpenWidget() {

        // Leaves is_open and is_interrupt as the previous state set them.
        ll_sign_in_top.setVisibility(View.VISIBLE);
        cl_dsj_sign_in_state_loading.setVisibility(View.GONE);
        cl_dsj_sign_in_state_disqualification.setVisibility(View.GONE);
        cl_dsj_sign_in_state_sign_in.setVisibility(View.GONE);
        cl_sign_in_uncompleted.setVisibility(View.GONE);
        cl_sign_in_completed.setVisibility(View.GONE);
        cl_sign_in_interrupt.setVisibility(View.GONE);
        cl_sign_in_interrupt_tip.setVisibility(View.GONE);
        cl_dsj_sign_in_state_wait_open.setVisibility(View.VISIBLE);
        ll_wait_open.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNormalSignInWidget(Entity_V1_Sign_GetBasicInfo entity_v1_sign_getBasicInfo) {

        is_open = true;
        is_interrupt = false;

        // clock_in_days becomes the shown count of signed-in days, for example 12 shows "12".
        updateSignInTimes(String.valueOf(entity_v1_sign_getBasicInfo.clock_in_days));

        ll_sign_in_top.setVisibility(View.VISIBLE);
        cl_dsj_sign_in_state_loading.setVisibility(View.GONE);
        cl_dsj_sign_in_state_disqualification.setVisibility(View.GONE);
        cl_dsj_sign_in_state_sign_in.setVisibility(View.VISIBLE);

        // When the whole day is done, both buttons show completed and are disabled, whatever
        // task_info says.
        if( entity_v1_sign_getBasicInfo.is_done ){
            cl_sign_in_uncompleted.setVisibility(View.GONE);
            cl_sign_in_completed.setVisibility(View.VISIBLE);

            tv_photo_go_to.setText(R.string.dsj_sign_in_completed);
            tv_photo_go_to.setEnabled(false);

            tv_count_down_go_to.setText(R.string.dsj_sign_in_completed);
            tv_count_down_go_to.setEnabled(false);
        } else {

            cl_sign_in_uncompleted.setVisibility(View.VISIBLE);
            cl_sign_in_completed.setVisibility(View.GONE);

            // Per-task state is applied only when exactly two task entries exist. Status 0 means
            // not done, so the button shows "go to" and is enabled; any other status shows
            // completed. With any other array length the buttons keep their earlier text and
            // state.
            if( null != entity_v1_sign_getBasicInfo && null != entity_v1_sign_getBasicInfo.task_info && entity_v1_sign_getBasicInfo.task_info.length == 2 ){

                if( entity_v1_sign_getBasicInfo.task_info[0].status == 0 ){
                    tv_photo_go_to.setText(R.string.dsj_sign_in_go_to);
                    tv_photo_go_to.setEnabled(true);
                } else {
                    tv_photo_go_to.setText(R.string.dsj_sign_in_completed);
                    tv_photo_go_to.setEnabled(false);
                }

                if( entity_v1_sign_getBasicInfo.task_info[1].status == 0 ){
                    tv_count_down_go_to.setText(R.string.dsj_sign_in_go_to);
                    tv_count_down_go_to.setEnabled(true);
                }else{
                    tv_count_down_go_to.setText(R.string.dsj_sign_in_completed);
                    tv_count_down_go_to.setEnabled(false);
                }

            }
        }

        cl_sign_in_interrupt.setVisibility(View.GONE);
        cl_sign_in_interrupt_tip.setVisibility(View.GONE);
        // The waiting-to-open container stays shown here while its open button ll_wait_open is
        // hidden.
        cl_dsj_sign_in_state_wait_open.setVisibility(View.VISIBLE);
        ll_wait_open.setVisibility(View.GONE);
    }

    @Override
    public void showInterruptSignInWidget(Entity_V1_Sign_GetBasicInfo entity_v1_sign_getBasicInfo  ) {


        // The opened state is read from the presenter's index info, not from the basic info passed
        // in. OPENED or INTERRUPT count as open, so the re-sign entry still works.
        int status = mSignInPresenter.getEntity_v1_sign_getIndexInfo().status;

        if (status == SignInStatusType.OPENED.value || status == SignInStatusType.INTERRUPT.value) {
            is_open = true;
        }
        else{
            is_open = false;
        }

        is_interrupt = true;

        // The %d takes break_days, so 3 gives "糟糕！你已中断打卡3天".
        tv_interrupt_days.setText(String.format("糟糕！你已中断打卡%d天", entity_v1_sign_getBasicInfo.break_days));

        ll_sign_in_top.setVisibility(View.VISIBLE);
        cl_dsj_sign_in_state_loading.setVisibility(View.GONE);
        cl_dsj_sign_in_state_disqualification.setVisibility(View.GONE);
        cl_dsj_sign_in_state_sign_in.setVisibility(View.VISIBLE);
        cl_sign_in_uncompleted.setVisibility(View.GONE);
        cl_sign_in_completed.setVisibility(View.GONE);
        cl_sign_in_interrupt.setVisibility(View.VISIBLE);
        cl_sign_in_interrupt_tip.setVisibility(View.VISIBLE);
        cl_dsj_sign_in_state_wait_open.setVisibility(View.VISIBLE);
        ll_wait_open.setVisibility(View.GONE);

        // The buttons look active, but their click handlers stop on is_interrupt and show the
        // re-sign toast.
        tv_photo_go_to.setText(R.string.dsj_sign_in_go_to);
        tv_photo_go_to.setEnabled(true);

        tv_count_down_go_to.setText(R.string.dsj_sign_in_go_to);
        tv_count_down_go_to.setEnabled(true);
    }

    @Override
    public void showWaitOpenDialog() {

        MobclickAgent.onEvent(Utils.getApp(),"com.dsj.clock.open");

        Entity_V1_Sign_GetIndexInfo entity_v1_sign_getIndexInfo = mSignInPresenter.getEntity_v1_sign_getIndexInfo();

        // The sheet answers 1 to pay and open, 2 to enter a pass code, or 3 to share an invite;
        // any other value does nothing.
        DsjWaitOpenSheetDialog2.showDialog(getActivity(), entity_v1_sign_getIndexInfo.sku_id , new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer value) {

                if( value == 1 ){ //支付 成为挑战
                    showLoading();
                    mSignInPresenter.get_V1_Sign_Open();
                } else if ( value==2 ) { //邀请码 开通打卡

                    DsjPassCodeInputDialog.show( getActivity(),new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            showLoading();
                            mSignInPresenter.get_V1_Sign_TicketExchange(value);
                        }
                    });

                }else if ( value==3 ) {

                    try {

                        // The invite code comes from the index info. Any exception while reading
                        // it or showing the sheet is only logged.
                        final String inviteCode = mSignInPresenter.getEntity_v1_sign_getIndexInfo().code;

                        DsjInviteSheetDialog.showDialog(SignInFragment.this.getActivity(), inviteCode, new ValueCallback<Integer>() {
                            @Override
                            public void onReceiveValue(Integer value) {

                                // shareImage runs at once when read-storage permission is already
                                // held. Otherwise the permission is requested and the share
                                // continues once it is granted.
                                if(PermissionUtils.hasSelfPermissions(getActivity(),"android.permission.READ_EXTERNAL_STORAGE")){
                                    //执行存储申请权限后的操作
                                    shareImage(inviteCode);

                                }else{
                                    // Kept so that onPermissionAllowWithStorage resumes this share
                                    // instead of opening the photo picker.
                                    mPendingInviteCode = inviteCode;
                                    requestPermissionStorage();
                                }

                            }
                        });

                    } catch (Exception e) {
                        LogUtil.e(e, "");
                    }

                }


            }
        });
    }


    void shareImage(String inviteCode){

        // Decoding, drawing and saving the image run off the main thread; only showing the share
        // panel is posted back to the main thread.
        AppTools.getAppExecutors().backThread().execute(() -> {
            ShareInfo shareInfo = new ShareInfo();

            Bitmap bg = BitmapFactory.decodeResource(getResources(), R.drawable.dsj_share);

            Bitmap newBitmap = addTextOnBitmap(bg,inviteCode);

                try {

                    // Each share writes a new file named from the current time in milliseconds,
                    // for example 1700000000000.png, inside a ".file" folder under the app's
                    // external cache.
                    String cameraPath =System.currentTimeMillis() + ".png";

                    String FilePath = PathUtils.getExternalAppCachePath() + File.separator + ".file" + File.separator;

                    String path = FilePath + cameraPath;

                    File folder = new File(FilePath);

                    if ((!folder.exists()) || (folder.isDirectory())) {
                        folder.mkdirs();
                    }

                    // If saving or adding to the gallery throws, the error is logged and shareInfo
                    // gets no image path, but the share panel is still shown.
                    ImageTools.savePNG_After(newBitmap, path);

                    ImageTools.addImageToGallery(path);

                    shareInfo.setImageUrl(path);

                    shareInfo.setThumbUrl(path);

                } catch (Exception e) {
                    LogUtil.e(e, "");
                }


            // The two platform codes decide the panel entries, and the check on the main thread
            // below depends on there being more than one.
            shareInfo.setPlatforms(new String[]{"wxs", "wxt"});
            shareInfo.setShareUrl("http://share.example");
            shareInfo.setRedirectUrl("http://share.example");
            shareInfo.setShareType(2);

            // Every end of a share hides the loading. A toast is shown only when a platform name
            // is given, and only a completed share closes the invite sheet.
            ShareHelper shareHelper = new ShareHelper(getActivity(), shareInfo, new PlatformShareActionListener() {
                @Override
                public void onShareStart(String platform) {
                    showLoading();
                }

                @Override
                public void onShareComplete(String platform) {
                    hideLoading();

                    if (!StringUtils.isEmpty(platform)) {
                        // The "copyURL" platform gets the copy-success toast; every other platform
                        // gets the share-success toast.
                        if ("copyURL".equals(platform)) {
                            ToastUtils.showShort(R.string.copy_success);
                        } else {
                            ToastUtils.showShort(R.string.share_success);
                        }

                        DsjInviteSheetDialog.closeDialog();
                    }
                }

                @Override
                public void onShareError(String platform) {
                    hideLoading();

                    if (!StringUtils.isEmpty(platform)) {
                        ToastUtils.showShort(R.string.share_failed);
                    }
                }

                @Override
                public void onShareCancel(String platform) {
                    hideLoading();

                    if (!StringUtils.isEmpty(platform)) {
                        ToastUtils.showShort(R.string.share_cancel);
                    }
                }
            });

            AppTools.getAppExecutors().mainThread().execute(() -> {

                // With more than one platform (two here) the block loading is hidden before the
                // panel opens.
                if ( shareInfo.getPlatforms().length > 1) {
                    hideBlockLoading();
                }

                shareHelper.showShare(R.string.share);

            });

        });

    }

    @Override
    public void showOpenSuccessDialog() {

        MobclickAgent.onEvent(Utils.getApp(),"com.dsj.clock.opened");

        // The waiting-to-open sheet is closed first so that the success dialog does not open on
        // top of it.
        DsjWaitOpenSheetDialog2.closeDialog();

        DsjOpenSuccessDialog.showDialog(getActivity(), new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {

                showLoading();

                // Confirming reports the invite-based opening. uploadInviteOpenSuccess then asks
                // for the index info to redraw the screen.
                mSignInPresenter.get_V1_Sign_UploadInviteOpen();

            }
        });

    }

    @Override
    public void closeOpenSuccessDialog() {
        DsjOpenSuccessDialog.closeDialog();
    }

    @Override
    public void signInPhotoSuccess() {
        MobclickAgent.onEvent(Utils.getApp(),"com.dsj.clock.upload.success");

        DsjSignInPhotoSuccessDialog dialog = new DsjSignInPhotoSuccessDialog(getActivity());
        dialog.setCallback(new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                showLoading();

                // Confirming the success dialog refreshes the index info, which moves the screen
                // to its new state.
                mSignInPresenter.get_V1_Sign_GetIndexInfo();
            }
        });
        dialog.show();
    }

    @Override
    public void SignInPhotoFailed() {
        // Only the loading is closed; the photo button keeps its state, so the task can be tried
        // again.
        hideLoading();
    }

    @Override
    public void signInCountdownSuccess() {

        MobclickAgent.onEvent(Utils.getApp(),"com.dsj.clock.time.success");

        // The countdown sheet is closed before the success dialog, mirroring
        // signInCountdownFailed.
        DsjSignInCountdownSheetDialog.closeDialog();
        DsjSignInCountdownSuccessDialog dialog = new DsjSignInCountdownSuccessDialog(getActivity());
        dialog.setCallback(new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                showLoading();

                mSignInPresenter.get_V1_Sign_GetIndexInfo();
            }
        });
        dialog.show();
    }

    @Override
    public void signInCountdownFailed() {
        // The unrecorded task can be started again: the loading and the countdown sheet, which
        // cannot be cancelled, are closed and the button is offered again.
        hideLoading();
        DsjSignInCountdownSheetDialog.closeDialog();
        tv_count_down_go_to.setEnabled(true);
        tv_count_down_go_to.setText(R.string.dsj_sign_in_go_to);
    }

    @Override
    public void resignSuccess() {
        // Confirming refreshes the index info, which normally leaves the interrupted state.
        DsjReSignSuccessDialog dialog = new DsjReSignSuccessDialog(getActivity());
        dialog.setCallback(new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                showLoading();

                mSignInPresenter.get_V1_Sign_GetIndexInfo();
            }
        });
        dialog.show();
    }

    @Override
    public void resignFailed() {

        // Shown when the re-sign fails because there are not enough cards. "获取" leads to the
        // repair-card page, and "关闭" only dismisses.
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.setTitle("补签卡不足");
        confirmDialog.setMessage("是否立即获取补签卡？");
        confirmDialog.hasCancelButton();
        confirmDialog.setCancelText("关闭");
        confirmDialog.setConfirmText("获取");
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();

                toJumpReSignInUrl();

            }
        });
        confirmDialog.show();

    }

    @Override
    public void updateSignInTimes(String signInTimes) {

        tv_sign_in_times.setText(signInTimes);
    }

    @Override
    public void updateReSignInNumbers(String signInNumbers) {
        tv_sign_in_card_numbers.setText(signInNumbers);
    }

    @Override
    public void updateSignInDays(String signInDays) {
        // The days value fills %s, so "5" gives "还剩5天可领取".
        tv_sign_in_days_numbers.setText(String.format("还剩%s天可领取", signInDays));
    }

    /**
     * Set only by showLoading, so hideLoading closes the block loading only if this view opened
     * it. Being volatile makes writes visible across threads, since the share listener can also
     * call hideLoading.
     */
    private volatile boolean isShowLoading = false;
    @Override
    public void showLoading() {
        isShowLoading = true;

        LogUtil.d("jordan 调用loading弹窗");
        showBlockLoading("请稍后...");
    }

    @Override
    public void hideLoading() {
        if(isShowLoading) {
            hideBlockLoading();
        }
        // Cleared in every case, so repeated hideLoading calls close the block loading at most
        // once.
        isShowLoading = false;
    }

    @Override
    public void toJumpReSignInUrl() {

        //补签卡
        String repaircard_url = SPTools.getAppSP().getString("repaircard_url");

        try {
            Router.createStationWithUri(repaircard_url).start(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void toJumpChallengeUrl() {
        // Passing null means the rule sheet is shown with no callback.
        DsjChallengeRuleSheetDialog.showDialog(getContext(), null);
    }

    @Override
    public void checkRepairCard() {
        mSignInPresenter.get_V1_Sign_CheckRepairCard();
    }

    @Override
    public void showNewResignCardDialog(final int id) {
        // Confirming the dialog draws the repair card with the same id that was passed in.
        DsjNewReSignInSuccessDialog.showDialog(getActivity(), id,new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer value) {

                showLoading();

                mSignInPresenter.get_V1_Sign_DrawRepairCard(id);

            }
        });
    }

    @Override
    public void submitPassCodeSuccess() {

        // The pass-code input is closed first, and then the same opened-success dialog as for a
        // paid opening follows.
        DsjPassCodeInputDialog.closeDialog();

        showOpenSuccessDialog();
    }

    @Override
    public void uploadInviteOpenSuccess() {
        LogUtil.i("get_V1_Sign_GetIndexInfo()");
        mSignInPresenter.get_V1_Sign_GetIndexInfo();
    }

    @Override
    protected void onVisibleToUserChanged(boolean visibleToUser) {
        super.onVisibleToUserChanged(visibleToUser);
        // Each time the page becomes visible, the status bar turns dark and the index info is
        // requested again. When it is hidden, the bar turns light and the presenter's countdown is
        // closed.
        if( visibleToUser ) {
            StatusBarHelper.setStatusBarDarkMode( getActivity() );

            LogUtil.i("get_V1_Sign_GetIndexInfo()");
            mSignInPresenter.get_V1_Sign_GetIndexInfo();
        } else {
            StatusBarHelper.setStatusBarLightMode( getActivity() );
            mSignInPresenter.closeCountdown();
        }
    }


    private Bitmap addTextOnBitmap(Bitmap bg,String code) {
        // The new ARGB_8888 bitmap has the same size as the background. The background is drawn at
        // 0,0 and then two lines of white text are drawn over it.
        Bitmap bitmap = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bitmap);

        Paint photoPaint = new Paint();
        photoPaint.setColor(Color.WHITE);//字体颜色
        photoPaint.setTextSize(ScreenUtils.dip2px(getActivity(),24));//字体大小
        photoPaint.setFakeBoldText(true);
        photoPaint.setAntiAlias(true);//去锯齿
        cv.drawBitmap(bg, 0, 0, photoPaint);//在 0，0坐标开始画入src
        // The code is drawn 14dp from the left on a baseline 630dp down, in 24dp fake-bold text.
        // The note below uses 12dp plain text on a baseline 647dp down, 17dp lower; all values go
        // through dip2px.
        cv.drawText(code, ScreenUtils.dip2px(getActivity(),14),  ScreenUtils.dip2px(getActivity(),630), photoPaint);//在src上画入邀请码

        photoPaint.setTextSize(ScreenUtils.dip2px(getActivity(),12));//字体大小
        photoPaint.setFakeBoldText(false);

        cv.drawText("输入我的邀请码我们各获得1张补签卡", ScreenUtils.dip2px(getActivity(),14),  ScreenUtils.dip2px(getActivity(),647), photoPaint);//在src上画入文字
        cv.save();
        cv.restore();

        return bitmap;
    }


    /** Invite code whose share waits for the storage permission, or null. */
    private String mPendingInviteCode;

    /**
     * Granting storage permission continues the waiting invite share, or else the photo picker.
     */
    @Override
    public void onPermissionAllowWithStorage() {
        super.onPermissionAllowWithStorage();
        // The pending code is cleared before sharing, so a later grant opens the photo picker
        // instead of repeating the share.
        if (mPendingInviteCode != null) {
            String inviteCode = mPendingInviteCode;
            mPendingInviteCode = null;
            shareImage(inviteCode);
        } else {
            takePicFromPhoto();
        }
    }


    private void uploadphotoToServices(ImageResult result) {
        // Created lazily and shared with uploadPhotoToQiNiu, so both steps use one instance.
        if(mDsjRecordApi == null) {
            mDsjRecordApi = new DsjRecordApi();
        }

        // Sends the uploaded image's url, height and width. On success it posts a RecordEvent
        // update and reports the photo task to the presenter, and the result of that report
        // reaches the photo success or failure callbacks.
        mDsjRecordApi.uploadPhoto(result.getUrl(), result.getHeight(), result.getWidth())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    public void onNext(String message) {
                        super.onNext(message);
                        LogUtil.d("dsj 上传图片到服务器成功：{}", message);
                        EventBus.postMain(RecordEvent.class).updateData();

                        mSignInPresenter.get_V1_Sign_TaskReport(SignInTaskType.PHOTO.value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only the block loading is hidden here; the isShowLoading flag set by
                        // showLoading stays as it was.
                        hideBlockLoading();
                    }
                });
    }

    /**
     * 上传图片
     */
    private DsjRecordApi mDsjRecordApi;
    /**
     * Runs two nested steps: checkUploadPhoto first, and only when it emits a value is the file at
     * path uploaded with uploadRecordPhoto. The resulting ImageResult goes to
     * uploadphotoToServices. An error in either step hides the block loading.
     */
    private void uploadPhotoToQiNiu(final String path) {
        if(mDsjRecordApi == null) {
            mDsjRecordApi = new DsjRecordApi();
        }
        showLoading();
        mDsjRecordApi.checkUploadPhoto()
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideBlockLoading();
                    }

                    @Override
                    public void onNext(String s) {
                        mDsjRecordApi.uploadRecordPhoto(path).subscribe(new Subscriber<ImageResult>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.d("dsj 上传图片到七牛失败：{}", e.getMessage());
                                hideBlockLoading();
                            }

                            @Override
                            public void onNext(ImageResult result) {
                                LogUtil.d("dsj 上传图片到七牛成功：{}", result.toString());
                                uploadphotoToServices(result);
                            }
                        });

                    }
                });


    }

    FileExplorerHelper fileExplorerHelper;
    private void takePicFromPhoto() {

        if(fileExplorerHelper == null){
            fileExplorerHelper= new FileExplorerHelper();
        }

        // The picker is limited to one file; only the first path is uploaded, and a null or empty
        // result does nothing.
        fileExplorerHelper.start(this,1, exploreFiles -> {
            if(exploreFiles != null && !exploreFiles.isEmpty()) {
                uploadPhotoToQiNiu(exploreFiles.get(0).getPath());
            }
        });
    }


    /**
     * Declared as an inner class so that its button can reach the fragment's picker, permission
     * request and mPendingInviteCode.
     */
    public class DsjPhotoDialog extends CenterPopupView {
        public DsjPhotoDialog(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.dialog_photo_add;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            ((TextView)findViewById(R.id.tv_photo)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // If the permission is already held, the picker opens at once. Otherwise the
                    // pending invite code is cleared so that the later grant opens the picker
                    // rather than an invite share.
                    if(PermissionUtils.hasSelfPermissions(SignInFragment.this.getActivity(),"android.permission.READ_EXTERNAL_STORAGE")){
                        //执行存储申请权限后的操作
                        DsjPhotoDialog.this.dismiss( );
                        takePicFromPhoto();

                    }else{
                        DsjPhotoDialog.this.dismiss( );
                        mPendingInviteCode = null;
                        requestPermissionStorage();
                    }

                }
            });

        }
    }


    @Override
    public void onDsjOpenSuccessEvent() {
        LogUtil.i("get_V1_Sign_GetIndexInfo()");
        mSignInPresenter.get_V1_Sign_GetIndexInfo();
    }
}
