package com.android.uilib.adapter;

import android.content.Context;

import com.sina.licaishi.commonuilib.ninegridview.ImageInfo;
import com.sina.licaishi.commonuilib.ninegridview.NineGridViewAdapter;

import java.util.List;

/**
 * The pictures of a feed item's nine-grid; a tap opens the preview at the picture tapped.
 */
public class ONineGridViewAdapter extends NineGridViewAdapter {
    public ONineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }
}
