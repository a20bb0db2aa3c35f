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
  
  AdListAdapter(ArrayList paramArrayList)
  {
    // Kept by reference, not copied.
    this.ads = paramArrayList;
  }
  
  public final AdItem getAd(int paramInt)
  {
    return (AdItem)this.ads.get(paramInt);
  }
  
  @Override
  public final int getCount()
  {
    return this.ads.size();
  }
  
  @Override
  public final Object getItem(int paramInt)
  {
    return getAd(paramInt);
  }
  
  @Override
  public final long getItemId(int paramInt)
  {
    return 0L;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ImageServiceStub itemView;
    // Reuses the recycled row when the list offers one. The cast assumes every row came from this
    // adapter.
    if (paramView == null) {
      itemView = new ImageServiceStub(paramViewGroup.getContext());
    } else {
      itemView = (ImageServiceStub)paramView;
    }
    itemView.setCodeStart(getAd(paramInt));
    // setAd comes before initView on every bind, recycled rows included.
    itemView.showAd();
    return itemView;
  }
}
