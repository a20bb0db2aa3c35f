package com.syravel.wallpaper;

import android.content.Context;

import com.syravel.lite_rchotairballoon.ImageServiceStub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Remembers which server message has been shown.
 */
public final class AdManager {

    /**
     * Writes {"version":id} to the local message.json, so a later check compares against it.
     */
    public static void saveMessageVersion(Context context, int version) throws IOException {
        File file = new File(ImageServiceStub.publicMessagePath());
        ByteReader.prepareFile(file);
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(("{\"version\":" + version + "}").getBytes("utf-8"));
        } finally {
            out.close();
        }
    }
}
