/*
 * Shows TalkTopModel entries in a four-column grid through Lcs_entrance_adapter, with the data
 * supplied by setData. The list field is handed to the adapter in initData and is afterwards only
 * cleared and refilled, never replaced, so data set before initData still reaches the adapter.
 */
package com.sina.licaishi_discover.sections.ui.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.sections.ui.adatper.Lcs_entrance_adapter;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.ui.fragment.BaseFragment;
import com.pelrezo.framework.network.volley.ApiEvent;

import java.util.ArrayList;
import java.util.List;

public class QuickInputFragment extends BaseFragment {

    private RecyclerView quickEnterRecycleView;
    private Lcs_entrance_adapter entrance_adapter;
    private List<TalkTopModel> entrancelist=new ArrayList<>();

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_quick_input_fragment;
    }

    @Override
    public void initData() {
        quickEnterRecycleView = (RecyclerView) findViewById(R.id.recycleview);
        // Four entries per row; the row count follows the list size.
        GridLayoutManager managerquickenter = new GridLayoutManager(getActivity(), 4);
        quickEnterRecycleView.setLayoutManager(managerquickenter);
        entrance_adapter = new Lcs_entrance_adapter(getActivity(), entrancelist);
        quickEnterRecycleView.setAdapter(entrance_adapter);

    }

    @Override
    public void reloadData() {

    }

    @Override
    public void onReceiverMessageEvent(ApiEvent event) {

    }

    /**
     * A null list is ignored and the old entries stay, while an empty list clears the grid. Before
     * initData the adapter is null, so only the list is filled.
     */
    public void setData(List<TalkTopModel> list){
        if(list!=null){
            entrancelist.clear();
            entrancelist.addAll(list);
            if(entrance_adapter!=null){
                entrance_adapter.notifyDataSetChanged();
            }
        }

    }

}
