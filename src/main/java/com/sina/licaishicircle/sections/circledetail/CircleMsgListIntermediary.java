/*
 * Feeds a RecyclerView of circle chat messages: each message's type number picks a view holder,
 * and binding then renders the message into it. getItemViewType turns each model into an int
 * through getMsg_type_enum. getViewHolder maps that int to a left or right layout, and
 * onBindViewHolder passes the circle-wide values into circle holders before renderData. Those
 * values are the user id, circle id, the "is_crops" flag and the look flag, so their setters
 * should run before binding for them to show. The remaining methods change messages in mDatas in
 * place, such as their upload state or removing loading items, and then refresh the whole adapter.
 */
package com.sina.licaishicircle.sections.circledetail;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.BaseViewHolder;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailBaseViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailCourseViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailDynamicViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailGiftLeftViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailGiftRightViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailImageViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailLiveViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailPKGViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailPlanViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailSilkDetailiewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailSilkViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailTextViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailTimeViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailTipsTextViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailVoiceViewHolder;
import com.sina.licaishicircle.sections.circledetail.widget.MessageEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.adapter.BaseIntermediary;
import com.pelrezo.framework.network.util.ErrorReporter;

import java.util.List;

class CircleMsgListIntermediary extends BaseIntermediary<MCircleMSGModel> {
    /**
     * Read once in the constructor from the common module protocol's "is_crops" switch, so a later
     * change to that switch is not seen by this instance.
     */
    private final boolean is_open;
    private String c_id;
    /**
     * Kept as an int; holders are told true only when it is exactly 1, so the default 0 or any
     * other value means false.
     */
    private int isLook = 0;
    private String mP_uid;
    private LifecycleOwner lifecycleOwner;

    CircleMsgListIntermediary(Context context, LifecycleOwner lifecycleOwner) {
        super(context);
        this.lifecycleOwner = lifecycleOwner;
        is_open = ModuleProtocolUtils.getCommonModuleProtocol(context).isOpen("is_crops", context);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry or any exception, such as an index past the end, yields -1, which
        // getViewHolder has no case for and so turns into an empty holder.
        try {
            if (mDatas.get(position) == null) {
                return -1;
            }
            return mDatas.get(position).getMsg_type_enum(mContext);
        } catch (Exception e) {
            ErrorReporter.reportException(e);
        }

        return -1;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        try {
            // Even numbers are the left-side (other sender) variants and odd the right-side ones
            // for cases 0 to 9; any value without a case, including -1, falls to the empty
            // TextView holder in default.
            switch (viewType) {
                case 0:     // 文本 左
                    return new CircleDetailTextViewHolder(mContext, R.layout.lcs_circle_detail_item_text_left, parent).setLeft(true);
                case 1:     // 文本 右
                    return new CircleDetailTextViewHolder(mContext, R.layout.lcs_circle_detail_item_text_right, parent);
                case 2:     // 图片 左
                    return new CircleDetailImageViewHolder(mContext, R.layout.lcs_circle_detail_item_image_left, parent).setLeft(true);
                case 3:     // 图片 右
                    return new CircleDetailImageViewHolder(mContext, R.layout.lcs_circle_detail_item_image_right, parent);
                case 4:     // 语音 左
                    CircleDetailVoiceViewHolder holder5 = new CircleDetailVoiceViewHolder(mContext,R.layout.lcs_circle_detail_item_voice_left, parent);
                    holder5.setLeft(true);
                    // Only this left voice holder is added as a lifecycle observer, so it alone
                    // receives the owner's lifecycle events.
                    lifecycleOwner.getLifecycle().addObserver(holder5);
                    return holder5;
                case 5:     // 语音 右
                    return new CircleDetailVoiceViewHolder(mContext, R.layout.lcs_circle_detail_item_voice_right, parent);
                case 6:     // 方案 左
                    return new CircleDetailPlanViewHolder(mContext, R.layout.lcs_circle_detail_item_plan_left, parent)
                            .setLeft(true);
                case 7:     // 方案 右
                    return new CircleDetailPlanViewHolder(mContext, R.layout.lcs_circle_detail_item_plan_right, parent);
                case 8:     // pk邀请 左
                    return new CircleDetailPKGViewHolder(mContext, R.layout.lcs_circle_detail_item_view_pkg_ask_left, parent)
                            .setLeft(true);
                case 9:     // pk邀请 右
                    return new CircleDetailPKGViewHolder(mContext, R.layout.lcs_circle_detail_item_view_pkg_ask_right, parent);
                case 10:     //时间
                    return new CircleDetailTimeViewHolder(mContext, R.layout.lcs_circle_detail_item_time, parent);
                case 12:     //礼物left
                    return new CircleDetailGiftLeftViewHolder(mContext, R.layout.lcs_circle_detail_item_gift_left, parent).setLeft(true);
                case 13:     //礼物right
                    return new CircleDetailGiftRightViewHolder(mContext, R.layout.lcs_circle_detail_item_gift_right, parent);
                case 14:     //课程
                    return new CircleDetailCourseViewHolder(mContext, R.layout.lcs_circle_detail_item_course, parent).setLeft(true);
                case 15:     //组合
                    return new CircleDetailSilkViewHolder(mContext, R.layout.lcs_circle_detail_item_silk, parent).setLeft(true);
                case 16:     //组合详细
                    return new CircleDetailSilkDetailiewHolder(mContext, R.layout.lcs_circle_detail_item_silk_detail_left, parent).setLeft(true);
                case 17:    //组合动态
                    return new CircleDetailDynamicViewHolder(mContext, R.layout.lcs_circle_detail_item_view_dynamic_left, parent).setLeft(true);
                // Builds a bare centred TextView in code rather than a layout; onBindViewHolder
                // relies on itemView being this TextView when it casts for SHORTCUT_NOTIFY_TXT
                // messages.
                case 18: {    //快捷通知文本
                    TextView txtv = new TextView(mContext);
                    txtv.setTextSize(12);
                    txtv.setTextColor(Color.parseColor("#C4C4C4"));
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // Converts 35 dp to pixels, e.g. a density of 2.0 gives a 70 px margin on each
                    // side.
                    params.leftMargin = (int) (35 * txtv.getResources().getDisplayMetrics().density);
                    params.rightMargin = (int) (35 * txtv.getResources().getDisplayMetrics().density);
                    txtv.setLayoutParams(params);
                    txtv.setGravity(Gravity.CENTER);
                    return new RecyclerView.ViewHolder(txtv) {
                    };
                }
                case 19: //提示文本
                    return new CircleDetailTipsTextViewHolder(mContext, R.layout.lcs_tips_layout, parent);
                case 20: //直播开始提示
                    return new CircleDetailLiveViewHolder(mContext, R.layout.lcs_circle_detail_item_view_start_live, parent);
                case 21: //直播结束提示
                    return new CircleDetailLiveViewHolder(mContext, R.layout.lcs_circle_detail_item_view_end_live, parent);
                default: {
                    TextView view = new TextView(mContext);
                    return new BaseViewHolder.EmptyViewHolder(mContext, view);
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportException(e);
        }
        TextView view = new TextView(mContext);
        return new BaseViewHolder.EmptyViewHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            MCircleMSGModel model = mDatas.get(position);
            // Shortcut notices are matched by msg_type and bypass renderData; a null msg_type
            // throws here and is caught and reported, leaving the row unbound.
            if (model.msg_type.equals(MessageEnum.SHORTCUT_NOTIFY_TXT.getType())) {
                ((TextView) holder.itemView).setText(model.getContent());
                return;
            }
            // Holders that are not BaseViewHolder, such as the raw TextView one, cannot render a
            // model and are skipped.
            if (!(holder instanceof BaseViewHolder)) {
                return;
            }
            // Circle holders get the current user id, circle id, flag and look state on every
            // bind, because holders are reused across rows.
            if (holder instanceof CircleDetailBaseViewHolder) {
                ((CircleDetailBaseViewHolder) holder).setP_uid(mP_uid);
                ((CircleDetailBaseViewHolder) holder).setmC_id(c_id);
                ((CircleDetailBaseViewHolder) holder).setMatch(is_open);
                ((CircleDetailBaseViewHolder) holder).setIsLook(isLook == 1);
            }
            ((BaseViewHolder) holder).renderData(model);
        } catch (Exception e) {
            ErrorReporter.reportException(e);
        }
    }

    /**
     * 移除处于loading状态的消息
     *
     * @param listDatas
     */
    public void removeLastone(List<MCircleMSGModel> listDatas) {
        if (listDatas != null) {
            for (int i = 0; i < listDatas.size(); i++) {
                if ("loading".equals(listDatas.get(i).loading)) {
                    mDatas.remove(listDatas.get(i));
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public void setIsLook(int isLook) {
        this.isLook = isLook;
    }

    /**
     * @param p_uid
     */
    public void setP_uid(String p_uid) {
        this.mP_uid = p_uid;
    }

    /**
     * 将所有消息的上传状态置为2
     */
    public void syncLoading() {
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).uploadingState = 2;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 修改自己消息的发送状态
     *
     * @param identifier
     */
    public void updateOwnMsgStatus(String identifier) {
        if (TextUtils.isEmpty(identifier) || mDatas == null || mAdapter == null) {
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            MCircleMSGModel messageBean = mDatas.get(i);
            if (messageBean != null && TextUtils.equals(messageBean.identifier, identifier)) {
                messageBean.uploadingState = 2;
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 更新发送状态
     *
     * @param localMsg 包含发送状态的localMsg
     * @return 该消息是否正确更新了
     */
    public boolean updateOwnMsgStatus(MCircleMSGModel localMsg) {
        if (localMsg == null || TextUtils.isEmpty(localMsg.identifier)) return false;
        if (mDatas == null || mAdapter == null) return false;
        for (int i = 0; i < mDatas.size(); i++) {
            MCircleMSGModel messageBean = mDatas.get(i);
            if (messageBean != null && TextUtils.equals(messageBean.identifier, localMsg.identifier)) {
                messageBean.uploadingState = localMsg.uploadingState;
                mAdapter.notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }
}
