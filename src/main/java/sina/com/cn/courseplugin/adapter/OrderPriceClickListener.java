/*
 * Handles a tap on one price option in the order confirmation list. It marks the tapped row as the
 * adapter's selected position, reports the row's effective price to the adapter's listener, and
 * redraws the list.
 */
package sina.com.cn.courseplugin.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.model.FortunePricesOrderModel;

@NBSInstrumented
class OrderPriceClickListener implements View.OnClickListener {
  final FortunePricesOrderModel model;
  final int position;
  final OrderConfirmAdapter adapter;

  OrderPriceClickListener(OrderConfirmAdapter adapter, int position, FortunePricesOrderModel model) {
    this.adapter = adapter;
    this.position = position;
    this.model = model;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    // A tap on the row that is already selected returns early, so the listener is not told twice
    // and no redraw happens. The exit and track calls still run, so every enter call is paired
    // with an exit.
    if (adapter.selectedPosition == position) {
      NBSActionInstrumentation.onClickEventExit();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      return;
    }
    adapter.selectedPosition = position;
    if (adapter.listener != null) {
      // The discount price is reported only when it is above zero. For example, price 199 with
      // discount 0 reports 199, and with discount 99 reports 99.
      adapter.listener.onItemSelect(
          position, model.getDiscount_price() > 0 ? model.getDiscount_price() : model.getPrice());
    }

    // The whole list is refreshed so that the row selected before also redraws as unselected.
    adapter.notifyDataSetChanged();
    NBSActionInstrumentation.onClickEventExit();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
