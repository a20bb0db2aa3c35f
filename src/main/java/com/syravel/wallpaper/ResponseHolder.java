package com.syravel.wallpaper;

/**
 * Node linking to two other holders, with CODE_START holding the key.
 */
final class ResponseHolder {

    ResponseHolder CODE_RESUME;
    ResponseHolder AppContext;
    Object CODE_START;

    /**
     * Both links start null until assigned.
     */
    ResponseHolder(Object key) {
        this.CODE_START = key;
    }
}
