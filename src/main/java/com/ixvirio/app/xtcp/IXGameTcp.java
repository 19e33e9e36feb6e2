/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.ixvirio.app.xtcp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The game side of XPushService: register, send game requests, listen, pause and resume.
 */
public interface IXGameTcp extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IXGameTcp {
        /**
         * Differs from the client interface's token, so a binder built for one interface fails
         * enforceInterface when called through the other's Proxy. It is also the key that
         * asInterface looks up locally.
         */
        private static final String DESCRIPTOR = "com.ixvirio.app.xtcp.IXGameTcp";

        /**
         * Constructs the stub and attaches it to the interface.
         */
        public Stub() {
            // Lets asInterface recognise this object within its own process and skip the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IXGameTcp interface, generating a proxy if needed.
         */
        public static IXGameTcp asInterface(IBinder obj) {
            // A null binder returns null and makes no Proxy.
            if ((obj == null)) {
                return null;
            }
            // When the binder belongs to this process and was attached under this DESCRIPTOR, the
            // same object is returned, and its methods run directly on the caller's thread without
            // parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IXGameTcp))) {
                return ((IXGameTcp) iin);
            }
            // Otherwise the binder is wrapped, and every call then crosses the process boundary
            // through transact.
            return new IXGameTcp.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the binder handed to clients.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each branch checks the token, reads arguments in the order its Proxy method wrote
            // them, calls the implementation and writes an empty status.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_register: {
                    // Throws SecurityException when the first string differs from DESCRIPTOR,
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Same layout as the client interface's register: token, secretKey, a long
                    // offsetTs, serverUrl, an int uid and a callback binder. The reads must keep
                    // this order.
                    String _arg_token = data.readString();
                    String _arg_secretKey = data.readString();
                    long _arg_offsetTs = data.readLong();
                    String _arg_serverUrl = data.readString();
                    int _arg_uid = data.readInt();
                    // A null binder here gives register a null callback.
                    IOnXtcpCallBack _arg_callBack = IOnXtcpCallBack.Stub.asInterface(data.readStrongBinder());
                    this.register(_arg_token, _arg_secretKey, _arg_offsetTs, _arg_serverUrl, _arg_uid, _arg_callBack);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_gameSend: {
                    data.enforceInterface(DESCRIPTOR);
                    XTcpPack _arg_pack;
                    // A zero flag means gameSend was called with null; otherwise the XTcpPack
                    // parcel constructor reads its four fields from this point.
                    if ((0 != data.readInt())) {
                        _arg_pack = XTcpPack.CREATOR.createFromParcel(data);
                    } else {
                        _arg_pack = null;
                    }
                    // The callback binder follows the pack's fields, so it can only be read after
                    // them.
                    IOnXtcpCallBack _arg_callBack = IOnXtcpCallBack.Stub.asInterface(data.readStrongBinder());
                    this.gameSend(_arg_pack, _arg_callBack);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unRegister: {
                    data.enforceInterface(DESCRIPTOR);
                    this.unRegister();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerReceiveListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IPushListener _arg_pushListener = IPushListener.Stub.asInterface(data.readStrongBinder());
                    this.registerReceiveListener(_arg_pushListener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterReceiveListener: {
                    data.enforceInterface(DESCRIPTOR);
                    this.unregisterReceiveListener();
                    reply.writeNoException();
                    return true;
                }
                // gameResume and gamePause carry nothing but the token.
                case TRANSACTION_gameResume: {
                    data.enforceInterface(DESCRIPTOR);
                    this.gameResume();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_gamePause: {
                    data.enforceInterface(DESCRIPTOR);
                    this.gamePause();
                    reply.writeNoException();
                    return true;
                }
            }
            // Any other code is left to Binder.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side: packs arguments into pooled Parcels, sends them with a blocking transact,
         * and turns an exception reported in the reply back into a thrown one.
         */
        private static class Proxy implements IXGameTcp {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Gives out the remote binder itself, not this wrapper.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void register(String token, String secretKey, long offsetTs, String serverUrl, int uid, IOnXtcpCallBack callBack) throws RemoteException {
                // Taken from the Parcel pool and returned in finally, whether or not transact
                // succeeds.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Token first, as enforceInterface expects.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeString(secretKey);
                    _data.writeLong(offsetTs);
                    _data.writeString(serverUrl);
                    _data.writeInt(uid);
                    // A null callback becomes a null binder on the wire.
                    _data.writeStrongBinder((((callBack != null)) ? (callBack.asBinder()) : (null)));
                    // Flags 0 make this a two-way call: the thread waits for the service's reply.
                    mRemote.transact(Stub.TRANSACTION_register, _data, _reply, 0);
                    // Throws here if the service reported an exception; otherwise returns quietly.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void gameSend(XTcpPack pack, IOnXtcpCallBack callBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 1 followed by the pack's fields, or a lone 0 for null.
                    if ((pack != null)) {
                        _data.writeInt(1);
                        pack.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((((callBack != null)) ? (callBack.asBinder()) : (null)));
                    // The pack's bytes travel in this one transaction, so a pack larger than the
                    // binder buffer makes the call throw.
                    mRemote.transact(Stub.TRANSACTION_gameSend, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unRegister() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_unRegister, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerReceiveListener(IPushListener pushListener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The listener's binder, or null when none was given.
                    _data.writeStrongBinder((((pushListener != null)) ? (pushListener.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_registerReceiveListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterReceiveListener() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_unregisterReceiveListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void gameResume() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent, but the call still waits for the service's reply.
                    mRemote.transact(Stub.TRANSACTION_gameResume, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void gamePause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_gamePause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        /**
         * Codes count positions in this interface alone: gameSend is +1 and unRegister +2 here,
         * while in IXClientTcp unRegister is +1. The two interfaces' codes are not
         * interchangeable, and reordering methods here changes numbers that both sides must share.
         */
        static final int TRANSACTION_register = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_gameSend = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_unRegister = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_registerReceiveListener = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_unregisterReceiveListener = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_gameResume = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_gamePause = (IBinder.FIRST_CALL_TRANSACTION + 6);
    }

    /**
     * Blocking when called through a Proxy; the arguments are marshalled in parameter order.
     */
    void register(String token, String secretKey, long offsetTs, String serverUrl, int uid, IOnXtcpCallBack callBack) throws RemoteException;

    /**
     * A null pack is allowed and reaches the service as null.
     */
    void gameSend(XTcpPack pack, IOnXtcpCallBack callBack) throws RemoteException;

    void unRegister() throws RemoteException;

    void registerReceiveListener(IPushListener pushListener) throws RemoteException;

    void unregisterReceiveListener() throws RemoteException;

    void gameResume() throws RemoteException;

    void gamePause() throws RemoteException;

}
