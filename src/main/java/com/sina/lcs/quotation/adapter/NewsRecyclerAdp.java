/*
 * Binds quotation list rows to views in a RecyclerView adapter whose single MessageType, held by
 * the base class, fixes one row layout and one ViewHolder class for the whole adapter instance.
 * The base class asks getItemLayoutId for the layout, getViewHolder for the holder and setViewData
 * for each row. setViewData picks a branch by matching both the holder class and the item class,
 * then fills text and images and attaches click handlers. Those handlers report a click event and
 * open detail or web pages through the navigator or WebViewActivity. One adapter class therefore
 * serves points, news, announcements and several F10 tables.
 */
package com.sina.lcs.quotation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Strings;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.model.GmgAnnouncementModel;
import com.sina.lcs.lcs_quote_service.model.GmgNewsModel;
import com.sina.lcs.lcs_quote_service.model.NewsInfo;
import com.sina.lcs.lcs_quote_service.util.QuotationUtils;
import com.sina.lcs.lcs_quote_service.util.TimeFormatUtils;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.WebViewActivity;
import com.sina.lcs.quotation.model.MAnnouncement;
import com.sina.lcs.quotation.model.ProductAnnouncement;
import com.sina.lcs.quotation.model.ProductF10;
import com.sina.lcs.quotation.model.ProductF10StockerStock;
import com.sina.lcs.quotation.model.ProductPoint;
import com.sina.lcs.quotation.model.StockNewBean;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.ViewUtils;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.util.DateUtil;
import com.sina.lcs.stock_chart.view.adapter.AbsRecyclerAdp;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * T is the row model type; setViewData checks each item's runtime class, so a list may hold any of
 * the model classes handled there.
 */
public class NewsRecyclerAdp<T> extends AbsRecyclerAdp<T> {

    public NewsRecyclerAdp(Context context, MessageType type) {
        super(context, type);
    }

    public NewsRecyclerAdp(Context context, List<T> items, MessageType type) {
        super(context, items, type);
    }

    @Override
    protected int getItemLayoutId() {
        // Several news types share the news layout and both announcement types share the
        // announcement layout, so those rows differ only in binding.
        switch (type) {
            case TYPE_POINT:
                return R.layout.lcs_quotation_item_product_point;
            case TYPE_NEWS:
                return R.layout.lcs_quotation_item_product_news;
            case TYPE_ANNOUNCEMENT:
                return R.layout.lcs_quotation_item_product_anno;
            case TYPE_F10_TEN_STOCKER:
                return R.layout.lcs_quotation_item_ten_stocker;
            case TYPE_F10_DIVIDEND_DISTRIBUTION:
                return R.layout.lcs_quotation_item_dividend_distribution;
            case TYPE_F10_MAIN_BUSINESS_COMPOSITION:
                return R.layout.lcs_quotation_business_composition;
            case TYPE_NEWS_GG:
                return R.layout.lcs_quotation_item_product_news;
            case TYPE_NEWS_GMG:
                return R.layout.lcs_quotation_item_product_news;
            case TYPE_ANNOUNCEMENT_GMG:
                return R.layout.lcs_quotation_item_product_anno;
        }
        // Any MessageType not listed falls through to a layout id of 0.
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent,int viewType) {
        // The holder depends only on the adapter's type and ignores viewType, so every row of one
        // adapter gets the same holder class.
        switch (type) {
            case TYPE_POINT:
                return new ProductPointViewHolder(getItemView(parent));
            case TYPE_NEWS:
                return new ProductNewsViewHolder(getItemView(parent));
            case TYPE_ANNOUNCEMENT:
                return new AnnouncementViewHolder(getItemView(parent));
            case TYPE_F10_TEN_STOCKER:
                return new TenStockViewHolder(getItemView(parent));
            case TYPE_F10_DIVIDEND_DISTRIBUTION:
                return new DividendDistributionViewHolder(getItemView(parent));
            case TYPE_F10_MAIN_BUSINESS_COMPOSITION:
                return new MainBusinessCompositionViewHolder(getItemView(parent));
            case TYPE_NEWS_GG:
                return new ProductNewsViewHolder(getItemView(parent));
            case TYPE_NEWS_GMG:
                return new ProductNewsViewHolder(getItemView(parent));
            case TYPE_ANNOUNCEMENT_GMG:
                return new AnnouncementViewHolder(getItemView(parent));
        }
        // Types not listed yield no holder.
        return null;
    }

    /**
     * Binds one row by matching the holder class and item class together; a pair that matches no
     * branch leaves the row untouched, so a recycled view keeps its previous content and
     * listeners.
     */
    @Override
    protected void setViewData(RecyclerView.ViewHolder holder, T item) {
        if (holder instanceof ProductPointViewHolder && item instanceof ProductPoint.DataBeanX.DataBean) {
            final ProductPoint.DataBeanX.DataBean bean = (ProductPoint.DataBeanX.DataBean)item;
            ProductPointViewHolder pointViewHolder = (ProductPointViewHolder)holder;
            DataHelper.setText(pointViewHolder.tvTitle, bean.getTitle());
            DataHelper.setText(pointViewHolder.tvContent, bean.getSummary());
            DataHelper.setText(pointViewHolder.tvPointBag, bean.getPkg_name());

            // Compares by reference, so only the exact object stored first in mItems hides its
            // divider; an equal but distinct object still shows one.
            if (mItems.get(0) == item) {
                pointViewHolder.divider.setVisibility(View.GONE);
            } else {
                pointViewHolder.divider.setVisibility(View.VISIBLE);
            }
            // A non-empty click count must parse as an int, or Integer.valueOf throws; an empty
            // count shows "0" through the same string resource.
            if (!DataHelper.isEmpty(bean.getClick())) {
                pointViewHolder.tvRead.setText(mContext.getString(R.string.lcs_quotation_read_count, QuotationUtils.NumberFormat(Integer.valueOf(bean.getClick()))));
            } else {
                pointViewHolder.tvRead.setText(mContext.getString(R.string.lcs_quotation_read_count, "0"));
            }
            pointViewHolder.tvTime.setText(TimeFormatUtils.formatTimeline(bean.getP_time_first()));

            // An empty image URL uses the default avatar resource, so a recycled row never keeps
            // the previous planner's picture.
            if (!TextUtils.isEmpty(bean.getP_image())) {
                LcsImageLoader.loadUserCircleImage(pointViewHolder.imgAvatar, bean.getP_image());
            } else {
                pointViewHolder.imgAvatar.setImageResource(R.drawable.lcs_quotation_avatar_default);
            }
            // Missing planner name or company is shown as "--".
            DataHelper.setText(pointViewHolder.tvName, TextUtils.isEmpty(bean.getP_name())? "--":bean.getP_name());
            DataHelper.setText(pointViewHolder.tvCompany, !TextUtils.isEmpty(bean.getP_company_name())? bean.getP_company_name(): "--");

            // The three listeners split the row: the package label, the planner info block and the
            // rest of the row each open a different detail page.
            pointViewHolder.tvPointBag.setOnClickListener(v -> {
                QuotationHelper.getInstance().getNavigator().turntoPointBagDetailActivity(mContext, bean.getPkg_id());
            });
            pointViewHolder.rlPlannerInfo.setOnClickListener(v -> {
                QuotationHelper.getInstance().getNavigator().turntoLcsDetailActivity(mContext, bean.getP_uid());
            });
            holder.itemView.setOnClickListener(v->{
                QuotationHelper.getInstance().getNavigator().turntoPointDetailActivity(v.getContext(), bean.getV_id(), bean.getTitle(), 1);
            });
        } else if (holder instanceof ProductNewsViewHolder && item instanceof StockNewBean.DatasBean) {
            // Plain stock news: title and formatted update time, with a link chosen by market when
            // clicked.
            StockNewBean.DatasBean bean = (StockNewBean.DatasBean)item;
            ProductNewsViewHolder newsViewHolder = (ProductNewsViewHolder)holder;
            DataHelper.setText(newsViewHolder.tvContent, bean.getTitle());
            DataHelper.setText(newsViewHolder.tvDatetime, TimeFormatUtils.formatSimpleTimeNews(bean.getUpdateTime()));
            newsViewHolder.itemView.setOnClickListener(v->{
                EventReporter.report(new ClickEvent().setEventName("个股详情页_新闻列表内容点击总计"));
                // The symbol is lowercased before classification, and getSymbol must not be null
                // here or toLowerCase throws.
                ViewUtils.StockType stockType = ViewUtils.getStockTypeWithSymbol(bean.getSymbol().toLowerCase());
                // A-share stocks and indexes open the news URL as is; every other stock type has
                // the URL appended to a fixed info page address.
                String New_url = (stockType == ViewUtils.StockType.STOCK_TYPE_A || stockType == ViewUtils.StockType.STOCK_TYPE_A_INDEX) ?
                        bean.getUrl() : "https://info.example/lcs/wap/info.html#/newInfo?url=" + bean.getUrl();
                HashMap<String, Object> source = new HashMap<>();
                source.put("title", "资讯");
                source.put("New_url", New_url);
                source.put("type", type);
                // The sharing flag is false for Hong Kong or US exchange symbols and true
                // otherwise, judged from a Stock built with the symbol and an empty name.
                Stock stock  = Stock.buildStock(bean.getSymbol(),"");
                source.put("show_share", !(stock.isHkExchange() || stock.isUsExchange()));
                // The map keys are what turnToLinkDetailActivity reads, so renaming any key
                // changes what the detail page receives.
                source.put("relation_id", bean.getId());
                QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(mContext, source);
            });
        } else if (holder instanceof AnnouncementViewHolder && item instanceof ProductAnnouncement) {
            ProductAnnouncement bean = (ProductAnnouncement) item;
            AnnouncementViewHolder annoViewHolder = (AnnouncementViewHolder) holder;
            annoViewHolder.tvContent.setText(bean.Title);
            // Keeps only the text before the first space, so a value of the form "datepart
            // timepart" shows just "datepart"; a value without a space is shown whole.
            annoViewHolder.tvDatetime.setText(bean.Publishdate.split(" ")[0]);
            annoViewHolder.itemView.setOnClickListener(v -> {
                EventReporter.report(new ClickEvent().setEventName("个股详情页_公告列表内容点击总计"));
                // Link is preferred and Url is used only when Link is empty.
                QuotationHelper.getInstance()
                .getNavigator()
                .toWebActivity(mContext, TextUtils.isEmpty(bean.Link) ? bean.Url : bean.Link, "公告");
            });
        } else if (holder instanceof AnnouncementViewHolder && item instanceof MAnnouncement.Data) {
            MAnnouncement.Data bean = (MAnnouncement.Data) item;
            AnnouncementViewHolder annoViewHolder = (AnnouncementViewHolder) holder;
            annoViewHolder.tvContent.setText(bean.getTitle());
            // Same date trimming as above; a null publish time would throw here.
            annoViewHolder.tvDatetime.setText(bean.getPublish_time().split(" ")[0]);
            annoViewHolder.itemView.setOnClickListener(v -> {
                EventReporter.report(new ClickEvent().setEventName("个股详情页_公告列表内容点击总计"));
                // Clicking still reports the event when the URL is empty, but nothing opens.
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    QuotationHelper.getInstance().getNavigator().toWebActivity(mContext, bean.getUrl(), "公告");
                }
            });
        } else if (holder instanceof TenStockViewHolder && item instanceof ProductF10StockerStock.ProductF10TenStocker) {
            ProductF10StockerStock.ProductF10TenStocker bean = (ProductF10StockerStock.ProductF10TenStocker)item;
            TenStockViewHolder tenStockViewHolder = (TenStockViewHolder)holder;
            DataHelper.setText(tenStockViewHolder.tvName, bean.ShHolderName);
            // HolderRto must parse as a double; unlike the change column below, this parse has no
            // fallback.
            DataHelper.setRate(tenStockViewHolder.tvPercent, Double.valueOf(bean.HolderRto), 0d, false);
            String changeString = bean.HolderSumChg;
            try {
                // A positive change is labelled "增持" and zero or negative "减持", followed by the
                // absolute value formatted by setWanNum; for example "-1500" gives "减持" plus the
                // formatting of 1500.
                Double changeDouble = Double.valueOf(changeString);
                DataHelper.setText(tenStockViewHolder.tvChange, (changeDouble > 0d ? "增持":"减持") + DataHelper.setWanNum(null, Math.abs(changeDouble), 0d, false));
            } catch (Exception e) {
                // When HolderSumChg is not numeric, including null, the raw text is shown
                // unchanged.
                DataHelper.setText(tenStockViewHolder.tvChange, changeString);
            }
        } else if (holder instanceof DividendDistributionViewHolder && item instanceof ProductF10.DividendsDistributionBean) {
            ProductF10.DividendsDistributionBean bean = (ProductF10.DividendsDistributionBean)item;
            DividendDistributionViewHolder dividendDistributionViewHolder = (DividendDistributionViewHolder)holder;
            DataHelper.setText(dividendDistributionViewHolder.tvYear, bean.PlaceYear);
            DataHelper.setText(dividendDistributionViewHolder.tvProgram, bean.ActTotalLotrt);
            DataHelper.setText(dividendDistributionViewHolder.tvExDate, bean.ExRightDate);
        } else if (holder instanceof MainBusinessCompositionViewHolder && item instanceof ProductF10.MainBusinessCompositionBean) {
            ProductF10.MainBusinessCompositionBean bean = (ProductF10.MainBusinessCompositionBean)item;
            // The colour comes from the row's adapter position, not from the bean, so the same
            // business can change colour if rows move.
            int position = holder.getAdapterPosition();
            MainBusinessCompositionViewHolder mainViewHolder = (MainBusinessCompositionViewHolder)holder;
            // Colours repeat every eight rows: position 9 gives 9 % 8 = 1, the second entry.
            mainViewHolder.vColorTag.setBackgroundColor(MAIN_BUSINESS_COMPOSITION_COLORS[position % MAIN_BUSINESS_COMPOSITION_COLORS.length]);
            DataHelper.setText(mainViewHolder.tvBusinessName, bean.ClassName);
            // The income is multiplied by 10000 before big-number formatting, so 3.2 is passed as
            // 32000.
            DataHelper.setFormatBigNum(mainViewHolder.tvBusinessAmount, Double.valueOf(bean.TcoreBizIncome*10000));
        } else if (holder instanceof UsHkIndexViewHolder && item instanceof NewsInfo.News) {
            // Index news rows show a thumbnail only when a cover URL exists and open the info page
            // by news id.
            final UsHkIndexViewHolder vh = ((UsHkIndexViewHolder) holder);
            final NewsInfo.News model = (NewsInfo.News) item;
            vh.title.setText(model.title);
            vh.date.setText(DateUtil.format_hh_mm(model.publishTime));

            // The thumbnail is hidden rather than cleared when the cover is empty, so a recycled
            // row does not show an old image.
            if (Strings.isNullOrEmpty(model.cover)) {
                vh.thumb.setVisibility(View.GONE);
            } else {
                vh.thumb.setVisibility(View.VISIBLE);
                LcsImageLoader.loadImage(vh.thumb, model.cover);
            }

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page address is built from the news id plus a fixed index news type
                    // parameter.
                    String LINK_URL = "https://info.example/lcs/wap/info.html#/newInfo?&news_id=" + model.id;
                    LINK_URL += "&news_type=index";
                    mContext.startActivity(WebViewActivity.build(mContext, LINK_URL, "资讯"));
                }
            });
        } else if (holder instanceof ProductNewsViewHolder && item instanceof GmgNewsModel) {
            // Overseas news reuses the plain news holder, but its link is always wrapped in the
            // info page with url and news_id, and sharing is always off.
            ProductNewsViewHolder newsViewHolder = (ProductNewsViewHolder) holder;
            GmgNewsModel gmgNewsInfo = (GmgNewsModel) item;
            DataHelper.setText(newsViewHolder.tvContent, gmgNewsInfo.title);
            DataHelper.setText(newsViewHolder.tvDatetime, TimeFormatUtils.formatSimpleTimeNews(gmgNewsInfo.ctime_str));
            newsViewHolder.itemView.setOnClickListener(v -> {
                EventReporter.report(new ClickEvent().setEventName("个股详情页_新闻列表内容点击总计"));

                String New_url = "https://info.example/lcs/wap/info.html#/newInfo?url=" + gmgNewsInfo.url;
                New_url = New_url + "&news_id=" + gmgNewsInfo.news_id;
                HashMap<String, Object> source = new HashMap<>();
                source.put("title", "资讯");
                source.put("New_url", New_url);
                source.put("type", type);
                source.put("show_share", false);
                QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(mContext, source);
            });
        } else if (holder instanceof AnnouncementViewHolder && item instanceof GmgAnnouncementModel) {
            // Event announcements show the event name and raw event date, and open a page keyed by
            // eventId.
            GmgAnnouncementModel announcementModel = (GmgAnnouncementModel) item;
            AnnouncementViewHolder annoViewHolder = (AnnouncementViewHolder) holder;
            annoViewHolder.tvContent.setText(announcementModel.eventName);
            DataHelper.setText(annoViewHolder.tvDatetime, announcementModel.eventDate);
            annoViewHolder.itemView.setOnClickListener(v -> {
                EventReporter.report(new ClickEvent().setEventName("个股详情页_公告列表内容点击总计"));
                String url = "http://info.example/FE_vue_wap/gmg.html#/?eventId=" + announcementModel.eventId;
                mContext.startActivity(WebViewActivity.build(mContext, url, "公告"));
            });
        }

    }
    /**
     * Holder for index news rows with title, date, thumbnail and a bottom line view; line is
     * looked up but not bound in setViewData.
     */
    static class UsHkIndexViewHolder extends RecyclerView.ViewHolder {
        TextView title, date;
        ImageView thumb;
        View line;
        public UsHkIndexViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.tv_title);
            date = (TextView) v.findViewById(R.id.tv_date);
            thumb = (ImageView) v.findViewById(R.id.iv_thumbnail);
            line = v.findViewById(R.id.v_bottom_cut_line);
        }
    }

    /**
     * Holder for point rows; its public fields are the views setViewData fills and attaches the
     * three click targets to.
     */
    static class ProductPointViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvContent;
        public TextView tvPointBag;
        public TextView tvTime;
        public TextView tvRead;
        public TextView tvName;
        public TextView tvCompany;
        public View divider;
        public ImageView imgAvatar;
        public RelativeLayout rlPlannerInfo;

        public ProductPointViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView)itemView.findViewById(R.id.lp_tv_title);
            tvContent = (TextView)itemView.findViewById(R.id.lp_tv_content);
            tvPointBag = (TextView)itemView.findViewById(R.id.lp_tv_point_bag);
            tvTime = (TextView)itemView.findViewById(R.id.lp_tv_time);
            tvRead = (TextView)itemView.findViewById(R.id.lp_tv_read);
            tvName = (TextView)itemView.findViewById(R.id.lp_tv_name);
            tvCompany = (TextView)itemView.findViewById(R.id.lp_tv_company);
            divider = (View)itemView.findViewById(R.id.lp_div_view);
            imgAvatar = (ImageView)itemView.findViewById(R.id.lp_img_avatar);
            rlPlannerInfo = (RelativeLayout)itemView.findViewById(R.id.lp_rl_planner_info);
        }
    }

    /**
     * Holder shared by the plain and overseas news rows, holding only a content text and a time
     * text.
     */
    static class ProductNewsViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        TextView tvDatetime;

        ProductNewsViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView)itemView.findViewById(R.id.tv_content);
            tvDatetime = (TextView)itemView.findViewById(R.id.tv_datetime);
        }
    }

    /**
     * Holder shared by all three announcement models, with the same two text ids as the news
     * holder.
     */
    static class AnnouncementViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        TextView tvDatetime;

        AnnouncementViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView)itemView.findViewById(R.id.tv_content);
            tvDatetime = (TextView)itemView.findViewById(R.id.tv_datetime);
        }
    }

    /**
     * Holder for top-holder rows: holder name, holding ratio and change text.
     */
    static class TenStockViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPercent;
        TextView tvChange;

        TenStockViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView)itemView.findViewById(R.id.tv_name);
            tvPercent = (TextView)itemView.findViewById(R.id.tv_percent);
            tvChange = (TextView)itemView.findViewById(R.id.tv_change);
        }
    }

    /**
     * Holder for dividend rows: year, distribution plan text and ex-right date.
     */
    static class DividendDistributionViewHolder extends RecyclerView.ViewHolder {
        TextView tvYear;
        TextView tvProgram;
        TextView tvExDate;

        DividendDistributionViewHolder(View itemView) {
            super(itemView);
            tvYear = (TextView)itemView.findViewById(R.id.tv_year);
            tvProgram = (TextView)itemView.findViewById(R.id.tv_program);
            tvExDate = (TextView)itemView.findViewById(R.id.tv_ex_date);
        }
    }

    /**
     * Holder for business composition rows; vColorTag only receives a background colour chosen by
     * position.
     */
    static class MainBusinessCompositionViewHolder extends RecyclerView.ViewHolder {
        View vColorTag;
        TextView tvBusinessName;
        TextView tvBusinessAmount;

        MainBusinessCompositionViewHolder (View itemView) {
            super(itemView);
            vColorTag = itemView.findViewById(R.id.v_color_tag);
            tvBusinessName = (TextView)itemView.findViewById(R.id.tv_business_name);
            tvBusinessAmount = (TextView)itemView.findViewById(R.id.tv_business_amount);
        }
    }

    /**
     * Palette indexed by row position modulo its length in the business composition branch; adding
     * or removing entries changes the cycle length and which colour each row gets.
     */
    public static final int[] MAIN_BUSINESS_COMPOSITION_COLORS = new int[]{
            Color.parseColor("#FFD140"),
            Color.parseColor("#92D13F"),
            Color.parseColor("#FE9551"),
            Color.parseColor("#0099D6"),
            Color.parseColor("#FF4B44"),
            Color.parseColor("#56AE53"),
            Color.parseColor("#BD10E0"),
            Color.parseColor("#50E3C2")
    };
}
