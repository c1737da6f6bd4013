/*
 * Shows one gift category as swipeable pages of gift grids, with a row of dot indicators when
 * there is more than one page. initData picks the gift list for nowType from the application-wide
 * gift data, works out how many pages it needs and creates one AlivcLiveGiftPageFragment per page.
 * Each page then loads its own slice of that same list. Pages report taps back through
 * AlivcLiveGiftPageListener, and this fragment tracks lastSelectPage so that only one page holds a
 * selection and so that getSendGiftModel can ask that page for the chosen gift. Selections, and
 * add taps on the selected page, are passed on to the AlivcLivePresenterListListener set with
 * setListListener.
 */
package com.sina.licaishi.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.uilib.FlowLayout.UIUtils;
import com.sina.licaishi.R;
import com.sina.licaishi.dialog.AlivcLiveGiftDialog;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.model.MGiftDataGiftModel;
import com.pelrezo.framework.model.MGiftModel;

import java.util.ArrayList;
import java.util.List;

public class AlivcLiveGiftListFragment extends BaseFragment
        implements AlivcLiveGiftPageFragment.AlivcLiveGiftPageListener{
    /**
     * Type codes that are also passed to the page fragments. GIFT, FANS and POPULAR map to the tab
     * category strings "2", "3" and "4" in initData, while BAG reads the backpack list instead.
     */
    public static final int ALIVC_LIVE_TYPE_BAG = 1;
    public static final int ALIVC_LIVE_TYPE_GIFT = 2;
    public static final int ALIVC_LIVE_TYPE_FANS = 3;
    public static final int ALIVC_LIVE_TYPE_POPULAR = 4;
    /**
     * Stays ALIVC_LIVE_TYPE_GIFT when the no-arg or banner-only constructor is used.
     */
    private int nowType = 2;
    private ViewPager mAlivcLiveGiftListVp;
    private List<Fragment> mFragmentData;
    /**
     * Index of the page whose item was last selected. It starts at 0 because page 0 preselects its
     * first item.
     */
    private int lastSelectPage = 0;
    private AlivcLivePresenterListListener listListener;
    private LinearLayout mAlivcLiveIndicator;
    private List<TextView> mTvList = new ArrayList<>();
    private AlivcLiveGiftViewPagerAdapter mPagerAdapter;
    private LinearLayout mEmptyLayout;
    private boolean isHaveBanner = false;
    /**
     * 0 means portrait. Any other value switches to the landscape layout and to six gifts per
     * page.
     */
    private int orientation = 0;

    public AlivcLiveGiftListFragment(boolean isHaveBanner){
        super();
        this.isHaveBanner = isHaveBanner;
    }

    //礼物 背包 粉丝礼物 使用的构造方法
    public AlivcLiveGiftListFragment(int nowType, boolean isHaveBanner){
        super();
        this.nowType = nowType;
        this.isHaveBanner = isHaveBanner;
    }

    /**
     * The system uses this constructor when it recreates the fragment, and nowType and
     * isHaveBanner then come back from the saved state in onCreate.
     */
    public AlivcLiveGiftListFragment(){
        super();
    }

    @Override
    public int getContentViewLayoutId() {
        // Orientation is only read from the arguments in the live-room style. Otherwise it stays
        // 0, so initData keeps eight gifts per page.
        if(AlivcLiveGiftDialog.mType.equalsIgnoreCase("alivc_live_room")){
            Bundle data = getArguments();
            if(data != null){
                orientation = data.getInt("orientation");
            }
            if(orientation == 0){
                return R.layout.alivc_gift_list_fragment_layout;
            } else {
                return R.layout.landscape_gift_list;
            }
        }
        return R.layout.alivc_gift_list_circle_layout;
    }

    @Override
    public void reloadData() {

    }

    /**
     * Asks the page that holds the current selection for its item. The result is null if that page
     * has not built its adapter yet, and an empty MGiftModel when no pages exist.
     */
    public MGiftModel getSendGiftModel(){
        if(mFragmentData != null && mFragmentData.size() > lastSelectPage){
            return ((AlivcLiveGiftPageFragment)mFragmentData.get(lastSelectPage)).getSelectItem();
        }
        return new MGiftModel();
    }

    @Override
    public void initData() {
        mAlivcLiveGiftListVp = (ViewPager) findViewById(R.id.alivc_gift_list_vp);
        mAlivcLiveIndicator = (LinearLayout) findViewById(R.id.alivc_gift_ll);
        mEmptyLayout = (LinearLayout) findViewById(R.id.empty_layout);

        List<MGiftDataGiftModel> gifts;//所有礼物
        // Missing gift data at app level, or a null gift list, shows only the empty layout and
        // builds no pages or adapter, so mFragmentData stays null.
        if(((FrameworkApp)getActivity().getApplication()).mGiftModels == null){//礼物数据为空直接显示空布局
            mEmptyLayout.setVisibility(View.VISIBLE);
            return ;
        } else {
            gifts = ((FrameworkApp)getActivity().getApplication()).mGiftModels.getGifts();
        }
        if(gifts == null){
            mEmptyLayout.setVisibility(View.VISIBLE);
            return ;
        }
        mEmptyLayout.setVisibility(View.GONE);
        List<MGiftModel>data = new ArrayList<>();//选定礼物
        String category = "-1";
        switch (nowType){
            case ALIVC_LIVE_TYPE_GIFT:
                category = "2";
                break;
            case ALIVC_LIVE_TYPE_FANS:
                category = "3";
                break;
            case ALIVC_LIVE_TYPE_POPULAR:
                category = "4";
                break;
            // The backpack list is used as it is. category stays "-1", so the tab search below is
            // skipped.
            case ALIVC_LIVE_TYPE_BAG:
                if(((FrameworkApp)getActivity().getApplication()).mGiftModels.getBackpack() != null){
                    data = ((FrameworkApp)getActivity().getApplication()).mGiftModels.getBackpack();
                }
                break;
        }
        // The loop does not stop at the first match, so if several tabs share the category, the
        // last one with a non-empty list wins. Tabs with empty lists are ignored, which can leave
        // data empty and show the empty layout.
        if(!"-1".equalsIgnoreCase(category)){
            for(int i=0;i<gifts.size();i++){
                if(gifts.get(i) != null && gifts.get(i).getTab() != null && gifts.get(i).getTab().getCategory() != null && category.equalsIgnoreCase(gifts.get(i).getTab().getCategory()) && gifts.get(i).getList() != null && gifts.get(i).getList().size() > 0){
                        data = gifts.get(i).getList();
                }
            }
        }
        if(data.size() < 1){
            mEmptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        mEmptyLayout.setVisibility(View.GONE);
        int countPerPage = 8;
        if(orientation != 0){
            countPerPage = 6;
        }
        // The page count is the ceiling of size over countPerPage. For example, 19 gifts at 8 per
        // page give 19 / 8 = 2 with 3 left over, so 3 pages, while 16 gifts give exactly 2.
        int more = data.size() % countPerPage;
        int page = data.size() / countPerPage;
        if (more > 0) {
            page++;
        }//页数
        mFragmentData = new ArrayList<>();
        for (int i = 0; i < page; i++) {
            // Each page receives only its index, page size, type and banner flag. The page
            // fragment reruns the same category lookup to cut its own slice.
            AlivcLiveGiftPageFragment fragment = AlivcLiveGiftPageFragment.newInstance(i, countPerPage, nowType, isHaveBanner);//根据page(从第0页开始)判断是否内部有礼物的选中状态
            fragment.setListener(this);
            mFragmentData.add(fragment);
            // With a single page the dots are hidden but keep their space, because the view is set
            // to INVISIBLE. With several pages, one 5dp dot with 2dp side margins is added per
            // page, so each mTvList index matches its page index.
            if(page > 1){
                mAlivcLiveIndicator.setVisibility(View.VISIBLE);
                TextView tv = new TextView(getActivity());
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                        params1.width =  UIUtils.dp2px(5, getContext()).intValue();
                        params1.height =  UIUtils.dp2px(5, getContext()).intValue();
                        int m =  UIUtils.dp2px(2, getContext()).intValue();
                        params1.setMargins(m, 0, m, 0);
                tv.setLayoutParams(params1);
                mAlivcLiveIndicator.addView(tv);
                mTvList.add(tv);
                // The first dot starts highlighted, matching the ViewPager's initial page 0.
                if(i == 0){
                    if(AlivcLiveGiftDialog.mType.equalsIgnoreCase("alivc_live_room")){
                        mTvList.get(i).setBackgroundResource(R.drawable.red_dot);
                    } else {
                        mTvList.get(i).setBackgroundResource(R.drawable.bg_cdcdcd_r_1);
                    }
                } else {
                    mTvList.get(i).setBackgroundResource(R.drawable.grey_dot);
                }
            } else {
                mAlivcLiveIndicator.setVisibility(View.INVISIBLE);
            }
        }
        mPagerAdapter = new AlivcLiveGiftViewPagerAdapter(getChildFragmentManager(), mFragmentData);
        mAlivcLiveGiftListVp.setAdapter(mPagerAdapter);
        mAlivcLiveGiftListVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The bound check covers the single-page case, where no dots were created.
                if(i<mTvList.size()){
                    for(int j=0;j<mTvList.size();j++){
                        if(i==j){
                            if(AlivcLiveGiftDialog.mType.equalsIgnoreCase("alivc_live_room")){
                                mTvList.get(j).setBackgroundResource(R.drawable.red_dot);
                            } else {
                                mTvList.get(j).setBackgroundResource(R.drawable.bg_cdcdcd_r_1);
                            }
                        } else {
                            mTvList.get(j).setBackgroundResource(R.drawable.grey_dot);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        // After recreation the constructor arguments are gone, so the type and banner flag come
        // back from the keys written in onSaveInstanceState. Missing keys keep the current field
        // values.
        if(savedInstanceState != null){
            nowType = savedInstanceState.getInt("alivc_gift_list_now_type", nowType);
            isHaveBanner = savedInstanceState.getBoolean("alivc_gift_list_have_banner", isHaveBanner);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState){
        super.onSaveInstanceState(outState);
        outState.putInt("alivc_gift_list_now_type", nowType);
        outState.putBoolean("alivc_gift_list_have_banner", isHaveBanner);
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }

    @Override
    public void onItemAdd(int page, int position, MGiftModel model) {
        // Add taps on any page other than the one holding the selection are dropped. The listener
        // therefore only hears about the gift that getSendGiftModel would return.
        if(lastSelectPage != page){//设置过已选中的page不相等则不进行点击回调
            return ;
        }
        if(listListener != null){
            listListener.onItemAdd(model);
        }
    }

    @Override
    public void onItemSelect(int lastSelectPage, int page, MGiftModel model) {
        this.lastSelectPage = lastSelectPage;
        for(int i=0;i<mFragmentData.size();i++){
            ((AlivcLiveGiftPageFragment)mFragmentData.get(i)).onOtherItemSelect(lastSelectPage);//给其他的page数据源改变状态
        }
        if(listListener != null){
            listListener.onItemSelect(model);
        }
    }

    /**
     * Holds its own copy of the page list, so later changes to mFragmentData do not change the
     * page count.
     */
    class AlivcLiveGiftViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragmentList;
        public AlivcLiveGiftViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment>data) {
            super(fm);
            mFragmentList = new ArrayList<>();
            if (mFragmentList == null)
                mFragmentList = new ArrayList<>();
            mFragmentList.clear();
            mFragmentList.addAll(data);
        }
        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            return mFragmentList.get(i);
        }
    }

    /**
     * Receives the chosen gift on selection, and on add taps from the page that holds the
     * selection.
     */
    public interface AlivcLivePresenterListListener {
        void onItemSelect(MGiftModel model);
        void onItemAdd(MGiftModel model);
    }

    public void setListListener(AlivcLivePresenterListListener listListener){
        this.listListener = listListener;
    }
}
