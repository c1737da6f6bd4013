/*
 * Feeds one of two side-by-side RecyclerView columns for a watchlist. When isNameAdapter is true
 * it builds name, code and tag cells; otherwise it builds rows of metric values whose columns and
 * x positions follow the title views inside the header returned by
 * OnStockListInfoCallback.getRelativeView(). Each adapter keeps its own MOptionalModel list:
 * refreshData replaces it, addData appends to it, and updateStockInfo or the single-model
 * refreshData patch it. In portrait a trailing extra row offers stock search and a stock-picking
 * page, and landscape leaves it out. Taps open a detail screen and send a report event, and long
 * presses go to CustomItemLongClickListener.
 */
package com.sina.lcs.quotation.optional.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.chart.model.LineType;
import com.reporter.ClickEvent;
import com.reporter.ReportEvent;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.home.model.TDStock;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.aquote.utils.AppUtil;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.proto.quote.TickProto;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.optional.view.MyStockTitleView;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.quotation.view.CustomDrawTextView;
import com.sina.lcs.stock_chart.LandscapeQuotationDetailActivity;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.utils.FontUtils;
import com.sina.lcs.utils.TextEqualsIgnoreCases;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.pelrezo.framework.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class MyStockListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = "MyStockListAdapter";
    /**
     * View types for the trailing portrait row, one per column. Ordinary rows keep the
     * RecyclerView default type 0, so the two kinds never collide.
     */
    private final int NAME_TYPE_OPTIONAL = 1;
    private final int LIST_TYPE_OPTIONAL = 2;
    /**
     * The adapter's own list. Constructors and addData copy entries into it, so changes to the
     * caller's list show up only after refreshData or addData. Row positions index straight into
     * it.
     */
    private List<MOptionalModel> datas = new ArrayList<>();
    private boolean isNameAdapter;
    /**
     * Read live by the name column's tap handler, which passes it to the non-TD detail screen.
     * Each ListViewHolder instead keeps the value it was created with. refreshData(String, List)
     * replaces it.
     */
    public String groupId;
    private Context context;
    private OnStockListInfoCallback infoCallback;
    /**
     * Set only by the two longer constructors. update() reads its visible range, so update() and
     * refreshData(MOptionalModel) need an adapter built with a manager.
     */
    private LinearLayoutManager manager;
    /**
     * getItemCount treats every non-zero value as landscape and drops the footer, while the view
     * holders switch font sizes and tap behaviour only for exactly 1.
     */
    private int isLandscape = 0;//是否横屏0：竖屏，1：横屏
    /**
     * Shared by rows in both columns. It may stay null, and long presses are still consumed
     * without any action.
     */
    private CustomItemLongClickListener onItemLongClickListener;

    /**
     * @param context  上下文
     * @param datas    数据
     * @param listener dataAdapter和nameAdapter共享滚动的监听
     */
    public MyStockListAdapter(Context context, List<MOptionalModel> datas, String groupId, boolean isNameAdapter, OnStockListInfoCallback listener) {
        // This form leaves manager null and isLandscape at 0, so the list shows a footer and
        // update() cannot be used.
        this.context = context;
        this.isNameAdapter = isNameAdapter;
        this.groupId = groupId;
        this.infoCallback = listener;
        if (null != datas) {
            this.datas.addAll(datas);
        }
    }

    public MyStockListAdapter(Context context, List<MOptionalModel> datas, String groupId,
                              LinearLayoutManager manager, boolean isNameAdapter, OnStockListInfoCallback listener) {
        // Same as above, but it also stores the layout manager that update() consults. isLandscape
        // stays 0 (portrait).
        this.context = context;
        this.isNameAdapter = isNameAdapter;
        this.groupId = groupId;
        this.infoCallback = listener;
        this.manager = manager;
        if (null != datas) {
            this.datas.addAll(datas);
        }
    }

    public MyStockListAdapter(Context context, List<MOptionalModel> datas, String groupId,
                              LinearLayoutManager manager, boolean isNameAdapter, int isLandscape,
                              OnStockListInfoCallback listener) {
        // Full form. An isLandscape of 0 gives a trailing footer row, and any other value removes
        // it.
        this.context = context;
        this.isNameAdapter = isNameAdapter;
        this.groupId = groupId;
        this.infoCallback = listener;
        this.manager = manager;
        if (null != datas) {
            this.datas.addAll(datas);
        }
        this.isLandscape = isLandscape;
    }

    public void addData(List<MOptionalModel> datas) {
        // Appends after the existing rows and redraws everything. A null list is ignored and sends
        // no notification.
        if (null != datas) {
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just the row index, so a stock's id changes whenever rows are inserted or
        // removed above it.
        return position;
    }

    @Override
    public int getItemCount() {
        // In portrait the extra row is counted only when there is at least one stock. 5 stocks
        // give 6 rows and 0 stocks give 0 rows, so an empty watchlist shows no footer. In
        // landscape 5 stocks give exactly 5 rows.
        if (isLandscape == 0) {
            if (null == datas || datas.size() == 0) {
                return 0;
            }
            return datas.size() + 1;
        }
        if (null == datas) {
            return 0;
        }
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row just past the last stock (position == datas.size()) is the footer, and its type
        // depends on the column. All other positions fall back to the default type 0. In landscape
        // that position is never requested, because getItemCount stops at datas.size().
        if (datas != null && position == datas.size()) {
            if (isNameAdapter) {
                return NAME_TYPE_OPTIONAL;
            } else {
                return LIST_TYPE_OPTIONAL;
            }
        }
        return (int) super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Footer holders match neither branch and are never bound, so datas.get(position) is never
        // called with position == datas.size().
        if (viewHolder instanceof ListViewHolder) {
            ((ListViewHolder) viewHolder).bind(datas.get(position));
        } else if (viewHolder instanceof ListNameViewHolder) {
            ((ListNameViewHolder) viewHolder).bind(datas.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The column is fixed per adapter by isNameAdapter, so each adapter creates only two of
        // the four holder kinds. Only the data holder receives groupId and infoCallback, and it
        // keeps the values current at its creation.
        if (isNameAdapter) {
            if (viewType == NAME_TYPE_OPTIONAL) {
                return new ListNameOptionalViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lcs_quotation_my_stock_name_optional, viewGroup, false));
            } else {
                return new ListNameViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lcs_quotation_my_stock_name_item, viewGroup, false));
            }
        } else {
            if (viewType == LIST_TYPE_OPTIONAL) {
                return new ListDataOptionalViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lcs_quotation_my_stock_list_optional, viewGroup, false));
            } else {
                return new ListViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lcs_quotation_my_stock_data_item, viewGroup, false), groupId, infoCallback);
            }
        }
    }

    /***
     * 切换分组刷新列表
     * @param mDatas
     */
    public void refreshData(List<MOptionalModel> mDatas) {
        // Clears the list, then refills it. Passing null therefore empties the list, and a full
        // notifyDataSetChanged follows because the row count and order may differ.
        if (null != datas) {
            this.datas.clear();
        }
        if (null != mDatas) {
            this.datas.addAll(mDatas);
        }
        notifyDataSetChanged();
    }

    public void setCustomItemLongClickListener(CustomItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * 刷新当前item
     *
     * @param firstPos
     */
    public void update(int firstPos) {
        // Only a row strictly inside the visible range gets a targeted refresh. The first and last
        // visible rows, off-screen rows and one-row lists get a full refresh. Example: with rows
        // 3..9 visible, firstPos 5 calls notifyItemChanged(5), while 3 or 9 redraw everything.
        // When nothing is laid out, both positions are -1 and the full refresh runs.
        int firstVisibleItem = manager.findFirstVisibleItemPosition();
        int lastVisibleItem = manager.findLastVisibleItemPosition();
        if (firstPos > firstVisibleItem
                && firstPos < lastVisibleItem
                && datas.size() > 1) {
            notifyItemChanged(firstPos);
        } else {
            notifyDataSetChanged();
        }
    }

    public void updateStockInfo(String market, String code, MCommonStockInfo stockInfo) {

        // Market and code must both be non-empty, or nothing happens. Rows whose own market or
        // instrument is empty are skipped.
        if (datas == null || TextUtils.isEmpty(market) || TextUtils.isEmpty(code)) {
            return;
        }

        int position = -1;
        // Matching ignores case on both market and instrument and stops at the first hit, so a
        // stock listed twice updates only its first row. Example: market "SH" and code "AB1" match
        // a row with market "sh" and instrument "ab1".
        for (int i = 0; i < datas.size(); i++) {
            MOptionalModel bean = datas.get(i);
            if (bean != null && !TextUtils.isEmpty(bean.market) && !TextUtils.isEmpty(bean.instrument)
                    && TextUtils.equals(market.toLowerCase(), bean.market.toLowerCase())
                    && TextUtils.equals(code.toLowerCase(), bean.instrument.toLowerCase())) {
                // The new info is stored even if no redraw follows, so the next bind shows it.
                bean.stockInfo = stockInfo;
                position = i;
                break;
            }
        }

        // Redraws only when a callback exists and the list is not scrolling. During a scroll the
        // row keeps its old cells until it is bound again.
        if (position != -1 && infoCallback != null && !infoCallback.getScrollingStatus()) {
            notifyItemChanged(position);
        }
    }

    /**
     * 刷新当前列表
     *
     * @param mGroupId
     * @param mDatas
     */
    public void refreshData(String mGroupId, List<MOptionalModel> mDatas) {
        // Set before the refresh. ListViewHolders that already exist keep the group id they were
        // built with, so only the name column's taps and newly created data holders see the new
        // value.
        groupId = mGroupId;
        refreshData(mDatas);
    }

    public void refreshData(MOptionalModel data) {

        // Updates without a current price are dropped before any search.
        if (null == data) {
            return;
        }
        if (TextUtils.isEmpty(data.getCur_price())) {
            return;
        }

        int position = -1;
        // Scans the whole list without breaking, so when several rows match, the last one wins. A
        // row matches only if its symbol equals data's under TextEqualsIgnoreCases and its own
        // current price is non-empty and equal to data's. A row whose stored price differs is left
        // alone.
        for (int i = 0; i < datas.size(); i++) {
            MOptionalModel selfStockInfo = datas.get(i);
            if (selfStockInfo == null) {
                continue;
            }
            if (TextEqualsIgnoreCases.equals(selfStockInfo.getSymbol(), data.getSymbol()) && !TextUtils.isEmpty(selfStockInfo.getCur_price()) && TextUtils.equals(selfStockInfo.getCur_price(), data.getCur_price())) {
                position = i;
            }
        }

        if (position != -1) {
            // The incoming object replaces the stored one, so a stockInfo filled in earlier on the
            // old object is not carried over. If data has none, bind looks it up again from the
            // cache.
            datas.set(position, data);
            update(position);
        }
    }

    /**
     * Receives the pressed row view and its adapter position. The position can be
     * RecyclerView.NO_POSITION (-1) while the row is being removed or laid out again.
     */
    public interface CustomItemLongClickListener {
        void onLongClick(View v, int position);
    }

    /**
     * Name-column cell with the stock name, the code and up to two tag labels.
     */
    public class ListNameViewHolder extends RecyclerView.ViewHolder {
        TextView tv_stock_name;
        TextView tv_stock_code;
        TextView tv_stock_tag1;
        TextView tv_stock_tag2;


        ListNameViewHolder(View itemView) {
            super(itemView);
            // Each cell is a quarter of the screen width after subtracting 7dp, and its height is
            // a fixed 60dp. Example: a 1080px screen at density 3 gives (1080 - 21) / 4 = 264.75,
            // truncated to 264px. The cast means the adapter's context must be a FragmentActivity.
            int itemW = (int) ((ScreenUtil.getScreenWidth((FragmentActivity) context) -
                    ScreenUtil.dip2px(context, 7.0F)) / 4f);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(itemW, (int) ScreenUtil.dip2px(itemView.getContext(), 60.0F)));
            tv_stock_name = itemView.findViewById(R.id.tv_stock_name);
            tv_stock_code = itemView.findViewById(R.id.tv_stock_code);
            tv_stock_tag1 = itemView.findViewById(R.id.tv_stock_tag1);
            tv_stock_tag2 = itemView.findViewById(R.id.tv_stock_tag2);

            // Landscape uses 19dp for the name and portrait 16dp, both converted to pixels by
            // dip2px and applied as pixel sizes.
            if (isLandscape == 1) {
                tv_stock_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dip2px(context, 19.0F));
            } else {
                tv_stock_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dip2px(context, 16.0F));
            }

            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // getAdapterPosition is negative while the row is being removed or before
                    // layout settles. Such taps are ignored rather than indexing the list with -1.
                    if (getAdapterPosition() < 0) {
                        return;
                    }
                    MOptionalModel bean = datas.get(getAdapterPosition());
                    // Landscape taps open the landscape chart screen directly with the intraday
                    // line type and a fixed set of indicators and flags. Portrait taps go through
                    // StockDetailNavHelper.
                    if (isLandscape == 1) {
                        // 横向跳转
                        Intent intent = new Intent(context, LandscapeQuotationDetailActivity.class);
                        intent.putExtra("key_market_of_instrument", bean.market);
                        intent.putExtra("key_instrument", bean.instrument);
                        intent.putExtra("dayKTabMsgNum", 0);
                        // The Stock extra carries only market, symbol and name.
                        Stock stock = new Stock();
                        stock.market = bean.market;
                        stock.symbol = bean.symbol;
                        stock.name = bean.name;
                        intent.putExtra("stock", stock);
                        intent.putExtra("name", bean.name);
                        ///横屏默认分时
                        intent.putExtra("lineType", (Parcelable) LineType.avg);
                        intent.putExtra("mainIndicatorType", "MA");//主指标
                        intent.putExtra("secondIndicatorType", "成交量");//副指标
                        intent.putExtra("thirdIndicatorType", "MACD");//副指标
                        intent.putExtra("hasGoldenChannelPermission", false);
                        intent.putExtra("isLandscape", true);
                        intent.putExtra("changeOrientation", false);
                        context.startActivity(intent);
                    } else {
                        // For markets where Stock.isTD is true, a TDStock comes from the global
                        // cache keyed by CombineKey(market, instrument). If none is cached, one is
                        // built from the row, reusing the instrument for several fields and
                        // getTitle() as the display name.
                        if (Stock.isTD(bean.market)) {
                            TDStock stock = GlobalCommonStockCache.getInstance().getTDStock(MCommonStockInfo.CombineKey(bean.market, bean.instrument));
                            if (stock == null) {
                                stock = new TDStock(bean.instrument, bean.instrument, bean.getTitle(), bean.market, bean.instrument);
                            }
                            StockDetailNavHelper.startTDStockDetailActivity(context, stock);
                        } else
                            StockDetailNavHelper.startStockDetailActivity(context, groupId, bean.getSymbol(), bean.getTitle());
                    }


                    // The report is sent after navigation in both orientations and carries the
                    // row's name and symbol.
                    ReportEvent event = new ReportEvent();
                    event.setEventName("自选-自选股列表项点击");
                    event.setStockName(bean.getName());
                    event.setStockCode(bean.getSymbol());
                    event.track();
                }
            });

            // Returning true consumes the long press, so the single-tap handler does not also
            // fire, whether or not a listener is set.
            itemView.setOnLongClickListener(v -> {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onLongClick(itemView, getAdapterPosition());
                }
                return true;
            });
        }

        /**
         * 获取tag
         */
        private String getStockTagText(String tagOriginStr) {
            // Shortens a tag to one character. Any tag containing "科" becomes "科"; otherwise any
            // tag containing "新" becomes "新". Because "科" is checked first, a tag with both gives
            // "科". Other tags, including null or empty ones, come back unchanged.
            if (!TextUtils.isEmpty(tagOriginStr) && tagOriginStr.contains("科")) {
                return "科";
            }
            if (!TextUtils.isEmpty(tagOriginStr) && tagOriginStr.contains("新")) {
                return "新";
            }
            return tagOriginStr;
        }

        /**
         * 根据标签文字获取标签颜色
         */
        private int getTagBackground(Context context, String market) {
            // Picks the text color from the string it is given, which setStockTag passes as the
            // tag label. The checks run in order (hk, then us or "科", then td) before a default,
            // and lower-casing lets "HK" match too. Example: "科" gets the us color, while "新"
            // matches nothing and gets the same default as an empty string.
            if (TextUtils.isEmpty(market)) {
                return Color.parseColor("#FF4400");
            }
            if (market.toLowerCase().contains("hk")) {
                return Color.parseColor("#FB6EBC");
            } else if (market.toLowerCase().contains("us") || market.toLowerCase().contains("科")) {
                return Color.parseColor("#3388FF");
            } else if (market.toLowerCase().contains("td")) {
                return Color.parseColor("#FF8B1B");
            } else {
                return Color.parseColor("#FF4400");
            }
        }

        /**
         * 设置tag
         */
        private void setStockTag(ListNameViewHolder holder, MOptionalModel optionalModelBean) {
            // Every path sets the visibility of both tag views. Holders are recycled, so a view
            // left untouched would keep the previous stock's tags. Only the first two tags are
            // used, and any further tags are ignored.
            if (optionalModelBean != null && optionalModelBean.stock_status != null && optionalModelBean.stock_status.getTags() != null
                    && optionalModelBean.stock_status.getTags().size() != 0) {
                //两个标签
                if (optionalModelBean.stock_status.getTags().size() >= 2) {
                    //标签1
                    String tag1 = getStockTagText(optionalModelBean.stock_status.getTags().get(0));
                    // A tag that shortens to empty hides only its own view, so the second tag can
                    // still show alone.
                    if (TextUtils.isEmpty(tag1)) {
                        holder.tv_stock_tag1.setVisibility(View.GONE);
                    } else {
                        holder.tv_stock_tag1.setVisibility(View.VISIBLE);
                        holder.tv_stock_tag1.setText(tag1);
                        // The color comes from the text just set, so it follows the shortened
                        // label rather than the raw tag.
                        holder.tv_stock_tag1.setTextColor(getTagBackground(holder.tv_stock_tag1.getContext(), String.valueOf(holder.tv_stock_tag1.getText())));
                    }
                    //标签2
                    String tag2 = getStockTagText(optionalModelBean.stock_status.getTags().get(1));
                    if (TextUtils.isEmpty(tag2)) {
                        holder.tv_stock_tag2.setVisibility(View.GONE);
                    } else {
                        holder.tv_stock_tag2.setVisibility(View.VISIBLE);
                        holder.tv_stock_tag2.setText(tag2);
                        holder.tv_stock_tag2.setTextColor(getTagBackground(holder.tv_stock_tag2.getContext(), String.valueOf(holder.tv_stock_tag2.getText())));
                    }
                } else if (optionalModelBean.stock_status.getTags().size() == 1) {
                    //标签1
                    String tag1 = getStockTagText(optionalModelBean.stock_status.getTags().get(0));
                    if (TextUtils.isEmpty(tag1)) {
                        holder.tv_stock_tag1.setVisibility(View.GONE);
                        holder.tv_stock_tag2.setVisibility(View.GONE);
                    } else {
                        holder.tv_stock_tag1.setVisibility(View.VISIBLE);
                        holder.tv_stock_tag2.setVisibility(View.GONE);
                        holder.tv_stock_tag1.setText(tag1);
                        holder.tv_stock_tag1.setTextColor(getTagBackground(holder.tv_stock_tag1.getContext(), String.valueOf(holder.tv_stock_tag1.getText())));
                    }
                } else {
                    holder.tv_stock_tag1.setVisibility(View.GONE);
                    holder.tv_stock_tag2.setVisibility(View.GONE);
                }
            } else {
                holder.tv_stock_tag1.setVisibility(View.GONE);
                holder.tv_stock_tag2.setVisibility(View.GONE);
            }
        }

        public void bind(MOptionalModel bean) {
            itemView.setTag(bean);
            // A missing name shows "--".
            tv_stock_name.setText(TextUtils.isEmpty(bean.getName()) ? "--" : bean.getName());
            // When the symbol contains "sh" or "sz" anywhere, the first two characters are
            // dropped. Otherwise the symbol is upper-cased. For example "sh600000" shows "600000"
            // and "aapl" shows "AAPL". With an empty symbol the code view keeps whatever text it
            // already had.
            if (!TextUtils.isEmpty(bean.getSymbol())) {
                if (bean.getSymbol().contains("sh") || bean.getSymbol().contains("sz")) {
                    tv_stock_code.setText(bean.getSymbol().substring(2));
                } else {
                    tv_stock_code.setText(bean.getSymbol().toUpperCase());
                }
            }
            setStockTag(ListNameViewHolder.this, bean);//设置tag
        }

        /**
         * Toggles a highlight for the long-pressed row. The off state uses the same RGB with zero
         * alpha, so it is fully transparent. bind never touches the background, so the caller must
         * switch it off again.
         */
        public void showLongClickBackground(boolean showLongClickBackground) {
            if (showLongClickBackground) {
                itemView.setBackgroundColor(Color.parseColor("#EFF1F5"));
            } else {
                itemView.setBackgroundColor(Color.parseColor("#00EFF1F5"));
            }
        }
    }

    /**
     * Data-column cell. A single custom-drawn container shows one value under each header title,
     * and the values are kept in dataInfos across binds.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {
        //数据显示区域
        private CustomDrawTextView llDataItemContainer;

        /**
         * Rise, fall and flat colors come from resources, plus a fixed dark color for neutral
         * figures. updateViewData chooses one of these per cell.
         */
        private int equal_color;
        private int rise_color;
        private int down_color;
        private int normal_color;
        /**
         * This view is never attached to the layout. DataHelper.setFormatBigNum writes formatted
         * text into it, and updateViewData reads the text back as a String.
         */
        private TextView tempTextView;
        /**
         * Used here only through measureText to right-align each value. Its size, 19dp in
         * landscape and 17dp in portrait, therefore sets the widths used for alignment.
         */
        private TextPaint dataPaint;
        private String mGroupId;

        /**
         * One entry per header title, in header order. The list is reused across binds, updated in
         * place, and trimmed when the header has fewer titles.
         */
        private List<ItemDataInfo> dataInfos = new ArrayList<>();

        private OnStockListInfoCallback infoCallback;

        ListViewHolder(View itemView, String groupId, OnStockListInfoCallback infoCallback) {
            super(itemView);
            // mGroupId and the constructor's groupId parameter fix the group id at creation, so
            // refreshData(String, List) does not reach existing holders.
            mGroupId = groupId;
            this.infoCallback = infoCallback;

            tempTextView = new TextView(itemView.getContext());
            equal_color = itemView.getResources().getColor(R.color.equal_gray);

            rise_color = itemView.getResources().getColor(R.color.red_rise);
            down_color = itemView.getResources().getColor(R.color.green_fall);
            normal_color = Color.parseColor("#1F2A32");

            dataPaint = new TextPaint();
            if (isLandscape == 1) {
                dataPaint.setTextSize(ScreenUtil.dip2px(context, 19.0F));
            } else {
                dataPaint.setTextSize(ScreenUtil.dip2px(context, 17.0F));
            }
            dataPaint.setAntiAlias(true);
            dataPaint.setTypeface(FontUtils.getInstance(context).getNumberTf());
            dataPaint.setColor(equal_color);

            llDataItemContainer = itemView.findViewById(R.id.llDataItemContainer);
            // Same flow as the name column's tap, except that groupId here resolves to this
            // constructor's parameter, not the adapter field.
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (getAdapterPosition() < 0) {
                        return;
                    }
                    MOptionalModel bean = datas.get(getAdapterPosition());
                    if (isLandscape == 1) {
                        // 横向跳转
                        Intent intent = new Intent(context, LandscapeQuotationDetailActivity.class);
                        intent.putExtra("key_market_of_instrument", bean.market);
                        intent.putExtra("key_instrument", bean.instrument);
                        intent.putExtra("dayKTabMsgNum", 0);
                        Stock stock = new Stock();
                        stock.market = bean.market;
                        stock.symbol = bean.symbol;
                        stock.name = bean.name;
                        intent.putExtra("stock", stock);
                        intent.putExtra("name", bean.name);
                        ///横屏默认分时
                        intent.putExtra("lineType", (Parcelable) LineType.avg);
                        intent.putExtra("mainIndicatorType", "MA");//主指标
                        intent.putExtra("secondIndicatorType", "成交量");//副指标
                        intent.putExtra("thirdIndicatorType", "MACD");//副指标
                        intent.putExtra("hasGoldenChannelPermission", false);
                        intent.putExtra("isLandscape", true);
                        intent.putExtra("changeOrientation", false);
                        context.startActivity(intent);
                    } else {
                        if (Stock.isTD(bean.market)) {
                            TDStock stock = GlobalCommonStockCache.getInstance().getTDStock(MCommonStockInfo.CombineKey(bean.market, bean.instrument));
                            if (stock == null) {
                                stock = new TDStock(bean.instrument, bean.instrument, bean.getTitle(), bean.market, bean.instrument);
                            }
                            StockDetailNavHelper.startTDStockDetailActivity(context, stock);
                        } else
                            StockDetailNavHelper.startStockDetailActivity(context, groupId, bean.getSymbol(), bean.getTitle());
                    }

                    ReportEvent event = new ReportEvent();
                    event.setEventName("自选-自选股列表项点击");
                    event.setStockName(bean.getName());
                    event.setStockCode(bean.getSymbol());
                    event.track();
                }
            });

            itemView.setOnLongClickListener(v -> {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onLongClick(itemView, getAdapterPosition());
                }
                return true;
            });
        }

        public void bind(MOptionalModel bean) {
            itemView.setTag(bean);

            // Without a header view there is nothing to align against, so the row keeps whatever
            // it last drew.
            if (infoCallback == null || infoCallback.getRelativeView() == null) {
                return;
            }

            // The container is resized to the header's width so values line up under titles, but
            // it is never narrower than three quarters of the screen. Example: a 600px header on a
            // 1080px screen gives 810px. The params change only when the widths differ. The
            // context must be an Activity for the cast.
            if (infoCallback.getRelativeView().getWidth() != llDataItemContainer.getWidth()) {
                ViewGroup.LayoutParams params = llDataItemContainer.getLayoutParams();
                params.width = infoCallback.getRelativeView().getWidth();
                int minWidth = (ScreenUtil.getScreenWidth((Activity) context) * 3) / 4;
                if (params.width < minWidth) {
                    params.width = minWidth;
                }
                llDataItemContainer.setLayoutParams(params);
            }

            // Rows without quote info pull it lazily from the global cache by market and
            // instrument. The result is stored on the model and may itself be null, which leads to
            // "--" cells.
            if (bean != null && bean.stockInfo == null) {
                bean.stockInfo = GlobalCommonStockCache.getInstance().getInfo(bean.market, bean.instrument);
            }

            // Every header child is cast to MyStockTitleView, so the header must hold only those.
            // Index i ties each computed value to the title at the same position.
            for (int i = 0; i < infoCallback.getRelativeView().getChildCount(); i++) {
                MyStockTitleView view = (MyStockTitleView) infoCallback.getRelativeView().getChildAt(i);
                updateViewData(view, bean, i);
            }

            // Drops trailing entries when the header has fewer titles than at the last bind.
            // Example: 8 entries and 6 titles remove the last 2.
            if (infoCallback.getRelativeView().getChildCount() < dataInfos.size()) {
                int deviationCount = dataInfos.size() - infoCallback.getRelativeView().getChildCount();
                for (int i = 0; i < deviationCount; i++) {
                    dataInfos.remove(dataInfos.get(dataInfos.size() - 1));
                }
            }
            // postInvalidate schedules a redraw of the container after the list is handed over.
            llDataItemContainer.setDataList(dataInfos);
            llDataItemContainer.postInvalidate();
        }

        /**
         * Computes one cell. The header title picks a metric from stockInfo, and the result is
         * formatted as text. It is colored either by its sign or by comparison with getPrePrice,
         * and it is placed so its right edge sits 2dp left of the title's right edge.
         */
        private void updateViewData(MyStockTitleView titleView, MOptionalModel optionalModelBean, int index) {
            // While the list scrolls nothing is computed or stored, so the cell keeps its previous
            // text and position.
            if (infoCallback != null && infoCallback.getScrollingStatus()) {
                return;
            }

            if (titleView == null) {
                return;
            }

            // Defaults of "--" in the flat color are used for unknown titles, a missing model or
            // stockInfo, and most cases with no dynamic data.
            int color = equal_color;
            String tempData = "--";
            if (!TextUtils.isEmpty(titleView.getMTitle()) && optionalModelBean != null && optionalModelBean.stockInfo != null) {
                String titleName = titleView.getMTitle();
                MCommonStockInfo stockInfo = optionalModelBean.stockInfo;
                // Latest price, change percent and change share one color rule: lastPrice -
                // prePrice above 0 gives the rise color, below 0 the fall color, and exactly 0 the
                // flat color. Example: 10.50 against 10.00 is a rise.
                if (TextUtils.equals(titleName, "最新")) {
                    if (stockInfo.getDyna() != null) {
                        double lastPrice = GlobalCommonStockCache.getInstance().getLastPrice(stockInfo);
                        double prePrice = GlobalCommonStockCache.getInstance().getPrePrice(stockInfo);
                        double dev = lastPrice - prePrice;
                        if (0 < dev) {
                            color = rise_color;
                        } else if (dev < 0) {
                            color = down_color;
                        } else {
                            color = equal_color;
                        }
                        // The price is rounded with QuoteUtil.scale(lastPrice, 2) and turned into
                        // text with String.valueOf, not through DataHelper like most other
                        // columns.
                        tempData = String.valueOf(QuoteUtil.scale(lastPrice, 2));
                    }
                } else if (TextUtils.equals(titleName, "涨幅")) {
                    if (stockInfo.getDyna() != null) {
                        double lastPrice = GlobalCommonStockCache.getInstance().getLastPrice(stockInfo);
                        double prePrice = GlobalCommonStockCache.getInstance().getPrePrice(stockInfo);
                        double dev = lastPrice - prePrice;
                        if (0 < dev) {
                            color = rise_color;
                        } else if (dev < 0) {
                            color = down_color;
                        } else {
                            color = equal_color;
                        }

                        // getUDR and getUD return ready-made text, so only the color is computed
                        // in these two branches.
                        tempData = GlobalCommonStockCache.getInstance().getUDR(stockInfo);
                    }
                } else if (TextUtils.equals(titleName, "涨跌")) {
                    if (stockInfo.getDyna() != null) {
                        double lastPrice = GlobalCommonStockCache.getInstance().getLastPrice(stockInfo);
                        double prePrice = GlobalCommonStockCache.getInstance().getPrePrice(stockInfo);
                        double dev = lastPrice - prePrice;
                        if (0 < dev) {
                            color = rise_color;
                        } else if (dev < 0) {
                            color = down_color;
                        } else {
                            color = equal_color;
                        }
                        tempData = GlobalCommonStockCache.getInstance().getUD(stockInfo);
                    }
                } else if (TextUtils.equals(titleName, "总手")) {
                    if (stockInfo.getDyna() != null) {
                        // Volume is divided by 100 before formatting. For example 123,400 becomes
                        // 1,234, which is then formatted with no decimal places.
                        DataHelper.setFormatBigNum(tempTextView, stockInfo.getDyna().getVolume() / 100L, 0, false);
                        color = normal_color;
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "金额")) {
                    if (stockInfo.getDyna() != null) {
                        DataHelper.setFormatBigNum(tempTextView, stockInfo.getDyna().getAmount(), 0, false);
                        color = normal_color;
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "量比")) {
                    if (stockInfo.getDyna() != null) {
                        DataHelper.setFormatBigNum(tempTextView, stockInfo.getDyna().getRatio(), false, 0);
                        color = normal_color;
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "振幅")) {
                    if (stockInfo.getDyna() != null) {
                        // %
                        DataHelper.setFormatBigNum(tempTextView, (double) (stockInfo.getDyna().getsA()) * 100, false, 3);
                        color = normal_color;
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "换手")) {
                    if (stockInfo.getDyna() != null) {
                        DataHelper.setFormatBigNum(tempTextView, stockInfo.getDyna().getTurnoverRate() * 100.0, false, 3);
                        color = normal_color;
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "现手")) {
                    if (stockInfo.getDyna() != null) {
                        TickProto.TypeOrderDirection typeOrderDirection = stockInfo.getDyna().getOrderDirection();
                        // A missing direction is treated as 3. Like any value other than 1 or 2,
                        // it gets the flat color, while 1 gives fall and 2 gives rise.
                        int typeOrderDirectionValue = typeOrderDirection == null ? 3 : typeOrderDirection.getNumber();
                        DataHelper.setFormatBigNum(tempTextView, stockInfo.getDyna().getLastTradeVol() / 100L, false, 2);
                        if (typeOrderDirectionValue == 1) {
                            color = down_color;
                        } else if (typeOrderDirectionValue == 2) {
                            color = rise_color;
                        } else {
                            color = equal_color;
                        }
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "开盘")) {
                    // This branch does not require getDyna(), because the open price is read from
                    // stockInfo directly. Its color compares it with prePrice.
                    double openDayPrice = stockInfo.getOpenPrice();
                    double prePrice = GlobalCommonStockCache.getInstance().getPrePrice(stockInfo);
                    DataHelper.setFormatBigNum(tempTextView, openDayPrice, false, 0);

                    if (prePrice < openDayPrice) {
                        color = rise_color;
                    } else if (openDayPrice < prePrice) {
                        color = down_color;
                    } else {
                        color = equal_color;
                    }
                    tempData = (String) tempTextView.getText();
                } else if (TextUtils.equals(titleName, "昨收")) {
                    if (stockInfo.getDyna() != null) {
                        // The price is looked up again in the cache by the request market and
                        // instrument rather than read from the dynamic data.
                        DataHelper.setFormatBigNum(tempTextView, GlobalCommonStockCache.getInstance().getPreClosePrice(stockInfo.getReqParamMarket(), stockInfo.getReqParamInstrument()), false, 2);
                        color = normal_color;
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "最高")) {
                    if (stockInfo.getDyna() != null) {
                        double highPrice = stockInfo.getDyna().getHighestPrice();
                        double prePrice = GlobalCommonStockCache.getInstance().getPrePrice(stockInfo);
                        DataHelper.setFormatBigNum(tempTextView, highPrice, false, 0);

                        if (prePrice < highPrice) {
                            color = rise_color;
                        } else if (highPrice < prePrice) {
                            color = down_color;
                        } else {
                            color = equal_color;
                        }
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "最低")) {
                    if (stockInfo.getDyna() != null) {
                        double lowPrice = stockInfo.getDyna().getLowestPrice();
                        double prePrice = GlobalCommonStockCache.getInstance().getPrePrice(stockInfo);
                        DataHelper.setFormatBigNum(tempTextView, lowPrice, false, 0);

                        if (prePrice < lowPrice) {
                            color = rise_color;
                        } else if (lowPrice < prePrice) {
                            color = down_color;
                        } else {
                            color = equal_color;
                        }
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "委比")) {
                    if (stockInfo.getDyna() != null) {
                        DataHelper.setFormatBigNum(tempTextView, stockInfo.getDyna().getCommittee() * 100.0, false, 3);
                        color = normal_color;
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "近一周涨幅")) {
                    if (stockInfo != null) {
                        ///日K线-五日价格：priceDay5、二十日线：priceDay20、年线：priceYear
                        double priceDay5 = optionalModelBean.stockInfo.getPriceDay5();
                        double lastPrice = GlobalCommonStockCache.getInstance().getLastPrice(stockInfo);
                        double raise = 0;
                        if (priceDay5 != 0) {
                            raise = (lastPrice - priceDay5) / priceDay5;
                        }
                        DataHelper.setFormatBigNum(tempTextView, raise * 100, false, 3);
                        tempData = (String) tempTextView.getText();
                        if (0 < raise) {
                            color = rise_color;
                        } else if (raise < 0) {
                            color = down_color;
                        } else {
                            color = equal_color;
                        }
                    }
                } else if (TextUtils.equals(titleName.toLowerCase(), "近一月涨幅")) {
                    if (stockInfo != null) {
                        // Same formula as the week column, measured against the twenty-day price.
                        double priceDay20 = optionalModelBean.stockInfo.getPriceDay20();
                        double lastPrice = GlobalCommonStockCache.getInstance().getLastPrice(stockInfo);
                        double raise = 0;
                        if (priceDay20 != 0) {
                            raise = (lastPrice - priceDay20) / priceDay20;
                        }
                        DataHelper.setFormatBigNum(tempTextView, raise * 100, false, 3);
                        tempData = (String) tempTextView.getText();
                        if (0 < raise) {
                            color = rise_color;
                        } else if (raise < 0) {
                            color = down_color;
                        } else {
                            color = equal_color;
                        }
                    }
                } else if (TextUtils.equals(titleName, "近一年涨幅")) {
                    if (stockInfo != null) {
                        // Same formula again, measured against the yearly price.
                        double priceYear = optionalModelBean.stockInfo.getPriceYear();
                        double lastPrice = GlobalCommonStockCache.getInstance().getLastPrice(stockInfo);
                        double raise = 0;
                        if (priceYear != 0) {
                            raise = (lastPrice - priceYear) / priceYear;
                        }
                        DataHelper.setFormatBigNum(tempTextView, raise * 100, false, 3);
                        tempData = (String) tempTextView.getText();
                        if (0 < raise) {
                            color = rise_color;
                        } else if (raise < 0) {
                            color = down_color;
                        } else {
                            color = equal_color;
                        }
                    }
                } else if (TextUtils.equals(titleName, "3分钟涨幅")) {
                    if (stockInfo.getDyna() != null) {
                        double threeMinutesRaise = stockInfo.getDyna().getThreeMinsUpdown();
                        DataHelper.setFormatBigNum(tempTextView, threeMinutesRaise * 100, false, 3);
                        tempData = (String) tempTextView.getText();
                        if (0 < threeMinutesRaise) {
                            color = rise_color;
                        } else if (threeMinutesRaise < 0) {
                            color = down_color;
                        } else {
                            color = equal_color;
                        }
                    }
                } else if (TextUtils.equals(titleName, "5分钟涨幅")) {
                    if (stockInfo.getDyna() != null) {
                        double fiveMinutesRaise = stockInfo.getDyna().getFiveMinsUpdown();
                        DataHelper.setFormatBigNum(tempTextView, fiveMinutesRaise * 100, false, 3);
                        tempData = (String) tempTextView.getText();
                        if (0 < fiveMinutesRaise) {
                            color = rise_color;
                        } else if (fiveMinutesRaise < 0) {
                            color = down_color;
                        } else {
                            color = equal_color;
                        }
                    }
                } else if (TextUtils.equals(titleName, "均价")) {
                    if (stockInfo.getDyna() != null) {
                        double averagePrice = stockInfo.getDyna().getAveragePrice();
                        DataHelper.setFormatBigNum(tempTextView, averagePrice, false, 0);
                        color = normal_color;
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "买价")) {
                    if (stockInfo.getDyna() != null) {
                        double buyPrice = stockInfo.getDyna().getBidPrice();
                        double prePrice = GlobalCommonStockCache.getInstance().getPrePrice(stockInfo);
                        DataHelper.setFormatBigNum(tempTextView, buyPrice, false, 0);
                        if (prePrice < buyPrice) {
                            color = rise_color;
                        } else if (buyPrice < prePrice) {
                            color = down_color;
                        } else {
                            color = equal_color;
                        }
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "卖价")) {
                    if (stockInfo.getDyna() != null) {
                        double sellPrice = stockInfo.getDyna().getAskPrice();
                        double prePrice = GlobalCommonStockCache.getInstance().getPrePrice(stockInfo);
                        DataHelper.setFormatBigNum(tempTextView, sellPrice, false, 0);
                        if (prePrice < sellPrice) {
                            color = rise_color;
                        } else if (sellPrice < prePrice) {
                            color = down_color;
                        } else {
                            color = equal_color;
                        }
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "买一量")) {
                    // A missing or empty buy-volume list shows "--" in the flat color. Otherwise
                    // only the first level is shown.
                    if (stockInfo.getDyna() == null) {
                        tempData = "--";
                    } else {
                        if (stockInfo.getDyna().getBuyVolume() != null && stockInfo.getDyna().getBuyVolume().size() != 0) {
                            DataHelper.setFormatBigNum(tempTextView, stockInfo.getDyna().getBuyVolume().get(0), false, 2);
                            color = normal_color;
                            tempData = (String) tempTextView.getText();
                        } else {
                            tempData = "--";
                        }
                    }
                } else if (TextUtils.equals(titleName, "卖一量")) {
                    if (stockInfo.getDyna() == null) {
                        tempData = "--";
                    } else {
                        if (stockInfo.getDyna().getSellVolume() != null && stockInfo.getDyna().getSellVolume().size() != 0) {
                            DataHelper.setFormatBigNum(tempTextView, stockInfo.getDyna().getSellVolume().get(0), false, 2);
                            color = normal_color;
                            tempData = (String) tempTextView.getText();
                        } else {
                            tempData = "--";
                        }
                    }
                } else if (TextUtils.equals(titleName, "外盘")) {
                    // Outer and inner volume use fixed colors, rise and fall respectively,
                    // whatever the value. The limit-up and limit-down prices below do the same.
                    if (stockInfo.getDyna() != null) {
                        double waiPan = stockInfo.getDyna().getwP();
                        DataHelper.setFormatBigNum(tempTextView, waiPan, false, 2);
                        color = rise_color;
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "内盘")) {
                    if (stockInfo.getDyna() != null) {
                        double neiPan = stockInfo.getDyna().getnP();
                        DataHelper.setFormatBigNum(tempTextView, neiPan, false, 2);
                        color = down_color;
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "流通股本(万股)")) {
                    if (stockInfo.getDyna() != null) {
                        double cirStock = stockInfo.getDyna().getCirStock();
                        DataHelper.setFormatBigNum(tempTextView, cirStock, false, 2);
                        color = normal_color;
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "总股本(万股)")) {
                    if (stockInfo.getDyna() != null) {
                        double totStock = stockInfo.getDyna().getTotStock();
                        DataHelper.setFormatBigNum(tempTextView, totStock, false, 2);
                        color = normal_color;
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "流通市值")) {
                    if (stockInfo.getDyna() != null) {
                        double cirVal = stockInfo.getDyna().getCirVal();
                        DataHelper.setFormatBigNum(tempTextView, cirVal, false, 2);
                        color = normal_color;
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "总市值")) {
                    if (stockInfo.getDyna() != null) {
                        double totVal = stockInfo.getDyna().getTotVal();
                        DataHelper.setFormatBigNum(tempTextView, totVal, false, 2);
                        color = normal_color;
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "涨停价")) {
                    if (stockInfo.getDyna() != null) {
                        double upPrice = stockInfo.getDyna().getLimitUp();
                        DataHelper.setFormatBigNum(tempTextView, upPrice, false, 0);
                        color = rise_color;
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "跌停价")) {
                    if (stockInfo.getDyna() != null) {
                        double downPrice = stockInfo.getDyna().getLimitDown();
                        DataHelper.setFormatBigNum(tempTextView, downPrice, false, 0);
                        color = down_color;
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "盘前收盘价")) {
                    if (stockInfo.getDyna() != null) {
                        double nextDayPreClosePrice = stockInfo.getDyna().getNextDayPreClosePrice();
                        DataHelper.setFormatBigNum(tempTextView, nextDayPreClosePrice, false, 0);
                        color = normal_color;
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "盘后成交量")) {
                    if (stockInfo.getDyna() != null) {
                        double afterTradeVolume = stockInfo.getDyna().getAfterTradeVolume();
                        DataHelper.setFormatBigNum(tempTextView, afterTradeVolume, false, 2);
                        color = normal_color;
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "盘后成交额")) {
                    if (stockInfo.getDyna() != null) {
                        double afterTradeAmount = stockInfo.getDyna().getAfterTradeAmount();
                        DataHelper.setFormatBigNum(tempTextView, afterTradeAmount, false, 0);
                        color = normal_color;
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "52周最高")) {
                    if (stockInfo.getDyna() != null) {
                        double wk52High = stockInfo.getDyna().getWk52High();
                        DataHelper.setFormatBigNum(tempTextView, wk52High, false, 0);
                        color = normal_color;
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "52周最低")) {
                    if (stockInfo.getDyna() != null) {
                        double wk52Low = stockInfo.getDyna().getWk52Low();
                        DataHelper.setFormatBigNum(tempTextView, wk52Low, false, 0);
                        color = normal_color;
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "市盈率(动)")) {
                    if (stockInfo.getDyna() != null) {
                        double pERatio = stockInfo.getDyna().getpERatio();
                        DataHelper.setFormatBigNum(tempTextView, pERatio, false, 0);
                        color = normal_color;
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "市盈率(TTM)")) {
                    if (stockInfo.getDyna() != null) {
                        double ttm = stockInfo.getDyna().getTtm();
                        DataHelper.setFormatBigNum(tempTextView, ttm, false, 0);
                        color = normal_color;
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "市盈率(静)")) {
                    if (stockInfo.getDyna() != null) {
                        double pes = stockInfo.getDyna().getpES();
                        DataHelper.setFormatBigNum(tempTextView, pes, false, 0);
                        color = normal_color;
                        tempData = (String) tempTextView.getText();
                    }
                } else if (TextUtils.equals(titleName, "市净率")) {
                    if (stockInfo.getDyna() != null) {
                        double nAV = stockInfo.getDyna().getnAV();
                        DataHelper.setFormatBigNum(tempTextView, nAV, false, 0);
                        color = normal_color;
                        tempData = (String) tempTextView.getText();
                    }
                }
            }

            // Right-aligns the text under its title with left = title right edge - text width -
            // 2dp. Example: right edge 400px, text 60px wide and 2dp = 6px at density 3 give 334.
            // Empty text is measured as "--", matching what is stored.
            float left = titleView.getRight() - dataPaint.measureText(TextUtils.isEmpty(tempData) ? "--" : tempData) - ScreenUtil.dip2px(itemView.getContext(), 2.0F);

            // an existing entry is updated in place; otherwise a new entry is inserted at this index
            boolean has = false;
            if (index < dataInfos.size()) {
                ItemDataInfo dataInfo = dataInfos.get(index);
                if (dataInfo != null) {
                    has = true;
                    dataInfo.mDataText = TextUtils.isEmpty(tempData) ? "--" : tempData;
                    dataInfo.mColor = TextUtils.isEmpty(tempData) ? equal_color : color;
                    dataInfo.mLeft = left;
                } else {
                    ItemDataInfo info = new ItemDataInfo(TextUtils.isEmpty(tempData) ? "--" : tempData, TextUtils.isEmpty(tempData) ? equal_color : color, left);
                    dataInfos.set(index, info);
                }
            }

            // When index equals the current size, the new entry is appended at the end.
            if (!has) {
                ItemDataInfo info = new ItemDataInfo(TextUtils.isEmpty(tempData) ? "--" : tempData, TextUtils.isEmpty(tempData) ? equal_color : color, left);
                dataInfos.add(index, info);
            }
        }

        public void showLongClickBackground(boolean showLongClickBackground) {
            if (showLongClickBackground) {
                itemView.setBackgroundColor(Color.parseColor("#EFF1F5"));
            } else {
                itemView.setBackgroundColor(Color.parseColor("#00EFF1F5"));
            }
        }

        /**
         * One drawn value: its text, its color and the x offset computed in updateViewData. The
         * fields are public so that entries can be edited in place on later binds.
         */
        public class ItemDataInfo {
            public String mDataText;
            public int mColor;
            public float mLeft;

            public ItemDataInfo(String dataText, int color, float left) {
                mDataText = dataText;
                mColor = color;
                mLeft = left;
            }
        }
    }

    /**
     * Portrait footer for the name column. One button opens stock search and sends a click report,
     * and the other opens a fixed web page through AppUtil.
     */
    private class ListNameOptionalViewHolder extends RecyclerView.ViewHolder {

        public ListNameOptionalViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.findViewById(R.id.csAddStock).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StockDetailNavHelper.startStockSearchActivity(itemView.getContext());

                    ReportEvent event = new ClickEvent();
                    event.setEventName("自选-搜索添加股票点击");
                    event.track();
                }
            });

            itemView.findViewById(R.id.csAddStrategy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtil.turnToLinkDetailActivity(v.getContext(), "http://stock.example/FE_vue_wap/pickStock.html#/index");
                }
            });
        }
    }

    /**
     * Portrait footer for the data column. It is at least three quarters of the screen wide, and a
     * single touch listener on llStockOptional2 chooses the action from the raw x of the finger-up
     * event.
     */
    private class ListDataOptionalViewHolder extends RecyclerView.ViewHolder {

        public ListDataOptionalViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setMinimumWidth((ScreenUtil.getScreenWidth((Activity) itemView.getContext()) * 3) / 4);
            itemView.findViewById(R.id.llStockOptional2).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        int x = (int) event.getRawX();
                        int screenWidth = ScreenUtil.getScreenWidth((Activity) itemView.getContext());
                        // Example on a 1080px screen at density 3: x from 270 up to but not
                        // including 510 opens search, and x from 570 to 1035 opens the web page.
                        // The gaps around the middle and at the edges do nothing. Raw screen x is
                        // used, so the zones stay fixed to the screen however far the row is
                        // scrolled.
                        if (screenWidth / 4 <= x && x < screenWidth / 2 - ScreenUtil.dip2px(itemView.getContext(), 10.0F)) {
                            StockDetailNavHelper.startStockSearchActivity(itemView.getContext());
                            ReportEvent event1 = new ClickEvent();
                            event1.setEventName("自选-搜索添加股票点击");
                            event1.track();
                        } else if (screenWidth / 2 + ScreenUtil.dip2px(itemView.getContext(), 10.0F) <= x && x <= screenWidth - ScreenUtil.dip2px(itemView.getContext(), 15.0F)) {
                            AppUtil.turnToLinkDetailActivity(v.getContext(), "http://stock.example/FE_vue_wap/pickStock.html#/index");
                        }
                    }
                    // Every event is consumed, including the down and move events before the lift,
                    // so the view's own click handling never runs.
                    return true;
                }
            });
        }
    }

    /**
     * Implemented by the host screen. getScrollingStatus pauses per-cell updates and redraws while
     * it returns true, and getRelativeView returns the header whose MyStockTitleView children
     * define the data columns and their positions.
     */
    public interface OnStockListInfoCallback {
        int getStockTitleSize();

        boolean getScrollingStatus();

        ViewGroup getRelativeView();
    }


}
