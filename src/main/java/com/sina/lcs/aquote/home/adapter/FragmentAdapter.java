/*
 * Supplies pager pages from a fixed list of fragments, with optional tab titles. The constructors
 * without a behavior argument use FragmentPagerAdapter's default behavior, and the others pass
 * behavior through. A null tab list makes every page title null.
 */
package com.sina.lcs.aquote.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {
    /**
     * The page count is this list's size, so it must not be null.
     */
    private List<Fragment> mFragmentList;
    /**
     * When present, it needs at least as many entries as there are fragments, because getPageTitle
     * indexes it by page position.
     */
    private List<String> mTabList;

    public FragmentAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList, int behavior) {
        this(fm, fragmentList, null, behavior);
    }

    public FragmentAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList) {
        this(fm, fragmentList, null);
    }

    public FragmentAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList, List<String> tabList) {
        super(fm);
        this.mFragmentList = fragmentList;
        this.mTabList = tabList;
    }

    public FragmentAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList, List<String> tabList, int behavior) {
        super(fm, behavior);
        this.mFragmentList = fragmentList;
        this.mTabList = tabList;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // tab titles are optional
        return mTabList == null ? null : mTabList.get(position);
    }
}
