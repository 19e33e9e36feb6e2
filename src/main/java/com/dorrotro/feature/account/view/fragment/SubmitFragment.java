/*
 * Collects the rest of the profile after sign-up: nickname, password, invite code, gender and
 * avatar, or only nickname and password for a returning user. createView reads the arguments to
 * choose new- or old-user mode and to prefill gender, avatar path or URL, and a third-party
 * nickname. updataButton recomputes whether Complete is enabled; text watchers, the gender
 * confirmation and showAvatar call it, and all of them share the sex, photoPath and isNewUser
 * fields. New users submit through SubmitPresenter.register once a usable avatar file exists. Old
 * users send a profile update straight through AccountApi and go to the main page on success.
 * Avatars come from the album or the camera and pass through the crop helper before photoPath is
 * set.
 */
package com.dorrotro.feature.account.view.fragment;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.app.BaseMoreFragment;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideAppTools;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.CameraHelper;
import com.dorrotro.common.tools.CropHelper;
import com.dorrotro.common.tools.FileExplorerHelper;
import com.dorrotro.common.tools.FileTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.widget.CleanableEditText;
import com.dorrotro.common.widget.text.SimpleTextWatcher;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.presenter.SubmitPresenter;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.view.SubmitView;
import com.dorrotro.feature.account.view.widget.shapeimage.ShapeImageView;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.ui.widget.TopBarLayout;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.ToastUtils;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

import permissions.dispatcher.PermissionUtils;

/**
 * 功能描述: 注册信息补充
 */
public class SubmitFragment extends BaseMoreFragment implements SubmitView {

    private CleanableEditText editNikename;
    private CleanableEditText editPasswd;
    private CleanableEditText editInvit;
    private Button btnComplete;
    private Button btnMale;
    private Button btnFemale;
    private ShapeImageView ivAvatar;
    private TopBarLayout topBarLayout;
    private SubmitPresenter presenter;
    /**
     * Created on the first old-user submit and reused afterwards.
     */
    private AccountApi accountApi;
    private CropHelper cropHelper;
    /**
     * Built on the first showPhotoDialog call and then reused.
     */
    private BottomSheet bottomSheet = null;
    private CameraHelper cameraHelper;
    /**
     * Holds either a local file path or an http address from the arguments. updataButton and the
     * Complete click swap an address for its Glide disk-cache file path, or for "" when it is not
     * cached.
     */
    private String photoPath = null;
    private String cameraPhotoPath = null;
    private FileExplorerHelper fileExplorerHelper;
    /**
     * While this stays GENDER_UNKNOWN, a new user cannot enable Complete.
     */
    private int sex = Account.GENDER_UNKNOWN;//性别
    /**
     * False hides the gender, avatar, invite and tip views and skips the gender and avatar checks.
     */
    private boolean isNewUser = true;//默认是新用户,true-新用户，false-老用户
    private TextView mTv;
    private TextView mTvTips;

    /**
     * Warns when the nickname is exactly one character, for example after typing "a" or after
     * deleting back from "ab" to "a"; it then re-evaluates the button.
     */
    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            LogUtil.d("editable :{}", editable);
            if (editable != null && editable.toString() != null) {
                if (1 <= editable.toString().length() && 2 > editable.toString().length()) {
                    ToastUtils.showLong("昵称最少2个字哦～");
                }
            }
            updataButton();
        }
    };

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_fragment_submit, null);
        StatusBarHelper.setStatusBarLightMode(getActivity());
        topBarLayout = view.findViewById(R.id.tl_topbar);
        topBarLayout.setTitleTextColor(Color.BLACK);
        ivAvatar = view.findViewById(R.id.iv_avatar);
        editNikename = view.findViewById(R.id.edit_nikename);//昵称
        btnMale = view.findViewById(R.id.btn_male);//男
        btnFemale = view.findViewById(R.id.btn_female);//女
        editPasswd = view.findViewById(R.id.edit_passwd);//密码
        editInvit = view.findViewById(R.id.edit_invit);//邀请码
        btnComplete = view.findViewById(R.id.bt_complete);
        mTv = view.findViewById(R.id.tv);
        mTvTips = view.findViewById(R.id.tv_tips);

        editNikename.addTextChangedListener(textWatcher);
        // Password and invite code only need the button re-checked, so they use the watcher
        // without the length toast.
        editPasswd.addTextChangedListener(newtextWatcher);
        editInvit.addTextChangedListener(newtextWatcher);
        ivAvatar.setOnClickListener(customClickListener);
        btnComplete.setOnClickListener(customClickListener);
        // The gender buttons use the fragment itself as listener, while avatar and Complete go
        // through customClickListener; both paths end in onClick.
        btnMale.setOnClickListener(this);
        btnFemale.setOnClickListener(this);

        // Each inserted chunk must match letters, digits, CJK unified ideographs, underscore or
        // dot as a whole. Otherwise the whole chunk is dropped, so pasting "ab c" inserts nothing
        // because of the space. The length filter caps the nickname at 16 characters.
        editNikename.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String regex = "[a-zA-Z0-9\\u4e00-\\u9fa5\\_\\.]+";
                Pattern pattern = Pattern.compile(regex);
                boolean isMatch = pattern.matcher(source.toString()).matches();
                if (!isMatch) {
                    // Returning "" discards the insertion; returning null keeps the source as
                    // typed.
                    return "";
                }
                return null;
            }
        }, new InputFilter.LengthFilter(16)
        });

        Bundle bundle = getArguments();
        LogUtil.d("karma 进入注册页面信息：{}", bundle);
        if (bundle != null) {
            LogUtil.d("karma 进入注册页面信息：{}", bundle.toString());
            // userStatus runs only when arguments exist; without them the title is not set and the
            // layout's default visibilities stay.
            isNewUser = bundle.getBoolean("is_new_user", true);
            userStatus(isNewUser);
            sex = bundle.getInt("gender", Account.GENDER_UNKNOWN);
            photoPath = bundle.getString("avater", "");
            String name = bundle.getString("third_nickname", "");
            // setText fires textWatcher, so a one-character third-party name shows the toast and
            // the button is re-checked here.
            editNikename.setText(name);
        }

        // A preset gender only selects a button; it does not open the confirmation dialog that a
        // tap opens.
        if (Account.GENDER_UNKNOWN != sex) {
            btnMale.setSelected(Account.GENDER_MALE == sex);
            btnFemale.setSelected(Account.GENDER_FEMALE == sex);
        }

        // showAvatar also re-checks the button, which may turn an http address into a cached file
        // path.
        if (!StringUtils.isEmpty(photoPath)) {
            showAvatar(photoPath);
        }
        // Created last; nothing called earlier in createView uses the presenter.
        presenter = new SubmitPresenter(this, new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource()));
        return view;
    }

    /**
     * The title and the visibility of six views all follow the same flag; old users only see
     * nickname and password.
     */
    private void userStatus(boolean isNewUser) {
        topBarLayout.setTitle(isNewUser ? R.string.account_register_submit : R.string.account_registered_submit);
        btnMale.setVisibility(isNewUser ? View.VISIBLE : View.GONE);
        btnFemale.setVisibility(isNewUser ? View.VISIBLE : View.GONE);
        ivAvatar.setVisibility(isNewUser ? View.VISIBLE : View.GONE);
        mTv.setVisibility(isNewUser ? View.VISIBLE : View.GONE);
        editInvit.setVisibility(isNewUser ? View.VISIBLE : View.GONE);
        mTvTips.setVisibility(isNewUser ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // A tap goes straight to the album when storage access is granted; otherwise a permission
        // request is made, and onPermissionAllowWithStorage continues the flow.
        if (view.getId() == R.id.iv_avatar) {
            if (PermissionUtils.hasSelfPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                takePicFromPhoto();
            } else {
                requestPermissionStorage();
            }
        } else if (view.getId() == R.id.btn_male) {
            // Selects the gender before asking; cancelling the dialog clears both the selection
            // and sex.
            btnFemale.setSelected(false);
            btnMale.setSelected(true);
            sex = Account.GENDER_MALE;
            showSexDialog();
        } else if (view.getId() == R.id.btn_female) {
            btnMale.setSelected(false);
            btnFemale.setSelected(true);
            sex = Account.GENDER_FEMALE;
            showSexDialog();
        } else if (view.getId() == R.id.bt_complete) {
            // When photoPath is an http address that is cached, this tap swaps in the cached file
            // and shows it, but still shows the avatar note. A second tap then passes the file
            // check and registers. An uncached address becomes "" and only the note is shown.
            if (isNewUser) {
                if (StringUtils.isEmpty(photoPath) || !FileUtils.isFileExists(photoPath)) {
                    if (!StringUtils.isEmpty(photoPath) && photoPath.startsWith("http")) {
                        File file = GlideAppTools.getDiskCacheFile(photoPath);
                        if (FileUtils.isFileExists(file)) {
                            photoPath = file.getAbsolutePath();
                        } else {
                            photoPath = "";
                        }
                        if (!StringUtils.isEmpty(photoPath)) {
                            showAvatar(photoPath);
                        }
                    }
                    showAvatatNote();
                } else {
                    register();
                }
            } else {
                if (accountApi == null) {
                    accountApi = new AccountApi();
                }
                // The update call passes the nickname and password; on onNext it opens the main
                // page.
                showLoading();
                accountApi.get_V1_Config_UpdateProfile(editNikename.getFormatText(), editPasswd.getFormatText())
                        .subscribe(new DefaultSubscriber<String>() {
                            @Override
                            public void onNext(String s) {
                                super.onNext(s);
                                Router.Peldavio.createDsjMainStation().start(SubmitFragment.this.getActivity());
                            }
                        });
            }
        }
    }

    /**
     * The dialog cannot be closed by touching outside or by back, so the user must confirm or
     * cancel. The tap itself does not re-check the button; only onConfirm does.
     */
    private void showSexDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.hasCancelButton();
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(false);
        confirmDialog.setTitle("提示");
        confirmDialog.setMessage("注册成功后性别不可更改");
        confirmDialog.setCancelText("取消");
        confirmDialog.setConfirmText("确定");
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                sex = Account.GENDER_UNKNOWN;
                btnFemale.setSelected(false);
                btnMale.setSelected(false);
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                updataButton();
            }
        });
        confirmDialog.show();
    }

    /**
     * Purely informational; both buttons dismiss it.
     */
    private void showAvatatNote() {
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.setMessage(R.string.account_avatar_upload);
        confirmDialog.setConfirmText(getString(R.string.confirm));
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    @Override
    public void showLoading() {
        // The blocking loading prevents further taps while the request is in flight.
        showBlockLoading("请稍后...");//不让点击，不能关闭,提交到服务器,
    }

    @Override
    public void hideLoading() {
        hideBlockLoading();
    }

    @Override
    public void login(Account account) {
        // The saved open-condition flag picks between the main page and the guide page.
        if (SPTools.getAppSP().getBoolean("key_dsj_is_set_open_condition", false)) {
            //已经设置过开机条件直接进入主页
            Router.Peldavio.createDsjMainStation().start(getActivity());
        } else {
            //跳转—引导页
            Router.Peldavio.createDsjOpenConditionStation().start(getActivity());
        }
    }

    /**
     * Each action dismisses the sheet first, then opens its picker or requests the needed
     * permission.
     */
    private void showPhotoDialog() {
        if (bottomSheet == null) {
            bottomSheet = new BottomSheet.BottomActionSheetBuilder(getContext())
                    .setTitle(R.string.account_avatar_add)
                    .addAction(R.string.account_avatar_camera, (dialog, which) -> {
                        dialog.dismiss();
                        if (PermissionUtils.hasSelfPermissions(getActivity(), Manifest.permission.CAMERA)) {
                            takePicFromCamera();
                        } else {
                            requestPermissionCamera();
                        }
                    })
                    .addAction(R.string.account_avatar_album, (dialog, which) -> {
                        dialog.dismiss();
                        if (PermissionUtils.hasSelfPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            takePicFromPhoto();
                        } else {
                            requestPermissionStorage();
                        }
                    })
                    .build();
        }
        bottomSheet.show();
    }

    /**
     * Ends with updataButton. If that swaps an address for a cached file, it calls showAvatar
     * again once; the new path then exists, so the recursion stops.
     */
    private void showAvatar(String path) {
        //使用当前动态获取到的域名
        GlideApp.with(ivAvatar.getContext()).load(new GlideUriBuilder(path).build()).defaultOptions(path).into(ivAvatar);
        updataButton();
    }

    private void register() {
        showLoading();
        // All spaces are removed, so "AB 12 3" is sent as "AB123".
        String iniCode = editInvit.getFormatText().replaceAll(" ", "");//去除所有空格
        // The original arguments are passed through alongside the form values.
        presenter.register(getArguments(), photoPath, editNikename.getFormatText(), sex, editPasswd.getFormatText(), iniCode);
    }

    @Override
    public void showFaildDialog() {

    }

    @Override
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key code, reporting each key event passed here as consumed.
        return true;
    }

    public void updataButton() {
        // Only new users with no existing avatar file reach this branch; it resolves an http
        // address through the Glide disk cache the same way the Complete click does.
        if (isNewUser && (StringUtils.isEmpty(photoPath) || !FileUtils.isFileExists(photoPath))) {
            if (!StringUtils.isEmpty(photoPath) && photoPath.startsWith("http")) {
                File file = GlideAppTools.getDiskCacheFile(photoPath);
                if (FileUtils.isFileExists(file)) {
                    photoPath = file.getAbsolutePath();
                } else {
                    photoPath = "";
                }
                if (!StringUtils.isEmpty(photoPath)) {
                    showAvatar(photoPath);
                }
            }
        }
        // The nickname needs at least two characters and the password at least six. With nickname
        // "ab" and password "12345" the button stays disabled; "123456" enables it, provided a new
        // user has chosen a gender. The avatar is not part of this check, only of the Complete
        // click.
        boolean isEnable = !StringUtils.isEmpty(editNikename.getFormatText());
        if (!isEnable || (editNikename.getFormatText() != null && editNikename.getFormatText().length() < 2)) {
            isEnable = false;
        }
        //老用户比新用户少了性别的选择
        if (isNewUser && Account.GENDER_UNKNOWN == sex) {
            isEnable = false;
        }
        if (StringUtils.isEmpty(editPasswd.getFormatText()) || editPasswd.getFormatText().length() < 6) {
            isEnable = false;
        }
        btnComplete.setEnabled(isEnable);
    }

    /**
     * Shared by the password and invite fields.
     */
    private TextWatcher newtextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            LogUtil.d("editable :{}", editable);
            updataButton();
        }
    };

    //从相册中选取
    private void takePicFromPhoto() {
        // Only the first returned file is cropped; a null or empty result does nothing.
        if (fileExplorerHelper == null)
            fileExplorerHelper = new FileExplorerHelper();
        fileExplorerHelper.start(
                this,
                1,
                new FileExplorerHelper.OnResultListener() {
                    @Override
                    public void onResult(List<FileExplorerHelper.ExploreFile> explorerFiles) {
                        if (explorerFiles != null && !explorerFiles.isEmpty()) {
                            FileExplorerHelper.ExploreFile explorerFile = explorerFiles.get(0);
                            String sourcePath = explorerFile.getPath();
                            //调用剪切器进行剪切
                            startCropImage(sourcePath);
                        }
                    }
                }
        );
    }

    //从相机中选取
    private void takePicFromCamera() {
        if (cameraHelper == null)
            cameraHelper = new CameraHelper();
        // The crop step is skipped unless the camera file exists.
        cameraHelper.start(this, new CameraHelper.OnCameraListener() {
            @Override
            public void onCameraResult(String originImagePath) {
                if (FileUtils.isFileExists(originImagePath)) {
                    startCropImage(originImagePath);
                }
            }
        });
    }

    /**
     * 开始裁剪图片
     */
    private void startCropImage(String originImagePath) {
        if (cropHelper == null)
            cropHelper = new CropHelper();
        // photoPath changes only when the cropped file exists, and showAvatar then re-checks the
        // button.
        cropHelper.start(this, originImagePath, true, new CropHelper.OnCropResultListener() {
            @Override
            public void onCropResult(String croppedFilePath) {
                if (FileUtils.isFileExists(croppedFilePath)) {
                    photoPath = FileTools.toPath(croppedFilePath);
                    showAvatar(photoPath);
                }
            }
        });
    }

    @Override
    public void onPermissionAllowWithCamera() {
        super.onPermissionAllowWithCamera();
        // Closes a still-open photo sheet before the camera opens.
        if (bottomSheet != null && bottomSheet.isShowing())
            bottomSheet.dismiss();
        takePicFromCamera();
    }

    @Override
    public void onPermissionDeniedWithCamera() {
        super.onPermissionDeniedWithCamera();
    }

    @Override
    public void onPermissionAllowWithStorage() {
        super.onPermissionAllowWithStorage();
        // Closes a still-open photo sheet before the album opens.
        if (bottomSheet != null && bottomSheet.isShowing())
            bottomSheet.dismiss();
        takePicFromPhoto();
    }

    @Override
    public void onPermissionDeniedWithStorage() {
        super.onPermissionDeniedWithStorage();
    }
}
