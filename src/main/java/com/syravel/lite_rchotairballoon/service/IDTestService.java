package com.syravel.lite_rchotairballoon.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface IDTestService extends IInterface {
    void setName(String name) throws RemoteException;

    void setEnabled(boolean enabled) throws RemoteException;

    void setScale(float scale) throws RemoteException;

    void setSize(float size, int baseLine) throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;
}
