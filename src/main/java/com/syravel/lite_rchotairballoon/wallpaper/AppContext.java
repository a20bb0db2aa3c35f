package com.syravel.lite_rchotairballoon.wallpaper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

final class AppContext extends Thread {
    private ProcessRunner runner;
    AppContext(ProcessRunner processRunner) {
        runner = processRunner;
    }

    @Override
    public final void run() {
        String line;
        InputStream inputStream = runner.process.getInputStream();
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        try {
            // Read and discard all output until the stream ends.
            while ((line = br.readLine()) != null) {}
        } catch (IOException e) {
            e.printStackTrace();
            // Only a read failure calls handleError; a normal end of stream ends the thread
            // without notice.
            runner.handleError();
        }
    }

}
