/*
 * Binds a list of FortunePricesOrderModel price options into RecyclerView cards and highlights one
 * of them as selected. The highlighted row is found by comparing each bound position with
 * selectedPosition, and binding that row also records its model as selectedModel. Each card shows
 * one of two layouts, chosen by whether a discount price is set: a discounted price next to the
 * struck-through original price, or a plain price. Clicks on a card go to an
 * OrderPriceClickListener built with this adapter, the row's position and its model.
 */
package sina.com.cn.courseplugin.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.FortunePricesOrderModel;
import sina.com.cn.courseplugin.ui.view.NumberTextView;

public class OrderConfirmAdapter extends RecyclerView.Adapter<OrderConfirmAdapter.OrderConfirmViewHolder> {

    private List<FortunePricesOrderModel> models;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Position of the highlighted card. It starts at 0, so the first option looks selected until
     * this changes, and a change only shows once the affected rows are bound again.
     */
    int selectedPosition = 0;

    /**
     * Set only by onBindViewHolder when it binds the selected row. It is null until then, and it
     * keeps the old choice if selectedPosition changes but the new row has not been bound yet.
     */
    private FortunePricesOrderModel selectedModel = null;

    public FortunePricesOrderModel getSelectedModel() {
        return selectedModel;
    }

    OnItemSelectListener listener = null;

    public interface OnItemSelectListener{
        void onItemSelect(int i, int price);
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The list is kept by reference, so getItemCount and binding see later changes made to it. The
     * inflater is created once from the given context.
     */
    public OrderConfirmAdapter(List<FortunePricesOrderModel> models, Context context) {
        this.models = models;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @NonNull
    @Override
    public OrderConfirmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderConfirmViewHolder(inflater.inflate(R.layout.lcs_course_order_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderConfirmViewHolder holder, final int position) {
        final FortunePricesOrderModel model = models.get(position);
        // Selected and unselected rows differ in three things: arrow visibility, card background,
        // and the colour of six text views (red when selected, grey otherwise). Both branches set
        // all of these, so a recycled holder never keeps the look of the row it showed before.
        if (selectedPosition == position) {
            selectedModel = model;
            holder.mArrow.setVisibility(View.VISIBLE);
            holder.mCover.setBackgroundResource(R.drawable.lcs_course_order_item_check_bg);
            holder.mDiscountPriceNtv.setTextColor(context.getResources().getColor(R.color.lcs_course_red_ff2319));
            holder.mDiscountPriceTypeTv.setTextColor(context.getResources().getColor(R.color.lcs_course_red_ff2319));
            holder.mDiscountMonthTv.setTextColor(context.getResources().getColor(R.color.lcs_course_red_ff2319));
            holder.mNotDiscountTv.setTextColor(context.getResources().getColor(R.color.lcs_course_red_ff2319));
            holder.mNotDiscountMonthTv.setTextColor(context.getResources().getColor(R.color.lcs_course_red_ff2319));
            holder.mDiscountNowPriceNtv.setTextColor(context.getResources().getColor(R.color.lcs_course_red_ff2319));
        } else {
            holder.mArrow.setVisibility(View.GONE);
            holder.mCover.setBackgroundResource(R.drawable.lcs_course_order_item_unchecked_bg);
            holder.mDiscountPriceNtv.setTextColor(context.getResources().getColor(R.color.grey_666666));
            holder.mDiscountPriceTypeTv.setTextColor(context.getResources().getColor(R.color.grey_666666));
            holder.mDiscountMonthTv.setTextColor(context.getResources().getColor(R.color.grey_666666));
            holder.mNotDiscountTv.setTextColor(context.getResources().getColor(R.color.grey_666666));
            holder.mNotDiscountMonthTv.setTextColor(context.getResources().getColor(R.color.grey_666666));
            holder.mDiscountNowPriceNtv.setTextColor(context.getResources().getColor(R.color.grey_666666));
        }
        // A positive discount price switches to the discount layout. For example, price 100 with
        // discount price 80 shows 80 as the current price and 100 struck through, next to the
        // month text. A discount price of 0 or less shows "100盈元宝" in the plain layout instead.
        if (model.getDiscount_price() > 0) {
            holder.mDiscountRl.setVisibility(View.VISIBLE);
            holder.mNotDiscountRl.setVisibility(View.GONE);
            holder.mNotDiscountMonthTv.setVisibility(View.GONE);
            holder.mDiscountNowPriceNtv.setText(model.getDiscount_price()+"");
            holder.mDiscountPriceNtv.setText(model.getPrice()+"");
            //中划线
            holder.mDiscountPriceNtv.getPaint().setFlags(holder.mDiscountPriceNtv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.mDiscountMonthTv.setText(model.getMonth_string());
        } else {
            holder.mDiscountRl.setVisibility(View.GONE);
            holder.mNotDiscountRl.setVisibility(View.VISIBLE);
            holder.mNotDiscountMonthTv.setVisibility(View.VISIBLE);
            holder.mNotDiscountTv.setText(model.getPrice()+"盈元宝");
            holder.mNotDiscountMonthTv.setText(model.getMonth_string());
        }
        // A new listener is made on every bind, so it carries this row's current position and
        // model rather than those of an earlier row bound to the same holder.
        holder.mCover.setOnClickListener(new OrderPriceClickListener(this,position,model));
    }

    class OrderConfirmViewHolder extends RecyclerView.ViewHolder {
        private ImageView mArrow;
        private RelativeLayout mCover;
        private NumberTextView mDiscountPriceNtv,mDiscountNowPriceNtv;
        private TextView mDiscountPriceTypeTv,mDiscountMonthTv,mNotDiscountMonthTv;
        private NumberTextView mNotDiscountTv;
        private RelativeLayout mDiscountRl;
        private RelativeLayout mNotDiscountRl;

        public OrderConfirmViewHolder(@NonNull View itemView) {
            super(itemView);
            mCover = itemView.findViewById(R.id.cover_order_item);
            mArrow = itemView.findViewById(R.id.discount_check_arrow);
            mDiscountRl = itemView.findViewById(R.id.discount_price_rl);
            mDiscountNowPriceNtv = itemView.findViewById(R.id.discount_price_ntv);
            mDiscountPriceNtv = itemView.findViewById(R.id.discount_last_price_ntv);
            mDiscountPriceTypeTv = itemView.findViewById(R.id.discount_last_num_ntv);
            mDiscountMonthTv = itemView.findViewById(R.id.discount_price_mounth);
            mNotDiscountRl = itemView.findViewById(R.id.not_discount_price_rl);
            mNotDiscountTv = itemView.findViewById(R.id.not_discount_price_ntv);
            mNotDiscountMonthTv = itemView.findViewById(R.id.not_discount_price_mounth);
        }
    }
}
