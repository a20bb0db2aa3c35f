/*
 * Downloads one URL into a file by splitting it into byte ranges fetched in parallel.
 * startDownload asks the server for the length with retries. It cuts that length into twenty equal
 * blocks plus a remainder block and starts one HttpSimpleDownloader per block. writeBlock places
 * bytes into one shared temp file at a given offset, so blocks can land in any order. Blocks
 * report back through notifyFinished: once every block has succeeded, the temp file is closed and
 * renamed to the target path, while one failure or a cancel disconnects all blocks and deletes the
 * temp file.
 */
package com.syravel.wallpaper;

import com.syravel.lite_rchotairballoon.App;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

public final class FileDownloader
{
  /**
   * Holds one HttpSimpleDownloader per block; getCompletedBytes and cancel walk it.
   */
  private ArrayList tasks;
  private boolean cancelled;
  private int blockSize;
  private File tempFile;
  /**
   * Number of equal blocks; whatever is left after dividing fileLength by this goes to one extra
   * block.
   */
  private int threadCount = 20;
  private DownloadListener listener;
  private long startTime;
  private String url;
  private String path;
  private int fileLength = 0;
  boolean running;
  int speed = 0;
  /**
   * Blocks not yet finished successfully; it is raised for every block before any starts and
   * lowered in notifyFinished, which renames the file when it reaches zero.
   */
  private int pending=0;
  Object speedLock = new Object();
  /**
   * Byte counters for speed; writeBlock adds each write to the last entry while holding speedLock.
   */
  ArrayList speedSamples=new ArrayList(3);
  private RandomAccessFile randomAccessFile;

  public FileDownloader(DownloadListener listener,String url, String path) {
    this.tasks = new ArrayList();
    this.cancelled=false;
    this.running=true;
    this.listener = listener;
    this.url = url;
    this.path = path;
    // Data is written to path plus .temp and becomes path only after every block succeeds; any
    // earlier temp file is deleted first so no stale bytes remain.
    this.tempFile = new File(path + ".temp");
    File localFile = this.tempFile.getParentFile();
    if (!localFile.exists())
      localFile.mkdirs();
    this.tempFile.delete();
    try {
      this.tempFile.createNewFile();
      this.randomAccessFile = new RandomAccessFile(this.tempFile, "rw");
    } catch (IOException localIOException) {
      localIOException.printStackTrace();
    }
  }

  // Up to five attempts, waiting three seconds after each failed one.
  private int getUrlFileLength() throws Exception {
    int i = 0;
    int j = 0;
    for (int k = 0; (k < 5) && 
      (j == 0); k++)
    {
      HttpURLConnection localHttpURLConnection = null;
      try
      {
        localHttpURLConnection = (HttpURLConnection)new URL(this.url).openConnection();
        localHttpURLConnection.setRequestMethod("GET");
        localHttpURLConnection.setConnectTimeout(5000);
        localHttpURLConnection.setReadTimeout(5000);
        // getContentLength gives -1 when the server sends no length; that still counts as a
        // successful attempt here, and startDownload then reports failure.
        i = localHttpURLConnection.getContentLength();
        j = 1;
      } catch (Exception localException) {
        localException.printStackTrace();
        try {
          Thread.sleep(3000L);
        } catch (InterruptedException localInterruptedException) {
          localInterruptedException.printStackTrace();
        }
      } finally {
        if (localHttpURLConnection != null)
          localHttpURLConnection.disconnect();
      }
    }
    if (j == 0)
      throw new Exception("GetUrlFileLength Failed");
    return i;
  }

  final void startDownload()
  {
    try {
      this.fileLength = getUrlFileLength();
      if (this.fileLength <= 0)
        this.listener.onFailed();
      else if (this.running)
      {
        this.tasks = new ArrayList();
        // Example: 105 bytes gives blockSize 5, twenty blocks cover offsets 0 to 99, j ends at 100
        // and a 5-byte remainder block follows. Below 20 bytes blockSize is 0, so the twenty
        // blocks are empty at offset 0 and the remainder block holds the whole file.
        this.blockSize = (this.fileLength / this.threadCount);
        int i = 0; int j = 0; for (; (i < this.threadCount) && (j <= this.fileLength); i++) {
          this.pending +=1;
          HttpSimpleDownloader  localDownloadTask1 = new HttpSimpleDownloader(this ,
              j, 
              this.blockSize);
          this.tasks.add(localDownloadTask1);
          j += this.blockSize;
        }
        int k = this.fileLength - j;
        if (k > 0) {
          this.pending +=1;
          HttpSimpleDownloader localDownloadTask2 = new HttpSimpleDownloader(this, j, k);
          this.tasks.add(localDownloadTask2);
        }
        // Started only once all are counted, so no early finish can complete the download.
        for (Object localTask : this.tasks)
          ((HttpSimpleDownloader)localTask).startDownload();
        // The samples are added after the blocks start; writeBlock skips the count while the list
        // is empty, so earlier writes are not counted.
        for (int m = 0; m < 3; m++)
          this.speedSamples.add(new PlaceholderTask());
        FinishTask localTask = new FinishTask(this);
        App.threadPool.execute(localTask);
      }
    } catch (Exception localException) {
      localException.printStackTrace();
      this.listener.onFailed();
    }
  }

  /**
   * Returns at once; the work is handed to App.threadPool as a StartTask.
   */
  public final void startTask()
  {
    StartTask task = new StartTask(this);
    App.threadPool.execute(task);
  }

  public final int getCompletedBytes()
  {
    int i = 0;
    // Sums getDownloaded over all blocks; gives 0 while the list is still empty.
    Iterator localIterator = this.tasks.iterator();
    while (true) {
      if (!localIterator.hasNext())
        return i;
      HttpSimpleDownloader localDownloadTask = (HttpSimpleDownloader)localIterator.next();
      i += localDownloadTask.getDownloaded();
    }
  }

  public final int getSpeed()
  {
    return this.speed;
  }

  public final void cancel()
  {
    this.running = false;
    // The cancelled flag makes every call after the first, including the one from notifyFinished
    // on failure, do nothing.
    if (!this.cancelled)
    {
      this.cancelled = true;
      if (this.tasks != null)
      {
        Iterator localIterator = this.tasks.iterator();
        while (true)
        {
          if (!localIterator.hasNext())
            break;
          HttpSimpleDownloader localDownloadTask = (HttpSimpleDownloader)localIterator.next();
          localDownloadTask.disconnect();
        }
      }
      // The handle is released with the file, as a finished download releases it before the rename.
      try {
        this.randomAccessFile.close();
      } catch (Exception localException) {
        localException.printStackTrace();
      }
      this.tempFile.delete();
    }
  }

  /**
   * Zero until startDownload has fetched the length.
   */
  public final int getFileLength()
  {
    return this.fileLength;
  }

  final String getUrl()
  {
    return this.url;
  }

  public final void setStartTime(long time)
  {
    this.startTime = time;
  }

  /**
   * Synchronized so that concurrent completions lower pending one at a time, and only one of them
   * sees zero and renames the file.
   */
  final synchronized void notifyFinished(boolean success)
  {
    if (success)
    {
      this.pending-=1;
      if (this.pending== 0)
      {
        this.running=false;
        try
        {
          this.randomAccessFile.close();
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
        }
        this.tempFile.renameTo(new File(this.path));
        this.listener.onCompleted();
      }
    } else {
      // cancel stops the other blocks and removes the temp file before the listener hears of the
      // failure.
      cancel();
      this.listener.onFailed();
      this.tempFile.delete();
    }
  }

  /**
   * Synchronized on this because seek and write share one file pointer; without it, two blocks
   * could interleave and write at each other's offsets.
   */
  final synchronized void writeBlock(byte[] buffer, int position, int length)
    throws IOException
  {
    this.randomAccessFile.seek(position);
    this.randomAccessFile.write(buffer, 0, length);
    synchronized (this.speedLock)
    {
      if (this.speedSamples.size() > 0)
        ((PlaceholderTask)this.speedSamples.get(this.speedSamples.size() - 1)).bytes += length;
      this.listener.onProgress();
    }
  }
}
