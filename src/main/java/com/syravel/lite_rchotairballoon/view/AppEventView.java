/*
 * Base view that registers itself with the App singleton as an AdViewCallback and then builds its
 * children through the subclass's initViews during construction.
 */
package com.syravel.lite_rchotairballoon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.syravel.lite_rchotairballoon.App;
import com.syravel.wallpaper.AdViewCallback;

public abstract class AppEventView extends FrameLayout implements AdViewCallback {

    public AppEventView(Context context) {
        super(context);
        App.getInstance().addCallback(this);
        initViews();
    }

    public AppEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        App.getInstance().addCallback(this);
        initViews();
    }

    /**
     * Runs from the super constructor before subclass field initializers, so subclass fields set
     * here must have no initializer of their own.
     */
    abstract void initViews();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs again on every attach, so an attached view reaches addCallback more than once.
        App.getInstance().addCallback(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
