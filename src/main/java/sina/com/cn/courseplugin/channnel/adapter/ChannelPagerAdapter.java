/*
 * Adapts a list of channel tabs to pager pages and puts the recommend tab first, so page 0 can
 * always be served by the recommend fragment built from the channel course. The constructor
 * rejects an empty tab list or a missing course. It then either inserts a new recommend tab at
 * index 0 or moves an existing one there. getItem and instantiateItem rely on that order: the
 * first page gets the course, and every other page gets a course list for its tab's group id.
 */
package sina.com.cn.courseplugin.channnel.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import sina.com.cn.courseplugin.channnel.model.NChannelCourse;
import sina.com.cn.courseplugin.channnel.model.NChannelTab;
import sina.com.cn.courseplugin.channnel.ui.fragment.ChannelRecommendFragment;
import sina.com.cn.courseplugin.channnel.ui.fragment.CourseListFragment;

public class ChannelPagerAdapter extends FragmentPagerAdapter {

    private List<NChannelTab> tabs;
    private NChannelCourse course;

    public ChannelPagerAdapter(FragmentManager fm, List<NChannelTab> tabs, NChannelCourse course) {
        super(fm);
        this.course = course;
        this.tabs = tabs;
        // The caller's list is changed in place below, so afterwards that same list object holds
        // the recommend tab at index 0. Example: [A, 推荐, B] becomes [推荐, A, B], and [A, B] becomes
        // [推荐, A, B] with three pages.
        if (tabs == null || tabs.size() == 0 || course == null) {
            throw new IllegalArgumentException("tab must be not null");
        } else {
            // The first page is always the recommend tab
            if (!containsRecommendTab(tabs)) {
                NChannelTab tab = new NChannelTab();
                tab.setTitle("推荐");
                tabs.add(0, tab);
            } else if (!tabs.get(0).getTitle().equals("推荐")) {
                for (int i = 1; i < tabs.size(); i++) {
                    if (tabs.get(i).getTitle().equals("推荐")) {
                        tabs.add(0, tabs.remove(i));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Every tab needs a non-null title, since equals is called on it; the scan stops at the first
     * match.
     */
    public boolean containsRecommendTab(List<NChannelTab> tabs) {
        boolean result = false;
        for (NChannelTab tab : tabs) {
            if (tab.getTitle().equals("推荐")) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (position == 0) {
            fragment = ChannelRecommendFragment.newInstance(course);
        } else {
            // Index 0 never reaches this branch, so the inserted recommend tab, which has no group
            // id set, is never asked for one.
            fragment = CourseListFragment.newInstance(tabs.get(position).getGroup_id());
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may hand back a fragment the FragmentManager already holds, so the course
        // is passed again here as well as in getItem.
        Object fragment = super.instantiateItem(container, position);
        if (fragment instanceof ChannelRecommendFragment) {
            final ChannelRecommendFragment channelRecommendFragment = (ChannelRecommendFragment) fragment;
            Bundle args = new Bundle();
            args.putSerializable("channel_course", course);
            try {
                channelRecommendFragment.setArguments(args);
            } catch (IllegalStateException e) {
                // Arguments can no longer be set once the fragment is added
                channelRecommendFragment.setChannelCourse(course);
            }
        }
        return fragment;
    }
}
