/*
 * A linear layout whose checked state is delegated entirely to its first child, so the whole row
 * can act as one Checkable.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableLinearLayout extends LinearLayout implements Checkable {
    private static final int CHECKABLE_CHILD_INDEX = 0;
    private Checkable child;

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return child.isChecked();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child must implement Checkable, or this cast throws. The other methods must
        // not run before inflation ends, because child is null until then.
        child = (Checkable) getChildAt(CHECKABLE_CHILD_INDEX);
    }

    @Override
    public void setChecked(boolean checked) {
        child.setChecked(checked);
    }

    @Override
    public void toggle() {
        child.toggle();
    }
}
