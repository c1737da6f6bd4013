package com.sina.lcs.baseui.dx_recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.baseui.dx_recyclerview.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of a known length whose rows arrive page by page: every row starts as the placeholder
 * item, and {@link #setData} puts a page at its place in the list.
 */
public abstract class PartialLoadAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final T placeholder;
    private final List<T> datas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public PartialLoadAdapter(Context context, int dataSize, T data) {
        this.context = context;
        this.placeholder = data;
        setTotalItemCounts(dataSize);
    }

    protected abstract int getItemLayoutId();

    protected abstract void convert(BaseViewHolder holder, T data);

    public Context getContext() {
        return context;
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Grows the list with placeholders or cuts it to the given length.
     */
    public void setTotalItemCounts(int count) {
        while (datas.size() > count) {
            datas.remove(datas.size() - 1);
        }
        while (datas.size() < count) {
            datas.add(placeholder);
        }
        notifyDataSetChanged();
    }

    /**
     * Puts the first {@code size} items of the page at rows {@code start} on.
     */
    public void setData(List<T> page, int start, int size) {
        int n = Math.min(size, page.size());
        for (int i = 0; i < n && start + i < datas.size(); i++) {
            datas.set(start + i, page.get(i));
        }
        notifyItemRangeChanged(start, n);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        convert(holder, datas.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
