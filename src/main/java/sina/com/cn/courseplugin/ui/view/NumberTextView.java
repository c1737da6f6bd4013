/*
 * A text view that applies the shared number font when it is created. The one- and two-argument
 * constructors delegate to the three-argument one, with textViewStyle as the default style, so
 * every construction path runs applyNumberFont.
 */
package sina.com.cn.courseplugin.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import sina.com.cn.courseplugin.tools.NumberFontHelper;

public class NumberTextView extends AppCompatTextView {
    public NumberTextView(Context context) {
        this(context, null);
    }

    public NumberTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        NumberFontHelper.getInstance(context).applyNumberFont(this);
    }
}
