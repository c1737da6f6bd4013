package com.sina.lcs.quotation.optional.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose pages go round: with more than one page it puts a copy of the last page before the
 * first and a copy of the first after the last, and on coming to rest on a copy it jumps to the
 * page it copies. Page positions that the listeners see count those copies (the real pages are 1
 * to n); {@link #setCurrentItem(int)} takes the real index, and the index after the last one goes
 * on to the first.
 */
public class LoopViewPager extends ViewPager {

    private LoopAdapter loopAdapter;

    public LoopViewPager(@NonNull Context context) {
        super(context);
        init();
    }

    public LoopViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state != SCROLL_STATE_IDLE || loopAdapter == null || !loopAdapter.loops()) {
                    return;
                }
                int count = loopAdapter.realCount();
                int inner = LoopViewPager.super.getCurrentItem();
                if (inner == 0) {
                    LoopViewPager.super.setCurrentItem(count, false);
                } else if (inner == count + 1) {
                    LoopViewPager.super.setCurrentItem(1, false);
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        loopAdapter = adapter == null ? null : new LoopAdapter(adapter);
        super.setAdapter(loopAdapter);
        if (loopAdapter != null && loopAdapter.loops()) {
            super.setCurrentItem(1, false);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(loopAdapter != null && loopAdapter.loops() ? item + 1 : item, smoothScroll);
    }

    private static class LoopAdapter extends PagerAdapter {
        private final PagerAdapter real;

        LoopAdapter(PagerAdapter real) {
            this.real = real;
            real.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        int realCount() {
            return real.getCount();
        }

        boolean loops() {
            return real.getCount() > 1;
        }

        private int toReal(int inner) {
            int count = real.getCount();
            return loops() ? (inner - 1 + count) % count : inner;
        }

        @Override
        public int getCount() {
            return loops() ? real.getCount() + 2 : real.getCount();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return real.instantiateItem(container, toReal(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            real.destroyItem(container, toReal(position), object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return real.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return real.getItemPosition(object);
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            real.startUpdate(container);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            real.finishUpdate(container);
        }
    }
}
