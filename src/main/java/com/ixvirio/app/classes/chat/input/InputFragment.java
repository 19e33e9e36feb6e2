/*
 * Drives the chat input bar: a text field with inline emoji spans, a face and sticker picker panel
 * that shares space with the soft keyboard, a web sticker strip for keyword matches and searches,
 * and hold-to-talk voice recording through a VoicePanelFragment added to the host activity. User
 * actions arrive through click, touch and picker callbacks. Sticker lookups go to the injected
 * InputPresenter, which answers through the InputView methods such as renderStickers and
 * showSearchEmptyUi. The tag on voiceBtn records which mode the next press switches to, and the
 * input habit saved for the next visit is derived from it. Drafts are saved to UserConfig in
 * onPause and restored in initViews.
 */
package com.ixvirio.app.classes.chat.input;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.input.util.KPSwitchConflictUtil;
import com.dorrotro.lib.ui.input.util.KeyboardUtil;
import com.dorrotro.lib.ui.input.widget.KPSwitchFSPanelFrameLayout;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.ChatActivity;
import com.ixvirio.app.classes.chat.VoicePanelFragment;
import com.ixvirio.app.classes.chat.input.adapter.WebStickerAdapter;
import com.ixvirio.app.common.view.ClassicFaceFactory;
import com.ixvirio.app.classes.chat.input.sendpicture.SendPictureDialog;
import com.ixvirio.app.classes.chat.newinput.EmojiAndStickerPickerView;
import com.ixvirio.app.classes.chat.newinput.model.FaceCategory;
import com.ixvirio.app.classes.chat.newinput.model.Sticker;
import com.ixvirio.app.classes.chat.persenter.InputPresenter;
import com.ixvirio.app.classes.chat.persenter.impl.InputPresenterImpl;
import com.ixvirio.app.classes.chat.view.InputView;
import com.ixvirio.app.common.view.Emoji;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.common.view.widget.EmojiconSpan;
import com.ixvirio.app.data.repository.UserConfigRepository;
import com.ixvirio.app.domain.model.sticker.WebSticker;
import com.ixvirio.app.model.UserConfig;
import com.ixvirio.app.presentation.face.model.FaceCollectionModel;
import com.ixvirio.app.presentation.internal.di.components.chat.DaggerChatFragmentComponent;
import com.ixvirio.app.presentation.internal.di.modules.chat.ChatFragmentModule;
import com.ixvirio.app.ui.component.view.InputMatcherEditText;
import com.ixvirio.app.ui.component.view.RxTextView;
import com.ixvirio.app.classes.chat.newinput.EmojiAndStickerPickerView.DividerItemDecoration;
import com.ixvirio.app.utils.ScreenUtils;
import com.ixvirio.app.utils.IxvirioUtils;
import com.ixvirio.app.utils.extras.PermissionJumpManagement;
import com.ixvirio.app.utils.voice.VoicePlayerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import permissions.dispatcher.PermissionUtils;

import rx.Observable;

/**
 * Lives inside ChatActivity and sends every message through it. It listens to the picker, the
 * sticker adapter and the voice panel, so all of their callbacks land on this one object.
 */
public class InputFragment extends BaseFragment implements View.OnTouchListener, VoicePanelFragment.IVoicePanelListener,
    View.OnClickListener, EmojiAndStickerPickerView.OnFaceSelectListener, InputView, WebStickerAdapter.OnStickerSelectedListener, WebStickerAdapter.OnLoadMoreStickerListener {
    /**
     * 是否正在录音
     */
    private boolean isRecordIng;

    /**
     * 录音是否已超时结束
     */
    private boolean voiceRecorderTimeout;

    /**
     * 是否显示表情面板
     */
    private boolean isFaceShowing = false;
    /**
     * 是否展示添加图片面板
     */
    private boolean isPlusShowing = false;
    /**
     * 所在的Activity对象
     */
    private ChatActivity mActivity;
    /**
     * 语音输入
     */
    private VoicePanelFragment voicePanelFragment;

    /**
     * Values stored under "key_input_habit". initViews reads them back to decide whether the
     * fragment opens in voice mode or keyboard mode.
     */
    public static final int TYPE_VOICE_INPUT = 1;
    public static final int TYPE_KEYBOARD_INPUT = 2;

    /**
     * 两种输入切换的键值
     */
    private static final String VOICE_TAG = "voice_TAG";
    /**
     * VOICE_TAG on voiceBtn means keyboard mode is active and a press switches to voice.
     * KEYBOARD_TAG means voice mode is active and a press switches back. VOICE_TAG is also the
     * fragment tag of the voice panel.
     */
    private static final String KEYBOARD_TAG = "keyboard_tag";

    private static final String PLUS_TAG = "plus_tag";
    private static final String FACES_TAG = "faces_tag";
    private Button voiceBtn;
    // 发送文本消息按钮
    private Button sendBtn;
    private Button faceBtn;
    private Button plusBtn;
    private Button speechBtn;
    private EmojiAndStickerPickerView mFacePickerView;
    private InputMatcherEditText mEtChatInputView; // 聊天输入框

    private RelativeLayout mRlEditContainer;

    private RelativeLayout mRlStickerSearchContainer;// 搜索栏容器
    private EditText mEtStickerSearch;
    private FrameLayout mRlStickersContainer;
    private RecyclerView mRvWebStickers;
    private WebStickerAdapter mWebStickerAdapter;
    private TextView mTvEmptyView;
    private boolean isStickerSearchMode = false;
    /**
     * Pixels added to the input text size for inline emoji, so with a 42px text size each emoji
     * span is drawn 48px square.
     */
    private int emojiSizeInterpolation = 6;

    private KPSwitchFSPanelFrameLayout panelRoot;
    private View flPanel;

    /**
     * Injected in initializeInjector. createView and onViewCreated both call it, so injection must
     * have happened by then.
     */
    @Inject InputPresenter mPresenter;// 事件处理Presenter
    @Inject UserConfigRepository mUserConfigRepository;

    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        // Injection only runs when the host context is a ChatActivity. This matches the onAttach
        // check below.
        if (this.getContext() instanceof ChatActivity) {
            DaggerChatFragmentComponent.builder().fragmentModule(getFragmentModule()).chatActivityComponent(((ChatActivity) (this.getContext())).getChatActivityComponent()).chatFragmentModule(
                new ChatFragmentModule()).build().inject(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ChatActivity) {
            mActivity = (ChatActivity) context;
        } else {
            // Only develop builds fail fast. Other builds go on with mActivity left null, so later
            // uses of mActivity depend on the host being a ChatActivity.
            if (AppTools.getBuildType().equals("develop")) {
                throw new RuntimeException("InputFragment must attach to ChatActivity");
            }
        }
    }

    @Override protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.d("InputFragment savedInstanceState{}", savedInstanceState);
        // Restores the panel flags written in onSaveInstanceState.
        if (savedInstanceState != null) {
            isFaceShowing = savedInstanceState.getBoolean("isFaceShowing");
            isPlusShowing = savedInstanceState.getBoolean("isPlusShowing");
        }
        View rootView = inflater.inflate(R.layout.chat_input_fragment, container, false);
        // Keeps the fragment instance across configuration changes, so fields such as
        // voicePanelFragment and the flags survive recreation.
        setRetainInstance(true);
        bindView(rootView);
        // Registers this fragment as the presenter's view before any presenter work starts in
        // onViewCreated.
        mPresenter.setView(this);
        return rootView;
    }

    private void bindView(View rootView) {
        voiceBtn = rootView.findViewById(R.id.voiceBtn);
        faceBtn = rootView.findViewById(R.id.faceBtn);
        plusBtn = rootView.findViewById(R.id.plusBtn);
        sendBtn = rootView.findViewById(R.id.btn_send);
        speechBtn = rootView.findViewById(R.id.speechBtn);
        mEtChatInputView = rootView.findViewById(R.id.et_chat_input);
        flPanel = rootView.findViewById(R.id.fl_panel);
        panelRoot = rootView.findViewById(R.id.panel_root);
        mFacePickerView = rootView.findViewById(R.id.face_picker_view);
        mEtStickerSearch = rootView.findViewById(R.id.et_sticker_search);
        mRlEditContainer = rootView.findViewById(R.id.rl_edit_container);
        mRlStickerSearchContainer = rootView.findViewById(R.id.rl_sticker_search);
        mRvWebStickers = rootView.findViewById(R.id.rv_web_stickers);
        mTvEmptyView = rootView.findViewById(R.id.tv_empty);
        mRlStickersContainer = rootView.findViewById(R.id.fl_stickers_container);
        sendBtn.setOnClickListener(this);
        plusBtn.setOnClickListener(this);
        faceBtn.setOnClickListener(this);
        voiceBtn.setOnClickListener(this);
        rootView.findViewById(R.id.btn_cancel_search).setOnClickListener(this);
    }
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // initViews runs first, so listeners and the sticker adapter exist before the presenter
        // starts and calls back into this view.
        mPresenter.start();
    }

    private void initViews() {
        speechBtn.setOnTouchListener(this);
        plusBtn.setTag(PLUS_TAG);
        faceBtn.setTag(FACES_TAG);
        mFacePickerView.setOnFaceSelectListener(this);
        initChatInputView();
        initStickerSearchView();
        // Defaults to keyboard mode when no habit has been stored yet.
        final int habit = mUserConfigRepository.getInt("key_input_habit", TYPE_KEYBOARD_INPUT);
        initTmpText(habit);
        // A default text from the activity always wins and keeps keyboard mode. Voice mode is
        // restored only when there is no default text and the saved habit is voice.
        if (StringUtils.isEmpty(mActivity.getDefaultText())) {
            if (habit == TYPE_VOICE_INPUT) {
                final InputFragment that = InputFragment.this;
                // The 200ms delay lets layout finish before showVoice hides the edit text and adds
                // the voice panel. showVoice sets the KEYBOARD_TAG itself.
                AppTools.mainHandler().postDelayed(() -> {
                    that.showVoice();
                }, 200L);
            } else if (habit == TYPE_KEYBOARD_INPUT) {
                voiceBtn.setTag(VOICE_TAG);
            }
        } else {
            voiceBtn.setTag(VOICE_TAG);
        }
    }

    private void initChatInputView() {
        // 查询gif的Icon是否展示
        final boolean isHideChatGif = SPTools.getAppSP().getBoolean("hide_chat_gif", false);
        mEtChatInputView.showGifIcon(!isHideChatGif);
        // The IME action sends the trimmed text, so input made only of whitespace sends nothing.
        // Returning true consumes the action either way.
        mEtChatInputView.setOnEditorActionListener((v, actionId, event) -> {// 键盘发送
            String msg = mEtChatInputView.getText().toString().trim();
            if (msg.length() > 0) {// 输入内容不为空 发送文本消息
                sendTextMessage(msg);
                // After sending, the sticker strip is closed and any pending white-list lookup is
                // cancelled, so stale results for the sent text don't appear.
                showWebStickerSearchUi(false);
                mPresenter.cancelWhiteListMatching();
            }
            return true;
        });
        mEtChatInputView.addTextChangedListener(mWatcher);// 监听输入框的变化
        // Switches to search mode before showing the keyboard, so showSystemSoftKeyboard focuses
        // the search field. It then asks for trending stickers from offset 0.
        mEtChatInputView.setOnGifIconClickListener(() -> {// GifIcon的点击监听
            // 显示搜索视图
            showWebStickerSearchUi(true);
            // 展示键盘
            showSystemSoftKeyboard();
            // 获取热门贴纸
            mPresenter.getTrendingSticker(0);
        });
        mEtChatInputView.setOnMatchingListener(new InputMatcherEditText.OnMatchingListener() {
            // Fires when typed text matches a white-list keyword set through updateWhiteList.
            // Stickers for that word are fetched from the first page.
            @Override public void onMatched(CharSequence word) {// 匹配成功
                LogUtil.i("white list matching successful , word = {}", word.toString());
                mPresenter.getStickers(String.valueOf(word), 0);
            }

            // Closes the strip only when it is visible, which avoids resetting the adapter and the
            // search state when there is nothing to close.
            @Override public void onMismatch() {
                if (mRlStickersContainer.getVisibility() == View.VISIBLE) {
                    showWebStickerSearchUi(false);
                }
            }
        });
    }

    private void initStickerSearchView() {
        // An empty or whitespace-only keyword triggers no search. Each search starts at offset 0.
        mEtStickerSearch.setOnEditorActionListener((v, actionId, event) -> {// 表情搜索
            String stickerKeyword = mEtStickerSearch.getText().toString().trim();
            if (stickerKeyword.length() > 0) {
                mPresenter.searchSticker(stickerKeyword, 0);
            }
            return true;
        });
        // This fragment is both the selection listener and the load-more listener. The list starts
        // empty and is filled through renderStickers.
        mWebStickerAdapter = new WebStickerAdapter(new ArrayList<>(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), layoutManager.getOrientation(), R.drawable.divider_sticker_list);
        mRvWebStickers.setLayoutManager(layoutManager);
        mRvWebStickers.addItemDecoration(dividerItemDecoration);
        mRvWebStickers.setHasFixedSize(true);
        mRvWebStickers.setAdapter(mWebStickerAdapter);
        // Outside search mode the strip hides itself 5 seconds after scrolling stops. Any new
        // scroll cancels the pending hide, so the strip stays while the user browses.
        mRvWebStickers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!isStickerSearchMode) {// 非搜索状态 动态隐藏和显示
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        autoHideWebStickerList(5000);
                    } else {
                        AppTools.mainHandler().removeCallbacks(mAutoHideRunnable);
                    }
                }
            }
        });
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the keyboard appears, the face button goes back to its face icon, because the
        // picker panel cannot be open at the same time.
        KeyboardUtil.attach(Objects.requireNonNull(getActivity()), panelRoot, isShowing -> {
            LogUtil.d("键盘面板是否展示={}", isShowing);
            if (isShowing) {
                faceBtn.setBackgroundResource(R.drawable.selector_chat_input_face);
            }
        });
        // Pairs the face picker with faceBtn, so tapping the button toggles between the picker
        // panel and the keyboard inside panelRoot.
        KPSwitchConflictUtil.SubPanelAndTrigger mPanelAndTrigger = new KPSwitchConflictUtil.SubPanelAndTrigger(mFacePickerView, faceBtn);
        KPSwitchConflictUtil.attach(panelRoot, mEtChatInputView, //
            new KPSwitchConflictUtil.SwitchClickListener() {
                // A switchToPanel of true means the picker just opened. Voice mode is left so the
                // panel can be seen, and the button shows a keyboard icon as the way back.
                @Override public void onClickSwitch(View view, boolean switchToPanel) {
                    LogUtil.e("键盘点击表情:{}", switchToPanel);
                    isHideInput = switchToPanel;
                    if (switchToPanel) {
                        hideVoice();
                        faceBtn.setBackgroundResource(R.drawable.selector_chat_input_keyboard);
                    } else {
                        faceBtn.setBackgroundResource(R.drawable.selector_chat_input_face);
                    }
                }
            }, mPanelAndTrigger);
        // Attaches the search field to the same panel root, so the panel and keyboard do not
        // overlap while searching.
        KPSwitchConflictUtil.attach(panelRoot, mEtStickerSearch);
    }

    /**
     * Set by the panel switch listener: true after the last switch opened the picker instead of
     * the keyboard.
     */
    private boolean isHideInput;

    // 选择表情
    @Override public void onStickerSelected(WebSticker sticker) {
        LogUtil.d("onStickerSelected:{}", sticker);
        if (mActivity != null && sticker != null) {
            mActivity.sendFaceEmotion(sticker.getMain(), sticker.getWidth(), sticker.getHeight());
            // 清空内容
            mEtStickerSearch.setText("");
            showWebStickerSearchUi(false);
        }
    }

    /**
     * The adapter's current item count is the next offset: with 20 stickers loaded, the next page
     * starts at 20. The paging mode follows isStickerSearchMode.
     */
    @Override public void onLoadMoreSticker() {
        LogUtil.d("onLoadMoreSticker");
        if (isStickerSearchMode) {
            mPresenter.loadMoreStickers(mWebStickerAdapter.getItemCount(), InputPresenterImpl.SEARCH_MODE);
        } else {
            mPresenter.loadMoreStickers(mWebStickerAdapter.getItemCount(), InputPresenterImpl.WHITE_LIST_MODE);
        }
    }

    @Override public void onStart() {
        super.onStart();
    }

    /**
     * 点击事件
     */
    @Override public void onClick(View view) {
        LogUtil.d("onClick:{}", view);
        if (view.getId() == R.id.btn_send) {// 发送按钮
            final String msg = mEtChatInputView.getText().toString().trim();
            if (msg.length() > 0) {// 输入内容不为空 发送文本消息
                sendTextMessage(msg);
                showWebStickerSearchUi(false);
                mPresenter.cancelWhiteListMatching();
            }
        } else if (view.getId() == R.id.plusBtn) {// +号按钮
            // The picture dialog needs read-storage permission. Without it, a request is made and
            // the dialog is not opened on this click.
            if (PermissionUtils.hasSelfPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                new SendPictureDialog(mActivity).show();
                this.hidePanelAndKeyboard();
            } else {
                requestPermissionStorage();
            }
        } else if (view.getId() == R.id.voiceBtn) {// 语音
            LogUtil.d("voiceBtn click tag:{}", voiceBtn.getTag());
            // Each click requests at most one missing permission: write storage first, then record
            // audio. The voice panel is shown only when both are held.
            if (VOICE_TAG.equals(voiceBtn.getTag())) {// 展示语音
                if (!PermissionUtils.hasSelfPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermissionStorage();
                } else if (!PermissionUtils.hasSelfPermissions(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                    requestPermissionAudio();
                } else {
                    hidePanelAndKeyboard();
                    faceBtn.setBackgroundResource(R.drawable.selector_chat_input_face);
                    showVoice();
                }
            } else {// 展示键盘
                // KEYBOARD_TAG path: leaves voice mode and brings back the keyboard on the chat
                // field.
                hideVoice();
                showSystemSoftKeyboard();
                mEtChatInputView.setCursorVisible(true);
            }
        } else if (view.getId() == R.id.btn_cancel_search) {// 退出表情搜索模式
            showWebStickerSearchUi(false);
        }
    }

    /**
     * 表情刷新
     *
     * @param categories 收藏表情分类列表
     * @param stickerCategories 贴纸分类列表
     */
    public void refreshEmojiAndStickerPickerView(List<FaceCategory<FaceCollectionModel>> categories, List<FaceCategory<Sticker>> stickerCategories) {
        LogUtil.d("refreshEmojiAndStickerPickerView:{} {}", categories, stickerCategories);
        mFacePickerView.refresh(categories, stickerCategories);
    }

    // 选择emoji
    @Override public void onEmojiSelect(Emoji emoji) {
        LogUtil.d("onEmojiSelect:{}", emoji);
        Editable editContent = mEtChatInputView.getEditableText();
        if (editContent != null && emoji != null) {
            int selectionEnd = mEtChatInputView.getSelectionEnd();
            String msg = editContent.subSequence(0, selectionEnd).toString();
            // Delete key. A bracketed tag just before the cursor is removed whole: in "hi[smile]"
            // with the cursor at 9, the last '[' is at 2, so 2..9 is deleted and "hi" is left.
            // Without a matching opener, one character is deleted.
            if ("[删除]".equals(emoji.getTag())) {
                if (!StringUtils.isEmpty(msg)) {
                    if (msg.charAt(msg.length() - 1) == ']') {
                        int start = msg.lastIndexOf("[");
                        int end = msg.lastIndexOf("]");
                        if (end != -1 && start != -1 && end > start) {
                            editContent.delete(start, end + 1);
                        } else {
                            editContent.delete(msg.length() - 1, msg.length());
                        }
                    } else if (msg.charAt(msg.length() - 1) == '}') {
                        int start = msg.lastIndexOf("{");
                        int end = msg.lastIndexOf("}");
                        if (end != -1 && start != -1 && end > start) {
                            editContent.delete(start, end + 1);
                        } else {
                            editContent.delete(msg.length() - 1, msg.length());
                        }
                    } else {
                        editContent.delete(msg.length() - 1, msg.length());
                    }
                }
                // Deletion returns early, so the cursor-visibility call below runs only after an
                // insert.
                return;
            } else {
                // The emoji's file name is looked up as a drawable in the app package. A result of
                // 0 means no such drawable, and then nothing is inserted.
                int resId = getResources().getIdentifier(emoji.getFile(), "drawable", AppTools.getApplicationId());
                if (0 != resId) {
                    EmojiconSpan span =
                        new EmojiconSpan(mActivity, resId, (int) mEtChatInputView.getTextSize() + emojiSizeInterpolation, (int) mEtChatInputView.getTextSize() + emojiSizeInterpolation);
                    // A cursor inside the text inserts at that point. Otherwise the tag is
                    // appended, and when the cursor is at the end, selectionEnd equals the old
                    // length, so the span still covers the appended tag.
                    if (selectionEnd >= 0 && selectionEnd < mEtChatInputView.getEditableText().length()) {
                        editContent.insert(selectionEnd, emoji.getTag());
                        editContent.setSpan(span, selectionEnd, selectionEnd + emoji.getTag().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mEtChatInputView.requestFocus();
                    } else {
                        editContent.append(emoji.getTag());
                        editContent.setSpan(span, selectionEnd, selectionEnd + emoji.getTag().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mEtChatInputView.requestFocus();
                    }
                }
            }
            mEtChatInputView.setCursorVisible(true);
        }
    }

    // 贴纸表情选择
    @Override public void onStickerSelect(Sticker sticker) {
        LogUtil.d("onStickerSelect:{}", sticker);
        if (mActivity != null && sticker != null) {
            mActivity.sendFaceEmotion(sticker.getUrl());
        }
    }

    // 收藏表情选择
    @Override public void onCollectionFaceSelect(FaceCollectionModel faceModel) {
        LogUtil.d("onCollectionFaceSelect:{}", faceModel);
        if (mActivity != null && faceModel != null) {
            mActivity.sendFaceEmotion(faceModel.getUrl());
        }
    }

    /**
     * 显示或隐藏WebSticker相关视图
     *
     * @param show 是否进入贴纸搜索模式
     */
    public void showWebStickerSearchUi(boolean show) {
        LogUtil.d("showWebStickerSearchUi:{}", show);
        isStickerSearchMode = show;
        mWebStickerAdapter.resetData();
        if (show) {
            mPresenter.cancelWhiteListMatching();
            mRlEditContainer.setVisibility(View.INVISIBLE);
            mRlStickerSearchContainer.setVisibility(View.VISIBLE);
            mEtStickerSearch.requestFocus();
            mEtStickerSearch.setCursorVisible(true);
        } else {// 关闭Sticker视图
            // Leaving search cancels the presenter's search and resets every sticker view to its
            // default, so the next opening starts with the list visible and the empty text hidden.
            mPresenter.cancelStickerSearch();
            mRlEditContainer.setVisibility(View.VISIBLE);
            mRlStickerSearchContainer.setVisibility(View.GONE);
            mRlStickersContainer.setVisibility(View.GONE);
            mTvEmptyView.setVisibility(View.GONE);
            mRvWebStickers.setVisibility(View.VISIBLE);
            // Unfinished search text moves into the chat input with the cursor at its end, and the
            // search field is cleared, so the words are not lost.
            if (mEtStickerSearch.getText().length() != 0) {// 将搜索数据拷贝到输入框
                Editable editable = mEtStickerSearch.getText();
                mEtChatInputView.setText(editable);
                mEtChatInputView.setSelection(editable.length());
                mEtStickerSearch.setText("");
            }
            mEtChatInputView.requestFocus();
        }
        // A hide posted by autoHideWebStickerList could otherwise fire after this explicit change
        // and close a strip opened afterwards.
        AppTools.mainHandler().removeCallbacks(mAutoHideRunnable);
    }

    /**
     * Clearing the field fires mWatcher, which swaps the send button back to the plus button. The
     * stored draft is removed so it is not restored on the next visit.
     */
    private void sendTextMessage(String msg) {
        mEtChatInputView.setText("");
        saveTmpEditText(null);// 清除草稿
        if (mActivity != null) {
            mActivity.sendText(msg);
        }
    }

    public EditText getEditText() {
        return mEtChatInputView;
    }

    /**
     * Lets the host check whether the picker panel, rather than the keyboard, took the input area.
     */
    public boolean isHideInput() {
       return isHideInput;
    }
    /**
     * 隐藏系统软键盘
     */
    public void hidePanelAndKeyboard() {
        LogUtil.e("隐藏系统软键盘");
        mEtChatInputView.setOnFocusChangeListener(null);
        KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
        faceBtn.setBackgroundResource(R.drawable.selector_chat_input_face);
    }

    /**
     * The keyboard goes to the search field in search mode and to the chat field otherwise. A
     * focus listener hides the panel placeholder once that field gains focus, so the keyboard
     * takes the panel's place.
     */
    public void showSystemSoftKeyboard() {
        View anotherView;
        if (isStickerSearchMode) {// 展开搜索表情视图
            anotherView = mEtStickerSearch;
            mEtStickerSearch.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) {
                    panelRoot.setVisibility(View.INVISIBLE);
                }
            });
        } else {// 展开普通聊天输入框
            anotherView = mEtChatInputView;
            showEditText();
            mEtChatInputView.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) {
                    panelRoot.setVisibility(View.INVISIBLE);
                }
            });
        }
        KeyboardUtil.showKeyboard(anotherView);
    }

    /**
     * Button visibility changes only when there is text. With empty text the plus and send buttons
     * are left as mWatcher last set them.
     */
    private void showEditText() {
        mEtChatInputView.setVisibility(View.VISIBLE);
        if ((mEtChatInputView.getText() != null) && !StringUtils.isEmpty(mEtChatInputView.getText().toString())) {
            sendBtn.setVisibility(View.VISIBLE);
            plusBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Mirrors showEditText: with text present, send is hidden and plus shown, because the field
     * itself is hidden in voice mode.
     */
    private void hideEditText() {
        mEtChatInputView.setVisibility(View.GONE);
        if ((mEtChatInputView.getText() != null) && !StringUtils.isEmpty(mEtChatInputView.getText().toString())) {
            sendBtn.setVisibility(View.GONE);
            plusBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The tag becomes KEYBOARD_TAG, so the next voiceBtn press returns to the keyboard, and
     * onDestroy then stores the voice habit. Sticker search mode is left because it cannot be
     * shown together with the voice button.
     */
    private void showVoice() {
        voiceBtn.setTag(KEYBOARD_TAG);
        voiceBtn.setBackgroundResource(R.drawable.selector_chat_input_keyboard);
        mActivity.selectLastItem();
        // 隐藏EditText
        hideEditText();
        // 展示Button
        speechBtn.setVisibility(View.VISIBLE);
        addVoicePanelFragment();
        showWebStickerSearchUi(false);
    }

    /**
     * Restores the edit row, and shows the sticker container again when search mode is still
     * active. The voice panel is removed, so onTouch ignores presses until voice mode returns.
     */
    private void hideVoice() {
        // 隐藏Button
        voiceBtn.setTag(VOICE_TAG);
        voiceBtn.setBackgroundResource(R.drawable.selector_chat_input_voice);
        speechBtn.setVisibility(View.GONE);
        // 恢复EditText显示
        showEditText();
        if (isStickerSearchMode) {// 如果是Sticker展示模式
            mRlStickersContainer.setVisibility(View.VISIBLE);
        }
        removeVoicePanelFragment();
    }

    /**
     * Returns true when the back press was used: first to close the panel or keyboard, then to
     * leave sticker search. Returns false so the host can handle it otherwise.
     */
    public boolean onBack() {
        if (panelRoot.getVisibility() == View.VISIBLE) {// 表情占位视图显示
            hidePanelAndKeyboard();
            return true;
        }
        if (isStickerSearchMode) {
            showWebStickerSearchUi(false);
            return true;
        }
        return false;
    }

    /**
     * Switches the hold-to-talk button between its pressed "release to send" state and its idle
     * "press to speak" state.
     */
    private void changeSpeechBtnState(boolean down) {
        if (speechBtn != null) {
            if (down) {
                speechBtn.setBackgroundResource(R.drawable.bg_btn_voice_press);
                speechBtn.setText(R.string.chat_voice_release_send);
            } else {
                speechBtn.setBackgroundResource(R.drawable.bg_btn_voice);
                speechBtn.setText(R.string.chat_voice_press_to_speech);
            }
        }
    }

    /**
     * Created at most once per voice session. If the activity has no rl_root view, a full-screen
     * FrameLayout with that id is added as the container. commitAllowingStateLoss avoids an
     * exception when this runs after the activity state was saved, as with the delayed showVoice.
     */
    public void addVoicePanelFragment() {
        if (voicePanelFragment == null) {
            voicePanelFragment = new VoicePanelFragment();
            voicePanelFragment.setCallback(this);
            if (mActivity.findViewById(R.id.rl_root) == null) {
                FrameLayout emptyLayout = new FrameLayout(mActivity);
                emptyLayout.setId(R.id.rl_root);
                mActivity.addContentView(emptyLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.rl_root, voicePanelFragment, VOICE_TAG);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Nulling the field lets the next addVoicePanelFragment create a fresh panel. It also makes
     * onTouch ignore presses until then.
     */
    public void removeVoicePanelFragment() {
        if (voicePanelFragment != null) {
            FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(voicePanelFragment);
            fragmentTransaction.commitAllowingStateLoss();
            voicePanelFragment = null;
        }
    }

    /**
     * Touches on the speech button control the recording life cycle. The method always returns
     * false, so the button's own press handling still runs.
     */
    @Override public boolean onTouch(View v, MotionEvent event) {
        if (voicePanelFragment == null) {
            LogUtil.d("voicePanelFragment == null");
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.d("MotionEvent.ACTION_DOWN");
                IxvirioUtils.controlBackgroudVoice(getContext(), true);
                // 在按住话筒时，停止一切正在播放的声音
                if (VoicePlayerManager.getInstance().isPlaying()) {
                    VoicePlayerManager.getInstance().stop();
                }
                // 缺少存储权限或录音权限时先申请权限
                if (!PermissionUtils.hasSelfPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermissionStorage();
                    return false;
                }
                if (!PermissionUtils.hasSelfPermissions(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                    requestPermissionAudio();
                    return false;
                }
                // Repeated down events during one recording are ignored.
                if (!isRecordIng) {
                    // The timeout flag is reset for the new recording. The button is shown pressed
                    // even when startRecord then fails.
                    voiceRecorderTimeout = false;
                    changeSpeechBtnState(true);
                    // startRecord returning false leads to a dialog whose confirm button opens the
                    // system settings, so the user can grant audio access there.
                    if (voicePanelFragment.startRecord()) {// 开启录音
                        isRecordIng = true;
                        voicePanelFragment.setMainLayoutVisible(View.VISIBLE);
                        int[] location = new int[2];
                        // The touch point is relative to the button, while location gives the
                        // button's position on screen. The panel receives both to judge where the
                        // finger is.
                        speechBtn.getLocationOnScreen(location);
                        // 按下动作重置语音输入状态
                        voicePanelFragment.changePanelStateOnMoving((int) event.getX(), (int) event.getY(), location);
                    } else {// 开启录音权限的提示框
                        LogUtil.d(true, "startRecord false");
                        isRecordIng = false;
                        final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                        confirmDialog.setTitle(getString(com.ixvirio.app.chatcommon.R.string.request_voice_permission_title));
                        confirmDialog.setMessage(getString(com.ixvirio.app.chatcommon.R.string.request_voice_permission_msg));
                        confirmDialog.hasCancelButton();
                        confirmDialog.setConfirmText(R.string.open_permission);
                        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                            @Override public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override public void onConfirm(Dialog dialog) {
                                dialog.dismiss();
                                PermissionJumpManagement.goToSetting(InputFragment.this.getActivity());
                            }
                        });
                        confirmDialog.show();
                    }
                }
                break;
            // Cancel is handled like up. If the recorder already timed out, recordTimeoutCallback
            // has sent the message, so nothing is sent again. Otherwise the panel's cancel state
            // picks discard or send.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LogUtil.d("MotionEvent.ACTION_UP");
                changeSpeechBtnState(false);
                if (isRecordIng) {
                    voicePanelFragment.setMainLayoutVisible(View.GONE);
                    if (!voiceRecorderTimeout) {
                        if (voicePanelFragment.isCancel()) {
                            voicePanelFragment.cancelRecord();
                        } else {
                            voicePanelFragment.stopRecord();
                            voicePanelFragment.sendVoiceMessage();
                        }
                    }
                }
                // Reset even when no recording started, so the next down can begin one.
                isRecordIng = false;
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.d("MotionEvent.ACTION_MOVE");
                // While recording, each move updates the panel, which decides from the finger
                // position whether release will cancel.
                if (isRecordIng) {
                    int[] location = new int[2];
                    speechBtn.getLocationOnScreen(location);
                    voicePanelFragment.changePanelStateOnMoving((int) event.getX(), (int) event.getY(), location);
                }
                break;
            default:
                if (AppTools.isDebug()) {
                    LogUtil.v("MotionEvent.ACTION_XX", event.getAction());
                }
                break;
        }
        return false;
    }

    @Override public void recordCancel() {
    }

    @Override public void recordError() {
    }

    /**
     * Reached when the recording hits its time limit during the press. It sends at once and sets
     * voiceRecorderTimeout so the later up event does not send a second time. The panel is hidden
     * after 500ms.
     */
    @Override public void recordTimeoutCallback() {
        voiceRecorderTimeout = true;
        changeSpeechBtnState(false);
        if (voicePanelFragment != null) {
            voicePanelFragment.stopRecord();
            voicePanelFragment.sendVoiceMessage();
            speechBtn.postDelayed(new Runnable() {
                @Override public void run() {
                    if (voicePanelFragment != null) {
                        voicePanelFragment.setMainLayoutVisible(View.GONE);
                    }
                }
            }, 500);
        }
    }

    /**
     * A null or empty draft removes the key instead of storing an empty string.
     */
    private void saveTmpEditText(String tmpMsg) {
        if (tmpMsg != null && !tmpMsg.equals("")) {
            UserConfig.setString("chat_edittext_tmpmsg", tmpMsg);
        } else {
            UserConfig.remove("chat_edittext_tmpmsg");
        }
    }

    /**
     * A default text from the activity takes the place of the stored draft and always allows the
     * keyboard. For example, voice habit plus default text still gives canShowInput true.
     */
    private void initTmpText(int habit) {
        boolean canShowInput = habit == TYPE_KEYBOARD_INPUT;
        final String tmpText;
        if (StringUtils.isEmpty(mActivity.getDefaultText())) {
            tmpText = UserConfig.getString("chat_edittext_tmpmsg", "");
        } else {
            canShowInput = true;
            tmpText = mActivity.getDefaultText();
        }
        setInputText(tmpText, canShowInput);
    }

    /**
     * Empty text changes nothing. Otherwise face tags are rendered as images and the cursor goes
     * to the end. The keyboard opens after 200ms only when allowed and the chat guide flag has
     * been stored as true.
     */
    private void setInputText(String tmpText, boolean canShowInput) {
        if (!StringUtils.isEmpty(tmpText)) {
            mEtChatInputView.setText(tmpText);
            ClassicFaceFactory.getInstance().renderChatEditTextView(mEtChatInputView);
            mEtChatInputView.setSelection(mEtChatInputView.getText().toString().length());
            if (canShowInput &&
                mUserConfigRepository.getBoolean("chat_guide_showed_flag", false)) {
                AppTools.mainHandler().postDelayed(() -> {
                    KPSwitchConflictUtil.showKeyboard(panelRoot, mEtChatInputView);
                }, 200);
            }
        }
    }

    /**
     * Leaves voice mode first, so the injected text is visible in the edit field.
     */
    public void setLoveText(String s) {
        if (KEYBOARD_TAG.equals(voiceBtn.getTag())) {
            this.hideVoice();
        }
        this.setInputText(s, true);
    }

    /**
     * The draft is saved untrimmed. The keyboard state is recorded after hiding, for the panel
     * layout to use when the fragment returns, and any recording in progress is cancelled.
     */
    @Override public void onPause() {
        super.onPause();
        // 保存未发送的输入信息
        saveTmpEditText(mEtChatInputView.getText().toString());
        if (getActivity() != null) {
            this.panelRoot.onKeyboardShowing(false);
            this.hidePanelAndKeyboard();
            this.panelRoot.recordKeyboardStatus(getActivity().getWindow());
        }
        this.changeSpeechBtnState(false);
        if (voicePanelFragment != null) {
            if (voicePanelFragment.isAdded()) {
                voicePanelFragment.setMainLayoutVisible(View.GONE);
                LogUtil.d("cancel record");
            }
            LogUtil.d("cancel record");
            voicePanelFragment.cancelRecord();
        }
    }

    /**
     * 销毁回调
     */
    @Override public void onDestroy() {
        if (voiceBtn != null) {
            String tag = (String) voiceBtn.getTag();
            if (KEYBOARD_TAG.equals(tag)) {
                mUserConfigRepository.asynSetInt("key_input_habit", TYPE_VOICE_INPUT);
            } else if (VOICE_TAG.equals(tag)) {
                mUserConfigRepository.asynSetInt("key_input_habit", TYPE_KEYBOARD_INPUT);
            }
        }
        super.onDestroy();
        if (mActivity != null) {
            ScreenUtils.hideIme(mActivity);
        }
        mPresenter.destroy();
        AppTools.mainHandler().removeCallbacks(mAutoHideRunnable);
    }

    /**
     * 数据持久化
     *
     * @param outState 持久化的数据包容器
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isFaceShowing", isFaceShowing);
        outState.putBoolean("isPlusShowing", isPlusShowing);
        if (voiceBtn != null) {
            String tag = (String) voiceBtn.getTag();
            if (KEYBOARD_TAG.equals(tag)) {
                mUserConfigRepository.asynSetInt("key_input_habit", TYPE_VOICE_INPUT);
            } else if (VOICE_TAG.equals(tag)) {
                mUserConfigRepository.asynSetInt("key_input_habit", TYPE_KEYBOARD_INPUT);
            }
        }
        LogUtil.d("onSaveInstanceState");
    }

    /**
     * 输入框文字变化时的逻辑处理
     */
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (mEtChatInputView != null) {
                String content = mEtChatInputView.getText() != null ? mEtChatInputView.getText().toString().trim() : null;// 输入文本
                boolean isEmpty = StringUtils.isEmpty(content);
                if (!isEmpty) {
                    plusBtn.setVisibility(View.INVISIBLE);
                    sendBtn.setVisibility(View.VISIBLE);
                } else {
                    plusBtn.setVisibility(View.VISIBLE);
                    sendBtn.setVisibility(View.GONE);
                }
                mEtChatInputView.showGifIcon(StringUtils.isEmpty(content));// 如果内容为空 展示按钮
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Hides the strip only outside search mode, where it came from white-list matching. A search
     * strip stays until the user leaves search.
     */
    private Runnable mAutoHideRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isStickerSearchMode) {
                showWebStickerSearchUi(false);
            }
        }
    };

    /**
     * Search results replace the list, while matched or paged results are appended. Either way the
     * container is made visible.
     */
    @Override public void renderStickers(@NonNull List<WebSticker> stickers, boolean isStickerSearch) {
        mRlStickersContainer.setVisibility(View.VISIBLE);
        if (isStickerSearch) {
            mWebStickerAdapter.refreshData(stickers);
        } else {
            mWebStickerAdapter.addNewData(stickers);
        }
    }

    /**
     * Removing before posting keeps at most one hide pending, so two calls 1s apart hide the strip
     * once, delayMillis after the later call.
     */
    @Override public void autoHideWebStickerList(int delayMillis) {
        AppTools.mainHandler().removeCallbacks(mAutoHideRunnable);
        AppTools.mainHandler().postDelayed(mAutoHideRunnable, delayMillis);
    }

    /**
     * Once audio permission is granted, voice mode opens without a second tap on voiceBtn.
     */
    @Override public void onPermissionAllowWithAudio() {
        // 录音权限已授予
        super.onPermissionAllowWithAudio();
        showVoice();
    }

    /**
     * Keywords that the chat field matches while typing, which lead to onMatched.
     */
    @Override public void updateWhiteList(List<String> whiteList) {
        mEtChatInputView.setKeyWords(whiteList);
    }

    /**
     * Lets the presenter observe the search field's text changes as a stream.
     */
    @Override public Observable<CharSequence> searchTextChanges() {
        return RxTextView.textChanges(mEtStickerSearch);
    }

    /**
     * Swaps between the "no results" text and the sticker list. Exactly one of them is visible
     * after each call.
     */
    @Override public void showSearchEmptyUi(boolean isEmpty) {
        if (isEmpty) {
            mTvEmptyView.setVisibility(View.VISIBLE);
            mRvWebStickers.setVisibility(View.GONE);
        } else {
            mTvEmptyView.setVisibility(View.GONE);
            mRvWebStickers.setVisibility(View.VISIBLE);
        }
    }
}
