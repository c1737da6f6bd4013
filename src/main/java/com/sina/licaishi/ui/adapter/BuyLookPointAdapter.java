/*
 * Adapter for a list of viewpoint items that uses two row layouts. Items of type "3" (video) use
 * look_point_video_item with ViewVideoHolder, and all other items use look_point_item with
 * ViewHolder. getView inflates or reuses a row, reads or stores the holder under a tag id specific
 * to its type, and binds the row through setViewData; video rows then also load a cover image. The
 * have flag, fixed at construction, changes the divider colour and hides the separator lines when
 * it is false. Tapping a row opens ViewDetailNewActivity after raising the click count shown, and
 * tapping the planner area opens the planner's home page through the adapter's own onClick.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.activity.ViewDetailNewActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.IndType;
import com.sina.licaishilibrary.model.MViewBaseModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.util.ImageUrlUtil;
import com.pelrezo.framework.AppConstants;
import com.pelrezo.framework.util.TimeUtils;

import java.util.ArrayList;

@NBSInstrumented
public class BuyLookPointAdapter extends ListBaseAdapter<MViewModel> implements View.OnClickListener{
	/**
	 * View type values must stay within 0 to getViewTypeCount()-1, here 0 and 1, as ListView
	 * requires.
	 */
	private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;
	private Context context;
	private boolean have = false;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	
	/**
	 * mDatas starts empty, so getCount returns 0 until items are added.
	 */
	public BuyLookPointAdapter(Context context, boolean have) {
		super();
		this.context = context;
		this.mDatas = new ArrayList<>();
		this.have = have;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		MViewBaseModel model = getItem(position);
		// A null item, or any type other than "3", gets the text-and-picture row.
		if (model != null && "3".equals(model.getType())) {// 视频
			return TYPE2;
		} else {// 图文
			return TYPE1;
		}
	}

	@Override
	public int getCount() {
        return mDatas.size();
    }

	@Override
	public MViewModel getItem(int position) {
		// Reads mDatas directly, so a position beyond its size throws.
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
        return position;
    }
	
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder holder = null;
		ViewVideoHolder holder2 = null;
		// Each layout keeps its holder under its own tag id; ListView only passes back a recycled
		// row of the same view type, so the matching tag is always the one read.
		if (convertView == null) {
			if (type == TYPE2) {
				convertView = LayoutInflater.from(context).inflate(R.layout.look_point_video_item, null);
				holder2 = new ViewVideoHolder(convertView,have);
				if(!have){
					// The divider colour is applied only at inflation, since have never changes
					// after construction.
					holder2.div_view.setBackgroundColor(context.getResources().getColor(R.color.white_f0f0f0));
				}
				convertView.setTag(R.id.tag_view_video, holder2);
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.look_point_item, null);
				holder = new ViewHolder(convertView,have);
				if(!have){
					holder.div_view.setBackgroundColor(context.getResources().getColor(R.color.white_f0f0f0));
				}
				convertView.setTag(R.id.tag_view_one, holder);
			}
		} else {
			if (type == TYPE2) {
				holder2 = (ViewVideoHolder) convertView.getTag(R.id.tag_view_video);
			} else {
				holder = (ViewHolder) convertView.getTag(R.id.tag_view_one);
			}
		}
		MViewModel viewModel = getItem(position);
		// A null item returns the row without binding it.
		if (viewModel != null) {
			if (type == TYPE1) {
				setViewData(viewModel, position, convertView, holder);
			} else if(type == TYPE2){
				setViewViewData(viewModel, position, convertView, holder2);
			}
		}
		return convertView;
	}

	
	private void setViewData(MViewModel viewModel,int position,View v,ViewHolder holder){
		// Falls back to p_time_first when p_time is null.
		if (viewModel.getP_time() == null) {
			holder.tv_time.setText(TimeUtils.formatTime(viewModel.getP_time_first()));
		} else {
			holder.tv_time.setText(TimeUtils.formatTime(viewModel.getP_time()));
		}

		holder.tv_commpany.setText(viewModel.getP_company_name());
		holder.tv_name.setText(viewModel.getP_name());
		holder.tv_title.setText(viewModel.getTitle());
		holder.tv_content.setText(viewModel.getSummary());
		// The industry label is hidden, but its text is still set.
		holder.tv_ind_name.setVisibility(View.INVISIBLE);
		holder.tv_ind_name.setText(IndType.getName(viewModel.getInd_id()));
		holder.tv_read.setText(context.getResources().getString(R.string.read_count, "" + viewModel.getClick()));
		holder.tv_point_bag.setText(viewModel.getPkg_name());
		// The adapter becomes the click listener, and the package id is stored as the tag.
		holder.tv_point_bag.setOnClickListener(BuyLookPointAdapter.this);
		holder.tv_point_bag.setTag(viewModel.getPkg_id());
		// The planner area carries the whole model so that onClick can read p_uid.
		holder.rl_planner_info.setTag(viewModel);
		LcsUtil.setLcsGrade(viewModel.getP_grade_info(), holder.tv_commpany, false);
		imageLoader.displayImage(viewModel.getP_image(), holder.img_avatar, AppConstants.radiu_90_options);
		
		if("2".equals(viewModel.getType())){//音频
			holder.iv_view_type.setVisibility(View.VISIBLE);
			holder.iv_view_type.setImageResource(R.drawable.lcs_icon_view_record);
			if(TextUtils.isEmpty(viewModel.getSummary())){
				holder.tv_content.setText("音频解读观点,点击进入查看");
			}else{
				holder.tv_content.setText(viewModel.getSummary());
			}
		}else if("3".equals(viewModel.getType())){//视频
			holder.iv_view_type.setVisibility(View.VISIBLE);
			holder.iv_view_type.setImageResource(R.drawable.icon_view_video);
			if(TextUtils.isEmpty(viewModel.getSummary())){
				holder.tv_content.setText("视频解读观点,点击进入查看");
			}else{
				holder.tv_content.setText(viewModel.getSummary());
			}
		}else{//图文
			// Text items show the type icon only when media_url is non-empty.
			if(TextUtils.isEmpty(viewModel.getMedia_url())){
				holder.iv_view_type.setVisibility(View.GONE);
				holder.tv_content.setText(viewModel.getSummary());
			}else{
				holder.iv_view_type.setVisibility(View.VISIBLE);
			}
		}


		// The listener is replaced on every bind, so it captures the item currently shown in this
		// row.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				Intent intent = new Intent(context, ViewDetailNewActivity.class);
				try {
					// The count string is parsed and incremented, for example "41" becomes "42",
					// and notifyDataSetChanged redraws the read count; a null or non-numeric count
					// is caught and left unchanged, and the detail page still opens.
					int totalClick = Integer.parseInt(viewModel.getClick()) + 1;
					viewModel.setClick("" + totalClick);
					notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				intent.putExtra("v_id", viewModel.getV_id());
				intent.putExtra("title", viewModel.getTitle());
				intent.putExtra("summary", viewModel.getSummary());
				intent.putExtra("type", 1);
				context.startActivity(intent);
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
	}
	/**
	 * Binds all the shared fields through the base holder first; the cover uses a placeholder
	 * drawable for an empty media_image, a local file for type "63", and otherwise a URL built by
	 * ImageUrlUtil with the "140/" size prefix.
	 */
	private void setViewViewData(MViewModel viewModel,int position,View v,ViewVideoHolder holder){
		setViewData(viewModel, position, v, holder);
		if(TextUtils.isEmpty(viewModel.getMedia_image())){
			imageLoader.displayImage("drawable://"+R.drawable.image_empty_view_2, holder.iv_video);
		}else if("63".equals(viewModel.getType()) ){
			imageLoader.displayImage("file://" + viewModel.getMedia_image(), holder.iv_video);
		}else{
			imageLoader.displayImage(ImageUrlUtil.getImageUrl("140/", viewModel.getMedia_image()), holder.iv_video);
		}
	}
	
	/**
	 * Looks up the row's views once per inflation and registers the adapter as the click listener
	 * on the planner area.
	 */
	protected class ViewHolder {
		public TextView tv_time;
		public TextView tv_commpany;
		public TextView tv_name;
		public TextView tv_title;
		public View div_view;
		public TextView tv_content;
		public TextView tv_ind_name;
		public TextView tv_read;
		public RelativeLayout rl_planner_info;
		public ImageView img_avatar;
		public TextView tv_point_bag;
		public ImageView iv_view_type;

		public ViewHolder(View v, boolean have) {
			tv_time = (TextView) v.findViewById(R.id.tv_time);
			tv_content = (TextView) v.findViewById(R.id.tv_content);
			tv_read = (TextView) v.findViewById(R.id.tv_read);
			tv_commpany = (TextView) v.findViewById(R.id.tv_commpany);
			tv_title = (TextView) v.findViewById(R.id.tv_title);
			tv_name = (TextView) v.findViewById(R.id.tv_name);
			img_avatar = (ImageView) v.findViewById(R.id.img_avatar);
			tv_ind_name = (TextView) v.findViewById(R.id.tv_ind_name);
			tv_point_bag = (TextView) v.findViewById(R.id.tv_point_bag);
			div_view =  v.findViewById(R.id.div_view);
			rl_planner_info = (RelativeLayout) v.findViewById(R.id.rl_planner_info);
			rl_planner_info.setOnClickListener(BuyLookPointAdapter.this);
			iv_view_type = (ImageView)v.findViewById(R.id.iv_view_type);
		
			// With have false, line1 is made invisible and keeps its space, while line is removed
			// from the layout.
			if(!have){
				v.findViewById(R.id.line1).setVisibility(View.INVISIBLE);	
				v.findViewById(R.id.line).setVisibility(View.GONE);	
			}	
		}
	}

	protected class ViewVideoHolder extends ViewHolder {
		public ImageView iv_video;
		public ViewVideoHolder(View v, boolean have) {
			super(v,have);
			iv_video = (ImageView) v.findViewById(R.id.iv_video);
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Only the planner area is handled here; its tag is the MViewModel set in setViewData, and
		// its p_uid selects the home page to open.
		if (v.getId() == R.id.rl_planner_info) {
			MViewModel tag = (MViewModel) v.getTag();
			ActivityTurn2Control.turn2LcsPersonHomePage(context,tag.getP_uid());
		}
		NBSActionInstrumentation.onClickEventExit();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}



}
