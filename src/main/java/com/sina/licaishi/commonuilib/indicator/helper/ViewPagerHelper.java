/*
 * Connects a ViewPager or a ViewPager2 to a MagicIndicator through one Forwarder class that both
 * callback types accept. Each scroll, selection and state change then reaches the same three
 * methods of the indicator. Neither bind removes anything, and each call registers a new
 * Forwarder.
 */
package com.sina.licaishi.commonuilib.indicator.helper;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.sina.licaishi.commonuilib.indicator.MagicIndicator;

/**
 * Passes a pager's scrolling and selection on to an indicator.
 */
public final class ViewPagerHelper {

    private ViewPagerHelper() {
    }

    public static void bind(MagicIndicator magicIndicator, ViewPager viewPager) {
        // Adds to the pager's listeners, so listeners added earlier keep running.
        viewPager.addOnPageChangeListener(new Forwarder(magicIndicator));
    }

    public static void bind(MagicIndicator magicIndicator, ViewPager2 viewPager) {
        // The same Forwarder class serves ViewPager2, because it extends ViewPager2's callback
        // class as well as implementing ViewPager's interface.
        viewPager.registerOnPageChangeCallback(new Forwarder(magicIndicator));
    }

    /** Hands each call of either pager to the indicator. */
    private static final class Forwarder extends ViewPager2.OnPageChangeCallback implements ViewPager.OnPageChangeListener {
        /**
         * The pager holds the Forwarder, and the Forwarder holds the indicator, for as long as the
         * listener stays registered.
         */
        private final MagicIndicator magicIndicator;

        Forwarder(MagicIndicator magicIndicator) {
            this.magicIndicator = magicIndicator;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            magicIndicator.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            magicIndicator.onPageScrollStateChanged(state);
        }
    }
}
