package com.android.uilib.adapter;

import android.content.Context;
import android.view.View;

import com.sina.licaishi.commonuilib.ninegridview.ImageInfo;
import com.sina.licaishi.commonuilib.ninegridview.NineGridView;
import com.sina.licaishi.commonuilib.ninegridview.NineGridViewAdapter;

import java.util.List;

/**
 * The pictures of a feed item's nine-grid; a tap opens the preview at the picture tapped, after
 * telling the item click listener if one is set (the dynamic detail page reports the preview).
 */
public class ONineGridViewAdapter extends NineGridViewAdapter {
    /** The status bar's height on the showing screen, as the caller measured it (0 if not given). */
    private final int statusHeight;
    private View.OnClickListener onItemClickListener;

    public ONineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this(context, imageInfo, 0);
    }

    public ONineGridViewAdapter(Context context, List<ImageInfo> imageInfo, int statusHeight) {
        super(context, imageInfo);
        this.statusHeight = statusHeight;
    }

    public int getStatusHeight() {
        return statusHeight;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        if (onItemClickListener != null) {
            onItemClickListener.onClick(nineGridView);
        }
        super.onImageItemClick(context, nineGridView, index, imageInfo);
    }
}
