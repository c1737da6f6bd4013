/*
 * init builds one TextView per title, sends taps to the pager and page changes back to select.
 * select stores the chosen index in current and recolours every title, and onDraw reads current to
 * paint the underline. init must run before any tab shows, and setTextByIndex only reaches the
 * tabs made by the latest init.
 */
package sina.com.cn.courseplugin.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles over a ViewPager: a tap shows that page, a page shown marks its title in red
 * with a line under it.
 */
public class ViewIndicator extends LinearLayout {

    private static final int SELECTED = 0xFFFF484A;
    private static final int NORMAL = 0xFF333333;

    private final List<TextView> titleViews = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current;

    public ViewIndicator(Context context) {
        this(context, null);
    }

    public ViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout, as a ViewGroup, skips onDraw by default, so without this the underline
        // would never be painted.
        setWillNotDraw(false);
        linePaint.setColor(SELECTED);
    }

    /** Shows the titles, binds them to the pager and selects the page at position. */
    public void init(int position, List<TitleInfo> titles, final ViewPager pager) {
        removeAllViews();
        titleViews.clear();
        for (int i = 0; i < titles.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(titles.get(i).title);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // This is 10 dp in pixels, so density 3 gives 30 px above and below the text.
            int padding = (int) (10 * getResources().getDisplayMetrics().density);
            tv.setPadding(0, padding, 0, padding);
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the row.
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            titleViews.add(tv);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                select(page);
            }
        });
        if (position >= 0 && position < titles.size()) {
            pager.setCurrentItem(position);
        }
        // This runs directly because setting the page already shown fires no onPageSelected. An
        // unchanged or out-of-range position would otherwise leave the titles uncoloured.
        select(pager.getCurrentItem());
    }

    /** Replaces the title of tab index, as the screens do to add counts. */
    public void setTextByIndex(int index, String text) {
        if (index >= 0 && index < titleViews.size()) {
            titleViews.get(index).setText(text);
        }
    }

    private void select(int position) {
        current = position;
        for (int i = 0; i < titleViews.size(); i++) {
            titleViews.get(i).setTextColor(i == position ? SELECTED : NORMAL);
        }
        // This triggers onDraw so the underline moves under the newly selected tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing before init or when current has no tab, e.g. current 0 with no titles.
        if (current < 0 || current >= titleViews.size()) {
            return;
        }
        TextView tv = titleViews.get(current);
        float h = 2 * getResources().getDisplayMetrics().density;
        // Draws a bar 2 dp high along the bottom edge across the middle half of the tab: a tab
        // from 0 to 200 px gets a bar from 50 to 150 px.
        canvas.drawRect(tv.getLeft() + tv.getWidth() / 4f, getHeight() - h, tv.getRight() - tv.getWidth() / 4f, getHeight(), linePaint);
    }

    /** The title of one tab. */
    public static class TitleInfo {
        public String title;

        public TitleInfo(String title) {
            this.title = title;
        }
    }
}
