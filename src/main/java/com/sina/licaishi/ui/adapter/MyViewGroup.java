/*
 * Lays out children left to right and wraps to a new row once the summed child widths reach the
 * available width. onMeasure works out each child's box and stores it in map under the child view.
 * onLayout only replays those stored boxes, so it relies on a measure pass having run for the
 * current children.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

/**
 * 流式布局
 */
public class MyViewGroup extends LinearLayout {

	/**
	 * Maps each child View to its Position; written by onMeasure and read by onLayout.
	 */
	Hashtable map = new Hashtable();
	public MyViewGroup(Context context, int M, int N) {
		super(context);
	}

	public MyViewGroup(Context context) {
		super(context);

	}

	public MyViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 计算第 i 个子控件在当前行中的左边位置
	 *
	 * @param width 当前行中位于该控件之前的控件个数
	 * @param i 子控件的下标
	 * @return 左边位置
	 */
	public int getPosition(int width, int i) {
		// Recurses once per earlier child in the row. The result is the left padding plus each
		// earlier child's width plus an 8px gap, e.g. two earlier children 40 and 60 wide give
		// padding+40+8+60+8.
		if (width > 0) {

			return getPosition(width - 1, i - 1) + getChildAt(i - 1).getMeasuredWidth() + 8;
		}

		return getPaddingLeft();
	}

	/**
	 * Scratch values reset at the start of each onMeasure pass.
	 */
	int mLeft = 0, mRight = 0, mTop = 0, mBottom = 0;

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int count = getChildCount();

		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			Position p = (Position) map.get(v);
			// A child with no stored Position is left unplaced.
			if (p != null)
				v.layout(p.left, p.top, p.right, p.bottom);

		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mysize = MeasureSpec.getSize(widthMeasureSpec);
		final int count = getChildCount();
		mLeft = 0;
		mRight = 0;
		mTop = 5;
		mBottom = 0;
		int lineW = 0;
		int lineTop = 0;
		int lineStartIndex = 0;

		for (int i = 0; i < count; i++) {

			final View child = getChildAt(i);
			// A spec of 0 is UNSPECIFIED with size 0, so each child takes its own desired size
			// whatever this view's width is.
			child.measure(0, 0);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// The current child's width is added before the wrap test, and the 8px gaps and
			// padding are not counted.
			lineW += w;

			Position p = new Position();

			mLeft = getPosition(i - lineStartIndex, i);
			mRight = mLeft + child.getMeasuredWidth();

			// Example with width 300 and children 120, 120 and 100: the third brings lineW to 340,
			// so it starts a new row at left 0 with lineW 100.
			if (lineW >= mysize) {
				mLeft = 0;
				mRight = mLeft + child.getMeasuredWidth();
				mTop = lineTop + h + 5;
				lineStartIndex = i;
				lineW = w;
			}

			// Each box sits 3px below its row top. With no children, mBottom stays 0 and the
			// measured height is 0.
			mBottom = mTop + 3 + child.getMeasuredHeight();
			lineTop = mTop;
			p.left = mLeft;
			p.top = lineTop + 3;
			p.right = mRight;
			p.bottom = mBottom;

			map.put(child, p);

		}
		setMeasuredDimension(mysize, mBottom);

	}

	// 内部类
	private class Position {
		int left, top, right, bottom;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {

		// These 1px sizes are never read by onMeasure, because it measures every child
		// unspecified.
		return new LayoutParams(1, 1);
	}
}
