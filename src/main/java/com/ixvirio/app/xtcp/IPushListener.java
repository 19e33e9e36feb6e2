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
 * Receives the pushes and the state changes of the long connection.
 */
public interface IPushListener extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IPushListener {
        /**
         * Token that identifies this interface in every transaction; the proxy writes it, and the
         * stub checks it with enforceInterface before reading arguments.
         */
        private static final String DESCRIPTOR = "com.ixvirio.app.xtcp.IPushListener";

        /**
         * Constructs the stub and attaches it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IPushListener interface, generating a proxy if needed.
         */
        public static IPushListener asInterface(IBinder obj) {
            // A null binder yields null.
            if ((obj == null)) {
                return null;
            }
            // A binder from this process returns its own stub with no marshalling; a binder from
            // another process gets a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPushListener))) {
                return ((IPushListener) iin);
            }
            return new IPushListener.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Replies to the framework's descriptor query with the token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onReceiveMsg: {
                    data.enforceInterface(DESCRIPTOR);
                    XTcpPack _arg_pack;
                    // The int flag tells a present pack (1) from null (0), so a null message can
                    // be delivered too.
                    if ((0 != data.readInt())) {
                        _arg_pack = XTcpPack.CREATOR.createFromParcel(data);
                    } else {
                        _arg_pack = null;
                    }
                    this.onReceiveMsg(_arg_pack);
                    // Marks a normal return; an exception thrown by the implementation goes back
                    // to Binder instead and is reported to the caller.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onConnectionState: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read as a plain int; the values' meaning is left to the implementation.
                    int _arg_connectionState = data.readInt();
                    this.onConnectionState(_arg_connectionState);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onNetworkDelay: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read with readLong to match the proxy's writeLong; reading another width
                    // would misread the parcel.
                    long _arg_ms = data.readLong();
                    this.onNetworkDelay(_arg_ms);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes this interface does not handle go to Binder, which returns false for unknown
            // ones.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sending side: it marshals each call into a Parcel and transacts it on the wrapped
         * binder.
         */
        private static class Proxy implements IPushListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onReceiveMsg(XTcpPack pack) throws RemoteException {
                // Parcels are taken from the pool and recycled in finally, whether the call
                // succeeds or throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same flag-then-body layout the stub expects for a nullable pack.
                    if ((pack != null)) {
                        _data.writeInt(1);
                        pack.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // A blocking call: the sender waits until the listener's method has returned.
                    mRemote.transact(Stub.TRANSACTION_onReceiveMsg, _data, _reply, 0);
                    // Rethrows on this side any exception the listener's side wrote into the
                    // reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onConnectionState(int connectionState) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The state is sent as a bare int, with no check of its value.
                    _data.writeInt(connectionState);
                    mRemote.transact(Stub.TRANSACTION_onConnectionState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onNetworkDelay(long ms) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(ms);
                    // Flags 0 make even this small notice a synchronous round trip.
                    mRemote.transact(Stub.TRANSACTION_onNetworkDelay, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        /**
         * One code per method, in declaration order from FIRST_CALL_TRANSACTION; inserting or
         * reordering methods shifts every later code on both sides.
         */
        static final int TRANSACTION_onReceiveMsg = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onConnectionState = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onNetworkDelay = (IBinder.FIRST_CALL_TRANSACTION + 2);
    }

    /**
     * Delivers a pushed message; the pack can be null.
     */
    void onReceiveMsg(XTcpPack pack) throws RemoteException;

    /**
     * Reports a change of the connection's state as an int code.
     */
    void onConnectionState(int connectionState) throws RemoteException;

    /**
     * Reports a measured delay in milliseconds.
     */
    void onNetworkDelay(long ms) throws RemoteException;

}
