/*
 * Wraps an ImageDownloader so image loading reads only non-network URIs. getStream parses the
 * scheme from the uri and passes every other uri, with the same extra argument, to the wrapped
 * source.
 */
package com.syravel.wallpaper;

import java.io.IOException;
import java.io.InputStream;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

public final class StreamLoader implements ImageDownloader {
    private final ImageDownloader source;

    public StreamLoader(ImageDownloader source) {
        this.source = source;
    }

    // Network URIs are refused; every other scheme goes to the wrapped source
    @Override
    public final InputStream getStream(final String uri, final Object extra) throws IOException {
        switch (Scheme.ofUri(uri)) {
            case HTTPS:
            case HTTP: {
                // Throwing makes a network request fail at once.
                throw new IllegalStateException();
            }
            default: {
                return this.source.getStream(uri, extra);
            }
        }
    }
}
