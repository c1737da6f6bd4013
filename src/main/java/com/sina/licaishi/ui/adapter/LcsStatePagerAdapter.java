/*
 * Feeds a ViewPager a list of fragments set from outside, with tab titles taken from a separate
 * string list. setData clears the list, refills it and notifies. Because getItemPosition always
 * answers POSITION_NONE, each notify makes the pager destroy and rebuild every page.
 * instantiateItem first detaches a fragment's existing view from any old parent before the base
 * class attaches it.
 */
package com.sina.licaishi.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LcsStatePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> list = new ArrayList<>();
    private List<String> tab_list;

    public LcsStatePagerAdapter(@NonNull FragmentManager fm, List<String> tab_list) {
        super(fm);
        this.tab_list = tab_list;
    }

    public LcsStatePagerAdapter(@NonNull FragmentManager fm, List<String> tab_list, int behavior) {
        super(fm, behavior);
        this.tab_list = tab_list;

    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        //在notifyDataSetChanged时,返回POSITION_NONE,强制刷新界面
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps titles: with 3 titles, position 4 reads title 1. An empty title list
        // throws ArithmeticException.
        return tab_list.get(position % tab_list.size());
    }

    /**
     * 加载当前需要显示的fragment,fragment已经从父容器中移除(vp中的容器),所以不可以重复加载
     * 解决java.lang.IllegalStateException: The specified child already has the parent
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment item = getItem(position);
        View view = item.getView();
        if (view != null) {
            // The view is removed from its current parent so the base class can attach it without
            // an IllegalStateException for a child that already has a parent.
            if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            }
        }
        return super.instantiateItem(container, position);
    }

    public void setData(List<Fragment> list) {
        // clear() already notifies with an empty list, so observers are notified twice; a null
        // argument throws from addAll after the list has been emptied.
        clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

}
