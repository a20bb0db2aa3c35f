package com.syravel.lite_rchotairballoon.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.syravel.lite_rchotairballoon.App;
import com.syravel.lite_rchotairballoon.AdItem;
import com.syravel.lite_rchotairballoon.R;
import com.syravel.wallpaper.WallpaperConfig;

public final class ImageServiceStub extends installing {


    public ImageServiceStub(Context context) {
        super(context);
    }


    private ImageView CODE_RESUME;
    private TextView AppContext;
    private AdItem codeStart;

    /**
     * Runs inside the superclass constructor, before this class's fields are set up; these fields
     * must keep no initializers, or they would overwrite the views found here.
     */
    @Override
    final void initViews() {
        getResources();
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.ad_item_view, this);
        AppContext = findViewById(R.id.text_name);
        CODE_RESUME = findViewById(R.id.view_image);
    }

    // Intentionally ignores the callback; the view is filled through showAd().
    @Override
    public final void load(WallpaperConfig adInfo) {
    }

    /**
     * setCodeStart must be called first; otherwise codeStart is null and this throws.
     */
    public final void showAd() {
        AppContext.setText(codeStart.getTitle());
        App.getInstance().getImageLoader().displayImage(
                codeStart.getImage(),
                CODE_RESUME,
                App.getInstance().getDisplayOptions());
    }

    public final void setCodeStart(AdItem codeStart) {
        this.codeStart = codeStart;
    }

}
