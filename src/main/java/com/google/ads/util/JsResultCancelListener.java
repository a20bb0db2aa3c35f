/*
 * Dialog button handler that cancels the wrapped WebView JavaScript dialog result.
 */
package com.google.ads.util;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsResultCancelListener implements DialogInterface.OnClickListener {
	private JsResult result;

	JsResultCancelListener(JsResult result) {
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Any button reports cancellation, since which is ignored.
		result.cancel();
	}
}
