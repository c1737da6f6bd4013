/*
 * Puts the view of an IndexSettingBaseAdapter in a full-width popup that covers the screen from a
 * parent view's position down to the bottom. The constructor refreshes the adapter's values from
 * config, moves its view into the popup and registers this window as an observer. Cancel or
 * confirm unregisters the window and dismisses it, so after either button the window stops
 * receiving callbacks.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.sina.lcs.quotation.adapter.IndexSettingBaseAdapter;

public class IndexSettingWindow extends PopupWindow implements IndexSettingBaseAdapter.IndexSettingObserver {

    private static final String TAG = "IndexSettingWindow";

    private Context context;

    public IndexSettingWindow(Context context, IndexSettingBaseAdapter adapter) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.context = context;
        adapter.updateIndexValuesFromConfig();
        // The adapter's view may still be attached from an earlier window. It is detached first
        // because a view that already has a parent cannot be added to another window.
        if (adapter != null && adapter.getView() != null && adapter.getView().getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) adapter.getView().getParent();
            viewGroup.removeView(adapter.getView());
        }
        setContentView(adapter.getView());
        setOutsideTouchable(true);
        // A transparent, non-null background, which together with setOutsideTouchable lets outside
        // taps dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        adapter.registerObserver( this );
    }

    @Override
    public void onCancelClicked( IndexSettingBaseAdapter adapter ){
        adapter.unregisterObserver( this );
        dismiss();
    }

    @Override
    public void onConfirmClicked( IndexSettingBaseAdapter adapter ){
        adapter.unregisterObserver( this );
        dismiss();
    }

    public void showAtLocation( View parent){
        final boolean b1 = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        final boolean b2 = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME );
        // If the device lacks a hardware back key or a hardware home key, the content's padding is
        // cleared.
        if( !b1 || !b2 ) {
            getContentView().setPadding(0, 0, 0, 0);
        }
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        int screenHeight = outSize.y;
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        int parentY = location[1];
        // getHeight() is WRAP_CONTENT (-2) from the constructor until it is set, so the first call
        // normally takes heightSet. Example: a screen height of 1920 with the parent's top at 600
        // gives 1320.
        int height = getHeight();
        int heightSet = screenHeight - parentY;
        if (height < heightSet) {
            setHeight( heightSet);
        }
        // Placed at the parent's own screen coordinates with NO_GRAVITY, so the popup's top-left
        // corner meets the parent's top-left corner.
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1]);
    }

}
