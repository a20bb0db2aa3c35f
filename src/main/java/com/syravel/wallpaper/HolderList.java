package com.syravel.wallpaper;

/**
 * A chain of holders reached from its first one.
 */
final class HolderList {
    ResponseHolder first;
}
