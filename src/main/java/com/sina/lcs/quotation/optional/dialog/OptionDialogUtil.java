/*
 * Thin helpers that open the module's shared dialogs for watchlist actions: image-title success
 * and error messages on the helper's application context, auto-dismissing group-update dialogs,
 * and a cancel/confirm delete prompt that passes the user's choice to a callback.
 */
package com.sina.lcs.quotation.optional.dialog;

import android.content.Context;
import android.view.View;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.licaishi.commonuilib.dialog.CenterTitleMsgDialog;
import com.sina.licaishi.commonuilib.dialog.DialogUtil;

public class OptionDialogUtil {
    /**
     * Uses the context held by QuotationHelper, not one from the caller, so it works from code
     * that has no Activity at hand; showErrorDialog does the same with the error icon.
     */
    public static void showSuccessDialog(String message) {
        DialogUtil.showCenterImageTitleDialog(QuotationHelper.getInstance().getContext(), message, R.drawable.box_icon_success);
    }

    public static void showSuccessDialog(Context context, DialogUtil.OnUpdateGroupListener updateGroupListener) {
        DialogUtil.showAutoDismissDialog(context, updateGroupListener);
    }

    public static void showNewSuccessDialog(Context context, DialogUtil.OnUpdateGroupListener updateGroupListener) {
        DialogUtil.showNewautoDismissDialog(context, updateGroupListener);
    }

    public static void showErrorDialog(String message) {
        DialogUtil.showCenterImageTitleDialog(QuotationHelper.getInstance().getContext(), message, R.drawable.box_icon_error);
    }

    /**
     * Builds the delete prompt with cancel and confirm buttons, shows it, and returns the shown
     * dialog so the caller can keep or dismiss it.
     */
    public static CenterTitleMsgDialog showDeleteStockDailog(Context context, String message,
                                                             final DialogUtil.DialogCallBack dialogCallBack) {
        final CenterTitleMsgDialog materialDialog = new CenterTitleMsgDialog(context, "取消", 0, "确定", 0, message, "");
        materialDialog.setOnCenterTitleItemClickListener(new CenterTitleMsgDialog.OnCenterTitleItemCliclListener() {
            @Override
            public void cancel(CenterTitleMsgDialog mMaterialDialog, View inflate) {
                // Dismisses before notifying, so the callback runs with the dialog already closed;
                // sure does the same before onConfirm.
                materialDialog.dismiss();
                dialogCallBack.onCancel(inflate);
            }

            @Override
            public void sure(CenterTitleMsgDialog mMaterialDialog, View inflate) {
                materialDialog.dismiss();
                dialogCallBack.onConfirm(inflate);
            }
        });
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();
        return materialDialog;
    }

    /**
     * Result of deleting a stock from the watchlist: the server's answer, or the failure.
     */
    public interface DeleteStockListener {
        /**
         * Receives the parsed reply typed only as Object, so callers cast it themselves.
         */
        void onComplete(Object jsonBean);

        void onFail(int code, int statusCode, String message);
    }
}
