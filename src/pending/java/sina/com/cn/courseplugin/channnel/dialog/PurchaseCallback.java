/*
 * Result handler for the purchase request sent by ConfirmPurchaseClickListener. Both outcomes
 * clear the dialog's submitting flag and hide the loading layout so that submit can be used again.
 * A failure shows the server message, or a fixed network-error text when that message is empty. A
 * success shows a confirmation dialog and dismisses the order dialog.
 */
package sina.com.cn.courseplugin.channnel.dialog;

import android.text.TextUtils;
import android.view.View;

import com.sina.licaishi.commonuilib.dialog.MonicaDialog;
import com.pelrezo.framework.network.volley.ResultCallback;
import com.pelrezo.framework.util.ToastUtil2;

class PurchaseCallback implements ResultCallback<Boolean> {
    final ConfirmPurchaseClickListener clickListener;

    PurchaseCallback(ConfirmPurchaseClickListener confirmPurchaseClickListener) {
        clickListener = confirmPurchaseClickListener;
    }

    @Override
    public void onFailure(int id, String message) {
        clickListener.dialog.submitting = false;
        clickListener.dialog.loadingLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(message)) {
            message = "网络错误,请稍后再试";
        }
        ToastUtil2.show(message);
    }

    @Override
    public void onSuccess(Boolean result) {
        clickListener.dialog.submitting = false;
        clickListener.dialog.loadingLayout.setVisibility(View.GONE);
        MonicaDialog monicaDialog = new MonicaDialog(clickListener.dialog.getContext(), "知识社开通成功", "", "", "确定");
        monicaDialog.setOnClickLeftBtnListener(
                new DismissDialogClickListener(this, monicaDialog));
        monicaDialog.setOnDismissListener(new PurchaseDismissListener(this));
        monicaDialog.show();
        // The order dialog closes after the confirmation is shown. The confirmation's own dismiss
        // listener posts the completion event later.
        clickListener.dialog.dismiss();
    }
}
