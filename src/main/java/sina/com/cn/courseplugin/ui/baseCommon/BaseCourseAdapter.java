/*
 * Holds the rows of a course list and serves them to RecyclerViewHeaderFooterAdapter through
 * ViewHolderProvider. Subclasses supply getItem and the holders. The wrapping adapter must be
 * attached with setHeaderFooterAdapter before any data change can redraw the list.
 */
package sina.com.cn.courseplugin.ui.baseCommon;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * List data of a course list that the header/footer adapter shows through ViewHolderProvider:
 * setData replaces the rows, addData appends a page, and either redraws the wrapping adapter.
 */
public abstract class BaseCourseAdapter<T> implements ViewHolderProvider {

    protected List<T> dataList = new ArrayList<>();
    protected LayoutInflater inflater;
    protected RecyclerViewHeaderFooterAdapter headerFooterAdapter;

    public BaseCourseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setHeaderFooterAdapter(RecyclerViewHeaderFooterAdapter adapter) {
        this.headerFooterAdapter = adapter;
    }

    public void setData(List<T> data) {
        // Clearing first means a null list leaves the adapter empty, not holding the old rows.
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        // Redraws even when nothing was added, as with a null page.
        refresh();
    }

    public void addData(List<T> data) {
        if (data != null) {
            dataList.addAll(data);
        }
        refresh();
    }

    private void refresh() {
        // Before an adapter is attached, data changes are stored but nothing is redrawn.
        if (headerFooterAdapter != null) {
            headerFooterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public abstract T getItem(int position);

    @Override
    public int getItemViewType(int position) {
        // One view type for every row; it keeps clear of the footer types, which start at
        // Integer.MIN_VALUE.
        return 0;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
