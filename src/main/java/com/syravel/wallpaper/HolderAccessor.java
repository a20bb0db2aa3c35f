package com.syravel.wallpaper;

/**
 * Walks a HolderList: where to start and how to step to the next holder.
 */
abstract class HolderAccessor {

    HolderAccessor(HolderList list) {
    }

    abstract ResponseHolder first();

    abstract ResponseHolder next(ResponseHolder holder);
}
