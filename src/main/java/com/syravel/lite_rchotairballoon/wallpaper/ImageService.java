/*
 * Runs a render loop on its own thread: each pass locks the holder's canvas, hands it to
 * ImageServiceStub.draw and posts it back, for as long as the renderer's running flag stays set.
 * It reads running, paused and waitTimeout from the shared renderer on every pass. While paused,
 * the thread blocks on its own monitor until this object is notified or interrupted.
 */
package com.syravel.lite_rchotairballoon.wallpaper;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;

@SuppressWarnings("ALL")
final class ImageService
  extends Thread
{
  private long lastTime;
  private ImageServiceStub renderer;
  
  ImageService(ImageServiceStub renderer)
  {
    this.renderer = renderer;
  }
  
  @Override
  public final void run()
  {
    Canvas canvas;
      canvas = null;
    // Format and type are set once, before the first canvas is locked.
    this.renderer.surfaceHolder.setFormat(PixelFormat.RGB_565);
      this.renderer.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_HARDWARE);

      while (this.renderer.running)
      {
          if (System.currentTimeMillis() - this.lastTime > this.renderer.waitTimeout) {
            this.lastTime = System.currentTimeMillis();
          }
          try {
            // A null dirty rectangle locks the whole surface.
            canvas = this.renderer.surfaceHolder.lockCanvas(null);
            // lockCanvas can return null when the surface is not ready, so the frame is skipped.
            if (canvas != null) {
                ImageServiceStub.draw(renderer, canvas);
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
              ImageServiceStub.stopRunning(renderer);
              // a drawing failure ends the render thread
              return;
          }
          finally
          {
            if (canvas != null) {
                try {
                    this.renderer.surfaceHolder.unlockCanvasAndPost(canvas);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // a failed post stops the loop
                    break;
                }
            }
          }


          if (this.renderer.paused) {
              synchronized (this)
              {
                try
                {
                    // The flag is read again under the monitor, so a resume cannot slip in
                    // between the check and the wait.
                    if (this.renderer.paused) this.wait();
                }
                catch (InterruptedException e)
                {
                  // An interrupt only logs here, and the loop then checks running again.
                  e.printStackTrace();
                }

              }
          }
      }
  }
}
