/*
 * Fills one circle notice row. The constructor looks up the child views once. renderData writes
 * the planner avatar and name attached by the adapter, parses the notice JSON string into a
 * VMNoticeModel, and lets the type string choose which tag icon and lines show. Labelled lines are
 * built as two-colour spans with setCommentContent.
 */
package com.sina.licaishicircle.sections.notice.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.adapter.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseNoticeModel;
import com.sina.licaishicircle.model.VMNoticeModel;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.AppConstants;
import com.pelrezo.framework.json.JsonUtils2;

public class CircleNoticeListViewHolder extends BaseViewHolder<MBaseNoticeModel> {
    /**
     * Image loader singleton used to load the planner avatar with AppConstants.radiu_90_options.
     */
    private ImageLoader imageLoader;

    private TextView notice_desc_tv;
    private ImageView notice_icon_iv;
    private ImageView notice_right_tagicon;
    private TextView  notice_subject_tv;
    private TextView notice_start_end_time;
    private TextView notice_title_tv;
    private TextView notice_time_tv;


    public CircleNoticeListViewHolder(Context context, int layoutId, ViewGroup parent) {
        super(context, layoutId, parent);
        imageLoader = ImageLoader.getInstance();
        notice_desc_tv = (TextView)itemView.findViewById(R.id.notice_desc_tv);
        notice_icon_iv = (ImageView)itemView.findViewById(R.id.notice_icon_iv);
        notice_right_tagicon = (ImageView)itemView.findViewById(R.id.notice_right_tagicon);
        notice_subject_tv = (TextView)itemView.findViewById(R.id.notice_subject_tv);
        notice_start_end_time = (TextView)itemView.findViewById(R.id.notice_start_end_time);
        notice_title_tv = (TextView)itemView.findViewById(R.id.notice_title_tv);
        notice_time_tv = (TextView)itemView.findViewById(R.id.notice_time_tv);
    }



    /**
     * Argument order matters: thirty colours the first part and second colours secondStr. For
     * example, label "主题：" (3 chars) plus "ABC" gives span 0–3 in thirty's colour and span 3–6 in
     * second's colour, so the calls below show labels in lcs_red and values in color_heavy_grey.
     */
    public SpannableString setCommentContent( String first,String secondStr, int second, int thirty) {
        String s =first+ secondStr;// 先拼接两段文本显示
        SpannableString ss1 = new SpannableString(s);// 建立span
        ss1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(thirty)),
                0, first.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 第一段文本的颜色
        ss1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(second)),
                first.length(), (first+secondStr).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 第二段文本的颜色
        return ss1;

    }

    @Override
    public void renderData(MBaseNoticeModel baseNoticeModel) {
        // Avatar and name are written only when the adapter attached planner info.
        if(baseNoticeModel.mPlannerInfoModel!=null){
            imageLoader.displayImage(baseNoticeModel.mPlannerInfoModel.getImage(),notice_icon_iv,AppConstants.radiu_90_options);
            notice_title_tv.setText(baseNoticeModel.mPlannerInfoModel.getName());
        }

        notice_time_tv.setText(baseNoticeModel.c_time);
        // The notice field is a JSON string parsed on every bind; its content and start_time feed
        // the cases below.
        VMNoticeModel vmNoticeModel = (VMNoticeModel) JsonUtils2.fromJsonType(baseNoticeModel.notice,new TypeToken<VMNoticeModel>(){}.getType());
        // Each case sets the visibility of the tag icon, description and time lines itself, since
        // a recycled holder may still hold another type's state.
        switch (baseNoticeModel.type){
            //纯文字
            case "1":
                notice_right_tagicon.setVisibility(View.GONE);
                // Plain-text notices show the raw content without a label, and the title field is
                // not used.
                notice_subject_tv.setText(vmNoticeModel.content);
                notice_desc_tv.setVisibility(View.GONE);
                notice_start_end_time.setVisibility(View.GONE);
                break;
            //文字带图
            case "2":
                notice_right_tagicon.setVisibility(View.VISIBLE);
                notice_right_tagicon.setImageResource(R.drawable.lcs_circle_noticelist_text_icon);
                notice_desc_tv.setVisibility(View.VISIBLE);
                notice_start_end_time.setVisibility(View.VISIBLE);
                // Subject, time and summary each get their own label prefix; the time text is
                // SinaLcsUtil.formatTime applied to start_time.
                notice_subject_tv.setText(setCommentContent("主题：",baseNoticeModel.title,  R.color.color_heavy_grey,R.color.lcs_red));
                notice_start_end_time.setText(setCommentContent("时间：",SinaLcsUtil.formatTime(vmNoticeModel.start_time),  R.color.color_heavy_grey,R.color.lcs_red));
                notice_desc_tv.setText(setCommentContent("简介：",vmNoticeModel.content,  R.color.color_heavy_grey,R.color.lcs_red));
                break;
            //视频
            case "4":
                notice_right_tagicon.setVisibility(View.VISIBLE);
                notice_right_tagicon.setImageResource(R.drawable.lcs_circle_noticelist_video_icon);
                // Video rows hide the summary line, so only the subject and time lines are filled.
                notice_desc_tv.setVisibility(View.GONE);
                notice_start_end_time.setVisibility(View.VISIBLE);
                notice_subject_tv.setText(setCommentContent("主题：",baseNoticeModel.title,  R.color.color_heavy_grey,R.color.lcs_red));
                notice_start_end_time.setText(setCommentContent("时间：",SinaLcsUtil.formatTime(vmNoticeModel.start_time),  R.color.color_heavy_grey,R.color.lcs_red));

                break;
        }
    }
}
