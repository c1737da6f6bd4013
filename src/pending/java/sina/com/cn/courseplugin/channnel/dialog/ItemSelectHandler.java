/*
 * Updates the order confirm dialog when the user picks a price option. It compares the price with
 * the order's coin balance and sets the shortfall text's visibility, the submit button's label and
 * its enabled state.
 */
package sina.com.cn.courseplugin.channnel.dialog;

import android.view.View;

import sina.com.cn.courseplugin.adapter.OrderConfirmAdapter;

class ItemSelectHandler implements OrderConfirmAdapter.OnItemSelectListener {
    final FortuneOrderConfirmDialog dialog;

    ItemSelectHandler(FortuneOrderConfirmDialog fortuneOrderConfirmDialog) {
        this.dialog = fortuneOrderConfirmDialog;
    }

    @Override
    public void onItemSelect(int position, int price) {
        // With a balance of 100, a price of 120 disables submit and shows the warning, while a
        // price of exactly 100 passes because the test is strictly greater.
        if (price > this.dialog.order.getUser_coin()) {
            this.dialog.notEnoughTv.setVisibility(View.VISIBLE);
            this.dialog.submitTv.setText("余额不足");
            this.dialog.submitTv.setEnabled(false);
        } else {
            this.dialog.notEnoughTv.setVisibility(View.GONE);
            this.dialog.submitTv.setText("立即支付");
            // An affordable price enables submit only if the agreement box is already checked.
            this.dialog.submitTv.setEnabled(this.dialog.agreeCheckBox.isChecked());
        }
        // The price is shown in both branches.
        this.dialog.moneyTv.setText("" + price);
    }
}
