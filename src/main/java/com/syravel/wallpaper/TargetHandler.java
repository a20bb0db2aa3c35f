/*
 * Forwards every message delivered to this handler to the dispatch method of an HttpGetTask.
 */
package com.syravel.wallpaper;

import android.os.Handler;
import android.os.Message;

final class TargetHandler extends Handler {
	private HttpGetTask target;

	TargetHandler(HttpGetTask target) {
		this.target = target;
	}

	@Override
	public final void handleMessage(Message message) {
		target.dispatch(message);
	}
}
