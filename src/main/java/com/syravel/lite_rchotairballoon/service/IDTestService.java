/*
 * Calls that Stub.onTransact receives as codes 1 to 5, in declaration order from setName to
 * setVisible; booleans arrive as nonzero ints.
 */
package com.syravel.lite_rchotairballoon.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface IDTestService extends IInterface {
    void setName(String name) throws RemoteException;

    void setEnabled(boolean enabled) throws RemoteException;

    void setInstallProgress(float progress) throws RemoteException;

    void setDownloadProgress(float progress, int speed) throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;
}
