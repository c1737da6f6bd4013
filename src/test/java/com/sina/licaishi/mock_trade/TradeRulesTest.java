/*
 * Checks sums that need no screen: the total cost of an order with fees from StockUtils, the
 * value, profit and profit ratio of a holding from a TradeHoldFragment that is never attached, and
 * how StockApi turns search answer lines into results. Each test feeds fixed numbers and compares
 * the result within a small tolerance.
 */
package com.sina.licaishi.mock_trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sina.licaishi.mock_trade.api.StockApi;
import com.sina.licaishi.mock_trade.fragment.TradeHoldFragment;
import com.sina.licaishi.mock_trade.model.MAccountData;
import com.sina.licaishi.mock_trade.model.MSearchResultModel;
import com.sina.licaishi.mock_trade.utils.StockUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The sums of trading: fees of an order, profit and ratio of a holding, search results. */
@RunWith(RobolectricTestRunner.class)
public class TradeRulesTest {

    @Test
    public void totalPriceAddsCommissionOfAtLeastFiveAndTransferPerThousandShares() {
        // commission 3 lifted to 5, transfer 1
        assertEquals(10006f, StockUtils.calculateTotalPrice(1000, 10f, "sh600000", 0.0003f), 0.001f);
        // commission 30, transfer 5 for 5000 shares
        assertEquals(100035f, StockUtils.calculateTotalPrice(5000, 20f, "sh600000", 0.0003f), 0.01f);
        // an odd 100 shares still pays 1 transfer and 5 commission
        assertEquals(106f, StockUtils.calculateTotalPrice(100, 1f, "sz000001", 0.0003f), 0.001f);
    }

    /**
     * Value is price × hold: 10.5 × 200 = 2100. Profit is (10.5 − 9) × 200 = 300, and the ratio is
     * 300 / (9 × 200) = 1/6. At 7.2 the profit is −360 and the ratio is −360 / 1800 = −0.2.
     */
    @Test
    public void holdingValueProfitAndRatioFromPriceAndCost() {
        TradeHoldFragment hold = new TradeHoldFragment();
        MAccountData.HoldInfoBean bean = new MAccountData.HoldInfoBean();
        bean.setPrice(10.5);
        bean.setCost(9);
        bean.setHold(200);
        assertEquals(2100, hold.computeQuoteValue(bean), 1e-9);
        assertEquals(300, hold.computeQuoteWin(bean), 1e-9);
        assertEquals(1.0 / 6, hold.computeQuoteWinRate(bean), 1e-9);
        bean.setPrice(7.2);
        assertEquals(-360, hold.computeQuoteWin(bean), 1e-9);
        assertEquals(-0.2, hold.computeQuoteWinRate(bean), 1e-9);
        // A cost of 0 makes the ratio's divisor zero, and double division then gives infinity
        // instead of an exception.
        bean.setCost(0);
        assertTrue(Double.isInfinite(hold.computeQuoteWinRate(bean)));
    }

    /**
     * Each entry is split on commas. The first entry has six fields, from which the symbol, name
     * and abbreviation are taken as the fourth, fifth and sixth. The second entry has only four
     * fields, so it gives no result.
     */
    @Test
    public void searchResultsTakeSymbolNameAndAbbreviationAndDropShortEntries() {
        List<MSearchResultModel> found = StockApi.buildSearchResultData(new String[]{
                "浦发银行,11,600000,sh600000,浦发银行,pfyh", "平安,11,000001,sz000001"});
        assertEquals(1, found.size());
        assertEquals("sh600000", found.get(0).getSymbol());
        assertEquals("浦发银行", found.get(0).getName());
        assertEquals("pfyh", found.get(0).getNameAbbr());
    }
}
