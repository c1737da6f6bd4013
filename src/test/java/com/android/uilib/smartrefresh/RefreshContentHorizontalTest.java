package com.android.uilib.smartrefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The horizontal content scrolls along while a pulled footer closes, by the change of each frame. */
@RunWith(RobolectricTestRunner.class)
public class RefreshContentHorizontalTest {

    @Test
    public void scrollsByEachFrameChangeOnlyTowardsRoom() {
        HorizontalScrollView list = new HorizontalScrollView(RuntimeEnvironment.getApplication());
        View row = new View(list.getContext());
        row.setMinimumWidth(1000);
        list.addView(row, new ViewGroup.LayoutParams(1000, 100));
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, 100);
        RefreshContentHorizontal content = new RefreshContentHorizontal(list);

        // At the left edge: no room to the left, so a positive spinner scrolls nothing.
        assertNull(content.scrollContentWhenFinished(40));
        assertNull(content.scrollContentWhenFinished(0));
        ValueAnimator.AnimatorUpdateListener scroll = content.scrollContentWhenFinished(-40);
        assertSame(content, scroll);

        ValueAnimator closing = ValueAnimator.ofInt(-40, 0);
        closing.setInterpolator(null);
        closing.addUpdateListener(scroll);
        closing.setCurrentFraction(0.25f);
        assertEquals(10, list.getScrollX());
        closing.setCurrentFraction(1f);
        assertEquals(40, list.getScrollX());

        // Now there is room to the left, and a positive spinner scrolls back.
        assertSame(content, content.scrollContentWhenFinished(30));
    }
}
