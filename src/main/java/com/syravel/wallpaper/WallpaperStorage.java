package com.syravel.wallpaper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Whole-file text reads and writes (UTF-8) for the per-wallpaper settings.
 */
public final class WallpaperStorage {

    public static String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Creates the folders above the file first, then replaces its content.
     */
    public static void save(String path, String text) throws IOException {
        File file = new File(path);
        ByteReader.prepareFile(file);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
