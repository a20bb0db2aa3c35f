package com.syravel.wallpaper;

/**
 * Node linking to two other holders, with key holding the key.
 */
final class ResponseHolder {

    ResponseHolder next;
    ResponseHolder AppContext;
    Object key;

    /**
     * Both links start null until assigned.
     */
    ResponseHolder(Object key) {
        this.key = key;
    }
}
