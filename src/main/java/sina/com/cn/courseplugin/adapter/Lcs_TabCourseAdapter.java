/*
 * Feeds a pager one fragment per tab from the list given to the constructor. Tab titles come from
 * the public titles field when a caller has set it. The fragments list is held by reference and
 * drives both the page count and the lookup by position.
 */
package sina.com.cn.courseplugin.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 类功能：课程列表的可左右切换Tab部分的适配器，多个Tab对应的Frgament组合成的适配器。
 */
public class Lcs_TabCourseAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;
    /**
     * When set, titles needs at least as many entries as fragments, or getPageTitle fails at the
     * first index without one.
     */
    public List<String> titles;

    public Lcs_TabCourseAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles, the superclass default title is used, which for PagerAdapter is null.
        return titles == null ? super.getPageTitle(position) : titles.get(position);
    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Matches a page by its fragment's root view, so a fragment whose view does not exist yet
        // never matches.
        Fragment fragment=(Fragment)arg1;
        return fragment != null && fragment.getView() == arg0;
    }

}
