/*
 * Builds and shows a centred card dialog with an optional title, main text, scrollable secondary
 * text and one button, plus an optional round close control below the card. Builder holds the
 * texts, colours, gravities and the canCancel flag. Each Builder.show overload creates an
 * AmandaDialog carrying the listeners it was given, then calls show(Context, Builder). That method
 * makes a Dialog with a transparent window and builds a CustomView from the Builder. It wires the
 * close and button clicks, shows the dialog with the view as content, then stretches the window to
 * the whole screen. CustomView creates its children in its constructor and places them itself in
 * onLayout.
 */
package com.sina.licaishi.commonuilib.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AmandaDialog {

    /**
     * Card width as a fraction of screen width; on a 1080 px wide screen the card is (int)(1080 *
     * 0.7) = 756 px.
     */
    private static final float WIDTH_RATE = 0.7f;

    /**
     * Given only by the private constructors and null when the chosen Builder.show overload has no
     * cancel listener; show() checks it before calling.
     */
    private OnCancelListener onCancelListener;

    private View.OnClickListener onBtnClickListener;

    /**
     * Each click handler runs its listener when one is set and then dismisses the dialog, so the
     * listener always runs while the dialog is still showing.
     */
    public void show(Context context, Builder builder){
        Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window background is made transparent so that only CustomView's own background
            // and the rounded white card are drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        CustomView view = new CustomView(context,builder);

        // cancel_view is created only when canCancel is true, so the click listener must be
        // attached under the same test or cancel_view would be null here.
        if (builder.canCancel) {
            view.cancel_view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if(onCancelListener != null){
                        onCancelListener.onCancel();
                    }
                    dialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // Uses the same empty-text test as CustomView, which creates btnView only for a non-empty
        // btnText, so btnView is never null inside this branch.
        if(!TextUtils.isEmpty(builder.btnText)){
            view.btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if(onBtnClickListener != null){
                        onBtnClickListener.onClick(v);
                    }
                    dialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // The content view is set after show(), and the window attributes are changed after that.
        dialog.show();
        dialog.setContentView(view);

        // Full-screen window size gives CustomView the whole screen, so its onLayout can centre
        // the card and place the close control relative to the screen.
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
    }



    /**
     * The constructors are private, so instances come only from the Builder.show overloads, each
     * passing the listeners it received.
     */
    private AmandaDialog(){}

    private AmandaDialog(OnCancelListener onCancelListener){
        this.onCancelListener = onCancelListener;
    }

    private AmandaDialog(OnCancelListener onCancelListener,View.OnClickListener onBtnClickListener){
        this.onCancelListener = onCancelListener;
        this.onBtnClickListener = onBtnClickListener;
    }

    private AmandaDialog(View.OnClickListener onBtnClickListener){
        this.onBtnClickListener = onBtnClickListener;
    }

    /**
     * Built only in code from a Builder and has no XML-inflation constructor, which is why the
     * lint warning is suppressed.
     */
    @SuppressLint("ViewConstructor")
    public static class CustomView extends RelativeLayout{

        /**
         * Vertical LinearLayout that forms the white rounded card; sections are added in title,
         * main text, secondary text, button order.
         */
        LinearLayout container;

        /**
         * Each of these child views stays null when its Builder text is empty (or canCancel is
         * false for cancel_view); AmandaDialog.show reads btnView and cancel_view.
         */
        TextView tv_title;

        TextView tv_primary_content;

        TextView tv_second_content;

        TextView btnView;

        CancelView cancel_view;

        public CustomView(Context context,Builder builder){
            super(context,null);

            setBackgroundColor(Color.parseColor("#000000FF"));
            setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));

            // Shared corner radius, 10 dp; at density 3.0 this is 30 px, used by the card and by
            // the title and button backgrounds.
            float corner_radius = dip2px(10);

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(corner_radius);
            gradientDrawable.setColor(Color.WHITE);

            container = new LinearLayout(context);
            // Fixed card width from the screen width (see WIDTH_RATE), with height following the
            // content.
            container.setLayoutParams(new ViewGroup.LayoutParams((int) (getResources().getDisplayMetrics().widthPixels * WIDTH_RATE), LayoutParams.WRAP_CONTENT));
            container.setOrientation(LinearLayout.VERTICAL);
            container.setBackground(gradientDrawable);

            LinearLayout.LayoutParams layoutParams;

            // Builder.title has a non-empty default, so the title bar shows unless the caller sets
            // it to null or empty.
            if(!TextUtils.isEmpty(builder.title)) {

                GradientDrawable titleGradient = new GradientDrawable();
                // Radii pairs run top-left, top-right, bottom-right, bottom-left; only the first
                // two pairs are rounded, so the title background follows the card's top corners
                // and keeps square bottom corners.
                titleGradient.setCornerRadii(new float[]{
                        corner_radius,
                        corner_radius,
                        corner_radius,
                        corner_radius,
                        0,
                        0,
                        0,
                        0});
                titleGradient.setColor(builder.titleBackgroundColor);

                tv_title = new TextView(context);
                tv_title.setTextColor(Color.parseColor("#333333"));
                tv_title.setTextSize(18);
                // Title bar spans the card width with a fixed height of 58 dp, and its text is
                // centred in it.
                tv_title.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 58, getResources().getDisplayMetrics())));
                tv_title.setGravity(Gravity.CENTER);
                tv_title.setBackground(titleGradient);
                tv_title.setText(builder.title);

                container.addView(tv_title);
            }

            if(!TextUtils.isEmpty(builder.primaryContent)) {
                layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = (int) dip2px(24);
                layoutParams.leftMargin = (int) dip2px(16);
                layoutParams.rightMargin = (int) dip2px(16);

                tv_primary_content = new TextView(context);
                tv_primary_content.setLayoutParams(layoutParams);
                tv_primary_content.setTextColor(Color.parseColor("#333333"));
                tv_primary_content.setTextSize(17);
                // Zero stands for "not set" and falls back to CENTER; because of this,
                // Gravity.NO_GRAVITY (also 0) cannot be chosen for the main text.
                if(builder.primaryContentGravity != 0) {
                    tv_primary_content.setGravity(builder.primaryContentGravity);
                }else {
                    tv_primary_content.setGravity(Gravity.CENTER);
                }
                tv_primary_content.setBackgroundColor(builder.primaryContentBackgroundColor);
                tv_primary_content.setText(builder.primaryContent);
                container.addView(tv_primary_content);
            }

            if(!TextUtils.isEmpty(builder.secondContent)) {
                layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = (int) dip2px(8);
                layoutParams.leftMargin = (int) dip2px(16);
                layoutParams.rightMargin = (int) dip2px(16);
                layoutParams.bottomMargin = (int) dip2px(20);

                tv_second_content = new TextView(context);
                tv_second_content.setLayoutParams(layoutParams);
                tv_second_content.setTextColor(Color.parseColor("#666666"));
                tv_second_content.setTextSize(14);
                tv_second_content.setLineSpacing(0, 1.2f);
                tv_second_content.setBackgroundColor(builder.secondContentBackgroundColor);
                tv_second_content.setText(builder.secondContent);
                // The secondary text is capped at 237 dp, and the scrolling movement method lets
                // longer text scroll inside the card instead of growing it.
                tv_second_content.setMaxHeight((int) dip2px(237));
                tv_second_content.setMovementMethod(ScrollingMovementMethod.getInstance());
                // Unlike the main text, there is no fallback here, so a zero value keeps the
                // TextView's default gravity.
                if(builder.secondContentGravity != 0) {
                    tv_second_content.setGravity(builder.secondContentGravity);
                }
                container.addView(tv_second_content);
            }

            if(!TextUtils.isEmpty(builder.btnText)) {
                View btnLine = new View(context);
                btnLine.setBackgroundColor(Color.parseColor("#DDDDDD"));
                // Divider above the button, 2 raw pixels thick rather than 2 dp.
                btnLine.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));
                container.addView(btnLine);

                btnView = new TextView(context);
                btnView.setTextSize(17);
                btnView.setTextColor(builder.btnTxtColor);

                GradientDrawable btnGradient = new GradientDrawable();
                // Only the last two radius pairs (bottom-right, bottom-left) are rounded, so the
                // button fills the card's bottom corners.
                btnGradient.setCornerRadii(new float[]{
                        0,
                        0,
                        0,
                        0,
                        corner_radius,
                        corner_radius,
                        corner_radius,
                        corner_radius});
                btnGradient.setColor(builder.btnTxtBackgroundColor);
                btnView.setBackground(btnGradient);
                layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) dip2px(50));
                btnView.setLayoutParams(layoutParams);
                btnView.setGravity(Gravity.CENTER);
                btnView.setText(builder.btnText);

                container.addView(btnView);
            }

            // The card is added before the close control; both are positioned in onLayout rather
            // than by RelativeLayout rules.
            addView(container);

            if(builder.canCancel) {
                cancel_view = new CancelView(context);
                cancel_view.setLayoutParams(new ViewGroup.LayoutParams((int) dip2px(34), (int) dip2px(34)));

                addView(cancel_view);
            }
        }

        /**
         * Converts dp to px with the current display density; for example, 34 dp at density 2.0
         * gives 68.0 px, and callers cast to int where needed.
         */
        public float dip2px(int i) {
            // 根据屏幕密度将dp转换成px
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i, getResources().getDisplayMetrics());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {

            // Centres the card in both axes: with a 1080 px wide parent and a 756 px card, left =
            // (1080 - 756) >> 1 = 162 and right = 162 + 756 = 918; vertical placement follows the
            // same formula.
            container.layout((getMeasuredWidth() - container.getMeasuredWidth()) >> 1, (getMeasuredHeight() - container.getMeasuredHeight()) >> 1,
                    ((getMeasuredWidth() - container.getMeasuredWidth()) >> 1) + container.getMeasuredWidth(),
                    ((getMeasuredHeight() - container.getMeasuredHeight()) >> 1) + container.getMeasuredHeight());


            // Present only when canCancel was true; it is centred horizontally and its top sits 40
            // dp below the card's bottom edge, so it depends on the card being laid out first.
            if(cancel_view != null) {
                cancel_view.layout((getMeasuredWidth() - cancel_view.getMeasuredWidth()) >> 1, container.getBottom() + (int) dip2px(40),
                        ((getMeasuredWidth() - cancel_view.getMeasuredWidth()) >> 1) + cancel_view.getMeasuredWidth(),
                        (container.getBottom() + (int) dip2px(40)) + cancel_view.getMeasuredHeight());
            }
        }


        /**
         * Draws a round close button as a white circle outline with an X made of two diagonal
         * lines.
         */
        public static class CancelView extends View{

            /**
             * Three-pixel white stroke with anti-aliasing, shared by the circle and both lines.
             */
            private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            {
                mPaint.setStrokeWidth(3);
                mPaint.setColor(Color.WHITE);
                mPaint.setStyle(Paint.Style.STROKE);
            }

            public CancelView(Context context) {
                this(context,null);
            }

            public CancelView(Context context, @Nullable AttributeSet attrs) {
                this(context, attrs,0);
            }

            public CancelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
                super(context, attrs, defStyleAttr);
            }

            @Override
            protected void onDraw(Canvas canvas) {
                int w = getWidth();
                int h = getHeight();

                // The radius is half the width minus 3 so the 3 px stroke stays inside the view;
                // for a 102 px view the centre is 51 and the radius is 48.
                canvas.drawCircle(w >> 1,h >> 1,(w >> 1) - 3,mPaint);

                // The diagonals run from a quarter to three quarters of each side; for w = h =
                // 102, 102 >> 2 = 25, so the lines join (25,25)-(77,77) and (25,77)-(77,25).
                canvas.drawLine(w >> 2,h >> 2,w - (w >> 2),h - (h >> 2),mPaint);
                canvas.drawLine(w >> 2,h - (h >> 2),w - (w >> 2),h >> 2,mPaint);

                super.onDraw(canvas);
            }
        }
    }

    /**
     * Holds every setting read by CustomView and AmandaDialog.show; setters return the Builder for
     * chaining, and unset fields keep the defaults below.
     */
    public static class Builder{

        String btnText;

        String primaryContent;

        String secondContent;
        /**
         * Zero means "keep the TextView's default gravity" for the secondary text.
         */
        int secondContentGravity = 0;

        String title = "提示";

        int titleBackgroundColor = Color.parseColor("#f8f8f8");

        int primaryContentBackgroundColor = Color.WHITE;

        int secondContentBackgroundColor = Color.WHITE;

        int primaryContentGravity = 0;

        /**
         * Default red button text on a white background; the button appears only once setBtnText
         * gives non-empty text.
         */
        int btnTxtColor = Color.parseColor("#F74143");

        int btnTxtBackgroundColor = Color.WHITE;

        /**
         * Close control and its click handling are on by default.
         */
        boolean canCancel = true;

        public Builder setBtnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        public Builder setBtnTxtBackgroundColor(int btnTxtBackgroundColor) {
            this.btnTxtBackgroundColor = btnTxtBackgroundColor;
            return this;
        }

        public Builder setBtnTxtColor(int btnTxtColor) {
            this.btnTxtColor = btnTxtColor;
            return this;
        }

        public Builder setCanCancel(boolean canCancel) {
            this.canCancel = canCancel;
            return this;
        }

        public Builder setPrimaryContent(String primaryContent) {
            this.primaryContent = primaryContent;
            return this;
        }

        public Builder setPrimaryContentBackgroundColor(int primaryContentBackgroundColor) {
            this.primaryContentBackgroundColor = primaryContentBackgroundColor;
            return this;
        }

        public Builder setPrimaryContentGravity(int primaryContentGravity) {
            this.primaryContentGravity = primaryContentGravity;
            return this;
        }

        public Builder setSecondContent(String secondContent) {
            this.secondContent = secondContent;
            return this;
        }

        public Builder setSecondContentBackgroundColor(int secondContentBackgroundColor) {
            this.secondContentBackgroundColor = secondContentBackgroundColor;
            return this;
        }

        public Builder setSecondContentGravity(int secondContentGravity) {
            this.secondContentGravity = secondContentGravity;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleBackgroundColor(int titleBackgroundColor) {
            this.titleBackgroundColor = titleBackgroundColor;
            return this;
        }

        /**
         * Each show overload creates a new AmandaDialog with the listeners given and shows it at
         * once; the four differ only in which of the cancel and button listeners they pass.
         */
        public AmandaDialog show(Context context){
            AmandaDialog dialog = new AmandaDialog();
            dialog.show(context,this);
            return dialog;
        }

        public AmandaDialog show(Context context,OnCancelListener onCancelListener){
            AmandaDialog dialog = new AmandaDialog(onCancelListener);
            dialog.show(context,this);
            return dialog;
        }

        public AmandaDialog show(Context context, View.OnClickListener onClickListener){
            AmandaDialog dialog = new AmandaDialog(onClickListener);
            dialog.show(context,this);
            return dialog;
        }

        public AmandaDialog show(Context context,OnCancelListener onCancelListener,View.OnClickListener onClickListener){
            AmandaDialog dialog = new AmandaDialog(onCancelListener,onClickListener);
            dialog.show(context,this);
            return dialog;
        }
    }

    public interface OnCancelListener{
        void onCancel();
    }
}
