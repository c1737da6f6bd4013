/*
 * Binds one hot-topic item: a title wrapped in '#' characters with link handling, and its body
 * text. A null model leaves the views as they were.
 */
package com.sina.licaishi_library.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.licaishi_library.R;
import com.sina.licaishi_library.model.HotDetailModel;

public class HotDetailViewHolder extends LcsHomeBaseViewHolder<HotDetailModel> {
    private TextView hot_title ;
    private TextView hot_content;

    public HotDetailViewHolder(View itemView1) {
        super(itemView1);
        hot_title = findViewById(R.id.hot_title);
        hot_content = findViewById(R.id.hot_content);
    }

    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_recommend_hot_item, parent, false);
        return new HotDetailViewHolder(view);
    }

    @Override
    public void setViewData(final HotDetailModel hotDetailModel) {
        if (hotDetailModel != null) {
            // The topic id is kept as a String tag on the title view, so id 42 becomes "42".
            hot_title.setTag(String.valueOf(hotDetailModel.id));
            // setLinkText also hands the title and the item view to the protocol's URL click
            // handling.
            setLinkText(hot_title, "#" + hotDetailModel.title + "#");
            hot_content.setText(hotDetailModel.content);
        }
    }

}
