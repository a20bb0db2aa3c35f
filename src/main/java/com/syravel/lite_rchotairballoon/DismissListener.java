/*
 * Dialog button handler that closes the dialog, whatever button was pressed.
 */
package com.syravel.lite_rchotairballoon;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

	DismissListener() {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
