/*
 * One page of the gift picker: a fixed four-column grid with up to eight gifts, sliced by page
 * number from the application's first gift group. initData reads the page from the arguments set
 * by newInstance, slices the data and builds the adapter. It then forwards the adapter's select
 * and add events to the listener, adding the page number. onOtherItemSelect lets the list fragment
 * clear this page's selection when a gift on another page is chosen.
 */
package com.sina.licaishicircle.dialog;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.BaseFragment;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.model.MGiftDataGiftModel;
import com.pelrezo.framework.model.MGiftModel;

import java.util.ArrayList;
import java.util.List;

public class AlivcLiveGiftPageFragment extends BaseFragment {

    private int page;
    private RecyclerView mGiftRecyclerView;
    private AlivcLiveGiftPageAdapter mAdapter;
    private List<MGiftModel> mGifts = new ArrayList<>();
    private AlivcLiveGiftPageListener listener;

    public AlivcLiveGiftPageFragment(){}

    /**
     * Takes items from page*8 up to (page+1)*8, cut off at the end of the list: with 17 gifts,
     * page 2 gets index 16 only. With eight gifts or fewer, the whole list is added, and then only
     * page 0 exists.
     */
    private void getData(){
        List<MGiftModel> mTempGift = ((MGiftDataGiftModel) ((FrameworkApp) getActivity().getApplication()).mGiftModels.getGifts().get(0)).getList();
        if (mTempGift.size()<=8){
            mGifts.addAll(mTempGift);
        }else {
            if (mTempGift.size()>(page+1)*8){
                for(int i=page*8;i<(page+1)*8;i++){
                    mGifts.add(mTempGift.get(i));
                }
            }else {
                for(int i=page*8;i<mTempGift.size();i++){
                    mGifts.add(mTempGift.get(i));
                }
            }
        }
    }

    /**
     * The page goes into the arguments bundle so it survives fragment recreation; initData reads
     * it back.
     */
    public static AlivcLiveGiftPageFragment newInstance(int page) {
        AlivcLiveGiftPageFragment fragment = new AlivcLiveGiftPageFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewLayoutId() {
        if (AlivcLiveGiftDialog.mType.equalsIgnoreCase("alivc_live_room")){
            return R.layout.alivc_circle_gift_page_layout;
        }else {
            return R.layout.alivc_circle_page_circle_layout;
        }

    }

    public MGiftModel getSelectItem(){
        if (mAdapter!=null){
            return mAdapter.getSelectModel();
        }else {
            return null;
        }
    }

    @Override
    public void initData() {
        // page must be set before getData runs, since the slice depends on it.
        Bundle arguments = getArguments();
        if (arguments != null) {
            page = arguments.getInt("page",0);
        }

        mGiftRecyclerView = (RecyclerView) findViewById(R.id.alivc_live_gift_page_rv);

        // Four columns and at most two rows hold eight gifts; scrolling is disabled in both
        // directions.
        GridLayoutManager layoutManager =
                new GridLayoutManager(getActivity(), 4){
                    @Override public boolean canScrollHorizontally() { return false; }
                    @Override public boolean canScrollVertically() { return false; }
                };
        mGiftRecyclerView.setLayoutManager(layoutManager);

        getData();

        mAdapter = new AlivcLiveGiftPageAdapter(getActivity(),mGifts);
        mGiftRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new AlivcLiveGiftPageAdapter.AlivcLivePresenterItemListener() {
            @Override
            public void onItemSelect(int postion, MGiftModel mGiftModel) {
                if (listener!=null){
                    listener.onItemSelect(page,postion,mGiftModel);
                }
            }

            @Override
            public void onItemAdd(int postion, MGiftModel mGiftModel) {
                if (listener!=null){
                    listener.onItemAdd(page,postion,mGiftModel);
                }
            }
        });

        // Page 0 preselects its first gift, which matches lastSelectPage starting at 0 in the list
        // fragment.
        if (page == 0){
            mAdapter.updateSelectNum(0);
        }

    }

    @Override
    public void reloadData() {

    }

    /**
     * Clears the selection on every page except the one that made the choice.
     */
    public void onOtherItemSelect(int selectPage) {
        if (selectPage == page){
            return;
        }
        if (mAdapter!=null){
            mAdapter.updateSelectNum(-1);
        }
    }

    public interface AlivcLiveGiftPageListener{
        void onItemSelect(int page,int position,MGiftModel mGiftModel);
        void onItemAdd(int page,int position,MGiftModel mGiftModel);
    }

    public void setListener(AlivcLiveGiftPageListener listener) {
        this.listener = listener;
    }
}
