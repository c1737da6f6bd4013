/*
 * Contract for a list source that creates and binds its own view holders and reports view types,
 * count and items by position, so another adapter can delegate to it.
 */
package sina.com.cn.courseplugin.ui.baseCommon;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderProvider {
    RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    int getItemViewType(int position);

    int getItemCount();

    Object getItem(int position);
}
