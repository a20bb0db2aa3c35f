/*
 * Turns a tap on a list row into an AdView.onAdSelected call with that row's AdItem.
 */
package com.syravel.lite_rchotairballoon.view;

import android.view.View;
import android.widget.AdapterView;

import com.syravel.lite_rchotairballoon.AdItem;

final class AdViewItemClickListener implements AdapterView.OnItemClickListener {
    private AdView adView;

    AdViewItemClickListener(AdView view) {
        this.adView = view;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The item is looked up by position alone and the row id is ignored.
        AdItem item = adView.adapter.getAd(position);
        adView.onAdSelected(item);
    }
}
