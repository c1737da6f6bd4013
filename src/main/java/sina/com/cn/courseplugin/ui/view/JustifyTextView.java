/*
 * Draws text one character at a time with its own line breaking, stretching each full line to the
 * view's width. On the first layout after setText, onLayout splits the text at newlines, breaks
 * each paragraph into lines with calc and records each paragraph's last line in tailLines. It then
 * measures a plain TextView at the same width to get one line's height, and pads the bottom so the
 * view's height covers the extra or missing lines. onDraw spreads the leftover width evenly
 * between the characters of each non-tail line and places tail lines by align.
 */
package sina.com.cn.courseplugin.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class JustifyTextView extends AppCompatTextView{

   /**
    * One line's height from the plain TextView measure: 120 px over 3 lines gives 40.
    */
   private float textHeight;
   private int width;
   /**
    * (1.5 - 1) × 40 + 0 = 20 px, multiplied by the line index in onDraw.
    */
   private float textLineSpaceExtra = 0f;
   private List<String> lines = new ArrayList<String>();
   private List<Integer> tailLines = new ArrayList<Integer>();
   private Align align = Align.ALIGN_LEFT;
   /**
    * True after construction and after each setText; onLayout recomputes lines only while it is
    * set.
    */
   private boolean firstCalc = true;
   private float lineSpacingMultiplier = 1.5f;
   private float lineSpacingAdd = 0;
   private int originalHeight = 0;
   private int originalLineCount = 0;
   private int originalPaddingBottom = 0;
   /**
    * Set just before onLayout's own setPadding so that call leaves originalPaddingBottom
    * unchanged.
    */
   private boolean setPaddingFromMe = false;

   public enum Align{
       ALIGN_LEFT,
       ALIGN_CENTER,
       ALIGN_RIGHT
   }


   /**
    * A height spec of mode 0 (UNSPECIFIED) lets the throwaway TextView take as many lines as the
    * platform's wrapping needs at the exact width.
    */
   private void measureTextViewHeight(String text, float textSize, int textViewWidth) {
       TextView textView = new TextView(getContext());
       textView.setText(text);
       textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
       int widthSpec = MeasureSpec.makeMeasureSpec(textViewWidth, MeasureSpec.EXACTLY);
       int heightSpec = MeasureSpec.makeMeasureSpec(0, 0);
       textView.measure(widthSpec, heightSpec);
       originalLineCount = textView.getLineCount();
       originalHeight = textView.getMeasuredHeight();
   }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(this.getCurrentTextColor());
        paint.drawableState = this.getDrawableState();
        width = getMeasuredWidth();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Used as a vertical baseline offset, not an x coordinate.
        float textOriginX = this.getTextSize() - (fm.bottom - fm.descent + fm.ascent - fm.top);
        // When this gravity bit is clear, the offset moves halfway toward textHeight.
        if ((this.getGravity() & 0x1000) == 0) {
            textOriginX = textOriginX + (this.textHeight - textOriginX) / 2.0F;
        }

        int paddingTop = this.getPaddingTop();
        int paddingLeft = this.getPaddingLeft();
        int paddingRight = this.getPaddingRight();
        width = width - paddingLeft - paddingRight;

        for (int i = 0; i < lines.size(); i++) {
            float x = textOriginX + this.textHeight * i;
            String line = (String)lines.get(i);
            float startX = (float)paddingLeft;
            float spaceInWidth = (float)width - paint.measureText(line);
            // Leftover width over the gaps: width 300 and a 10-character line measuring 282 give
            // 18 / 9 = 2 px per gap.
            float spacePerSpace = spaceInWidth / (float)(line.length() - 1);
            // Tail lines are not stretched; center shifts them by half the leftover width, right
            // by all of it.
            if (this.tailLines.contains(i)) {
                spacePerSpace = 0.0F;
                if (this.align == Align.ALIGN_CENTER) {
                    startX += spaceInWidth / 2.0F;
                } else if (this.align == Align.ALIGN_RIGHT) {
                    startX += spaceInWidth;
                }
            }

            for(int j = 0; j < line.length(); ++j) {
                // A character's x is the measured width of the characters before it plus one gap
                // per preceding character.
                float allLetterSpaceX = paint.measureText(line.substring(0, j)) + spacePerSpace * (float)j;
                canvas.drawText(line.substring(j, j + 1), allLetterSpaceX + startX, (float)paddingTop + x + this.textLineSpaceExtra * (float)i, paint);
            }
        }
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs once per setText, so the padding set below does not trigger the calculation again.
        if (this.firstCalc) {
            this.width = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
            String str = this.getText().toString();
            TextPaint tp = this.getPaint();
            this.lines.clear();
            this.tailLines.clear();
            // Each paragraph breaks on its own; an empty paragraph becomes a single "\n" line.
            String[] paragraphs = str.split("\\n");

            for (String paragraph : paragraphs) {
                this.calc(tp, paragraph);
            }

            float textSize = tp.getTextSize();
            int computedTextWidth = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
            measureTextViewHeight(str, textSize, computedTextWidth);
            this.textHeight = this.originalHeight * 1f / this.originalLineCount;
            this.textLineSpaceExtra = (this.lineSpacingMultiplier - 1f) * this.textHeight + this.lineSpacingAdd;
            // Lines beyond the platform's count times the full line pitch: 5 lines against 3, at
            // 40 + 20 px per line, add 120 px of bottom padding; fewer lines give a negative
            // delta.
            int lineHeightDelta = (int)((this.textLineSpaceExtra + this.textHeight) * (float)(this.lines.size() - this.originalLineCount));
            this.setPaddingFromMe = true;
            this.setPadding(this.getPaddingLeft(), this.getPaddingTop(), this.getPaddingRight(), this.originalPaddingBottom + lineHeightDelta);
            this.firstCalc = false;
        }

    }

    /**
     * Appends the lines of one paragraph. The first line takes length + 1 characters without
     * measuring. After that, characters are added one by one while the text since start fits, and
     * each overflow closes the line and copies the next length characters unmeasured.
     */
    private void calc(Paint paint, String s) {
        if (s.length() == 0) {
            this.lines.add("\n");
        } else {
            // The width of one CJK character estimates characters per line. 300 px / 15 px gives
            // 20 characters, so length is 19 and the first line's length + 1 characters fit.
            float textLength = paint.measureText("中");
            int length = (int)((float)this.width / textLength) - 1;
            if (length + 1 < s.length()) {
                char c = s.charAt(length + 1);
                if (c == '.' || c == '。' || c == ',' || c == '，' || c == '!' || c == '！' || c == '?' || c == '？' || c == ';' || c == '；' || c == ':' || c == '：') {
                    // Keep punctuation from starting a line: break one character earlier
                    length--;
                    // With 20 characters fitting and a comma as the 21st, the first line keeps 19
                    // and the 20th moves down ahead of the comma.
                    StringBuilder sb = new StringBuilder(s);
                    sb.insert(length + 1, "\n");
                    s = sb.toString();
                }
            }

            int start = 0;
            // Math.min keeps short paragraphs intact; if the whole paragraph fits, the loop never
            // runs and the builder becomes the only line.
            StringBuilder builder = new StringBuilder(s.substring(0, Math.min(length + 1, s.length())));

            for(int i = length + 1; i < s.length(); ++i) {
                float delta = paint.measureText(s.substring(start, i + 1));
                if (delta > (float)this.width) {
                    String line = builder.toString();
                    this.lines.add(line);
                    builder = new StringBuilder();
                    start = i;
                    // When no more than length characters remain, they become the last line as
                    // they are, and the loop ends with the builder empty.
                    if (s.length() - i <= length) {
                        line = s.substring(i);
                        this.lines.add(line);
                        break;
                    }

                    builder.append(s.substring(i, i + length));
                    // Jumps past the copied characters; with the loop's ++i, the next measured
                    // index is i + length.
                    i = i + length - 1;
                } else {
                    builder.append(s.charAt(i));
                }
            }

            if (builder.length() > 0) {
                this.lines.add(builder.toString());
            }

            // The paragraph's last line is a tail line, drawn unstretched.
            this.tailLines.add(this.lines.size() - 1);
        }
    }

    public void setAlign(Align al) {
        this.align = al;
        this.invalidate();
    }

    /**
     * Only resets the flag; lines are rebuilt on the next onLayout.
     */
    public void setText(CharSequence text, BufferType type) {
        this.firstCalc = true;
        super.setText(text, type);
    }

    /**
     * Outside calls record their bottom padding as the base; onLayout's call is marked by the
     * flag, which is then cleared.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        if (!this.setPaddingFromMe) {
            this.originalPaddingBottom = bottom;
        }

        this.setPaddingFromMe = false;
        super.setPadding(left, top, right, bottom);
    }

    public JustifyTextView(Context context) {
        super(context);
        setTextIsSelectable(false);

    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextIsSelectable(false);
        // Takes the padding from attributes as the base that onLayout adds its delta to.
        this.originalPaddingBottom = this.getPaddingBottom();
        this.align = Align.ALIGN_LEFT;
    }

}
