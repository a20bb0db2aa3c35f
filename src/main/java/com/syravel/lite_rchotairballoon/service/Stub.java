/*
 * Server side of a Binder interface: the service subclasses it and implements the IDTestService
 * methods, and onTransact unpacks each incoming Parcel by transaction code and calls the matching
 * method. The constructor registers the descriptor so asInterface can find the local object in the
 * same process; other processes get an ImageServiceProxy around the binder.
 */
package com.syravel.lite_rchotairballoon.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class Stub extends Binder
        implements IDTestService {
    public Stub() {
        attachInterface(this, "com.syravel.lite_rchotairballoon.service.TestService");
    }

    public static IDTestService asInterface(IBinder binder) {
        if (binder == null)
        {
            return null;
        } else {
            IInterface iinterface;
            // Within the same process this returns the Stub itself, so calls skip parceling.
            iinterface = binder.queryLocalInterface("com.syravel.lite_rchotairballoon.service.TestService");
            if(iinterface != null && (iinterface instanceof IDTestService))
                return (IDTestService)iinterface;
            // For a remote binder, calls go through the proxy and arrive at onTransact.
            return new ImageServiceProxy(binder);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data,  Parcel reply, int flags)
            throws RemoteException {
        switch(code) {
            case INTERFACE_TRANSACTION:
                reply.writeString("com.syravel.lite_rchotairballoon.service.TestService");
                break;
            case 2:
                boolean enabled = false;
                // Cases 1 to 5 each check the caller's interface token first; a mismatch throws
                // before any argument is read.
                data.enforceInterface("com.syravel.lite_rchotairballoon.service.TestService");
                // Booleans travel as ints: any nonzero value, such as 1, means true.
                if(data.readInt() != 0)
                    enabled = true;
                setEnabled(enabled);
                // Writes the no-exception marker the caller reads back from the reply.
                reply.writeNoException();
                break;
            case 1:
                data.enforceInterface("com.syravel.lite_rchotairballoon.service.TestService");
                setName(data.readString());
                reply.writeNoException();
                break;
            case 4:
                data.enforceInterface("com.syravel.lite_rchotairballoon.service.TestService");
                // Reads must follow the proxy's write order: the float first, then the int.
                setDownloadProgress(data.readFloat(), data.readInt());
                reply.writeNoException();
                break;
            case 3:
                data.enforceInterface("com.syravel.lite_rchotairballoon.service.TestService");
                setInstallProgress(data.readFloat());
                reply.writeNoException();
                break;
            case 5:
                boolean visible = false;
                data.enforceInterface("com.syravel.lite_rchotairballoon.service.TestService");
                if(data.readInt() != 0)
                    visible = true;
                setVisible(visible);
                reply.writeNoException();
                break;
            default:
                return super.onTransact(code, data, reply, flags);
        }
        return true;
    }
}
