/*
 * Handles the result of loading the live channel's tab list. A failure rebuilds the default pages.
 * A success compares the returned groups with the titles after the first three fixed ones: if
 * nothing changed, only the current page is refreshed. Otherwise titles, tabs and fragments are
 * rebuilt, one custom page is appended per group, and the pager returns to the default tab. The
 * load-finish listener is told true on each success path and false on failure.
 */
package sina.com.cn.courseplugin.channnel;

import sina.com.cn.courseplugin.model.MVideoLive;
import com.pelrezo.framework.network.volley.ResultCallback;

/**
 * 加载“直播”栏目数据回调
 */
class LiveDataCallback implements ResultCallback<MVideoLive> {
    final HomeLiveFragment
            owner;

    LiveDataCallback(HomeLiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int i, String s) {
        if (owner.loadFinishListener != null) {
            owner.loadFinishListener.onFragmentVisibilityChanged(owner, false);
        }
        rebuildDefaultPages();
    }

    /**
     * The init calls reset titles, tabs and fragments before the adapter is notified; the
     * adapter's POSITION_NONE then makes the pager drop every old page.
     */
    private void rebuildDefaultPages() {
        owner.initTitles();
        owner.initTabs();
        owner.initFragments();
        owner.pagerAdapter.notifyDataSetChanged();
        owner.viewPager.setCurrentItem(owner.defaultTab, false);
    }

    @Override
    public void onSuccess(MVideoLive mVideoLive) {
        boolean refresh;
        // Example: titles hold 5 entries and 2 groups come back. Since 3 + 2 = 5, the counts match
        // and the loop compares titles[3] with group 0 and titles[4] with group 1. With a null
        // group list, only exactly 3 titles count as unchanged.
        if (mVideoLive.getGroup() == null ? 3 != owner.titles.size() : 3 + mVideoLive.getGroup().size() != owner.titles.size()) {
            refresh = true;
        } else {
            refresh = false;
            // A null group entry is skipped, so it never forces a rebuild; the first differing
            // title does.
            for (int i = 3; i < owner.titles.size(); i++) {
                int groupIndex = i - 3;
                if (groupIndex < mVideoLive.getGroup().size()) {
                    MVideoLive.GroupBean group = mVideoLive.getGroup().get(groupIndex);
                    if (group != null) {
                        if (!owner.titles.get(i).equals(group.getTitle())) {
                            refresh = true;
                            break;
                        }
                    }
                }
            }
        }

        if (!refresh) {
            // 检测“自定义”栏目数据未更新，刷新UI即可
            owner.refreshFragment(owner.viewPager.getCurrentItem());
            if (owner.loadFinishListener != null) {
                owner.loadFinishListener.onFragmentVisibilityChanged(owner, true);
            }
            return;
        }

        // A null group list here means the title count differed, so only the default titles, tabs
        // and pages are rebuilt.
        if (mVideoLive.getGroup() == null) {
            rebuildDefaultPages();
            if (owner.loadFinishListener != null) {
                owner.loadFinishListener.onFragmentVisibilityChanged(owner, true);
            }
            return;
        }

        // 重新初始化标题、TAB与页面
        owner.initTitles();
        owner.initTabs();
        owner.initFragments();

        // 按接口返回的分组动态添加TAB栏目与页面
        for (MVideoLive.GroupBean mGroup : mVideoLive.getGroup()) {
            owner.tabLayout.addTab(owner.tabLayout.newTab().setText(mGroup.getTitle()));
            owner.titles.add(mGroup.getTitle());

            // Each custom page gets the group's id and title, and the owner receives both its
            // empty-page and load-finish events.
            HomeLiveSubCustomFragment fragment = HomeLiveSubCustomFragment.newInstance("3", mGroup.getGroup_id(), mGroup.getTitle());
            fragment.setOnEmptyPageListener(owner);
            fragment.setOnLoadFinishListener(owner);
            owner.fragments.add(fragment);
        }
        owner.pagerAdapter.notifyDataSetChanged();
        // Jumps to the default tab without animation, then selects its tab directly.
        owner.viewPager.setCurrentItem(owner.defaultTab, false);
        if (owner.tabLayout.getTabAt(owner.defaultTab) != null) {
            owner.tabLayout.getTabAt(owner.defaultTab).select();
        }
    }
}
