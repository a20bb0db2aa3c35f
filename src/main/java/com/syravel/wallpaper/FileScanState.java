package com.syravel.wallpaper;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A cache folder's state: the total size of its files and each file's last-use time.
 */
class FileScanState {
    File directory;
    final Map<File, Long> cache = Collections.synchronizedMap(new HashMap<File, Long>());
    final AtomicInteger progress = new AtomicInteger();

    int scan(File file) {
        return (int) file.length();
    }
}
