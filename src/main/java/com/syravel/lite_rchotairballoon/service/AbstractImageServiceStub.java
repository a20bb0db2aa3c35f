/*
 * Receives binder calls for the image service and hands each one to the IImageService methods that
 * a subclass implements. The constructor registers this object under the interface descriptor, and
 * asInterface uses that registration to turn an IBinder into an IImageService. onTransact handles
 * codes 1 to 3 the same way: it checks the descriptor, reads the arguments in the sender's order,
 * calls the method and writes a no-exception reply.
 */
package com.syravel.lite_rchotairballoon.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AbstractImageServiceStub extends Binder implements IImageService {

    public AbstractImageServiceStub() {
        // Registering here lets queryLocalInterface on this binder return this object, which
        // asInterface depends on.
        attachInterface(this, "com.syravel.lite_rchotairballoon.service.ImageService");
    }

    public static IImageService asInterface(IBinder iBinder) {
        IImageService service;
        // A null binder yields null rather than a proxy wrapping nothing.
        if (iBinder == null) {
            service = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.syravel.lite_rchotairballoon.service.ImageService");
            // Same-process callers get this object directly; others get an IImageServiceProxy that
            // marshals each call.
            service = (queryLocalInterface == null || !(queryLocalInterface instanceof IImageService)) ? new IImageServiceProxy(iBinder) : (IImageService) queryLocalInterface;
        }
        return service;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        switch (code) {
            case 1:
                data.enforceInterface("com.syravel.lite_rchotairballoon.service.ImageService");
                // Java evaluates these arguments left to right, so the reads consume the parcel in
                // exactly this order; one read out of step would shift every later value, and the
                // booleans arrive as ints where nonzero means true.
                processImage(data.readString(), data.readString(), data.readInt(), data.readInt() != 0,
                        data.readString(), data.readInt(), data.readInt(), data.readFloat(),
                        data.readInt(), data.readInt() != 0);
                // If the called method throws RemoteException, this reply is skipped and the
                // exception leaves onTransact.
                reply.writeNoException();
                handled = true;
                break;
            case 2:
                data.enforceInterface("com.syravel.lite_rchotairballoon.service.ImageService");
                setAlertGc(data.readInt() != 0);
                reply.writeNoException();
                handled = true;
                break;
            case 3:
                data.enforceInterface("com.syravel.lite_rchotairballoon.service.ImageService");
                shutdown();
                reply.writeNoException();
                handled = true;
                break;
            // Binder.INTERFACE_TRANSACTION
            case INTERFACE_TRANSACTION:
                // The descriptor query is answered without enforceInterface because it carries no
                // arguments.
                reply.writeString("com.syravel.lite_rchotairballoon.service.ImageService");
                handled = true;
                break;
            default:
                // Any other code is left to Binder's default handling, which decides what is
                // returned.
                handled = super.onTransact(code, data, reply, flags);
                break;
        }
        return handled;
    }
}
