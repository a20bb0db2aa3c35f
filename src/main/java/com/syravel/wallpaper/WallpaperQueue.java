/*
 * Maps offer and remove onto QueueBase's queueItem overloads, with and without an argument.
 */
package com.syravel.wallpaper;

public final class WallpaperQueue extends QueueBase {
	@Override
	public final boolean offer(Object data) {
		return super.queueItem(data);
	}
	@Override
	public final Object remove() {
		return super.queueItem();
	}
}
