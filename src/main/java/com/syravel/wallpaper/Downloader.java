/*
 * Fetches a byte range over HTTP into task.downloader, resuming after each dropped connection with
 * a Range header starting at task.bytesRead. The range ends at offset plus length. Work stops on
 * reaching that end, on a failed write, on a reply other than 206, once running is cleared, or
 * after ten attempts in a row that write nothing. Then notifyFinished receives task.done, but only
 * while running still holds.
 */
package com.syravel.wallpaper;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

final class Downloader implements Runnable
{
    private HttpSimpleDownloader task;

    Downloader(HttpSimpleDownloader downloadTask)
    {
        task = downloadTask;
    }

    @Override
    public final void run()
    {
        int reconnectTimes = 0;
        int i = task.offset;
        // set once the download completed or writing failed; no further reconnects then
        boolean finished = false;
        while (!finished && reconnectTimes < 10 && task.downloader.running)
        {
            try
            {
                // Each attempt resumes where writing stopped.
                i = task.bytesRead;
                URL url = new URL(task.downloader.getUrl());
                task.connection = (HttpURLConnection)url.openConnection();
                task.connection.setUseCaches(false);
                task.connection.setConnectTimeout(5000);
                task.connection.setReadTimeout(5000);
                task.connection.setRequestMethod("GET");
                // With bytesRead at 1000 this sends "bytes=1000-", an open-ended range to the end
                // of the resource.
                task.connection.setRequestProperty("Range", (new StringBuilder()).append("bytes=").append(i).append("-").toString());
                // Only a 206 answer holds the range asked for; anything else fails this block.
                if (task.connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL)
                    break;
                task.stream = task.connection.getInputStream();
                // A read may fill fewer than 51200 bytes; j is the count actually read.
                byte buffer[] = new byte[51200];
                while (true)
                {
                    int j = task.stream.read(buffer);
                    // A read result of -1 (end of stream) or 0 ends this connection's loop, as
                    // does running being cleared.
                    if (!(j > 0 & task.downloader.running))
                        break;
                    try
                    {
                        task.downloader.writeBlock(buffer, task.bytesRead, j);
                    }
                    catch(Exception e)
                    {
                        Log.d(HttpSimpleDownloader.TAG, "Download addData Exception ");
                        finished = true;
                        break;
                    }
                    task.bytesRead = j + task.bytesRead;
                    // Progress clears the counter, so only consecutive attempts without a written
                    // block count toward ten.
                    reconnectTimes = 0;
                    // With offset 100 and length 500 the end is 600; a read reaching 650 is
                    // clamped back to 600.
                    int origSize = task.offset + task.length;
                    if (task.bytesRead >= origSize)
                    {
                        task.bytesRead = origSize;
                        task.done = true;
                        finished = true;
                        break;
                    }
                    reconnectTimes = 0;
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                try
                {
                    // Waits five seconds before the next attempt after an I/O error.
                    Thread.sleep(5000);
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
            finally
            {
                try
                {
                    task.connection.disconnect();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            // Counts every pass, including one that ends in a clean end of stream before the range
            // is complete.
            reconnectTimes++;
        }
        if(task.downloader.running)
            task.downloader.notifyFinished(task.done);
    }
}
