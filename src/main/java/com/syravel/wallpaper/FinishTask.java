package com.syravel.wallpaper;

final class FinishTask implements Runnable {
    private FileDownloader downloader;

    FinishTask(FileDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void run() {
        // Once a second while the download runs: the speed is the average of the last samples,
        // then the oldest sample is dropped and a new one opened.
        while (downloader.running) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            synchronized (downloader.speedLock) {
                int sum = 0;
                for (Object o : downloader.speedSamples)
                    sum += ((PlaceholderTask) o).bytes;
                downloader.speed = sum / downloader.speedSamples.size();
                downloader.speedSamples.remove(0);
                downloader.speedSamples.add(new PlaceholderTask());
            }
        }
    }
}
