/*
 * Shows a guide popup below an anchor view, built from one inflated layout with a text and a close
 * icon. Tapping either one reports to the listener given to showAsDropDown, if there is one, and
 * then dismisses the popup. setName fills the text.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sina.lcs.quotation.R;

public class GuideBlueDialog extends PopupWindow {

    private Context mContext;

    private View mContentView;

    private TextView mContentTv;

    private ImageView mCloseImage;

    /**
     * Null until showAsDropDown supplies one; both click handlers check for null before calling
     * it.
     */
    private GuideBlueListener listener;

    public GuideBlueDialog(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.lcs_guide_find_teacher, null);
        mContentTv = (TextView) mContentView.findViewById(R.id.lcs_guide_find_teacher_content_tv);
        mCloseImage = (ImageView) mContentView.findViewById(R.id.lcs_guide_find_teacher_close_iv);
        mCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismisClick();
                }
                dismiss();
            }
        });

        mContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBlueTextClick();
                }
                dismiss();
            }
        });

        setContentView(mContentView);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        // Sized to the inflated content in both directions.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // This ColorDrawable has an alpha of zero, so the popup background is transparent. A
        // non-null background also lets setOutsideTouchable dismiss the popup on outside taps.
        setBackgroundDrawable(new ColorDrawable(0xffffff));
    }

    public void setName(String name) {
        if (mContentTv != null) {
            mContentTv.setText(name);
        }
    }

    public void showAsDropDown(View anchor, GuideBlueListener listener) {
        super.showAsDropDown(anchor);
        // The listener is stored after the popup is shown and replaces any earlier one. Passing
        // null still lets both taps dismiss the popup, just without callbacks.
        this.listener = listener;
    }

    public interface GuideBlueListener {

        void onBlueTextClick();

        void onDismisClick();
    }

}
