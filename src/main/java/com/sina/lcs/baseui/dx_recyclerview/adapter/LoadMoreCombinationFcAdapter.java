package com.sina.lcs.baseui.dx_recyclerview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.quotation.R;

/**
 * Shows the wrapped adapter's items and one more row at the end that tells the loading state.
 * When that row comes into view while nothing is loading, the listener is asked for the next page;
 * after an error a click on the row asks again.
 */
public class LoadMoreCombinationFcAdapter<T> extends CombinationFcAdapter {

    public enum LoadItemType {
        NO_LOADING,
        LOADING,
        LOADED_ALL,
        ERROR
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE + 1;

    private final Context context;
    private LoadItemType loadItemType = LoadItemType.NO_LOADING;
    private OnLoadMoreListener onLoadMoreListener;

    public LoadMoreCombinationFcAdapter(Context context, RecyclerView.Adapter adapter) {
        super(adapter);
        this.context = context;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public LoadItemType getLoadItemType() {
        return loadItemType;
    }

    public void setLoadItemType(LoadItemType type) {
        this.loadItemType = type;
        if (getWrapAdapter().getItemCount() > 0) {
            notifyItemChanged(getWrapAdapter().getItemCount());
        }
    }

    @Override
    public int getItemCount() {
        int count = getWrapAdapter().getItemCount();
        // An empty list has no load-more row.
        return count == 0 ? 0 : count + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getWrapAdapter().getItemCount()) {
            return TYPE_LOAD_MORE;
        }
        return getWrapAdapter().getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            TextView textView = new TextView(parent.getContext());
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.GRAY);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new LoadMoreHolder(textView);
        }
        return getWrapAdapter().onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadMoreHolder) {
            bindLoadMore((TextView) holder.itemView);
            return;
        }
        getWrapAdapter().onBindViewHolder(holder, position);
    }

    private void bindLoadMore(TextView view) {
        view.setOnClickListener(null);
        switch (loadItemType) {
            case LOADED_ALL:
                view.setText(context.getString(R.string.stockchart_load_more_all));
                break;
            case ERROR:
                view.setText(context.getString(R.string.stockchart_load_more_error));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestMore();
                    }
                });
                break;
            case LOADING:
                view.setText(context.getString(R.string.stockchart_load_more_loading));
                break;
            case NO_LOADING:
            default:
                view.setText(context.getString(R.string.stockchart_load_more_loading));
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        requestMore();
                    }
                });
                break;
        }
    }

    private void requestMore() {
        if (loadItemType == LoadItemType.LOADING || loadItemType == LoadItemType.LOADED_ALL) {
            return;
        }
        setLoadItemType(LoadItemType.LOADING);
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    static class LoadMoreHolder extends RecyclerView.ViewHolder {
        LoadMoreHolder(View itemView) {
            super(itemView);
        }
    }
}
