package com.syravel.wallpaper;

/**
 * Bytes written during one second of a download.
 */
final class PlaceholderTask {
    int bytes = 0;
}
