package com.syravel.lite_rchotairballoon.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.syravel.lite_rchotairballoon.ImageServiceStub;
import com.syravel.wallpaper.ScreenSize;

import java.io.File;
import java.util.Arrays;

public class CutView extends View {

    private String imagePath;
    private Paint paint;
    private String firstFilePath;
    Rect imageRect;
    RectF displayRect;
    private ScreenSize cropArea;
    float cropRatio = 0.5f;
    boolean dragging = false;
    private Bitmap sourceBitmap;
    private Bitmap bitmap;
    float downX;
    float downY;
    float displayLeft;
    float displayTop;

    public CutView(Context context) {
        super(context);
        init();
    }

    public CutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Get the screen dimensions and create a crop area
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // The longer screen side is always passed first, whatever the orientation.
        if (width > height) {
            cropArea = new ScreenSize(width, height); // Landscape orientation
        } else {
            cropArea = new ScreenSize(height, width); // Portrait: the longer side is passed first
        }

        // Attach the touch listener that handles the crop area
        setOnTouchListener(new ImageService(this));
    }

    public final float getCropRatio() {
        return cropRatio;
    }

    /**
     * displayRect is not recomputed here; the new ratio applies at the next onSizeChanged.
     */
    public final void setCropRatio(float cropRatio) {
        this.cropRatio = cropRatio;
    }

    public final void loadFromDirectory(String path) {
        imagePath = path;
        String frameDir = ImageServiceStub.compressDir(path); // Resolve the directory holding the image
        File directory = new File(frameDir);
        // listFiles gives no ordering guarantee, so the names are sorted to make "first" the first frame.
        // If the directory is empty or unreadable, firstFilePath keeps its previous value.
        File[] files = directory.listFiles(); // List all files in the directory
        if (files != null && files.length > 0) {
            Arrays.sort(files);
            firstFilePath = files[0].getAbsolutePath(); // Get the absolute path of the first file
        }
        try {
            sourceBitmap = ScreenSize.decodeBitmap(firstFilePath); // Attempt to decode the image
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        paint = new Paint();
        paint.setAntiAlias(true); // Smooth out the edges of drawn shapes
        // This black fill covers anything super.draw painted as the background.
        canvas.drawColor(Color.BLACK); // Fill the canvas with a black background

        // Draw the main image
        if (bitmap != null) {
            Rect sourceRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, sourceRect, imageRect, paint);
        }

        // Configure the paint for drawing the border rectangle
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);

        // Draw the red border rectangle
        if (displayRect != null) {
            canvas.drawRect(displayRect, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycle the source bitmap to release resources
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        // Recycle the processed bitmap to release resources
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // This runs only after loadFromDirectory has set imagePath and decoded sourceBitmap.
        if (imagePath != null && sourceBitmap != null) {
            Matrix matrix = new Matrix();
            int bitmapWidth = sourceBitmap.getWidth();
            int bitmapHeight = sourceBitmap.getHeight();
            float viewAspectRatio = (float) getWidth() / getHeight();
            float bitmapAspectRatio = (float) bitmapWidth / bitmapHeight;
            float xScale = (float) getWidth() / sourceBitmap.getWidth();
            float yScale = (float) getHeight() / sourceBitmap.getHeight();

            // Scale the bitmap while preserving aspect ratio
            if (viewAspectRatio < bitmapAspectRatio) {
                matrix.postScale(xScale, xScale);
            } else {
                matrix.postScale(yScale, yScale);
            }

            // Create a scaled bitmap
            bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
            int top = ((getHeight() - bitmap.getHeight()) / 2);
            int left = ((getWidth() - bitmap.getWidth()) / 2);
            if (left < 0) left = 0; // Ensure the left bound is not negative
            if (top < 0) top = 0; // Ensure the top bound is not negative

            // Set the bounds of the drawn area
            if (bitmap != null) {
                imageRect = new Rect(left, top, bitmap.getWidth() + left, bitmap.getHeight() + top);
            }

            // Calculate the aspect ratio for the crop area and compute the display rectangle
            float aspectRatio = (float) cropArea.width() / cropArea.height();
            if (bitmap != null) {
                int rectHeight = bitmap.getHeight();
                // The frame spans the full scaled image height. For example, an aspectRatio of 2
                // with a height of 540 gives a width of 270.
                int rectWidth = (int) (rectHeight / aspectRatio);
                // cropRatio places the frame's centre as a fraction of the image width, so 0.5
                // centres it. With a 1080-wide image and a 270-wide frame: 1080 * 0.5 - 135 + 0 =
                // 405. Note that rectWidth / 2 is integer division.
                float rectX = bitmap.getWidth() * cropRatio - rectWidth / 2 + imageRect.left;
                int rectY = imageRect.top;
                displayRect = new RectF(rectX, rectY, rectX + rectWidth, rectY + rectHeight);
            } else {
                displayRect = null;
            }
        }
    }
}
