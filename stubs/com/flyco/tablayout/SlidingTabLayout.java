// Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves: a scrolling row of tab titles bound
// to a ViewPager, with a line under the current tab that follows the pager's scrolling.
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import cn.com.syl.client.fast.R;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private final int mTextSelectColor;
    private final int mTextUnselectColor;
    private final float mTextSize;
    private boolean mTabSpaceEqual;
    private ViewPager mViewPager;
    private CharSequence[] mTitles;
    private int mCurrentTab;
    private float mCurrentPositionOffset;
    private OnTabSelectListener mListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        // Only six attributes are read here. The library's other attributes, such as indicator
        // style, width and corner radius, tab padding, underline and divider, are ignored.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
        mIndicatorPaint.setColor(a.getColor(R.styleable.SlidingTabLayout_tl_indicator_color, 0xffe53935));
        mIndicatorHeight = a.getDimensionPixelSize(R.styleable.SlidingTabLayout_tl_indicator_height, (int) (2 * density));
        mTextSelectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textSelectColor, 0xff333333);
        mTextUnselectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textUnselectColor, 0xff999999);
        mTextSize = a.getDimension(R.styleable.SlidingTabLayout_tl_textsize, 15 * getResources().getDisplayMetrics().scaledDensity);
        mTabSpaceEqual = a.getBoolean(R.styleable.SlidingTabLayout_tl_tab_space_equal, false);
        a.recycle();
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Binds to the pager; the tab titles are the adapter's page titles. */
    public void setViewPager(ViewPager vp) {
        setViewPager(vp, null);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = vp;
        // Null titles fall back to the adapter's page titles, and the title count is not checked
        // against the pages. The library throws when titles are null, empty or not as many as the
        // adapter's pages.
        mTitles = titles;
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** Gives the pager an adapter of these fragments with these titles, then binds to it. */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        setViewPager(vp, titles);
    }

    /** Rebuilds the tabs from the titles (or the pager's page titles). */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        // A pager with no adapter gives no tabs here, while the library's setViewPager throws on a
        // null pager or adapter.
        int count = mTitles != null ? mTitles.length : mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(mTitles != null ? mTitles[i] : mViewPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            mTabsContainer.addView(tab, mTabSpaceEqual ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        mCurrentTab = Math.min(mViewPager.getCurrentItem(), Math.max(count - 1, 0));
        updateTabSelection(mCurrentTab);
    }

    private void onTabClick(int position) {
        if (mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == position ? mTextSelectColor : mTextUnselectColor);
            tab.setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        mViewPager.setCurrentItem(currentTab);
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /** The title view of a tab. */
    public TextView getTitleView(int tab) {
        return (TextView) mTabsContainer.getChildAt(tab);
    }

    /** Space on both sides of each tab, in pixels (the UI library's copy of the layout has it). */
    public void setTabMargin(int margin) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View tab = mTabsContainer.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            tab.setLayoutParams(lp);
        }
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        mTabSpaceEqual = tabSpaceEqual;
        if (mViewPager != null) {
            notifyDataSetChanged();
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** Draws the line under the current tab, moved towards the next one by the pager's scroll offset. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        if (next != null && mCurrentPositionOffset > 0) {
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }
}
