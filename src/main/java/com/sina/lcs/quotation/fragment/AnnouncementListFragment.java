/*
 * Announcement list built on AbsRefreshFrag: it takes preloaded rows, a symbol and a category from
 * the arguments, and asks the presenter for a first page only when no rows were passed.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;

import com.sina.lcs.quotation.adapter.NewsRecyclerAdp;
import com.sina.lcs.quotation.model.MAnnouncement;
import com.sina.lcs.quotation.presenter.AnnouncementV2Presenter;
import com.sina.lcs.stock_chart.constant.MessageType;

import java.util.List;

public class AnnouncementListFragment extends AbsRefreshFrag<MAnnouncement.Data> {

    @Override
    protected void parseArgment(Bundle args) {
        // Preloaded rows from the arguments; this may be null.
        List<MAnnouncement.Data> mDatas = args.getParcelableArrayList("data");
        mAdapter = new NewsRecyclerAdp(getContext(),mDatas, MessageType.TYPE_ANNOUNCEMENT);
        presenter = new AnnouncementV2Presenter(this,this,args.getString("symbol"),args.getString("category"));
        // stepAllViews attached the adapter before it existed, so it is attached again here.
        rvMain.setAdapter(mAdapter);
        if (mDatas==null||mDatas.isEmpty()){
            presenter.loadNormal();
        }
    }

    /**
     * Passes a new symbol and category to the presenter, which must already have been created by
     * parseArgment.
     */
    public void setArguments(String symbol,String category){
        ((AnnouncementV2Presenter)presenter).setArguments(symbol, category);
    }

}
