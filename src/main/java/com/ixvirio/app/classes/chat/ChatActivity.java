/*
 * Runs the one-to-one chat screen: a message list drawn from the shared MessageList singleton, an
 * input fragment, a top menu that folds in and out, and an emoji-rain overlay. Each send method
 * builds a message model, sets user type 1 and status -1 on most of them, and calls send().
 * Several send paths then switch the list to always-scroll so the new item stays visible. onCreate
 * reads the routing values, registers a broadcast receiver and the event bus, and starts async
 * loads of stickers, collected faces and emoji keywords. onDestroy undoes the registrations and
 * clears the tracked Rx subscriptions. Sent text goes to mEmojiRainHandler, which has a worker
 * match keywords and posts back a drawable name for the rain view.
 */
package com.ixvirio.app.classes.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.SensorEvent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.SimpleArrayMap;
import androidx.fragment.app.FragmentTransaction;

import com.lzx.starrysky.StarrySky;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.constant.Constant;
import com.dorrotro.common.event.BadgerUpdateEvent;
import com.dorrotro.common.event.account.AccountUpdateEvent;
import com.dorrotro.common.glide.listener.PauseOnScrollListener;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.chat.ChatStation;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.BadgerTools;
import com.dorrotro.common.tools.CameraHelper;
import com.dorrotro.common.tools.FileExplorerHelper;
import com.dorrotro.common.tools.FileTools;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TipDialogTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.push.PushSdkManager;
import com.dorrotro.lib.ui.floatwindow.FloatingView;
import com.dorrotro.lib.ui.widget.alpha.AlphaImageButton;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.Ixvirio;
import com.ixvirio.app.classes.chat.event.MessageEvent;
import com.ixvirio.app.classes.chat.input.InputFragment;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.classes.chat.messagelist.message.model.DisposablePhotoMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.FaceMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.GameMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.LinkMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.LocationStatusMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.PhotoMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.ShortVideoMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.StatusMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.TextMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.VoiceMessage;
import com.ixvirio.app.classes.chat.newinput.model.FaceCategory;
import com.ixvirio.app.classes.chat.newinput.model.Sticker;
import com.ixvirio.app.common.assist.DefaultErrorHandleSubscriber;
import com.ixvirio.app.common.view.EmojiRainView;
import com.ixvirio.app.constant.ParameterConstant;
import com.ixvirio.app.data.database.face.event.CollectionFaceUpdateEvent;
import com.ixvirio.app.data.database.face.event.StickerFaceUpdateEvent;
import com.ixvirio.app.data.exception.BaseApiException;
import com.ixvirio.app.data.repository.EmojiWordsDataRepository;
import com.ixvirio.app.data.repository.UserConfigRepository;
import com.ixvirio.app.domain.model.face.FaceCollectionData;
import com.ixvirio.app.domain.model.store.StickerData;
import com.ixvirio.app.domain.net.http.HttpError;
import com.ixvirio.app.domain.repository.FaceCollectionRepository;
import com.ixvirio.app.domain.repository.PhotoAlbumRepository;
import com.ixvirio.app.domain.repository.StoreStickerRepository;
import com.ixvirio.app.feature.photoalbum.internal.di.modules.PhotoAlbumModules;
import com.ixvirio.app.feature.skinlib.SkinManager;
import com.ixvirio.app.model.UserConfig;
import com.ixvirio.app.net.socket.SocketManager;
import com.ixvirio.app.presentation.face.model.FaceCollectionModel;
import com.ixvirio.app.presentation.face.model.mapper.FaceModelMapper;
import com.ixvirio.app.presentation.home.view.dialog.GuideDialog;
import com.ixvirio.app.presentation.home.view.dialog.GuideNewDialog;
import com.ixvirio.app.presentation.internal.di.components.chat.ChatActivityComponent;
import com.ixvirio.app.presentation.internal.di.components.chat.DaggerChatActivityComponent;
import com.ixvirio.app.presentation.internal.di.modules.chat.ChatActivityModule;
import com.ixvirio.app.presentation.store.model.mapper.StickerModelMapper;
import com.ixvirio.app.service.MessageService;
import com.ixvirio.app.utils.BigFaceUtils;
import com.ixvirio.app.utils.DeviceUtil;
import com.ixvirio.app.utils.ScreenUtils;
import com.ixvirio.app.utils.SoftKeyBoardListener;
import com.ixvirio.app.utils.IxvirioUtils;
import com.ixvirio.app.utils.extras.AndroidUtils;
import com.ixvirio.app.utils.extras.ResourceUtil;
import com.ixvirio.app.utils.voice.VoicePlayerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.internal.util.SubscriptionList;
import rx.schedulers.Schedulers;

/**
 * Serves as the adapter's click listener and the input fragment's send handler. It also receives
 * the sticker, collection, account and message events that arrive through the EventBus
 * registration made in onCreate.
 */
public class ChatActivity extends BaseChatActivity implements MessageListAdapter.OnMessageClickListener, ChatMessageHandler,
        StickerFaceUpdateEvent, CollectionFaceUpdateEvent, AccountUpdateEvent, MessageEvent {

    /**
     * Request codes. onActivityResult handles only CHANGE_BG and VIDEO; SEND_IMAGE and
     * DISPOSABLE_IMAGE are compared only inside the camera helper callback, to choose between a
     * normal photo and a one-time photo.
     */
    private static final int REQUEST_CODE_STATUS = 4129;
    private static final int REQUEST_CODE_CHANGE_BG = 4130;
    private static final int REQUEST_CODE_VIDEO = 4131;
    private static final int REQUEST_CODE_SEND_IMAGE = 4132;
    private static final int REQUEST_CODE_DISPOSABLE_IMAGE = 8264;

    public static final String TAG = "com.ixvirio.app.classes.chat.ChatActivity";
    /**
     * Broadcast action that ChatReceiver turns into a call to sendLocationStatusMessage.
     */
    public static final String SEND_LOCATION_ACTION = "send_location_action";

    private MessageListAdapter mMsgAdapter;
    private ListView mMessageListView;
    private TextView mTvTitle;
    private AlphaImageButton mRightBtn;
    private InputFragment inputFragment;
    private ImageView mIvEar;
    private ImageView bgImageView;

    /**
     * Built on the first call to doSendDisposablePhotoAction and reused after that, so its two
     * actions are wired only once.
     */
    private BottomSheet upLoadDialog;

    /**
     * Number of faces on one picker page. Page counts round up: 17 stickers give ceil(17/8) = 3
     * pages.
     */
    public static final int PRE_PAGE_NUM = 8;
    /**
     * The two picker lists are always pushed to the input fragment together. The collection list
     * is set to null when no collected faces exist.
     */
    private List<FaceCategory<FaceCollectionModel>> collectionCategoryList = new ArrayList<>();
    private List<FaceCategory<Sticker>> stickerCategoryList = new ArrayList<>();
    private CameraHelper mCameraHelper;
    private FileExplorerHelper fileExplorerHelper;

    private RelativeLayout mDisconnectedTipLayout;

    private EmojiRainView mEmojiRainView;
    protected ViewStub mStubEmojiRainView;
    /**
     * Starts as the station's default text and is replaced by the love phrase when the route
     * begins with the chat path.
     */
    private String defaultText = "";
    /**
     * Set in onPause and used in onResume to refresh the adapter once on return; it is reset only
     * when the adapter exists.
     */
    private boolean isPause = false;
    /**
     * True when the clicked voice or card message had status 0. onVoicePlayComplete reads it to
     * decide whether to auto-play the next voice message from the lover.
     */
    private boolean mIsMessageUnRead = false;
    //是否显示引导
    private boolean mShowGuide = false;
    /**
     * Transition resources applied in back(). They are used only when both are non-zero.
     */
    private int close_enter_animation;
    private int close_exit_animation;

    @Inject
    protected EmojiWordsDataRepository mEmojiWordRepository;
    @Inject
    protected StickerModelMapper mMapper;
    @Inject
    protected FaceCollectionRepository faceCollectionRepository;
    @Inject
    protected FaceModelMapper faceModelMapper;
    @Inject
    protected StoreStickerRepository mStoreStickerRepository;
    @Inject
    protected PhotoAlbumRepository mPhotoAlbumRepository;
    @Inject
    protected UserConfigRepository mUserConfigRepository;

    /**
     * Keyword-to-drawable-name map. It stays null until the repository emits, and matchEmojiWords
     * finds nothing while it is null.
     */
    private SimpleArrayMap<String, String> mEmojiWordsMap;
    /**
     * Non-null only while the menu is shown or being added. hideMenu sets it back to null, so each
     * showMenu creates a new fragment.
     */
    private ChatMenuFragment topMenu;

    /**
     * Registered in onCreate and unregistered in onDestroy. Because it is an inner class, it can
     * call the activity's methods directly.
     */
    private ChatReceiver chatReceiver = new ChatReceiver();
    private ChatActivityComponent mChatActivityComponent;
    /**
     * Holds the sticker, collection-face and keyword-matching subscriptions so that onDestroy can
     * drop them in one clear() call.
     */
    private SubscriptionList mSubscriptionList = new SubscriptionList();

    /**
     * The "what" codes understood by mEmojiRainHandler.
     */
    public static final int MATCHING_TOKEN = -791621424;
    public static final int MATCH_SUCCEED_TOKEN = -555819298;
    public static final int CANCEL_ANIMATION_TOKEN = -538976289;
    /**
     * Static flag that is true only between onResume and onPause. Code outside the activity can
     * read it to tell whether the chat is in front.
     */
    public static boolean isChatIsShowing;

    @SuppressLint("HandlerLeak")
    Handler mEmojiRainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MATCHING_TOKEN:
                    // msg.obj holds the text just sent. Matching then moves off this thread to a
                    // computation worker.
                    matchEmojiWords((String) msg.obj);
                    break;

                case MATCH_SUCCEED_TOKEN:
                    // msg.obj holds the drawable resource name taken from the keyword map.
                    showEmojiRain((String) msg.obj);
                    break;

                case CANCEL_ANIMATION_TOKEN:
                    // The rain view is inflated only on first use, so it can still be null when a
                    // recall succeeds before any rain has played.
                    if (mEmojiRainView != null) {
                        mEmojiRainView.stopDropping();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * A ViewStub can be inflated only once, so the inflated view is cached and reused. Any running
     * rain is stopped first. A name that resolves to id 0 (no such drawable) leaves the overlay
     * idle instead of starting.
     */
    private void showEmojiRain(String src) {
        if(null == mEmojiRainView )
        {
            mEmojiRainView =(EmojiRainView)mStubEmojiRainView.inflate();
        }
        mEmojiRainView.stopDropping();
        int resId = ResourceUtil.getDrawableId(ChatActivity.this, src);

        if (resId != 0) {
            mEmojiRainView.setEmoji(resId).startDropping();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        ChatStation station = Router.Chat.getChatStation(getIntent());
        String from = station.getFrom();
        defaultText = station.getDefalutText();
         close_enter_animation = station.getCloseEnterAnim();
         close_exit_animation = station.getCloseExitAnim();
         isEnterAnswer= station.getIsEnterAnswer();
        LogUtil.d("获取是否从房间进入状态01：{}",isEnterAnswer);
        // Chooses the route to test. If the station's "from" is empty or does not start with
        // PATH_CHAT[1], the station path is used instead. A match then replaces the station's
        // default text with the love phrase.
        if (StringUtils.isEmpty(from) || !from.startsWith(Router.Chat.PATH_CHAT[1])) {
            from = station.getPath();
        }
        if (!StringUtils.isEmpty(from) && from.startsWith(Router.Chat.PATH_CHAT[1])) {
            defaultText = getLoveText();
        }

       

        LogUtil.d("keyboard height = {}", ScreenUtils.getDefKeyboardHeight());

        // initView's findViewById calls and the injected repository used below come after this
        // call, so it must stay ahead of them.
        super.onCreate(bundle);

        // Three actions reach ChatReceiver: socket status changes, location-send requests and
        // message recalls.
        IntentFilter filter = new IntentFilter();
        filter.addAction(SocketManager.ACTION_SOCKET_CONNECT_STATUS_CHANGED);
        filter.addAction(SEND_LOCATION_ACTION);
        filter.addAction("com.ixvirio.app.RECALLED_MESSAGE");
        // Registered before initView, so the receiver's handlers check mMsgAdapter for null.
        AppTools.registerReceiver(false, chatReceiver, filter);

        // Shows the connected title first. onResume later applies the real status from
        // SocketManager.
        updateTopBarStatus(SocketManager.STATUS_CONNECTED);
        initView();

        // Only scrolls when messages already exist. selectLastItem posts the jump so it runs after
        // the list has laid out.
        if (MessageList.getInstance().size() > 0) {
            selectLastItem();
        }

        // A false flag means the new guide will be shown once in onWindowFirstShow.
        mShowGuide = mUserConfigRepository.getBoolean("chat_guide_showed_flag", false);

        // Keywords load on an io thread and are stored on the main thread. Until they arrive, sent
        // text triggers no rain. This subscription is not added to mSubscriptionList.
        mEmojiWordRepository.getEmojiWords().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultErrorHandleSubscriber<SimpleArrayMap<String, String>>() {
                    @Override
                    public void onNext(SimpleArrayMap<String, String> map) {
                        mEmojiWordsMap = map;
                    }
                });

        SPTools.getUserSP().put("main_page_index", 6, true);

        // Paired with EventBus.unregister in onDestroy. Registration is what delivers the sticker,
        // collection, account and message callbacks.
        EventBus.register(this);
        //键盘显隐
        new SoftKeyBoardListener(this).setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                LogUtil.e("键盘显示");
            }

            @Override
            public void keyBoardHide(int height) {
                LogUtil.e("键盘隐藏");
                if (inputFragment != null && !inputFragment.isHideInput()) {
                    hideInputView();
                }
            }
        });

    }

    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        mChatActivityComponent = DaggerChatActivityComponent.builder()
                .activityModule(getActivityModule())
                .applicationComponent(getApplicationComponent())
                .chatActivityModule(new ChatActivityModule())
                .photoAlbumModules(new PhotoAlbumModules())
                .build();
        mChatActivityComponent.inject(this);
    }

    public ChatActivityComponent getChatActivityComponent() {
        return mChatActivityComponent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        clearNotification();
        hideMenu();
        if (isPause) {
            if (mMsgAdapter != null) {
                mMsgAdapter.notifyDataSetChanged();
                isPause = false;
            }
        }
        isChatIsShowing = true;
        updateTopBarStatus(SocketManager.getInstance().getConnectStatus());
        FloatingView.get().hide();

        StarrySky.with().pauseMusic();

    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        isChatIsShowing = false;
    }

    @Override
    protected void onDestroy() {
        EventBus.unregister(this);
        AppTools.unregisterReceiver(false, chatReceiver);
        mSubscriptionList.clear();
        mEmojiRainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int getContentLayout() {
        return R.layout.chat_activity;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        isEnterAnswer= Router.Chat.getChatStation(getIntent()).getIsEnterAnswer();
        LogUtil.d("获取是否从房间进入状态02：{}",isEnterAnswer);
        
    }

    /**
     * Wires the list, its adapter, the input fragment, the touch and scroll listeners, the
     * background, the disconnected tip and the recall feedback, then starts the face loads.
     */
    private void initView() {
        mMessageListView = (ListView) findViewById(R.id.msgListView);
        mStubEmojiRainView=(ViewStub)findViewById(R.id.stub_emoji_rain_view);
        mDisconnectedTipLayout = findViewById(R.id.disconnectedTipLayout);
        IxvirioUtils.setViewOverScrollMode(mMessageListView);
        mMsgAdapter = new MessageListAdapter(this, mEmojiRainHandler);
        mMsgAdapter.setOnMessageClickListener(this);
        // Stacks from the bottom once the message count exceeds the screen height divided by
        // dip2px(100). For example, a 1920 px screen with dip2px(100) = 300 gives a threshold of
        // 6, so 7 or more messages stack from the bottom.
        if (MessageList.getInstance().size() > (ScreenUtils.getScreenHeight() / ScreenUtils.dip2px(100))) {
            mMessageListView.setStackFromBottom(true);
        } else {
            mMessageListView.setStackFromBottom(false);
        }
        mMessageListView.setAdapter(mMsgAdapter);

        // Looked up from the layout rather than created here. Most callers check it for null
        // before use.
        inputFragment = (InputFragment) getSupportFragmentManager().findFragmentById(R.id.inputFragment);

        mMessageListView.setOnScrollListener(new PauseOnScrollListener(this, false, true, mMsgAdapter));
        // ACTION_DOWN closes the input area. Returning false leaves the event to the list, so
        // scrolling and item clicks still work.
        mMessageListView.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideInputView();
            }
            return false;
        });

        bgImageView = (ImageView) findViewById(R.id.backgroundView);
        setBgImage();

        mDisconnectedTipLayout.setOnClickListener(v -> Router.Chat.createChatConnectionFailedStation().start(ChatActivity.this));
        // Shows a blocking loader during a recall. On success it also stops any emoji rain. On
        // failure it shows the server's message if there is one, otherwise a generic 3 second
        // error.
        mMsgAdapter.setRecallListener(new com.ixvirio.app.classes.chat.messagelist.message.basic.Message.RecallListener() {
            @Override
            public void onStart() {
                showBlockLoading(getString(R.string.chat_recalling));
            }

            @Override
            public void onSuccess(long clientMsgId) {
                hideBlockLoading();
                Message message = mEmojiRainHandler.obtainMessage(CANCEL_ANIMATION_TOKEN);
                message.what = CANCEL_ANIMATION_TOKEN;
                mEmojiRainHandler.sendMessage(message);
            }

            @Override
            public void onError(String message) {
                // Skips dialogs once the activity is finishing, because the recall result can
                // arrive after the user has left.
                if (isFinishing()) {
                    return;
                }
                hideBlockLoading();
                if (!StringUtils.isEmpty(message)) {
                    TipDialogTools.showConfirm(ChatActivity.this, null, message);
                } else {
                    TipDialogTools.showError(ChatActivity.this, R.string.chat_retract_error_hint, 3000L);
                }
            }
        });

        refreshFace();
    }

    /**
     * Called after each of the two async loads, so the picker may refresh twice, the first time
     * with the other list still holding its old value.
     */
    private void refreshEmojiAndStickerPicker() {
        if (inputFragment != null) {
            inputFragment.refreshEmojiAndStickerPickerView(collectionCategoryList, stickerCategoryList);
        }
    }

    /**
     * Starts the sticker and collected-face loads independently. Either may finish first.
     */
    public void refreshFace() {
        refreshSticker();
        loadCollectionFace();
    }

    private void refreshSticker() {
        // Emits the sticker categories once from an io thread and never calls onCompleted. Errors
        // reach an empty onError, so a failed load leaves the previous list in place.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<FaceCategory<Sticker>>>() {
            @Override
            public void call(Subscriber<? super List<FaceCategory<Sticker>>> subscriber) {
                subscriber.onNext(loadSticker());

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<FaceCategory<Sticker>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<FaceCategory<Sticker>> faceCategories) {
                        stickerCategoryList = faceCategories;
                        refreshEmojiAndStickerPicker();
                    }
                });
        mSubscriptionList.add(subscription);
    }

    private void loadCollectionFace() {
        // observeOn comes before map, so the model mapping runs on the main thread, not the io
        // thread.
        Subscription subscription = faceCollectionRepository.getFaceCollectionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<FaceCollectionData>, List<FaceCollectionModel>>() {
                    @Override
                    public List<FaceCollectionModel> call(List<FaceCollectionData> faceCollectionData) {
                        return faceModelMapper.transformFaceModelList(faceCollectionData);
                    }
                })
                .subscribe(new Subscriber<List<FaceCollectionModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("onError {} ", e.getMessage());
                    }

                    @Override
                    public void onNext(List<FaceCollectionModel> faceList) {
                        // The adapter receives the face list even when it is empty, so message
                        // rendering matches the current collection.
                        if (mMsgAdapter != null) {
                            mMsgAdapter.updateFaceCollectionModelList(faceList);
                        }
                        if (faceList != null && faceList.size() > 0) {
                            //本地有收藏表情

                            if (collectionCategoryList == null) {
                                collectionCategoryList = new ArrayList<>();
                            }
                            collectionCategoryList.clear();
                            FaceCategory<FaceCollectionModel> category = new FaceCategory<>();
                            category.setType(1);
                            category.setCategoryName("COLLECTION_FACE");
                            category.setFaceList(faceList);
                            // Reserves one extra slot on top of the faces. 8 faces give ceil(9/8)
                            // = 2 pages, and 16 give ceil(17/8) = 3.
                            category.setPageNum((int) Math.ceil((faceList.size() + 1) / (double) PRE_PAGE_NUM));
                            collectionCategoryList.add(category);
                            refreshEmojiAndStickerPicker();
                        } else {
                            //没有收藏表情
                            collectionCategoryList = null;
                            refreshEmojiAndStickerPicker();
                        }


                    }
                });

        mSubscriptionList.add(subscription);
    }

    /**
     * Runs on the io thread from refreshSticker. Downloaded sticker sets are sorted newest first,
     * and each is built into a type 2 category named after its set. Sets whose sticker list is
     * null or empty are skipped, so the result can be shorter than the downloaded list.
     */
    private List<FaceCategory<Sticker>> loadSticker() {
        List<StickerData> stickerDatas = mStoreStickerRepository.getDownloadedStickerList();
        stickerSort(stickerDatas);
        List<FaceCategory<Sticker>> stickerCategorys = new ArrayList<>();
        String key;
        for (int i = 0; i < stickerDatas.size(); i++) {
            key = stickerDatas.get(i).getName();
            List<Sticker> stickers = BigFaceUtils.getStickerList(key);
            if (stickers == null || stickers.isEmpty()) {
                continue;
            }

            FaceCategory<Sticker> category = new FaceCategory<>();
            category.setType(2);
            category.setFaceList(stickers);
            category.setCategoryName(key);
            category.setPageNum((int) Math.ceil(stickers.size() / (double) PRE_PAGE_NUM));
            stickerCategorys.add(category);
        }
        return stickerCategorys;
    }

    private void stickerSort(List<StickerData> stickerDatas) {
        // Sorts in place, descending by update timestamp. It compares the longs explicitly instead
        // of subtracting them. Collections.sort is stable, so sets with equal timestamps keep
        // their stored order.
        Collections.sort(stickerDatas, new Comparator<StickerData>() {
            @Override
            public int compare(StickerData stickerData1, StickerData stickerData2) {
                if (stickerData1.getUpdateTs() > stickerData2.getUpdateTs()) {
                    return -1;
                }
                if (stickerData1.getUpdateTs() < stickerData2.getUpdateTs()) {
                    return 1;
                }
                return 0;
            }
        });
    }

    private void setBgImage() {
        ChatBgSetting.setChatBg(bgImageView);
    }

    @Override
    public void hideInputView() {
        if (inputFragment != null && inputFragment.isAdded()) {
            inputFragment.hidePanelAndKeyboard();
            inputFragment.showWebStickerSearchUi(false);
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        View layout = getLayoutInflater().inflate(R.layout.view_chat_title, null);
        mTvTitle = (TextView) layout.findViewById(R.id.tv_title);
        mIvEar = (ImageView) layout.findViewById(R.id.iv_ear);
        topBarLayout.setCenterView(layout);
        if (SkinManager.getInstance().isDefaultSkin()) {
            mRightBtn = topBarLayout.addRightImageButton(R.drawable.btn_show_black, R.id.ui_topbar_item_rgiht);
        } else {
            mRightBtn = topBarLayout.addRightImageButton(R.drawable.title_bar_icon_down, R.id.ui_topbar_item_rgiht);
        }
        // Toggles the menu: if it is attached, it is hidden, otherwise it is shown.
        mRightBtn.setOnClickListener(v -> {
            if (topMenu != null && topMenu.isAdded()) {
                hideMenu();
            } else {
                showMenu();
            }
        });

        layout.setOnClickListener(v -> mMessageListView.setSelection(0));

        // The ear icon reflects the stored Audio_mode flag. changeAudioMode flips it later.
        final boolean isEar = UserConfig.getBoolean("Audio_mode", false);
        if (isEar) {
            mIvEar.setVisibility(View.VISIBLE);
            if (SkinManager.getInstance().isDefaultSkin()) {
                mIvEar.setImageResource(R.drawable.chat_menu_ear_black);
            } else {
                mIvEar.setImageResource(R.drawable.chat_title_ear);
            }
        } else {
            mIvEar.setVisibility(View.GONE);
        }
        if (SkinManager.getInstance().isDefaultSkin()) {
            mTvTitle.setTextColor(Color.BLACK);
        } else {
            mTvTitle.setTextColor(Color.WHITE);
        }
    }

    public void doRecordingShortVideo() {
        // Short video needs API 18 or higher. On the detected device series, the system capture
        // intent is started only if some activity can handle it. Other devices use the routed
        // recorder. Both report back under REQUEST_CODE_VIDEO.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (DeviceUtil.isSamsungS10Series()) {
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    // 处理结果的Activity启动
                    startActivityForResult(intent, REQUEST_CODE_VIDEO);
                }
            } else {
                Router.Chat.createRecordStation().startForResult(ChatActivity.this, REQUEST_CODE_VIDEO);
            }
        } else {
            AndroidUtils.showToast(this, R.string.chat_short_video_not_support);
        }
    }

    public void showErrorToast(String msg) {
        // Uses the base context, so the toast does not hold the activity.
        AndroidUtils.showToast(getBaseContext(), msg);
    }

    public void doSendPhotoAction(int source_type) {
        // Source 0 opens the album with up to 9 picks; any other value opens the camera for a
        // normal photo. Always-scroll is set right away so the sent photos come into view.
        if (source_type == 0) {
            takePicFromLocalAlbum(9);
        } else {
            takePicFromCamera(REQUEST_CODE_SEND_IMAGE);
        }
        mMessageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }

    /**
     * Offers camera or album for a one-time photo. The camera path checks the CAMERA permission
     * first and asks for it if missing. The album path passes a max count of 1, which routes the
     * pick to the one-time photo branch of takePicFromLocalAlbum.
     */
    public void doSendDisposablePhotoAction() {
        if (upLoadDialog == null) {
            upLoadDialog = new BottomSheet.BottomActionSheetBuilder(this)
                    .setTitle(R.string.chat_disposable_title)
                    .addAction(R.string.album_take_photo, (dialog, which) -> {
                        dialog.dismiss();

                        if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA)) {
                            takePicFromCamera(REQUEST_CODE_DISPOSABLE_IMAGE);
                        } else {
                            requestPermissionCamera();
                        }

                    })
                    .addAction(R.string.open_photo_album, (dialog, which) -> {
                        dialog.dismiss();
                        takePicFromLocalAlbum(1);
                    })
                    .build();
        }
        upLoadDialog.show();
    }

    private void takePicFromLocalAlbum(final int maxCount) {
        // A negative count opens nothing. A count above 1 sends each pick as a normal photo with
        // its original flag. A count of 0 or 1 sends the first pick as a one-time photo.
        if (maxCount < 0) {
            return;
        }
        if (fileExplorerHelper == null) {
            fileExplorerHelper = new FileExplorerHelper();
        }

        if (maxCount > 1) {
            fileExplorerHelper.start(this, maxCount, true, list -> {
                // An empty or null result means the user picked nothing, so nothing is sent.
                if (list == null || list.isEmpty()) {
                    return;
                }
                boolean isSend = false;
                for (int i = 0; i < list.size(); i++) {
                    FileExplorerHelper.ExploreFile file = list.get(i);
                    String path = FileTools.toPath(file.getPath());
                    sendImage(path, file.isOriginal());
                    isSend = true;
                }
                if (!isSend) {
                    Toast.makeText(getApplicationContext(), R.string.chat_send_picture_send_no_select, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            fileExplorerHelper.start(this, maxCount, list -> {
                if (list == null || list.isEmpty()) {
                    return;
                }
                String path = list.get(0).getPath();
                if (!StringUtils.isEmpty(path)) {
                    sendDisposableImage(FileTools.toPath(path), false);
                }
            });
        }
    }

    /**
     * The helper is created once and reused. An empty path (for example a cancelled capture) is
     * ignored. Any request code other than the two image codes sends nothing.
     */
    private void takePicFromCamera(int requestCode) {
        if (mCameraHelper == null) {
            mCameraHelper = new CameraHelper();
        }
        mCameraHelper.start(this, path -> {
            if (!StringUtils.isEmpty(path)) {
                if (requestCode == REQUEST_CODE_SEND_IMAGE) {
                    ChatActivity.this.sendImage(path, false);
                } else if (requestCode == REQUEST_CODE_DISPOSABLE_IMAGE) {
                    sendDisposableImage(path);
                }
            }
        });
    }

    @Override
    public void sendShortVideo(String pngPath, String videoPath, int length) {
        LogUtil.d("sendVideo pngPath = {}", pngPath);
        LogUtil.d("sendVideo videoPath = {}", videoPath);
        int degree = ImageTools.readPictureDegree(pngPath);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pngPath, options);
        int image_width = options.outWidth;
        int image_height = options.outHeight;

        if (degree != 0 && image_width != 0 && image_height != 0) {
            image_width = options.outHeight;
            image_height = options.outWidth;
        }

        ShortVideoMessage msg = new ShortVideoMessage();
        msg.setShortVideoPngPath(pngPath);
        msg.setShortVideoPath(videoPath);
        msg.setUserType(1);
        msg.setStatus(-1);
        msg.setSize(image_width, image_height);
        msg.setVideoDuration(length);
        msg.send();
    }

    /**
     * Same bounds-and-rotation sizing as sendShortVideo, then sends a one-time photo message
     * without a byte size or original flag.
     */
    private void sendDisposablePhotoMessage(String path) {
        LogUtil.d(path);
        // 获取图片旋转角度
        int degree = ImageTools.readPictureDegree(path);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int image_width = options.outWidth;
        int image_height = options.outHeight;

        if (degree != 0 && image_width != 0 && image_height != 0) {
            image_width = options.outHeight;
            image_height = options.outWidth;
        }

        DisposablePhotoMessage msg = new DisposablePhotoMessage();
        msg.setImagePath(path);
        msg.setUserType(1);
        msg.setStatus(-1);
        msg.setSize(image_width, image_height);
        msg.send();
    }

    /**
     * Static variant of the photo send: same sizing, no file size and no original flag. It needs
     * no activity state.
     */
    private static void sendPhotoMsg(String path) {
        LogUtil.d(path);
        // 获取图片旋转角度
        int degree = ImageTools.readPictureDegree(path);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int image_width = options.outWidth;
        int image_height = options.outHeight;

        if (degree != 0 && image_width != 0 && image_height != 0) {
            image_width = options.outHeight;
            image_height = options.outWidth;
        }

        PhotoMessage msg = new PhotoMessage();
        msg.setImagePath(path);
        msg.setUserType(1);
        msg.setStatus(-1);
        msg.setSize(image_width, image_height);
        msg.send();
    }


    /**
     * Static builder for a game card. Only the game type is set, with no size or media path.
     */
    public static void sendGameCardMsg(String gameType) {
        GameMessage msg = new GameMessage();
        msg.setGameType(gameType);
        msg.setUserType(1);
        msg.setStatus(-1);

        msg.send();
    }

    /**
     * Same sizing as the other image sends, plus the file byte length and the original flag.
     * File.length() returns 0 when the file does not exist.
     */
    public void sendPhotoMsg(String filePath, Boolean isOriginal) {
        LogUtil.d("path = {} isOrigin = {}", filePath, isOriginal);
        // 获取图片旋转角度
        int degree = ImageTools.readPictureDegree(filePath);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        File file = new File(filePath);

        int image_width = options.outWidth;
        int image_height = options.outHeight;

        if (degree != 0 && image_width != 0 && image_height != 0) {
            image_width = options.outHeight;
            image_height = options.outWidth;
        }

        PhotoMessage msg = new PhotoMessage();
        msg.setImagePath(filePath);
        msg.setUserType(1);
        msg.setStatus(-1);
        msg.setSize(image_width, image_height);
        msg.setImageSize(file.length());
        msg.setIsOriginal(isOriginal);
        msg.send();
    }

    /**
     * Same steps as sendText. After sending, the text is queued as MATCHING_TOKEN so a matching
     * keyword can start emoji rain.
     */
    public void doSendTextMsgAction(String str) {
        TextMessage msg = new TextMessage();
        msg.setContent(str);
        msg.setUserType(1);
        msg.setStatus(-1);
        msg.send();
        //after send message, keep scrolling to bottom
        mMessageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        Message message = mEmojiRainHandler.obtainMessage(MATCHING_TOKEN);
        message.what = MATCHING_TOKEN;
        message.obj = str;
        mEmojiRainHandler.sendMessage(message);
    }

    public void sendStatusMessage(final String contentText, final String contentType) {
        // Posted with a 200 ms delay on mEmojiRainHandler. If the activity is destroyed within
        // that window, the message is never sent.
        mEmojiRainHandler.postDelayed(() -> {
            StatusMessage msg = new StatusMessage();
            msg.setContentText(contentText);
            msg.setContentType(contentType);
            msg.setUserType(1);
            msg.setStatus(-1);
            msg.send();
            mMessageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        }, 200);
    }

    public void sendLocationStatusMessage() {
        // Without location permission, it asks for it. onPermissionAllowWithLocation calls back
        // here when ParameterConstant.isSend is true.
        if (checkPermissionLocation()) {
            LocationStatusMessage msg = new LocationStatusMessage();
            msg.setUserType(1);
            msg.send();
            mMessageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        } else {
            requestPermissionLocation();
        }
    }

    /**
     * STATUS_DISCONNECTED shows the disconnected title and tip bar, and STATUS_CONNECTING shows
     * the connecting title. STATUS_CONNECTED shows the lover's nickname, or the app name when the
     * nickname is null, empty or the text "null". Any other status leaves the bar unchanged.
     */
    private void updateTopBarStatus(int connectStatus) {
        switch (connectStatus) {
            case SocketManager.STATUS_DISCONNECTED:
                mTvTitle.setText(R.string.chat_disconnected);
                // Guarded because onCreate calls this before initView has looked up the tip
                // layout.
                if (mDisconnectedTipLayout != null) {
                    mDisconnectedTipLayout.setVisibility(View.VISIBLE);
                }
                break;
            case SocketManager.STATUS_CONNECTING:
                mTvTitle.setText(R.string.chat_connecting);
                if (mDisconnectedTipLayout != null) {
                    mDisconnectedTipLayout.setVisibility(View.GONE);
                }
                break;
            case SocketManager.STATUS_CONNECTED:

                // Also runs the connected case on every account-update event, so a changed
                // nickname shows up here.
                String loveName = AccountManager.getAccount().getCoupleInfo().getLoverNickname();
                if (loveName == null || loveName.equals("") || loveName.equals("null")) {
                    mTvTitle.setText(R.string.app_name);
                } else {
                    mTvTitle.setText(loveName);
                }
                if (mDisconnectedTipLayout != null) {
                    mDisconnectedTipLayout.setVisibility(View.GONE);
                }

                break;
        }
    }

    public void showMenu() {
        // Closes the keyboard and input panel before the menu slides in. commitAllowingStateLoss
        // keeps the transaction from throwing if it runs after the state has been saved.
        inputFragment.hidePanelAndKeyboard();
        if (topMenu == null) {
            topMenu = new ChatMenuFragment();
        }
        if (!topMenu.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frameLayout, topMenu);
            transaction.commitAllowingStateLoss();
        }
        if (SkinManager.getInstance().isDefaultSkin()) {
            mRightBtn.setImageResource(R.drawable.btn_pack_up_black);
        } else {
            mRightBtn.setImageResource(R.drawable.title_bar_icon_up);
        }
    }

    /**
     * Returns true only when a menu was actually removed. onKeyDown uses that result to consume
     * the back key.
     */
    public boolean hideMenu() {
        if (topMenu != null && topMenu.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(topMenu);
            transaction.commitAllowingStateLoss();
            if (SkinManager.getInstance().isDefaultSkin()) {
                mRightBtn.setImageResource(R.drawable.btn_show_black);
            } else {
                mRightBtn.setImageResource(R.drawable.title_bar_icon_down);
            }
            topMenu = null;
            return true;
        }
        return false;
    }

    @Override
    public void onMessageClick(View v, com.ixvirio.app.classes.chat.messagelist.message.basic.Message msg) {
        LogUtil.d("message click type = {} content = {}", msg.getType(), msg.getContent());
        // Only "voice" and "card" types react to a tap; other types are ignored here. Status 0
        // marks the message unread for the auto-play chain.
        if (msg.getType().equals("voice")) {
            mIsMessageUnRead = msg.getStatus() == 0 ? true : false;
            playVoice((VoiceMessage) msg);
        } else if (msg.getType().equals("card")) {
            mIsMessageUnRead = msg.getStatus() == 0 ? true : false;
            gameClick((GameMessage) msg);
        }
    }

    @Override
    public void onMessageLongClick(View v, com.ixvirio.app.classes.chat.messagelist.message.basic.Message msg) {
    }

    /**
     * The cast happens before the null test, which is harmless because casting null yields null
     * and the || stops at msg == null. Failures from the URI router are caught and logged, so a
     * bad link does nothing.
     */
    @Override
    public void onLinkMessageClick(View v, com.ixvirio.app.classes.chat.messagelist.message.basic.Message msg) {
        LinkMessage _msg = (LinkMessage) msg;
        if (msg == null || StringUtils.isEmpty(_msg.getClickUrl())) {
            return;
        }
        try {
            Router.createStationWithUri(_msg.getClickUrl())
                    .setFrom("chat")
                    .start(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void refreshMessageList() {
        runOnUiThread(() -> {
            if (mMsgAdapter != null && !isFinishing()) {
                mMsgAdapter.refreshList();
            }
        });
    }

    @Override
    public void sendText(String text) {
        TextMessage msg = new TextMessage();
        msg.setContent(text);
        msg.setUserType(1);
        msg.setStatus(-1);
        msg.send();
        //after send message, keep scrolling to bottom
        mMessageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        Message message = mEmojiRainHandler.obtainMessage(MATCHING_TOKEN);
        message.what = MATCHING_TOKEN;
        message.obj = text;
        mEmojiRainHandler.sendMessage(message);
    }

    @Override
    public void sendVoice(String path, int length) {
        // Voice length is capped at 60: a 75 second recording is sent with length 60.
        if (length > 60) {
            length = 60;
        }
        VoiceMessage msg = new VoiceMessage();
        msg.setUserType(1);
        msg.setStatus(-1);
        msg.setLength(length);
        msg.setVoicePath(path);
        msg.send();
    }

    @Override
    public void sendImage(String filePath, boolean isOriginal) {
        LogUtil.d("path = {} isOrigin = {}", filePath, isOriginal);
        // 获取图片旋转角度
        int degree = ImageTools.readPictureDegree(filePath);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        File file = new File(filePath);

        int image_width = options.outWidth;
        int image_height = options.outHeight;

        if (degree != 0 && image_width != 0 && image_height != 0) {
            image_width = options.outHeight;
            image_height = options.outWidth;
        }

        PhotoMessage msg = new PhotoMessage();
        msg.setImagePath(filePath);
        msg.setUserType(1);
        msg.setStatus(-1);
        msg.setSize(image_width, image_height);
        msg.setImageSize(file.length());
        msg.setIsOriginal(isOriginal);
        msg.send();
    }


    /**
     * Camera path for one-time photos. It always sends with the original flag false.
     */
    private void sendDisposableImage(String imagePath) {
        sendDisposableImage(imagePath, false);

    }

    @Override
    public void sendDisposableImage(String imagePath, boolean isOriginal) {
        LogUtil.d(imagePath);
        // 获取图片旋转角度
        int degree = ImageTools.readPictureDegree(imagePath);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int image_width = options.outWidth;
        int image_height = options.outHeight;

        if (degree != 0 && image_width != 0 && image_height != 0) {
            image_width = options.outHeight;
            image_height = options.outWidth;
        }

        DisposablePhotoMessage msg = new DisposablePhotoMessage();
        msg.setImagePath(imagePath);
        msg.setUserType(1);
        msg.setStatus(-1);
        msg.setSize(image_width, image_height);
        msg.send();
    }

    /**
     * Sends with width and height 0 when the caller does not know the face size.
     */
    public void sendFaceEmotion(String url) {
        LogUtil.d("sendFaceEmotion:{}", url);
        sendFaceEmotion(url, 0, 0);
    }

    @Override
    public void sendFaceEmotion(String url, int width, int height) {
        LogUtil.d("sendFaceEmotion:{} {} {}", url, width, height);
        FaceMessage msg = new FaceMessage();
        msg.setUrl(url);
        msg.setUserType(1);
        msg.setStatus(-1);
        // The suffix test is case sensitive: "a.gif" is sent as gif, but "a.GIF" is sent as png.
        if (url.endsWith(".gif")) {
            msg.setFaceType("gif");
        } else {
            msg.setFaceType("png");
        }

        //添加宽高数据
        msg.setWidth(width);
        msg.setHeight(height);

        msg.send();
        mMessageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }

    /**
     * Reloads both the sticker and collection categories, even though only stickers changed.
     */
    @Override
    public void onStickerFaceUpdate() {
        refreshFace();
    }

    @Override
    public void onCollectionFaceUpdate() {
        refreshFace();
    }

    @Override
    public void onMessageRecv(boolean isPullMessage, int msgNo) {
        refreshList();
        msgNo = msgNo == 0 ? -2 : msgNo;
        if (!isPullMessage) {
            if (msgNo == -2) {

                int int_last = mMessageListView.getLastVisiblePosition();
                int int_first = mMessageListView.getFirstVisiblePosition();
                if (mMsgAdapter.getCount() - int_last <= (int_last - int_first)) {
                    mMessageListView.setSelection(mMsgAdapter.getCount());
                }
            } else if (msgNo == -1) {
                mMessageListView.setSelection(mMsgAdapter.getCount());
            } else {
                mMessageListView.setSelection(msgNo);
            }
        }
    }

    /**
     * Recomputes stack-from-bottom with the same threshold as initView, because the message count
     * changes as messages arrive.
     */
    private void refreshList() {
        if (mMsgAdapter != null) {
            if (MessageList.getInstance().size() > (ScreenUtils.getScreenHeight() / ScreenUtils.dip2px(100))) {
                mMessageListView.setStackFromBottom(true);
            } else {
                mMessageListView.setStackFromBottom(false);
            }
            mMsgAdapter.refreshList();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inputFragment != null && inputFragment.onBack()) {
                return true;
            } else if (hideMenu()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public InputFragment getInputFragment() {
        return inputFragment;
    }

    /**
     * The result comes back under REQUEST_CODE_CHANGE_BG, where the background is reloaded.
     */
    public void goToChangeBgActivity() {
        Router.Chat.createChangeBgStation()
                .setLeftButtonText(getString(R.string.back))
                .startForResult(this, REQUEST_CODE_CHANGE_BG);
    }

    /**
     * Reads the old mode, updates the ear icon and the tip to match the new mode, then stores the
     * inverted value. The menu closes first.
     */
    public void changeAudioMode() {
        boolean audio_mode = UserConfig.getBoolean("Audio_mode", false);

        hideMenu();
        if (!audio_mode) {
            mIvEar.setVisibility(View.VISIBLE);
            showEarModeTips(R.string.chat_menu_voice_audio_ear_mode_tips);
            if (SkinManager.getInstance().isDefaultSkin()) {
                mIvEar.setImageResource(R.drawable.chat_menu_ear_black);
            } else {
                mIvEar.setImageResource(R.drawable.chat_title_ear);
            }
        } else {
            mIvEar.setVisibility(View.GONE);
            showSpeakModeTips(R.string.chat_menu_voice_audio_speak_mode_tips);
        }
        UserConfig.setBoolean("Audio_mode", !audio_mode);
    }

    public void uploadToFaceCollection(String imagePath) {
        // Shows a blocking loader until the upload ends. Success refreshes both face lists. On
        // failure, only a BaseApiException gets a dialog: code 0 is shown as a network error, and
        // types 1 to 3 pick error, ok or confirm dialogs. Any other error, or a false result, only
        // hides the loader.
        showBlockLoading(getString(R.string.chat_face_collection_uploading), false);
        faceCollectionRepository.addFaceCollection(imagePath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideBlockLoading();
                        LogUtil.e("onError{}", e.getMessage());
                        if (e instanceof BaseApiException) {
                            HttpError error = ((BaseApiException) e).getHttpError();
                            if (error.getCode() == 0) {
                                TipDialogTools.showError(ChatActivity.this, R.string.network_error, 1000);
                            } else {
                                if (error.getType() == 1) {
                                    TipDialogTools.showError(ChatActivity.this, error.getMessage());
                                } else if (error.getType() == 2) {
                                    TipDialogTools.showOk(ChatActivity.this, error.getMessage());
                                } else if (error.getType() == 3) {
                                    TipDialogTools.showConfirm(ChatActivity.this, error.getTitle(), error.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        hideBlockLoading();
                        if (aBoolean) {
                            refreshFace();
                            TipDialogTools.showOk(ChatActivity.this, R.string.chat_face_collection_upload_success, 1500);
                        }
                    }
                });


    }

    /**
     * Sends the picture's URL, size and original flag as one JSON body with fsize fixed at 0.
     * There is no subscribeOn or observeOn here, so the callbacks run on whatever thread the
     * repository uses.
     */
    public void uploadToAlbumFromChat(String url, int width, int height, boolean isOriginal) {
        JSONObject json = new JSONObject();
        showBlockLoading(null, false);
        try {
            json.put("height", height);
            json.put("is_origin", isOriginal ? 1 : 0);
            json.put("width", width);
            json.put("url", url);
            json.put("fsize", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mPhotoAlbumRepository.addFromChat(json.toString())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideBlockLoading();
                        TipDialogTools.showError(ChatActivity.this, R.string.album_upload_fail, 1500);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        hideBlockLoading();
                        TipDialogTools.showOk(ChatActivity.this, R.string.album_upload_success2, 1500);
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHANGE_BG:
                    TipDialogTools.showOk(this, R.string.chat_bg_setting_success, 1500);
                    setBgImage();
                    break;
                case REQUEST_CODE_VIDEO:
                    String videoPath;
                    String pngPath;
                    int length;
                    // Both the video_path and png_path extras must be present, otherwise nothing
                    // is sent.
                    if (data.hasExtra("video_path") && data.hasExtra("png_path")) {
                        videoPath = data.getStringExtra("video_path");
                        pngPath = data.getStringExtra("png_path");
                        // The cast applies before the division, so a duration of 15800 ms becomes
                        // 15 seconds, and the missing-extra default gives 0.
                        length = (int) data.getLongExtra("video_duration", 0) / 1000;

                        sendShortVideo(pngPath, videoPath, length);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void selectLastItem() {
        if (mMessageListView != null) {
            mMessageListView.post(() -> {
                if (mMessageListView != null) {
                    mMessageListView.setSelection(mMessageListView.getCount() - 1);
                }
            });
        }
    }

    public String getDefaultText() {
        return defaultText;
    }

    /**
     * Falls back to the bundled confession string when SayLoveHelper has no phrase.
     */
    private String getLoveText() {
        String str = SayLoveHelper.getInstance().getFirstPhrase();
        return StringUtils.isEmpty(str) ? getString(R.string.to_confess_text) : str;
    }

    public void setLoveText() {
        if (inputFragment != null && inputFragment.isAdded()) {
            inputFragment.setLoveText(getLoveText());
        }
    }

    @Override
    public void stopVoicePlay() {
        VoicePlayerManager.getInstance().stop();
    }

    @Override
    public void back(int screenOrientation) {
        saveLstTimestamp();
        if (inputFragment != null && inputFragment.onBack()) {
            LogUtil.d("输入框消费了事件");
        } else {
            super.back(screenOrientation);
        }

        if (0 != close_enter_animation && 0 != close_exit_animation)
        {
                overridePendingTransition(close_enter_animation, close_exit_animation);

        }

    }

    public void clearNotification() {
        // The push SDK and the local notification are both cleared under the same id,
        // Constant.NOTIFICATION_ID_MESSAGE.
        PushSdkManager.getInstance().clearNotification(this, Constant.NOTIFICATION_ID_MESSAGE);
        NotificationTools.cancel(Constant.NOTIFICATION_ID_MESSAGE);
        // The badge drops by the count of message notifications, and then that count and the
        // stored count are reset. For example, a badge of 7 with 3 message notifications becomes
        // 4.
        EventBus.postMain(BadgerUpdateEvent.class).onCountUpdate(BadgerTools.badgerCount() - MessageService.notificationCount);
        MessageService.notificationCount = 0;
        SPTools.getUserSP().remove("receive_new_msg_count", true);
    }

    /**
     * Stores the adapter's timestamp under lstTimestamp; nothing is saved before the adapter
     * exists.
     */
    public void saveLstTimestamp() {
        if (mMsgAdapter != null) {
            UserConfig.setLong("lstTimestamp", mMsgAdapter.getTimestamp());
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!AppTools.hasHeadSet()) {
            super.onSensorChanged(event);
        }
        hideInputView();
    }

    @Override
    public void onVoicePlayComplete(VoiceMessage messageTag) {
        LogUtil.d("complete");
        if (messageTag == null) {
            return;
        }
        runOnUiThread(() -> {
            messageTag.setVoiceStatus(VoiceMessage.VOICE_STATUS_COMPLETE);
            refreshMessageList();
            VoiceMessage nextNotReadMsg = MessageList.getInstance().getNextLoverVoiceMessage(messageTag);
            if (nextNotReadMsg != null && mIsMessageUnRead) {
                playVoice(nextNotReadMsg);
                if (mMessageListView.getLastVisiblePosition() <= nextNotReadMsg.getPosition()
                        && nextNotReadMsg.getMessageId() != messageTag.getMessageId()) {
                    mMessageListView.setSelection(nextNotReadMsg.getPosition());
                }
            } else {
                unregisterProximityListener();
                mIsMessageUnRead = false;
                stopWakeLock();
                IxvirioUtils.controlBackgroudVoice(Ixvirio.getInstance(), false);
            }
        });
    }

    private void matchEmojiWords(String words) {
        // Removes any pending success token so an older match cannot start rain after newer text.
        mEmojiRainHandler.removeMessages(MATCH_SUCCEED_TOKEN);
        String content = words;
        // Scans on a computation worker. Only the content is lower-cased, so keys match only in
        // the case they are stored in. The first key in map order wins, and its drawable name goes
        // back to the handler.
        Subscription subscription = Schedulers.computation().createWorker().schedule(() -> {
            if (mEmojiWordsMap != null) {
                for (int i = 0; i < mEmojiWordsMap.size(); i++) {
                    String key = mEmojiWordsMap.keyAt(i);
                    if (content.toLowerCase().contains(key)) {
                        Message message = mEmojiRainHandler.obtainMessage(MATCH_SUCCEED_TOKEN);
                        message.what = MATCH_SUCCEED_TOKEN;
                        message.obj = mEmojiWordsMap.valueAt(i);
                        mEmojiRainHandler.sendMessage(message);
                        LogUtil.d("content = {} key = {} value = {}", content, key, message.obj);
                        return;
                    }
                }
            }
        });
        mSubscriptionList.add(subscription);
    }

    @Override
    protected void onWindowFirstShow() {
        super.onWindowFirstShow();
        showNewGuide();
    }

    /**
     * Sets mShowGuide at once so repeat calls do not open a second dialog. The fullscreen flag
     * hides the status bar while the dialog is up. The persisted flag is written only on dismiss,
     * so a guide closed by process death shows again next time.
     */
    private void showNewGuide() {
        LogUtil.d("mShowGuide_new = {}", mShowGuide);
        if (!mShowGuide) {
            hideStatusBar();
            mShowGuide = true;
            GuideNewDialog guideNewDialog = new GuideNewDialog(this);
            guideNewDialog.show();
            guideNewDialog.setOnDismissListener(dialogInterface -> {
                LogUtil.d("onDismiss = {}", "chat_guide_showed_flag");
                mUserConfigRepository.setBoolean("chat_guide_showed_flag", true);
                showStatusBar();
            });
        }
    }

    /**
     * Shows the older guide with an empty page list and persists the same flag on dismiss. It does
     * not touch the status bar.
     */
    private void showOldGuide() {
        LogUtil.d("mShowGuide = {}", mShowGuide);
        if (!mShowGuide) {
            mShowGuide = true;
            GuideDialog guideDialog = new GuideDialog(this);
            List<Integer> list = new ArrayList<>();
            guideDialog.show(list);
            guideDialog.setOnDismissListener(dialogInterface -> {
                LogUtil.d("onDismiss = {}", "chat_guide_showed_flag");
                mUserConfigRepository.setBoolean("chat_guide_showed_flag", true);
            });
        }
    }

    private void hideStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void showStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onUpdate() {
        updateTopBarStatus(SocketManager.getInstance().getConnectStatus());
    }

    @Override
    public void onPermissionAllowWithLocation() {
        super.onPermissionAllowWithLocation();
        if (ParameterConstant.isSend) {
            sendLocationStatusMessage();
        }
    }

    /**
     * Non-static, so it calls the activity's methods directly. It is active only while registered,
     * from onCreate to onDestroy.
     */
    public class ChatReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts without an action are ignored.
            if (action == null) {
                return;
            }

            if (action.equals((SocketManager.ACTION_SOCKET_CONNECT_STATUS_CHANGED))) {
                updateTopBarStatus(SocketManager.getInstance().getConnectStatus());
            } else if (action.equals(SEND_LOCATION_ACTION)) {
                sendLocationStatusMessage();
            } else if ("com.ixvirio.app.RECALLED_MESSAGE".equals(action)) {
                if (mMsgAdapter != null) {
                    // A missing msg_id extra passes -1 to the adapter.
                    mMsgAdapter.notifyMsgWasRecalled(intent.getLongExtra("msg_id", -1));
                }
            }
        }
    }

}
