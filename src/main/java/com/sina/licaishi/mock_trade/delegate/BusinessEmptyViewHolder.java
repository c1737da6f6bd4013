package com.sina.licaishi.mock_trade.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.TradeBaseFragment;

/**
 * The "nothing here" view of a trade list: a picture (shown or not) and a text. A tap on it
 * reloads the list's screen.
 */
public class BusinessEmptyViewHolder {
    private final View convertView;

    public BusinessEmptyViewHolder(Context context, String text, final TradeBaseFragment fragment) {
        convertView = LayoutInflater.from(context).inflate(R.layout.mock_trade_layout_business_empty, null);
        ((TextView) convertView.findViewById(R.id.tv_business_empty)).setText(text);
        convertView.setOnClickListener(v -> fragment.reloadData());
    }

    public void showImg(boolean show) {
        convertView.findViewById(R.id.img_business_empty).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public View getConvertView() {
        return convertView;
    }
}
