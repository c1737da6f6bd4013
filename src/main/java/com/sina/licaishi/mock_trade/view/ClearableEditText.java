/*
 * Adds a clear icon to an EditText as its right compound drawable. A text watcher shows the icon
 * whenever the text is non-empty and hides it when empty. The touch handler treats a release over
 * the icon as a clear: it sets empty text, which hides the icon through the watcher, and then
 * calls the listener if one is set.
 */
package com.sina.licaishi.mock_trade.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.sina.licaishi.mock_trade.R;

/**
 * A text field with a clear icon at its right end while it holds text. A tap on the icon empties
 * the field and tells the listener.
 */
public class ClearableEditText extends AppCompatEditText {

    public interface OnClearTextListener {
        void onClearText();
    }

    private Drawable clearIcon;
    private OnClearTextListener onClearTextListener;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        // Passes the platform's default edit text style so the field looks like a standard
        // EditText.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = ContextCompat.getDrawable(context, R.drawable.mock_trade_icon_clear);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClearIcon(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The icon starts hidden until the first text change.
        showClearIcon(false);
    }

    public void setOnClearTextListener(OnClearTextListener listener) {
        this.onClearTextListener = listener;
    }

    private void showClearIcon(boolean show) {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and changes only the right slot.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        // Only ACTION_UP counts. The hit zone is the icon's width inside the right padding; for
        // example, width 300, paddingRight 10 and a 40 px icon give x >= 250.
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            setText("");
            if (onClearTextListener != null) {
                onClearTextListener.onClearText();
            }
            // Returning true consumes the release, so super does not handle it.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
