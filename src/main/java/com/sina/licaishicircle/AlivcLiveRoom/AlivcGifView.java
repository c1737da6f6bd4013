/*
 * Custom RelativeLayout that inflates a layout into itself and exposes the ImageView found in it,
 * so callers can set or load an image on it.
 */
package com.sina.licaishicircle.AlivcLiveRoom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sina.licaishicircle.R;

/**
 * Live gif 控件
 */
public class AlivcGifView extends RelativeLayout {

    public AlivcGifView(Context context) {
        super(context);
        initView();
    }

    private ImageView imageView;

    private void initView() {
        // Inflating with attachToRoot true adds the layout as a child of this view and returns
        // this view, so findViewById searches the inflated children.
        LayoutInflater lif = LayoutInflater.from(getContext().getApplicationContext());
        View view = lif.inflate(R.layout.lcs_alivc_control_view_layout, this, true);
        imageView = view.findViewById(R.id.gif_iv);
    }

    public  ImageView getImageView(){
        // Runs inflation again when the earlier lookup found no ImageView; each run adds another
        // copy of the layout to this view.
        if(imageView==null){
            initView();
        }
        return imageView;
    }
}
