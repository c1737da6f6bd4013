/*
 * RecyclerView adapter for a list of advisor entries: addData appends, refreshData replaces the
 * contents, and both trigger a full notifyDataSetChanged. getList returns the backing list itself,
 * so changes made through it need their own notify call. Each holder inflates item_lcs_list and
 * puts one shared click listener on the row and on its right-hand button. The listener reads the
 * bound item from the clicked view's tag, reports a click event, then opens a live video page when
 * live_status is "1" and the advisor's home page otherwise. bind sets both tags and switches
 * between live and normal styling.
 */
package com.sina.licaishi_discover.sections.ui.viewhodler;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi.commonuilib.view.LiveLottieImageViewGroup;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.model.MFindLcsNew;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.util.ArrayList;
import java.util.List;

public class FindLcsAdapter extends RecyclerView.Adapter<FindLcsAdapter.ItemViewHolder> {

    /**
     * The only backing list; it is never reassigned, so getList always returns this same instance.
     */
    private ArrayList<MFindLcsNew> data = new ArrayList<>();

    /**
     * ArrayList.addAll throws NullPointerException for a null list, so callers must pass an empty
     * list rather than null.
     */
    public void addData(List<MFindLcsNew> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    public ArrayList<MFindLcsNew> getList() {
        return data;
    }

    /**
     * Clears before adding, so after the call the adapter shows exactly the given items.
     */
    public void refreshData(List<MFindLcsNew> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // The position indexes the backing list directly, so it must stay in sync with the last
        // notify call.
        holder.bind(data.get(position));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type argument is ignored; every row uses the same layout.
        return new ItemViewHolder(viewGroup);
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private LiveLottieImageViewGroup ivImage;
        private TextView tvLcsName;
        private TextView tvLcsBrief;
        private TextView tvRight;

        public ItemViewHolder(@NonNull ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_lcs_list, viewGroup, false));
            ivImage = itemView.findViewById(R.id.iv_image);
            tvLcsName = itemView.findViewById(R.id.tv_lcs_name);
            tvLcsBrief = itemView.findViewById(R.id.tv_lcs_brief);
            tvRight = itemView.findViewById(R.id.tv_right);

            // One listener instance serves both views; it finds the entry through the view tag
            // instead of the holder position.
            OnSingleClickListener onSingleClickListener = new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // A view that has not been bound yet has no tag, and its click is ignored.
                    if (view.getTag() == null) {
                        return;
                    }
                    // The event name tells a button click apart from a click elsewhere on the row.
                    String s = view.getId() == R.id.tv_right ? "找老师_推荐理财师_按钮" : "找老师_推荐理财师_老师列表";
                    MFindLcsNew bean = (MFindLcsNew) view.getTag();
                    ReportEvent event = new ClickEvent();
                    event.setEventName(s);
                    event.setLcsUid(bean.getP_uid());
                    event.setLcsName(bean.getName());
                    // The same "1" check drives the reported status, the page opened and the
                    // styling in bind, so they always agree.
                    event.setStatus(TextUtils.equals(bean.getLive_status(), "1") ? "直播中" : "非直播");
                    EventReporter.report(event);
                    if (TextUtils.equals(bean.getLive_status(), "1")) {
                        ModuleProtocolUtils.getCommonModuleProtocol(view.getContext()).turnToLcsLiveVideoActivity(view.getContext(),bean.getP_uid(), bean.getCircle_id());
                    } else {
                        ModuleProtocolUtils.getCommonModuleProtocol(view.getContext()).turnToLcsHomePageActivity(view.getContext(),bean.getP_uid());
                    }
                }
            };
            itemView.setOnClickListener(onSingleClickListener);
            tvRight.setOnClickListener(onSingleClickListener);
        }

        public void bind(MFindLcsNew item) {
            // Both tags are set so that either click target can resolve the same entry.
            itemView.setTag(item);
            tvRight.setTag(item);
            // Both branches set the icon state, text, background and text colour, because recycled
            // holders would otherwise keep the previous item's styling.
            if (TextUtils.equals(item.getLive_status(), "1")) {
                ivImage.liveStatus();
                tvRight.setText("看直播");
                tvRight.setBackgroundResource(R.drawable.corner_solid_f74143);
                tvRight.setTextColor(Color.WHITE);
            } else {
                ivImage.normalStatus();
                tvRight.setText("进主页");
                tvRight.setBackgroundResource(R.drawable.corner_stroke_f74143);
                tvRight.setTextColor(Color.parseColor("#F74143"));
            }
            tvLcsName.setText(item.getName());
            tvLcsBrief.setText(item.getSummary());
            // The default avatar appears while Glide loads the image into the inner image view.
            Glide.with(itemView.getContext()).load(item.getImage()).placeholder(R.drawable.avatar_default).into(ivImage.getImageView());
        }
    }
}
