/*
 * Checks the trade form a TradeHeaderView builds, each test inside a bare AppCompatActivity.
 * form() makes a buy or sell form and sets it as the activity's content, so that its views are
 * attached and can be clicked. The tests then fill its EditText fields, press its step and share
 * buttons through click(), and read back field texts, hints, the latest toast or the latest
 * dialog. start() builds the activity that form() needs, and close() takes it down again after
 * each test.
 */
package com.sina.licaishi.mock_trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.sina.licaishi.AppSession;
import com.sina.licaishi.mock_trade.model.MAccountData;
import com.sina.licaishi.mock_trade.view.TradeHeaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the trade form computes and checks before it sends an order: price and amount steps, the
 * most that cash buys with fees, the shares of a position, the amount available to sell, and the
 * checks of an order.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeHeaderViewTest {
    /**
     * Kept beside the activity so that close() can take the same activity through pause, stop and
     * destroy.
     */
    private ActivityController<AppCompatActivity> screen;
    private AppCompatActivity activity;

    @Before
    public void start() throws Exception {
        // The session is started before the activity is built; setup() then takes the activity
        // through create, start and resume.
        AppSession.start();
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = screen.get();
    }

    @After
    public void close() throws InterruptedException {
        // Screens.close runs what is still queued on the main looper, empties the content view,
        // then ends the activity and runs the looper once more.
        Screens.close(screen);
    }

    /**
     * Each call replaces the activity's content, so a test works on one form at a time.
     */
    private TradeHeaderView form(int type) {
        TradeHeaderView view = new TradeHeaderView(activity, type, "1");
        activity.setContentView(view);
        return view;
    }

    private static EditText field(View form, int id) {
        return form.findViewById(id);
    }

    /**
     * Clicks the view with the first id and returns the text of the field with the second, so one
     * call both steps a value and reads it.
     */
    private static String click(View form, int id, int field) {
        form.findViewById(id).performClick();
        return field(form, field).getText().toString();
    }

    @Test
    public void priceStepsByACentNotBelowACentAndAmountByAHundredNotBelowZero() {
        TradeHeaderView form = form(TradeHeaderView.TYPE_BUY_IN);
        // A plus click on an empty price leaves it empty instead of starting from zero.
        assertEquals("", click(form, R.id.iv_price_plus, R.id.et_trade_price));
        field(form, R.id.et_trade_price).setText("5.00");
        assertEquals("5.01", click(form, R.id.iv_price_plus, R.id.et_trade_price));
        assertEquals("5.00", click(form, R.id.iv_price_minus, R.id.et_trade_price));
        field(form, R.id.et_trade_price).setText("0.01");
        // At 0.01 the minus click keeps the price at one cent.
        assertEquals("0.01", click(form, R.id.iv_price_minus, R.id.et_trade_price));

        // The amount starts empty, and each plus click adds 100: empty to 100, then 200.
        assertEquals("100", click(form, R.id.iv_amount_plus, R.id.et_entrustment_amount));
        assertEquals("200", click(form, R.id.iv_amount_plus, R.id.et_entrustment_amount));
        // Two minus clicks take 200 to 100, then to 0.
        click(form, R.id.iv_amount_minus, R.id.et_entrustment_amount);
        click(form, R.id.iv_amount_minus, R.id.et_entrustment_amount);
        // A third minus click at 0 keeps the amount at 0.
        assertEquals("0", click(form, R.id.iv_amount_minus, R.id.et_entrustment_amount));
    }

    @Test
    public void mostThatCashBuysWithFeesAndItsShares() {
        TradeHeaderView form = form(TradeHeaderView.TYPE_BUY_IN);
        MAccountData account = new MAccountData();
        account.setAvailable_money(10003);
        account.setTrans_rate("0.0003");
        // The account is set before the price; the hint asserted next follows the price text as
        // soon as it is set.
        form.setAccountData(account);
        // 1000 shares at 10.00 cost 10000 + 1 transfer + 5 commission, more than 10003: 900
        field(form, R.id.et_trade_price).setText("10.00");
        assertEquals("最多可买900股", field(form, R.id.et_entrustment_amount).getHint().toString());
        assertEquals("900", click(form, R.id.tv_all, R.id.et_entrustment_amount));
        // Each share button takes a fraction of the 900 maximum down to a whole hundred: half of
        // 900 is 450, so 400; a third is 300; a quarter is 225, so 200.
        assertEquals("400", click(form, R.id.tv_half, R.id.et_entrustment_amount));
        assertEquals("300", click(form, R.id.tv_one_third, R.id.et_entrustment_amount));
        assertEquals("200", click(form, R.id.tv_quarter, R.id.et_entrustment_amount));
        field(form, R.id.et_trade_price).setText("100.00");
        // At 100.00, even 100 shares cost 10000 plus fees, which is more than 10003, so the most
        // is 0.
        assertEquals("最多可买0股", field(form, R.id.et_entrustment_amount).getHint().toString());
    }

    @Test
    public void sellsFromTheAvailableAmountOfAHolding() {
        TradeHeaderView form = form(TradeHeaderView.TYPE_SELL_OUT);
        // The stock code field of a sell form cannot be typed into; the stock comes from
        // setSymbol, with the amount available to sell.
        assertFalse(field(form, R.id.et_stock_code).isFocusable());
        form.setSymbol("sz000001", 1000);
        assertEquals("最多可卖1000股", field(form, R.id.et_entrustment_amount).getHint().toString());
        assertEquals("1000", click(form, R.id.tv_all, R.id.et_entrustment_amount));
        assertEquals("500", click(form, R.id.tv_half, R.id.et_entrustment_amount));
        // A quarter of 1000 is 250, taken down to a whole hundred: 200.
        assertEquals("200", click(form, R.id.tv_quarter, R.id.et_entrustment_amount));
        // with nothing to sell the stock list does not open
        form.findViewById(R.id.et_stock_code).performClick();
        assertEquals("当前无可卖股票", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The checks run in the order stock, price, amount, whole hundred, and each fails with its own
     * toast before the next is looked at.
     */
    @Test
    public void anOrderNeedsStockPriceAndAWholeHundredToBuy() {
        TradeHeaderView form = form(TradeHeaderView.TYPE_BUY_IN);
        form.findViewById(R.id.btn_trade).performClick();
        assertEquals("请输入股票代码", ShadowToast.getTextOfLatestToast());
        EditText stock = field(form, R.id.et_stock_code);
        // The tag holds the symbol and name with a comma between them; the confirmation shows the
        // field's text, with a space between them.
        stock.setTag("sz000001,平安银行");
        stock.setText("sz000001 平安银行");
        form.findViewById(R.id.btn_trade).performClick();
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        field(form, R.id.et_trade_price).setText("8.00");
        form.findViewById(R.id.btn_trade).performClick();
        assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
        field(form, R.id.et_entrustment_amount).setText("150");
        form.findViewById(R.id.btn_trade).performClick();
        assertEquals("买入数量必须为整百股", ShadowToast.getTextOfLatestToast());
        // The whole-hundred check stops the order before any confirmation dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());

        field(form, R.id.et_entrustment_amount).setText("200");
        form.findViewById(R.id.btn_trade).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Only visible views with a non-empty text are collected, in tree order.
        java.util.List<String> texts = Screens.texts(confirm.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("买入确认") && texts.contains("股票：sz000001 平安银行")
                && texts.contains("价格：8.00") && texts.contains("数量：200"));
    }
}
