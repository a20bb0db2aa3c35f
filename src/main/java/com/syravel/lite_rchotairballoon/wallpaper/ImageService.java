package com.syravel.lite_rchotairballoon.wallpaper;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

@SuppressWarnings("ALL")
final class ImageService
  extends Thread
{
  private long CODE_START;
  private ImageServiceStub AppContext;
  
  ImageService(ImageServiceStub context)
  {
    this.AppContext = context;
  }
  
  @Override
  public final void run()
  {
    Canvas canvas;
      canvas = null;
    this.AppContext.surfaceHolder.setFormat(4);
      this.AppContext.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_HARDWARE);

      while (this.AppContext.running)
      {
          if (System.currentTimeMillis() - this.CODE_START > this.AppContext.waitTimeout) {
            this.CODE_START = System.currentTimeMillis();
          }
          try {
            canvas = this.AppContext.surfaceHolder.lockCanvas(null);
            // A null canvas skips drawing, but the loop keeps running.
            if (canvas != null) {
                ImageServiceStub.access$900(AppContext, canvas);
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
              // The finally block still posts a locked canvas before this return.
              ImageServiceStub.access$600(AppContext);
              // a drawing failure ends the render thread
              return;
          }
          finally
          {
            if (canvas != null) {
                try {
                    this.AppContext.surfaceHolder.unlockCanvasAndPost(canvas);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // a failed post stops the loop
                    break;
                }
            }
          }


          if (this.AppContext.paused) {
              // Pausing parks the thread on its own monitor after a frame is posted. It resumes
              // only on a notify on this object or an interrupt, and an interrupt just continues
              // the loop.
              synchronized (this)
              {
                try
                {
                    // The flag is read again under the monitor, so a resume cannot slip in
                    // between the check and the wait.
                    if (this.AppContext.paused) this.wait();
                }
                catch (InterruptedException e)
                {
                  e.printStackTrace();
                }

              }
          }
      }
  }
}
