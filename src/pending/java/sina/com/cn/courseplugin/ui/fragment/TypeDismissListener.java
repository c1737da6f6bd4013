/*
 * Undoes the open state of the type header when its popup closes. It hides the backdrop, restores
 * the label from defaultTypeLabel, turns the label grey and points the arrow down.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.view.View;
import android.widget.PopupWindow;

import sina.com.cn.courseplugin.R;

class TypeDismissListener implements PopupWindow.OnDismissListener {
    /**
     * Held only to reach its fragment.
     */
    final TypeClickListener owner;

    TypeDismissListener(TypeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.fragment.popupBackground.setVisibility(View.GONE);
        owner.fragment.typeText.setText(owner.fragment.defaultTypeLabel);
        owner.fragment.typeText
                .setTextColor(owner.fragment.getContext().getResources().getColor(R.color.color_808080));
        owner.fragment.typeArrow.setImageResource(R.drawable.lcs_course_course_down_icon);
    }
}
