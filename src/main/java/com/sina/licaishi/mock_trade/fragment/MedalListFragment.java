/*
 * Shows the medal wall for a trading account in a two-column grid and shares a medal when it is
 * tapped. initView sets up the toolbar, which then calls reloadData. reloadData picks the match or
 * regular account id from the mock trade service according to isMatch, queries the medals and
 * builds a new adapter on success. isMatch comes from the arguments and must be set before
 * initView runs.
 */
package com.sina.licaishi.mock_trade.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.protocol.service.mocktrade.IMockTradeService;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.mock_trade.MockTradeInitHelper;
import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.TradeBaseFragment;
import com.sina.licaishi.mock_trade.adapter.MockTradeMedalWallAdapter;
import com.sina.licaishi.mock_trade.api.StockApi;
import com.sina.licaishi.mock_trade.model.MMedalWallModel;
import com.sina.licaishi.mock_trade.view.MedalItemDecoration;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedalListFragment extends TradeBaseFragment {
    /**
     * Set from the "isMatch" argument; false selects the regular account.
     */
    private boolean isMatch;

    @Override
    public int getLayoutId() {
        return R.layout.mock_trade_fragment_medal_list;
    }

    @Override
    public void initView() {
        initToolbar();
    }

    private void initToolbar() {
        // The host must be an AppCompatActivity, since it is cast to install this toolbar as the
        // action bar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.analog_market_toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // The back arrow and its handler are set only when an action bar exists after the toolbar
        // is installed.
        if(supportActionBar != null){
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Back navigation closes the whole hosting activity.
                    getActivity().finish();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        StatusBarUtil.setStatusBarColor(getActivity(), Color.WHITE);
        StatusBarUtil.setCommonUI(getActivity(), true);
        // Loading starts here, after the toolbar and status bar are set up.
        reloadData();
    }

    @Override
    public void reloadData() {
        IMockTradeService mockTradeService = MockTradeInitHelper.getInstance().getMockTradeService();
        String accountId;
        if (isMatch) {
            accountId = mockTradeService.getMatchAccountId();
        } else {
            accountId = mockTradeService.getAccountId();
        }
        // Failures are ignored, so the list stays as it was.
        StockApi.queryTradeMedalWall(getActivity(), accountId, new ResponseCallback<List<MMedalWallModel>>() {
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onSuccess(List<MMedalWallModel> data) {
                // A null or empty result returns before the list is touched, so that call sets no
                // adapter.
                if (data == null || data.isEmpty()) {
                    return;
                }
                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview_mock_trade_analog_medal);
                MockTradeMedalWallAdapter adapter = new MockTradeMedalWallAdapter(getActivity(), data, isMatch, new MockTradeMedalWallAdapter.MedalClickListener() {
                    @Override
                    public void onMedalClick(MMedalWallModel item) {
                        if (item == null) {
                            return;
                        }
                        // Type names map to share codes: "day" gives 2, "week" 1, "total" 0 and
                        // "month" 3. Any other type keeps the default 0, the same code as "total".
                        String mock_trade_meal_type = "0";
                        if ("day".equals(item.getType())) {
                            mock_trade_meal_type = "2";
                        } else if ("week".equals(item.getType())) {
                            mock_trade_meal_type = "1";
                        } else if ("total".equals(item.getType())) {
                            mock_trade_meal_type = "0";
                        } else if ("month".equals(item.getType())) {
                            mock_trade_meal_type = "3";
                        }
                        // This local map hides the outer data list inside the listener; it passes
                        // type, date and rank to the service, all as strings.
                        Map<String, String> data = new HashMap<>();
                        data.put("mock_trade_medal_type", mock_trade_meal_type);
                        data.put("mock_trade_medal_date", item.getDate());
                        data.put("mock_trade_medal_rank", "" + item.getRank());
                        MockTradeInitHelper.getInstance().getMockTradeService().shareMockTradeMedal(getActivity(), data);
                    }
                });
                // Two columns with vertical scrolling, not reversed.
                GridLayoutManager manager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
                recyclerView.addItemDecoration(new MedalItemDecoration());
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(adapter);
            }
        });
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            isMatch = args.getBoolean("isMatch");
        }
    }
}
