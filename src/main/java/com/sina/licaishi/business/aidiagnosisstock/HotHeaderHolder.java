/*
 * Holds the hot-section header's inflated view. rendView changes nothing, so the header shows its
 * layout as inflated.
 */
package com.sina.licaishi.business.aidiagnosisstock;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HotHeaderHolder extends RecyclerView.ViewHolder {
    private Context context;
    private View view;

    public HotHeaderHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.view = itemView;
    }

    /**
     * The adapter calls this with a null object, because header rows carry no "object" entry.
     */
    public void rendView(Object item, int position) {

    }

}
