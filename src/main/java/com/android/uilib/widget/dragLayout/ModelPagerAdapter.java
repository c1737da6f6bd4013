/*
 * Feeds a ViewPager the fragments and titles that a PagerManager collected.
 */
package com.android.uilib.widget.dragLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** A pager adapter over the fragments and titles that a PagerManager holds. */
public class ModelPagerAdapter extends FragmentPagerAdapter {

    private final PagerManager manager;

    public ModelPagerAdapter(FragmentManager fm, PagerManager manager) {
        // With this behaviour only the page on screen is resumed; the others go no further than
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.manager = manager;
    }

    @Override
    public Fragment getItem(int position) {
        return manager.fragments.get(position);
    }

    @Override
    public int getCount() {
        return manager.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Index-aligned with getItem, because addFragment appends the fragment and its title
        // together.
        return manager.titles.get(position);
    }
}
