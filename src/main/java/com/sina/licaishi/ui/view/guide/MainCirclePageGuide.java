/*
 * Shows a dimmed overlay dialog over an Activity that cuts highlight holes around two target
 * views, draws connector lines, tip dots and captions beside them, and a button. The host calls
 * onCreate first to size everything and allocate the full-screen overlay bitmap, then
 * initGuideTargetView, whose posted runnables write each view's screen position into the shared
 * GuideViewData and count down viewCount. showGuide acts only once that count reaches zero: it
 * reports finish at once when LcsUtil.hasMainFindPageGuide is true, otherwise it builds a
 * GuideView inside a non-cancelable GuideDialog and calls LcsUtil.storeMainFindPageGuideTip.
 * Tapping the overlay hands off to MainFindPageStaticGuide and forwards its finish to the
 * listener, while the back key dismisses and finishes directly. onPause, onResume and onDestroy
 * tie the dialog and bitmap to the Activity lifecycle.
 */
package com.sina.licaishi.ui.view.guide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.util.LcsUtil;

public class MainCirclePageGuide {

    /**
     * Display metrics are read once in the constructor, so these sizes stay fixed even if the
     * display later changes.
     */
    private final int screenWidth;
    private final int screenHeight;
    private final float density;
    private final float scaledDensity;
    private Activity activity;

    /**
     * Number of target views still to be measured; starts at 2 and is decremented once per target,
     * either at once when the view is null or inside its posted runnable.
     */
    private int viewCount;
    /**
     * Kept so the click and key handlers can dismiss the dialog, and so onPause can check whether
     * it is showing; replaced each time showGuide builds a new dialog.
     */
    private GuideDialog guideDialog;
    private GuideViewData guideViewData;
    private PageGuideListener guideListener;

    /**
     * Status bar height in pixels, subtracted from screen Y positions so targets are placed from
     * below the status bar; 0 if the platform resource is not found.
     */
    private int barHeight;

    /**
     * Called when the guide ends: straight away if it was already seen, on back press, or when the
     * follow-up MainFindPageStaticGuide finishes.
     */
    public interface PageGuideListener {
        void onGuidePageFinish();
    }

    public MainCirclePageGuide(Activity activity, PageGuideListener guideListener) {
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        density = activity.getResources().getDisplayMetrics().density;
        scaledDensity = activity.getResources().getDisplayMetrics().scaledDensity;
        this.activity = activity;
        this.viewCount = 2;
        this.guideViewData = new GuideViewData();

        barHeight = getStatusBarHeight();

        this.guideListener = guideListener;
    }

    private int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 1.5dp at density 3 gives 4.5
        // + 0.5 = 5px.
        return (int) (dp * density + 0.5f);
    }

    private int sp2px(float sp) {
        return (int) (sp * scaledDensity + 0.5f);
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name; getIdentifier returns 0 when no such resource
        // exists, which the check below treats as no status bar.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Views are measured inside post() so their size and position are read after layout; a null
     * target simply counts as done, so the guide still opens with one target or none.
     */
    public void initGuideTargetView(final View askView, final View tabView) {
        if (null != askView) {
            askView.post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    askView.getLocationOnScreen(location);
                    final int askCircleLeft = location[0];
                    final int askCircleY = location[1];
                    final int askCircleWidth = askView.getWidth();
                    final int askCircleHeight = askView.getHeight();

                    // Circle centre is the middle of the view; the radius is half the larger side
                    // enlarged by 1.4, so a 100x80 view gives 50 * 1.4 = 70px.
                    guideViewData.askCircleX = askCircleLeft + askCircleWidth * 1.0f / 2.0f;
                    // getLocationOnScreen counts from the top of the screen, so barHeight is
                    // removed to match the overlay's coordinates.
                    guideViewData.askCircleY = askCircleY + askCircleHeight * 1.0f / 2.0f - barHeight;
                    guideViewData.askCircleRadius = Math.max(askCircleWidth, askCircleHeight) * 1.0f / 2.0f * 1.4f;

                    viewCount--;
                    showGuide();
                }
            });
        } else {
            viewCount--;
        }
        if (null != tabView) {
            tabView.post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    tabView.getLocationOnScreen(location);
                    final int tabLeft = location[0];
                    final int tabTop = location[1];
                    // The right edge spans twice the tab's width, so the highlight covers this tab
                    // and the space of one more of the same width.
                    final int tabRight = tabLeft + tabView.getWidth() * 2;
                    final int tabBottom = tabTop + tabView.getHeight();

                    // Uses the tabPadding values set in onCreate, so onCreate must have run before
                    // this runnable executes, or the insets are 0; the top is pushed up by its
                    // padding while the bottom is pulled up by its own.
                    final float roundRectLeft = tabLeft + guideViewData.tabPaddingLeft;
                    final float roundRectRight = tabRight - guideViewData.tabPaddingRight;
                    final float roundRectTop = tabTop - barHeight - guideViewData.tabPaddingTop;
                    final float roundRectBottom = tabBottom - guideViewData.tabPaddingBottom;
                    guideViewData.tabRectF = new RectF(roundRectLeft, roundRectTop, roundRectRight, roundRectBottom);

                    viewCount--;
                    showGuide();
                }
            });
        } else {
            viewCount--;
        }
        // Covers the case where both targets are null: viewCount is already 0 here, so the guide
        // is handled without waiting for any runnable.
        showGuide();
    }

    private void showGuide() {
        // wait until all target views have been measured
        if (viewCount > 0) {
            return;
        }
        // Once the shown flag is stored, later calls skip the dialog and report finish straight
        // away; onResume returns before calling this unless onPause reset the flag.
        if (null == activity || LcsUtil.hasMainFindPageGuide(activity)) {
            if (this.guideListener != null) {
                this.guideListener.onGuidePageFinish();
            }
            return;
        }
        // A new view and dialog are built on every pass, so a call from onResume after onPause
        // reuses the stored positions but not the old dialog.
        GuideView guideView = new GuideView(activity);
        guideView.init(guideViewData);
        guideView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The paired enter/exit calls and the trackViewOnClick call wrap the click for the
                // monitoring and analytics SDKs.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (null != guideDialog) {
                    guideDialog.dismiss();
                }
                //点击引导去做接下来的静态面的
                MainFindPageStaticGuide mainFindPageStaticGuide = new MainFindPageStaticGuide(activity,
                        new MainFindPageStaticGuide.PageGuideListener() {
                            @Override
                            public void onGuidePageFinish() {
                                if (MainCirclePageGuide.this.guideListener != null) {
                                    MainCirclePageGuide.this.guideListener.onGuidePageFinish();
                                }

                            }
                        });
                mainFindPageStaticGuide.show();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Translucent full-screen theme, so the overlay bitmap is what dims the Activity
        // underneath.
        guideDialog = new GuideDialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        guideDialog.initGuideDialog();
        guideDialog.setContentView(guideView);
        guideDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // With the dialog non-cancelable, back does nothing unless handled here; returning
                // false leaves the event unconsumed.
                if (event != null && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                    if (null != guideDialog) {
                        guideDialog.dismiss();
                    }
                    if (MainCirclePageGuide.this.guideListener != null) {
                        MainCirclePageGuide.this.guideListener.onGuidePageFinish();
                    }
                }
                return false;
            }
        });
        guideDialog.show();
        // Called right after show, so the next showGuide or onResume treats the guide as seen
        // unless onPause resets it.
        LcsUtil.storeMainFindPageGuideTip(activity);
    }

    /**
     * Must run before the guide is drawn: it fills every size in GuideViewData and creates
     * bgBitmap and bgCanvas, which onDraw writes into.
     */
    public void onCreate() {
        guideViewData.lineWidth = dp2px(1.5f);
        guideViewData.textTipsCircleWideRadius = dp2px(10.0f);
        guideViewData.textTipsCircleInnerRadius = dp2px(5.0f);
        guideViewData.padding = dp2px(15.0f);

        guideViewData.textDivide = dp2px(8.0f);
        guideViewData.textSize = sp2px(18.0f);

        guideViewData.askLineLengthVer = dp2px(53.0f);
        guideViewData.askLineLengthHor = dp2px(86.0f);

        final float buttonWidth = dp2px(230.0f);
        final float buttonHeight = dp2px(48.0f);
        // The button sits 120dp above the screen bottom and is centred horizontally; at density 3
        // on a 1080px-wide screen it is 690px wide, from x = 195 to x = 885.
        final float buttonBottom = screenHeight - dp2px(120.0f);
        final float buttonLeft = (screenWidth - buttonWidth) / 2.0f;
        final float buttonRight = buttonLeft + buttonWidth;
        guideViewData.buttonRectF = new RectF(buttonLeft, buttonBottom - buttonHeight, buttonRight, buttonBottom);
        guideViewData.buttonRadius = dp2px(4.0f);

        // A full-screen ARGB bitmap pre-filled with a translucent black; the highlight holes are
        // later cut into it rather than into the window.
        guideViewData.bgBitmap = Bitmap.createBitmap(this.screenWidth, this.screenHeight, Bitmap.Config.ARGB_8888);
        guideViewData.bgCanvas = new Canvas(guideViewData.bgBitmap);
        guideViewData.bgCanvas.drawColor(Color.parseColor("#AF000000"));

        guideViewData.tabRoundRectRadius = dp2px(8.0f);
        guideViewData.tabLineLengthVer = dp2px(100.0f);
        guideViewData.tabLineLengthHor = dp2px(154.0f);
        guideViewData.tabPaddingLeft = dp2px(15.0f);
        guideViewData.tabPaddingTop = dp2px(5.0f);
        guideViewData.tabPaddingRight = dp2px(13.5f);
        guideViewData.tabPaddingBottom = dp2px(21.0f);
    }

    /**
     * Recycles the overlay bitmap and drops the Activity reference; after this, onPause and
     * onResume return early because activity is null.
     */
    public void onDestroy() {
        if (null != guideViewData && null != guideViewData.bgBitmap) {
            if (!guideViewData.bgBitmap.isRecycled()) {
                guideViewData.bgBitmap.recycle();
            }
            guideViewData.bgBitmap = null;
        }
        if (null != activity) {
            activity = null;
        }
    }

    public void onPause() {
        if (null == activity) {
            return;
        }
        // Dismissing without recording completion: the tip flag is reset so onResume will show the
        // guide again.
        if (null != guideDialog && guideDialog.isShowing()) {
            guideDialog.dismiss();
            LcsUtil.resetMainFindPageGuideTip(activity);
        }
    }

    public void onResume() {
        // Same early exit as showGuide, checked here so a seen guide does not reach showGuide
        // again.
        if (null == activity || LcsUtil.hasMainFindPageGuide(activity)) {
            return;
        }
        showGuide();
    }

    /**
     * Shared mutable state: onCreate fills the sizes, the posted runnables fill the target
     * geometry, and GuideView reads all of it while drawing.
     */
    private static class GuideViewData {
        public float padding;
        public float lineWidth;

        public float textTipsCircleWideRadius;
        public float textTipsCircleInnerRadius;
        public float textDivide;
        public float textSize;

        public float askLineLengthVer;
        public float askLineLengthHor;
        public float askCircleX;
        public float askCircleY;
        public float askCircleRadius;

        public RectF buttonRectF;
        public float buttonRadius;

        public Bitmap bgBitmap;
        public Canvas bgCanvas;

        public float tabRoundRectRadius;
        public float tabLineLengthVer;
        public float tabLineLengthHor;
        public RectF tabRectF;
        public float tabPaddingLeft;
        public float tabPaddingTop;
        public float tabPaddingRight;
        public float tabPaddingBottom;

    }

    private static class GuideView extends View {
        private final String askTips = "\"向理财师提问点这里\"";
        private final String tabTips = "\"每天免费/折扣, 别错过!\"";
        private final String knownTips = "下一步";

        private Paint holePaint;
        private Paint linePaint;
        private Paint widePaint;
        private Paint innerPaint;
        private Paint infoPaint;

        private GuideViewData viewData = null;

        public GuideView(Context context) {
            super(context);
        }

        /**
         * Returns the offset of the glyphs' vertical middle from the baseline, negative in the
         * usual case because ascent is negative; with ascent -40 and bottom 10 it is -15, so
         * drawing at y - (-15) centres the text on y.
         */
        private float getFontHeight(Paint paint) {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            return (fontMetrics.ascent + fontMetrics.bottom) / 2;
        }

        private float getFontLength(Paint paint, String str) {
            return paint.measureText(str);
        }

        public void init(GuideViewData viewData) {
            this.viewData = viewData;
            this.holePaint = new Paint();
            // DST_IN keeps the overlay scaled by this paint's alpha (20 of 255), so inside a drawn
            // shape the dark layer becomes nearly transparent, which forms the hole.
            this.holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            this.holePaint.setColor(Color.argb(20, 255, 255, 255));
            this.holePaint.setAntiAlias(true);

            this.linePaint = new Paint();
            this.linePaint.setColor(Color.WHITE);
            this.linePaint.setStyle(Paint.Style.STROKE);
            this.linePaint.setStrokeWidth(viewData.lineWidth);
            this.linePaint.setAntiAlias(true);

            this.widePaint = new Paint();
            // A faint translucent white used for the outer halo of each tip dot; innerPaint draws
            // the solid centre on top.
            this.widePaint.setColor(Color.parseColor("#10FFFFFF"));
            this.widePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.widePaint.setAntiAlias(true);

            this.innerPaint = new Paint();
            this.innerPaint.setColor(Color.WHITE);
            this.innerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.innerPaint.setAntiAlias(true);

            this.infoPaint = new Paint();
            this.infoPaint.setColor(Color.WHITE);
            this.infoPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.infoPaint.setAntiAlias(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (null == viewData) {
                return;
            }
            // Stays false if any step of the ask block throws, which then decides whether the
            // button is drawn below.
            boolean askDrawn = false;
            //指向圆圈的线条
            try {
                // First call cuts the hole, second outlines it with the white stroke.
                viewData.bgCanvas.drawCircle(viewData.askCircleX, viewData.askCircleY, viewData.askCircleRadius, holePaint);
                viewData.bgCanvas.drawCircle(viewData.askCircleX, viewData.askCircleY, viewData.askCircleRadius, linePaint);

                final float startVerX = viewData.askCircleX;
                final float startVerY = viewData.askCircleY + viewData.askCircleRadius;
                final float endVerX = viewData.askCircleX;
                final float endVerY = startVerY + viewData.askLineLengthVer;
                viewData.bgCanvas.drawLine(startVerX, startVerY, endVerX, endVerY, linePaint);

                // Starting half a stroke to the right makes the horizontal line cover the vertical
                // line's outer edge, giving a square corner; the end works out to askCircleX -
                // askLineLengthHor.
                final float startHorX = startVerX + viewData.lineWidth / 2.0f;
                final float startHorY = endVerY;
                final float endHorX = startHorX - viewData.askLineLengthHor - viewData.lineWidth / 2.0f;
                final float endHorY = endVerY;
                viewData.bgCanvas.drawLine(startHorX, startHorY, endHorX, endHorY, linePaint);

                // The tip dot touches the line end, its centre one halo radius further left.
                float askTipsCircleX = endHorX - viewData.textTipsCircleWideRadius;
                float askTipsCircleY = endHorY;
                viewData.bgCanvas.drawCircle(askTipsCircleX, askTipsCircleY, viewData.textTipsCircleWideRadius, widePaint);
                viewData.bgCanvas.drawCircle(askTipsCircleX, askTipsCircleY, viewData.textTipsCircleInnerRadius, innerPaint);

                infoPaint.setTextSize(viewData.textSize);
                // The caption is placed left of the dot with textDivide spacing and clamped to the
                // side padding if it would run off the left edge.
                float askTextX = askTipsCircleX - viewData.textTipsCircleWideRadius - getFontLength(infoPaint, askTips) - viewData.textDivide;
                if (askTextX < viewData.padding) {
                    askTextX = viewData.padding;
                }
                float askTextY = askTipsCircleY - getFontHeight(infoPaint);
                viewData.bgCanvas.drawText(askTips, askTextX, askTextY, infoPaint);
                askDrawn = true;
            } catch (Throwable throwable) {

            }
            // the button is drawn if at least one of the two tips was drawn
            boolean canDrawButton = true;
            //免费/折扣tab
            try {
                viewData.bgCanvas.drawRoundRect(viewData.tabRectF, viewData.tabRoundRectRadius, viewData.tabRoundRectRadius, holePaint);

                // centerX minus half the width is the rectangle's left edge, where the horizontal
                // connector starts heading left.
                float tabHorEndX = viewData.tabRectF.centerX() - viewData.tabRectF.width() / 2.0f;
                float tabHorEndY = viewData.tabRectF.centerY();
                float tabHorStartX = tabHorEndX - viewData.tabLineLengthHor;
                if (tabHorStartX < viewData.padding) {
                    tabHorStartX = viewData.padding;
                }
                viewData.bgCanvas.drawLine(tabHorEndX, tabHorEndY, tabHorStartX, tabHorEndY, linePaint);

                float tabVerStartX = tabHorStartX;
                // Starts half a stroke below the horizontal line so the two strokes join at the
                // corner; the line then runs upward by tabLineLengthVer.
                float tabVerStartY = tabHorEndY + viewData.lineWidth / 2.0f;
                float tabVerEndX = tabVerStartX;
                float tabVerEndY = tabVerStartY - viewData.tabLineLengthVer;
                // Keeps the top end low enough for the dot and caption to fit; getFontHeight uses
                // the text size set in the ask block, and with halo 30, font offset -15 and divide
                // 24 this floor is 60 - 30 + 48 = 78.
                float tabVerMinEndY = viewData.textTipsCircleWideRadius * 2.0f + getFontHeight(infoPaint) * 2.0f + viewData.textDivide * 2.0f;
                if (tabVerEndY < tabVerMinEndY) {
                    tabVerEndY = tabVerMinEndY;
                }
                viewData.bgCanvas.drawLine(tabVerStartX, tabVerStartY, tabVerEndX, tabVerEndY, linePaint);

                float tabTipsCircleX = tabVerEndX;
                // The dot sits just above the line's top end, and its caption is drawn to the
                // right, near the dot's lower edge.
                float tabTipsCircleY = tabVerEndY - viewData.textTipsCircleWideRadius;
                viewData.bgCanvas.drawCircle(tabTipsCircleX, tabTipsCircleY, viewData.textTipsCircleWideRadius, widePaint);
                viewData.bgCanvas.drawCircle(tabTipsCircleX, tabTipsCircleY, viewData.textTipsCircleInnerRadius, innerPaint);

                infoPaint.setTextSize(viewData.textSize);
                float tabTextX = tabTipsCircleX + viewData.textTipsCircleWideRadius + viewData.textDivide;
                float tabTextY = tabTipsCircleY + viewData.textTipsCircleWideRadius + getFontHeight(infoPaint);
                viewData.bgCanvas.drawText(tabTips, tabTextX, tabTextY, infoPaint);
            } catch (Throwable throwable) {
                canDrawButton = askDrawn;
            }
            if (canDrawButton) {//下一步按钮
                try {
                    // Only the outline is stroked; the button text uses infoPaint with whichever
                    // text size was last set above.
                    viewData.bgCanvas.drawRoundRect(viewData.buttonRectF, viewData.buttonRadius, viewData.buttonRadius, linePaint);
                    float knownTextX = viewData.buttonRectF.centerX() - getFontLength(infoPaint, knownTips) / 2.0f;
                    float knownTextY = viewData.buttonRectF.centerY() - getFontHeight(infoPaint);
                    viewData.bgCanvas.drawText(knownTips, knownTextX, knownTextY, infoPaint);
                } catch (Throwable throwable) {

                }
            }
            //背景
            canvas.drawBitmap(viewData.bgBitmap, 0.0f, 0.0f, null);
        }
    }

    /**
     * Cannot be cancelled by back or outside touches, so the dialog ends only through the overlay
     * click or the key listener.
     */
    private static class GuideDialog extends Dialog {

        public GuideDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        public void initGuideDialog() {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }

    }
}
