/*
 * Handles a dialog button by opening the store details page for MainActivity.packageId through a
 * VIEW intent, using the context held by the DecoderPrompt that created the listener.
 */
package com.syravel.lite_rchotairballoon.wallpaper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.syravel.lite_rchotairballoon.MainActivity;

final class MarketClickListener implements DialogInterface.OnClickListener {
    private DecoderPrompt host;

    MarketClickListener(DecoderPrompt host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context context = this.host.context;
        // The URI uses the market scheme, so only apps registered for that scheme can resolve the
        // intent.
        String s = "market://details?id=" + MainActivity.packageId;
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(s));
        // No installed app may handle market: URIs; the dialog then just closes.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
