/*
 * Keeps the root View given at construction and returns it from getView.
 */
package com.sina.lcs.quotation.view;

import android.view.View;

public abstract class BaseViewHolder {
    protected View view;

    public BaseViewHolder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
