package com.syravel.wallpaper;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * A blocking deque whose queueItem calls both work at the head, so the newest item comes out
 * first.
 */
public class QueueBase extends LinkedBlockingDeque {
	public final boolean queueItem(Object data) {
		return offerFirst(data);
	}

	public final Object queueItem() {
		return removeFirst();
	}
}
