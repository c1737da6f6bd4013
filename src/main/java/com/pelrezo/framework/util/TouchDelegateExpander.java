/*
 * Enlarges a view's touch area by the same margin on all four sides by installing a TouchDelegate
 * on its parent.
 */
package com.pelrezo.framework.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class TouchDelegateExpander implements Runnable {

	final View view;
	final int expand;

	TouchDelegateExpander(View view, int expand) {
		this.view = view;
		this.expand = expand;
	}

	@Override
	public void run() {
		Rect r = new Rect();
		view.setEnabled(true);
		// The hit rect is in parent coordinates, so the bounds (10,10,50,50) with expand 8 become
		// (2,2,58,58).
		view.getHitRect(r);
		r.top -= expand;
		r.bottom += expand;
		r.left -= expand;
		r.right += expand;
		TouchDelegate expandTouchArea = new TouchDelegate(r, view);
		// A parent holds only one TouchDelegate, so this replaces any earlier one on that parent.
		if (View.class.isInstance(view.getParent())) {
			((View) view.getParent()).setTouchDelegate(expandTouchArea);
		}
	}
}
