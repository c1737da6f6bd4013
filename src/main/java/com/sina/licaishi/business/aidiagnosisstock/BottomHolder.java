/*
 * Holds the footer row's inflated view. rendView accepts the row's object and position but changes
 * nothing, so the footer shows as inflated.
 */
package com.sina.licaishi.business.aidiagnosisstock;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomHolder extends RecyclerView.ViewHolder {
    private Context context;
    private View view;

    public BottomHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.view = itemView;
    }

    /**
     * The adapter calls this with a null object, because footer rows carry no "object" entry.
     */
    public void rendView(Object item, int position) {

    }

}
