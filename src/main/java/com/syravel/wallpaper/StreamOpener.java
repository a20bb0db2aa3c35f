package com.syravel.wallpaper;

import java.io.IOException;
import java.io.InputStream;

/**
 * Implementations choose how the stream for an ad unit id is obtained.
 */
public interface StreamOpener {
    /**
     * Opens and returns a stream; throws an IOException if that fails.
     */
    public InputStream open(String adUnitId, Object specificTypedObject) throws IOException;
}
