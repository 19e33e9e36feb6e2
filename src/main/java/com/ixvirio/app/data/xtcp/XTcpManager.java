/*
 * Keeps one static binding to the push service, registers the logged-in user with it, sends
 * protobuf request packs through it and processes incoming pushes in user-seq order. The service's
 * listener parses each pack into xTcpPushBlockingQueue, and a single worker thread drains it,
 * first raising maxRemoteSeq and then blocking on finishSyncMissMsg while the local seq lags.
 * During that wait a main-thread chain runs in steps: query remote seq, sync base data, fetch
 * missing pages, and finally signal the worker. Calls made before the service is bound are queued
 * and replayed in onServiceConnected. init and setPushDispatcher must run before pushes arrive,
 * because applicationContext and pushDispatcher are used without null checks.
 */
package com.ixvirio.app.data.xtcp;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.ixvirio.app.data.event.XTcpStatusChangedEvent;
import com.ixvirio.app.data.exception.XTcpRequestTimeOutException;
import com.ixvirio.app.data.net.chat.MessageApi;
import com.ixvirio.app.data.rxjava.DefaultErrorSubscriber;
import com.ixvirio.app.domain.protocolBuffer.BizError;
import com.ixvirio.app.domain.protocolBuffer.Empty;
import com.ixvirio.app.domain.protocolBuffer.GetMaxRecvSeqReply;
import com.ixvirio.app.domain.protocolBuffer.HeaderType;
import com.ixvirio.app.domain.protocolBuffer.Msg;
import com.ixvirio.app.domain.protocolBuffer.RecvMsgsReply;
import com.ixvirio.app.domain.protocolBuffer.ReplyPb;
import com.ixvirio.app.domain.protocolBuffer.XTcpHeader;
import com.ixvirio.app.utils.cachestore.CacheManager;
import com.ixvirio.app.xtcp.IOnXtcpCallBack;
import com.ixvirio.app.xtcp.IPushListener;
import com.ixvirio.app.xtcp.IXClientTcp;
import com.ixvirio.app.xtcp.InvalidCodecTypeException;
import com.ixvirio.app.xtcp.XPushService;
import com.ixvirio.app.xtcp.XTcpPack;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import rx.Completable;
import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.exceptions.CompositeException;
import rx.schedulers.Schedulers;

public class XTcpManager {
    /**
     * Filled by pushStoreListener on binder threads and drained by the worker loop started in
     * init. LinkedBlockingQueue is unbounded by default, so put does not wait for space.
     * unregisterXTcp clears it.
     */
    public static BlockingQueue<XTcpPush>          xTcpPushBlockingQueue = new LinkedBlockingQueue<>();
    /**
     * Runnables queued by callAfterConnectedService while clientTcp is null. onServiceConnected
     * runs them in FIFO order under the class lock.
     */
    public static BlockingQueue<Runnable>          xTcpRequestQueue      = new LinkedBlockingQueue<>();//等待连接的请求队列
    private static int                             uId;                  //用户ID
    private static String                          accessToken;          //登陆凭证
    private static String                          secretKey;            //加密的密钥
    private static long                            adjustTs;             //时间戳的校正值
    private static String                          ipServerUrl;          //xtcp的服务器地址
    private static PushDispatcher                  pushDispatcher;       //推送消息处理器
    private static Application                     applicationContext;   //当前的应用程序上下文
    /**
     * Cache key for the persisted maxLocalSeq. A stored -1 means no seq is known yet; registerXTcp
     * reads it, and saveMaxLocalRecvSeq and resetMaxLocalRecvSeq write it.
     */
    private static String                          LOCAL_MAX_RECV_SEQ_KEY = "LOCAL_MAX_RECV_SEQ";
    /**
     * Written by the worker after take and set to null by unregisterXTcp while holding workerLock,
     * so the worker checks it again after waiting.
     */
    private static XTcpPush                        currentPush;                      //当前处理的push
    /**
     * -1 means unknown. It is raised through updateLocalMaxSeq and compare-and-set in
     * saveMaxLocalRecvSeq, and reset only by registerXTcp and unregisterXTcp.
     */
    private static volatile long                   maxLocalSeq;                      //当前在本地保存的最新的seq
    /**
     * Only ever raised, by updateRemoteMaxSeq, except for the reset to 0 on unregister. The worker
     * and the sync chain keep working while maxLocalSeq < maxRemoteSeq.
     */
    private static volatile long                   maxRemoteSeq;                     //当前服务器数据库存储的最新的seq
    /**
     * Baseline for the throttle in uploadLocalMaxSeqIfNeed, together with lastUploadMaxSeqTs
     * below.
     */
    private static long                            lastUploadMaxSeq       = 0;                              //最后一次上传的服务器的maxLocalSeq
    private static long                            lastUploadMaxSeqTs     = System.currentTimeMillis();   //最后一次上传maxSeq的时间戳
    private static Subscription                    syncMissMsgSubscription;
    private static Subscription                    syncRemoteSeqSubscription;          //同步远程最大seq的订阅
    /**
     * Raw state reported by the service. Per the comments in setNetworkIsAvailable, 2 is connected
     * and 0 is no network; any value above 0 counts as network available.
     */
    private static int                             xtcpConnectionState;                //从底层发来的连接状态
    private static volatile boolean                networkIsAvailable     = false;       //当前的网络状态
    /**
     * Held by the worker while it handles one push, by updateRemoteMaxSeq and by unregisterXTcp.
     * finishSyncMissMsg is signalled only through wakePushProcessThread.
     */
    private static ReentrantLock                   workerLock             = new ReentrantLock();
    private static Condition                       finishSyncMissMsg      = workerLock.newCondition();
    /**
     * Set true when a queryMaxRecv reply arrives. It is cleared on a network change while
     * registered and on unregister. While it is false, the sync chain's first step is always to
     * query the remote seq.
     */
    private static volatile boolean                hasSyncRemoteSeq       = false;
    /**
     * The two flags below are in-flight guards: processSyncMissMsgRequest skips starting a second
     * remote-seq query or missing-message fetch while one is pending.
     */
    private static volatile boolean                remoteSeqSyncing       = false;
    private static boolean                         remoteMsgSyncing       = false;

    /**
     * Set once registerXtcpService returns. syncRemoteSeqWhenNetAvailable does nothing until it is
     * true.
     */
    private static volatile boolean                hasRegister            = false;


    private static Subscription syncAllDataSubscription;
    private static MessageApi           messageApi             = new MessageApi();


    /**
     * Passed to the service on register. Only responses whose header status is 401 reach the
     * dispatcher; other responses are only logged, and send failures are ignored.
     */
    private static IOnXtcpCallBack loginListener =
            new IOnXtcpCallBack.Stub() {
                @Override
                public void onReceiveResponse(XTcpPack pack) throws RemoteException {
                    XTcpPush push = XTcpPush.parsePush(pack);
                    LogUtil.d("loginResponse -> {}", push);

                    // parsePush can return null, so the null check comes before the header is
                    // read.
                    if (push != null && push.getHeader().getStatusCode() == 401) {
                        //dispatch
                        pushDispatcher.dispatchXTcpPush(push);
                    }
                }

                @Override
                public void onSendFailed(String errorString) throws RemoteException {

                }
            };
    /**
     * Registered with the service on every connection. Each received pack is only parsed and
     * enqueued here; dispatch happens later on the worker thread. Connection-state reports go to
     * setXtcpConnectionState.
     */
    private static IPushListener pushStoreListener =
            new IPushListener.Stub() {
                @Override
                public void onReceiveMsg(XTcpPack pack) {
                    try {
                        LogUtil.d("receivePack -> {}", pack);
                        XTcpPush push = XTcpPush.parsePush(pack);
                        if (push != null) {
                            LogUtil.d("beforePush {}", push);
                            xTcpPushBlockingQueue.put(push);
                            LogUtil.d("afterPush {}", push);
                        }
                    } catch (InterruptedException e) {
                        LogUtil.e(e.getMessage());
                    }
                }

                @Override
                public void onConnectionState(int newConnectionState) throws RemoteException {
                    LogUtil.d("onConnectionState -> {}", newConnectionState);
                    setXtcpConnectionState(newConnectionState);
                }

                @Override
                public void onNetworkDelay(long ms) throws RemoteException {

                }
            };
    private static volatile IXClientTcp              clientTcp;
    /**
     * Tracks the binding: a connection sets clientTcp, registers and replays queued requests, and
     * a disconnection clears clientTcp and binds again.
     */
    private static ServiceConnection serviceConnection =
            new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // This is the same class monitor that callAfterConnectedService uses. A
                    // request therefore either sees clientTcp already set and runs directly, or it
                    // is queued before the drain below starts, so no queued request is left
                    // behind.
                    synchronized (XTcpManager.class) {
                        clientTcp = IXClientTcp.Stub.asInterface(service);
                        try {
                            // Registers only if a token was set before binding. Otherwise a later
                            // registerXTcp does it through the request queue.
                            if(!StringUtils.isEmpty(getAccessToken())) {//如果在绑定服务之前设置过Token
                                registerXtcpService();
                            }
                            // If any call in this block throws RemoteException, the catch skips
                            // the remaining steps, including the drain, and the queued requests
                            // stay for the next connection.
                            clientTcp.registerReceiveListener(pushStoreListener);
                            // A newly bound service instance has no record of the app state, so
                            // the last value stored by onAppBackgroundChange is sent again.
                            clientTcp.notifyAppBackgroundChange(isOnBackground);

                            while (!xTcpRequestQueue.isEmpty()) {
                                xTcpRequestQueue.poll().run();
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    synchronized (XTcpManager.class) {
                        // Clearing clientTcp makes later requests queue instead of calling a dead
                        // binder. The rebind runs on the io scheduler.
                        clientTcp = null;
                        //在io线程中异步重新绑定服务
                        Completable.fromAction(() -> bindXPushService())
                                .subscribeOn(Schedulers.io())
                                .subscribe();
                    }
                }
            };
    /**
     * Defaults to foreground. It is stored even while unbound and sent on the next connection.
     */
    private static boolean          isOnBackground   = false;               //当前的app的状态，默认情况为前台
    public static int getuId() {
        return uId;
    }
    /** 登录成功之后设置好 */
    public static String getAccessToken() {
        return accessToken;
    }
    public static void setAccessToken(String accessToken) {
        XTcpManager.accessToken = accessToken;
    }
    public static long getAdjustTs() {
        return adjustTs;
    }
    /** 在获得校正值之后设置好，已有Token时重新注册 */
    public static void setAdjustTs(long adjustTs) {
        XTcpManager.adjustTs = adjustTs;
        if (!StringUtils.isEmpty(getAccessToken())) {
            registerXTcp(getAccessToken(), getSecretKey(), getAdjustTs(), getuId());
        }
    }
    public static String getIpServerUrl() {
        return ipServerUrl;
    }
    public static void setIpServerUrl(String ipServerUrl) {
        XTcpManager.ipServerUrl = ipServerUrl;
    }
    public static String getSecretKey() {
        return secretKey;
    }
    public static boolean isNetworkIsAvailable() {
        return networkIsAvailable;
    }
    /**
     * Each call starts another worker loop, so call it once.
     */
    public static void init(Application applicationContext) {
        XTcpManager.applicationContext = applicationContext;
        startProcessPushWorkerThread();//初始化worker线程
    }
    /**
     * Acts only on a real change. The event is chosen from xtcpConnectionState, which
     * setXtcpConnectionState stores first. Example: state 0 to 2 stores 2, then true differs from
     * false, so onConnected is posted and a remote-seq resync is attempted. Going offline calls
     * the same method, whose network check makes it return without action.
     */
    public static void setNetworkIsAvailable(boolean aNetworkIsAvailable) {
        if (networkIsAvailable != aNetworkIsAvailable) {
            if (xtcpConnectionState == 2) { //如果连接成功
                EventBus.postMain(XTcpStatusChangedEvent.class).onConnected();
            } else if (xtcpConnectionState == 0) { //如果没有可用网络
                EventBus.postMain(XTcpStatusChangedEvent.class).onDisconnected();
            }
            networkIsAvailable = aNetworkIsAvailable;
            LogUtil.d("networkAvailable = {}", aNetworkIsAvailable);
            syncRemoteSeqWhenNetAvailable();
        }

    }

    /**
     * Cancels the pending requests of the sync chain and clears their guard flags, so that after
     * the next login processSyncMissMsgRequest can start them again.
     */
    private static void unSubscriptionWhenUnregister() {
        if (syncAllDataSubscription != null) {
            syncAllDataSubscription.unsubscribe();
            XTcpRequestManager.setIsInSyncing(false);    //表示要任务结束
        }
        if (syncRemoteSeqSubscription != null) {
            syncRemoteSeqSubscription.unsubscribe();
            remoteSeqSyncing = false;
        }
        if(syncMissMsgSubscription != null) {
            syncMissMsgSubscription.unsubscribe();
            remoteMsgSyncing = false;
        }
    }

    /**
     * 在网络可用，并且接口已经登录的情况下，获取初始的远程maxSeq
     */
    private static void syncRemoteSeqWhenNetAvailable() {
        LogUtil.d("syncRemoteSeqWhenNetAvailable");
        if (isNetworkIsAvailable() && isNetworkIsAvailable() && hasRegister) {
            hasSyncRemoteSeq = false;
            sendSyncMissMsgRequest();
        }
    }

    /**
     * 开启推送消息处理线程,如果推送因为网络原因，或者其他原因导致消息处理失败，该线程会先进行丢失消息查询，并恢复后续的处理逻辑
     */
    private synchronized static void startProcessPushWorkerThread() {
        LogUtil.d("startProcessPushWorkerThread");

        Completable
                .fromAction(() -> {


                    while (true) {
                        try {
                            //进行push事件等待队列
                            LogUtil.d("blockingQueue　开始等待");
                            currentPush = xTcpPushBlockingQueue.take();
                            LogUtil.d("blockingQueue　结束等待");
                            // A push carrying user seq N shows the server holds at least N-1.
                            // Example: push 11 raises maxRemoteSeq to 10; with maxLocalSeq 8, seqs
                            // 9 and 10 are fetched before 11 is handled. A push without a seq
                            // gives -1, which never raises it.
                            updateRemoteMaxSeq(currentPush.getUserSeq() - 1);
                            LogUtil.d("updateRemoteMaxSeq");
                            try {
                                LogUtil.d("worker lock");
                                // await releases the lock while waiting, which lets
                                // updateRemoteMaxSeq, wakePushProcessThread and unregisterXTcp
                                // acquire it.
                                workerLock.lock();
                                // 如果远程的maxRecv > 本地的maxLocalSeq, 则进行同步丢失消息并阻塞等待直到消息同步成功后才能往下走
                                while (isNeedSyncMissMsg()) {
                                    sendSyncMissMsgRequest();
                                    LogUtil.d("sendSyncMissMsgRequest await");
                                    finishSyncMissMsg.await();
                                }

                                // unregisterXTcp may set currentPush to null during the wait.
                                // continue still passes through the finally block, so the lock is
                                // released.
                                if (currentPush == null) {
                                    LogUtil.d("continue");
                                    continue;
                                }
                                LogUtil.d("getUserSeq {}", currentPush.getUserSeq());
                                if (currentPush.getUserSeq() != 0) {  //带有UserSeq的消息按序号处理
                                    // Example with maxLocalSeq 10: push 11 is dispatched and the
                                    // local seq becomes 11; push 9 is logged and dropped.
                                    if (currentPush.getUserSeq() == maxLocalSeq + 1) {
                                        LogUtil.d("pushSeq == maxLocalSeq + 1 : 新的消息");
                                        boolean hasDispatchPush = pushDispatcher.dispatchXTcpPush(currentPush);
                                        //更新本地Seq
                                        updateLocalMaxSeq(maxLocalSeq + 1);
                                        // The dispatcher's true result uploads at once; false
                                        // falls back to the count and time throttle.
                                        if (hasDispatchPush) {
                                            uploadMaxRecvSeq();
                                        } else {
                                            uploadLocalMaxSeqIfNeed();
                                        }
                                    } else if (currentPush.getUserSeq() <= maxLocalSeq) {
                                        //过期的消息，忽略
                                        LogUtil.d("pushSeq <= maxLocalSeq : 过期的消息，忽略");
                                    } else {
                                        //可能遗漏部分新消息，需要通过漏消息逻辑拉取
                                        LogUtil.d("pushSeq > maxLocalSeq + 1 : 可能遗漏部分新消息，需要通过漏消息逻辑拉取");
                                    }
                                } else {
                                    // Pushes without a seq do not change maxLocalSeq; they only
                                    // take part in the upload decision.
                                    LogUtil.d("不含有UserSeq的推送消息");
                                    //不含有序列号的消息，直接进行业务处理即可
                                    boolean hasDispatchPush = pushDispatcher.dispatchXTcpPush(currentPush);
                                    if (hasDispatchPush) {
                                        uploadMaxRecvSeq();
                                    } else {
                                        uploadLocalMaxSeqIfNeed();
                                    }
                                }
                            } catch (InterruptedException e) {
                                LogUtil.e(e.getMessage());
                            } finally {
                                LogUtil.d("worker unlock");
                                workerLock.unlock();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .toObservable()
                .subscribe(new DefaultErrorObserver<Object>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * 发起sync漏消息的请求，在主线程异步处理
     */
    private static void sendSyncMissMsgRequest() {
        LogUtil.d("sendSyncMissMsgRequest");
        AppTools.getAppExecutors().mainThread().execute(
                () -> processSyncMissMsgRequest()
        );
    }

    /**
     * 延迟后在主线程发起sync漏消息的请求
     *
     * @param delaySeconds 延迟的秒数
     */
    private static void sendSyncMissMsgRequestWithDelay(int delaySeconds) {
        LogUtil.d("sendSyncMissMsgRequestWithDelay:{}", delaySeconds);
        AppTools.mainHandler().postDelayed(
                () -> processSyncMissMsgRequest(),
                delaySeconds * 1000
        );
    }

    /**
     * 开始发起漏消息的拉取， 拉消息之前先更新一下服务器的Seq
     */
    private static void processSyncMissMsgRequest() {
        if (!isNetworkIsAvailable()) {

            return;
        }
        if (!hasSyncRemoteSeq) {
            if (!remoteSeqSyncing) {    //如果没有正在请求远程最新seq，才发起请求
                LogUtil.d("syncRemoteSeqSubscription");
                remoteSeqSyncing = true;
                syncRemoteSeqSubscription =
                        sendSyncRemoteSeqRequest()
                                .subscribe(new DefaultErrorObserver<GetMaxRecvSeqReply>() {
                                    @Override
                                    public void onError(Throwable e) {
                                        LogUtil.e(e, "sendSyncRemoteSeqRequest Failed");
                                        remoteSeqSyncing = false;
                                        // The delayed retry is scheduled before super.onError logs
                                        // the error and may report it.
                                        retrySyncMissMsg(e);
                                        super.onError(e);
                                    }

                                    @Override
                                    public void onNext(GetMaxRecvSeqReply getMaxRecvSeqReply) {
                                        super.onNext(getMaxRecvSeqReply);
                                        remoteSeqSyncing = false;
                                        // With hasSyncRemoteSeq now true (set in doOnNext), the
                                        // next call moves on to the data-sync or fetch step.
                                        sendSyncMissMsgRequest();
                                    }
                                });
            }
        } else if (XTcpRequestManager.isNeedSyncData()) {
            //需要同步数据
            LogUtil.d("isNeedSyncData");
            // While XTcpRequestManager reports a sync in progress, this step starts nothing.
            if (!XTcpRequestManager.isIsInSyncing()) {
                syncAllDataSubscription =
                        XTcpRequestManager
                                .syncAllNeedSyncData()
                                .observeOn(Schedulers.from(AppTools.getAppExecutors().diskIO()))
                                .subscribe(new DefaultErrorObserver<Object>() {
                                    @Override
                                    public void onCompleted() {
                                        //所有的数据完成同步，再同步漏消息
                                        sendSyncMissMsgRequest();
                                        super.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        //获取同步基础数据过程中，如果出错，那么等待30秒重新拉取数据
                                        AppTools.mainHandler().postDelayed(
                                                () -> sendSyncMissMsgRequest(),
                                                30000
                                        );
                                        super.onError(t);
                                    }
                                });
            }
        } else if (isNeedSyncMissMsg()) {
            LogUtil.d("isNeedSyncMissMsg");
            // Fetches one page of at most 20 seqs. onCompleted posts this method again, which
            // fetches the next page until maxLocalSeq reaches maxRemoteSeq.
            if (!remoteMsgSyncing) {
                remoteMsgSyncing = true;
                syncMissMsgSubscription =
                        sendSyncMissMsgRequest(maxLocalSeq, maxRemoteSeq)
                                .subscribe(new DefaultErrorObserver<RecvMsgsReply>() {
                                    @Override
                                    public void onCompleted() {
                                        super.onCompleted();
                                        remoteMsgSyncing = false;
                                        sendSyncMissMsgRequest();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        remoteMsgSyncing = false;
                                        retrySyncMissMsg(e);
                                        super.onError(e);
                                    }
                                });
            }
        } else {
            LogUtil.d("wakePushProcessThread");
            // Nothing left to fetch, so the worker waiting in startProcessPushWorkerThread is
            // released.
            wakePushProcessThread();
        }
    }

    public static void setPushDispatcher(PushDispatcher pushDispatcher) {
        XTcpManager.pushDispatcher = pushDispatcher;
    }

    /**
     * 判断当前client是否连接上xtcpService
     *
     * @return true 已经连接上
     */
    private static boolean isClientTcpConnected() {
        return clientTcp != null;
    }

    /**
     * 已连接时直接执行请求，否则将请求加入xTcpRequestQueue队列并绑定服务，等待连接
     *
     * @param run 准备执行的请求
     */
    private static void callAfterConnectedService(final Runnable run) {
        synchronized (XTcpManager.class) {
            if (!isClientTcpConnected()) {
                try {
                    xTcpRequestQueue.put(run);
                    bindXPushService();
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
                return;
            }
        }
        // Runs outside the synchronized block, so a slow binder call does not hold the class lock.
        run.run();
    }

    public static void registerXTcp(String accessToken, String secretKey, long adjustTs, int uId) {
            // A missing cache entry gives -1, the unknown state that sendSyncRemoteSeqRequest
            // replaces with the server's real seq. lastUploadMaxSeq starts from the same value for
            // the upload throttle.
            maxLocalSeq =
                CacheManager.getUserCacheStore().getLong(LOCAL_MAX_RECV_SEQ_KEY, -1);
        lastUploadMaxSeq = maxLocalSeq;
        //在此时初始化accessToken和secretKey
        XTcpManager.accessToken = accessToken;
        XTcpManager.secretKey = secretKey;
        XTcpManager.adjustTs = adjustTs;
        XTcpManager.uId = uId;

        // All fields are already overwritten by this point, so a null token clears the stored
        // token before the exception is thrown.
        if (getAccessToken() == null) {
            throw new InvalidParameterException("AccessToken must not be null!");
        } else {
            callAfterConnectedService(
                    () -> {
                        try {
                            registerXtcpService();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
            );
        }
    }

    private static void registerXtcpService() throws RemoteException {
        // Requires clientTcp to be non-null. Both callers ensure this: onServiceConnected after
        // assignment, and registerXTcp through callAfterConnectedService.
        LogUtil.d("accessToken = {}, ajustTs = {}, ipServerUrl = {}", getAccessToken(), getAdjustTs(), getIpServerUrl());
        clientTcp.register(
                getAccessToken(),
                getSecretKey(),
                getAdjustTs(),
                getIpServerUrl(),
                getuId(),
                loginListener
        );
        // Not reached if register throws, so hasRegister stays false and no remote-seq sync starts
        // on network changes.
        hasRegister = true;
    }

    /**
     * 判断现在是否需要主动去取丢失的信息
     */
    private static boolean isNeedSyncMissMsg() {
        // Example: local 8, remote 10 returns true. A local of -1 with remote 0 also returns true,
        // so the chain runs and the remote query resolves the unknown local seq.
        return maxLocalSeq < maxRemoteSeq;
    }

    /**
     * 请求服务器用户在数据库的最大seq
     */
    private static Observable<GetMaxRecvSeqReply> sendSyncRemoteSeqRequest() {
        LogUtil.d("sendSyncRemoteSeqRequest Start");

        // The reply holds getLocal, the receive seq stored on the server, and getReal, the highest
        // seq there. doOnNext reconciles both with maxLocalSeq on the disk-IO executor before
        // onNext reaches processSyncMissMsgRequest's observer.
        return
                messageApi
                        .queryMaxRecv()
                        .observeOn(
                                Schedulers.from(AppTools.getAppExecutors().diskIO())
                        )
                        .doOnNext(maxRecvSeqReply -> {
                            hasSyncRemoteSeq = true;

                            LogUtil.d("sendSyncRemoteSeqRequest Success. remoteLocal = {} remoteReal = {} maxLocalSeq = {}",
                                    + maxRecvSeqReply.getLocal(), maxRecvSeqReply.getReal(), maxLocalSeq);

                            // No local record: both seqs become real, so nothing is fetched.
                            // Example: real 50 makes local 50 and remote 50.
                            if (maxLocalSeq == -1) {
                                LogUtil.d(" sendSyncRemoteSeqRequest maxRecvSeqReply = {}", maxRecvSeqReply);
                                updateLocalMaxSeq(maxRecvSeqReply.getReal());
                                updateRemoteMaxSeq(maxRecvSeqReply.getReal());
                            } else if (maxRecvSeqReply.getLocal() <= maxRecvSeqReply.getReal()) {
                                //如果服务器保存的local seq大于maxLocalSeq则更新
                                if (maxLocalSeq < maxRecvSeqReply.getLocal()) {
                                    LogUtil.d("sendSyncRemoteSeqRequest localInServer > maxLocalSeq : 有另一个设备获取了一些推送，并更新了remoteLocalsSeq");
                                    saveMaxLocalRecvSeq(maxLocalSeq, maxRecvSeqReply.getLocal());
                                    updateRemoteMaxSeq(maxRecvSeqReply.getReal());
                                } else if (maxLocalSeq > maxRecvSeqReply.getLocal()) {  //本地的值比远程的值大，说明当前设备可能有遗漏消息，需要按照真实maxReceiveSeq进行同步漏消息，或者从当前设备上传漏消息
                                    // Example: ours 9, server local 8, real 10. Ours stays 9,
                                    // remote becomes 10, and seq 10 is fetched.
                                    if (maxLocalSeq < maxRecvSeqReply.getReal()) {  //如果远程收取过一些不是通过当前的手机收取消息的话
                                        LogUtil.d("sendSyncRemoteSeqRequest getMaxRecvSeqReply.getReal() > maxLocalSeq : 以当前设备为准，并拉取服务器遗漏的信息");
                                        updateRemoteMaxSeq(maxRecvSeqReply.getReal());

                                    } else if (maxLocalSeq > maxRecvSeqReply.getReal()) {
                                        LogUtil.d("sendSyncRemoteSeqRequest getMaxRecvSeqReply.getReal() < maxLocalSeq : 本地无效，以远程为准");
                                        saveMaxLocalRecvSeq(maxLocalSeq, maxRecvSeqReply.getLocal());
                                        updateRemoteMaxSeq(maxRecvSeqReply.getReal());
                                    } else {
                                        LogUtil.d("sendSyncRemoteSeqRequest getMaxRecvSeqReply.getReal() == maxLocalSeq : 没有漏消息");
                                        // Ours equals real and is ahead of the server's local seq,
                                        // so uploading ours brings the server's stored value up to
                                        // date.
                                        uploadMaxRecvSeq();
                                    }
                                } else {
                                    // Ours equals the server's local seq; a higher real means
                                    // messages are missing.
                                    if (maxLocalSeq != maxRecvSeqReply.getReal()) { //本地Seq和远程收取seq相等，但和远程推送seq不等，则拉取漏消息
                                        LogUtil.d("sendSyncRemoteSeqRequest getMaxRecvSeqReply.getLocal() == maxLocalSeq : 直接获取MissMsg");

                                        updateRemoteMaxSeq(maxRecvSeqReply.getReal());

                                    } else {
                                        LogUtil.d("sendSyncRemoteSeqRequest getMaxRecvSeqReply.getLocal() == maxLocalSeq == getReal : 没有漏消息");
                                    }
                                }
                            } else {
                                // The server's local seq exceeds real. Real is uploaded and
                                // adopted. Example: local 12, real 10, ours 5 makes ours and
                                // remote 10; updateLocalMaxSeq would not lower ours if it were
                                // above 10.
                                LogUtil.d("sendSyncRemoteSeqRequest getMaxRecvSeqReply.getLocal() == maxLocalSeq : 无效的local值，以real作为local");
                                long seq = maxRecvSeqReply.getReal();
                                messageApi.uploadMaxRecvSeq(seq).subscribe(new DefaultErrorSubscriber());
                                updateLocalMaxSeq(seq);
                                updateRemoteMaxSeq(seq);
                            }

                            // This baseline is reset whether or not an upload happened in this
                            // pass.
                            lastUploadMaxSeq = maxLocalSeq;

                        });
    }

    /**
     * Only retries while online; when the network returns, syncRemoteSeqWhenNetAvailable restarts
     * the chain instead. Delays: 60 s for a 5xx response error, 10 s for the JSON-reply case, 3 s
     * otherwise.
     */
    private static void retrySyncMissMsg(Throwable t) {
        //如果此时网络是连接状态则继续尝试发起同步信息的请求
        if (isNetworkIsAvailable()) {

            int delaySeconds = 0;

            //如果是服务器错误
            if (t instanceof XTcpResponseErrorException) {
                XTcpHeader errorHeader = ((XTcpResponseErrorException) t).getxTcpHeader();
                // Integer division picks the class. Example: 503 / 100 = 5 gives 60 s, while 404 /
                // 100 = 4 gives 3 s.
                if (errorHeader.getStatusCode() / 100 == 5) {   //XTcp接口文档的服务器错误是5开头
                    delaySeconds = 60;  //延迟1分钟接口错误自省
                } else {
                    delaySeconds = 3;
                }
            } else if (t instanceof UnsupportedOperationException) {
                delaySeconds = 10;
            } else {
                delaySeconds = 3;
            }

            sendSyncMissMsgRequestWithDelay(delaySeconds);
        }
    }

    private static Observable<RecvMsgsReply> sendSyncMissMsgRequest(long maxLocalSeq, long maxRemoteSeq) {
        // The parameters shadow the fields, so this page uses the values passed in. Example: local
        // 100, remote 135 gives limit 35, capped to 20, fetching after 100. Local then becomes
        // 120, and the chain fetches the remaining 15 next.
        int limit = (int) (maxRemoteSeq - maxLocalSeq);
        LogUtil.d("limit = {}", limit);
        if (limit > 20) {
            limit = 20;
        }
        final int finalLimit = limit;

        return messageApi.getRecvMsg(maxLocalSeq, limit)
                .observeOn(
                        Schedulers.from(AppTools.getAppExecutors().diskIO())
                )
                .doOnNext(recvMsgsReply -> {
                    List<Long> seqList = recvMsgsReply.getRecvSeqsList();
                    List<Msg> msgList = recvMsgsReply.getMsgsList();
                    LogUtil.d("remotePushSeq = {} localRecvSeq = {} seqList = {},  msgList = {}",
                            maxRemoteSeq, maxLocalSeq, seqList, msgList);

                    boolean hasDispatchPush = false;

                    if (seqList != null) {
                        // Seqs and messages are paired by index, so msgList is expected to hold at
                        // least as many entries as seqList.
                        for (int i = 0; i < seqList.size(); i++) {
                            Long seq = seqList.get(i);
                            Msg msg = msgList.get(i);

                            // Non-short-circuit | ensures every message is dispatched, even after
                            // one has returned true.
                            hasDispatchPush = hasDispatchPush | pushDispatcher.dispatchXTcpPush(XTcpPush.parsePush(msg, seq));
                        }
                    }

                    //在执行业务逻辑之后更新maxLocalSeq
                    updateLocalMaxSeq(maxLocalSeq + finalLimit);
                    if (hasDispatchPush) {
                        uploadMaxRecvSeq();
                    } else {
                        uploadLocalMaxSeqIfNeed();
                    }

                });

    }

    /**
     * 取消用户信息注册，并清除所有的缓存seq值
     */
    public static void unregisterXTcp() {
        callAfterConnectedService(() -> {
            try {
                workerLock.lock();
                setAccessToken(null);
                xTcpPushBlockingQueue.clear();
                currentPush = null;
                hasSyncRemoteSeq = false;
                hasRegister = false;
                maxRemoteSeq = 0;
                maxLocalSeq = -1;
                resetMaxLocalRecvSeq();
                unSubscriptionWhenUnregister();
                clientTcp.unRegister();
            } catch (RemoteException e) {
                e.printStackTrace();
            } finally {
                workerLock.unlock();
            }
        });
    }

    private static boolean bindXPushService() {
        return bindClientXPushService(applicationContext, serviceConnection);
    }

    /**
     * 绑定推送服务
     */
    private static boolean bindClientXPushService(Context context, ServiceConnection serviceConnection) {
        LogUtil.d("推送服务重连");

        // Explicit intent for XPushService. BIND_AUTO_CREATE creates the service if it is not
        // running, and the return value only reports whether binding was started.
        final Intent intent = new Intent(context, XPushService.class);
        intent.setAction("client_action");
        return context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 在确认Seq值无误之后保存新的Seq
     *
     * @param oldSeq 期望的老Seq
     * @param newSeq 想更新之后的新Seq
     */
    private synchronized static boolean saveMaxLocalRecvSeq(long oldSeq, long newSeq) {
        // Compare-and-set on the class monitor, the same one used by serviceConnection and
        // callAfterConnectedService. The save goes through only if no other thread changed
        // maxLocalSeq since the caller read it, and the new value is persisted at once. This is
        // also the only path besides the resets that can lower it.
        if (oldSeq == maxLocalSeq) {
            maxLocalSeq = newSeq;
            CacheManager.getUserCacheStore().save(LOCAL_MAX_RECV_SEQ_KEY, maxLocalSeq);
            LogUtil.d("saveMaxSeq success. maxLocalSeq = {}", maxLocalSeq);
            return true;
        } else {
            LogUtil.d("saveMaxSeq failed current = {}, expect = {}, update = {}, retry!", maxLocalSeq, oldSeq, newSeq);
            return false;
        }
    }

    private static void resetMaxLocalRecvSeq() {
        // Only the persisted value is reset; unregisterXTcp sets the in-memory fields itself.
        CacheManager.getUserCacheStore().save(LOCAL_MAX_RECV_SEQ_KEY, -1);
    }

    private static void wakePushProcessThread() {
        try {
            // Condition.signalAll requires holding the owning lock, hence the lock and unlock
            // around it.
            workerLock.lock();
            finishSyncMissMsg.signalAll();
        } finally {
            workerLock.unlock();
        }

    }

    public static void uploadMaxRecvSeq() {
        // Snapshot taken so the success callback records exactly the value sent. A failure is only
        // logged by DefaultErrorObserver and leaves the baseline unchanged, so the next throttle
        // check tries again.
        final long uploadSeq = maxLocalSeq;
        messageApi.uploadMaxRecvSeq(uploadSeq)
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultErrorObserver<Empty>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        XTcpManager.lastUploadMaxSeqTs = System.currentTimeMillis();
                        lastUploadMaxSeq = uploadSeq;
                    }
                });
    }

    private static void uploadLocalMaxSeqIfNeed() {
        // Uploads only after the remote seq is known, and then when more than 20 seqs passed or
        // more than 10 minutes elapsed. Example: last upload 100, local 121 uploads; local 120
        // uploads only if the time limit has passed.
        if (hasSyncRemoteSeq && (
                maxLocalSeq - lastUploadMaxSeq > 20
                        ||
                        (System.currentTimeMillis() - lastUploadMaxSeqTs) > (10 * 60 * 1000) //超过10分钟
        )) {
            uploadMaxRecvSeq();
        }
    }

    private static void updateLocalMaxSeq(long newMax) {
        long oldMax;
        // Raise-only retry loop. Example: local 10, newMax 11 calls save(10, 11); if another
        // thread changed local first, the loop reads again, and it stops once newMax is no longer
        // higher.
        do {
            oldMax = maxLocalSeq;
            if (newMax <= oldMax) {
                break;
            }
        } while (!saveMaxLocalRecvSeq(oldMax, newMax));
    }

    private static void updateRemoteMaxSeq(long maxRemoteSeq) {
        LogUtil.d("updateRemoteMaxSeq {}", maxRemoteSeq);
        try {
            // Taking workerLock makes callers on other threads, such as the disk-IO reply
            // handlers, wait while the worker is dispatching a push; the worker itself re-enters
            // it freely.
            workerLock.lock();
            if (XTcpManager.maxRemoteSeq < maxRemoteSeq) {
                XTcpManager.maxRemoteSeq = maxRemoteSeq;
            }
        } finally {
            workerLock.unlock();
        }
    }

    public static <P extends AbstractMessageLite> Observable<Empty> sendXTcpRequest(String key, Map<String, String> getQuerys, P requestPbBody) {
        // Shortcut for requests whose reply envelope carries an Empty message.
        return sendXTcpRequest(key, getQuerys, requestPbBody, Empty.class);
    }

    public static <P extends AbstractMessageLite, R extends AbstractMessageLite> Observable<R> sendXTcpRequest
    (final String originalKey, final Map<String, String> queryPairs, final P requestPbBody, final Class<R> respondPbClass) {
        // Cold observable: each subscription sends a new pack with a PULL header, both parts
        // protobuf-coded (112), and a null body sent as zero bytes. The 60 s timeout covers the
        // whole round trip, including any time spent queued while unbound.
        return Observable
                .<R>create(subscriber -> {
                    String key = originalKey;
                    //修改uri
                    try {
                        key = getEncodeURI(key, queryPairs);
                    } catch (UnsupportedEncodingException e) {
                        subscriber.onError(e);
                    }
                    //创建XTcpHead
                    XTcpHeader xTcpHeader = XTcpHeader.newBuilder()
                            .setUri(key)
                            .setType(HeaderType.PULL)
                            .build();
                    LogUtil.d(" header = {}", xTcpHeader);
                    //创建XTcpPack，头和body都使用protobuf编码（112）
                    XTcpPack.XTcpPackBuilder pb = XTcpPack.newBuilder()
                            .setHeadCodecType(112)
                            .setHead(xTcpHeader.toByteArray());
                    pb.setBodyCodecType(112);

                    if (requestPbBody != null) {
                        pb.setBody(requestPbBody.toByteArray());
                        LogUtil.d("body = \n{}", requestPbBody);

                    } else {
                        pb.setBody(new byte[0]);
                    }


                    //发送XTcpPack数据
                    sendXTcpPack(pb.build(), new IOnXtcpCallBack.Stub() {
                        @Override
                        public void onReceiveResponse(XTcpPack receivePack) throws RemoteException {
                            // After a timeout or unsubscribe, late replies are dropped.
                            if (subscriber.isUnsubscribed()) {
                                return;
                            }
                            //接收到的返回结果
                            LogUtil.d("HeadCodecType:{}", receivePack.getHeadCodecType());
                            LogUtil.d("body code :{}  body length:{}", receivePack.getBodyCodecType(), (receivePack.getBody() == null) ? "null" : receivePack.getBody().length);
                            XTcpHeader header;

                            //编码类型：0 未设置，106 json，112 protobuf
                            switch (receivePack.getHeadCodecType()) {
                                case 106:
                                    subscriber.onError(new UnsupportedOperationException("不支持解析json类型的数据。 Header ： " + new String(receivePack.getHead())));
                                    break;
                                case 112:
                                    try {
                                        header = XTcpHeader.parseFrom(receivePack.getHead());
                                        LogUtil.d("xTcpHeader = {}", header.toString());
                                    } catch (InvalidProtocolBufferException e) {
                                        subscriber.onError(e);
                                        break;
                                    }
                                    // The reply body carries the request, so it is parsed with the
                                    // request type's static parser() through reflection, letting
                                    // the timeout exception hand the original request back to the
                                    // caller.
                                    if (header.getStatusCode() == 10002) {  //如果请求超时
                                        if (requestPbBody == null) {
                                            subscriber.onError(new XTcpRequestTimeOutException("Request time out."));
                                            break;
                                        }
                                        try {
                                            Method method = requestPbBody.getClass().getMethod("parser");
                                            @SuppressWarnings("unchecked")
                                            Parser<P> parser = (Parser<P>) method.invoke(null);		//静态方法
                                            P pbRequest = parser.parseFrom(receivePack.getBody());
                                            XTcpRequestTimeOutException exception = new XTcpRequestTimeOutException("Request time out. request body ->\n" +
                                                    pbRequest.toString());
                                            exception.setRequestBody(pbRequest);
                                            subscriber.onError(exception);
                                            break;
                                        } catch (IllegalAccessException | InvocationTargetException | InvalidProtocolBufferException | NoSuchMethodException e) {
                                            subscriber.onError(e);
                                            break;
                                        }
                                    }
                                    // Defaults used for error reporting when the body is empty or
                                    // is not parsed.
                                    BizError bizError = BizError.newBuilder().build();
                                    String bizBodyString = "";
                                    LogUtil.d("receivePack.getBodyCodecType:{}", receivePack.getBodyCodecType());

                                    switch (receivePack.getBodyCodecType()) {
                                        case 0:
                                            subscriber.onError(new InvalidCodecTypeException("Unset Body Codec Type!"));
                                            break;
                                        case 106:
                                            subscriber.onError(
                                                    new UnsupportedOperationException(
                                                            "不支持解析json类型的数据。Body : " + (receivePack.getBody() != null ?
                                                                    Arrays.toString(receivePack.getBody()) :
                                                                    bizBodyString)
                                                    )
                                            );
                                            break;
                                        case 112:
                                            R pbRespond;
                                            boolean isSuccess = false;
                                            // A non-empty body is a ReplyPb envelope: success
                                            // flag, error and nested bytes parsed with
                                            // respondPbClass's static parser(). An empty body
                                            // yields the type's default instance and leaves
                                            // isSuccess false.
                                            if (receivePack.getBody() != null && receivePack.getBody().length > 0) {
                                                try {
                                                    //原body
                                                    ReplyPb unpackReplyPb = ReplyPb.parseFrom(receivePack.getBody());
                                                    isSuccess = unpackReplyPb.getSuccess();
                                                    bizError = unpackReplyPb.getError();
                                                    bizBodyString = unpackReplyPb.toString();
                                                    Method method = respondPbClass.getMethod("parser");
                                                    @SuppressWarnings("unchecked")
                                                    Parser<R> parser = (Parser<R>) method.invoke(null);        //静态方法
                                                    LogUtil.d("replyPb = {}", unpackReplyPb.toString());
                                                    pbRespond = parser.parseFrom(unpackReplyPb.getPb());
                                                } catch (IllegalAccessException | InvalidProtocolBufferException | InvocationTargetException | NoSuchMethodException e) {
                                                    subscriber.onError(e);
                                                    break;
                                                }
                                            } else {
                                                try {
                                                    Method method = respondPbClass.getMethod("getDefaultInstance");
                                                    @SuppressWarnings("unchecked")
                                                    R defInstance = (R) method.invoke(null);
                                                    pbRespond = defInstance;
                                                } catch (IllegalAccessException e) {
                                                    subscriber.onError(e);
                                                    break;
                                                } catch (InvocationTargetException e) {
                                                    subscriber.onError(e);
                                                    break;
                                                } catch (NoSuchMethodException e) {
                                                    subscriber.onError(e);
                                                    break;
                                                }
                                            }
                                            // Emits a value only when status is 200 and the
                                            // envelope reports success. Example: status 200 with
                                            // an empty body gives a biz error, since isSuccess
                                            // stays false.
                                            if (header.getStatusCode() == 200) {
                                                if (isSuccess) {
                                                    subscriber.onNext(pbRespond);
                                                    subscriber.onCompleted();
                                                    return;
                                                } else {
                                                    subscriber.onError(
                                                            new XTcpBizErrorException(
                                                                    "业务出错 \n" +
                                                                            "respond head\n" + header.toString() + "\n" +
                                                                            "respond body\n" + bizBodyString, bizError));
                                                }
                                            } else {
                                                // Carries the header so retrySyncMissMsg can read
                                                // the status code.
                                                subscriber.onError(
                                                        new XTcpResponseErrorException(
                                                                "请求错误 \n" +
                                                                        "respond head\n" + header.toString() + "\n" +
                                                                        "respond body\n" + bizBodyString, header));
                                            }
                                            break;
                                        default:
                                            subscriber.onError(new InvalidCodecTypeException("Unknown Body Codec Type : " + receivePack.getBodyCodecType()));
                                            break;
                                    }
                                    break;
                                case 0:
                                    subscriber.onError(new InvalidCodecTypeException("Unset Head Codec Type!"));
                                    break;
                                default:
                                    subscriber.onError(new InvalidCodecTypeException("Unknown Head Codec Type : " + receivePack.getHeadCodecType()));
                                    break;
                            }
                        }

                        @Override
                        public void onSendFailed(String errorString) throws RemoteException {
                            // A send failure reported by the service ends the stream with its
                            // message.
                            subscriber.onError(new Exception(errorString));
                        }
                    }, subscriber);
                })
                .timeout(60, TimeUnit.SECONDS);
    }

    private static void sendXTcpPack(XTcpPack xTcpPack, IOnXtcpCallBack callBack, Subscriber subscriber) {
        callAfterConnectedService(() -> {
            try {
                // clientTcp is read inside the runnable, after callAfterConnectedService has found
                // it set or onServiceConnected has assigned it. A RemoteException goes to the
                // request's subscriber.
                clientTcp.clientSend(xTcpPack, callBack);
            } catch (RemoteException e) {
                subscriber.onError(e);
                LogUtil.e(e.getMessage());
            }
        });
    }

    /**
     * Appends URL-encoded query pairs in map iteration order; a null or empty map returns the key
     * unchanged. Example: "a/b" with q → "x y" gives "a/b?q=x+y", since URLEncoder encodes a space
     * as +.
     */
    private static String getEncodeURI(String key, Map<String, String> getQuerys) throws UnsupportedEncodingException {
        if (getQuerys != null && getQuerys.size() > 0) {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(key);
            urlBuilder.append("?");
            int i = 0;
            for (Map.Entry<String, String> entry : getQuerys.entrySet()) {
                if (i > 0) {
                    urlBuilder.append("&");
                }
                urlBuilder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                urlBuilder.append("=");
                urlBuilder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                i++;
            }
            key = urlBuilder.toString();
        }
        return key;
    }

    /**
     * The value is stored first, so an unbound call is still sent by onServiceConnected later.
     */
    public static void onAppBackgroundChange(boolean isOnBackground) {
        XTcpManager.isOnBackground = isOnBackground;

        if (isClientTcpConnected()) {
            //当前clientTcp已经和xtcpService绑定连接，那么直接提示后台xtcp变化
            try {
                clientTcp.notifyAppBackgroundChange(XTcpManager.isOnBackground);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setXtcpConnectionState(final int _xtcpConnectionState) {
        XTcpManager.xtcpConnectionState = _xtcpConnectionState;
        // Any positive state counts as network available, for example both 1 and 2.
        if (_xtcpConnectionState > 0) {
            setNetworkIsAvailable(true);
        } else {
            setNetworkIsAvailable(false);
        }
    }

    /**
     * Base subscriber: onNext and onCompleted do nothing, and onError logs the message, sends
     * RuntimeExceptions to the crash reporter and, in a debug develop build, logs the full stack.
     * Overrides in this file call super to keep this behaviour.
     */
    private static class DefaultErrorObserver<T> extends Subscriber<T> implements Observer<T> {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable t) {
            LogUtil.e(t.getMessage());

            boolean isCrash = t instanceof RuntimeException;


            // Bugly
            if (isCrash) {
                CrashReport.postCatchedException(t);
            }

            // Debug
            if (AppTools.isDebug() && AppTools.getBuildType().equals("develop")) {
                Log.e("DefaultErrorObserver", "onError", t);

                if (isCrash && t instanceof CompositeException) {
                    for (Throwable sub : ((CompositeException) t).getExceptions()) {
                        if (sub instanceof RuntimeException) {
                        } else if (sub instanceof Error) {
                        } else {
                        }
                    }
                }
            }
        }

        @Override
        public void onNext(T t) {

        }
    }
}
