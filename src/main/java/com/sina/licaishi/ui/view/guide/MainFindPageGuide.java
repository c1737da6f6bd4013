/*
 * Runs a two-step onboarding overlay over a page: it measures two target views once they are laid
 * out, draws a translucent dark layer with see-through cut-outs, pointer lines and tip text around
 * them in a full-screen dialog, and on tap hands over to MainFindPageStaticGuide. The measured
 * positions and the dp-derived sizes share one GuideViewData holder, which the GuideView then
 * reads to draw. The owner is expected to call onCreate before either target is measured, because
 * it sets the paddings and creates the backing bitmap. It then calls initGuideTargetView, and
 * forwards onPause, onResume and onDestroy. A stored "already shown" flag from LcsUtil decides
 * whether the overlay appears or the listener is told to move on at once.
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

public class MainFindPageGuide {
    // 屏幕宽度
    private final int screenWidth;
    // 屏幕高度
    private final int screenHeight;
    // 显示密度
    private final float density;
    // 字体缩放密度
    private final float scaledDensity;
    // 父Activity引用
    private Activity activity;
    /**
     * Shared by the posted layout runnables (positions), onCreate (sizes and bitmap) and GuideView
     * (drawing).
     */
    private GuideViewData guideViewData;
    // 计数器
    private int viewCount;
    // 状态栏高度
    private int barHeight;
    /**
     * Kept so onPause and the click and back handlers can dismiss the overlay that is currently
     * shown.
     */
    private GuideDialog guideDialog;

    /**
     * Notified when this overlay is skipped because it was already shown, or when the user leaves
     * it with back or finishes the static guide that follows it.
     */
    private PageGuideListener guideListener;

    public MainFindPageGuide(Activity activity,PageGuideListener guideDialogListener){
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        density = activity.getResources().getDisplayMetrics().density;
        scaledDensity = activity.getResources().getDisplayMetrics().scaledDensity;

        this.activity = activity;
        this.viewCount = 2;
        this.guideViewData = new GuideViewData();
        this.barHeight = getStatusBarHeight();
        this.guideListener = guideDialogListener;
    }

    /**
     * Rounds to the nearest pixel; e.g. 18sp at scaledDensity 3 gives 54 + 0.5 = 54.5, truncated
     * to 54.
     */
    private int sp2px(float fValue) {
        return (int) (fValue * scaledDensity + 0.5f);
    }

    /**
     * Same rounding as sp2px; e.g. 1.5dp at density 3 gives 4.5 + 0.5 = 5.0, so 5 px.
     */
    private int dp2px(float dpValue) {
        return (int) (dpValue * density + 0.5f);
    }

    private int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the resource is not found, so the height then stays 0 and
        // positions are not shifted.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 初始化参照 view
     * @param askView 回答按钮
     * @param tagView tag 按钮
     */
    public void initGuideTargetView(final View askView,final View tagView){
        if (askView != null){
            // Posting defers the measurement until after layout, when getLocationOnScreen and
            // getWidth return real values rather than zeros.
            askView.post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    askView.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];
                    int w = askView.getWidth();
                    int h = askView.getHeight();

                    guideViewData.askCircleX = x + w * 1.0f / 2.0f;
                    // The status bar height is subtracted so y is measured in the overlay bitmap's
                    // coordinates rather than raw screen coordinates.
                    guideViewData.askCircleY = y + h * 1.0f / 2.0f - barHeight;
                    // The hole is 1.4 times half the larger side; e.g. a 100 x 60 px button gives
                    // 50 * 1.4 = 70 px radius.
                    guideViewData.askCircleRadius = Math.max(w, h) * 1.0f / 2.0f * 1.4f;

                    viewCount--;

                    showGuide();
                }
            });
        }else {
            viewCount--;
        }

        if (tagView != null){
            tagView.post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    tagView.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];
                    // Twice the view width is used, so the cut-out also covers the space to the
                    // right of the tag view.
                    int w = tagView.getWidth() * 2;
                    int h = tagView.getHeight();

                    // The tab paddings come from onCreate, so they are zero if this runs before
                    // onCreate.
                    float left = x + guideViewData.tabPaddingLeft;
                    float right = x + w - guideViewData.tabPaddingRight;
                    float top = y - barHeight - guideViewData.tabPaddingTop;
                    float bottom = y + h - guideViewData.tabPaddingBottom;

                    guideViewData.tabRectF = new RectF(left,top,right,bottom);

                    viewCount--;

                    showGuide();
                }
            });
        }else {
            viewCount--;
        }

        // 上面两个初始化数据完成后 才会执行 showGuide()，此处一定要执行该方法
        showGuide();
    }

    /**
     * Converts all drawing sizes from dp/sp to pixels and prepares the full-screen backing bitmap;
     * must run before the guide is drawn, since GuideView reads these values and the bitmap.
     */
    public void onCreate(){
        guideViewData.lineWidth = dp2px(1.5f);
        guideViewData.textTipsCircleWideRadius = dp2px(10.0f);
        guideViewData.textTipsCircleInnerRadius = dp2px(5.0f);
        guideViewData.padding = dp2px(15);
        guideViewData.textDivide = dp2px(8.0f);
        guideViewData.textSize = sp2px(18.0f);
        guideViewData.askLineLengthVer = dp2px(53.0f);
        guideViewData.askLineLengthHor = dp2px(86.0f);

        float btWidth = dp2px(230.0f);
        float btHeight = dp2px(48.0f);
        float btBottom = screenHeight - dp2px(120.0f);
        // Centres the button horizontally; e.g. screen 1080 px at density 3 gives width 690 and
        // left edge (1080 - 690) / 2 = 195.
        float btLeft = (screenWidth - btWidth) / 2.0f;
        guideViewData.buttonRectF = new RectF(btLeft,
                btBottom - btHeight,
                btLeft + btWidth,
                btBottom);
        guideViewData.buttonRadius = dp2px(4.0f);

        // One screen-sized ARGB bitmap holds the whole overlay; the dim fill is drawn here once,
        // and GuideView cuts holes into it and draws lines and text on top.
        guideViewData.bgBitmap = Bitmap.createBitmap(screenWidth,screenHeight, Bitmap.Config.ARGB_8888);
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
     * Releases the bitmap's pixel memory and drops the Activity reference; after this, onPause and
     * onResume return early because activity is null.
     */
    public void onDestroy(){
        if (guideViewData != null){
            // 回收 bitmap
            if (guideViewData.bgBitmap != null){
                if (!guideViewData.bgBitmap.isRecycled()){
                    guideViewData.bgBitmap.recycle();
                }
                guideViewData.bgBitmap = null;
            }
        }

        if (activity != null){
            activity = null;
        }
    }

    public void onPause(){
        if (activity == null){
            return;
        }

        // 页面暂停时关闭指引，并重置已提示标记
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();

            // Clearing the flag lets onResume show the overlay again, since the user was
            // interrupted before finishing it.
            LcsUtil.resetMainFindPageGuideTip(activity);
        }
    }

    public void onResume(){
        // showGuide still checks viewCount, so a resume before both targets are measured shows
        // nothing.
        if (activity == null || LcsUtil.hasMainFindPageGuide(activity)){
            return;
        }

        // 显示
        showGuide();
    }

    /**
     * Shows the overlay only when both targets are measured and the flag is unset; if the flag is
     * already set it skips straight to the listener so the next guide can run.
     */
    private void showGuide(){
        // 初始化完成后执行
        if (viewCount > 0){
            return;
        }

        // 已提示过不再显示
        if (activity == null || LcsUtil.hasMainFindPageGuide(activity)){
            // 最后一个遮罩页消失后调用回调
            if (guideListener != null){
                guideListener.onGuidePageFinish();
            }
            return;
        }

        GuideView guideView = new GuideView(activity);
        guideView.init(guideViewData);
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 统计代码
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The interactive overlay is closed before the static guide opens, so only one
                // dialog is on screen at a time.
                if (guideDialog != null) {
                    guideDialog.dismiss();
                }

                // The listener is passed on to the static guide, so it is notified only after that
                // second page closes, not on this tap.
                MainFindPageStaticGuide guideFeedImgsDialog = new MainFindPageStaticGuide(activity, new MainFindPageStaticGuide.PageGuideListener() {
                    @Override
                    public void onGuidePageFinish() {
                        // 显示下一个指引
                        if (guideListener != null){
                            guideListener.onGuidePageFinish();
                        }
                    }
                });
                guideFeedImgsDialog.show();

                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        guideDialog = new GuideDialog(activity,android.R.style.Theme_Translucent_NoTitleBar);
        guideDialog.initGuideDialog();
        guideDialog.setContentView(guideView);

        guideDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 响应 back 按键事件
                if (event != null  && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                    if (guideDialog != null) {
                        guideDialog.dismiss();
                    }

                    // 显示下一个指引
                    if (guideListener != null){
                        guideListener.onGuidePageFinish();
                    }
                }

                // Returning false leaves the key event unconsumed; dismissal and the callback have
                // already happened above.
                return false;
            }
        });

        guideDialog.show();

        // Stored after showing, so later showGuide calls take the already-shown branch, and
        // onResume skips showing unless onPause reset the flag.
        LcsUtil.storeMainFindPageGuideTip(activity);
    }

    /**
     * Draws every guide element into the shared bitmap, then blits that bitmap onto its own
     * canvas.
     */
    private static class GuideView extends View {
        // 数据
        private GuideViewData viewData;

        private Paint holePaint;
        private Paint linePaint;
        private Paint widePaint;
        private Paint innerPaint;
        private Paint infoPaint;

        /**
         * The quotation marks are part of the text drawn on screen.
         */
        private final String askTips = "\"向理财师提问点这里\"";
        private final String tabTips = "\"每天免费/折扣, 别错过!\"";
        private final String knownTips = "下一步";

        public GuideView(Context context) {
            super(context);
            this.viewData = null;
        }

        private float getFontLength(Paint textPaint, String str) {
            return textPaint.measureText(str);
        }

        /**
         * Returns the midpoint of ascent (negative) and bottom, so subtracting it from a y gives a
         * baseline that centres the glyphs on that y; e.g. ascent -40 and bottom 12 give -14, so
         * the baseline is y + 14.
         */
        private float getFontHeight(Paint textPaint) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            return (fm.ascent + fm.bottom) / 2.0f;
        }

        public void init(GuideViewData guideViewData) {
            this.viewData = guideViewData;

            holePaint = new Paint();
            // DST_IN keeps the existing pixels scaled by this paint's alpha, so the dim fill's
            // alpha 0xAF (175) becomes about 175 * 20 / 255 ≈ 13 inside the shape, leaving a
            // nearly clear hole.
            holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            holePaint.setColor(Color.argb(0x14, 0xFF, 0xFF, 0xFF));
            holePaint.setAntiAlias(true);

            linePaint = new Paint();
            linePaint.setColor(Color.WHITE);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(guideViewData.lineWidth);
            linePaint.setAntiAlias(true);

            widePaint = new Paint();
            // A faint white halo drawn under the solid inner dot.
            widePaint.setColor(Color.parseColor("#10FFFFFF"));
            widePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            widePaint.setAntiAlias(true);

            innerPaint = new Paint();
            innerPaint.setColor(Color.WHITE);
            innerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            innerPaint.setAntiAlias(true);

            infoPaint = new Paint();
            infoPaint.setColor(Color.WHITE);
            infoPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            infoPaint.setAntiAlias(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (viewData != null) {
                // 任一部分绘制成功才绘制按钮
                boolean down = false;

                try {
                    viewData.bgCanvas.drawCircle(
                            viewData.askCircleX,
                            viewData.askCircleY,
                            viewData.askCircleRadius,
                            holePaint);
                    viewData.bgCanvas.drawCircle(
                            viewData.askCircleX,
                            viewData.askCircleY,
                            viewData.askCircleRadius,
                            linePaint);

                    float startX = viewData.askCircleX;
                    // The pointer starts at the bottom edge of the circle and runs straight down
                    // askLineLengthVer.
                    float startY = viewData.askCircleY + viewData.askCircleRadius;
                    float endX = viewData.askCircleX;
                    float endY = startY + viewData.askLineLengthVer;

                    viewData.bgCanvas.drawLine(
                            startX,
                            startY,
                            endX,
                            endY,
                            linePaint);

                    // Shifting by half the stroke width makes the horizontal segment overlap the
                    // vertical one's stroke, so the corner looks closed.
                    float x = startX + viewData.lineWidth / 2.0f;
                    float y = endY;
                    float stopX = x - viewData.askLineLengthHor - viewData.lineWidth / 2.0f;
                    float stopY = y;
                    viewData.bgCanvas.drawLine(
                            x,
                            y,
                            stopX,
                            stopY,
                            linePaint);


                    // The dot is centred one halo radius left of the line's end, so its right edge
                    // touches the line.
                    viewData.bgCanvas.drawCircle(
                            stopX - viewData.textTipsCircleWideRadius,
                            endY,
                            viewData.textTipsCircleWideRadius,
                            widePaint);
                    viewData.bgCanvas.drawCircle(
                            stopX - viewData.textTipsCircleWideRadius,
                            endY,
                            viewData.textTipsCircleInnerRadius,
                            innerPaint);

                    infoPaint.setTextSize(viewData.textSize);
                    // Right-aligns the tip text so it ends textDivide before the dot's left edge
                    // (stopX - 2 * wide radius); it is clamped to the left padding when the text
                    // is too long.
                    float text1X = stopX
                            - viewData.textTipsCircleWideRadius
                            - viewData.textTipsCircleWideRadius
                            - getFontLength(infoPaint,askTips)
                            - viewData.textDivide;
                    if (text1X < viewData.padding){
                        text1X = viewData.padding;
                    }
                    viewData.bgCanvas.drawText(
                            askTips,
                            text1X,
                            endY - getFontHeight(infoPaint),
                            infoPaint);
                    down = true;
                }catch (Throwable t){}

                try{

                    viewData.bgCanvas.drawRoundRect(
                            viewData.tabRectF,
                            viewData.tabRoundRectRadius,
                            viewData.tabRoundRectRadius,
                            holePaint);

                    // centerX minus half the width is simply the cut-out's left edge; the pointer
                    // starts there at mid-height.
                    float tabCenterX = viewData.tabRectF.centerX()
                            - viewData.tabRectF.width() / 2.0f;
                    float tabCenterY = viewData.tabRectF.centerY();

                    float tab2X = tabCenterX
                            - viewData.tabLineLengthHor;
                    if (tab2X < viewData.padding){
                        tab2X = viewData.padding;
                    }
                    viewData.bgCanvas.drawLine(
                            tabCenterX,
                            tabCenterY,
                            tab2X,
                            tabCenterY,
                            linePaint);

                    float tab3X = tab2X;
                    // The vertical segment goes up from the horizontal one by tabLineLengthVer,
                    // starting half a stroke lower so the corner joins.
                    float tab3Y = tabCenterY
                            + viewData.lineWidth / 2.0f
                            - viewData.tabLineLengthVer;
                    // Lower bound for tab3Y: room for the dot's diameter, two text heights and two
                    // gaps; if the line would end above this, it stops here instead.
                    float tab3WholeY = viewData.textTipsCircleWideRadius * 2.0f
                            + getFontHeight(infoPaint) * 2.0f
                            + viewData.textDivide * 2.0f;
                    if (tab3Y < tab3WholeY){
                        tab3Y = tab3WholeY;
                    }
                    viewData.bgCanvas.drawLine(
                            tab2X,
                            tabCenterY
                                    + viewData.lineWidth / 2.0f,
                            tab3X,
                            tab3Y,
                            linePaint);

                    viewData.bgCanvas.drawCircle(
                            tab3X,
                            tab3Y - viewData.textTipsCircleWideRadius,
                            viewData.textTipsCircleWideRadius,
                            widePaint);
                    viewData.bgCanvas.drawCircle(
                            tab3X,
                            tab3Y - viewData.textTipsCircleWideRadius,
                            viewData.textTipsCircleInnerRadius,
                            innerPaint);

                    infoPaint.setTextSize(viewData.textSize);
                    viewData.bgCanvas.drawText(
                            tabTips,
                            tab3X
                                    + viewData.textTipsCircleWideRadius
                                    + viewData.textDivide,
                            tab3Y
                                    - viewData.textTipsCircleWideRadius
                                    + viewData.textTipsCircleWideRadius
                                    + getFontHeight(infoPaint),
                            infoPaint);
                    down = true;
                }catch (Throwable t){}

                // If both groups failed, the button is left out as well.
                if (down) {
                    try {
                        viewData.bgCanvas.drawRoundRect(
                                viewData.buttonRectF,
                                viewData.buttonRadius,
                                viewData.buttonRadius,
                                linePaint);
                        // The label is centred horizontally by half its measured width and
                        // vertically by the getFontHeight offset; infoPaint's text size was set in
                        // the blocks above.
                        float bX = viewData.buttonRectF.centerX()
                                - getFontLength(infoPaint, knownTips) / 2.0f;
                        float bY = viewData.buttonRectF.centerY() - getFontHeight(infoPaint);
                        viewData.bgCanvas.drawText(
                                knownTips, bX, bY, infoPaint);
                    }catch (Throwable t){}
                }
                canvas.drawBitmap(viewData.bgBitmap,0.0f,0.0f,null);
            }
        }
    }

    /**
     * Cancelling is turned off, so back does not close it by itself; the key listener in showGuide
     * dismisses it and notifies the listener.
     */
    private static class GuideDialog extends Dialog {

        public GuideDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        public void initGuideDialog(){
            this.setCancelable(false);// 拦截后退键监听
            this.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Plain holder filled in two stages: sizes and bitmap by onCreate, target positions by the
     * posted layout runnables; all lengths are in pixels.
     */
    private static class GuideViewData {
        // 圆形镂空
        public float askCircleX;
        public float askCircleY;
        public float askCircleRadius;
        // 按钮
        public RectF buttonRectF;
        public float buttonRadius;
        // 提问按钮指引线段参数
        public float askLineLengthVer;
        public float askLineLengthHor;
        // tab 按钮
        public RectF tabRectF;
        public float tabRoundRectRadius;
        public float tabLineLengthHor;
        public float tabLineLengthVer;
        // 线宽
        public float lineWidth;
        // 描述圆
        public float textTipsCircleWideRadius;
        public float textTipsCircleInnerRadius;
        // 段落缩进
        public float padding;
        // 提示文字字体大小
        public float textSize;
        // 提示文字之间的间距
        public float textDivide;
        // tab 镂空区域的内边距
        public float tabPaddingLeft;
        public float tabPaddingTop;
        public float tabPaddingRight;
        public float tabPaddingBottom;
        // 背景
        public Bitmap bgBitmap;
        public Canvas bgCanvas;
    }

    /**
     * Called when this guide step is over or skipped, so the caller can show the next one.
     */
    public interface PageGuideListener {
        void onGuidePageFinish();
    }
}
