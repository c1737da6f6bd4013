/*
 * setupWithViewPager reads the pager's adapter and builds a CommonNavigator. The navigator's
 * adapter makes each page's title and the single indicator, first from the optional
 * OnGetIndicatorViewAdapter and otherwise from the defaults here. The navigator is then put in the
 * frame and the pager's events are bound through ViewPagerHelper. Each selection also reaches that
 * optional adapter through onPageSelected.
 */
package com.sina.licaishi.commonuilib.indicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sina.licaishi.commonuilib.indicator.callback.OnGetIndicatorViewAdapter;
import com.sina.licaishi.commonuilib.indicator.helper.ViewPagerHelper;
import com.sina.licaishi.commonuilib.indicator.impl.CommonNavigator;
import com.sina.licaishi.commonuilib.indicator.impl.CommonNavigatorAdapter;
import com.sina.licaishi.commonuilib.indicator.impl.IPagerIndicator;
import com.sina.licaishi.commonuilib.indicator.impl.IPagerTitleView;
import com.sina.licaishi.commonuilib.indicator.impl.indicators.LinePagerIndicator;
import com.sina.licaishi.commonuilib.indicator.impl.titles.SimplePagerTitleView;

/**
 * Tabs for a ViewPager: one title per page from the pager's titles, the selected one dark and the
 * others grey, over a red line under the selected title; a tap selects its page. A page may give
 * its own titles and line through setGetIndicatorViewAdapter, set before setupWithViewPager.
 */
public class TabIndicator extends MagicIndicator {

    /** Title size in sp. */
    private float mTextSize = 15f;
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private OnGetIndicatorViewAdapter mGetIndicatorViewAdapter;

    public TabIndicator(Context context) {
        this(context, null);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGetIndicatorViewAdapter(OnGetIndicatorViewAdapter adapter) {
        mGetIndicatorViewAdapter = adapter;
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        mViewPager = viewPager;
        // The pager's adapter is read once, here. The count and titles below come from this
        // captured adapter.
        mPagerAdapter = viewPager.getAdapter();
        CommonNavigator navigator = new CommonNavigator(getContext());
        int count = mPagerAdapter == null ? 0 : mPagerAdapter.getCount();
        // Adjust mode is turned on only for one to four pages. For example, three pages turn it
        // on, while zero pages or six pages leave it off.
        navigator.setAdjustMode(count > 0 && count <= 4);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // With no pager adapter, the navigator gets zero titles.
                return mPagerAdapter == null ? 0 : mPagerAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // The fallback is decided per index, so a custom adapter can return null for some
                // pages and keep the default title for those pages only.
                IPagerTitleView custom = mGetIndicatorViewAdapter == null ? null : mGetIndicatorViewAdapter.getTitleView(context, index);
                return custom != null ? custom : defaultTitle(context, index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Once a custom adapter is set, its getIndicator decides the indicator. Its
                // default is the same line built below.
                if (mGetIndicatorViewAdapter != null) {
                    return mGetIndicatorViewAdapter.getIndicator(context);
                }
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        setNavigator(navigator);
        // Each call adds one more listener to the pager.
        ViewPagerHelper.bind(this, viewPager);
        // The pager's listener reports only later changes, so the current page is marked here.
        // This also tells a custom adapter which page is selected.
        onPageSelected(viewPager.getCurrentItem());
    }

    private IPagerTitleView defaultTitle(Context context, final int index) {
        SimplePagerTitleView title = new SimplePagerTitleView(context);
        // A page with no title gets empty text rather than null.
        CharSequence text = mPagerAdapter.getPageTitle(index);
        title.setText(text == null ? "" : text);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        title.setNormalColor(Color.parseColor("#808080"));
        title.setSelectedColor(Color.parseColor("#333333"));
        title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager != null) {
                    // A tap only changes the pager's page. The pager's listener then moves the
                    // title highlight and the line.
                    mViewPager.setCurrentItem(index);
                }
            }
        });
        return title;
    }

    @Override
    public void onPageSelected(int position) {
        // The navigator is updated first, then the custom adapter is told the index.
        super.onPageSelected(position);
        if (mGetIndicatorViewAdapter != null) {
            mGetIndicatorViewAdapter.getSelectedIndex(position);
        }
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public PagerAdapter getPagerAdapter() {
        return mPagerAdapter;
    }

    /** The size of the titles, in sp. */
    public float getmTextSize() {
        return mTextSize;
    }
}
