/*
 * Implements the service calls. It draws the scaled image through ScreenSize.saveScaledImage,
 * passes the GC-alert flag to the held ImageServiceImpl, and for shutdown clears that flag and
 * then ends the process.
 */
package com.syravel.lite_rchotairballoon.service;

import android.os.RemoteException;

import com.syravel.wallpaper.ScreenSize;

import java.io.File;

final class ImageServiceStub extends AbstractImageServiceStub {
    private ImageServiceImpl service;

    ImageServiceStub(ImageServiceImpl service) {
        this.service = service;
    }

    @Override
    public final void processImage(String imageFile, String wallpaperFile, int alpha, boolean withBackground, String outFile, int width, int height, float offset, int quality, boolean filter) throws RemoteException {
        try {
            // Only wallpaperFile may be null; a null imageFile or outFile makes new File throw,
            // surfacing as RemoteException.
            ScreenSize.saveScaledImage(new File(imageFile), wallpaperFile != null ? new File(wallpaperFile) : null, alpha, withBackground, new File(outFile), new ScreenSize(width, height), offset, quality, filter);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure reaches the caller as a plain RemoteException, and its cause shows only
            // in the local stack trace.
            throw new RemoteException();
        }
    }

    @Override
    public final void setAlertGc(boolean alertGc) {
        this.service.setAlertGc(alertGc);
    }

    @Override
    public final void shutdown() {
        // The flag is cleared before exiting.
        this.service.setAlertGc(false);
        // System.exit does not return, so onTransact never writes the reply for this call.
        System.exit(0);
    }
}
