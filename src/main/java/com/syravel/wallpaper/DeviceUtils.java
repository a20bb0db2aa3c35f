package com.syravel.wallpaper;

/**
 * Facts about the device the code runs on.
 */
public final class DeviceUtils {

    /**
     * The number of processors available to this process.
     */
    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
