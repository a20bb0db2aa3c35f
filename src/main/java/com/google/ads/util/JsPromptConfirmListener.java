/*
 * Dialog button handler that answers a pending JavaScript prompt with the text typed into its
 * paired field.
 */
package com.google.ads.util;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

final class JsPromptConfirmListener implements DialogInterface.OnClickListener {
	private JsPromptResult result;
	private EditText text;

	JsPromptConfirmListener(JsPromptResult result, EditText text) {
		this.result = result;
		this.text = text;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Reads the field when clicked, so the latest typed text is returned.
		result.confirm(text.getText().toString());
	}
}
