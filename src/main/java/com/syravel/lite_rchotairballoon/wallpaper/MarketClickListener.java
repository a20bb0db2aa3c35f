package com.syravel.lite_rchotairballoon.wallpaper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.syravel.lite_rchotairballoon.MainActivity;

final class MarketClickListener implements DialogInterface.OnClickListener {
    private RateDialogHost host;

    MarketClickListener(RateDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        WallpaperState state = this.host.state;
        Context context = this.host.context;
        String s = "market://details?id=" + MainActivity.packageId;
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(s));
        // Throws ActivityNotFoundException when no installed app handles market: URIs.
        context.startActivity(intent);
    }
}
