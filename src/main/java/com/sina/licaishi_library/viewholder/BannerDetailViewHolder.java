/*
 * Binds a TalkTopModel into a RecyclerView row that shows one image, loaded from the model's img
 * value through setImage.
 */
package com.sina.licaishi_library.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sina.licaishi_library.R;
import com.sina.licaishilibrary.model.TalkTopModel;

public class BannerDetailViewHolder extends LcsHomeBaseViewHolder<TalkTopModel> {
    private ImageView image;

    public BannerDetailViewHolder(View itemView) {
        super(itemView);
        this.image = (ImageView) findViewById(R.id.image);
    }

    /**
     * Inflated without attaching, because the RecyclerView adds the view to the parent itself.
     */
    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parent) {
        return new BannerDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_recommend_banner_item, parent, false));
    }

    @Override
    public void setViewData(TalkTopModel data) {
        // With null data nothing is set, so a recycled row keeps its previous image.
        if (data!=null){
            setImage(image, data.getImg());
        }
    }
}
