/*
 * Shows a grouped quote list in a RecyclerView with three kinds of items: Level0 group headers
 * that expand or collapse when tapped, Level1 rank rows, and one top item made of index tiles.
 * convert first sets the bottom margin, then picks a binder from the view type. Rank rows choose
 * which figure to show by comparing the row title with localized rank names. Quotes for the top
 * tiles live in topQuoteList; refreshTopQuote updates that list and rebinds position 0, and
 * convertTopChild reads it by stock code. Taps on rows and tiles go to two optional listeners,
 * which are set through their setters.
 */
package com.sina.lcs.quotation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.lcs_quote_service.model.AmplitudeRank;
import com.sina.lcs.lcs_quote_service.model.Quotation;
import com.sina.lcs.lcs_quote_service.model.RankResult;
import com.sina.lcs.lcs_quote_service.model.TurnoverRateRank;
import com.sina.lcs.lcs_quote_service.model.UpDownRank;
import com.sina.lcs.lcs_quote_service.util.QuotationUtils;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.item.Level0;
import com.sina.lcs.quotation.item.Level1;
import com.sina.lcs.quotation.util.FdStockUtils;
import com.sina.lcs.quotation.widget.QuoteRectangleLayout;

import java.util.ArrayList;
import java.util.List;

public class QuoteAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View-type keys shared by the constructor's layout registration and the dispatch in convert.
     */
    public static final int NORMAL_TYPE_TITLE = 1;
    public static final int NORMAL_TYPE_CHILD = 2;
    public static final int NORMAL_TYPE_TOP_CHILD = 3;
    public static final int NORMAL_TYPE_OPEN_ACCOUNT = 4;
    public static final int NORMAL_TYPE_TIPS = 5;
    private static final int ROTATION_CLOSE = 180;
    private static final int ROTATION_OPEN = 0;
    /**
     * Quotes for the top tiles, looked up by market code in getTopItemQuotation. The list starts
     * empty. setTopQuoteList replaces the reference, so later refreshTopQuote calls edit the
     * caller's list in place.
     */
    private ArrayList<Quotation> topQuoteList = new ArrayList<>();
    /**
     * Both listeners are optional; while one is null, its taps do nothing except the tracking
     * calls.
     */
    private OnNormalChildClickListener onNormalChildClickListener;
    private OnTopQuoteItemClickListener onTopQuoteItemClickListener;

    public QuoteAdapter(List data) {
        super(data);
        // Registers layouts for the title, rank-row and top-tile types, keyed by the same
        // constants that convert switches on.
        addItemType(NORMAL_TYPE_TITLE, R.layout.lcs_quotation_item_group);
        addItemType(NORMAL_TYPE_CHILD, R.layout.lcs_quotation_optional_quote_list);
        addItemType(NORMAL_TYPE_TOP_CHILD, R.layout.lcs_quotation_item_quote_top);
    }


    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity multiItem) {
        // Runs for every view type before binding, so a reused view that used to be last in the
        // list gets its extra margin set back to zero.
        setItemBottomMargin(holder);
        switch (holder.getItemViewType()) {
            case NORMAL_TYPE_TITLE:
                convertNoramlTitle(holder, multiItem);
                break;
            case NORMAL_TYPE_CHILD:
                covertChild(holder, multiItem);
                break;
            case NORMAL_TYPE_TOP_CHILD:
                convertTopChild(holder);
                break;
            // Types without a case are left exactly as inflated.
            default:
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The divider is set here, when the view is attached, not in convert. Only Level1 rows are
        // touched, and only when their layout has v_bottom_cut_line; holder.getView gives null for
        // layouts without that id, which the null check covers.
        MultiItemEntity multiItemEntity = getData().get(holder.getAdapterPosition());
        View viewCutLine = holder.getView(R.id.v_bottom_cut_line);
        if (multiItemEntity instanceof Level1 && viewCutLine != null) {
            Level1 level1 = (Level1) multiItemEntity;
            setNormalChildDivider(viewCutLine, level1.isLastInGroup);
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        MultiItemEntity multiItemEntity = getData().get(position);
        if (multiItemEntity instanceof Level1) {
            Level1 level1 = (Level1) multiItemEntity;
            String s = level1.result.name + " " + level1.isLastInGroup;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        super.onBindViewHolder(holder, positions);
    }


    private void convertNoramlTitle(final BaseViewHolder holder, final MultiItemEntity multiItemEntity) {
        TextView tvTitle = holder.getView(R.id.tv_group_title);
        Level0 level0 = (Level0) multiItemEntity;
        tvTitle.setText(level0.title);
        ImageView ivState = holder.getView(R.id.iv_state);
        // The open or closed icon comes from the group's expanded flag at bind time.
        ivState.setImageResource(level0.isExpanded() ? R.drawable.lcs_quotation_group_state_open : R.drawable.lcs_quotation_group_state_close);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The position is read when the click happens, not captured at bind, because
                // expanding or collapsing earlier groups shifts later headers. A negative value
                // means the holder has no adapter position, so the tap is ignored. The two
                // tracking calls still run on that path, so enter and exit stay paired.
                int pos = holder.getAdapterPosition();
                if (pos < 0) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Level0 level = (Level0) multiItemEntity;
                // Toggles the group through the base adapter's expand and collapse, using the
                // header's current position.
                if (level.isExpanded()) {
                    QuoteAdapter.this.collapse(pos);
                } else {
                    QuoteAdapter.this.expand(pos);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setItemBottomMargin(BaseViewHolder holder) {
        int bottomMargin = 0;
        // Only the final adapter position gets lcs_quotation_last_bottom_margin. For example, with
        // 12 items position 11 gets the extra margin and positions 0 to 10 get 0.
        if (holder.getAdapterPosition() == getItemCount() - 1) {
            bottomMargin = holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.lcs_quotation_last_bottom_margin);
        }
        // The cast means the item view must sit directly in a RecyclerView, whose children carry
        // RecyclerView.LayoutParams.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, bottomMargin);
        holder.itemView.setLayoutParams(layoutParams);
    }

    private void covertChild(BaseViewHolder holder, MultiItemEntity multiItemEntity) {
        TextView tvStockName = holder.getView(R.id.tv_stock_name);
        TextView tvStockCode = holder.getView(R.id.tv_stock_id);
        final TextView tvLastPrice = holder.getView(R.id.tv_lastest_quoted_price);
        TextView tvUpDownPercent = holder.getView(R.id.tv_quoted_price_change);
        ImageView indicator = holder.getView(R.id.iv);
        Level1 item1 = (Level1) multiItemEntity;
        bindIconImage(indicator, item1.result);
        tvStockName.setText(item1.result.name);
        tvStockCode.setText(item1.result.code);
        // The latest price is formatted to 2 decimal places by QuotationUtils.formatNum.
        tvLastPrice.setText(String.valueOf(QuotationUtils.formatNum(item1.result.price, false, 2)));
        // Which figure appears in the change column depends on the row's group title; see
        // bindData4Percent.
        bindData4Percent(tvUpDownPercent, item1);
        bindClickListener(holder.itemView, item1.result);
    }

    private void bindIconImage(ImageView indicator, RankResult result) {
    }

    private void convertTopChild(BaseViewHolder holder) {
        ConstraintLayout constraintLayout = holder.getView(R.id.index_container);
        // Every child of index_container is cast to QuoteRectangleLayout, so that container may
        // hold only such tiles. Each tile carries its own stock code, which selects its quote.
        for (int i = 0; i < constraintLayout.getChildCount(); i++) {
            final QuoteRectangleLayout rectangleLayout = (QuoteRectangleLayout) constraintLayout.getChildAt(i);
            Quotation quotation = getTopItemQuotation(rectangleLayout.getStockCode());
            // If no quote matches yet, the tile keeps whatever text it already shows, but its
            // click handler is still set.
            if (quotation != null) {
                bindData4TopQuoteItem(quotation, rectangleLayout);
            }
            rectangleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (onTopQuoteItemClickListener != null) {
                        // Reports the tile's stock code, read at click time.
                        onTopQuoteItemClickListener.onTopQuotItemClick(rectangleLayout.getStockCode());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


    /**
     * Inserts or replaces one quote for the top tiles. When FdStockUtils.contains returns a
     * non-negative index, the entry there is removed; the new quote is then appended, so an
     * updated quote moves to the end of the list. List order does not affect display, because
     * tiles match quotes by code.
     */
    public void refreshTopQuote(Quotation quotation) {
        int index = FdStockUtils.contains(topQuoteList, quotation);
        if (index >= 0) {
            topQuoteList.remove(index);
        }
        topQuoteList.add(quotation);
        // Rebinds only position 0, where the top-tile item is expected; convertTopChild then reads
        // the updated list.
        notifyItemChanged(0);
    }

    private Quotation getTopItemQuotation(String code) {
        // Returns null for a null or empty list or an empty code, so a tile without a code is
        // never bound to a quote.
        if (topQuoteList == null || topQuoteList.isEmpty() || TextUtils.isEmpty(code)) {
            return null;
        }
        for (Quotation quotation : topQuoteList) {
            // The first quote whose market code equals the tile's code wins.
            if (quotation.getMarketCode().equals(code)) {
                return quotation;
            }
        }
        return null;
    }

    private void bindData4TopQuoteItem(Quotation quotation, QuoteRectangleLayout rectangleLayout) {
        rectangleLayout.getCurrentPriceText().setText(String.valueOf(QuotationUtils.formatNum(quotation.now, false, 2)));
        rectangleLayout.getCurrentPriceText().setTextColor(getColor(quotation.upDown, rectangleLayout.getContext()));
        // A plus sign is added only for positive values. For example, upDown 1.5 shows "+"
        // followed by formatNum's text, while 0 shows the formatted zero with no sign.
        String prefix = quotation.upDown > 0 ? "+" : "";
        String newUpDownText = QuotationUtils.formatNum(quotation.upDown, true, 2);
        rectangleLayout.getUpDownText().setText(new StringBuffer(prefix).append(newUpDownText));
        rectangleLayout.getUpDownText().setTextColor(getColor(quotation.upDown, rectangleLayout.getContext()));

        // The percent line gets its own sign and colour from upDownPercent, and "%" is appended
        // after formatting.
        String prefix1 = quotation.upDownPercent > 0 ? "+" : "";
        String newUpDownPercentText = QuotationUtils.formatNum(quotation.upDownPercent, true, 2) + "%";
        rectangleLayout.getUpDownPercentText().setText(new StringBuffer(prefix1).append(newUpDownPercentText));
        rectangleLayout.getUpDownPercentText().setTextColor(getColor(quotation.upDownPercent, rectangleLayout.getContext()));
    }

    /**
     * Maps the sign of a value to a colour resource: positive uses the red, negative the green,
     * anything else the black. Zero and NaN both fail the two comparisons and end up black.
     */
    private int getColor(double value, Context context) {
        if (value > 0) {
            return context.getResources().getColor(R.color.lcs_quotation_quote_red);
        } else if (value < 0) {
            return context.getResources().getColor(R.color.lcs_quotation_color_stock_green);
        } else {
            return context.getResources().getColor(R.color.lcs_quotation_quote_black);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the divider's space, so the last row of a group stays the
     * same height as the other rows.
     */
    private void setNormalChildDivider(View viewCutLine, boolean isLastInGroup) {
        if (isLastInGroup) {
            viewCutLine.setVisibility(View.INVISIBLE);
        } else {
            viewCutLine.setVisibility(View.VISIBLE);
        }
    }

    private void bindData4Percent(TextView tvUpDownPercent, Level1 item1) {
        // The row's title decides the figure shown: turnover and amplitude ranks get a plain black
        // percentage, and every other title takes the up/down path. The comparison is against
        // localized resource strings, so titles must match those strings exactly.
        if (tvUpDownPercent.getContext().getResources().getString(R.string.lcs_quotation_text_turn_over_rank).equals(item1.title) ||
                tvUpDownPercent.getContext().getResources().getString(R.string.lcs_quotation_text_amplitude_rank).equals(item1.title)) {
            bindNormalPercent(tvUpDownPercent, item1);
        } else {
            bindUpDownPercent(tvUpDownPercent, item1);
        }
    }

    private String getPercentPrefix(double percent) {
        return percent > 0 ? "+" : "";
    }

    private void bindUpDownPercent(TextView tvUpDownPercent, Level1 item1) {
        Context context = tvUpDownPercent.getContext();
        double percent = 0;
        int textColor = 0;
        String prefix = "";
        // Both up and down ranks are read as UpDownRank and coloured by sign. For any other title,
        // percent stays 0, the prefix stays empty and textColor stays the int 0.
        if (context.getResources().getString(R.string.lcs_quotation_text_up_rank).equals(item1.title)) {
            percent = ((UpDownRank) item1.result).upDownPercent;
            textColor = getColor(((UpDownRank) item1.result).upDownPercent, context);
            prefix = getPercentPrefix(((UpDownRank) item1.result).upDownPercent);
        }
        if (context.getResources().getString(R.string.lcs_quotation_text_down_rank).equals(item1.title)) {
            percent = ((UpDownRank) item1.result).upDownPercent;
            textColor = getColor(((UpDownRank) item1.result).upDownPercent, context);
            prefix = getPercentPrefix(((UpDownRank) item1.result).upDownPercent);
        }
        tvUpDownPercent.setText(prefix + QuotationUtils.formatNum(percent, true, 2) + "%");
        tvUpDownPercent.setTextColor(textColor);
    }

    private void bindNormalPercent(TextView view, Level1 item1) {
        Context context = view.getContext();
        double percent = 0;
        // Turnover and amplitude values are shown without a sign and always in black.
        if (context.getResources().getString(R.string.lcs_quotation_text_turn_over_rank).equals(item1.title)) {
            percent = ((TurnoverRateRank) item1.result).turnoverRatio;
        }
        if (context.getResources().getString(R.string.lcs_quotation_text_amplitude_rank).equals(item1.title)) {
            percent = ((AmplitudeRank) item1.result).amplitude;
        }
        view.setText(QuotationUtils.formatNum(percent, true, 2) + "%");
        view.setTextColor(context.getResources().getColor(R.color.lcs_quotation_quote_black));
    }

    public void setOnNormalChildClickListener(OnNormalChildClickListener onNormalChildClickListener) {
        this.onNormalChildClickListener = onNormalChildClickListener;
    }

    public void setOnTopQuoteItemClickListener(OnTopQuoteItemClickListener onTopQuoteItemClickListener) {
        this.onTopQuoteItemClickListener = onTopQuoteItemClickListener;
    }

    public interface OnNormalChildClickListener {
        void onNormalChildItemClick(RankResult result);
    }

    public interface OnTopQuoteItemClickListener {
        void onTopQuotItemClick(String code);
    }

    /**
     * Binds the whole row. The RankResult is captured at bind time and passed to the listener, if
     * one is set, when the row is tapped.
     */
    private void bindClickListener(final View view, final RankResult result) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (onNormalChildClickListener != null) {
                    onNormalChildClickListener.onNormalChildItemClick(result);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Keeps the given list object itself. A null list makes getTopItemQuotation return null for
     * every tile.
     */
    public void setTopQuoteList(ArrayList<Quotation> topQuoteList) {
        this.topQuoteList = topQuoteList;
    }
}
