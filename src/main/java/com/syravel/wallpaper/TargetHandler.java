package com.syravel.wallpaper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class TargetHandler extends Handler {
	private wakeLock target;

	/**
	 * Bound to the main Looper, so the target's callbacks run on the main thread.
	 */
	TargetHandler(wakeLock target) {
		super(Looper.getMainLooper());
		this.target = target;
	}

	@Override
	public final void handleMessage(Message message) {
		target.dispatch(message);
	}
}
