/*
 * Serves a list of AdItem entries to a list view, one ImageServiceStub row per entry; getView
 * reuses a recycled row if given one, else builds a new row, then binds that position's ad.
 */
package com.syravel.lite_rchotairballoon.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syravel.lite_rchotairballoon.AdItem;

import java.util.ArrayList;

public final class AdListAdapter
  extends BaseAdapter
{
  private ArrayList ads = new ArrayList();
  
  AdListAdapter(ArrayList ads)
  {
    // Keeps the caller's list itself, so later changes to it show up in getCount and getAd.
    this.ads = ads;
  }
  
  public final AdItem getAd(int position)
  {
    // A non-AdItem element throws ClassCastException here.
    return (AdItem)this.ads.get(position);
  }
  
  @Override
  public final int getCount()
  {
    return this.ads.size();
  }
  
  @Override
  public final Object getItem(int position)
  {
    return getAd(position);
  }
  
  @Override
  public final long getItemId(int position)
  {
    return 0L;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ImageServiceStub itemView;
    if (convertView == null) {
      itemView = new ImageServiceStub(parent.getContext());
    } else {
      // A recycled row must be an ImageServiceStub, which holds when this adapter built every row.
      itemView = (ImageServiceStub)convertView;
    }
    itemView.setAd(getAd(position));
    // setAd comes before showAd on every bind, recycled rows included.
    itemView.showAd();
    return itemView;
  }
}
