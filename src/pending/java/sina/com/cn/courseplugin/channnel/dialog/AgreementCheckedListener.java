/*
 * Keeps the confirm-order dialog's submit button in step with the agreement checkbox. It copies
 * the checked state into the dialog's confirmed flag, which the purchase handler reads later. When
 * the box is checked, submitTv turns red with white text and is enabled only if the user's coin
 * balance covers the selected item's price; otherwise it is grey and disabled. Unchecking shows
 * the protocol tip and forces the button grey and disabled. Unlike the click listeners, it reports
 * to analytics without the monitoring hooks.
 */
package sina.com.cn.courseplugin.channnel.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.FortunePricesOrderModel;

class AgreementCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final FortuneOrderConfirmDialog dialog;

    AgreementCheckedListener(FortuneOrderConfirmDialog fortuneOrderConfirmDialog) {
        dialog = fortuneOrderConfirmDialog;
    }

    @SensorsDataInstrumented
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        FortunePricesOrderModel confirmItemModel = dialog.adapter.getSelectedItem();
        dialog.confirmed = isChecked;
        if (isChecked) {
            // submit is only enabled when the coin balance covers the (discounted) price
            boolean enabled;
            // A positive discount price takes the place of the list price, and zero or below means
            // no discount. Example: price 100, discount 80, balance 90 gives 80 <= 90, so submit
            // is enabled. With discount 0 the check becomes 100 <= 90, and submit stays disabled.
            if (confirmItemModel.getDiscount_price() > 0) {
                enabled = confirmItemModel.getDiscount_price() <= dialog.order.getUser_coin();
            } else {
                enabled = confirmItemModel.getPrice() <= dialog.order.getUser_coin();
            }
            if (enabled) {
                dialog.submitTv.setBackgroundResource(R.drawable.lcs_course_ff2319_24);
                dialog.submitTv.setTextColor(dialog.getResources().getColor(R.color.white));
            } else {
                dialog.submitTv.setBackgroundResource(R.drawable.lcs_course_f6f6f7_24);
                dialog.submitTv.setTextColor(Color.parseColor("#A5A5A5"));
            }
            // INVISIBLE keeps the tip's space, so the dialog layout does not shift when the tip
            // toggles.
            dialog.protocolTipsLayout.setVisibility(View.INVISIBLE);
            dialog.submitTv.setEnabled(enabled);
        } else {
            // Unchecking disables submit whatever the balance is.
            dialog.protocolTipsLayout.setVisibility(View.VISIBLE);
            dialog.submitTv.setBackgroundResource(R.drawable.lcs_course_f6f6f7_24);
            dialog.submitTv.setTextColor(Color.parseColor("#A5A5A5"));
            dialog.submitTv.setEnabled(false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }
}
