/*
 * Pages through a fixed list of ready-made Views in a ViewPager. instantiateItem adds the view at
 * a position to the container and returns that same view as the page key, so isViewFromObject is a
 * plain identity check. destroyItem removes it again by position. The list is kept by reference,
 * so getCount follows its current size. saveState returns null, so no paging state is kept.
 */
package com.syravel.lite_rchotairballoon.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 预览页面的适配器
 * */
public class PreviewAdapter extends PagerAdapter {

	/**
	 * Every element must be a View, or the casts in instantiateItem and destroyItem fail.
	 */
	private List views;

	public PreviewAdapter(List views) {
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		//从ViewPaper中移除指定的View
		((ViewPager)container).removeView((View)views.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		// 获得视图的个数
		return views.size();
	}

	@Override
	public Object instantiateItem(View container,int position) {
		//添加指定的View至ViewPaper中，并返回该View对应的Object对象
		((ViewPager)container).addView(((View)views.get(position)),0);
		// Returning the view itself as the key is what lets isViewFromObject compare with ==.
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		//判断View和Object对象是否相等
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

}
