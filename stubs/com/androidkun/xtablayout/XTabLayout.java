// Stand-in for XTabLayout (com.androidkun.xtablayout), which no registry serves: a scrolling row of tabs, each a
// text view, that can follow a ViewPager; the selected tab is bold and underlined.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends HorizontalScrollView {
    private final LinearLayout mStrip;
    private final List<Tab> mTabs = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint();
    private ViewPager mViewPager;
    private final ViewPager.SimpleOnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };
    private int mSelected = -1;

    public XTabLayout(Context context) {
        this(context, null);
    }

    /**
     * No tab attributes are read here and the colors are fixed in code, where XTabLayout takes
     * indicator and text colors from its xTab attributes.
     */
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mIndicatorPaint.setColor(0xffe53935);
        mStrip = new LinearLayout(context);
        addView(mStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @NonNull
    public Tab newTab() {
        return new Tab(getContext());
    }

    public void addTab(@NonNull Tab tab) {
        int position = mTabs.size();
        mTabs.add(tab);
        tab.mTextView.setOnClickListener(v -> {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(position);
            }
            select(position);
        });
        mStrip.addView(tab.mTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        select(mSelected < 0 ? 0 : mSelected);
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
    }

    /** Replaces the tabs with one per page, titled by the adapter, and follows the pager's page. */
    public void setupWithViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mTabs.clear();
        mStrip.removeAllViews();
        mSelected = -1;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(mPageListener);
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            addTab(newTab().setText(adapter.getPageTitle(i)));
        }
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        mSelected = position;
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).mTextView.setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            mTabs.get(i).mTextView.setTextColor(i == position ? 0xff333333 : 0xff999999);
        }
        View tab = mStrip.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mStrip.getChildAt(mSelected);
        if (tab != null) {
            // The underline jumps to the selected tab at once, where XTabLayout slides it along
            // while the pager scrolls.
            canvas.drawRect(tab.getLeft(), getHeight() - 2 * getResources().getDisplayMetrics().density, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }

    public static class Tab {
        private final TextView mTextView;

        Tab(Context context) {
            mTextView = new TextView(context);
            mTextView.setGravity(Gravity.CENTER);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            mTextView.setPadding(padding, 0, padding, 0);
            mTextView.setTextSize(15);
        }

        @NonNull
        public Tab setText(CharSequence text) {
            mTextView.setText(text);
            return this;
        }

        public TextView getTextView() {
            return mTextView;
        }
    }
}
