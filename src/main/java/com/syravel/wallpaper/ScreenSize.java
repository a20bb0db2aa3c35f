/*
 * Loads images from files and turns a source image into a screen-sized JPEG wallpaper, optionally
 * blended over a background image. The static saveScaledImage method decodes both images in full
 * resolution and crops them to one region chosen by ByteReader.cropRegion. It scales that region
 * to the screen height with a single matrix and draws it onto a bitmap the size of the screen,
 * then writes the encoded JPEG to the output file. ScreenSize instances carry the target width and
 * height, and compute can turn a size into portrait order first.
 */
package com.syravel.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Holds the target screen size: width is the width and height is the height given to the
 * constructor.
 */
public final class ScreenSize {
    private int width;
    private int height;

    public ScreenSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Decodes the whole file at full resolution into ARGB_8888, ignoring screen density because
     * inScaled is false. BitmapFactory returns null for bytes it cannot decode, so callers must
     * check for null. Exceptions are printed and then rethrown.
     */
    public static Bitmap decodeBitmap(String imageFilePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        try {
            byte[] bytes = ByteReader.readBytes(imageFilePath);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Scales and crops the source image to the screen size, optionally drawing it with the given
     * alpha over a background image, and writes the result as JPEG to the output file.
     */
    public static void saveScaledImage(File sourceFile, File backgroundFile, int alpha, boolean withBackground,
            File outFile, ScreenSize screen, float offset, int quality, boolean filter) {
        System.currentTimeMillis();
        // Raises the calling thread's scheduling priority, since a negative value is higher
        // priority in Android's scale. The change stays in effect after this method returns.
        android.os.Process.setThreadPriority(-15);
        ByteReader.prepareFile(outFile);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap background = null;
        FileOutputStream outStream = null;
        Bitmap result = null;
        Bitmap scaledSource = null;
        Bitmap scaledBackground = null;
        System.currentTimeMillis();
        // A missing source or a missing required background ends the method silently, with no file
        // written and no error reported.
        if (!sourceFile.exists() || (withBackground && !backgroundFile.exists())) {
            return;
        }
        Bitmap source = null;
        FileInputStream sourceStream = null;
        FileInputStream backgroundStream = null;
        try {
            sourceStream = new FileInputStream(sourceFile);
            System.currentTimeMillis();
            byte[] bytes = ByteReader.readBytes(sourceFile.getAbsolutePath());
            System.currentTimeMillis();
            // A null result means the bytes could not be decoded, which the following check turns
            // into a silent return.
            source = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            System.currentTimeMillis();
            if (source == null) {
                return;
            }
            if (withBackground) {
                backgroundStream = new FileInputStream(backgroundFile);
                System.currentTimeMillis();
                background = BitmapFactory.decodeStream(backgroundStream, null, options);
                System.currentTimeMillis();
                if (background == null) {
                    return;
                }
            }
            Matrix matrix = new Matrix();
            float sourceHeight = source.getHeight();
            // Both scale factors reduce to height / sourceHeight, so the image scales
            // uniformly to the screen height. Example: a 1080x1920 screen and a source height of
            // 3840 give scaledWidth 2160 and scales of 0.5 by 0.5.
            float scaledWidth = (float) screen.width / screen.height * sourceHeight;
            matrix.postScale(screen.width / scaledWidth, screen.height / sourceHeight);
            System.currentTimeMillis();
            float screenRatio = (float) screen.width / screen.height;
            // The crop region comes only from the source dimensions and the screen aspect ratio,
            // and the background below is cut with the same region. A background smaller than that
            // region makes createBitmap throw, which the catch block prints and swallows.
            CropRegion region = ByteReader.cropRegion(offset, source.getWidth(), source.getHeight(), screenRatio);
            // The output canvas is exactly screen-sized, and scaled images are drawn at its
            // top-left corner.
            result = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888);
            System.currentTimeMillis();
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            if (withBackground) {
                scaledBackground = Bitmap.createBitmap(background, region.x, region.y, region.width, region.height,
                        matrix, filter);
                System.currentTimeMillis();
                canvas.drawBitmap(scaledBackground, 0.0F, 0.0F, paint);
                System.currentTimeMillis();
            }
            scaledSource = Bitmap.createBitmap(source, region.x, region.y, region.width, region.height, matrix,
                    filter);
            System.currentTimeMillis();
            // Alpha, 0 to 255, fades the source only when a background is drawn beneath it.
            // Without a background the source is drawn fully opaque.
            if (withBackground) {
                paint.setAlpha(alpha);
            }
            canvas.drawBitmap(scaledSource, 0.0F, 0.0F, paint);
            System.currentTimeMillis();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // Encodes into memory before the output file is opened, so a failure here leaves the
            // file untouched. Quality is the JPEG quality from 0 to 100.
            result.compress(Bitmap.CompressFormat.JPEG, quality, buffer);
            System.currentTimeMillis();
            byte[] jpeg = buffer.toByteArray();
            outStream = new FileOutputStream(outFile);
            outStream.write(jpeg);
            outStream.flush();
            System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sourceStream != null) {
                try {
                    sourceStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (backgroundStream != null) {
                try {
                    backgroundStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (scaledSource != null) {
                scaledSource.recycle();
            }
            if (result != null) {
                result.recycle();
            }
            if (source != null) {
                source.recycle();
            }
            if (scaledBackground != null) {
                scaledBackground.recycle();
            }
            if (background != null) {
                background.recycle();
            }
        }
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    /**
     * The same size in portrait order: the shorter side as width, the longer as height.
     */
    public final ScreenSize compute() {
        // A portrait or square size is returned as the same instance. A landscape size gets a new
        // swapped instance, so 1920x1080 becomes 1080x1920.
        return this.width <= this.height ? this : new ScreenSize(this.height, this.width);
    }

    public final int height() {
        return this.height;
    }

    public final int width() {
        return this.width;
    }
}
