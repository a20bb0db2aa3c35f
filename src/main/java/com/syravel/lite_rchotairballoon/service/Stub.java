package com.syravel.lite_rchotairballoon.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class Stub extends Binder
        implements IDTestService {
    public Stub() {
        // Registers under this descriptor so queryLocalInterface finds the object in-process. The
        // string must match the proxy's interface token exactly.
        attachInterface(this, "com.syravel.lite_rchotairballoon.service.TestService");
    }

    /**
     * Returns null for a null binder.
     */
    public static IDTestService asInterface(IBinder binder) {
        if (binder == null)
        {
            return null;
        } else {
            IInterface iinterface;
            // A same-process binder gives back the local object and skips parcel marshalling.
            // Otherwise a proxy wraps the remote binder.
            iinterface = binder.queryLocalInterface("com.syravel.lite_rchotairballoon.service.TestService");
            if(iinterface != null && (iinterface instanceof IDTestService))
                return (IDTestService)iinterface;
            return new ImageServiceProxy(binder);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel parcel,  Parcel r, int i)
            throws RemoteException {
        switch(code) {
            // This is Binder's INTERFACE_TRANSACTION. It replies with the descriptor and does no
            // token check.
            case 1598968902:
                r.writeString("com.syravel.lite_rchotairballoon.service.TestService");
                break;
            case 2:
                boolean flag = false;
                parcel.enforceInterface("com.syravel.lite_rchotairballoon.service.TestService");
                // Booleans travel as ints. Any nonzero value reads as true.
                if(parcel.readInt() != 0)
                    flag = true;
                setEnabled(flag);
                r.writeNoException();
                break;
            case 1:
                parcel.enforceInterface("com.syravel.lite_rchotairballoon.service.TestService");
                setName(parcel.readString());
                r.writeNoException();
                break;
            case 4:
                parcel.enforceInterface("com.syravel.lite_rchotairballoon.service.TestService");
                // Java evaluates arguments left to right, so the float is read before the int,
                // matching the proxy's write order.
                setSize(parcel.readFloat(), parcel.readInt());
                r.writeNoException();
                break;
            case 3:
                parcel.enforceInterface("com.syravel.lite_rchotairballoon.service.TestService");
                setScale(parcel.readFloat());
                r.writeNoException();
                break;
            case 5:
                boolean flag1 = false;
                parcel.enforceInterface("com.syravel.lite_rchotairballoon.service.TestService");
                if(parcel.readInt() != 0)
                    flag1 = true;
                setVisible(flag1);
                r.writeNoException();
                break;
            default:
                // Binder handles the codes not matched here.
                return super.onTransact(code, parcel, r, i);
        }
        return true;
    }
}
