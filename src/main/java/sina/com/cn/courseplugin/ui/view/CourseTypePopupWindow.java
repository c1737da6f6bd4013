/*
 * Builds a popup window with four choice rows, each with a public label, so the caller can restyle
 * a label after a choice. Every row shares the single click listener passed to the constructor, so
 * the caller tells rows apart by the clicked view's id. The constructor inflates the layout and
 * configures the window straight away, so the popup is ready to show once it is created.
 */
package sina.com.cn.courseplugin.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sina.com.cn.courseplugin.R;

public class CourseTypePopupWindow extends PopupWindow {
    private View contentView;
    private RelativeLayout allTypeLayout;
    private RelativeLayout sellTypeLayout;
    private RelativeLayout openTypeLayout;
    private RelativeLayout overTypeLayout;

    public TextView allTypeText;
    public TextView sellTypeText;
    public TextView openTypeText;
    public TextView overTypeText;

    private Context context;
    private View.OnClickListener clickListener;

    /**
     * Stores the activity as a plain Context, which is used only to get the layout inflater
     * service.
     */
    public CourseTypePopupWindow(Activity context, View.OnClickListener listener) {
        super(context);
        this.context = context;
        this.clickListener = listener;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the root's own layout params, so the window's
        // MATCH_PARENT width and WRAP_CONTENT height set its size instead.
        contentView = inflater.inflate(R.layout.lcs_course_chosetypepopuwindow, null);
        allTypeLayout = (RelativeLayout) contentView.findViewById(R.id.classtype_all);
        sellTypeLayout = (RelativeLayout) contentView.findViewById(R.id.classtype_sell);
        overTypeLayout = (RelativeLayout) contentView.findViewById(R.id.classtype_over);
        openTypeLayout = (RelativeLayout) contentView.findViewById(R.id.classtype_open);
        allTypeText = (TextView) contentView.findViewById(R.id.type_alltxt);
        sellTypeText = (TextView) contentView.findViewById(R.id.type_selltxt);
        openTypeText = (TextView) contentView.findViewById(R.id.type_opentxt);
        overTypeText = (TextView) contentView.findViewById(R.id.type_overtxt);
        // All four rows get the same listener, so its onClick must branch on v.getId() to know
        // which row was tapped.
        allTypeLayout.setOnClickListener(clickListener);
        openTypeLayout.setOnClickListener(clickListener);
        overTypeLayout.setOnClickListener(clickListener);
        sellTypeLayout.setOnClickListener(clickListener);

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.lcs_course_AnimBottom);

        //设置弹出窗体外部可点击
        this.setOutsideTouchable(true);
        // SOFT_INPUT_ADJUST_RESIZE lets the window resize when a soft keyboard appears.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可聚焦
        this.setFocusable(true);
        // 点击外面消失
        this.setBackgroundDrawable(new
                ColorDrawable(0xFFFFFF));
    }
}
