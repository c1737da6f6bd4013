/*
 * Walks the points store as a user would, with real screens opened by route on the integral back
 * end. The first test starts a user on a two-day sign-in streak and opens the store page, which
 * signs in for the day. It then follows a gift from the list to its detail page and confirms the
 * exchange, checking both the screens and the back end's user and gift records. The second test
 * rewrites the mall request's page size so the gift list comes in two pages, then checks where the
 * adapter inserts the second page.
 */
package com.sina.lcs.lcs_integral_store;

import static com.sina.lcs.lcs_integral_store.IntegralScreens.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;
import backend.integral.IntegralStore;

import com.sina.lcs.lcs_integral_store.dialog.ExchangeConfirmDialog;
import com.sina.lcs.lcs_integral_store.ui.activity.ExchangeSuccessActivity;
import com.sina.lcs.lcs_integral_store.ui.activity.GiftDetailActivity;
import com.sina.lcs.lcs_integral_store.ui.activity.IntegralStoreActivity;
import com.sina.lcs.lcs_integral_store.ui.fragment.LcsIntegralLoginStockDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

/**
 * The store page signs the user in for the day on the back end and the sign-in card shows
 * the day's points; a gift's exchange then spends points.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsStoreJobTest {

    @After
    public void close() {
        IntegralScreens.closeAll();
    }

    @Test
    public void signingInAddsTheDaysPointsAndAnExchangeSpendsThem() throws Exception {
        IntegralStore store = IntegralScreens.start();
        IntegralStore.User user = IntegralScreens.user(store, 160);
        // Signed in on the two days before: today is day 3 of the cycle.
        user.lastSign = LocalDate.now().minusDays(1);
        // Opening the store signs in for today and adds 10 points, so 160 becomes 170 and the
        // streak shows 3.
        user.signDays = 2;
        IntegralScreens.signIn(user);

        Activity page = IntegralScreens.route(IntegralStoreRouterConstants.INTEGRAL_STORE_MAIN_PAGE);
        await(() -> "170".equals(IntegralScreens.text(page, R.id.mMyScore)));
        assertEquals("170", IntegralScreens.text(page, R.id.mMyScore));
        assertEquals("已连续签到 3 天", IntegralScreens.text(page, R.id.mTvSignDays));
        assertEquals(170, user.points);
        // The sign-in pop-up tells the day's points.
        DialogFragment signed = IntegralScreens.dialog(page, LcsIntegralLoginStockDialog.class);
        assertEquals("+10积分", IntegralScreens.text(signed.requireDialog().findViewById(R.id.tv_score)));

        // The coupon of 100 points, from the gift list to its page and its exchange.
        RecyclerView gifts = page.findViewById(R.id.mIntegralExchange);
        // Measuring at 720 px wide and laying out creates the view holders, so position 2 has a
        // view to click.
        gifts.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        gifts.layout(0, 0, 720, gifts.getMeasuredHeight());
        gifts.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(GiftDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent is opened by hand, as the started activity is only recorded, not
        // created.
        FragmentActivity giftPage = (FragmentActivity) IntegralScreens.open(detail);
        giftPage.findViewById(R.id.rela_go).performClick();
        await(() -> IntegralScreens.dialog(giftPage, ExchangeConfirmDialog.class) != null);
        DialogFragment confirm = IntegralScreens.dialog(giftPage, ExchangeConfirmDialog.class);
        confirm.requireDialog().findViewById(R.id.btn_confirm_exchange).performClick();
        // Peeking leaves the success intent queued, so the next line can take it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent done = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExchangeSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("课程优惠券10元", done.getStringExtra("title"));
        // 160 + 10 − 100 = 70. The gift's stock falls by one to 199, and exactly one exchange is
        // recorded.
        assertEquals(70, user.points);
        assertEquals(199, store.gift("2").stock);
        assertTrue(user.exchanges.size() == 1);
    }

    /** A further page of gifts reaches the grid as rows inserted after the shown ones, under the title. */
    @Test
    public void aFurtherPageOfGiftsIsInsertedAfterTheShownOnes() throws Exception {
        IntegralScreens.start();
        // The original handler is kept so that the replacement can delegate to it and the finally
        // block can restore it for later tests.
        Backend.Handler mall = Backend.handler("POST", "/app/getMallData");
        // Pages of four gifts, so that the store's six come in two pages.
        Backend.route("POST", "/app/getMallData", r -> mall.handle(new Backend.Request(r.method, r.path, r.query, r.headers,
                r.text().replace("pagenum=10", "pagenum=4").getBytes(StandardCharsets.UTF_8))));
        try {
            IntegralStoreActivity page = (IntegralStoreActivity) IntegralScreens.route(IntegralStoreRouterConstants.INTEGRAL_STORE_MAIN_PAGE);
            RecyclerView gifts = page.findViewById(R.id.mIntegralExchange);
            // Five items after the first page: the four gifts plus one more row.
            await(() -> gifts.getAdapter().getItemCount() == 5);
            int[] inserted = new int[2];
            gifts.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    inserted[0] = positionStart;
                    inserted[1] = itemCount;
                }
            });
            // loadData(false, true) asks for the next page. Six gifts leave two for it, which the
            // observer records as inserted at position 5, after the shown rows.
            page.loadData(false, true);
            await(() -> inserted[1] > 0);
            assertArrayEquals(new int[]{5, 2}, inserted);
        } finally {
            Backend.route("POST", "/app/getMallData", mall);
        }
    }
}
