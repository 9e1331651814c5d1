/*
 * Dismisses the dialog on click and does nothing more; the button index is ignored.
 */
package com.wk.game.mang.util;

import android.content.DialogInterface;

public class PositiveClickListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
