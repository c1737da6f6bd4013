/*
 * Binds a research-report list with two kinds of row. A summary row shows the getTatal value plus
 * a five-step rating scale with the current rating highlighted. Report rows show a title, the
 * organization with a coloured rating word, a target price and a release time. getViewHolder
 * builds the holder for view type 0 or 1, while setViewData chooses its binding from the item's
 * own getType, so the two must agree. The rating strings "1" to "5" drive the scale highlight,
 * getText and getAdvice, and TEXT_ITEM_COLORS is indexed by rating minus one. Tapping a report row
 * logs a click event and opens its detail URL through the QuotationHelper navigator.
 */
package com.sina.lcs.quotation.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.ReSearchReportModel;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.view.adapter.AbsRecyclerAdp;

import java.util.List;

public class ResearchReportRecyclerAdp<T> extends AbsRecyclerAdp<T> {

    //colors
    public static final int[] TEXT_ITEM_COLORS = {Color.parseColor("#E9504A"), Color.parseColor("#EF720D"),
            Color.parseColor("#D9C28E"), Color.parseColor("#ADB200"), Color.parseColor("#20A760")};

    public ResearchReportRecyclerAdp(Context context, MessageType messageType) {
        super(context, messageType);
    }

    public ResearchReportRecyclerAdp(Context context, List<T> list,
                                     MessageType messageType) {
        super(context, list, messageType);
    }

    @Override
    protected int getItemLayoutId() {
        return 10;
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 or 1 leaves the holder null.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                View itemViewTitle = mInflater.inflate(R.layout.item_research_report, parent, false);
                viewHolder = new ReSearchReportTitleViewHolder(itemViewTitle);
                break;
            case 1:
                View itemViewContent = mInflater.inflate(R.layout.item_research_report_content, parent, false);
                viewHolder = new ReSearchReportViewHolder(itemViewContent);
                break;
        }
        return viewHolder;
    }

    @Override
    protected void setViewData(RecyclerView.ViewHolder mholder, T mti) {
        // Every item is cast to DataBean regardless of T. The branch comes from data.getType(), so
        // the holder passed in must be the one built for that type.
        final ReSearchReportModel.DatalistBean.DataBean data = (ReSearchReportModel.DatalistBean.DataBean) mti;
        if (data.getType() == 0) {
            ReSearchReportTitleViewHolder viewHolder = (ReSearchReportTitleViewHolder) mholder;
            //description title
            String tatal = TextUtils.isEmpty(data.getTatal()) ? "" : data.getTatal();
            // Fills the string resource with the total (empty if missing) and the rating word from
            // getAdvice.
            viewHolder.tvContent.setText(mContext.getString(R.string.lcs_quotation_research_report, tatal, getAdvice(data)));
            //change state
            viewHolder.resetStates();
            // Holders are reused, so resetStates first restores every scale item to its captured
            // defaults; without it, a highlight from an earlier bind would remain. The scale runs
            // opposite to the rating: "1" highlights textState5/ImageState5 with colour 0, and "5"
            // highlights textState1/ImageState1 with colour 4. An empty or unknown rating falls to
            // default and leaves all five items at their defaults.
            switch (TextUtils.isEmpty(data.getRating()) ? "" : data.getRating()) {
                case "1":
                    viewHolder.ImageState5.setVisibility(View.VISIBLE);
                    viewHolder.textState5.setTextColor(TEXT_ITEM_COLORS[0]);
                    // The one-argument setTextSize uses sp, so this is 15sp. resetStates later
                    // restores the captured pixel size.
                    viewHolder.textState5.setTextSize(15);
                    viewHolder.textState5.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case "2":
                    viewHolder.ImageState4.setVisibility(View.VISIBLE);
                    viewHolder.textState4.setTextColor(TEXT_ITEM_COLORS[1]);
                    viewHolder.textState4.setTextSize(15);
                    viewHolder.textState4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case "3":
                    viewHolder.ImageState3.setVisibility(View.VISIBLE);
                    viewHolder.textState3.setTextColor(TEXT_ITEM_COLORS[2]);
                    viewHolder.textState3.setTextSize(15);
                    viewHolder.textState3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case "4":
                    viewHolder.ImageState2.setVisibility(View.VISIBLE);
                    viewHolder.textState2.setTextColor(TEXT_ITEM_COLORS[3]);
                    viewHolder.textState2.setTextSize(15);
                    viewHolder.textState2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case "5":
                    viewHolder.ImageState1.setVisibility(View.VISIBLE);
                    viewHolder.textState1.setTextColor(TEXT_ITEM_COLORS[4]);
                    viewHolder.textState1.setTextSize(15);
                    viewHolder.textState1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                default:
            }
        } else if (data.getType() == 1) {
            ReSearchReportViewHolder viewHolder = (ReSearchReportViewHolder) mholder;
            viewHolder.tvContent.setText(data.getTitle());
            // getText returns HTML with a font tag around the rating word, so it is rendered
            // through Html.fromHtml.
            viewHolder.tvOrganization.setText(Html.fromHtml(getText(data)));
            // An empty target price hides the label with INVISIBLE, which keeps its space in the
            // layout.
            if (!TextUtils.isEmpty(data.getTarget_price())) {
                viewHolder.tvTagetPrice.setVisibility(View.VISIBLE);
                viewHolder.tvTagetPrice.setText("目标价： " + data.getTarget_price());
            } else {
                viewHolder.tvTagetPrice.setVisibility(View.INVISIBLE);
            }
            viewHolder.tvDatetime.setText(data.getRelease_time());
            // The DataBean is captured at bind time, so a tap opens the detail URL of the item
            // most recently bound to this holder.
            viewHolder.clContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    //report data
                    ReportEvent event = new ClickEvent();
                    event.setLabel("个股详情页_研报列表内容点击总计");
                    EventReporter.report(event);
                    QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(mContext, data.getDetail_url(),
                            true, false);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Builds the organization line. For ratings 1 to 5, the organization is followed by the bold
     * rating word coloured with TEXT_ITEM_COLORS[rating - 1]; for example, "2" appends the second
     * word using colour index 1. Any other number gives the organization alone. An empty rating
     * gives the organization, or an empty string when that is empty too.
     */
    private String getText(ReSearchReportModel.DatalistBean.DataBean data) {
        String resultText = null;
        if (!TextUtils.isEmpty(data.getRating())) {
            int rating = Integer.parseInt(data.getRating());
            switch (rating) {
                case 1:
                    resultText = data.getOrganization() + "  <strong><font color='" + TEXT_ITEM_COLORS[rating - 1] + "'>买入</font></strong>";
                    break;
                case 2:
                    resultText = data.getOrganization() + "  <strong><font color='" + TEXT_ITEM_COLORS[rating - 1] + "'>增持</font></strong>";
                    break;
                case 3:
                    resultText = data.getOrganization() + "  <strong><font color='" + TEXT_ITEM_COLORS[rating - 1] + "'>中性</font></strong>";
                    break;
                case 4:
                    resultText = data.getOrganization() + "  <strong><font color='" + TEXT_ITEM_COLORS[rating - 1] + "'>减持</font></strong>";
                    break;
                case 5:
                    resultText = data.getOrganization() + "  <strong><font color='" + TEXT_ITEM_COLORS[rating - 1] + "'>卖出</font></strong>";
                    break;
                default:
                    resultText = data.getOrganization();
                    break;
            }
        } else if (!TextUtils.isEmpty(data.getOrganization())) {
            resultText = data.getOrganization();
        } else {
            resultText = "";
        }
        return resultText;
    }

    /**
     * Holder for report rows (view type 1); clContainer is the tap target.
     */
    class ReSearchReportViewHolder extends RecyclerView.ViewHolder {
        View clContainer;
        TextView tvContent;
        TextView tvOrganization;
        TextView tvTagetPrice;
        TextView tvDatetime;

        ReSearchReportViewHolder(View itemView) {
            super(itemView);
            clContainer = itemView.findViewById(R.id.cl_research_report_container);
            tvContent = (TextView) itemView.findViewById(R.id.text_research_report_title);
            tvDatetime = (TextView) itemView.findViewById(R.id.text_time);
            tvOrganization = (TextView) itemView.findViewById(R.id.text_organization);
            tvTagetPrice = (TextView) itemView.findViewById(R.id.text_price);
        }
    }

    /**
     * Holder for the summary row (view type 0) with its five-item rating scale.
     */
    class ReSearchReportTitleViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        //item state
        TextView textState1;
        TextView textState2;
        TextView textState3;
        TextView textState4;
        TextView textState5;
        ImageView ImageState1;
        ImageView ImageState2;
        ImageView ImageState3;
        ImageView ImageState4;
        ImageView ImageState5;
        /**
         * texts and images keep the scale items in textState1 to textState5 order, so index i in
         * every default array belongs to the same item.
         */
        private final TextView[] texts;
        private final ImageView[] images;
        private final ColorStateList[] defaultColors = new ColorStateList[5];
        private final float[] defaultSizes = new float[5];
        private final Typeface[] defaultTypefaces = new Typeface[5];
        private final int[] defaultVisibilities = new int[5];

        ReSearchReportTitleViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.text_research_new_title);
            textState1 = (TextView) itemView.findViewById(R.id.text_maichu);
            textState2 = (TextView) itemView.findViewById(R.id.text_jianchi);
            textState3 = (TextView) itemView.findViewById(R.id.text_zhongxing);
            textState4 = (TextView) itemView.findViewById(R.id.text_zengchi);
            textState5 = (TextView) itemView.findViewById(R.id.text_mairu);
            ImageState1 = (ImageView) itemView.findViewById(R.id.ig_maichu);
            ImageState2 = (ImageView) itemView.findViewById(R.id.ig_jianchi);
            ImageState3 = (ImageView) itemView.findViewById(R.id.ig_zhongxing);
            ImageState4 = (ImageView) itemView.findViewById(R.id.ig_zengchi);
            ImageState5 = (ImageView) itemView.findViewById(R.id.ig_mairu);
            texts = new TextView[]{textState1, textState2, textState3, textState4, textState5};
            images = new ImageView[]{ImageState1, ImageState2, ImageState3, ImageState4, ImageState5};
            // Captures each item's initial colour, pixel size, typeface and icon visibility from
            // the inflated layout, before any bind changes them.
            for (int i = 0; i < 5; i++) {
                defaultColors[i] = texts[i].getTextColors();
                defaultSizes[i] = texts[i].getTextSize();
                defaultTypefaces[i] = texts[i].getTypeface();
                defaultVisibilities[i] = images[i].getVisibility();
            }
        }

        /**
         * Restores what the constructor captured. Size is restored with COMPLEX_UNIT_PX because
         * getTextSize returns pixels; restoring it in the default sp unit would scale it a second
         * time.
         */
        private void resetStates() {
            for (int i = 0; i < 5; i++) {
                texts[i].setTextColor(defaultColors[i]);
                texts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSizes[i]);
                texts[i].setTypeface(defaultTypefaces[i]);
                images[i].setVisibility(defaultVisibilities[i]);
            }
        }

    }

    /**
     * Returns the rating word for the summary row. "1" to "5" map to five words in the same order
     * as getText, any other number gives an empty string, and an empty rating gives a fixed
     * placeholder word.
     */
    private String getAdvice(ReSearchReportModel.DatalistBean.DataBean data) {
        String advice = "";
        if (!TextUtils.isEmpty(data.getRating())) {
            int rating = Integer.parseInt(data.getRating());
            switch (rating) {
                case 1:
                    advice = "买入";
                    break;
                case 2:
                    advice = "增持";
                    break;
                case 3:
                    advice = "中性";
                    break;
                case 4:
                    advice = "减持";
                    break;
                case 5:
                    advice = "卖出";
                    break;
                default:
                    advice = "";
            }
        } else {
            advice = "暂无";
        }
        return advice;
    }
}
