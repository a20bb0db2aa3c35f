package com.syravel.wallpaper;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

final class Downloader implements Runnable
{
    private HttpSimpleDownloader CODE_START;

    Downloader(HttpSimpleDownloader downloadstate)
    {
        CODE_START = downloadstate;
    }

    @Override
    public final void run()
    {
        int reconnectTimes = 0;
        int i = CODE_START.offset;
        // set once the download completed or writing failed; no further reconnects then
        boolean finished = false;
        // Ten consecutive passes without data end the download, but any written chunk resets the
        // count, so a download that keeps making progress can reconnect any number of times.
        while (!finished && reconnectTimes < 10 && CODE_START.progress.running)
        {
            try
            {
                // Each attempt resumes where writing stopped.
                i = CODE_START.bytesRead;
                URL url = new URL(CODE_START.progress.getUrl());
                CODE_START.connection = (HttpURLConnection)url.openConnection();
                CODE_START.connection.setUseCaches(false);
                CODE_START.connection.setConnectTimeout(5000);
                CODE_START.connection.setReadTimeout(5000);
                CODE_START.connection.setRequestMethod("GET");
                // The open-ended range resumes from i, so the server may send more than this
                // download's share.
                CODE_START.connection.setRequestProperty("Range", (new StringBuilder()).append("bytes=").append(i).append("-").toString());
                // Only a 206 answer holds the range asked for; anything else fails this block.
                if (CODE_START.connection.getResponseCode() != 206)
                    break;
                CODE_START.stream = CODE_START.connection.getInputStream();
                byte buffer[] = new byte[51200];
                while (true)
                {
                    int j = CODE_START.stream.read(buffer);
                    if (!(j > 0 & CODE_START.progress.running))
                        break;
                    try
                    {
                        // A write failure ends the download without retrying, and done stays
                        // false.
                        CODE_START.progress.writeBlock(buffer, CODE_START.bytesRead, j);
                    }
                    catch(Exception e)
                    {
                        Log.d(HttpSimpleDownloader.TAG, "Download addData Exception ");
                        finished = true;
                        break;
                    }
                    CODE_START.bytesRead = j + CODE_START.bytesRead;
                    reconnectTimes = 0;
                    int origSize = CODE_START.offset + CODE_START.length;
                    // The end is offset + length. With offset 100 and length 50, the count is
                    // capped at 150 even if a 51200-byte read went past it.
                    if (CODE_START.bytesRead >= origSize)
                    {
                        CODE_START.bytesRead = origSize;
                        CODE_START.done = true;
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
                    CODE_START.connection.disconnect();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            reconnectTimes++;
        }
        // A stopped download reports nothing.
        if(CODE_START.progress.running)
            CODE_START.progress.notifyFinished(CODE_START.done);
    }
}
