package com.syravel.lite_rchotairballoon.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.syravel.lite_rchotairballoon.AdItem;
import com.syravel.lite_rchotairballoon.R;
import com.syravel.wallpaper.WallpaperConfig;

import java.util.ArrayList;

public class AdView
	extends AppEventView{
	private ListView adList;

	AdListAdapter adapter;

	public AdView(Context context){
		super(context);
	}

	public AdView(Context context,AttributeSet attrs){
		super(context,attrs);
	}

	@Override
	public final void onEvent(WallpaperConfig event)
	{
	}

	@Override
	final void initViews(){
		LayoutInflater.from(getContext()).inflate(R.layout.ad_view,this);
		this.adList =findViewById(R.id.adlist);
		this.adList.setOnItemClickListener(new AdViewItemClickListener(this));
	}

	// Opens the ad's link in an external viewer
	final void onAdSelected(AdItem ad){
		// An implicit VIEW intent, so the system picks the app that handles the URL's scheme.
		Intent intent =new Intent("android.intent.action.VIEW");
		intent.setData(Uri.parse(ad.getUrl()));
		getContext().startActivity(intent);
	}

	/**
	 * Builds a new adapter on every call, replacing any earlier list. Must run after initViews has
	 * set adList. Every element must be an AdItem, since the adapter casts on read.
	 */
	public final void setAds(ArrayList ads){
		this.adapter =new AdListAdapter(ads);
		this.adList.setAdapter(this.adapter);
	}
}
