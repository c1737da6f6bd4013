/*
 * Supplies emoticon images to a grid from a fixed list of MExpsModel items. getView reuses the row
 * view through a tagged ViewHolder. It shows the delete icon for the delete entry, the item's
 * image when it has a note, and an empty image otherwise.
 */
package com.sina.licaishicircle.sections.circledetail.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sina.licaishicircle.R;
import com.pelrezo.framework.model.MExpsModel;

import java.util.List;

public class ExpssAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<MExpsModel> exps;
    /**
     * The count is captured once in the constructor, so later changes to the list do not change
     * getCount; a null list throws here.
     */
    private int size = 0;

    public ExpssAdapter(Context context, List<MExpsModel> exps) {
        inflater = LayoutInflater.from(context);
        this.exps = exps;
        size = exps.size();
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int position) {
        return exps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        MExpsModel expss = exps.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the layout's root layout parameters are not applied.
            convertView = inflater.inflate(R.layout.item_for_exps, null);
            holder.img_exp = (ImageView) convertView.findViewById(R.id.img_exp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The delete key is recognised by its drawable resource id, not by a flag.
        if (expss.getId() == R.drawable.exp_input_del) {
            holder.img_exp.setImageResource(R.drawable.exp_input_del);
        } else {
            if (!TextUtils.isEmpty(expss.getNote())) {
                // The model is stored on the ImageView so that click code can read the chosen
                // emoticon back from it.
                holder.img_exp.setTag(expss);
                holder.img_exp.setImageResource(expss.getId());
            } else {
                holder.img_exp.setImageDrawable(null);
            }

        }

        return convertView;
    }

    class ViewHolder {
        public ImageView img_exp;
    }
}
