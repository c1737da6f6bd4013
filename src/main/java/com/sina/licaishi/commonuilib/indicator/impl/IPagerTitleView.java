package com.sina.licaishi.commonuilib.indicator.impl;

/**
 * A title (a View) of a CommonNavigator that changes as its page is selected, entered or left.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** Its page is being scrolled away; leavePercent goes from 0 to 1. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** Its page is being scrolled in; enterPercent goes from 0 to 1. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
