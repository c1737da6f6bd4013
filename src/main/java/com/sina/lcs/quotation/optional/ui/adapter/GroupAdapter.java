/*
 * Binds a list of MGroupModel rows to a BaseAdapter list, showing each group's name. The row whose
 * group_id equals the id given at construction is drawn in fake bold. Rows reuse inflated views
 * through a ViewHolder stored in the view tag, so each bind must set both the text and the bold
 * state.
 */
package com.sina.lcs.quotation.optional.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.MGroupModel;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Id of the highlighted group. It is null when the two-argument constructor is used, and then
	 * no row is bold.
	 */
	private String mGroupId;
	private List<MGroupModel> mStockList = new ArrayList<>();

	public GroupAdapter(Context context, List<MGroupModel> list) {
		this.mContext = context;
		// The caller's list is kept itself rather than copied, so later changes to it show on the
		// next refresh of the list.
		mStockList = list;
	}

	public GroupAdapter(Context context, String id , List<MGroupModel> list) {
		this.mContext = context;
		this.mGroupId = id;
		mStockList = list;
	}

	@Override
	public int getCount() {
		return mStockList.size();
	}

	@Override
	public Object getItem(int position) {
		return mStockList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the item root's layout_* attributes are not applied
			// and the list supplies the layout params.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lcs_quotation_group_choice_item, null);

			holder.stockname = (TextView) convertView.findViewById(R.id.stockgroup_choice_groupname);
			holder.allowgroup = (TextView) convertView.findViewById(R.id.stockgroup_choice_allow_group);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.stockname.setText(mStockList.get(position).group_name);

		final String group_id = mStockList.get(position).group_id;
		// Bold is set on both branches because a recycled view may still carry the previous row's
		// bold state.
		if (mGroupId != null && mGroupId.equals(group_id)){
			holder.stockname.getPaint().setFakeBoldText(true);
		} else {
			holder.stockname.getPaint().setFakeBoldText(false);
		}

		return convertView;
	}

	private class ViewHolder {
		private TextView stockname;
		private TextView allowgroup;
	}
}
