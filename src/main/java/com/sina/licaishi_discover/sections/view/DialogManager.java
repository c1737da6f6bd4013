/*
 * Lazily creates one LoadingDialog per manager and reuses it. showLoading builds the dialog on
 * first use, updates cancelability and shows it only if it is hidden. Before any show,
 * dismissLoading does nothing and isLoading returns false.
 */
package com.sina.licaishi_discover.sections.view;

import android.app.Dialog;
import android.content.Context;

import com.sina.licaishi_discover.R;

public class DialogManager {

	private LoadingDialog dialog;
	private Context context;

	public DialogManager(Context context) {
		this.context = context;
	}

	public void dismissLoading() {
		Dialog dialog = this.dialog;
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public boolean isLoading() {
		Dialog dialog = this.dialog;
		return dialog != null && dialog.isShowing();
	}

	public void showLoading() {
		showLoading(true);
	}

	public void showLoading(boolean cancelable) {
		if(dialog == null) {
			dialog = new LoadingDialog(context, R.style.commonn_ui_progress_dialog_style);
		}
		dialog.setCancelable(cancelable);
		if(!dialog.isShowing())
			dialog.show();
	}
}
