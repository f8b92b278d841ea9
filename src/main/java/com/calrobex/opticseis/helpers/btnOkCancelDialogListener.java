/*
 * Callbacks from the Utils dialogs: OK calls okDialogClicked, and Cancel calls
 * cancelDialogClicked.
 */
package com.calrobex.opticseis.helpers;

public interface btnOkCancelDialogListener {
	void okDialogClicked();
	void cancelDialogClicked();

}
