package com.syravel.lite_rchotairballoon.wallpaper;
import android.os.RemoteException;
import android.util.DisplayMetrics;

import com.syravel.lite_rchotairballoon.App;
import com.syravel.lite_rchotairballoon.service.ServiceConnector;

import java.io.File;
import java.io.IOException;

public final class FrameSequenceWallpaper
{
   /*
    * Extracts cropped JPEG frames from the source video with ffmpeg into
    * the frame directory and waits for the worker threads to end.
    */

   final void encodeVideo()
   {
      // Taken before any state changes; this method releases it only when instanceCount drops back
      // to zero below.
      frameSemaphore.acquire();

      isRunning = true;

      ServiceConnector appSettings = App.getInstance().getSettings();

      try
      {
         // A RemoteException is only logged; the local preference below is set either way.
         appSettings.setRendering( true );
      }
      catch ( RemoteException e )
      {
         e.printStackTrace();
      }
      App.getInstance().getPreferences().setRendering( true );
      imageService = App.getInstance().bindImageService();

      instanceCount++;
      isVisible = true;
      isInstalling = true;
      activeMode = INSTALL;
      frameCounter.reset();

      synchronized ( lock )
      {
         if ( KEY_INSTALLING == activeMode )
         {
            return;
         }

         App.getInstance().setStatusText( statusText );
         App.getInstance().setInstalling( true );

         clearFrameNames();

         File dir = new File( prefKey );
         DisplayMetrics metrics = context.getResources().getDisplayMetrics();
         FrameSize size = new FrameSize( metrics.widthPixels, metrics.heightPixels );

         File dirHandle = new File( wallpaperName );
         framePaths.readStream( dirHandle );


         // delete() removes the directory only when it is empty; mkdirs() makes sure it exists
         // before ffmpeg writes into it.
         dirHandle.delete();
         dirHandle.mkdirs();
         FrameWriter writer = new FrameWriter();
         writer.setOutput( ffmpegPath );
         writer.setName( prefKey );
         writer.reset();


         // crop to frame aspect ratio
         com.syravel.lite_rchotairballoon.FrameSettings appPrefs = App.getInstance().getFrameSettings();
         // The float cast avoids integer division: 1080 / 1920 gives 0.5625 instead of 0.
         float aspect = (float)appPrefs.getFrameWidth() / appPrefs.getFrameHeight();
         FrameCrop frameCrop = framePaths.cropFor( imageService.getVideoInfo(), writer.getScreenWidth(), writer.getScreenHeight(), aspect );
         // Builds ffmpeg's crop filter as width:height:x:y, for example crop=1080:1920:0:120.
         String crop = "crop=" + frameCrop.getWidth() + ":" + frameCrop.getHeight() + ":" + frameCrop.getX() + ":" + frameCrop.getY();

         String[] ffmpegCommand =
         {
            ffmpegPath, "-sameq", "-i", prefKey,
            "-vf", crop,
            "%06d.jpg", "-an", "-vcodec", "mjpg"
         };
         try
         {
            // ffmpeg runs with the frame directory as its working directory, so the relative
            // pattern %06d.jpg writes 000001.jpg, 000002.jpg and so on there.
            encoderProcess = Runtime.getRuntime().exec( ffmpegCommand, null /*envp*/, dirHandle );
            encoderThread = new EncoderThread( this );
            encoderThread.start();
            readerThread = new ReaderThread( this );
            readerThread.start();

         }
         catch ( IOException e )
         {
            e.printStackTrace();
            clearInstalling();
         }

         lockThreadA = new LockThread( this );
         lockThreadA.start();

         // wait for threads to end
         if ( null != encoderThread )
         {
            // An interrupted join is only logged; the remaining joins and finish() still run.
            try
            {
               encoderThread.join();
            }
            catch ( InterruptedException e )
            {
               e.printStackTrace();
            }
         }
         if ( null != readerThread )
         {
            try
            {
               readerThread.join();
            }
            catch ( InterruptedException e )
            {
               e.printStackTrace();
            }
         }
         if ( null != lockThreadA )
         {
            try
            {
               lockThreadA.join();
            }
            catch ( InterruptedException e )
            {
               e.printStackTrace();
            }
         }
         if ( null != renderThread )
         {
            try
            {
               renderThread.join();
            }
            catch ( InterruptedException e )
            {
               e.printStackTrace();
            }
         }

         finish();

      }

      // Pairs with the increment above; only the last running encode clears the rendering flag and
      // releases the semaphore.
      if ( --instanceCount == 0 )
      {
         App.getInstance().getPreferences().setRendering( false );
         ServiceConnector connector = App.getInstance().getSettings();
         try
         {
            connector.bindTestService();
         }
         catch ( RemoteException e )
         {
            e.printStackTrace();
         }

         frameSemaphore.release();
      }
   }
}
