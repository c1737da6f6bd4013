/*
 * Shows a section title: the factory inflates the title layout, and each bind writes the model's
 * title into its TextView.
 */
package com.sina.licaishi_library.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sina.licaishi_library.R;
import com.sina.licaishi_library.model.ReCommendModel;

public class SubjectTitleViewHolder extends LcsHomeBaseViewHolder<ReCommendModel> {

    public SubjectTitleViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static SubjectTitleViewHolder getViewHolder(ViewGroup parent){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subject_title, parent, false);
        return new SubjectTitleViewHolder(view);
    }
    /**
     * The title view is looked up again on every bind instead of being cached in a field.
     */
    @Override
    public void setViewData(ReCommendModel reCommendModel) {
        ((TextView)itemView.findViewById(R.id.tv_title)).setText(reCommendModel.title);
    }
}
