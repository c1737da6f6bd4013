/*
 * Runs the course payment and wallet screens against the pay and course back ends, through the
 * `PayScreens` helpers. Each test first calls `PayScreens.start`, which resets the user's wallet
 * to a known balance. `confirmation` opens a course page through its route, presses pay, and waits
 * for the order confirmation to show the price. `payFromBalance` then pays from the wallet. The
 * tests check the screens against the store's balance, ownership, recharges and coupons
 * afterwards, and `rows` reads record lists row by row. Steps that wait for the back end use
 * `await` or `settle`, because its answers arrive on other threads.
 */
package com.sina.licaishi.ui.activity;

import static com.sina.licaishi.ui.activity.PayScreens.await;
import static com.sina.licaishi.ui.activity.PayScreens.click;
import static com.sina.licaishi.ui.activity.PayScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sina.lcs.aquote.home.EmptyActivity;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.kotlin.PayConfirmNewActivity;
import com.sina.licaishi.ui.fragment.WalletChargeRecordFragment;
import com.sina.licaishi_discover.sections.ui.fragment.NewsFlashTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.app.PayStore;
import backend.course.CourseStore;

/** Buying a course on the order confirmation and the wallet, on the back end's data. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    /** The order confirmation of an infinity-card course, opened from its page's pay button. */
    private static PayConfirmNewActivity confirmation(CourseStore.Course course) throws InterruptedException {
        // Opens the course page through its router path, with the course id and type "5" as string
        // extras, as the app would.
        Activity page = PayScreens.route("/course/infinity/page", "course_id", course.id, "type", "5");
        // An empty title means the page has not loaded the course yet.
        await(() -> text(page, sina.com.cn.courseplugin.R.id.tv_title).length() > 0);
        click(page, sina.com.cn.courseplugin.R.id.btn_pay);
        PayConfirmNewActivity pay = PayScreens.opened(page, PayConfirmNewActivity.class);
        // The pay amount reads "0" until the order details arrive, so the wait ends when it
        // changes.
        await(() -> !"0".equals(text(pay, R.id.tv_pay_money)));
        assertEquals(course.title, text(pay, R.id.tv_title));
        return pay;
    }

    /** Pays from the wallet: the balance chosen, the agreement ticked, then the pay button. */
    private static void payFromBalance(PayConfirmNewActivity pay) throws InterruptedException {
        // The order matters: choose the balance, tick the agreement, then press pay; each click
        // settles before the next.
        click(pay, R.id.lay_virtual);
        click(pay, R.id.cb_check);
        click(pay, R.id.btn_sure);
    }

    /** The rows' texts of a record list, laid out as the screen shows them. */
    private static String rows(RecyclerView list, int id) {
        // Lays the list out at a width of 720 px with unbounded height, so every row gets a view
        // holder; `findViewHolderForAdapterPosition` would return null for a row that was not laid
        // out.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 720, list.getMeasuredHeight());
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row's text is followed by "|"; one row reading "X" gives "X|".
            rows.append(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText()).append('|');
        }
        return rows.toString();
    }

    /**
     * An infinity-card course bought from its page and paid from the wallet: the balance
     * drops by the price, the course opens, and the wallet's spending lists the purchase.
     */
    @Test
    public void anInfinityCardCoursePaidFromTheWalletOpens() throws Exception {
        // Wallet set to 120 coins; the course's price must fit in that balance for the payment to
        // go through.
        PayStore store = PayScreens.start(120);
        CourseStore.Course course = PayScreens.course("读懂财报");
        PayConfirmNewActivity pay = confirmation(course);
        assertEquals("¥" + course.price, text(pay, R.id.tv_price));
        assertEquals(String.valueOf(course.price), text(pay, R.id.tv_pay_money));
        assertEquals("余额:120牛币", text(pay, R.id.tv_virtual));

        payFromBalance(pay);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        PayScreens.opened(pay, PaySuccActivity.class);
        assertTrue(pay.isFinishing());
        assertTrue(PayScreens.owns(course));
        // The store's balance falls by exactly the price; a price of 100 would leave 20.
        assertEquals(120 - course.price, store.balance(PayScreens.token));

        ChargeRecordActivity records = PayScreens.open(new Intent(RuntimeEnvironment.getApplication(), ChargeRecordActivity.class));
        RecyclerView spending = records.findViewById(R.id.rv_charge);
        await(() -> spending.getAdapter().getItemCount() > 0);
        // `start` cleared the spending records, so this purchase is the only row.
        assertEquals("购买" + course.title + "|", rows(spending, R.id.tv_circle_name));
        assertEquals("消费" + course.price + "盈元宝|", rows(spending, R.id.tv_amount));
    }

    /**
     * The mine page and the wallet from it show the balance; a recharge through Alipay does not
     * complete, so the back end keeps it unpaid and the balance stays; the records list the grant.
     */
    @Test
    public void theWalletsRechargeThroughAlipayEndsUnpaid() throws Exception {
        PayStore store = PayScreens.start(50);
        // Counted first, because the store keeps recharges from earlier tests.
        int recharges = store.recharges.size();
        // `EmptyActivity` hosts the mine fragment named by its `frag_name` extra.
        Activity mine = PayScreens.open(new Intent(RuntimeEnvironment.getApplication(), EmptyActivity.class)
                .putExtra("frag_name", "com.sina.licaishi_discover.mine.UserMineFragment"));
        await(() -> "50盈元宝".equals(text(mine, R.id.tv_balance)));
        assertEquals("50盈元宝", text(mine, R.id.tv_balance));
        click(mine, R.id.mMineWallet);
        WalletRechargeActivity wallet = PayScreens.opened(mine, WalletRechargeActivity.class);
        await(() -> "50".equals(text(wallet, R.id.tv_balance)));
        assertEquals("50", text(wallet, R.id.tv_balance));
        RecyclerView products = wallet.findViewById(R.id.rv_choices);
        // The wallet lists one choice for each entry of `PayStore.PRODUCTS`.
        assertEquals(PayStore.PRODUCTS.length, products.getAdapter().getItemCount());

        // The recharge's amount is checked below against the first product, so this radio click is
        // what picks it.
        click(wallet, R.id.v_radio);
        click(wallet, R.id.tv_charge);
        // The payment-channel dialog is found by its tag, the wallet activity's simple name.
        DialogFragment channels = (DialogFragment) wallet.getSupportFragmentManager()
                .findFragmentByTag(WalletRechargeActivity.class.getSimpleName());
        // Picks Alipay; the payment itself does not complete, so the back end records the recharge
        // as unpaid.
        channels.getDialog().findViewById(R.id.ll_zfb).performClick();
        // A new recharge record shows that the order reached the back end.
        await(() -> store.recharges.size() > recharges);
        PayScreens.settle();
        PayStore.Recharge recharge = store.recharges.get(store.recharges.size() - 1);
        assertEquals(PayScreens.token, recharge.token);
        assertEquals("ali", recharge.payWay);
        assertEquals(PayStore.PRODUCTS[0][0], recharge.money);
        assertFalse(recharge.paid);
        // An unpaid recharge adds nothing: both the store and the screen keep 50.
        assertEquals(50, store.balance(PayScreens.token));
        assertEquals("50", text(wallet, R.id.tv_balance));

        wallet.findViewById(R.id.tv_right).performClick();
        ChargeRecordActivity records = PayScreens.opened(wallet, ChargeRecordActivity.class);
        ((ViewPager) records.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The charges page loads only once the pager shows it.
        PayScreens.settle();
        // The last fragment in the manager is taken to be the charges page.
        List<androidx.fragment.app.Fragment> pages = records.getSupportFragmentManager().getFragments();
        RecyclerView charges = pages.get(pages.size() - 1).getView().findViewById(R.id.rv_charge);
        await(() -> charges.getAdapter().getItemCount() > 0);
        // `start(50)` clears the charges and then grants 50, so the grant is the only charge row.
        assertEquals("平台发放50盈元宝|", rows(charges, R.id.tv_amount));
    }

    /** A balance short of the price: the order confirmation does not pay, and nothing changes. */
    @Test
    public void aBalanceShortOfThePriceIsRefused() throws Exception {
        // Fifty coins is expected to fall short of the course's price.
        PayStore store = PayScreens.start(50);
        CourseStore.Course course = PayScreens.course("读懂财报");
        PayConfirmNewActivity pay = confirmation(course);
        assertEquals("余额:50牛币", text(pay, R.id.tv_virtual));
        payFromBalance(pay);
        // A refused payment starts no screen, keeps the confirmation open, and leaves both
        // ownership and balance unchanged.
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
        assertFalse(PayScreens.owns(course));
        assertEquals(50, store.balance(PayScreens.token));
    }

    /**
     * A coupon: the order confirmation takes the user's best coupon at once, shows the saving and
     * the lower price, and paying from the wallet spends that lower price and uses the coupon up.
     */
    @Test
    public void theBestCouponLowersThePriceAndIsUsedUp() throws Exception {
        // Seventy coins, plus coupons worth 10 and 30; only the 30 one is expected to apply.
        PayStore store = PayScreens.start(70);
        CourseStore.Course course = PayScreens.course("读懂财报");
        store.addCoupon(PayScreens.token, "满减券", 10);
        PayStore.Coupon best = store.addCoupon(PayScreens.token, "课程券", 30);
        PayConfirmNewActivity pay = confirmation(course);
        // The pay amount first shows the full price, then drops once the coupon is applied.
        await(() -> !String.valueOf(course.price).equals(text(pay, R.id.tv_pay_money)));
        // With a price of 100, "70" would be shown.
        assertEquals(String.valueOf(course.price - 30), text(pay, R.id.tv_pay_money));
        assertEquals("已优惠¥30", text(pay, R.id.tv_coupon_number));

        payFromBalance(pay);
        PayScreens.opened(pay, PaySuccActivity.class);
        assertTrue(PayScreens.owns(course));
        // The balance falls by the discounted price; a price of 100 would leave 70 − 70 = 0.
        assertEquals(70 - (course.price - 30), store.balance(PayScreens.token));
        assertTrue(best.used);
        // Only the 10-off coupon is left once the best one is used.
        assertEquals(1, store.coupons(PayScreens.token, System.currentTimeMillis()).size());
    }

    /** The wallet's records: charges beyond the first page of 20 show once the list loads more. */
    @Test
    public void chargesBeyondTheFirstPageShowAfterLoadingMore() throws Exception {
        // `start` leaves one charge (the grant of 50), and twenty grants of 1 make 21, one more
        // than the first page of 20.
        PayStore store = PayScreens.start(50);
        for (int i = 0; i < 20; i++) {
            store.grant(PayScreens.token, 1);
        }
        // Read from the store so the expected count stays right whatever `start` leaves.
        int charges = store.wallet(PayScreens.token).charges.size();
        ChargeRecordActivity records = PayScreens.open(new Intent(RuntimeEnvironment.getApplication(), ChargeRecordActivity.class));
        ((ViewPager) records.findViewById(R.id.view_pager)).setCurrentItem(1);
        PayScreens.settle();
        View page = null;
        // Finds the charges page among the fragments; if several match, the last one wins.
        for (Fragment fragment : records.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WalletChargeRecordFragment) {
                page = fragment.requireView();
            }
        }
        RecyclerView list = page.findViewById(R.id.rv_charge);
        await(() -> list.getAdapter().getItemCount() > 0);
        // Pulling up on the refresh layout loads the next page of charges.
        NewsFlashTest.pullUp(page.findViewById(com.android.uilib.R.id.refresh_layout), list);
        // All charges, 21 in this setup, must be listed once the second page arrives.
        await(() -> list.getAdapter().getItemCount() == charges);
        assertEquals(charges, list.getAdapter().getItemCount());
    }
}
