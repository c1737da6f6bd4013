/*
 * Binds one market comment card with the planner's avatar, name, tag and summary plus the comment
 * text, and hides the whole item when no data is given. Each bind registers the click handlers
 * again, capturing the current bean, so a recycled holder acts on the data it was last bound to.
 * The live button reports a click, then navigates through the app navigator when the bean's router
 * has both a type and a relation id. The comment text and the 更多 button share one handler, which
 * reports a click and opens MarketCommentDialog through the stored FragmentManager.
 */
package com.sina.lcs.aquote.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.reporter.ClickEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.home.fragment.MarketCommentDialog;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NHSStockModel;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.view.LiveLottieImageViewGroup;

/**
 * 市场观点点评
 */
public class MarketCommentVH extends RecyclerView.ViewHolder {


    /**
     * Set only by the Context constructor; the View constructor leaves it null. The dialog handler
     * in onBind relies on it.
     */
    FragmentManager mFragmentManager;

    private RelativeLayout rv_content;
    private LiveLottieImageViewGroup iv_avatar;
    private TextView tv_lcs_name;
    private TextView tv_lcs_tag;
    private TextView tv_lcs_brief;
    private TextView tv_lcs_live;
    private TextView tv_comment;
    private TextView tv_more;

    public MarketCommentVH(Context context, FragmentManager fragmentManager) {
        // Inflated without a parent, so the layout params from the XML root are not applied.
        this(LayoutInflater.from(context).inflate(R.layout.item_market_comment, null));
        mFragmentManager = fragmentManager;
    }

    public MarketCommentVH(View itemView) {
        super(itemView);
        rv_content = itemView.findViewById(R.id.rv_content);
        iv_avatar = itemView.findViewById(R.id.iv_avatar);
        tv_lcs_name = itemView.findViewById(R.id.tv_lcs_name);
        tv_lcs_tag = itemView.findViewById(R.id.tv_lcs_tag);
        tv_lcs_brief = itemView.findViewById(R.id.tv_lcs_brief);
        tv_lcs_live = itemView.findViewById(R.id.tv_lcs_live);
        tv_comment = itemView.findViewById(R.id.tv_comment);
        tv_more = itemView.findViewById(R.id.tv_more);
    }

    /**
     * GONE makes the card take no space; show() reverses this on the next non-null bind.
     */
    public void hide() {
        itemView.setVisibility(View.GONE);
    }

    public void onBind(NHSStockModel.MarketCommentBean marketCommentBean) {
        if (marketCommentBean == null) {
            hide();
            return;
        }

        show();

        // Missing planner info or blank fields fall back to empty strings, so the click events
        // below always receive non-null ids and names.
        String planner_id = "";
        String planner_name = "";
        if (marketCommentBean.getPlanner_info() != null) {
            planner_id = !TextUtils.isEmpty(marketCommentBean.getPlanner_info().getPlanner_id()) ? marketCommentBean.getPlanner_info().getPlanner_id() : "";
            planner_name = !TextUtils.isEmpty(marketCommentBean.getPlanner_info().getName()) ? marketCommentBean.getPlanner_info().getName() : "";
        }

        // Without planner info, no image is loaded into the avatar on this bind.
        if (marketCommentBean.getPlanner_info() != null) {
            LcsImageLoader.loadCircleImage(iv_avatar.getImageView(), marketCommentBean.getPlanner_info().getImage());
        }

        tv_lcs_name.setText(planner_name);
        tv_lcs_tag.setText(marketCommentBean.getTag());
        tv_lcs_brief.setText(marketCommentBean.getPlanner_info() != null ? marketCommentBean.getPlanner_info().getShort_summary() : "");
        tv_comment.setText(marketCommentBean.getContent());

        // Effectively final copies, which the lambdas below need in order to capture the values.
        String finalPlanner_id = planner_id;
        String finalPlanner_name = planner_name;
        tv_lcs_live.setOnClickListener(v -> {
            new ClickEvent().setPageName("行情_市场点评_看直播")
                    .setPlannerId(finalPlanner_id)
                    .setPlannerName(finalPlanner_name)
                    .send();
            NHSStockModel.RouterBean router = marketCommentBean.getRouter();
            // Navigation needs both a type and a relation id; otherwise the tap is only reported.
            if (router != null && !TextUtils.isEmpty(router.getType()) && !TextUtils.isEmpty(router.getRelation_id())) {

                Bundle params = new Bundle();
                params.putString("type", router.getType());
                params.putString("relation_id", router.getRelation_id());

                QuotationHelper.getInstance().getNavigator().turnToBannerClick(itemView.getContext(), params, 0, "");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        View.OnClickListener clickListener = v -> {
            new ClickEvent().setPageName("行情_市场点评_更多")
                    .setPlannerId(finalPlanner_id)
                    .setPlannerName(finalPlanner_name)
                    .send();
            if (marketCommentBean == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            MarketCommentDialog marketCommentDialog = MarketCommentDialog.Companion.build(marketCommentBean);
            // The class's simple name serves as the fragment tag.
            marketCommentDialog.show(mFragmentManager, MarketCommentVH.class.getSimpleName());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };

        tv_comment.setOnClickListener(clickListener);
        tv_more.setOnClickListener(clickListener);
    }

    public void show() {
        itemView.setVisibility(View.VISIBLE);
    }
}
