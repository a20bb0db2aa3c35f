package com.google.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    /**
     * A mobile ad banner. Its dimensions are 320x50.
     */
    public static final AdSize BANNER = new AdSize(320, 50, "mb");

    /**
     * A mobile ad leaderboard. Its dimensions are 728x90.
     */
    public static final AdSize IAB_LEADERBOARD = new AdSize(728, 90, "as");

    /**
     * A medium rectangle ad. Its dimensions are 300x250.
     */
    public static final AdSize IAB_MRECT = new AdSize(300, 250, "as");

    /**
     * A mobile ad banner sized 468x60.
     */
    public static final AdSize IAB_BANNER = new AdSize(468, 60, "as");

    /**
     * A mobile ad skyscraper. Its dimensions are 160x600.
     */
    public static final AdSize IAB_WIDE_SKYSCRAPER = new AdSize(160, 600, "as");

    /**
     * A size that takes the full screen width and a height chosen from the screen height in dp.
     * <p>
     * The heights are as follows:<br>
     * Device height <= 400: 32<br>
     * Device height > 400, but <= 720: 50<br>
     * Device height > 720: 90
     */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2, "mb");

    /**
     * A negative width or height means the size is unset until getAdSize resolves it.
     */
    private final int width;
    private final int height;
    private String suffix;
    private boolean autoHeight;
    private boolean fluid;
    private boolean customAdSize;

    public AdSize(int width, int height) {
        this(width, height, null);
        // A size with either dimension negative gets the "mb" suffix and keeps
        // customAdSize false.
        if (isSizeUnset()) {
            customAdSize = false;
            this.suffix = "mb";
        } else {
            customAdSize = true;
        }
    }

    private AdSize(final int width, final int height, final String suffix) {
        this.width = width;
        this.height = height;
        this.suffix = suffix;
        // -1 width means full screen width, -2 height means automatic height
        this.fluid = (width == -1);
        this.autoHeight = (height == -2);
        this.customAdSize = false;
    }

    private boolean isSizeUnset() {
        return width < 0 || height < 0;
    }

    /**
     * Resolves a size with unset dimensions against the screen of the given context; without a
     * context an unset size falls back to {@link #BANNER}.
     */
    public static AdSize getAdSize(AdSize adSize, Context context) {
        // Without a context nothing can be measured, so an unset size such as SMART_BANNER becomes
        // BANNER, and a fixed size is returned unchanged.
        if (context == null || !adSize.isSizeUnset()) {
            if (adSize.isSizeUnset()) {
                adSize = AdSize.BANNER;
            }
            return adSize;
        }
        int intValue_fixedWidth;
        if (adSize.fluid) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Pixels are converted to dp and truncated, so 1080 px at density 3.0 gives 360.
            intValue_fixedWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
        } else {
            intValue_fixedWidth = adSize.getWidth();
        }
        int intValue_fixedHeight;
        if (adSize.autoHeight) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int heightInDP = (int) (displayMetrics.heightPixels / displayMetrics.density);
            final int smallCutoff = 400;
            final int normalCutoff = 720;
            // The result of this bucketing follows the SMART_BANNER doc, for example 640 dp of
            // screen height gives 50.
            if (heightInDP <= smallCutoff) {
                intValue_fixedHeight = 32;
            } else if (heightInDP <= normalCutoff) {
                intValue_fixedHeight = 50;
            } else {
                intValue_fixedHeight = 90;
            }
        } else {
            intValue_fixedHeight = adSize.getHeight();
        }
        AdSize resolved = new AdSize(intValue_fixedWidth, intValue_fixedHeight, adSize.suffix);
        // The constructor recomputes the fluid and auto-height flags from the resolved dimensions,
        // which are no longer -1 and -2, and clears customAdSize, so all three are
        // copied from the original size.
        resolved.autoHeight = adSize.autoHeight;
        resolved.fluid = adSize.fluid;
        resolved.customAdSize = adSize.customAdSize;
        return resolved;

    }

    public final boolean isAutoHeight() {
        return this.autoHeight;
    }

    public final boolean isFluid() {
        return this.fluid;
    }

    public final boolean isCustomAdSize() {
        return customAdSize;
    }

    public final int getHeight() {
        if (height < 0) {
            throw new UnsupportedOperationException("Ad size was not set before getHeight() was called.");
        }
        return height;
    }

    public final int getWidth() {
        if (width < 0) {
            throw new UnsupportedOperationException("Ad size was not set before getWidth() was called.");
        }
        return width;
    }

    @Override
    public final boolean equals(final Object obj) {
        // Only width and height are compared, so sizes that differ only in their suffix or flags
        // are equal, such as a custom 320x50 and BANNER.
        boolean b = false;
        if (obj instanceof AdSize) {
            final AdSize adSize = (AdSize) obj;
            if (this.width == adSize.width && this.height == adSize.height) {
                b = true;
            }
        }
        return b;
    }

    @Override
    public final int hashCode() {
        // Width fills the high 16 bits and height the low 16, so 320x50 gives 0x01400032; this
        // matches equals by using only the two dimensions.
        return (Integer.valueOf(this.width).hashCode() << 16 | (Integer.valueOf(this.height).hashCode() & 0xFFFF));
    }

    @Override
    public final String toString() {
        // getWidth and getHeight throw for unset sizes, so calling toString on SMART_BANNER itself
        // throws; only resolved or fixed sizes can be printed.
        return new StringBuilder().append(this.getWidth()).append("x").append(this.getHeight()).append((this.suffix == null) ? "" : ("_" + this.suffix)).toString();
    }

}
