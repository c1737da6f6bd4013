/*
 * Shows welfare items as a picture and a title. Tapping an item opens its URL through the common
 * module protocol's link-detail screen. addData appends, refreshData replaces, and both redraw the
 * whole list.
 */
package com.sina.licaishi_discover.sections.ui.adatper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.model.WelfareModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.util.ArrayList;
import java.util.List;

public class MyWelfareAdapter extends RecyclerView.Adapter<MyWelfareAdapter.WelfareVH> {
    /**
     * Created in the constructor and never reassigned, so size() and the mutators can use it
     * directly.
     */
    private ArrayList<WelfareModel> data;
    private FragmentManager fragmentManager;


    public MyWelfareAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        data = new ArrayList<>();
    }


    /**
     * The argument must not be null, because addAll would throw. An empty list still triggers a
     * full refresh.
     */
    public void addData(List<WelfareModel> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's live list, not a copy. Changes made through it alter what is shown,
     * but no refresh is triggered.
     */
    public ArrayList<WelfareModel> getData() {
        return data;
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Clears the list, then copies the new items in; mlist must not be null.
     */
    public void refreshData(List<WelfareModel> mlist) {
        data.clear();
        data.addAll(mlist);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareVH holder, int position) {
        holder.bind(data.get(position));
    }


    @NonNull
    @Override
    public WelfareVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WelfareVH(parent);
    }

    public class WelfareVH extends RecyclerView.ViewHolder{

        private ImageView ivPicture;
        private TextView tvName;

        /**
         * The holder inflates its own item view from the parent with attachToRoot false.
         */
        public WelfareVH(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_welfare,parent,false));
            ivPicture = itemView.findViewById(R.id.iv_picture);
            tvName = itemView.findViewById(R.id.tv_name);
        }

        /**
         * The click listener is replaced on every bind so it captures the current item. Only the
         * item's URL varies in the call; the other arguments are fixed.
         */
        public void bind(final WelfareModel welfareModel){
            LcsImageLoader.loadImage(ivPicture,welfareModel.getImg());
            tvName.setText(welfareModel.getTitle());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModuleProtocolUtils.getCommonModuleProtocol(itemView.getContext()).turn2LinkDetailActivity(itemView.getContext(),welfareModel.getUrl(),"","",false);
                }
            });
        }

    }
}
