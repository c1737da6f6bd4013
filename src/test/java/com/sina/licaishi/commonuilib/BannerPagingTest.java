/*
 * Checks two behaviours of the banner's pager under Robolectric: the vertical scale
 * ScaleYTransformer gives a page at a given offset from the centre, and which child
 * CustomViewPager draws last. The first test feeds offsets straight to transformPage on one bare
 * view. The second lays out a real pager holding three third-width pages, finds the child that
 * holds the middle page by its tag, and reads the pager's drawing order through ViewGroup's
 * protected getChildDrawingOrder by reflection.
 */
package com.sina.licaishi.commonuilib;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.sina.licaishi.commonuilib.SinaBanner.CustomViewPager;
import com.sina.licaishi.commonuilib.SinaBanner.ScaleYTransformer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The banner's pages: how they shrink off centre and which one is drawn on top. */
@RunWith(RobolectricTestRunner.class)
public class BannerPagingTest {

    @Test
    public void pagesShrinkToNineTenthsAwayFromTheCentre() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScaleYTransformer transformer = new ScaleYTransformer();
        View page = new View(activity);
        // Each pair is {position, expected scaleY}: 1 at the centre, 0.95 at plus or minus 0.05
        // (one minus the distance), and 0.9 at 0.5 and at positions far off screen such as -3 and
        // 4.
        float[][] cases = {{0f, 1f}, {0.05f, 0.95f}, {-0.05f, 0.95f}, {0.5f, 0.9f}, {-3f, 0.9f}, {4f, 0.9f}};
        for (float[] c : cases) {
            transformer.transformPage(page, c[0]);
            // The same view is reused for every case, so each call must set the scale itself; a
            // case that left it untouched would show the previous case's value.
            assertEquals("position " + c[0], c[1], page.getScaleY(), 1e-6);
        }
    }

    @Test
    public void thePageNearestTheCentreIsDrawnLast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final CustomViewPager pager = new CustomViewPager(activity);
        // The pager's width in pixels, used both for its layout params and for the exact measure
        // spec below.
        int width = 300;
        // Pages a third as wide as the pager, so three show at once, the middle one centred.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public float getPageWidth(int position) {
                return 1f / 3;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull android.view.ViewGroup container, int position) {
                View v = new View(container.getContext());
                // The tag records the adapter position, because the pager's child index need not
                // match the page position; the loop below finds the middle page this way.
                v.setTag(position);
                container.addView(v);
                return v;
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(pager, new FrameLayout.LayoutParams(width, 100));
        activity.setContentView(root);
        // Measuring and laying out by hand gives the pages their positions at once, without
        // waiting for a frame, and the drawing order depends on where each page sits.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, 100);

        int middle = -1;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (Integer.valueOf(1).equals(pager.getChildAt(i).getTag())) {
                middle = i;
            }
        }
        int count = pager.getChildCount();
        assertEquals(3, count);
        // The index asked for, count - 1, is the one drawn last and so on top; it must map to the
        // child that holds page 1.
        assertEquals(middle, pagerOrder(pager, count, count - 1));
    }

    private static int pagerOrder(CustomViewPager pager, int count, int i) {
        try {
            // getChildDrawingOrder is protected and declared on ViewGroup, so it is looked up
            // there and opened for access; invoking it on the pager still runs whatever override
            // the pager's class has.
            java.lang.reflect.Method m = android.view.ViewGroup.class.getDeclaredMethod("getChildDrawingOrder", int.class, int.class);
            m.setAccessible(true);
            // The whole order is worked out on the first call of a pass.
            m.invoke(pager, count, 0);
            return (Integer) m.invoke(pager, count, i);
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes a failed assertion, so the test methods need not
            // declare checked exceptions.
            throw new AssertionError(e);
        }
    }
}
