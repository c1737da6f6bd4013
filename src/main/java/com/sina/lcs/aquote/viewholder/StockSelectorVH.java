/*
 * Shows the indicator stock-picking entry card with its click count, scaling a few views to the
 * screen width in the constructor. Sizes and one margin are divided by the ratio of 368dp to the
 * screen width, so the artwork keeps its proportions on any width. The animation and the whole
 * item share one click handler. Once a model with a URL is bound, that handler reports an event,
 * opens the URL, then calls the optional external listener.
 */
package com.sina.lcs.aquote.viewholder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.StockSelectorModel;
import com.sina.lcs.quotation.util.QuotationHelper;

public class StockSelectorVH extends RecyclerView.ViewHolder {

    private View.OnClickListener onClickStockSelectorBtnListener;

    private TextView tvNum;
    private FrameLayout fl_content;
    private StockSelectorModel model;

    public StockSelectorVH(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_selector, parent, false));

        ImageView iv_bg = itemView.findViewById(R.id.iv_bg);
        ImageView lottie = (LottieAnimationView) itemView.findViewById(R.id.lottie);

        tvNum = itemView.findViewById(R.id.tv_num);
        RelativeLayout rl_num = itemView.findViewById(R.id.rl_num);
        fl_content = itemView.findViewById(R.id.fl_content);

        float onePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, parent.getResources().getDisplayMetrics());
        // 以368dp宽度为基准，按屏幕宽度计算缩放比例
        float scale = 368 * onePx / parent.getResources().getDisplayMetrics().widthPixels;
        scaleSize(iv_bg, scale);
        //lottie增加margin 位置适配
        scaleSize(lottie, scale);
        // Only the top margin (direction 1) is scaled, for both the animation and the count box.
        scaleMargin(lottie, scale, 1);
        scaleMargin(rl_num, scale, 1);

        int[] size = new int[2];
        lottie.getLocationInWindow(size);
        lottie.setX(size[0]);
        lottie.setY(size[1]);

        View.OnClickListener onStockSelectorBtnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a bound model or URL, the click is only tracked: no event is reported
                // and nothing opens.
                if (model == null || TextUtils.isEmpty(model.getUrl())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                EventReporter.report(new ClickEvent().eventName("行情页_指标选股").build());

                QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(v.getContext(), model.getUrl(), true);

                // The external listener runs after navigation has been started.
                if (onClickStockSelectorBtnListener != null) {
                    onClickStockSelectorBtnListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        lottie.setOnClickListener(onStockSelectorBtnClickListener);
        itemView.setOnClickListener(onStockSelectorBtnClickListener);
    }

    /**
     * @param view
     * @param scale
     * @param directions 0 1 2 3 分别是left top right bottom
     */
    private void scaleMargin(View view, float scale, int... directions) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Views whose parent uses other layout params keep their margins unchanged.
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
            for (int direction : directions) {
                switch (direction) {
                    case 0:
                        // Compound division on an int margin truncates, e.g. 30 / 0.8 gives 37.
                        frameParams.leftMargin /= scale;
                        break;
                    case 1:
                        frameParams.topMargin /= scale;
                        break;
                    case 2:
                        frameParams.rightMargin /= scale;
                        break;
                    case 3:
                        frameParams.bottomMargin /= scale;
                        break;
                }
            }
            view.setLayoutParams(frameParams);
        }
    }

    /**
     * @param view
     * @param scale dp转换成px
     */
    private void scaleSize(View view, float scale) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Width and height are divided by scale and cast back to whole pixels.
        params.width = (int) (params.width / scale);
        params.height = (int) (params.height / scale);
        view.setLayoutParams(params);
    }

    public void bind(StockSelectorModel model) {
        // A null model is still stored, which turns the click action off, while the count text
        // keeps its previous value.
        this.model = model;
        if (model == null)
            return;
        tvNum.setText(Integer.toString(model.getClick_num()));
    }

    public void hide() {
        // Only the inner content is hidden; the item view itself stays in the list.
        fl_content.setVisibility(View.GONE);
    }

    public void setOnClickStockSelectorBtnListener(View.OnClickListener o) {
        this.onClickStockSelectorBtnListener = o;
    }

    public void show() {
        fl_content.setVisibility(View.VISIBLE);
    }
}
