/*
 * Keeps a tab title strip and its moving underline in step with a ViewPager. onPageScrolled moves
 * the underline from the scroll position and offset on each frame. When a swipe starts settling,
 * onPageScrollStateChanged works out the direction and scrolls the title strip by half a screen if
 * the next title is off screen. onPageSelected tells the title strip which item is current.
 * currentPosition is shared state: the settling step updates it, and the scroll step reads it to
 * choose the underline formula.
 */
package sina.com.cn.courseplugin.ui.view;

import android.content.Context;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

    private int[] location = new int[2];
    private ViewPager viewPager;
    private ViewPagerTitle titleView;
    private DynamicLine dynamicLine;
    private ArrayList<TextView> titleViews;
    private int tabWidth; // 每个tab的宽度
    private int tabCount; // tab的数量
    private int firstTitleWidth; // 第一个tab的宽度
    private int screenWidth;
    private int offset;
    private int margin;
    private int currentPosition = 0;

    /**
     * Needs at least one title: get(0) reads the first title's width, and the given total width is
     * divided by the title count to get the width of each tab.
     */
    public MyOnPageChangeListener(Context context, ViewPager viewPager, DynamicLine dynamicLine, ViewPagerTitle titlesView, int tabWidth, int offset, int margin) {
        this.titleView = titlesView;
        this.viewPager = viewPager;
        this.dynamicLine = dynamicLine;
        titleViews = titlesView.getTextView();
        this.tabCount = titleViews.size();
        this.screenWidth = ActivityStateChecker.getScreenWidth(context);
        this.firstTitleWidth = (int) ActivityStateChecker.getViewWidth(titleViews.get(0));
        this.tabWidth = tabWidth / tabCount;
        this.offset = offset;
        this.margin = margin;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The direction comes from comparing the last recorded position with the pager's new
        // current item before currentPosition is overwritten.
        if (state == ViewPager.SCROLL_STATE_SETTLING) { // 页面即将停靠到目标位置
            boolean isRightScroll = currentPosition < viewPager.getCurrentItem(); // 是否是向右滑动的
            currentPosition = viewPager.getCurrentItem();
            // Only runs when there are neighbours on both sides, so settling on the first or last
            // page never scrolls the title strip.
            if (currentPosition + 1 < titleViews.size() && (currentPosition - 1) >= 0) {
                // 获取将要滑入界面的view，并计算相对于屏幕的位置
                TextView v;
                if (isRightScroll) {
                    v = titleViews.get(currentPosition + 1);
                } else {
                    v = titleViews.get(currentPosition - 1);
                }
                v.getLocationOnScreen(location);
                // 滑动titleView 使将要滑入的view完全显示
                if (location[0] > screenWidth) {
                    titleView.smoothScrollBy(screenWidth / 2, 0);
                } else if (location[0] < 0) {
                    titleView.smoothScrollBy(-screenWidth / 2, 0);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int nextPosition, float positionOffset, int positionOffsetPixels) {
        // 当nextPosition < currentPosition时，则为向左滑动
        if (currentPosition > nextPosition) { // 向左滑动的情况
            // Example: tabWidth 100, offset 10, margin 5, currentPosition 2, nextPosition 1 and
            // positionOffset 0.4 give a start of 100×1.4+15=155 and an end of 3×100−10=290.
            dynamicLine.updateView(tabWidth * (nextPosition + positionOffset) + offset + margin, (currentPosition + 1) * tabWidth - offset);
        } else { // 向右滑动的情况
            float swipePercent = positionOffset; // 滑动偏移量百分比例
            // 手指从右向左拖动，使position偏向下一个界面（或者第一个界面也可以算上）
            // 此时 positionOffset 随着增大，0-0.99，百分比
            // 当手指从左向右滑动，页面偏向当前currentPosition界面，此时的 positionOffset 随着减小，1-0
            // 总结：啥时候positionOffset 会大于0.5？当然是手指拖动偏向页面超过一半的时候
            // 手指从右向左反向滑动，使用positionOffset 大于0.5的判定情况，
            if (positionOffset > 0.5) { // 向右滑动的过程中view的左边滑动到屏幕的中间
                // Capping the fraction at 0.5 means the end edge reaches at most one whole tab
                // ahead, because it is multiplied by two below.
                swipePercent = 0.5f;
            }
            // Example: tabWidth 100, offset 10, margin 5, firstTitleWidth 60, currentPosition 0,
            // nextPosition 0 and positionOffset 0.3 give a start of 15 and an end of
            // 100×0.6+10+60=130. From 0.5 on, the end stays at 170.
            dynamicLine.updateView(tabWidth * currentPosition + offset + margin,
                    tabWidth * (nextPosition + 2 * swipePercent) + offset + firstTitleWidth);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The selection is bracketed by the instrumentation enter and exit calls, so the exit must
        // run after setCurrentItem.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        String text = currentPosition + "[[[[";
        titleView.setCurrentItem(position);
        NBSActionInstrumentation.onPageSelectedExit();
    }
}
