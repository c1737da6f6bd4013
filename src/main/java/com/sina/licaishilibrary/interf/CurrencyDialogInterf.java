/*
 * Contract for a reusable dialog that is shown through a FragmentManager and closed on request,
 * with a listener hook for when its view finishes rendering and getters exposing its header image
 * area, divider, close icon, title, content and both button views so callers can adjust them.
 */
package com.sina.licaishilibrary.interf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

public interface CurrencyDialogInterf {
    void setViewRenderingCompleteListener(ViewRenderingCompleteListener listener);
    void showDialog(FragmentManager manager);
    void closeDialog();
    Activity getCurrActivity();
    RelativeLayout getTopImageLayout();
    View getSplitLine();
    ImageView getTopImageView();
    ImageView getCloseIV();
    TextView getTitleTV();
    TextView getContentTV();
    TextView getLeftButton();
    TextView getRightButton();
}
