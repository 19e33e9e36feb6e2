package com.ixvirio.app.net.socket;

import android.content.Intent;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.data.event.XTcpStatusChangedEvent;

/**
 * State of the app's long connection as the screens see it: 0 disconnected, 1 connecting,
 * 2 connected (from the XTcp connection's events), told to the app by the local broadcast
 * {@link #ACTION_SOCKET_CONNECT_STATUS_CHANGED}; whether the app is in front; and the difference
 * between the server's clock and this one.
 */
public class SocketManager implements XTcpStatusChangedEvent {
    public static final String ACTION_SOCKET_CONNECT_STATUS_CHANGED = "com.ixvirio.app.action.SOCKET_CONNECT_STATUS_CHANGED";
    public static final String ACTION_SOCKET_ON_PUSH_RECIEIVED = "com.ixvirio.app.action.SOCKET_ON_PUSH_RECEIVED";
    public static final String EXTRA_STATUS = "status";
    public static final int STATUS_DISCONNECTED = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_CONNECTED = 2;

    private static SocketManager instance;

    private volatile int connectStatus = STATUS_DISCONNECTED;
    private volatile boolean foreground = true;
    private volatile int adjustTime;

    private SocketManager() {
    }

    public static synchronized SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
            EventBus.register(instance);
        }
        return instance;
    }

    /**
     * Forgets the state (logout).
     */
    public static synchronized void release() {
        if (instance != null) {
            EventBus.unregister(instance);
            instance = null;
        }
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    public void appToForeground() {
        foreground = true;
    }

    public void appToBackground() {
        foreground = false;
    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * The network came back (1) or went away (0): a lost connection is being made again, or is
     * gone.
     */
    public void onNetworkStatus(int available) {
        if (available > 0) {
            if (connectStatus == STATUS_DISCONNECTED) {
                setConnectStatus(STATUS_CONNECTING);
            }
        } else {
            setConnectStatus(STATUS_DISCONNECTED);
        }
    }

    /**
     * @param adjustTime server time minus this device's time, seconds
     */
    public void setAdjustTime(int adjustTime) {
        this.adjustTime = adjustTime;
    }

    public int getAdjustTime() {
        return adjustTime;
    }

    @Override
    public void onConnected() {
        setConnectStatus(STATUS_CONNECTED);
    }

    @Override
    public void onDisconnected() {
        setConnectStatus(STATUS_DISCONNECTED);
    }

    private void setConnectStatus(int status) {
        if (connectStatus != status) {
            connectStatus = status;
            LogUtil.d("long connection status {}", status);
            AppTools.sendBroadcast(false, new Intent(ACTION_SOCKET_CONNECT_STATUS_CHANGED).putExtra(EXTRA_STATUS, status));
        }
    }
}
