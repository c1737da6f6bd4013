/*
 * Shows a list of Items in a dropdown PopupWindow and reports the one the user picks. The
 * constructor finds the first active item. showPopupWindow builds an inner popup and an adapter
 * over the same list. An adapter click calls onItemClick, which moves the active flag, sends the
 * picked id and title to the CallBack and dismisses the popup. Dismissing the popup any other way
 * sends null, null. setCallBack must be called first, because both paths call mCallBack without a
 * check.
 */
package com.android.uilib.recyclerviewPopupWindow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.R;

import java.util.List;

public class RecyclerPopupWindow extends PopupWindow implements RecyclerPopupWindowAdapter.OnItemClickListener, PopupWindow.OnDismissListener {
    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private RecyclerPopupWindowAdapter recyclerPopupWindowAdapter;
    private List<Item> items;
    private int position;
    /**
     * Index of the row currently marked active. It stays 0 when no item is active.
     */
    private int prePosition;
    private CallBack mCallBack;
    /**
     * Set by a click so that the onDismiss that follows does not also report a cancel.
     */
    private boolean isClickItem;

    public RecyclerPopupWindow(List<Item> items) {
        this.items = items;
        // Only the first active item is recorded, because the loop returns as soon as it finds
        // one.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isActive()) {
                this.prePosition = i;
                return;
            }
        }
    }

    /**
     * Clears the old row, marks the new one and notifies both rows so the adapter redraws them.
     * With back true, it then reports the item and dismisses the popup.
     */
    private void changePos(boolean back) {
        if (position != prePosition) {
            items.get(prePosition).setActive(false);
            recyclerPopupWindowAdapter.notifyItemChanged(prePosition);
            items.get(position).setActive(true);
            recyclerPopupWindowAdapter.notifyItemChanged(position);
            prePosition = position;
        }
        if (back) {
            mCallBack.callback(items.get(position).getId(), items.get(position).getTitle());
            destroyPopWindow();
        }
    }

    public static float convertDpToPixels(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Android measures dp against a 160 dpi baseline, so 36 dp at 480 dpi becomes 108 px.
        return dp * (metrics.densityDpi / 160f);
    }

    private void destroyPopWindow() {
        if (null != popupWindow) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Item之外点击返回
     */
    @Override
    public void onDismiss() {
        // onDismiss also runs after a click, because destroyPopWindow calls dismiss. The flag
        // tells the two cases apart and is cleared afterwards.
        if (!isClickItem) {
            mCallBack.callback(null, null);
        }
        isClickItem = false;
    }

    @Override
    public void onItemClick(int position) {
        this.position = position;
        // This must be set before changePos, since the dismiss triggered inside it reads the flag.
        isClickItem = true;
        changePos(true);
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface CallBack {
        void callback(String id, String title);
    }

    /**
     * 展示popWindow
     *
     * @param mContext    Context
     * @param anchor      View
     * @param width       width
     * @param maxItemSize 最大展示item个数
     * @param xOff        xOff
     * @param yOff        yOff
     */
    public void showPopupWindow(Context mContext, View anchor, int width, int maxItemSize, int xOff, int yOff) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_window, null);
        float height;
        if (items.size() <= maxItemSize) {
            // Each row gets 36 dp plus an 18 dp margin, so 3 items give 126 dp. Past maxItemSize
            // the height stops growing and the list scrolls instead.
            height = RecyclerPopupWindow.convertDpToPixels(mContext, (items.size() * 36 + 18));
        } else {
            height = RecyclerPopupWindow.convertDpToPixels(mContext, maxItemSize * 36 + 18);
        }
        popupWindow = new PopupWindow(view, width, (int) height, true);
        // A transparent background together with outside-touchable lets taps outside the popup
        // close it, which then goes through onDismiss.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        recyclerView = view.findViewById(R.id.rv_function_wash_time);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets the same list, so the setActive calls in changePos show up once
        // notifyItemChanged runs.
        recyclerPopupWindowAdapter = new RecyclerPopupWindowAdapter(items);
        recyclerPopupWindowAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(recyclerPopupWindowAdapter);
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }
}
