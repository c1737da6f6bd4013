/*
 * Row holder for a news theme title: getViewHolder inflates item_title_news_theme without
 * attaching it, and bind sets the text by casting itemView, so the layout's root must be a
 * TextView.
 */
package com.sina.licaishi_discover.sections.ui.viewhodler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi_discover.R;

public class NewsThemeTitleHolder extends RecyclerView.ViewHolder {

    public NewsThemeTitleHolder(View itemView) {
        super(itemView);
    }

    public static NewsThemeTitleHolder getViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_news_theme,
                parent, false);
        return new NewsThemeTitleHolder(view);
    }

    public void bind(String title) {
        ((TextView) itemView).setText(title);
    }
}
