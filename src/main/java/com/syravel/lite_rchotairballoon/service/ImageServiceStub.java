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
    public final void processImage(String imageFile, String wallpaperFile, int nearestPower2Rest, boolean chunk, String thumbFile, int targetWidth, int targetHeight, float jpegQuality, int threads, boolean preloadThumb) throws RemoteException {
        try {
            // Only wallpaperFile may be null; a null imageFile or thumbFile makes new File throw,
            // surfacing as RemoteException.
            ScreenSize.saveScaledImage(new File(imageFile), wallpaperFile != null ? new File(wallpaperFile) : null, nearestPower2Rest, chunk, new File(thumbFile), new ScreenSize(targetWidth, targetHeight), jpegQuality, threads, preloadThumb);
        } catch (Exception e) {
            e.printStackTrace();
            // The caller gets a RemoteException without the cause, which is only printed.
            throw new RemoteException();
        }
    }

    @Override
    public final void setAlertGc(boolean alertGc) {
        this.service.setAlertGc(alertGc);
    }

    @Override
    public final void shutdown() {
        this.service.setAlertGc(false);
        // The process ends here, so no reply is written for this call.
        System.exit(0);
    }
}
