/*
 * A text field for a four-character code that hides the cursor and paints four outlined boxes,
 * each with one typed character in it. onMeasure sets the width from the height. onDraw covers the
 * normal text with white and draws the boxes and characters from the fields kept by onTextChanged.
 * onTextChanged also reports the code to an OnInputFinishListener once the length reaches four.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.sina.licaishi.commonuilib.utils.ViewUtils;

public class BoxInputView extends AppCompatEditText {

    private final int PWD_LENGTH = 4;

    private final int PWD_SPACING = ViewUtils.dp2px(15);

    /**
     * Set in onMeasure and read by onDraw for the white fill and the box size.
     */
    private int mWidth;

    private int mHeight;

    private Paint mPwdPaintText;

    private Paint mRectPaint;

    /**
     * Kept by onTextChanged; onDraw shows at most the first four characters, so any extra ones are
     * never painted.
     */
    private int mInputLength;

    private String text;

    private OnInputFinishListener mOnInputFinishListener;

    public BoxInputView(Context context) {
        this(context, null);
    }

    public BoxInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoxInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        mPwdPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPwdPaintText.setColor(Color.parseColor("#333333"));
        mPwdPaintText.setTextSize(60);

        mRectPaint = new Paint();

        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setColor(Color.parseColor("#1B7CC6"));
        mRectPaint.setAntiAlias(true);
        mRectPaint.setStrokeWidth(ViewUtils.dp2px(1));

        setCursorVisible(false);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        // This paints over the text drawn by super.onDraw, so only the box characters show.
        canvas.drawRect(0,0,mWidth,mHeight,paint);
        // Each box is a square of side len, set 1 dp in from the top and bottom so the stroke is
        // not clipped. If dp2px(1) gave 2 px, a 100 px height and a 30 px gap make len 96, and the
        // second box would span x 128 to 224.
        int len = mHeight - ViewUtils.dp2px(2);
        for (int i = 0; i < PWD_LENGTH; i++) {
            int startX = (len + PWD_SPACING) * i + ViewUtils.dp2px(1);
            int startY = ViewUtils.dp2px(1);
            int endX = startX + len;
            int endY = mHeight - ViewUtils.dp2px(1);

            canvas.drawRect(new Rect(startX, startY, endX, endY), mRectPaint);
        }
        for (int i = 0; i < Math.min(mInputLength, PWD_LENGTH); i++) {
            // This starts the glyph 5 dp left of the box's middle. With the numbers above, the
            // second character starts at 126 + 48 - 10 = 164 px.
            int x = (len + PWD_SPACING) * i + len / 2 - ViewUtils.dp2px(5);
            int y = mHeight / 2 + ViewUtils.dp2px(6);
            canvas.drawText(String.valueOf(text.charAt(i)), x, y, mPwdPaintText);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // Width fits four boxes and three gaps. For example, a height of 100 and a gap of 40 give
        // 520. Height comes from the height spec.
        mWidth = (4 * mHeight) + (3 * PWD_SPACING);
        setMeasuredDimension(View.MeasureSpec.makeMeasureSpec(mWidth, View
                .MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        mInputLength = text.toString().length();
        this.text = text.toString();
        invalidate();

        // This fires each time the length becomes exactly four, including when a fifth character
        // is deleted, and not when a fifth one is typed.
        if (mInputLength == PWD_LENGTH && mOnInputFinishListener != null) {
            mOnInputFinishListener.onInputFinish(text.toString());
        }
    }

    public void setOnInputFinishListener(OnInputFinishListener onInputFinishListener) {

        this.mOnInputFinishListener = onInputFinishListener;
    }

    public interface OnInputFinishListener {

        /**
         * 输入完成的接口
         */
        void onInputFinish(String text);
    }
}
