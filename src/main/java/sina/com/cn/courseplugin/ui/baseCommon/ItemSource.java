/*
 * Contract for a source of list rows: item count, per-position view type and item, plus creating
 * and binding view holders in the shape a RecyclerView adapter needs.
 */
package sina.com.cn.courseplugin.ui.baseCommon;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemSource {
    int getItemCount();

    int getItemViewType(int position);

    Object getItem(int position);

    RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
}
