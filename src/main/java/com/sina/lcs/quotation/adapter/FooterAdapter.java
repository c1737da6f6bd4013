/*
 * Abstract RecyclerView adapter that can add one footer row after a subclass's own rows. The
 * subclass supplies the count, creation and binding of its rows. This class adds one to the count
 * when the footer is on, reports type FOOTER for the last position, inflates the footer layout for
 * it and skips binding it. addFooter and removeFooter only flip a flag, so the caller must notify
 * the RecyclerView afterwards.
 */
package com.sina.lcs.quotation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.quotation.R;

/**
 * 可增加footer的adapter
 */
public abstract class FooterAdapter<T> extends RecyclerView.Adapter {

    /**
     * Rows that are not the footer keep the default view type 0, so a subclass that overrides
     * getItemViewType must avoid the value 1.
     */
    private int FOOTER = 1;

    private boolean hasFooter = false;

    public void addFooter(){
        hasFooter = true;
    }


    public  void removeFooter(){
        hasFooter = false;
    }

    @Override
    public int getItemCount() {
        // For example, 10 child rows with the footer on give a count of 11, and the footer sits at
        // position 10.
        return hasFooter ? getChildItemCount() + 1 : getChildItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if(hasFooter && position == getChildItemCount()){
            return FOOTER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) != FOOTER){
            // The footer is skipped, and every other holder is cast unchecked to T, so
            // onCreateChildViewHolder must return holders of type T.
            onBindChildViewHolder((T) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == FOOTER){
            return new FooterViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.quote_item_footer, parent, false));
        }
        return  onCreateChildViewHolder(parent, viewType);
    }

    /**
     * 获取具体数量
     */
    public abstract int getChildItemCount();

    public abstract RecyclerView.ViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(@NonNull T holder, int position);

    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
