package com.syravel.wallpaper;

import java.io.IOException;
import java.io.InputStream;

public final class StreamLoader implements StreamSource {
    private final StreamSource source;

    public StreamLoader(StreamSource source) {
        this.source = source;
    }

    // Network URIs are refused; every other scheme goes to the wrapped source
    @Override
    public final InputStream getStream(final String uri, final Object extra) throws IOException {
        switch (UriScheme.fromUri(uri)) {
            case HTTPS:
            case HTTP: {
                // Unchecked exception, not IOException, so callers catching only IOException won't
                // handle it.
                throw new IllegalStateException();
            }
            default: {
                return this.source.getStream(uri, extra);
            }
        }
    }
}
