/*
 * Ad tile view that inflates a name-and-image layout into itself and holds one AdItem given by
 * setAd. On showAd it writes the item's title to the text view and loads its image through the
 * App's shared image loader and display options.
 */
package com.syravel.lite_rchotairballoon.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.syravel.lite_rchotairballoon.App;
import com.syravel.lite_rchotairballoon.AdItem;
import com.syravel.lite_rchotairballoon.R;
import com.syravel.wallpaper.WallpaperConfig;

public final class ImageServiceStub extends AppEventView {


    public ImageServiceStub(Context context) {
        super(context);
    }


    /**
     * These fields have no initializers, so the values initViews assigns during the super
     * constructor are kept.
     */
    private ImageView imageView;
    private TextView nameView;
    private AdItem ad;

    @Override
    final void initViews() {
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.ad_item_view, this);
        nameView = findViewById(R.id.text_name);
        imageView = findViewById(R.id.view_image);
    }

    // Intentionally ignores the callback; the view is filled through showAd().
    @Override
    public final void onEvent(WallpaperConfig event) {
    }

    /**
     * setAd must be called first; otherwise ad is null and this throws.
     */
    public final void showAd() {
        nameView.setText(ad.getTitle());
        App.getInstance().getImageLoader().displayImage(
                ad.getImage(),
                imageView,
                App.getInstance().getDisplayOptions());
    }

    /**
     * Only stores the item; nothing is drawn until showAd is called.
     */
    public final void setAd(AdItem ad) {
        this.ad = ad;
    }

}
