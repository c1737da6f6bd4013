/*
 * Shows a menu with four entries, each of which opens MockTradeDelegateActivity with the entry's
 * current label text, a fixed type code, isMatch and the account id. The codes are today_business
 * 1, today_delegate 2, old_business 3 and old_delegate 4, the same values
 * MockTradeDelegateFragment switches on.
 */
package com.sina.licaishi.mock_trade.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi.mock_trade.MockTradeDelegateActivity;
import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.TradeBaseFragment;

public class MockTradeSearchFragment extends TradeBaseFragment {
    private TextView today_business;
    private TextView today_delegate;
    private TextView old_business;
    private TextView old_delegate;
    private boolean isMatch;
    private String account_id;

    public static MockTradeSearchFragment getInstance(boolean isMatch, String account_id) {
        MockTradeSearchFragment mockTradeHomeFragment = new MockTradeSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMatch", isMatch);
        bundle.putString("account_id", account_id);
        mockTradeHomeFragment.setArguments(bundle);
        return mockTradeHomeFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mock_trade_search_fragment;
    }

    @Override
    public void initView() {
        today_business = findViewById(R.id.today_business);
        today_delegate = findViewById(R.id.today_delegate);
        old_business = findViewById(R.id.old_business);
        old_delegate = findViewById(R.id.old_delegate);
        today_business.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The label is read at click time, so the activity receives whatever text the view
                // shows at that moment.
                MockTradeDelegateActivity.startAction(mActivity, today_business.getText().toString(), 1, isMatch, account_id);
            }
        });
        today_delegate.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                MockTradeDelegateActivity.startAction(mActivity, today_delegate.getText().toString(), 2, isMatch, account_id);
            }
        });
        old_business.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                MockTradeDelegateActivity.startAction(mActivity, old_business.getText().toString(), 3, isMatch, account_id);
            }
        });
        old_delegate.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                MockTradeDelegateActivity.startAction(mActivity, old_delegate.getText().toString(), 4, isMatch, account_id);
            }
        });
    }

    @Override
    public void setArguments(Bundle args) {
        // Reading the fields here fills them as soon as getInstance sets the bundle, and again
        // whenever arguments are set later; a missing isMatch reads as false and a missing
        // account_id as null.
        super.setArguments(args);
        if (args != null) {
            isMatch = args.getBoolean("isMatch");
            account_id = args.getString("account_id");
        }
    }

    @Override
    public void reloadData() {

    }
}
