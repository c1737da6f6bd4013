/*
 * Feeds a state-keeping fragment pager from two parallel fields that subclasses fill. The titles
 * array sets the page count, the page titles and the tags, and the fragments list holds the
 * matching pages by index.
 */
package com.nortevio.base.adpater;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public abstract class AbsStatePagerAdp extends AbsFragmentStatePagerAdapter {
    protected Context mContext;
    protected String[] titles;
    protected List<Fragment> fragments;
    protected AbsStatePagerAdp(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    /**
     * Both titles and fragments must be set before the pager asks for pages, and fragments needs
     * at least titles.length entries.
     */
    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public String getTag(int i) {
        return titles[i];
    }

    /**
     * Puts an empty array in place of a null one, so later getCount calls return 0.
     */
    public String[] getTitles(){
        if (titles == null) {
            titles = new String[0];
        }
        return titles;
    }
}
