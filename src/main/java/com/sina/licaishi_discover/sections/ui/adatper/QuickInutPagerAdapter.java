package com.sina.licaishi_discover.sections.ui.adatper;

import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sina.licaishi_discover.sections.ui.fragment.QuickInputFragment;
import com.sina.licaishilibrary.model.TalkTopModel;

import java.util.ArrayList;
import java.util.List;

public class QuickInutPagerAdapter extends FragmentStatePagerAdapter {

    private List<TalkTopModel> dataList = new ArrayList<>();
    private List<QuickInputFragment> fragments = new ArrayList<>();
    private int countPerLine = 4;  // 每行个数
    private Context context;

    public QuickInutPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * The pages are built again by every setContent, so the pager drops the ones it holds.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Splits the list into pages of countPerLine items, rounding up, in place of the earlier pages.
     * Example: 10 items at 4 per line gives 3 pages, [0,4), [4,8) and [8,10). A null list throws,
     * and countPerLine must be above zero before this runs.
     */
    public void setContent(List<TalkTopModel> list) {
        dataList.clear();
        dataList.addAll(list);
        fragments.clear();

        // 初始化fragment
        int viewPageLine = dataList.size() % countPerLine > 0 ? dataList.size() / countPerLine + 1 : dataList.size() / countPerLine;
        for (int i = 0; i < viewPageLine; i++) {
            List<TalkTopModel> temp;
            int start = i * countPerLine;
            int end = (i + 1) * countPerLine;
            if (end > dataList.size()) {    // 防止list越界问题
                end = dataList.size();
            }
            // subList is a view backed by dataList, not a copy.
            temp = dataList.subList(start, end);
            QuickInputFragment quickInputFragment = new QuickInputFragment();
            quickInputFragment.setData(temp);
            fragments.add(quickInputFragment);
        }
        notifyDataSetChanged();
    }

    /**
     * Only affects pages built by later setContent calls.
     */
    public void setCountPerLine(int countPerLine) {
        this.countPerLine = countPerLine;
    }

    /**
     * Returning null saves no fragment state for the pager.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
