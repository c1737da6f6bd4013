package com.sina.licaishi.commonuilib.indicator.impl;

import java.util.List;

/**
 * The mark (a View) that a CommonNavigator draws under its titles and moves with the pager.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Where the titles are, given after each layout of the navigator. */
    void onPositionDataProvide(List<PositionData> dataList);
}
