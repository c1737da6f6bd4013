/*
 * Renders one page of gifts as a fixed, non-scrolling grid and relays taps to its parent list
 * fragment. initData reads the page, count per page, type and banner flag from the arguments.
 * getData then rebuilds the full list for that type from the application-wide gift data and copies
 * only this page's slice into mGifts, which the adapter displays. Page 0 preselects its first
 * item, and when another page reports a selection, onOtherItemSelect resets this page's selection.
 */
package com.sina.licaishi.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.R;
import com.sina.licaishi.dialog.AlivcLiveGiftDialog;
import com.sina.licaishi.ui.adapter.AlivcLiveGiftPageAdapter;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.model.MGiftDataGiftModel;
import com.pelrezo.framework.model.MGiftModel;

import java.util.ArrayList;
import java.util.List;

public class AlivcLiveGiftPageFragment extends BaseFragment {
    private static final String KEY_COUNT_PER_PAGE = "countPerPage";
    private int page;
    private int countPerPage;//每页几个
    private RecyclerView mGiftRecyclerView;
    private AlivcLiveGiftPageAdapter mAdapter;
    /**
     * Holds only this page's slice. getData fills it once, and it is handed to the adapter.
     */
    private List<MGiftModel>mGifts = new ArrayList<>();
    private AlivcLiveGiftPageListener listener;
    private boolean isHaveBanner = false;
    /**
     * One of the AlivcLiveGiftListFragment type codes. It falls back to ALIVC_LIVE_TYPE_GIFT when
     * the argument is absent.
     */
    private int type;

    private void getData(){
        List<MGiftModel>gifts = new ArrayList<>();//所有礼物
        List<MGiftDataGiftModel> listGiftsData = ((FrameworkApp)getActivity().getApplication()).mGiftModels.getGifts();
        String category = "-1";
        switch (type){
            case AlivcLiveGiftListFragment.ALIVC_LIVE_TYPE_GIFT:
                category = "2";
                break;
            case AlivcLiveGiftListFragment.ALIVC_LIVE_TYPE_FANS:
                category = "3";
                break;
            case AlivcLiveGiftListFragment.ALIVC_LIVE_TYPE_POPULAR:
                category = "4";
                break;
            case AlivcLiveGiftListFragment.ALIVC_LIVE_TYPE_BAG:
                if(((FrameworkApp)getActivity().getApplication()).mGiftModels.getBackpack() != null){
                    gifts = ((FrameworkApp)getActivity().getApplication()).mGiftModels.getBackpack();
                }
                break;
        }
        // Same lookup as the list fragment: the last tab whose category matches and whose list is
        // non-empty wins. BAG skips the lookup by leaving category at "-1".
        if(!"-1".equalsIgnoreCase(category)){
            for(int i=0;i<listGiftsData.size();i++){
                if(listGiftsData.get(i) != null && listGiftsData.get(i).getTab() != null && listGiftsData.get(i).getTab().getCategory() != null && category.equalsIgnoreCase(listGiftsData.get(i).getTab().getCategory()) && listGiftsData.get(i).getList() != null && listGiftsData.get(i).getList().size() > 0){
                        gifts = listGiftsData.get(i).getList();
                }
            }
        }
        // Takes items from page*countPerPage up to (page+1)*countPerPage, clipped to the end of
        // the list. With 19 gifts at 8 per page, page 1 takes indices 8 to 15 and page 2 takes 16
        // to 18. A list no longer than one page is copied whole, whatever the page index.
        if(gifts.size() <= countPerPage){
            mGifts.addAll(gifts);
        } else {
            if(gifts.size() > (page+1)*countPerPage){
                for(int i=page*countPerPage;i<(page+1)*countPerPage;i++){
                    mGifts.add(gifts.get(i));
                }
            } else {
                for(int i=page*countPerPage;i<gifts.size();i++){
                    mGifts.add(gifts.get(i));
                }
            }
        }
    }

    /**
     * Passes no type or banner flag, so initData falls back to ALIVC_LIVE_TYPE_GIFT and no banner,
     * with eight gifts per page.
     */
    public static AlivcLiveGiftPageFragment newInstance(int page) {
        AlivcLiveGiftPageFragment fragment = new AlivcLiveGiftPageFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putInt("countPerPage", 8);
        fragment.setArguments(args);
        return fragment;
    }

    public static AlivcLiveGiftPageFragment newInstance(int page, int countPerPage, int type, boolean isHaveBanner) {
        AlivcLiveGiftPageFragment fragment = new AlivcLiveGiftPageFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putInt("countPerPage", countPerPage);
        args.putInt("type", type);
        args.putBoolean("banner", isHaveBanner);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewLayoutId() {
        if(AlivcLiveGiftDialog.mType.equalsIgnoreCase("alivc_live_room")){
            return R.layout.alivc_live_gift_page_layout;
        } else {
            return R.layout.alivc_gift_page_circle_layout;
        }
    }

    @Override
    public void reloadData() {

    }

    /**
     * Returns null until initData has created the adapter.
     */
    public MGiftModel getSelectItem(){
        return mAdapter != null ? mAdapter.getSelectModel() : null;
    }

    @Override
    public void initData() {
        if(getArguments() != null){
            page = getArguments().getInt("page", 0);
            this.type = getArguments().getInt("type", AlivcLiveGiftListFragment.ALIVC_LIVE_TYPE_GIFT);
        }
        mGiftRecyclerView = (RecyclerView) findViewById(R.id.alivc_live_gift_page_rv);
        countPerPage = getArguments().getInt(KEY_COUNT_PER_PAGE);
        isHaveBanner = getArguments().getBoolean("banner");

        // Columns are half the page size, which gives two rows: eight gifts make a 4-column grid
        // and six make 3 columns. Scrolling is turned off in both directions so the grid stays
        // fixed.
        mGiftRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), countPerPage/2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        // getData must run after page, countPerPage and type have been read, because the slice
        // depends on all three.
        getData();
        mAdapter = new AlivcLiveGiftPageAdapter(getActivity(), mGifts, type, isHaveBanner);
        mGiftRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new AlivcLiveGiftPageAdapter.AlivcLivePresenterItemListener() {
            @Override
            public void onItemAdd(int position, MGiftModel model) {
                if(listener != null){
                    listener.onItemAdd(page, position, model);
                }
            }

            @Override
            public void onItemSelect(int position, MGiftModel model) {
                if(listener != null){
                    // Passes this fragment's page index first and the item position second. The
                    // list fragment stores the first value as lastSelectPage.
                    listener.onItemSelect(page, position, model);
                }
            }
        });
        // Only the first page starts with an item selected, which matches the initial
        // lastSelectPage of 0 in the list fragment.
        if(page == 0){
            mAdapter.updateSelectNum(0);
        }
    }

    public void onOtherItemSelect(int lastSelectPage){
        if(lastSelectPage == page){//首次进入时 禁用这个导致选中不了第一项哟~
            return ;
        }
        // Pages other than the selecting one call updateSelectNum with -1. A page that has not run
        // initData yet has no adapter and is skipped.
        if(mAdapter != null){
            mAdapter.updateSelectNum(-1);
        }
    }

    public void setListener(AlivcLiveGiftPageListener listener){
        this.listener = listener;
    }

    public interface AlivcLiveGiftPageListener {
        void onItemSelect(int lastSelectPage,int page, MGiftModel model);
        void onItemAdd(int page,int position, MGiftModel model);
    }
}
