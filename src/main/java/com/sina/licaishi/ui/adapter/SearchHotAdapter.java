/*
 * Shows up to eight hot search entries in a RecyclerView with rank badges. refreshData replaces
 * the backing list, onCreateViewHolder inflates each row, and HotWordVH.onBind fills in the rank
 * and title. onBind also wires a click that copies the entry into a TalkTopModel route, passes it
 * to BannerClickListener, and sends a click report event.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.ReportEvent;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.model.SearchHotItem;
import com.sina.licaishi.ui.view.listener.BannerClickListener;
import com.sina.licaishilibrary.model.TalkTopModel;

import java.util.ArrayList;
import java.util.List;

public class SearchHotAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private RecyclerView mListRv;
    private GridLayoutManager mLayoutManager;
    /**
     * Created empty in the constructor and never replaced, so clear and refreshData always change
     * this same list.
     */
    private List<SearchHotItem> mDataList;

    public SearchHotAdapter(Context context, RecyclerView recyclerView, GridLayoutManager layoutManager) {
        this.mContext = context;
        this.mListRv = recyclerView;
        this.mLayoutManager = layoutManager;

        mDataList = new ArrayList<>();
    }

    /**
     * The only way to empty the list, because refreshData ignores empty input.
     */
    public void clear(){
        mDataList.clear();
        notifyDataSetChanged();
    }

    public SearchHotItem getItem(int position) {
        // Out-of-range positions throw, as ArrayList.get does.
        return mDataList.get(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * The cast holds because onCreateViewHolder always returns a HotWordVH, whatever the viewType.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((HotWordVH) holder).onBind(position, getItem(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_hot, parent, false);
        return new HotWordVH(view);
    }

    /**
     * 刷新数据
     *
     * @param dataList
     */
    public void refreshData(List<SearchHotItem> dataList) {
        // Null or empty input returns early and leaves the current entries on screen.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        mDataList.clear();
        // Keeps only the first eight, e.g. 10 items show ranks 1 to 8. addAll copies the element
        // references, so later changes to the caller's list do not reach mDataList.
        if (dataList.size() > 8) {
            mDataList.addAll(dataList.subList(0, 8));
        } else {
            mDataList.addAll(dataList);
        }

        notifyDataSetChanged();
    }

    public static class HotWordVH extends RecyclerView.ViewHolder {

        private View itemView;
        private TextView indexTv;
        private TextView contentTv;

        public HotWordVH(View itemView) {
            super(itemView);
            this.itemView = itemView;
            indexTv = itemView.findViewById(R.id.tv_index);
            contentTv = itemView.findViewById(R.id.tv_content);
        }

        public void onBind(int dataIndex, SearchHotItem model) {
            if (model == null) {
                return;
            }

            // Rank is 1-based: the numeric add runs before the string concatenation, so index 0
            // shows "1".
            indexTv.setText(dataIndex + 1 + "");

            contentTv.setText(model.getTitle());

            // Indices 0 to 2, i.e. ranks 1 to 3, get the highlighted badge.
            if (dataIndex < 3) {
                indexTv.setBackgroundResource(R.drawable.bg_hot_index_top);
            } else {
                indexTv.setBackgroundResource(R.drawable.bg_hot_index_normal);
            }

            // Each bind replaces the row's listener, so a click always uses the model from the
            // latest bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Every return path below calls onClickEventExit and trackViewOnClick, keeping
                    // them paired with this enter call.
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (itemView == null || itemView.getContext() == null) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // An entry with no title is not routed or reported.
                    if (model == null || TextUtils.isEmpty(model.getTitle())) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }

                    // The route fields are written into the object returned by getRoute, so the
                    // model must supply a route object on construction.
                    TalkTopModel talkTopModel = new TalkTopModel();
                    talkTopModel.getRoute().setType(model.getType());
                    talkTopModel.setTitle(model.getTitle());
                    talkTopModel.getRoute().setRelation_id(model.getRelation_id());
                    talkTopModel.getRoute().setPlanner_id(model.getPlanner_id());
                    talkTopModel.getRoute().setUrl(model.getUrl());

                    // The click is passed on by calling BannerClickListener.onClick directly, with
                    // a null view and 0 as its third argument.
                    new BannerClickListener(itemView.getContext(),talkTopModel,0).onClick(null);

                    // The report uses a fixed page label plus the clicked title.
                    ReportEvent event = new ClickEvent();
                    event.setPage("搜索_热门搜索");
                    event.setTitle(model.getTitle());
                    EventReporter.send(event);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }
}
