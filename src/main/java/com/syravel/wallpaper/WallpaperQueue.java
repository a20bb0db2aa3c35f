package com.syravel.wallpaper;

import com.nostra13.universalimageloader.core.assist.deque.LinkedBlockingDeque;

/**
 * offer and remove both work at the head of the deque, so the newest item comes out first.
 */
public final class WallpaperQueue extends LinkedBlockingDeque {
	@Override
	public final boolean offer(Object data) {
		return super.offerFirst(data);
	}
	@Override
	public final Object remove() {
		return super.removeFirst();
	}
}
