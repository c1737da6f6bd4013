/*
 * Guards common View, ImageView, PopupWindow and RecyclerView calls against null. Several names
 * are aliases that forward to one implementation, so both spellings behave the same. Checked state
 * is never stored separately: it reads and writes the view's selected flag.
 */
package common.android.ui.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Null-safe view calls: every setter does nothing for a null view, every query answers false.
 * Image views use the selected state as their checked state.
 */
public class ViewHelper {

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static boolean isVisible(View view) {
        // An INVISIBLE view answers false both here and in isGone.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static boolean isGone(View view) {
        return view != null && view.getVisibility() == View.GONE;
    }

    /**
     * Visible with all its ancestors visible too.
     */
    public static boolean isShown(View view) {
        return view != null && view.isShown();
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Alias of setOnClickListener.
     */
    public static void setOnClick(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    /**
     * Alias of setOnClickListener.
     */
    public static void setClickListener(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    /**
     * Selects by clicking, so the view's own click handling does the switch.
     */
    public static void select(View view) {
        if (view != null) {
            // performClick only runs the view's click listener and click sound, so a view with no
            // listener does not change its state.
            view.performClick();
        }
    }

    public static void setSelected(View view, boolean selected) {
        if (view != null) {
            view.setSelected(selected);
        }
    }

    public static boolean isChecked(View view) {
        // Reads the selected flag, so a view selected through setSelected also counts as checked.
        return view != null && view.isSelected();
    }

    public static void setChecked(View view, boolean checked) {
        // Writes the selected flag; no checkable state is involved.
        setSelected(view, checked);
    }

    public static void setImageResource(ImageView view, int resId) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    public static void setBackgroundColor(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    public static void setBackgroundColorRes(View view, int colorRes) {
        if (view != null) {
            // colorRes is a resource id that is resolved through the view's own context into a
            // color value, unlike setBackgroundColor, which takes the color value itself.
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), colorRes));
        }
    }

    public static void setBackgroundResource(View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    public static void dismiss(PopupWindow popupWindow) {
        // The popup is dismissed only while it is showing; otherwise nothing happens.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public static void addItemClickListener(RecyclerView recyclerView, RecyclerView.OnItemTouchListener listener) {
        // A null list or a null listener adds nothing.
        if (recyclerView != null && listener != null) {
            recyclerView.addOnItemTouchListener(listener);
        }
    }

    public static void addOnItemClickListener(RecyclerView recyclerView, RecyclerView.OnItemTouchListener listener) {
        // Alias of addItemClickListener.
        addItemClickListener(recyclerView, listener);
    }
}
