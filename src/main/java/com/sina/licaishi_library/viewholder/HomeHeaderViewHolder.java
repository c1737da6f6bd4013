/*
 * Binds a home-page header row holding a horizontal strip of advisers and a find-more button. Each
 * bind builds a fresh HomeAttentionIntermediary and adapter from the model's header list. When the
 * user is not logged in, a signed-out placeholder is added first. The intermediary and adapter are
 * then linked so later refreshes reach the adapter.
 */
package com.sina.licaishi_library.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi_library.R;
import com.sina.licaishi_library.model.HeaderBean;
import com.sina.licaishi_library.model.ReCommendModel;
import com.sina.licaishi_library.view.CustomRecyclerView;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.util.ArrayList;

public class HomeHeaderViewHolder extends LcsHomeBaseViewHolder<ReCommendModel> {
    public CustomRecyclerView recyclerView;
    public LinearLayout lcs_home_find;
    /**
     * Row position passed in by the two-argument setViewData. It is stored but never read in this
     * class.
     */
    public int postion;

    public HomeHeaderViewHolder(View itemView) {
        super(itemView);
        recyclerView = (CustomRecyclerView) itemView.findViewById(R.id.lcs_recommend_header_rv);
        lcs_home_find=(LinearLayout)itemView.findViewById(R.id.lcs_home_find);
    }

    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_header_rv, parent, false);
        return new HomeHeaderViewHolder(view);
    }

    @Override
    public void setViewData(final ReCommendModel data, int position) {
        this.postion = position;
        // Delegates to the one-argument form after keeping the position.
        setViewData(data);
    }

    @Override
    public void setViewData(final ReCommendModel data) {
        // With no header list nothing is rebound, so the strip keeps whatever adapter it already
        // had.
        if (data.header == null) {
            return;
        }
        ArrayList<HeaderBean> headerBeans = new ArrayList<>();
        // The placeholder bean with is_login false goes first, so the entry tile is leftmost. For
        // example, a signed-out user with 4 advisers gets 5 items.
        if (!ModuleProtocolUtils.getCommonModuleProtocol(getContext()).isLogin(getContext())) {
            HeaderBean headerBean = new HeaderBean();
            headerBean.is_login = false;
            headerBeans.add(headerBean);
        }
        headerBeans.addAll(data.header);
        final HomeAttentionIntermediary attentionIntermediary = new HomeAttentionIntermediary(getContext(), headerBeans);
        LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(lm);
        RecyclerViewHeaderFooterAdapter reCommendListAdapter = new RecyclerViewHeaderFooterAdapter(getContext(), attentionIntermediary);
        // The intermediary needs the adapter for refreshData, so the two are linked before the
        // adapter is given to the list.
        attentionIntermediary.setAdapter(reCommendListAdapter);
        recyclerView.setAdapter(reCommendListAdapter);
        // Opens the full adviser list through the call that takes no source bundle, unlike the
        // strip's entry tile.
        lcs_home_find.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ModuleProtocolUtils.getCommonModuleProtocol(getContext()).turnToLcsAll(getContext());
            }
        });
    }
}
