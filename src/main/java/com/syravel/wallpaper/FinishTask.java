package com.syravel.wallpaper;

final class FinishTask implements Runnable {
    private FileDownloader CODE_START;

    FinishTask(FileDownloader downloader) {
        this.CODE_START = downloader;
    }

    @Override
    public final void run() {
        // Once a second while the download runs: the speed is the average of the last samples,
        // then the oldest sample is dropped and a new one opened.
        while (CODE_START.running) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            synchronized (CODE_START.AppContext) {
                int sum = 0;
                for (Object o : CODE_START.CODE_RESUME)
                    sum += ((PlaceholderTask) o).statusText;
                CODE_START.downloaded = sum / CODE_START.CODE_RESUME.size();
                CODE_START.CODE_RESUME.remove(0);
                CODE_START.CODE_RESUME.add(new PlaceholderTask());
            }
        }
    }
}
