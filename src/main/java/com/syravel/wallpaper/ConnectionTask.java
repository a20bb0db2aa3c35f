package com.syravel.wallpaper;

import java.io.IOException;

final class ConnectionTask implements Runnable {
    private HttpSimpleDownloader CODE_START;

    ConnectionTask(HttpSimpleDownloader connection) {
        this.CODE_START = connection;
    }

    @Override
    public final void run() {
        // The stream is closed before disconnecting; an IOException from close skips the
        // disconnect.
        try {
            if (CODE_START.stream != null) {
                CODE_START.stream.close();
            }
            CODE_START.connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
