/*
 * Inflates the status-filter drop-down and exposes its four labels so the shared click listener
 * can recolour the chosen one. The rows pass clicks to that listener, and the labels are separate
 * views that only display text.
 */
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
 * Drop-down of the course list's status filter: all, pre-sale, open and finished. Every row goes to
 * the one listener, which tells them apart by id and colours the chosen label.
 */
public class TypePopupWindow extends PopupWindow {

    public TextView allText;
    public TextView sellText;
    public TextView openText;
    public TextView overText;

    public TypePopupWindow(Activity context, View.OnClickListener listener) {
        super(context);
        // Inflated with no parent, so the root's layout params are dropped; width and height are
        // set on the window below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.lcs_course_chosetypepopuwindow, null);
        allText = contentView.findViewById(R.id.type_alltxt);
        sellText = contentView.findViewById(R.id.type_selltxt);
        openText = contentView.findViewById(R.id.type_opentxt);
        overText = contentView.findViewById(R.id.type_overtxt);
        // All four rows share one listener, which tells them apart by view id.
        contentView.findViewById(R.id.classtype_all).setOnClickListener(listener);
        contentView.findViewById(R.id.classtype_sell).setOnClickListener(listener);
        contentView.findViewById(R.id.classtype_open).setOnClickListener(listener);
        contentView.findViewById(R.id.classtype_over).setOnClickListener(listener);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable, focusable and a set background together let a touch outside or the
        // back key close the drop-down.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
