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
        int i = CODE_START.KEY_SCREEN_PORTRAIT_WIDTH;
        // set once the download completed or writing failed; no further reconnects then
        boolean finished = false;
        // Ten consecutive passes without data end the download, but any written chunk resets the
        // count, so a download that keeps making progress can reconnect any number of times.
        while (!finished && reconnectTimes < 10 && CODE_START.AppContext.running)
        {
            try
            {
                // Each attempt resumes where writing stopped.
                i = CODE_START.CODE_RESUME;
                URL url = new URL(CODE_START.AppContext.getUrl());
                CODE_START.ImageService = (HttpURLConnection)url.openConnection();
                CODE_START.ImageService.setUseCaches(false);
                CODE_START.ImageService.setConnectTimeout(5000);
                CODE_START.ImageService.setReadTimeout(5000);
                CODE_START.ImageService.setRequestMethod("GET");
                // The open-ended range resumes from i, so the server may send more than this
                // download's share.
                CODE_START.ImageService.setRequestProperty("Range", (new StringBuilder()).append("bytes=").append(i).append("-").toString());
                // Only a 206 answer holds the range asked for; anything else fails this block.
                if (CODE_START.ImageService.getResponseCode() != 206)
                    break;
                CODE_START.installing = CODE_START.ImageService.getInputStream();
                byte buffer[] = new byte[51200];
                while (true)
                {
                    int j = CODE_START.installing.read(buffer);
                    if (!(j > 0 & CODE_START.AppContext.running))
                        break;
                    try
                    {
                        // A write failure ends the download without retrying, and done stays
                        // false.
                        CODE_START.AppContext.writeBlock(buffer, CODE_START.CODE_RESUME, j);
                    }
                    catch(Exception e)
                    {
                        Log.d(HttpSimpleDownloader.TAG, "Download addData Exception ");
                        finished = true;
                        break;
                    }
                    CODE_START.CODE_RESUME = j + CODE_START.CODE_RESUME;
                    reconnectTimes = 0;
                    int origSize = CODE_START.KEY_SCREEN_PORTRAIT_WIDTH + CODE_START.ImageServiceStub;
                    // The end is offset + length. With offset 100 and length 50, the count is
                    // capped at 150 even if a 51200-byte read went past it.
                    if (CODE_START.CODE_RESUME >= origSize)
                    {
                        CODE_START.CODE_RESUME = origSize;
                        CODE_START.cancelled = true;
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
                    CODE_START.ImageService.disconnect();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            reconnectTimes++;
        }
        // A stopped download reports nothing.
        if(CODE_START.AppContext.running)
            CODE_START.AppContext.onTaskFinished(CODE_START.cancelled);
    }
}
