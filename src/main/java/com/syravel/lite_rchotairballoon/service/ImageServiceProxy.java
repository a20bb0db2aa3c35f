/*
 * Forwards each setting change across a Binder to a remote object. Every setter packs the
 * interface token and its arguments into a fresh Parcel, makes a blocking transact call with its
 * own code, and rethrows any exception the remote side wrote into the reply. The only state is the
 * IBinder given at construction, which asBinder returns as is.
 */
package com.syravel.lite_rchotairballoon.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the stub. Each setter sends its arguments under the shared descriptor with the
 * code the stub dispatches on: 1 name, 2 enabled, 3 install, 4 download, 5 visible.
 */
final class ImageServiceProxy implements IDTestService {
    private IBinder remote;
    ImageServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final void setEnabled(boolean enabled) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel r = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.syravel.lite_rchotairballoon.service.TestService");
            // Booleans travel as an int, 1 for true and 0 for false, so the receiving side reads
            // an int.
            data.writeInt(enabled ? 1 : 0);
            // Flag 0 makes this a two-way call: the thread blocks until the remote side has filled
            // the reply.
            remote.transact(2, data, r, 0);
            // Throws an exception the remote side recorded in the reply; with none recorded it
            // returns quietly.
            r.readException();
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            r.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setName(String name) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel r = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.syravel.lite_rchotairballoon.service.TestService");
            data.writeString(name);
            remote.transact(1, data, r, 0);
            r.readException();
        } finally {
            r.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setInstallProgress(float progress) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel r = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.syravel.lite_rchotairballoon.service.TestService");
            data.writeFloat(progress);
            remote.transact(3, data, r, 0);
            r.readException();
        } finally {
            r.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setDownloadProgress(float progress, int speed) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel r = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.syravel.lite_rchotairballoon.service.TestService");
            // Write order is the wire format: progress as a float first, then speed as an int, and
            // the stub must read them in the same order.
            data.writeFloat(progress);
            data.writeInt(speed);
            remote.transact(4, data, r, 0);
            r.readException();
        } finally {
            r.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setVisible(boolean visible) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel r = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.syravel.lite_rchotairballoon.service.TestService");
            data.writeInt(visible ? 1 : 0);
            remote.transact(5, data, r, 0);
            r.readException();
        } finally {
            r.recycle();
            data.recycle();

        }
    }
}
