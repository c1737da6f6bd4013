/*
 * Binds each message into a list row. getView reuses the row's cached holder or inflates a new
 * one, then parses the message's client content string as JSON. It fills the avatar, name,
 * company, reply text and quoted parent text from that JSON, and takes the publish time straight
 * from the model. subtwo is a standalone string helper that does not touch the row state.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.model.MsgModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件名：MsgTalkAdapter
 * 功   能：消息适配器
 */

public class MsgTalkAdapter extends ListBaseAdapter<MsgModel> {
    /**
     * Created once from the constructor's context and used to inflate every new row.
     */
    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    private Context mContext;

    public MsgTalkAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        // Shared ImageLoader singleton; it loads each avatar into its ImageView.
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TalkViewHolder holder;
        // A non-null convertView was inflated by this method earlier, so its tag is always a
        // TalkViewHolder.
        if (convertView != null) {
            holder = (TalkViewHolder) convertView.getTag();
        } else {
            // Passing the parent with attach=false applies the parent's layout params to the row
            // root without adding the row to the list; the list adds it itself.
            convertView = mInflater.inflate(R.layout.item_msg_talk, parent, false);
            holder = new TalkViewHolder();
            holder.ll_talk_notification = convertView.findViewById(R.id.ll_talk_notification);
            holder.iv_talk_avatar = convertView.findViewById(R.id.iv_talk_avatar);
            holder.tv_talk_name = convertView.findViewById(R.id.tv_talk_name);
            holder.tv_talk_organization = convertView.findViewById(R.id.tv_talk_organization);
            holder.tv_reply_time = convertView.findViewById(R.id.tv_reply_time);
            holder.iv_lcs_flag = convertView.findViewById(R.id.iv_lcs_flag);
            holder.tv_talk_parent = convertView.findViewById(R.id.tv_talk_parent);
            holder.tv_reply_content = convertView.findViewById(R.id.tv_reply_content);
            // The holder is stored in the tag so later reuses of this row skip the findViewById
            // lookups.
            convertView.setTag(holder);
        }
        final MsgModel talkDetailModel = getItem(position);
        final String content = talkDetailModel.getContent_client();
        talkDetailModel.getP_time();
        talkDetailModel.getType();
        talkDetailModel.getChild_relation_id();
        // Malformed content is logged and bound as an empty object, which clears the row.
        // optString gives "" and optInt gives 0 for missing keys.
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = new JSONObject();
        }
        String cmn_name = jsonObject.optString("name");
        String cmn_pic = jsonObject.optString("image");
        String cmn_company = jsonObject.optString("company");
        String cmn_type = jsonObject.optString("cmn_type");
        String r_content = jsonObject.optString("content");
        int r_cmn_id = jsonObject.optInt("r_cmn_id");
        String r_name = jsonObject.optString("r_name");
        String r_pic = jsonObject.optString("r_image");
        String r_cmn_company = jsonObject.optString("r_company");
        String from = jsonObject.optString("from");
        if (TextUtils.isEmpty(jsonObject.optString("from_id"))) {
            talkDetailModel.getRelation_id();
        }
        String content2 = jsonObject.optString("r_content");
        mImageLoader.displayImage(cmn_pic, holder.iv_talk_avatar);
        holder.tv_talk_name.setText(cmn_name);
        holder.tv_talk_organization.setText(cmn_company);
        // The time shown is the model's own publish time, not a value from the JSON.
        holder.tv_reply_time.setText(talkDetailModel.getP_time());
        // The row's main text comes from the JSON key "content", while the quoted parent text
        // below uses "r_content".
        holder.tv_reply_content.setText(r_content);
        // With no reply name, only the quoted text is shown; otherwise the name is joined to it by
        // a full-width colon, e.g. r_name "A" and r_content "hi" give "A：hi".
        holder.tv_talk_parent.setText(TextUtils.isEmpty(r_name) ? content2 : r_name + "：" + content2);

        return convertView;
    }

    /**
     * Drops the first underscore-separated segment and joins the rest with no separator: "x_y_z"
     * gives "yz". Input that is null, empty or has no underscore comes back unchanged.
     */
    public String subtwo(String str) {
        if (!TextUtils.isEmpty(str) && str.contains("_")) {
            String[] s = str.split("_");
            String ss = "";
            // Starting at index 1 skips the part before the first underscore.
            for (int i = 1; i < s.length; i++) {
                ss = ss + s[i];
            }
            return ss;
        }
        return str;
    }

    private void turn2TalkDetailActivity(String uid, long msgId, int dialogBgColor, boolean is_anchor) {

    }

    /**
     * Caches the row's child views so they are looked up only once per inflated row.
     */
    private class TalkViewHolder {
        private View ll_talk_notification;          //通知消息视图
        private ImageView iv_talk_avatar;           //头像
        private TextView tv_talk_name;              //名称
        private TextView tv_talk_organization;      //机构
        private TextView tv_reply_time;             //回复时间
        private ImageView iv_lcs_flag;
        private TextView tv_talk_parent;
        private TextView tv_reply_content;          //通知内容
    }

}
