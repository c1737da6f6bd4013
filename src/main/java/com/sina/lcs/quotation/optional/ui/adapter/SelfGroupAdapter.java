/*
 * RecyclerView adapter for the user's stock groups that works in two modes chosen by setMode. In
 * SELECT mode each row shows a check box, and a tap toggles the group's numeric id in selectList,
 * which callers read back through getSelectList. In CREATE mode, the default since mode starts at
 * 0, the row of curGroupId is tinted red and taps go to the OnItemClickListener. Every tap ends
 * with notifyDataSetChanged, so all rows rebind with the new checked or color state.
 */
package com.sina.lcs.quotation.optional.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.MGroupModel;

import java.util.ArrayList;
import java.util.List;

public class SelfGroupAdapter extends RecyclerView.Adapter<SelfGroupAdapter.ViewHolder> {

    public static final int CREATE = 0;
    public static final int SELECT = 1;

    /**
     * Either CREATE or SELECT. Any other value behaves like CREATE in both binding and clicks.
     */
    private int mode;

    private List<MGroupModel> mData = new ArrayList<>();
    /**
     * Selected group ids stored as integers, parsed from the string group_id by toInt.
     */
    private List<Integer> selectList = new ArrayList<>();

    /**
     * Empty by default. With the no-argument constructor a row is red only if its group_id is also
     * empty, because TextUtils.equals treats two empty strings as equal.
     */
    private String curGroupId = "";

    private OnItemClickListener onItemClickListener;

    private boolean isSelect(String groupId){
        return selectList.contains(toInt(groupId));
    }

    private void remove(String groupId){
        // toInt returns Integer, so the List.remove(Object) overload is chosen. The first matching
        // value is removed, not the element at that index.
        selectList.remove(toInt(groupId));
    }

    private Integer toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            // Non-numeric ids map to 0, so for example "abc" and "xyz" share one entry in
            // selectList and toggle together.
            return 0;
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<Integer> getSelectList() {
        return selectList;
    }

    @Override
    public SelfGroupAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder selfGroupViewHolder =
                new ViewHolder((LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_quotation_fragment_self_group_item, parent, false)));
        return selfGroupViewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MGroupModel model = mData.get(position);
        if (model != null) {
            holder.title.setText(model.group_name);
        }
        if (mode == SELECT){
            holder.checkedTextView.setVisibility(View.VISIBLE);
            holder.checkedTextView.setChecked(isSelect(model.group_id));
        } else {
            holder.checkedTextView.setVisibility(View.GONE);
            // In CREATE mode the title color is set on every bind, so a recycled row never keeps
            // the red of another row.
            holder.title.setTextColor(TextUtils.equals(curGroupId,model.group_id) ? holder.itemView.getResources().getColor(R.color.lcs_red) : holder.itemView.getResources().getColor(R.color.quote_grey_666666));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mode == SELECT){
                    if (isSelect(model.group_id)){
                        remove(model.group_id);
                    } else {
                        // No duplicate check is done here; this branch is only reached when
                        // isSelect found no match.
                        selectList.add(toInt(model.group_id));
                    }
                } else {
                    if (onItemClickListener != null){
                        onItemClickListener.onItemClick(model);
                    }
                }
                // Runs after either branch, so a toggle in SELECT mode redraws every check box.
                notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView checkedTextView;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            checkedTextView = (CheckedTextView) itemView.findViewById(R.id.stockcheckbox);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * Adopts the caller's list as the selection itself, even when model is null, so the caller
     * sees every toggle. The rows are only replaced and redrawn when model is non-null.
     */
    public void setData(List<MGroupModel> model,List<Integer> selectList) {
        this.selectList=selectList;
        if (model != null) {
            mData.clear();
            mData.addAll(model);
            notifyDataSetChanged();
        }
    }

    public SelfGroupAdapter() {
    }

    public SelfGroupAdapter(String curGroupId) {
        this.curGroupId = curGroupId;
    }

    /**
     * Keeps the current selection, and a null model leaves the rows as they are. Items are copied
     * into mData, so later structural changes to the caller's list do not show.
     */
    public void setData(List<MGroupModel> model) {
        if (model != null) {
            mData.clear();
            mData.addAll(model);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(MGroupModel model);
    }

}
