/*
 * Holds quality-course items for a RecyclerView and builds QualityCourseViewHolder rows that all
 * share one click listener. Data arrives through updateData, which either appends to or replaces
 * the items and then refreshes the whole list. Each bind hands one item to its holder.
 */
package sina.com.cn.courseplugin.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.listener.QualityCourseClickListener;
import sina.com.cn.courseplugin.holder.QualityCourseViewHolder;
import sina.com.cn.courseplugin.model.FurtuneCirlceDetailModel;

public class QualityCourseAdapter extends RecyclerView.Adapter<QualityCourseViewHolder> {
    private List<FurtuneCirlceDetailModel.QualityCourseInfo> items;
    private QualityCourseClickListener listener;


    public QualityCourseAdapter(QualityCourseClickListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public List<FurtuneCirlceDetailModel.QualityCourseInfo> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * A null or empty list is ignored, so a call with an empty list and reset set to true leaves
     * the current items on screen. The backing list is only created on the first non-empty call.
     * Until then getItems returns null, which is why getItemCount checks for null.
     */
    public void updateData(List<FurtuneCirlceDetailModel.QualityCourseInfo> list, boolean reset) {
        if (list == null || list.size() == 0) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        if (reset) {
            items.clear();
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public QualityCourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QualityCourseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_furtune_cirlce_quality_course, null, false), listener);
    }

    @Override
    public void onBindViewHolder(@NonNull QualityCourseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

}
