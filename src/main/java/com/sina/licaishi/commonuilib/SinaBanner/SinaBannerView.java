/*
 * A RelativeLayout with a pager filling it and page dots at the bottom centre. setPages copies the
 * data, installs a new BannerAdapter, jumps to firstPosition and rebuilds the dots. When looping,
 * the adapter reports count × LOOP_FACTOR pages and every position is reduced modulo the count, so
 * the pager's own listener converts positions before it marks the dots and forwards to
 * pageListeners. start and pause drive the turn runnable on a main-thread handler; it advances one
 * page and posts itself again while running is true, and detaching from the window pauses it.
 */
package com.sina.licaishi.commonuilib.SinaBanner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelrezo.framework.util.ScreenUtil;
import com.sina.licaishi.commonuilib.view.PageDots;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: pages made by the holders of a creator, with dots for the pages under them. With loop
 * on and more than one page, it pages on past the last page to the first again, and start() turns
 * the pages by itself every delayed time until pause(). Page listeners and clicks get the page's
 * own position.
 */
public class SinaBannerView<T> extends RelativeLayout {

    /** Pages of the looping pager per real page; the pager starts in their middle. */
    static final int LOOP_FACTOR = 500;

    private final CustomViewPager viewPager;
    private final PageDots indicator;
    /**
     * On the main looper, turn runs on the UI thread, where the pager may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> data = new ArrayList<>();
    private final List<ViewPager.OnPageChangeListener> pageListeners = new ArrayList<>();
    private SinaHolderCreator creator;
    private BannerPageClickListener clickListener;
    private boolean canLoop = true;
    private boolean indicatorVisible = true;
    private int delayedTime = 3000;
    private boolean running;
    private boolean init;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // Both checks run again on each turn, so a turn that runs when paused or with fewer
            // than two pages ends the chain without posting again.
            if (!running || getRealCount() < 2) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            // Without loop, three pages at item 2 give next 3, which is not below 3, so the pager
            // goes back to page 0.
            if (!canLoop && next >= getRealCount()) {
                next = 0;
            }
            viewPager.setCurrentItem(next, true);
            // Posting again after each turn makes the interval delayedTime, 3000 ms unless
            // changed.
            handler.postDelayed(this, delayedTime);
        }
    };

    public SinaBannerView(@NonNull Context context) {
        this(context, null);
    }

    public SinaBannerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CustomViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new PageDots(context, Color.WHITE, Color.parseColor("#80FFFFFF"));
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = ScreenUtil.dp2px(getResources().getDisplayMetrics(), 8);
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int real = toRealPosition(position);
                // The listeners are iterated over a copy, so a listener that adds another during a
                // callback does not disturb the loop.
                for (ViewPager.OnPageChangeListener l : new ArrayList<>(pageListeners)) {
                    l.onPageScrolled(real, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int real = toRealPosition(position);
                // The dots are marked with the real page, never the pager's large looping
                // position.
                indicator.mark(real);
                for (ViewPager.OnPageChangeListener l : new ArrayList<>(pageListeners)) {
                    l.onPageSelected(real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPager.OnPageChangeListener l : new ArrayList<>(pageListeners)) {
                    l.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /** Shows these pages, each made by a holder of the creator, from the first. */
    public void setPages(List<T> pages, SinaHolderCreator creator) {
        // init becomes true even when pages is null or empty.
        init = true;
        this.creator = creator;
        data.clear();
        if (pages != null) {
            data.addAll(pages);
        }
        // A new adapter each time makes the pager drop every page built for the old data.
        viewPager.setAdapter(new BannerAdapter());
        // With loop and 4 pages, firstPosition is 4 × 250 = 1000 and 1000 % 4 = 0, so page 0 shows
        // with 1000 pager pages of room on each side.
        viewPager.setCurrentItem(firstPosition(), false);
        buildDots();
    }

    /** Whether pages have been set. */
    public boolean isInit() {
        return init;
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        clickListener = listener;
    }

    public void addPageChangeLisnter(ViewPager.OnPageChangeListener listener) {
        pageListeners.add(listener);
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    /** Set before setPages: whether paging goes on past the last page to the first. */
    public void setIsCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (viewPager.getAdapter() != null) {
            // The count switches between the real count and real × LOOP_FACTOR. Since
            // getItemPosition answers POSITION_NONE, every page is rebuilt, and the pager jumps
            // back to the new first position.
            viewPager.getAdapter().notifyDataSetChanged();
            viewPager.setCurrentItem(firstPosition(), false);
        }
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
        // Dots stay hidden for zero or one page, even when visibility is asked for.
        indicator.setVisibility(visible && getRealCount() > 1 ? VISIBLE : GONE);
    }

    public CustomViewPager getViewPager() {
        return viewPager;
    }

    /** Starts turning the pages by themselves; needs more than one page. */
    public void start() {
        // Pausing first removes any queued turn, so calling start twice does not run two chains at
        // double speed.
        pause();
        if (getRealCount() < 2) {
            return;
        }
        running = true;
        handler.postDelayed(turn, delayedTime);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }

    int getRealCount() {
        return data.size();
    }

    private boolean looping() {
        return canLoop && getRealCount() > 1;
    }

    private int firstPosition() {
        // Without loop, or with one page, the pager starts at 0.
        return looping() ? getRealCount() * (LOOP_FACTOR / 2) : 0;
    }

    int toRealPosition(int position) {
        int count = getRealCount();
        // A count of 0 gives 0 and avoids division by zero; with 4 pages, position 1003 gives 3.
        return count == 0 ? 0 : position % count;
    }

    private void buildDots() {
        indicator.setCount(getRealCount());
        // The dot count is set before marking, so the mark falls within the dots.
        indicator.mark(toRealPosition(viewPager.getCurrentItem()));
        setIndicatorVisible(indicatorVisible);
    }

    /** Told of a click on a page, with the page's position. */
    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Without loop, or with a single page, the pager holds exactly the real pages.
            return looping() ? getRealCount() * LOOP_FACTOR : getRealCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int real = toRealPosition(position);
            // A new holder is made for each page the pager builds; holders are not reused.
            SinaViewHolder<T> holder = (SinaViewHolder<T>) creator.createViewHolder();
            View view = holder.createView(container.getContext());
            // data.get(real) is reached only when data is not empty, since an empty list gives a
            // count of 0 and no pages are built.
            holder.onBind(container.getContext(), real, data.get(real));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onPageClick(v, real);
                    }
                }
            });
            // addView throws for a view that already has a parent, so a view still attached
            // elsewhere is removed from it first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager destroy and rebuild every page on
            // notifyDataSetChanged, as setIsCanLoop needs.
            return POSITION_NONE;
        }
    }
}
