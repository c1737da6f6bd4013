/*
 * Undoes the open state of the price header when its popup closes. It hides the backdrop, restores
 * the label from defaultPriceLabel, turns the label grey and points the arrow down.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.view.View;
import android.widget.PopupWindow;

import sina.com.cn.courseplugin.R;

class PriceDismissListener implements PopupWindow.OnDismissListener {
    /**
     * Held only to reach its fragment.
     */
    final PriceClickListener owner;

    PriceDismissListener(PriceClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.fragment.popupBackground.setVisibility(View.GONE);
        owner.fragment.priceText.setText(owner.fragment.defaultPriceLabel);
        owner.fragment.priceText
                .setTextColor(owner.fragment.getContext().getResources().getColor(R.color.color_808080));
        owner.fragment.priceArrow.setImageResource(R.drawable.lcs_course_course_down_icon);
    }
}
