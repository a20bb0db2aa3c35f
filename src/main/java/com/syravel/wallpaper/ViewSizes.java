/*
 * Works out how far a large bitmap should be scaled down on decode, and what pixel size an
 * ImageView should get, plus holds one cached object with a lifetime. The static sizing methods
 * share no state: sizeOf builds a target size for each dimension from a chain of fallbacks, and
 * that target can be passed to calculateInSampleSize with the bitmap's own size. The instance
 * members work as a pair: cacheAd must run before isCacheValid can return true.
 */
package com.syravel.wallpaper;

import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

public final class ViewSizes {
    /**
     * Starts as null with an expiry of -1, so isCacheValid is false until cacheAd runs.
     */
    private com.google.ads.OO00OO0O0O00OO0O0O0O0OOO0000OO0O0O00000OO0000O00OOOO00OO0000O0O00OOOOO0OO00O0000O0OOO0O0O0OOO00OOOO000O0O0OOOOO00O0O0O00OOO000O000O0O0000O0O0OOOO0000OOOO000000OO00OO0O00000O00O00O0OO0O00000OO00O0O0OO0 cachedAd = null;
    private long expiryTime = -1L;

    /**
     * Target width and height must be nonzero, or the ratio divisions below throw
     * ArithmeticException. With powerOfTwo, FIT_INSIDE keeps halving while either dimension still
     * reaches the target, and CROP only while both do. Example: a 1000x400 source and a 200x200
     * target give 4 for FIT_INSIDE (500x200, then 250x100) but 2 for CROP, because 100 is below
     * 200.
     */
    public static int calculateInSampleSize(ScreenSize srcSize, ScreenSize targetSize, ViewScaleType scaleType, boolean powerOfTwo) {
        int picWidth = srcSize.getWidth();
        int picHeight = srcSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();
        int widthRatio = picWidth / targetWidth;
        int heightRatio = picHeight / targetHeight;
        int sample = 1;
        switch (scaleType) {
            case FIT_INSIDE:
                if (powerOfTwo) {
                    while (picWidth / 2 >= targetWidth || picHeight / 2 >= targetHeight) {
                        picWidth /= 2;
                        picHeight /= 2;
                        sample <<= 1;
                    }
                } else {
                    // Example: for 1000x400 to 200x200 the ratios are 5 and 2, so FIT_INSIDE takes
                    // 5 and CROP, below, takes 2.
                    sample = Math.max(widthRatio, heightRatio);
                }
                break;
            case CROP:
                if (powerOfTwo) {
                    while (picWidth / 2 >= targetWidth && picHeight / 2 >= targetHeight) {
                        picWidth /= 2;
                        picHeight /= 2;
                        sample <<= 1;
                    }
                } else {
                    sample = Math.min(widthRatio, heightRatio);
                }
                break;
        }
        // Ratios are 0 when the source is smaller than the target, and scale types that no case
        // handles keep 1. Either way the result is at least 1.
        return sample > 0 ? sample : 1;
    }

    // Reads a private int field of ImageView (e.g. mMaxWidth) by reflection; 0 if unset or unreadable.
    private static int getImageViewFieldValue(Object object, String fieldName) {
        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = (Integer) field.get(object);
            // ImageView's default maximum is Integer.MAX_VALUE, so that value counts as unset,
            // just like 0.
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                return fieldValue;
            }
        } catch (Exception e) {
            com.google.ads.O0OOOO0000OO00OOOOOO00OO0OO00OOOO00OOO000000000O0OO000OOO00O00OOO00OO000O0O00OO0OO0O0OO0O00O0OOOO000O0OO00O00O0000O0OOO0OOOOO0OOOOOOOOO000O00O00000O0O00OOOOOOO000O0OOO0OO0000OO000OO000OOO0OO000O00000O.OOOO0O0000OO00O0OOOOOOOO0O00O0OOO0OO000O00O0O0O0000OO0OOOO0OOOOO0O00O00OOO00OOOOOO00OO0OO0OO00OOO000OO0000OOO0OOOO0OOOO0OOOO00O0O000OO0O0OOOO00OO00O0O0OOOOO00O0OO000OOOOOOO0OOO00000O0000O0O000OO0000(e);
        }
        return 0;
    }

    public static ScreenSize sizeOf(ImageView imageView, int defaultWidth, int defaultHeight) {
        int finalHeight;
        DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // Fallback order: measured width, layout width, mMaxWidth, the caller's default, then
        // screen width. WRAP_CONTENT (-2) and MATCH_PARENT (-1) are negative, so they also fall
        // through.
        int width = lp.width == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView.getWidth();
        if (width <= 0) {
            width = lp.width;
        }
        if (width <= 0) {
            width = getImageViewFieldValue(imageView, "mMaxWidth");
        }
        if (width <= 0) {
            width = defaultWidth;
        }
        if (width <= 0) {
            width = displayMetrics.widthPixels;
        }
        // Uses the same fallback chain as width, ending at screen height.
        int height = lp.height == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView.getHeight();
        if (height <= 0) {
            height = lp.height;
        }
        if (height <= 0) {
            height = getImageViewFieldValue(imageView, "mMaxHeight");
        }
        if (height <= 0) {
            height = defaultHeight;
        }
        if (height <= 0) {
            finalHeight = displayMetrics.heightPixels;
        } else {
            finalHeight = height;
        }
        return new ScreenSize(width, finalHeight);
    }

    public final void cacheAd(com.google.ads.OO00OO0O0O00OO0O0O0O0OOO0000OO0O0O00000OO0000O00OOOO00OO0000O0O00OOOOO0OO00O0000O0OOO0O0O0OOO00OOOO000O0O0OOOOO00O0O0O00OOO000O000O0O0000O0O0OOOO0000OOOO000000OO00OO0O00000O00O00O0OO0O00000OO00O0O0OO0 ad, int validitySeconds) {
        this.cachedAd = ad;
        // Expiry is on the elapsed-realtime clock, which changes to the wall clock do not move.
        // Example: 30 seconds adds 30000 ms to now.
        this.expiryTime = TimeUnit.MILLISECONDS.convert(validitySeconds, TimeUnit.SECONDS) + SystemClock.elapsedRealtime();
    }

    public final com.google.ads.OO00OO0O0O00OO0O0O0O0OOO0000OO0O0O00000OO0000O00OOOO00OO0000O0O00OOOOO0OO00O0000O0OOO0O0O0OOO00OOOO000O0O0OOOOO00O0O0O00OOO000O000O0O0000O0O0OOOO0000OOOO000000OO00OO0O00000O00O00O0OO0O00000OO00O0O0OO0 getAd() {
        return this.cachedAd;
    }

    public final boolean isCacheValid() {
        // The comparison is strict, so a validity of 0 seconds is already expired when checked.
        return this.cachedAd != null && SystemClock.elapsedRealtime() < this.expiryTime;
    }
}
