package com.sina.licaishi.commonuilib.SinaBanner;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page and fills it with the page's data.
 */
public interface SinaViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
