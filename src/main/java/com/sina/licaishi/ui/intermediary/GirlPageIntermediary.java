/*
 * Binds finance-page items to rows built from one layout, showing time, title, summary, a sticky
 * label and an optional image. A spacer is added under the last row. A click reads the item's push
 * descriptor, whose numeric type t selects which MsgUtils screen opens and which of its fields are
 * passed. All image loading goes through the shared Universal Image Loader instance with the
 * static options below.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.BaseIntermediary;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.model.MFinanceGirlBaseModel;
import com.sina.licaishi.model.PushTypeModel;
import com.sina.licaishi.ui.viewHolder.GirlPagePushViewHolder;
import com.sina.licaishi.util.MsgUtils;
import com.pelrezo.framework.util.TimeUtils;

/**
 * 金融小妹小页面
 */
public class GirlPageIntermediary extends BaseIntermediary<MFinanceGirlBaseModel> {

    private Context mContext;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    /**
     * Shared by every instance: the same default drawable is shown while loading, for an empty URL
     * and on failure. Images are cached in memory and on disk, EXIF orientation is applied, and
     * corners are drawn with a radius of 0 pixels.
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions girlOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_girl_msg_default)
            .showImageForEmptyUri(R.drawable.bg_girl_msg_default)
            .showImageOnFail(R.drawable.bg_girl_msg_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .displayer(new RoundedBitmapDisplayer(0))
            .build();
    public GirlPageIntermediary(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        // Returns the library's shared loader, which must be initialised before displayImage is
        // called.
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new GirlPagePushViewHolder(inflater.inflate(R.layout.item_financegirl_page, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because getViewHolder only creates GirlPagePushViewHolder.
        final GirlPagePushViewHolder pageHolder = (GirlPagePushViewHolder) holder;
        final MFinanceGirlBaseModel item = getItem(position);

        //时间
        pageHolder.tv_time.setText(TextUtils.isEmpty(item.getSend_time()) ? "" : TimeUtils.formatTime(item.getSend_time()));

        //标题
        pageHolder.tv_title.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());

        //置顶
        if (!TextUtils.isEmpty(item.getIs_top())) {
            // The sticky label shows only for is_top "2"; "1", other values and empty hide it.
            pageHolder.tv_sticky.setVisibility("2".equals(item.getIs_top()) ? View.VISIBLE : View.GONE);
        } else {
            pageHolder.tv_sticky.setVisibility(View.GONE);
        }

        //image
        if (!TextUtils.isEmpty(item.getImage())) {
            // The image and ll_title are shown or hidden together, keyed on whether an image URL
            // exists.
            pageHolder.iv_image.setVisibility(View.VISIBLE);
            pageHolder.ll_title.setVisibility(View.VISIBLE);
            imageLoader.displayImage(item.getImage(), pageHolder.iv_image, girlOptions);
        } else {
            pageHolder.iv_image.setVisibility(View.GONE);
            pageHolder.ll_title.setVisibility(View.GONE);
        }

        //内容
        pageHolder.tv_summary.setText(TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());

        //空的分隔栏
        if (position == getItemCount() - 1) {
            // Only the last row shows the spacer; with 5 items that is position 4.
            pageHolder.v_empty.setVisibility(View.VISIBLE);
        } else {
            pageHolder.v_empty.setVisibility(View.GONE);
        }

        //事件
        pageHolder.ll_rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The item is captured when the row is bound, so a click opens whatever the row
                // last displayed.
                if (null != item) {
                    dealTurn2Activity(item);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 页面跳转
     */
    private void dealTurn2Activity(MFinanceGirlBaseModel model) {
        // Returns when there is no descriptor. Title and content default to empty strings and are
        // used only by the link cases 12 and 14.
        PushTypeModel p = model.getP();
        String title = TextUtils.isEmpty(model.getTitle()) ? "" : model.getTitle();
        String content = TextUtils.isEmpty(model.getContent()) ? "" : model.getContent();
        if (null == p) {
            return;
        }

        // p.getT() must hold a decimal integer string for Integer.valueOf; for example "12" opens
        // a link detail page.
        int t = Integer.valueOf(p.getT());
        String id = p.getId();
        String plnId = p.getPln_id();
        String url = p.getUrl();
        String k = p.getK();
        // Each type uses its own fields: 4 and 10 use id, 6 uses id and plnId, 11 uses k, 12 and
        // 14 use url, and 2 and 15 need only the context. Any other value, for example 3, does
        // nothing.
        switch (t) {
            case 2:
                MsgUtils.turn2BuyLookPointActivity(mContext);
                break;
            case 4:
                //单一观点

                MsgUtils.turn2ViewDetailActivity(mContext, id);
                break;
            case 6:

                MsgUtils.turn2PlanTalkActivity(mContext, id, plnId);
                break;
            case 10:
                //导师
                MsgUtils.turn2PlannerActivity(mContext, id, null);
                break;
            case 11:
                MsgUtils.turn2SearchResultActivity(mContext, k);
                break;
            case 12:
                MsgUtils.turn2LinkDetailActivity(mContext, url, title, content);
                break;
            case 14:
                MsgUtils.turn2ImageLinkDetailActivity(mContext, url, title, content);
                break;
            case 15:
                //大直播
                MsgUtils.turn2LcsLiveActivity(mContext);
                break;
        }
    }
}
