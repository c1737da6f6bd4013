/*
 * Holds a typed item list that subclasses render as rows, and tells a separate header-and-footer
 * adapter to refresh whenever the list is appended to or replaced. The list size and a single view
 * type are reported to that wrapper through the provider contract.
 */
package sina.com.cn.courseplugin.ui.baseCommon;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseListAdapter<T> implements ViewHolderProvider {

    public List<T> items = new ArrayList<>();
    /**
     * Must be set through setHeaderFooterAdapter before either update method runs, since both call
     * it with no null check; a null argument to either method skips the update and the refresh.
     */
    public RecyclerViewHeaderFooterAdapter headerFooterAdapter;

    protected LayoutInflater inflater;

    public BaseListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void appendItems(@Nullable Collection<? extends T> items) {
        if (items != null) {
            this.items.addAll(items);
            headerFooterAdapter.notifyDataSetChanged();

        }
    }

    public void replaceItems(@Nullable Collection<? extends T> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            headerFooterAdapter.notifyDataSetChanged();

        }
    }

    public void setHeaderFooterAdapter(RecyclerViewHeaderFooterAdapter adapter) {
        this.headerFooterAdapter = adapter;
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
