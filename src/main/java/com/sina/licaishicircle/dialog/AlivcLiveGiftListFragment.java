/*
 * Shows the gift catalogue as pages of eight in a ViewPager, with a strip of equal-width TextViews
 * as the page indicator. initData reads the application's first gift group, creates one page
 * fragment per eight gifts and registers itself as each page's listener. Pages report taps back
 * through onItemSelect and onItemAdd, which pass them on to the outer listener set with
 * setListListener. lastSelectPage records which page holds the current choice, and
 * getSendGiftModel reads that page's selected gift. The dialog's static mType picks between two
 * layouts and two highlight drawables here and in the page classes.
 */
package com.sina.licaishicircle.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.BaseFragment;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.model.MGiftDataGiftModel;
import com.pelrezo.framework.model.MGiftModel;

import java.util.ArrayList;
import java.util.List;

public class AlivcLiveGiftListFragment extends BaseFragment implements AlivcLiveGiftPageFragment.AlivcLiveGiftPageListener {

    private ViewPager mAlivcLiveGiftListVp;
    private LinearLayout mAlivcLiveIndicator;
    private AlivcLiveGiftViewPagerAdapter mPagerAdapter;
    private List<Fragment> mFragmentData;
    /**
     * Page whose item was chosen last; it starts at 0 because page 0 preselects its first item.
     */
    private int lastSelectPage = 0;
    /**
     * Indicator cells in page order; the list stays empty when there is only one page.
     */
    private List<TextView> mTvList = new ArrayList<>();
    private AlivcLivePresenterListListener listListener;

    @Override
    public int getContentViewLayoutId() {
        // The dialog's mType string chooses the live-room layout or the other layout, so mType
        // must be non-null before this fragment is inflated.
        if (AlivcLiveGiftDialog.mType.equalsIgnoreCase("alivc_live_room")){
            return R.layout.alivc_circle_list_fragment_layout;
        }else {
            return R.layout.alivc_circle_list_circle_layout;
        }
    }

    /**
     * Returns the gift selected on the page that last reported a selection, or null before
     * initData has built the pages or when the catalogue was empty.
     */
    public MGiftModel getSendGiftModel() {
        if (mFragmentData == null) {
            return null;
        }
        return ((AlivcLiveGiftPageFragment) mFragmentData.get(lastSelectPage)).getSelectItem();
    }
    @Override
    public void initData() {
        mAlivcLiveGiftListVp = (ViewPager) findViewById(R.id.alivc_gift_list_vp);
        mAlivcLiveIndicator = (LinearLayout) findViewById(R.id.alivc_gift_ll);

        // Only the first gift group is used; each page fragment reads the same group and takes its
        // own slice.
        List<MGiftModel> gifts = ((MGiftDataGiftModel) ((FrameworkApp) getActivity().getApplication()).mGiftModels.getGifts().get(0)).getList();
        // An empty catalogue leaves mFragmentData null and sets no adapter, so getSendGiftModel
        // then returns null.
        if (gifts.size()<1){
            return;
        }
        int size = 0;
        // Ceiling division by eight: 17 gifts give 17 % 8 = 1, so 17 / 8 + 1 = 3 pages; 16 gifts
        // give exactly 2.
        if (gifts.size() % 8 > 0) {
            size = gifts.size() / 8 + 1;
        } else {
            size = gifts.size() / 8;
        }
        mFragmentData = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            AlivcLiveGiftPageFragment alivcLiveGiftPageFragment = AlivcLiveGiftPageFragment.newInstance(i);
            alivcLiveGiftPageFragment.setListener(AlivcLiveGiftListFragment.this);
            mFragmentData.add(alivcLiveGiftPageFragment);
            // A single page needs no indicator, so no cells are added and mTvList stays empty.
            if (size == 1){
                mAlivcLiveIndicator.setVisibility(View.GONE);
            }else {
                mAlivcLiveIndicator.setVisibility(View.VISIBLE);
                TextView textView = new TextView(getActivity());
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Width 0 with weight 1 gives every cell an equal share of the strip.
                param.width = 0;
                param.weight = 1;
                textView.setLayoutParams(param);
                mAlivcLiveIndicator.addView(textView);
                mTvList.add(textView);
                // Only the first cell starts highlighted, matching the pager's initial page.
                if (i==0){
                    if (AlivcLiveGiftDialog.mType.equalsIgnoreCase("alivc_live_room")){
                        mTvList.get(i).setBackgroundResource(R.drawable.alivc_live_gift_indi_select_bg);
                    }else {
                        mTvList.get(i).setBackgroundResource(R.drawable.bg_cdcdcd_r_1);
                    }
                }else {
                    mTvList.get(i).setBackgroundResource(R.color.transparent);
                }
            }
        }

        mPagerAdapter = new AlivcLiveGiftViewPagerAdapter(getChildFragmentManager(), mFragmentData);
        mAlivcLiveGiftListVp.setAdapter(mPagerAdapter);

        mAlivcLiveGiftListVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Skips highlighting when the position has no matching cell, as with a single
                // page.
                if (position < mTvList.size()) {
                    for (int i = 0; i < mTvList.size(); i++) {
                        // Highlights the cell of the page being shown and clears all the others.
                        // This follows swiping only, not which gift is selected.
                        if (position == i) {
                            if (AlivcLiveGiftDialog.mType.equalsIgnoreCase("alivc_live_room")){
                                mTvList.get(i).setBackgroundResource(R.drawable.alivc_live_gift_indi_select_bg);
                            }else {
                                mTvList.get(i).setBackgroundResource(R.drawable.bg_cdcdcd_r_1);
                            }
                        } else {
                            mTvList.get(i).setBackgroundResource(R.color.transparent);
                        }
                    }
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void onItemAdd(int page, int position,MGiftModel mGiftModel) {
        // Repeat taps reported by a page other than the one holding the current choice are
        // dropped.
        if (lastSelectPage!=page){
            return;
        }
        if (listListener!=null){
            listListener.onItemAdd(mGiftModel);
        }
    }

    @Override
    public void onItemSelect(int page, int position,MGiftModel mGiftModel) {
        // Records the new page, then tells every page. Each page other than this one clears its
        // own selection, so only one gift stays highlighted across pages.
        lastSelectPage = page;
        for (int i = 0; i < mFragmentData.size(); i++) {
            ((AlivcLiveGiftPageFragment) mFragmentData.get(i)).onOtherItemSelect(page);
        }
        if (listListener!=null){
            listListener.onItemSelect(mGiftModel);
        }
    }

    /**
     * Keeps its own copy of the page list handed in at construction. The pager calls getItem only
     * for a page whose fragment it has not created yet.
     */
    class AlivcLiveGiftViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragmentList = new ArrayList<>();

        public AlivcLiveGiftViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> list) {
            super(fm);
            if (mFragmentList == null) {
                mFragmentList = new ArrayList<>();
            }
            mFragmentList.clear();
            mFragmentList.addAll(list);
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
    }

    /**
     * Receives the chosen gift, without page or position, both for a new selection and for a
     * repeat tap.
     */
    public interface AlivcLivePresenterListListener {
        void onItemSelect(MGiftModel mGiftModel);

        void onItemAdd(MGiftModel mGiftModel);
    }

    public void setListListener(AlivcLivePresenterListListener listListener) {
        this.listListener = listListener;
    }
}
