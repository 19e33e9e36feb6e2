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
 * Answer to one request sent over the long connection (or to a register).
 */
public interface IOnXtcpCallBack extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IOnXtcpCallBack {
        /**
         * Interface token written by the proxy and checked by enforceInterface on the receiving
         * side; both sides must use the same string, or the call is rejected.
         */
        private static final String DESCRIPTOR = "com.ixvirio.app.xtcp.IOnXtcpCallBack";

        /**
         * Constructs the stub and attaches it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IOnXtcpCallBack interface, generating a proxy if needed.
         */
        public static IOnXtcpCallBack asInterface(IBinder obj) {
            // A null binder gives null rather than a proxy.
            if ((obj == null)) {
                return null;
            }
            // If the binder lives in this process, the stub itself is returned and calls are
            // direct; otherwise a Proxy wraps the binder and turns each call into a transaction.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IOnXtcpCallBack))) {
                return ((IOnXtcpCallBack) iin);
            }
            return new IOnXtcpCallBack.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query with this interface's token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onReceiveResponse: {
                    data.enforceInterface(DESCRIPTOR);
                    XTcpPack _arg_pack;
                    // A leading int of 1 means a pack follows and 0 means null, matching how the
                    // proxy writes it.
                    if ((0 != data.readInt())) {
                        _arg_pack = XTcpPack.CREATOR.createFromParcel(data);
                    } else {
                        _arg_pack = null;
                    }
                    this.onReceiveResponse(_arg_pack);
                    // Tells the caller the call returned normally; the proxy's readException reads
                    // this marker.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSendFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg_errorString = data.readString();
                    this.onSendFailed(_arg_errorString);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled here go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IOnXtcpCallBack {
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
            public void onReceiveResponse(XTcpPack pack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                // Both parcels come from the pool and go back to it in finally, even when transact
                // or readException throws.
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((pack != null)) {
                        _data.writeInt(1);
                        pack.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make a blocking call that waits for the receiver's reply.
                    mRemote.transact(Stub.TRANSACTION_onReceiveResponse, _data, _reply, 0);
                    // Rethrows here an exception the receiving side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSendFailed(String errorString) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(errorString);
                    // A null errorString can be written and read back as null.
                    mRemote.transact(Stub.TRANSACTION_onSendFailed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        /**
         * Codes follow method order from FIRST_CALL_TRANSACTION; proxy and stub must agree on
         * them, so reordering the methods changes the wire codes.
         */
        static final int TRANSACTION_onReceiveResponse = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onSendFailed = (IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    /**
     * Called with the pack that answers the request; the pack may be null.
     */
    void onReceiveResponse(XTcpPack pack) throws RemoteException;

    /**
     * Called when the request could not be sent, with a text describing why.
     */
    void onSendFailed(String errorString) throws RemoteException;

}
