/*
 * Keeps one process-wide binding to the push service's IXGameTcp interface, registers the stored
 * login values with it and forwards game requests to it. The token, secret key, time offset, user
 * id and server address live in static fields, set through setters or registerXTcp. checkClientTcp
 * binds the service when it is needed and blocks the calling thread on the class monitor until
 * onServiceConnected sets clientTcp and calls notifyAll. On connect, the stored values are
 * registered again and the push listener is attached; on disconnect, a rebind is queued on an IO
 * thread. init must run first, because binding uses the stored Application.
 */
package com.ixvirio.app.data.xtcp;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.dorrotro.common.event.account.AccountLogoutEvent;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.xtcp.IOnXtcpCallBack;
import com.ixvirio.app.xtcp.IPushListener;
import com.ixvirio.app.xtcp.IXGameTcp;
import com.ixvirio.app.xtcp.XPushService;
import com.ixvirio.app.xtcp.XTcpPack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidParameterException;
import java.util.Map;

import rx.Completable;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class XTcpManagerForGame {
    public static final String TAG = "XTcpManager";
    public static boolean DEBUG;
    /**
     * Volatile because the first check in checkClientTcp and the gameResume and gamePause tasks
     * read it without the lock, while the service callbacks write it under the class lock.
     */
    private static volatile IXGameTcp clientTcp;
    private static PushDispatcher pushDispatcher;
    private static Subscription remoteSeqSubscribe;
    private static Application applicationContext;
    private static int uId;
    private static String accessToken;
    private static long adjustTs;
    private static String ipServerUrl = "";
    private static String secretKey;
    /**
     * One shared callback is passed to every register call. A response header with status 401
     * posts a logout event on the main thread, and send failures are ignored.
     */
    private static IOnXtcpCallBack loginListener = new IOnXtcpCallBack.Stub() {
        @Override
        public void onReceiveResponse(XTcpPack xTcpPack) throws RemoteException {
            XTcpPush push = XTcpPush.parsePush(xTcpPack);
            LogUtil.d("loginResponse -> {}", push);
            if (push.getHeader().getStatusCode() == 401) {
                EventBus.postMain(AccountLogoutEvent.class).onLogout();
            }
        }

        @Override
        public void onSendFailed(String errorMsg) throws RemoteException {

        }
    };
    private static volatile boolean networkIsAvailable;
    private static IPushListener pushStoreListener = null;
    /**
     * This single instance is used for every bind, so each connect and disconnect comes through
     * these callbacks.
     */
    private static ServiceConnection serviceConnection = new ServiceConnection() {

        //初始化Client对象
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            synchronized (XTcpManagerForGame.class) {
                clientTcp = IXGameTcp.Stub.asInterface(iBinder);
                try {
                    // If no token is stored yet, the connect only attaches the push listener, and
                    // the registration waits for a later registerXTcp.
                    if (!StringUtils.isEmpty(getAccessToken())) {
                        LogUtil.d("accesstoken");
                        clientTcp.register(getAccessToken(), getSecretKey(), getAdjustTs(), getIpServerUrl(), getuId(), loginListener);
                    }
                    // The listener attached is whatever was stored when the connection came up.
                    // Calling setPushStoreListener afterwards does not reattach it until the next
                    // connect.
                    clientTcp.registerReceiveListener(pushStoreListener);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Runs even when a remote call above threw, because the catch comes first. Without
                // it, threads waiting in checkClientTcp would never wake.
                XTcpManagerForGame.class.notifyAll();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            synchronized (XTcpManagerForGame.class) {
                clientTcp = null;
                // Unlike the connect path, this tests only for null, so an empty token still
                // queues a rebind.
                if (getAccessToken() != null) {
                    // The rebind runs on an IO thread because checkClientTcp blocks in wait. That
                    // thread gets the lock only after this callback leaves its synchronized block.
                    Completable.fromAction(() -> checkClientTcp())
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                }
            }
        }
    };

    public static IPushListener getPushStoreListener() {
        return pushStoreListener;
    }

    public static void setPushStoreListener(IPushListener pushStoreListener) {
        XTcpManagerForGame.pushStoreListener = pushStoreListener;
    }

    public static int getuId() {
        return uId;
    }

    public static void setuId(int uId) {
        XTcpManagerForGame.uId = uId;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String accessToken) {
        XTcpManagerForGame.accessToken = accessToken;
    }

    public static long getAdjustTs() {
        return adjustTs;
    }

    /**
     * Of the setters, only this one registers again when a non-empty token is stored, so a new
     * time offset is sent to the service at once.
     */
    public static void setAdjustTs(long adjustTs) {
        XTcpManagerForGame.adjustTs = adjustTs;
        if (!StringUtils.isEmpty(getAccessToken())) {
            registerXTcp(getAccessToken(), getSecretKey(), getAdjustTs(), getuId());
        }
    }

    public static String getIpServerUrl() {
        return ipServerUrl;
    }

    public static void setIpServerUrl(String ipServerUrl) {
        XTcpManagerForGame.ipServerUrl = ipServerUrl;
    }

    public static String getSecretKey() {
        return secretKey;
    }

    public static void setSecretKey(String secretKey) {
        XTcpManagerForGame.secretKey = secretKey;
    }

    public static boolean isNetworkIsAvailable() {
        return networkIsAvailable;
    }

    /**
     * Any positive state means available. For example, 1 gives true, while 0 or -1 gives false.
     */
    public static void setXtcpConnectionState(int state) {
        if (state > 0) {
            setNetworkIsAvailable(true);
        } else {
            setNetworkIsAvailable(false);
        }
    }

    public static void setNetworkIsAvailable(boolean networkIsAvailable) {
        // Writes and logs only on a change, so repeating the same value logs nothing.
        if (XTcpManagerForGame.networkIsAvailable != networkIsAvailable) {
            XTcpManagerForGame.networkIsAvailable = networkIsAvailable;
            LogUtil.d("networkAvailable = {}", networkIsAvailable);
        }
    }

    public static void setPushDispatcher(PushDispatcher pushDispatcher) {
        XTcpManagerForGame.pushDispatcher = pushDispatcher;
    }

    public static void init(Application app) {
        applicationContext = app;
    }

    /**
     * The unlocked check skips locking once connected, and the second check under the lock stops
     * two threads from binding together. wait releases the monitor so onServiceConnected can take
     * it. Android delivers ServiceConnection callbacks on the main thread, so this must not run
     * there while unbound. After an interrupt, the flag is restored and the method returns with
     * clientTcp possibly still null.
     */
    private static void checkClientTcp() {
        if (clientTcp == null) {//如果clientTcp没初始化
            synchronized (XTcpManagerForGame.class) {
                if (clientTcp == null) {
                    bindXPushService();// 开启xtcp服务
                    try {
                        XTcpManagerForGame.class.wait();// 锁等待,等待连接
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }

    /**
     * All four values are stored before the null check, so a null token is kept and then an
     * exception is thrown at once. Registration itself runs later on an IO thread, and this call
     * returns right away.
     */
    public static void registerXTcp(String accessToken, String secretKey, long adjustTs, int uId) {
        XTcpManagerForGame.accessToken = accessToken;
        XTcpManagerForGame.secretKey = secretKey;
        XTcpManagerForGame.adjustTs = adjustTs;
        XTcpManagerForGame.uId = uId;

        if (getAccessToken() == null) {
            throw new InvalidParameterException("AccessToken must not be null!");
        }
        Completable.fromAction(() -> {
            checkClientTcp();
            LogUtil.d("ajustTs = {}, ipServerUrl = {}", getAdjustTs(), getIpServerUrl());
            try {
                // The fields are read again when the task runs, so values changed after the call
                // are the ones sent. The server address comes from setIpServerUrl, not from a
                // parameter.
                clientTcp.register(getAccessToken(), getSecretKey(), getAdjustTs(), getIpServerUrl(), getuId(), loginListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    private static boolean bindXPushService() {
        return bindGameXPushService(applicationContext, serviceConnection);
    }

    /**
     * The action string marks this binding, while the client variant binds the same service class
     * with a different action. BIND_AUTO_CREATE starts the service if it is not running.
     * checkClientTcp ignores the boolean result.
     */
    private static boolean bindGameXPushService(Context context, ServiceConnection serviceConnection) {
        Intent intent = new Intent(context, XPushService.class);
        intent.setAction("game_action");
        return context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private static boolean bindClientXPushService(Context context, ServiceConnection serviceConnection) {
        Intent intent = new Intent(context, XPushService.class);
        intent.setAction("client_action");
        return context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Nothing is sent until someone subscribes, and each subscription sends the pack once on the
     * subscribing thread, which may block in checkClientTcp. A response emits onNext and then
     * onCompleted, while a send failure or a missing connection emits onError.
     */
    public static Observable<XTcpPack> sendXTcpRequest(XTcpPack xTcpPack) {
        return Observable.unsafeCreate(subscriber -> {
            try {
                sendXTcpPack(xTcpPack, new IOnXtcpCallBack.Stub() {
                    @Override
                    public void onReceiveResponse(XTcpPack xTcpPack) throws RemoteException {
                        subscriber.onNext(xTcpPack);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSendFailed(String errorMsg) throws RemoteException {
                        subscriber.onError(new Exception(errorMsg));
                    }
                });
            } catch (RemoteException e) {
                subscriber.onError(e);
            }
        });
    }

    /**
     * When no connection exists the call is skipped quietly. Unlike sendXTcpPack, it never
     * triggers a bind.
     */
    public static void gameResume() {
        Completable.fromAction(() -> {
            if (clientTcp != null) {
                try {
                    clientTcp.gameResume();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    public static void gamePause() {
        Completable.fromAction(() ->
        {
            if (clientTcp != null) {
                try {
                    clientTcp.gamePause();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    private static void sendXTcpPack(XTcpPack xTcpPack, IOnXtcpCallBack listener) throws RemoteException {
        checkClientTcp();
        // A local copy keeps a disconnect that clears the field between the check and the call
        // from causing a NullPointerException.
        IXGameTcp tcp = clientTcp;
        if (tcp == null) {
            throw new RemoteException("XPushService is not connected");
        }
        tcp.gameSend(xTcpPack, listener);
    }

    /**
     * A null or empty map returns url unchanged. Otherwise each key and value is UTF-8
     * form-encoded and joined in map order; for example "/a" with {q="x y"} gives "/a?q=x+y". A
     * null key or value makes URLEncoder throw.
     */
    private static String getEncodeURI(String url, Map<String, String> paramMap) throws UnsupportedEncodingException {
        if (paramMap != null && paramMap.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(url).append("?");
            int paramIndex = 0;
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                if (paramIndex > 0) {
                    stringBuilder.append("&");
                }
                stringBuilder.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                paramIndex++;
            }
            return stringBuilder.toString();
        }
        return url;
    }

}
