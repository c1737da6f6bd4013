/*
 * Cancel callback passed to the disclaimer dialog built by FirstOrderBuyClickListener; its
 * onCancel takes no action.
 */
package sina.com.cn.courseplugin.ui.activity;

import com.sina.licaishi.commonuilib.dialog.AmandaDialog;

class DisclaimerCancelListener implements AmandaDialog.OnCancelListener {
    final FirstOrderBuyClickListener clickListener;

    DisclaimerCancelListener(FirstOrderBuyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCancel() {

    }
}
