/*
 * Checks how one list class shows delegate rows, as entrusts or as deals, and how one adapter
 * shows current entrusts. Rows are MDelegateStockModel objects from row(), with the same name,
 * symbol, time, order and deal on every row, so only category, status and the fields a test sets
 * change what is shown. bind() makes and binds a new view holder for a position, and text() reads
 * one TextView of it. The list's third constructor argument is 2 in the entrust test and 1 in the
 * deal test, and in both the first row binds as the header that names the time column.
 */
package com.sina.licaishi.mock_trade;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.mock_trade.delegate.TradeEntrustAdapter;
import com.sina.licaishi.mock_trade.intermediary.MockTradeDelegateListIntermediary;
import com.sina.licaishi.mock_trade.model.MDelegateStockModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** How the entrust and deal lists show an order: its state, side, prices and the share prompt. */
@RunWith(RobolectricTestRunner.class)
public class TradeListsTest {
    /**
     * Built when the test object is made; JUnit makes a new test object for each test, so every
     * test gets its own activity.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /**
     * Every row has an order of 300 at 8.5 and a deal of 300 at 8.45, so a test can see when the
     * deal price is shown and when it is not.
     */
    private static MDelegateStockModel row(int category, int status) {
        MDelegateStockModel m = new MDelegateStockModel();
        m.category = category;
        m.status = status;
        m.stock_name = "浦发银行";
        m.name = "浦发银行";
        m.symbol = "sh600000";
        m.c_time = "2024-05-06 10:30:00";
        m.order_price = 8.5;
        m.order_amount = 300;
        m.deal_price = 8.45;
        m.deal_amount = 300;
        return m;
    }

    /**
     * A new FrameLayout parent and a new holder for each position, so no state from an earlier
     * bind carries over.
     */
    private RecyclerView.ViewHolder bind(MockTradeDelegateListIntermediary list, int position) {
        FrameLayout parent = new FrameLayout(activity);
        RecyclerView.ViewHolder holder = list.getViewHolder(parent, list.getItemViewType(position));
        list.onBindViewHolder(holder, position);
        return holder;
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void entrustsShowTheirStateAndTheAveragePriceOnlyWhenDealt() {
        // Positions 1 to 3 are a waiting buy (category 1, status 1), a dealt buy (status 2) and a
        // cancelled sell (category 2, status 3).
        List<MDelegateStockModel> rows = new ArrayList<>(Arrays.asList(row(0, 1), row(1, 1), row(1, 2), row(2, 3)));
        MockTradeDelegateListIntermediary list = new MockTradeDelegateListIntermediary(activity, rows, 2, false);
        assertEquals("委托时间", text(bind(list, 0), R.id.text1));
        RecyclerView.ViewHolder waiting = bind(list, 1);
        assertEquals("撤单", text(waiting, R.id.tv_status));
        // A waiting order shows "--" for its average price, even though its row carries a deal
        // price of 8.45.
        assertEquals("--", text(waiting, R.id.tv_price_avg));
        assertEquals("买", text(waiting, R.id.img_status_icon));
        RecyclerView.ViewHolder dealt = bind(list, 2);
        assertEquals("已成交", text(dealt, R.id.tv_status));
        assertEquals("8.45", text(dealt, R.id.tv_price_avg));
        RecyclerView.ViewHolder cancelled = bind(list, 3);
        assertEquals("已撤单", text(cancelled, R.id.tv_status));
        assertEquals("卖", text(cancelled, R.id.img_status_icon));
    }

    @Test
    public void dealsPromptSharingOnlyForASellThatClearedAtAProfit() {
        MDelegateStockModel cleared = row(2, 2);
        cleared.is_soldout = 1;
        cleared.profit = "120.5";
        cleared.change_fund = 2528.4;
        MDelegateStockModel partly = row(2, 2);
        partly.profit = "80";
        MDelegateStockModel loss = row(2, 2);
        loss.is_soldout = 1;
        loss.profit = "-3";
        List<MDelegateStockModel> rows = new ArrayList<>(Arrays.asList(row(0, 2), cleared, partly, loss, row(1, 2)));
        MockTradeDelegateListIntermediary list = new MockTradeDelegateListIntermediary(activity, rows, 1, false);
        assertEquals("成交时间", text(bind(list, 0), R.id.text1));
        RecyclerView.ViewHolder shared = bind(list, 1);
        assertEquals(View.VISIBLE, shared.itemView.findViewById(R.id.share_layout).getVisibility());
        // The profit "120.5" is shown with two decimals, and the change of funds 2528.4 is shown
        // as "2528", without its fraction.
        assertEquals("清仓获利120.50元", text(shared, R.id.share_tips));
        assertEquals("2528", text(shared, R.id.tv_status_money));
        // Positions 2 to 4 are the partial sale, the sale at a loss and the category 1 row, and
        // none of them shows the share prompt.
        for (int i = 2; i <= 4; i++) {
            assertEquals(View.GONE, bind(list, i).itemView.findViewById(R.id.share_layout).getVisibility());
        }
    }

    /**
     * Here categories 1 and 3 show as a buy and category 2 as a sell.
     */
    @Test
    public void currentEntrustsNameTheSide() {
        TradeEntrustAdapter adapter = new TradeEntrustAdapter(activity);
        adapter.refreshData(Arrays.asList(row(1, 1), row(3, 1), row(2, 1)));
        FrameLayout parent = new FrameLayout(activity);
        String[] sides = new String[3];
        for (int i = 0; i < 3; i++) {
            // A new holder for each row, all of view type 0, so each read shows that row's own
            // side.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            sides[i] = text(holder, R.id.tv_trade_sell_status);
        }
        assertEquals(Arrays.asList("买", "买", "卖"), Arrays.asList(sides));
    }
}
