/*
 * Shows a text together with a fold toggle. Each time the text, the line limit or the fold state
 * changes, apply sets the line limit. After the next layout pass, apply also decides whether the
 * toggle is needed. Clicks flip the state and write it back to the caller's array under the row's
 * position. A recycled list row then reopens folded or unfolded as it was left.
 */
package com.sina.licaishilibrary.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text folded to at most a number of lines, with a toggle under it that unfolds and folds it
 * when the text is longer. In a list each position's state is kept in the caller's
 * SparseBooleanArray (folded unless stored otherwise).
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    public TextView mTv;
    private final TextView mToggle;
    /**
     * The line limit while folded; setMaxCollapsedLines changes it and re-applies at once.
     */
    private int mMaxCollapsedLines = 8;
    private boolean mCollapsed = true;
    private SparseBooleanArray mCollapsedStatus;
    /**
     * The key under which this row's state is kept in mCollapsedStatus.
     */
    private int mPosition;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTv = new TextView(context);
        mToggle = new TextView(context);
        mToggle.setOnClickListener(this);
        addView(mTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMaxCollapsedLines(int lines) {
        mMaxCollapsedLines = lines;
        apply();
    }

    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        // A null array, or a position with no stored entry, starts folded. A stored false starts
        // unfolded.
        mCollapsed = collapsedStatus == null || collapsedStatus.get(position, true);
        mTv.setText(text);
        apply();
    }

    @Override
    public void onClick(View v) {
        // The new state is stored before apply runs, so a view rebound to the same position later
        // shows the same state.
        mCollapsed = !mCollapsed;
        if (mCollapsedStatus != null) {
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
        apply();
    }

    private void apply() {
        // When unfolded, Integer.MAX_VALUE lifts the line limit.
        mTv.setMaxLines(mCollapsed ? mMaxCollapsedLines : Integer.MAX_VALUE);
        mToggle.setText(mCollapsed ? "展开" : "收起");
        // Line counts are read in a posted runnable because right after setText the Layout may
        // still be null or stale.
        mTv.post(new Runnable() {
            @Override
            public void run() {
                // When folded, the text counts as longer if it has more lines than the limit or if
                // its last line ends in an ellipsis. A missing or empty layout counts as not
                // longer.
                boolean longer = mTv.getLayout() != null && mTv.getLayout().getLineCount() > 0
                        && (mTv.getLineCount() > mMaxCollapsedLines
                        || mTv.getLayout().getEllipsisCount(mTv.getLineCount() - 1) > 0);
                // When unfolded, the toggle stays shown so the text can be folded again. When
                // folded, it shows only if the text overflows.
                mToggle.setVisibility(longer || !mCollapsed ? VISIBLE : GONE);
            }
        });
    }
}
