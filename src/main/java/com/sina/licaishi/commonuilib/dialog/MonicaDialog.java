/*
 * Builds a centered modal dialog with an optional title, subtitle, selectable content and up to
 * two text buttons. The constructor only stores the texts. The views are looked up and filled in
 * onCreate, so the view getters return null until the dialog has been created, usually by show.
 * Button listeners can be set before or after creation: they are kept in fields and applied at
 * once if the button exists, or else when onCreate binds it. Empty texts hide their views, and the
 * number of button labels decides which buttons and dividers stay visible.
 */
package com.sina.licaishi.commonuilib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sina.licaishi.commonuilib.R;

public class MonicaDialog extends Dialog {
    private TextView mTv_title;
    private TextView mTv_subtitle;
    private TextView mTv_content;
    private View mDivider_h;
    private TextView mBtn_left;
    private View mDivider_v;
    private TextView mBtn_right;
    private CharSequence content;
    private String title;
    private String subtitle;
    private View.OnClickListener onClickLeftBtnListener;
    private View.OnClickListener onClickRightBtnListener;
    /**
     * Varargs button labels. Index 0 goes to the left button and index 1 to the right; any further
     * entries are ignored.
     */
    private String[] btnTexts;

    public MonicaDialog(@NonNull Context context, String title, String subtitle, CharSequence content
            , final String... btnText) {
        super(context, R.style.lcs_MyDialog);
        this.content = content;
        this.title = title;
        this.subtitle = subtitle;
        this.btnTexts = btnText;
    }

    public TextView getBtnLeft() {
        return mBtn_left;
    }

    public TextView getBtnRight() {
        return mBtn_right;
    }

    public View getDivider_h() {
        return mDivider_h;
    }

    public View getDivider_v() {
        return mDivider_v;
    }

    public TextView getTvContent() {
        return mTv_content;
    }

    public TextView getTvSubtitle() {
        return mTv_subtitle;
    }

    public TextView getTvTitle() {
        return mTv_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        // Touching outside does not close the dialog; whether the back key can still close it
        // depends on the cancelable setting, which this class does not change.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_monica);
        if(window!= null){
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is five sevenths of the screen width in integer math, so 1080 px gives
            // 5400 / 7 = 771 px.
            params.width = getContext().getResources().getDisplayMetrics().widthPixels * 5 / 7;
            getWindow().setAttributes(params);
        }

        mTv_title = (TextView) findViewById(R.id.tv_title);
        mTv_subtitle = (TextView) findViewById(R.id.tv_subtitle);
        mTv_content = (TextView) findViewById(R.id.tv_content);
        mDivider_h = findViewById(R.id.divider_h);
        mBtn_left = (TextView) findViewById(R.id.btn_left);
        mDivider_v = findViewById(R.id.divider_v);
        mBtn_right = (TextView) findViewById(R.id.btn_right);
        // Content is a CharSequence so spans survive. LinkMovementMethod makes clickable spans
        // respond to taps, the transparent highlight hides their pressed color, and line spacing
        // uses a 1.2 multiplier.
        mTv_content.setTextIsSelectable(true);
        if (TextUtils.isEmpty(content))
            mTv_content.setVisibility(View.GONE);
        else mTv_content.setText(content);
        mTv_content.setMovementMethod(LinkMovementMethod.getInstance());
        mTv_content.setHighlightColor(Color.TRANSPARENT);
        mTv_content.setLineSpacing(0.0f, 1.2f);

        if (TextUtils.isEmpty(title))
            mTv_title.setVisibility(View.GONE);
        else mTv_title.setText(title);

        if (TextUtils.isEmpty(subtitle))
            mTv_subtitle.setVisibility(View.GONE);
        else mTv_subtitle.setText(subtitle);

        // A null or empty label array hides both buttons and both dividers. That leaves no button
        // of the dialog's own for closing it.
        if (btnTexts == null || btnTexts.length == 0) {
            mDivider_h.setVisibility(View.GONE);
            mDivider_v.setVisibility(View.GONE);
            mBtn_left.setVisibility(View.GONE);
            mBtn_right.setVisibility(View.GONE);

        } else if (btnTexts.length == 1) {
            // With one label only the left button and the horizontal divider stay; the vertical
            // divider between the buttons is hidden.
            mDivider_v.setVisibility(View.GONE);
            mBtn_right.setVisibility(View.GONE);
            mBtn_left.setText(btnTexts[0]);
            // The stored listener may still be null here if no setter ran yet; a later setter call
            // binds it then. The buttons do not dismiss the dialog themselves.
            mBtn_left.setOnClickListener(onClickLeftBtnListener);

        } else {
            mBtn_left.setText(btnTexts[0]);
            mBtn_right.setText(btnTexts[1]);
            mBtn_left.setOnClickListener(onClickLeftBtnListener);
            mBtn_right.setOnClickListener(onClickRightBtnListener);
        }
    }

    /**
     * Before onCreate mBtn_left is null, so the listener is only stored here and bound later in
     * onCreate.
     */
    public void setOnClickLeftBtnListener(View.OnClickListener onClickLeftBtnListener) {
        this.onClickLeftBtnListener = onClickLeftBtnListener;
        if (mBtn_left != null)
            mBtn_left.setOnClickListener(onClickLeftBtnListener);
    }

    public void setOnClickRightBtnListener(View.OnClickListener onClickRightBtnListener) {
        this.onClickRightBtnListener = onClickRightBtnListener;
        if (mBtn_right != null)
            mBtn_right.setOnClickListener(onClickRightBtnListener);
    }
}
