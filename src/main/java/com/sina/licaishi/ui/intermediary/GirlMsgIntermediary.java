/*
 * Binds push-message items to rows built from one layout. For each item it shows an unread dot,
 * then parses the item's JSON content into a GirlMsgPushModel for the title, image and summary,
 * using default texts when fields are missing. A click reports an analytics event. If the item was
 * unread, the click marks it read, rebinds the row and calls the base class's item click listener.
 * Every click then parses the same content again as a PushCoreModel and, when a router is present,
 * hands it to BannerClickListener for navigation.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.uilib.adapter.BaseIntermediary;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.model.GirlMsgPushModel;
import com.sina.licaishi.model.MFinanceGirlMsgBaseModel;
import com.sina.licaishi.model.PushCoreModel;
import com.sina.licaishi.ui.view.listener.BannerClickListener;
import com.sina.licaishi.ui.viewHolder.GirlMsgViewHolder;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.pelrezo.framework.util.TimeUtils;

/**
 * 金融小妹消息样式
 */
public class GirlMsgIntermediary extends BaseIntermediary<MFinanceGirlMsgBaseModel> {
    private Context mContext;
    /**
     * Built once from the context and reused for every row the RecyclerView asks for.
     */
    private LayoutInflater inflater;

    public GirlMsgIntermediary(Context context) {
        super(context);
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Holders of any other type are left untouched.
        if (holder instanceof GirlMsgViewHolder) {
            setImageTextViewHolder((GirlMsgViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        GirlMsgViewHolder holder = new GirlMsgViewHolder(inflater.inflate(R.layout.item_financegirl_msg_session2, parent, false));
        return holder;
    }

    private void setImageTextViewHolder(final GirlMsgViewHolder holder, final int position) {
        final MFinanceGirlMsgBaseModel item = getItem(position);

        // Returns before any view is set, so a reused holder keeps what it last showed.
        if (item == null) {
            return;
        }

        //红点
        if (!UserUtil.isVisitor() && !TextUtils.isEmpty(item.is_read) && item.is_read.equals("0")) {
            holder.view_circle.setVisibility(View.VISIBLE);
        } else {
            holder.view_circle.setVisibility(View.GONE);
        }

        //内容
        GirlMsgPushModel girlMsgPushModel = null;
        // Parse errors are swallowed on purpose, so malformed content falls through to the empty
        // model below and the rows show default texts.
        try {
            girlMsgPushModel = JSON.parseObject(item.content, GirlMsgPushModel.class);
        } catch (Exception e) {

        }

        // From here the model is non-null, so the title, image and summary below depend only on
        // its fields.
        if (girlMsgPushModel == null) {
            girlMsgPushModel = new GirlMsgPushModel();
        }

        //时间
        holder.tv_msg_time.setText(TextUtils.isEmpty(item.c_time) ? "" : TimeUtils.formatTime(item.c_time));

        //标题
        if (girlMsgPushModel != null) {
            // An empty title shows a fixed default label instead.
            holder.tv_title.setText(TextUtils.isEmpty(girlMsgPushModel.title) ? "爱选股" : girlMsgPushModel.title);
        }

        //image
        if (girlMsgPushModel != null && !TextUtils.isEmpty(girlMsgPushModel.image)) {
            // The image is hidden when there is no URL, so a reused row never keeps an earlier
            // item's picture.
            holder.iv_image.setVisibility(View.VISIBLE);
            LcsImageLoader.loadImage(holder.iv_image, girlMsgPushModel.image);
        } else {
            holder.iv_image.setVisibility(View.GONE);
        }

        //内容
        if (girlMsgPushModel != null) {
            holder.tv_summary.setText(TextUtils.isEmpty(girlMsgPushModel.content) ? "查看详情" : girlMsgPushModel.content);
        }
        // Captured for the click handler; a missing title is reported as an empty string, not as
        // the default label shown on screen.
        final String title = TextUtils.isEmpty(girlMsgPushModel.title) ? "" : girlMsgPushModel.title;
        //事件
        holder.ll_rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Each exit from the handler, including the early return, pairs this enter with
                // onClickEventExit and then calls trackViewOnClick.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (item == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                ReportEvent event = new ReportEvent();
                event.setEventName("小妹通知_推送卡片");
                event.setTitle(title);
                EventReporter.report(event);

                // Reads is_read again at click time, so only the first click on an unread item
                // takes the branch below.
                String is_read = getItem(position).is_read;
                if (!TextUtils.isEmpty(is_read) && is_read.equals("0")) {
                    // The model is marked read before the row is refreshed, so the rebind hides
                    // the dot. A click listener must be registered before an unread item is
                    // clicked, because the base class's listener is called without a check.
                    item.is_read = "1";
                    //刷新红点状态
                    refreshItemData(item, position);
                    //通知点击监听
                    mOnItemClickListener.onItemClick(GirlMsgIntermediary.this, holder.ll_rootview, position);
                }
                //页面跳转
                dealTurn2Activity(item);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * 页面跳转
     */
    private void dealTurn2Activity(MFinanceGirlMsgBaseModel model) {
        // Does nothing for a null model or null content. Otherwise it parses the content a second
        // time, this time as a PushCoreModel, and uses only its router. Parse or navigation
        // exceptions are printed and swallowed, so a bad payload never breaks the click.
        if (model == null) {
            return;
        }
        String content = model.content;
        if (null == content) {
            return;
        }
        try {
            PushCoreModel pushCoreModel = JSON.parseObject(content, PushCoreModel.class);
            if (null == pushCoreModel) {
                return;
            }
            try {
                if (null != pushCoreModel.router) {
                    TalkTopModel talkTopModel = new TalkTopModel();
                    talkTopModel.setRoute(pushCoreModel.router);
                    // The router is wrapped in a TalkTopModel so the banner navigation can be
                    // reused; onClick is called directly with no view and position 0.
                    new BannerClickListener(mContext, talkTopModel, 0).onClick(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
