package com.syravel.wallpaper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * File helpers shared by the image code: whole-file reads and output folder preparation.
 */
public final class ByteReader {

    /**
     * Reads the whole file; returns null when it is missing or cannot be read.
     */
    public static byte[] readBytes(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    return null;
                }
                read += n;
            }
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Creates the folders above the given file so it can be written.
     */
    public static void prepareFile(File file) {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
    }

    /**
     * The part of a w x h image with the given width/height ratio: full height, as wide as the
     * ratio allows, centred at offset times the width (as the crop screen saves it), kept inside
     * the image.
     */
    public static CropRegion cropRegion(float offset, int w, int h, float ratio) {
        CropRegion region = new CropRegion();
        region.height = h;
        region.width = Math.min(w, Math.round(h * ratio));
        region.x = Math.max(0, Math.min(w - region.width, Math.round(w * offset - region.width / 2f)));
        return region;
    }
}
