/*
 * Base vertical LinearLayout for quotation panels. The constructor inflates the layout from
 * getLayoutId into this view and then calls initView; onBind shows or hides a trade-status label.
 * Subclasses supply the layout and can extend initView. The helper methods parse floats leniently
 * and map an H:MM time string to a row index.
 */
package com.sina.lcs.aquote.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.RelationLiveData;
import com.sina.lcs.quotation.model.TradeInfo;

public class BasePublishQuotationView extends LinearLayout {

    protected View rootView;
    private TextView dataStatusView;

    public BasePublishQuotationView(Context context) {
        this(context, null);
    }

    /**
     * Maps 9:30 to 0 and 11:30 to 120 through (hour-9)*60+min-30, and maps 13:00 to 121 and 15:00
     * to 241 through (hour-13)*60+min+121. Other hours, parse failures and results outside 0..241
     * all return 0; for example, 9:15 gives -15, which becomes 0.
     */
    protected int getTimeIndex(String timeInfo) {
        int row = 0;
        try {
            String[] timeInfoSplit = timeInfo.split(":");
            int hour = Integer.parseInt(timeInfoSplit[0]);
            int min = Integer.parseInt(timeInfoSplit[1]);
            int val1 = hour - 9;
            int val2 = hour - 13;
            if (val1 >= 0 && val1 <= 2) {
                row = (hour - 9) * 60 + min - 30;
            } else if (val2 >= 0 && val2 <= 2) {
                row = (hour - 13) * 60 + min + 121;
            }
        } catch (Exception e) {
        }

        if (row < 0 || row > 241) {
            row = 0;
        }

        return row;
    }

    public BasePublishQuotationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        // This runs while the subclass constructor is still calling super, so subclass overrides
        // of getLayoutId and initView execute before the subclass's field initializers.
        rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        initView();
    }

    protected int getLayoutId() {
        // Subclasses must override this with a layout that contains R.id.data_status, because
        // initView looks that view up and onBind uses it.
        return 0;
    }

    protected void initView() {
        dataStatusView = rootView.findViewById(R.id.data_status);
    }

    /**
     * 更新交易状态
     */
    protected void onBind(RelationLiveData mRelationLiveData, TradeInfo tradeInfo) {
        // The label is hidden when tradeInfo is null or its title is empty; mRelationLiveData is
        // not read here.
        if (tradeInfo != null && !TextUtils.isEmpty(tradeInfo.getTrade_title())) {
            dataStatusView.setText(tradeInfo.getTrade_title());
            dataStatusView.setVisibility(VISIBLE);
        } else {
            dataStatusView.setVisibility(GONE);
        }
    }

    protected float parseFloat(String num) {
        // Null or unparsable text returns 0, so a result of 0 cannot be told apart from a parse
        // failure.
        float value = 0.f;
        try {
            value = Float.parseFloat(num);
        } catch (Exception e) {
        }
        return value;
    }
}
