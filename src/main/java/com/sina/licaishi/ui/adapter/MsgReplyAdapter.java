package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.reporter.ReportEvent;
import com.reporter.ClickEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.licaishi.R;
import com.sina.licaishi.model.MsgReplyModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.AppConstants;
import com.pelrezo.framework.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名：MsgReplyAdapter
 * 功   能：消息 回复适配器
 */

public class MsgReplyAdapter extends RecyclerView.Adapter {
    /**
     * The footer is an ordinary DataBean marked only by its tag. It lives in mDataList next to the
     * replies and counts in getItemCount.
     */
    private final int ITEM_TYPE_REPLY = 0;
    private final int ITEM_TYPE_FOOTER = 1;
    private Context mContext;
    private List<MsgReplyModel.DataBean> mDataList = new ArrayList<>();
    public final String TYPE_ITEM_TYPE_FOOTER = "TYPE_ITEM_TYPE_FOOTER";

    public MsgReplyAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The footer bean carries no reply_info, so ReplyVH.onBind would return early for it as well.
     */
    private MsgReplyModel.DataBean buildFooterObject() {
        MsgReplyModel.DataBean dataBean = new MsgReplyModel.DataBean();
        dataBean.setTag(TYPE_ITEM_TYPE_FOOTER);
        return dataBean;
    }

    /**
     * Appends after whatever is already there. A footer added earlier stays where it is, ahead of
     * the new items.
     */
    public void add(List<MsgReplyModel.DataBean> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so the footer appears on the next refresh. An empty list never
     * gets a footer, so a footer never stands alone.
     */
    public void addFooter() {
        if (mDataList == null || mDataList.isEmpty()) {
            return;
        }
        //已有footer时不重复添加
        if (TYPE_ITEM_TYPE_FOOTER.equals(mDataList.get(mDataList.size() - 1).getTag())) {
            return;
        }

        mDataList.add(buildFooterObject());
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions beyond the list map to -1, which matches neither item type.
        if (position >= mDataList.size()) {
            return -1;
        }
        if (TYPE_ITEM_TYPE_FOOTER.equals(mDataList.get(position).getTag())) {
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_REPLY;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer rows have nothing to bind; only reply rows are filled.
        if (getItemViewType(position) == ITEM_TYPE_REPLY) {
            ((ReplyVH) holder).onBind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_REPLY) {
            return new ReplyVH(LayoutInflater.from(mContext).inflate(R.layout.item_msg_reply, parent, false));
        } else if (viewType == ITEM_TYPE_FOOTER) {
            return new FooterVH(LayoutInflater.from(mContext).inflate(R.layout.item_list_footer, parent, false));
        }

        return null;
    }

    /**
     * Replaces everything, including any footer, so addFooter must be called again afterwards.
     */
    public void setData(List<MsgReplyModel.DataBean> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Binds one reply row: avatar, name, time, the reply and the original content, the unread dot
     * and the click routing.
     */
    class ReplyVH extends RecyclerView.ViewHolder {
        private ImageView iv_avatar;
        private View v_new;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_reply;
        private TextView tv_content;
        private View v_divider;

        public ReplyVH(View itemView) {
            super(itemView);
            iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            v_new = itemView.findViewById(R.id.v_new);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_reply = (TextView) itemView.findViewById(R.id.tv_reply);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            v_divider = itemView.findViewById(R.id.v_divider);
        }

        public void onBind(int position) {
            if (mDataList == null || mDataList.isEmpty()) {
                return;
            }

            if (position >= mDataList.size()) {
                return;
            }

            MsgReplyModel.DataBean dataBean = mDataList.get(position);
            // Rows without reply_info return before any view is set, so a recycled view keeps what
            // it showed before.
            if (dataBean == null || dataBean.getReply_info() == null) {
                return;
            }

            final MsgReplyModel.DataBean.ReplyInfo replyInfo = dataBean.getReply_info();
            ImageLoader.getInstance().displayImage(replyInfo.getImage(), iv_avatar, AppConstants.radiu_90_options);
            // Opens the replier's home page only when uid is non-empty. The click is tracked on
            // both paths.
            View.OnClickListener userInfoLis = v -> {
                if (TextUtils.isEmpty(replyInfo.getUid())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ModuleProtocolUtils.getCommonModuleProtocol(mContext).turnToLcsHomePageActivity(mContext, replyInfo.getUid());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
            tv_name.setText(replyInfo.getName());
            tv_time.setText(TimeUtils.formatTime(replyInfo.getC_time()));
            tv_reply.setText(replyInfo.getContent());
            tv_content.setText(dataBean.getContent());
            // is_read 0 shows the unread dot; any other value hides it.
            if (dataBean.getIs_read() == 0) {
                v_new.setVisibility(View.VISIBLE);
            } else {
                v_new.setVisibility(View.GONE);
            }

            // Only the "viewdetail" (观点) and "planner_tab_chat" (直播) route types send a
            // ClickEvent. Every non-null route still navigates through BannerClickListenerInvoke,
            // with its fields copied into a TalkTopModel and "msg_reply" as the source.
            final View.OnClickListener btnlis = v -> {
                if (dataBean != null && dataBean.getRoute() != null) {
                    if ("viewdetail".equals(dataBean.getRoute().getType())) {
                        ReportEvent event = new ClickEvent();
                        event.setPage("消息回复列表");
                        event.setContentType("观点");
                        event.setContentId(dataBean.getRoute().getRelation_id());
                        event.setTitle(dataBean.getContent());
                        event.send();
                    } else if ("planner_tab_chat".equals(dataBean.getRoute().getType())) {
                        ReportEvent event = new ClickEvent();
                        event.setPage("消息回复列表");
                        event.setContentType("直播");
                        event.setContentId(dataBean.getRoute().getRelation_id());
                        event.setTitle(dataBean.getContent());
                        event.send();
                    }

                    TalkTopModel talkTopModel = new TalkTopModel();
                    talkTopModel.getRoute().setType(dataBean.getRoute().getType());
                    talkTopModel.getRoute().setRelation_id(dataBean.getRoute().getRelation_id());
                    talkTopModel.getRoute().setUrl(dataBean.getRoute().getUrl());
                    talkTopModel.setIs_anchor(dataBean.getRoute().getIs_anchor());
                    talkTopModel.getRoute().setChannel(dataBean.getRoute().getChannel());
                    ModuleProtocolUtils.getCommonModuleProtocol(mContext).BannerClickListenerInvoke(mContext, talkTopModel, 0, "msg_reply", 0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };

            tv_content.setOnClickListener(btnlis);
            tv_reply.setOnClickListener(btnlis);
            // When u_type is "1", avatar and name follow the same route as the content instead of
            // the home page. Listeners are set on every bind, so a recycled row never keeps the
            // previous item's handler.
            if (TextUtils.equals("1", replyInfo.getU_type())) {
                iv_avatar.setOnClickListener(btnlis);
                tv_name.setOnClickListener(btnlis);
            } else {
                iv_avatar.setOnClickListener(userInfoLis);
                tv_name.setOnClickListener(userInfoLis);
            }

        }
    }

    class FooterVH extends RecyclerView.ViewHolder {

        public FooterVH(View itemView) {
            super(itemView);
        }
    }
}
