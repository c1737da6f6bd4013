/*
 * Shows the settings view supplied by an IndexSettingBaseAdapter as a full-width popup, and closes
 * it when the adapter reports cancel or confirm. The constructor refreshes the adapter's values
 * from config before it takes the adapter's view. It then registers the popup as an observer. Both
 * callbacks unregister before dismissing, so the adapter no longer notifies a popup that has
 * closed.
 */
package com.nortevio.chart.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nortevio.chart.adapter.IndexSettingBaseAdapter;

public class IndexSettingPopup extends PopupWindow implements IndexSettingBaseAdapter.IndexSettingObserver {
    private static final String TAG = "IndexSettingPopup";
    private final Context context;

    public IndexSettingPopup(Context context,final IndexSettingBaseAdapter settingAdapter) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        settingAdapter.updateIndexValuesFromConfig();

        View contentView = settingAdapter.getView();
        setContentView(contentView);
        // The background is fully transparent, so only the adapter's own view is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);
        setOutsideTouchable(true);

        settingAdapter.registerObserver(this);
    }

    @Override
    public void onCancelClicked(IndexSettingBaseAdapter adapter) {
        adapter.unregisterObserver(this);
        dismiss();
    }

    @Override
    public void onConfirmClicked(final IndexSettingBaseAdapter adapter) {
        adapter.unregisterObserver(this);
        dismiss();
    }

    /**
     * The height is applied before showing. With no gravity and offsets of 0,0, the popup is
     * placed at the top-left of the parent's window, not beside the parent view.
     */
    public void showAtLocation(View parentView, int height) {
        int[] location = new int[2];
        parentView.getLocationInWindow(location);
        setHeight(height);
        showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
    }
}
