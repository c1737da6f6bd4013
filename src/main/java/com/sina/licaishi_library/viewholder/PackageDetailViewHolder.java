/*
 * Binds a ViewPackageDetailModel into the recommend package card, copying title, description, view
 * count and monthly figure into four text views. getViewHolder inflates lcs_recommend_package_item
 * for it.
 */
package com.sina.licaishi_library.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.licaishi_library.R;
import com.sina.licaishi_library.model.ViewPackageDetailModel;

public class PackageDetailViewHolder extends LcsHomeBaseViewHolder<ViewPackageDetailModel> {

    private TextView package_title;
    private TextView package_content;
    private TextView viewPoint;
    private TextView count;

    public PackageDetailViewHolder(View itemView) {
        super(itemView);
        package_title = (TextView) findViewById(R.id.package_title);
        package_content = (TextView) findViewById(R.id.package_content);
        viewPoint = (TextView) findViewById(R.id.viewPoint);
        count = (TextView) findViewById(R.id.count);
    }

    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_recommend_package_item,parent,false);
        return new PackageDetailViewHolder(rootView);
    }

    @Override
    public void setViewData(ViewPackageDetailModel model) {
        // A null model leaves the views with whatever the previous bind set.
        if(model!=null){
            package_title.setText(model.title);
            package_content.setText(model.description);
            // Concatenating with "" forces the CharSequence overload of setText, so the count is
            // shown as text rather than taken as a resource id.
            viewPoint.setText(""+model.view_num);
            count.setText(model.permonth);
        }
    }
}
