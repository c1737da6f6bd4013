/*
 * Serves the owner's fragment list to the pager. The first three titles are fixed and any later
 * ones come from the owner's title list. Every page is reported as changed, so a data change
 * rebuilds all pages.
 */
package sina.com.cn.courseplugin.channnel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * ViewPager页面适配器
 */
class TabPagerAdapter extends FragmentStatePagerAdapter {
    final HomeLiveFragment owner;

    TabPagerAdapter(HomeLiveFragment owner, @NonNull FragmentManager fm) {
        super(fm);
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // Counts pages from fragments, not titles, so the two lists must be kept the same length.
        return owner.fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return owner.fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions 0 to 2 return fixed labels even if the titles list holds different text; only
        // custom group pages read titles.
        switch (position) {
            case 0:
                return "关注";
            case 1:
                return "推荐";
            case 2:
                return "预告";
            default:
                return owner.titles.get(position);
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Without this, the pager would keep old fragments at unchanged positions after
        // LiveDataCallback swaps in a new list.
        return POSITION_NONE;
    }
}
