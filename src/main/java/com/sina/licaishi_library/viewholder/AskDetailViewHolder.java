/*
 * Binds an AskDetailModel into a RecyclerView row, showing its content through setLinkText and its
 * showTime through setDateText.
 */
package com.sina.licaishi_library.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.licaishi_library.R;
import com.sina.licaishi_library.model.AskDetailModel;

public class AskDetailViewHolder extends LcsHomeBaseViewHolder<AskDetailModel> {
    private TextView ask_title;
    private TextView ask_time;

    public AskDetailViewHolder(View itemView) {
        super(itemView);
        this.ask_title = (TextView) findViewById(R.id.ask_title);
        this.ask_time = (TextView) findViewById(R.id.ask_time);
    }

    /**
     * Inflates lcs_recommend_ask_item with attachToRoot false, because the RecyclerView adds the
     * row to the parent itself.
     */
    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parent) {
        return new AskDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_recommend_ask_item, parent, false));
    }

    @Override
    public void setViewData(AskDetailModel data) {
        // A null model sets nothing, so the title and time keep whatever an earlier binding put
        // there.
        if (data!=null){
            setLinkText(ask_title,data.content);
            setDateText(ask_time,data.showTime);
        }
    }
}
