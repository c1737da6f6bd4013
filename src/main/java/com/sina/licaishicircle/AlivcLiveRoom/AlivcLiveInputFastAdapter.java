/*
 * RecyclerView adapter that shows a list of strings as tappable text rows and passes the tapped
 * string to an optional AlivcLiveInputClickListener. The list can be replaced through setmNames.
 * Each bound row reports its click to the listener, wrapped in the NBS enter and exit hooks, and
 * then calls Sensors click tracking.
 */
package com.sina.licaishicircle.AlivcLiveRoom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishicircle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷输入 recyclerView
 */
public class AlivcLiveInputFastAdapter extends RecyclerView.Adapter<AlivcLiveInputFastAdapter.AlivcLiveViewHolder> {

    private Context context;
    private List<String> mNames=new ArrayList<>();
    private AlivcLiveInputClickListener mListner;

    public AlivcLiveInputFastAdapter(Context context,List<String> mNames) {
        this.context = context;
        // Keeps the caller's list reference; getItemCount calls size() on it, so it must be
        // non-null.
        this.mNames = mNames;
    }

    @Override
    public int getItemCount() {
        return mNames.size();
    }

    public void setmListner(AlivcLiveInputClickListener mListner) {
        this.mListner = mListner;
    }

    /**
     * Null or empty lists are ignored, so the rows cannot be cleared here. notifyDataSetChanged is
     * not called, so the screen changes only after the caller notifies the adapter.
     */
    public void setmNames(List<String> mNames) {
        if (mNames == null || mNames.size() == 0) {
            return;
        }
        this.mNames = mNames;
    }

    @Override
    public void onBindViewHolder(@NonNull AlivcLiveViewHolder holder, final int position) {
        holder.mContentTv.setText(mNames.get(position));
        // A new click listener is set on every bind. It reads mNames at the bound position when
        // tapped, not at bind time.
        holder.mContentTv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the listener callback so the NBS hook covers
                // it; Sensors tracking runs afterwards.
                NBSActionInstrumentation.onClickEventEnter(v,this);
                if(mListner!=null){
                    mListner.onClick(mNames.get(position));
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NonNull
    @Override
    public AlivcLiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater lif = LayoutInflater.from(context);
        // Inflated with a null parent, so the layout params declared on the item's root element
        // are not applied.
        View view = lif.inflate(R.layout.alivc_live_input_item_layout, null,false);
        return new AlivcLiveViewHolder(view);
    }

    class AlivcLiveViewHolder extends RecyclerView.ViewHolder{

        TextView mContentTv;
        public AlivcLiveViewHolder(@NonNull View itemView) {
            super(itemView);
            mContentTv=itemView.findViewById(R.id.alivc_live_input_item_tv);
        }
    }

    /**
     * Callback that receives the text of the tapped row.
     */
    public interface AlivcLiveInputClickListener {
        void onClick(String msg);
    }
}
