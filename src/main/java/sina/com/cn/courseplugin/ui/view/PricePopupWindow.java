package sina.com.cn.courseplugin.ui.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import sina.com.cn.courseplugin.R;

/**
 * Drop-down of the course list's price filter: all, paid and free. Every row goes to the one
 * listener, which tells them apart by id and colours the chosen label.
 */
public class PricePopupWindow extends PopupWindow {

    public TextView allText;
    public TextView payText;
    public TextView freeText;

    public PricePopupWindow(Activity context, View.OnClickListener listener) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.lcs_course_choseprice_popuwindow, null);
        allText = contentView.findViewById(R.id.price_alltxt);
        payText = contentView.findViewById(R.id.price_paytxt);
        freeText = contentView.findViewById(R.id.price_freetxt);
        contentView.findViewById(R.id.pop_all).setOnClickListener(listener);
        contentView.findViewById(R.id.pop_pay).setOnClickListener(listener);
        contentView.findViewById(R.id.pop_free).setOnClickListener(listener);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
