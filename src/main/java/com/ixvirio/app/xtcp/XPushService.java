/*
 * Runs one shared XClientApi connection and lends it to two kinds of bound callers, a client
 * binder and a game binder, chosen by the action of the bind intent. Either binder's register
 * fills an XRegisterInfo and calls XClientApi.XInitialize. When that completes, it installs
 * clientCallback, reports a missing network and calls XRegister with loginResponse. Incoming
 * messages and connection state fan out to whichever push listeners are set, while network delay
 * is cached and sent only to the game listener. Outgoing packets go through send, which hands each
 * reply to the sender's own callback, and a connectivity receiver keeps XClientApi told of network
 * availability from onCreate to onDestroy.
 */
package com.ixvirio.app.xtcp;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.net.XClientApi;
import com.dorrotro.lib.net.XInitializeCallback;
import com.dorrotro.lib.net.XPacket;
import com.dorrotro.lib.net.XRegisterInfo;
import com.dorrotro.lib.net.XTcpClientCallback;
import com.dorrotro.lib.net.XTcpResponse;
import com.dorrotro.lib.xlog.XLog;

public class XPushService extends Service {
    public static final String TAG = XPushService.class.getSimpleName();
    /**
     * Action that onBind maps to the client binder; any other action, or none, also gets the
     * client binder.
     */
    public static final String CLIENT_ACTION = "client_action";
    public static final String GAME_ACTION = "game_action";

    /**
     * Last delay reported by clientCallback, starting at 0 until the first report, and replayed to
     * a game listener the moment it registers.
     */
    private long networkDelay = 0;
    /**
     * Set and cleared through the client binder; clientCallback reads it for messages and
     * connection state but never for delay.
     */
    private IPushListener appPushListener;
    /**
     * Set and cleared through the game binder; besides messages and connection state it is the
     * only receiver of network delay.
     */
    private IPushListener gamePushListener;

    /**
     * Filled by each side's register, so a second register from the same side replaces the first;
     * loginResponse replies to every one that is non-null.
     */
    private IOnXtcpCallBack appLoginCallBack;
    private IOnXtcpCallBack gameLoginCallBack;

    private Binder mClientBinder;
    private Binder mGameBinder;

    /**
     * Both register paths pass this same handler to XRegister, so a reply reaches both login
     * callbacks when both are set; a RemoteException from the app callback skips the game callback
     * for that reply.
     */
    private XTcpResponse loginResponse = new XTcpResponse() {
        @Override
        public void onMessage(XPacket packet) {
            super.onMessage(packet);
            try {
                XLog.logD("", 0, "", "beforeOnReceivePush");
                if (appLoginCallBack != null) {
                    appLoginCallBack.onReceiveResponse(new XTcpPack(packet.getHeaderCodecId(),
                            packet.getHeader(), packet.getBodyCodecId(), packet.getBody()));
                }
                if (gameLoginCallBack != null) {
                    gameLoginCallBack.onReceiveResponse(new XTcpPack(packet.getHeaderCodecId(),
                            packet.getHeader(), packet.getBodyCodecId(), packet.getBody()));
                }
                XLog.logD("", 0, "", "beforeOnReceivePush");
            } catch (RemoteException e) {
                e.printStackTrace();
                Log.e(TAG, "remoteException", e);
                XLog.logE("", 0, "", "receivePushException" + e.getMessage());
            }
        }
    };

    /**
     * Installed through XSetClientCallback only after initialization completes, so no events reach
     * the listeners before some side has called register.
     */
    private XTcpClientCallback clientCallback = new XTcpClientCallback() {
        @Override
        public void onMessage(XPacket packet) {
            super.onMessage(packet);
            XTcpPack msg = XTcpPack.newBuilder()
                    .setBody(packet.getBody())
                    .setBodyCodecType(packet.getBodyCodecId())
                    .setHead(packet.getHeader())
                    .setHeadCodecType(packet.getHeaderCodecId())
                    .build();

            // Each listener field is copied to a local before the null check, so an unregister
            // that nulls the field in between cannot cause a NullPointerException here.
            IPushListener appListener = appPushListener;
            if (appListener != null) {
                try {
                    appListener.onReceiveMsg(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            // Still reached when the app listener throws, because that RemoteException is caught
            // and only printed above.
            IPushListener gameListener = gamePushListener;
            if (gameListener != null) {
                try {
                    gameListener.onReceiveMsg(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onConnectionState(int connectState) {
            super.onConnectionState(connectState);
            IPushListener appListener = appPushListener;
            if (appListener != null) {
                try {
                    appListener.onConnectionState(connectState);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            IPushListener gameListener = gamePushListener;
            if (gameListener != null) {
                try {
                    gameListener.onConnectionState(connectState);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onNetworkDelay(long networkDelay) {
            super.onNetworkDelay(networkDelay);
            // Cached before forwarding so that a game listener registering later gets the latest
            // value at once.
            XPushService.this.networkDelay = networkDelay;
            IPushListener gameListener = gamePushListener;
            if (gameListener != null) {
                try {
                    gameListener.onNetworkDelay(networkDelay);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Registered for CONNECTIVITY_ACTION; each change passes 1 to XNetWorkStatus when
     * isNetworkAvailable is true, and 0 otherwise.
     */
    private BroadcastReceiver networkStateBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isNetworkAvailable()) {
                XClientApi.XNetWorkStatus(1);
            } else {
                XClientApi.XNetWorkStatus(0);
            }
        }
    };

    /**
     * Reports only the unavailable case, and runs between XSetClientCallback and XRegister so
     * XClientApi knows of a missing network before it registers.
     */
    private void notifyUnavailableNetwork() {
        if (!isNetworkAvailable()) {
            XClientApi.XNetWorkStatus(0);
        }
    }

    /**
     * True only when a ConnectivityManager exists and its active NetworkInfo is present and
     * available; no manager, no active network or any exception gives false.
     */
    private boolean isNetworkAvailable() {
        try {
            Context context = getApplicationContext();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo netinfo = cm.getActiveNetworkInfo();
                return !(netinfo == null || !netinfo.isAvailable());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Starts rather than binds, so the service keeps running with no bound callers.
     */
    public static void startXPushService(Context context) {
        Intent intent = new Intent(context, XPushService.class);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Paired with the unregister in onDestroy.
        AppTools.registerReceiver(true, networkStateBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Client-side interface: registration, sending, the app push listener and background or
        // foreground changes.
        mClientBinder = new IXClientTcp.Stub() {

            // Stores the callback first so loginResponse can reach it, and uses the service cache
            // directory as the user cache path. The callback install, the network check and
            // XRegister all run inside onComplete, in that order, so events have a receiver before
            // registration starts.
            @Override
            public void register(String token, String secretKey, long offsetTs, String serverUrl, int uid, IOnXtcpCallBack callBack) throws RemoteException {
                appLoginCallBack = callBack;
                final XRegisterInfo registerInfo = new XRegisterInfo();
                registerInfo.setToken(token);
                registerInfo.setServerUrl(serverUrl);
                registerInfo.setOffsetTs(offsetTs);
                registerInfo.setSecretKey(secretKey);
                registerInfo.setUid(uid);
                registerInfo.setUserCachePath(getCacheDir().getAbsolutePath());
                XLog.logD("", 0, "", "XInitialize");
                XClientApi.XInitialize(new XInitializeCallback() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        XClientApi.XSetClientCallback(clientCallback);
                        notifyUnavailableNetwork();
                        XClientApi.XRegister(registerInfo, loginResponse);
                    }
                });
            }

            @Override
            public void unRegister() throws RemoteException {
                XClientApi.XUnRegister();
            }

            @Override
            public void clientSend(XTcpPack pack, final IOnXtcpCallBack callBack) throws RemoteException {
                send(pack, callBack, false);
            }

            @Override
            public void registerReceiveListener(IPushListener appPushListener) throws RemoteException {
                XPushService.this.appPushListener = appPushListener;
            }

            @Override
            public void unregisterReceiveListener() throws RemoteException {
                XPushService.this.appPushListener = null;
            }

            // Switches XClientApi to background mode when the flag is true and back to foreground
            // when it is false.
            @Override
            public void notifyAppBackgroundChange(boolean isBackground) {
                if (isBackground) {
                    XClientApi.XToBackground();
                } else {
                    XClientApi.XToForeground();
                }
            }
        };
        // Game-side interface with the same registration flow, its own listener and callback
        // slots, and pause and resume notices.
        mGameBinder = new IXGameTcp.Stub() {
            // Same steps as the client register, but the callback goes to gameLoginCallBack; both
            // sides share XClientApi, clientCallback and loginResponse.
            @Override
            public void register(String token, String secretKey, long offsetTs, String serverUrl, int uid, IOnXtcpCallBack callBack) {
                gameLoginCallBack = callBack;
                final XRegisterInfo registerInfo = new XRegisterInfo();
                registerInfo.setToken(token);
                registerInfo.setServerUrl(serverUrl);
                registerInfo.setOffsetTs(offsetTs);
                registerInfo.setSecretKey(secretKey);
                registerInfo.setUid(uid);
                registerInfo.setUserCachePath(getCacheDir().getAbsolutePath());
                XLog.logD("", 0, "", "XInitialize");
                XClientApi.XInitialize(new XInitializeCallback() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        XClientApi.XSetClientCallback(clientCallback);
                        notifyUnavailableNetwork();
                        XClientApi.XRegister(registerInfo, loginResponse);
                    }
                });
            }

            @Override
            public void gameSend(XTcpPack pack, final IOnXtcpCallBack callBack) throws RemoteException {
                send(pack, callBack, true);
            }

            @Override
            public void unRegister() {

            }

            @Override
            public void registerReceiveListener(IPushListener pushListener) throws RemoteException {
                gamePushListener = pushListener;
                // The listener must be non-null, because the cached delay is pushed to it at once
                // instead of waiting for the next report.
                gamePushListener.onNetworkDelay(networkDelay);
            }

            @Override
            public void unregisterReceiveListener() throws RemoteException {
                gamePushListener = null;
            }

            @Override
            public void gameResume() {
                XClientApi.XOnGameResume();
            }

            @Override
            public void gamePause() {
                XClientApi.XOnGamePause();
            }
        };
    }

    /**
     * Builds an XPacket from the pack, using empty byte arrays for a null head or body, and sends
     * it. The reply to this packet goes only to the given callback, which must be non-null.
     */
    private void send(XTcpPack pack, final IOnXtcpCallBack callBack, final boolean isGame) {
        final XPacket packet = new XPacket();
        packet.setHeader(pack.getHeadCodecType(), pack.getHead() != null ? pack.getHead() : new byte[0]);
        packet.setBody(pack.getBodyCodecType(), pack.getBody() != null ? pack.getBody() : new byte[0]);
        XLog.logD("", 0, "clientSend", "beforeOnReceiveResponse");
        XClientApi.XSendPacket(packet, new XTcpResponse() {
            @Override
            public void onMessage(XPacket responsePacket) {
                super.onMessage(responsePacket);
                try {
                    XLog.logD("", 0, "", "beforeOnReceiveResponse");
                    callBack.onReceiveResponse(new XTcpPack(responsePacket.getHeaderCodecId(),
                            responsePacket.getHeader(), responsePacket.getBodyCodecId(), responsePacket.getBody()));
                    XLog.logD("", 0, "", "afterOnReceiveResponse");
                } catch (RemoteException e) {
                    e.printStackTrace();
                    XLog.logE("", 0, "", "receiveResponseException" + e.getMessage());
                    Log.e(TAG, "remoteException", e);
                }
            }

        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // not inspected.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // GAME_ACTION gets the game binder; CLIENT_ACTION, any other action, a null action or a
        // null intent get the client binder.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            switch (action) {
                case CLIENT_ACTION:
                    return mClientBinder;
                case GAME_ACTION:
                    return mGameBinder;
                default:
                    return mClientBinder;
            }
        }
        return mClientBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors onCreate by removing the receiver, then ends the XClientApi registration
        // whichever side made it.
        AppTools.unregisterReceiver(true, networkStateBroadcastReceiver);
        XClientApi.XUnRegister();
    }
}
