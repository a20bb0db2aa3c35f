package com.syravel.wallpaper;

/**
 * Sent by ImageServiceStub.initStorageRoot when EXTERNAL_STORAGE names the storage root.
 */
public class ImageLoader extends WallpaperConfig {
    public ImageLoader() {
        super(0, null);
    }
}
