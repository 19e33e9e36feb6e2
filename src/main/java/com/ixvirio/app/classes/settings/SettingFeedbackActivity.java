/*
 * Runs a chat-like feedback screen: messages stored locally in FeedDB are shown alongside replies
 * fetched from the server. Typed text goes out through HttpHelper.postFeedback, and a camera or
 * album photo goes out through FeedbackPhoto.send. Only a successful send is stored, appended to
 * mMsgList and shown through refreshList. Replies are fetched once from initView, once after the
 * first successful text send, and whenever FeedbackThread posts to mHandler; they are sorted by
 * ts, appended and persisted. Typing a debug command uploads recent log rows through the injected
 * LogApi instead of sending feedback. mMsgList is the shared state that every path changes before
 * handing the adapter a fresh array snapshot.
 */
package com.ixvirio.app.classes.settings;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.db.LogDatabase;
import com.dorrotro.common.db.entity.LogData;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.CameraHelper;
import com.dorrotro.common.tools.FileExplorerHelper;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.common.tools.TipDialogTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.input.util.KPSwitchConflictUtil;
import com.dorrotro.lib.ui.input.util.KeyboardUtil;
import com.dorrotro.lib.ui.input.widget.KPSwitchFSPanelFrameLayout;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.dorrotro.lib.utils.SDCardUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;
import com.ixvirio.app.classes.settings.feedback.FeedbackAdapter;
import com.ixvirio.app.classes.settings.feedback.FeedbackInfo;
import com.ixvirio.app.classes.settings.feedback.FeedbackMessage;
import com.ixvirio.app.classes.settings.feedback.FeedbackPhoto;
import com.ixvirio.app.classes.settings.feedback.FeedbackThread;
import com.ixvirio.app.classes.settings.inject.components.DaggerSingleSettingActivityComponent;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.data.net.base.LogApi;
import com.ixvirio.app.db.FeedDB;
import com.ixvirio.app.net.HttpHelper;
import com.ixvirio.app.net.HttpResponse;
import com.ixvirio.app.utils.ScreenUtils;
import com.ixvirio.app.utils.SoftKeyBoardListener;
import com.ixvirio.app.utils.IxvirioUtils;
import com.ixvirio.app.utils.extras.UiUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Vector;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionUtils;

import rx.Subscriber;

/**
 * 反馈
 */
public class SettingFeedbackActivity extends LoveTitleBarActivity {

    /**
     * When the whole input equals this string, or the doubled form checked in send, the local log
     * is uploaded instead of posting feedback.
     */
    private static final String UPLOAD_COMMAND = "debug";

    /**
     * Filled by the component built in initializeInjector, through
     * SettingFeedbackActivity_MembersInjector; only the debug-upload branch of send uses it, and
     * it checks for null first.
     */
    @Inject
    protected LogApi logApi;


    /**
     * Builds the Dagger component from the application component and activity module, then injects
     * the annotated fields of this activity.
     */
    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        DaggerSingleSettingActivityComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    private ListView mListView;
    private Button mButton;
    private EditText mEditText;
    /**
     * Messages currently shown; loaded from FeedDB in initView, grown by sends and fetched
     * replies, shrunk by the adapter's delete callback. The adapter only ever receives toArray
     * snapshots of it.
     */
    private Vector<Message> mMsgList;
    private FeedbackAdapter mAdapter;
    private FeedDB mFeedDB;
    private Handler mHandler;
    /**
     * Started in onCreate with mHandler; onDestroy and back set its finish flag.
     */
    private FeedbackThread mFeedbackThread;
    private RelativeLayout mInputLayout;
    private CameraHelper mCameraHelper;
    private FileExplorerHelper fileExplorerHelper;
    private KPSwitchFSPanelFrameLayout panelRoot;
    /**
     * Stays true until the first successful text send in this activity instance, which then
     * triggers one extra getFeedback.
     */
    private boolean isFirstMessage = true;

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before initView, which queries it and hands it to the adapter.
        mFeedDB = new FeedDB();
        initView();
        // Runs after initView because it needs panelRoot and mEditText, which are looked up there.
        initKeyboard();
        // Created on the main thread in onCreate, so handleMessage runs on the UI thread. A
        // message with what == FeedbackThread.WHAT refetches replies.
        mHandler = new Handler() {

            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                if (msg.what == FeedbackThread.WHAT) {
                    getFeedback();
                }
            }

        };

        // The thread only receives the handler; a message it posts with FeedbackThread.WHAT causes
        // a refetch on the UI thread.
        mFeedbackThread = new FeedbackThread(mHandler);
        mFeedbackThread.start();

    }

    @Override
    public int getContentLayout() {
        return R.layout.setting_feedback_layout;
    }



    public void initView() {
        mListView = findViewById(R.id.setting_feedback_listview);
        mEditText = findViewById(R.id.setting_feedback_input);
        mButton = findViewById(R.id.setting_feedback_input_btn);
        mInputLayout = findViewById(R.id.setting_feedback_input_layout);
        panelRoot = findViewById(R.id.panel_root);
        // Caps a single feedback text at 300 characters.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        mMsgList = mFeedDB.queryAll();
        // The adapter shares mFeedDB; when it reports a message through this callback, the message
        // is dropped from mMsgList and the list is redrawn from a new snapshot.
        mAdapter = new FeedbackAdapter(mMsgList.toArray(), this, mFeedDB, msg -> {
            if (mMsgList != null) {
                mMsgList.remove(msg);
                refreshList(mMsgList.toArray());
            }
        });
        mListView.setAdapter(mAdapter);
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) panelRoot.setVisibility(View.VISIBLE);
                else {
                    panelRoot.setVisibility(View.GONE);
                }
            }
        });
        mButton.setOnTouchListener(UiUtils.addPressedEffect);

        mListView.setClickable(true);
        // Rows' child views cannot take focus away from the list itself.
        mListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Any touch-down on the list closes both keyboard and panel; returning false lets the list
        // still scroll and handle clicks.
        mListView.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideKeyboard();
            }

            return false;
        });

        // The first reply fetch happens here, before FeedbackThread is started.
        getFeedback();
        mEditText.setHint(getString(R.string.setting_feedback_input_tips));
        mButton.setOnClickListener(v -> send());

        // Threshold is how many 100dp rows fit on screen: for example, a 1920px screen where 100dp
        // is 300px allows about 6, so 7 or more messages are stacked from the bottom. refreshList
        // repeats the same rule.
        if (mMsgList.size() > ScreenUtils.getScreenHeight() / ScreenUtils.dip2px(100.0F)) {
            mListView.setStackFromBottom(true);
        } else {
            mListView.setStackFromBottom(false);
        }

        // Selecting position count scrolls to the newest row.
        mListView.setSelection(mAdapter.getCount());

        final ImageView photoBtn = findViewById(R.id.photoBtn);
        photoBtn.setOnTouchListener(UiUtils.addPressedEffect);
        photoBtn.setOnClickListener(v -> {
            hideKeyboard();
            sendPhoto();
        });

        // 隐藏系统键盘监听
        new SoftKeyBoardListener(this).setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(int height) {
                LogUtil.e("键盘显示");
            }

            @Override
            public void keyBoardHide(int height) {
                LogUtil.e("键盘隐藏");
                // When the system keyboard closes, the emoji/photo panel is closed too.
                hideKeyboard();
            }
        });
    }

    private void initKeyboard() {
        // Shows or hides panelRoot according to the panel state KeyboardUtil reports.
        KeyboardUtil.attach(Objects.requireNonNull(this), panelRoot, isShowing -> {
            LogUtil.d("面板是否展示={}", isShowing);
            if (isShowing) {
                panelRoot.setVisibility(View.VISIBLE);
            } else {
                panelRoot.setVisibility(View.GONE);
            }
        });
        // Links the panel with the input so they switch against each other instead of both
        // showing.
        KPSwitchConflictUtil.attach(panelRoot, mEditText);
    }

    /**
     * Does nothing on empty input. Otherwise it either uploads logs or posts the text, and clears
     * the input at the end without waiting for the async result.
     */
    private void send() {
        if (isEmpty()) {
            return;
        }
        final String content = mEditText.getText().toString();
        // 等于指定字符串则上传日志
        if (content.equals(UPLOAD_COMMAND) || content.equals("debugdebug")) {
            // The returned URL from onNext is ignored; completion shows a success tip for 1000 ms.
            // An error passes null to showErrorDialog, so nothing is restored to the input.
            Subscriber<String> subscriber = new Subscriber<String>() {
                @Override
                public void onCompleted() {
                    hideBlockLoading();
                    TipDialogTools.showOk(SettingFeedbackActivity.this, R.string.album_upload_success, 1000);
                }

                @Override
                public void onError(Throwable e) {
                    hideBlockLoading();
                    LogUtil.e("日志上传失败={}", e);
                    showErrorDialog(null);
                }

                @Override
                public void onNext(String url) {

                }

            };
            showBlockLoading();
            if (null != logApi) {
                // The log query runs on the background executor rather than the UI thread.
                AppTools.getAppExecutors().backThread().execute(() -> {
                    // At most 2000 log rows are read.
                    int size = 1000 * 2;
                    List<LogData> list = LogDatabase.getInstance().logDao().query(size);
                    if (list == null || list.isEmpty()) {
                        // With no log rows, the command text is posted as ordinary feedback
                        // instead.
                        sendMessage(content);
                        return;
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    for (LogData logData : list
                    ) {
                        stringBuilder.append(logData.getMessage());
                    }
                    final String logContent = stringBuilder.toString();
                    // Messages are joined with no separator and cut to the first 65536 characters;
                    // for example, 70000 characters of logs upload as the first 65536.
                    logApi.save(logContent.length() > 65536 ? logContent.substring(0, 65536) : logContent).
                            subscribe(subscriber);
                });
            }
        } else {
            sendMessage(content);
        }
        // Cleared immediately; a failed text send can get its content back through the error
        // dialog's confirm button.
        mEditText.setText("");
    }

    /**
     * Needs mounted external storage. Each bottom-sheet action checks its own permission and
     * either proceeds or asks for it.
     */
    public void sendPhoto() {
        if (!SDCardUtils.isSDCardEnableByEnvironment()) {
            IxvirioUtils.showSDCardUnMountedToast(this);
            return;
        }

        new BottomSheet.BottomActionSheetBuilder(this)
                .setTitle(R.string.setting_feedback_send_photo)
                .addAction(R.string.take_photo, (dialog, which) -> {
                    dialog.dismiss();
                    if (PermissionUtils.hasSelfPermissions(SettingFeedbackActivity.this, Manifest.permission.CAMERA)) {
                        takePicFromCamera();
                    } else {
                        requestPermissionCamera();
                    }
                })
                .addAction(R.string.pick_from_photo, (dialog, which) -> {
                    dialog.dismiss();
                    if (PermissionUtils.hasSelfPermissions(SettingFeedbackActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        takePicFromLocalAlbum();
                    } else {
                        requestPermissionStorage();
                    }
                })
                .build()
                .show();
    }

    /**
     * The helper is created lazily and reused for later captures; an empty result path only shows
     * a toast.
     */
    private void takePicFromCamera() {
        if (null == mCameraHelper) {
            mCameraHelper = new CameraHelper();
        }
        mCameraHelper.start(this, result -> {
            if (StringUtils.isEmpty(result)) {
                Toast.makeText(getApplicationContext(), R.string.chat_send_picture_send_no_select, Toast.LENGTH_LONG).show();
            } else {
                sendPhotoMsg(result);
            }
        });
    }

    /**
     * Asks the picker for at most one file and sends only the first path; a null or empty
     * selection is ignored without a message.
     */
    private void takePicFromLocalAlbum() {
        if (null == fileExplorerHelper) {
            fileExplorerHelper = new FileExplorerHelper();
        }
        fileExplorerHelper.start(this, 1, files -> {
            if (files != null && !files.isEmpty()) {
                sendPhotoMsg(files.get(0).getPath());
            }
        });
    }

    /**
     * Decoding with inJustDecodeBounds fills outWidth/outHeight without loading pixels, so the
     * photo's dimensions travel with the upload. userType 1 marks it as the user's own, as in
     * sendMessage, and status stays -1 until the server accepts it.
     */
    private void sendPhotoMsg(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        final FeedbackPhoto feedbackPhoto = new FeedbackPhoto();
        LogUtil.d("反馈图片地址={}", filePath);
        feedbackPhoto.setImagePath(filePath);
        feedbackPhoto.setUserType(1);
        feedbackPhoto.setStatus(-1);
        feedbackPhoto.setSize(options.outWidth, options.outHeight);
        feedbackPhoto.send(new HttpResponse(this) {

            @Override
            public void onStart() {
                showBlockLoading(getString(R.string.sending));
            }

            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                hideBlockLoading();
                feedbackPhoto.setStatus(1);
                // Only a successful upload is stored and shown, marked with status 1.
                mFeedDB.insertOrUpdate(feedbackPhoto);
                mMsgList.add(feedbackPhoto);
                refreshList(mMsgList.toArray());
                showSuccessDialog();
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.d("反馈图片发送错误信息={}", errorCode);
                hideBlockLoading();
                super.onError(errorCode);
                showErrorDialog(null);
            }

        });
    }


    /**
     * Called by the base class after camera permission is granted, so the capture requested in
     * sendPhoto continues.
     */
    @Override
    public void onPermissionAllowWithCamera() {
        super.onPermissionAllowWithCamera();
        takePicFromCamera();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 刷新列表
     */
    private void refreshList(Object[] arr) {
        if (mAdapter != null) {
            mAdapter.refresh(arr);

            if (mMsgList.size() > ScreenUtils.getScreenHeight() / ScreenUtils.dip2px(100.0F)) {
                mListView.setStackFromBottom(true);
            } else {
                mListView.setStackFromBottom(false);
            }
            mListView.setSelection(mAdapter.getCount());
        }
    }

    /**
     * Redraws without a new array; getFeedback uses it when only fb_name changed and no replies
     * arrived.
     */
    private void refreshList() {
        if (mAdapter != null) {
            mAdapter.refresh();
        }
    }


    /**
     * Sets the thread's finish flag so it can stop posting refetch messages.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFeedbackThread != null) {
            mFeedbackThread.setFinish(true);
        }
    }

    /**
     * Also sets the thread's finish flag, since leaving through back may not reach onDestroy right
     * away.
     */
    @Override
    public void back() {
        super.back();
        if (mFeedbackThread != null) {
            mFeedbackThread.setFinish(true);
        }
        backToPreActivity();
    }

    public void backToPreActivity() {
        hideKeyboard();
    }


    /**
     * Each call makes a new request. fb_name and fb_url from the response overwrite the static
     * FeedbackInfo values, and flag records whether the name differs from the one stored before.
     */
    public void getFeedback() {
        HttpHelper httpHelper = new HttpHelper(new HttpResponse(this) {

            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                super.onSuccess(response);
                String fb_name = response.optString("fb_name");
                String fb_url = response.optString("fb_url");

                boolean flag = false;

                if (!fb_name.equals(FeedbackInfo.getFeedbackName())) {
                    flag = true;
                }

                FeedbackInfo.setFeedbackName(fb_name);
                FeedbackInfo.setFeedbackUrl(fb_url);

                JSONArray jsonArray = response.optJSONArray("list");

                // With no new replies the list is redrawn only if the name changed.
                if (jsonArray.length() == 0) {
                    if (flag) {
                        refreshList();
                    }
                    return;
                }
                Vector<FeedbackMessage> list = new Vector<FeedbackMessage>();
                JSONObject jo = null;
                for (int i = 0; i < jsonArray.length(); i++) {
                    jo = jsonArray.optJSONObject(i);
                    FeedbackMessage feedbackResponse = new FeedbackMessage();
                    // Replies get id -1, userType 2 (the other side) and status 1 (delivered); ts
                    // comes from the server as an int.
                    feedbackResponse.setId(-1);
                    feedbackResponse.setContent(jo.optString("content"));
                    feedbackResponse.setTs(jo.optInt("ts"));
                    feedbackResponse.setUserType(2);
                    feedbackResponse.setStatus(1);
                    list.add(feedbackResponse);
                }
                // Sorted by ts ascending, then appended after the messages already in the list.
                sort(list);
                mMsgList.addAll(list);
                refreshList(mMsgList.toArray());

                // Rows are stored only after they have been shown.
                for (int i = 0; i < list.size(); i++) {
                    mFeedDB.insertOrUpdate(list.get(i));
                }
            }

            public void onError(int errorCode) {
                super.onError(errorCode);
            }

        });
        httpHelper.getFeedback();
    }

    /**
     * The message gets id -1 and the adjusted current time in seconds; its status is set to 1 only
     * once the server accepts it.
     */
    public void sendMessage(final String content) {
        final FeedbackMessage msg = new FeedbackMessage();
        msg.setId(-1);
        msg.setContent(content);
        msg.setTs(TimeTools.getAdjustCurrentSeconds());
        msg.setUserType(1);

        HttpHelper httpHelper = new HttpHelper(new HttpResponse(this) {

            @Override
            public void onStart() {
                showBlockLoading(getString(R.string.sending));
                super.onStart();
            }

            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                hideBlockLoading();
                msg.setStatus(1);
                mFeedDB.insertOrUpdate(msg);
                mMsgList.add(msg);
                refreshList(mMsgList.toArray());

                showSuccessDialog();
                // The first successful send in this activity pulls replies at once, without
                // waiting for FeedbackThread.
                if (isFirstMessage) {
                    isFirstMessage = false;
                    getFeedback();
                }
            }

            public void onError(int errorCode) {
                hideBlockLoading();
                // Passing content lets the dialog's confirm button put the unsent text back into
                // the input.
                showErrorDialog(content);
            }

        });
        httpHelper.postFeedback(content, "text");

    }


    /**
     * True if the input view or its text is missing or has zero length; whitespace-only text
     * counts as non-empty.
     */
    public boolean isEmpty() {
        return mEditText == null || mEditText.getText() == null || mEditText.getText().length() <= 0;
    }


    public void hideKeyboard() {
        KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
    }

    /**
     * Sorts the vector in place.
     */
    private void sort(Vector<FeedbackMessage> vector) {
        Collections.sort(vector, new Comparator<FeedbackMessage>() {
            @Override
            public int compare(FeedbackMessage lhs, FeedbackMessage rhs) {
                // Oldest first: a positive result means lhs is newer.
                return lhs.getTs() - rhs.getTs();
            }

        });
    }

    /**
     * Hides the soft keyboard through the window mode, through InputMethodManager when the input
     * is attached, and through the panel helper, then shows a confirm dialog whose buttons only
     * dismiss it.
     */
    private void showSuccessDialog() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (mEditText.getWindowToken() != null) {
            manager.hideSoftInputFromWindow(mEditText.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        hideKeyboard();

        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(R.string.setting_feedback_ok);
        dialog.setConfirmText(R.string.confirm);
        dialog.setClickListener(new com.dorrotro.common.app.dialog.ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }

        });
        dialog.show();

    }

    /**
     * With null content both buttons just dismiss. With text, confirm restores it to the input
     * with the cursor at the end, while cancel leaves the input empty.
     */
    private void showErrorDialog(final String content) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        hideKeyboard();

        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(R.string.setting_feedback_error_tips);
        dialog.setConfirmText(R.string.confirm);
        dialog.setClickListener(new com.dorrotro.common.app.dialog.ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                if (content != null) {
                    mEditText.setText(content);
                    mEditText.setSelection(content.length());
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
