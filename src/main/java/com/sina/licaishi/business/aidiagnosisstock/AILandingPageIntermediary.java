/*
 * Supplies row types, view holders, and binding for the landing page's RecyclerView from a list of
 * typed row maps shared with the fragment. Each map's "type" picks one of five layouts and
 * holders, and its "object" is handed to that holder to render. The adapter wrapping this
 * intermediary is attached through setAdapter. The refresh methods notify that adapter, so it must
 * be set before either is called.
 */
package com.sina.licaishi.business.aidiagnosisstock;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.sina.licaishi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AILandingPageIntermediary implements IRecyclerViewIntermediary {
    private Context context;
    private List<Map<String, Object>> list;
    private FragmentManager childFragmentManager;
    private final int TYPE_OPTION_HEADER = 0;
    private final int TYPE_OPTION = 1;
    private final int TYPE_HOT_HEADER = 2;
    private final int TYPE_HOT = 3;
    private final int TYPE_BOTTOM = 4;
    private RecyclerView.Adapter adapter;

    /**
     * The list reference is kept, not copied. Row updates made by the fragment are therefore seen
     * here without a data reload.
     */
    public AILandingPageIntermediary(FragmentManager childFragmentManager, Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
        this.childFragmentManager=childFragmentManager;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // "type" is read through toString and parsed, so it may be stored as an Integer or a
        // numeric String. Any value outside 0 to 3 is treated as the footer.
        int type=Integer.parseInt(list.get(position).get("type").toString());
        switch (type){
            case TYPE_OPTION_HEADER:
                return TYPE_OPTION_HEADER;
            case TYPE_OPTION:
                return TYPE_OPTION;
            case TYPE_HOT_HEADER:
                return TYPE_HOT_HEADER;
            case TYPE_HOT:
                return TYPE_HOT;
            default:
                return TYPE_BOTTOM;

        }
    }

    @Override
    public Map<String, Object> getItem(int position) {
        return list.get(position);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view=null;
        switch (viewType) {
            case TYPE_OPTION_HEADER:
                view = LayoutInflater.from(context).inflate(R.layout.land_page_my_option_header, parent, false);
                // The option header holder needs an Activity, so context must be an Activity here.
                return new OptionHeaderHolder((Activity) context, view);
            case TYPE_OPTION:
                view = LayoutInflater.from(context).inflate(R.layout.item_option, parent, false);
                return new OptionHolder(childFragmentManager, context, view);
            case TYPE_HOT_HEADER:
                view = LayoutInflater.from(context).inflate(R.layout.land_page_recommend_header, parent, false);
                return new HotHeaderHolder(context, view);
            case TYPE_HOT:
                view = LayoutInflater.from(context).inflate(R.layout.item_recommend, parent, false);
                return new HotHolder(childFragmentManager,context, view);
            case TYPE_BOTTOM:
                view = LayoutInflater.from(context).inflate(R.layout.footer, parent, false);
                return new BottomHolder(context, view);
        }
        // Returned only for a view type that no case matches, which getItemViewType never
        // produces.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows have no "object" entry, so their holders receive null.
        Object object=list.get(position).get("object");
        int type=getItemViewType(position);
        switch (type) {
            case TYPE_OPTION_HEADER:
                ((OptionHeaderHolder) holder).rendView(object, position);
                break;
            case TYPE_OPTION:
                ((OptionHolder) holder).rendView(object, position,getItemViewType(position+1) == TYPE_HOT_HEADER);
                break;
            case TYPE_HOT_HEADER:
                ((HotHeaderHolder) holder).rendView(object, position);
                break;
            case TYPE_HOT:
                ((HotHolder) holder).rendView(object, position,getItemViewType(position+1) == TYPE_BOTTOM);
                break;
            case TYPE_BOTTOM:
                ((BottomHolder) holder).rendView(object, position);
                break;
        }
    }

    /**
     * With both lists present, the rows in temp are appended, after clearing first when cleanAll
     * is set. Clearing also empties the fragment's list, because the list is shared. With no
     * current list, temp is adopted as the list. When temp is null the list is left as it is.
     */
    public void refreshData(List<Map<String, Object>> temp, boolean cleanAll) {
        if (list != null && temp != null) {
            if (cleanAll) {
                list.clear();
            }
            list.addAll(temp);
        } else if (temp != null) {
            list = temp;
        } else {
            new ArrayList<>();
        }
        adapter.notifyDataSetChanged();
    }
    public void refreshItemData(int posi){
        // Redraws one row, which the fragment uses after a quote update to that row.
        adapter.notifyItemChanged(posi);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }
}
