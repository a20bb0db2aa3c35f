/*
 * Client side of IImageService over a binder: each method writes the interface token and its
 * arguments into a fresh parcel, sends it with a fixed code (processImage 1, setAlertGc 2,
 * shutdown 3), and rethrows any exception the remote side reported. The receiver must check the
 * same token and read the arguments in the same order and types.
 */
package com.syravel.lite_rchotairballoon.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class IImageServiceProxy implements IImageService {
    private IBinder remote;
    IImageServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final void processImage(String imageFile, String wallpaperFile, int alpha, boolean withBackground, String outFile, int width, int height, float offset, int quality, boolean filter) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel r = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.syravel.lite_rchotairballoon.service.ImageService");
            // Ten values in parameter order; reading them in any other order on the receiving side
            // shifts every later value.
            data.writeString(imageFile);
            data.writeString(wallpaperFile);
            data.writeInt(alpha);
            // Booleans go as ints, 1 for true and 0 for false.
            data.writeInt(withBackground ? 1 : 0);
            data.writeString(outFile);
            data.writeInt(width);
            data.writeInt(height);
            data.writeFloat(offset);
            data.writeInt(quality);
            data.writeInt(filter ? 1 : 0);
            // Flags 0 makes the call wait for the reply, so readException sees the remote result
            // before returning.
            remote.transact(1, data, r, 0);
            r.readException();
        } finally {
            // Both parcels are recycled in finally, even when transact or readException throws.
            r.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setAlertGc(boolean alertGc) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel r = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.syravel.lite_rchotairballoon.service.ImageService");
            data.writeInt(alertGc ? 1 : 0);
            remote.transact(2, data, r, 0);
            r.readException();
        } finally {
            r.recycle();
            data.recycle();
        }
    }

    @Override
    public final void shutdown() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel r = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.syravel.lite_rchotairballoon.service.ImageService");
            remote.transact(3, data, r, 0);
            r.readException();
        } finally {
            r.recycle();
            data.recycle();
        }
    }
}
