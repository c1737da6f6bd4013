package com.sina.lcs.lcs_integral_store;

import static com.sina.lcs.lcs_integral_store.IntegralScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.integral.IntegralStore;

import com.sina.lcs.lcs_integral_store.dialog.ExchangeConfirmDialog;
import com.sina.lcs.lcs_integral_store.ui.activity.ExchangeSuccessActivity;
import com.sina.lcs.lcs_integral_store.ui.activity.GiftDetailActivity;
import com.sina.lcs.lcs_integral_store.ui.fragment.LcsIntegralLoginStockDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        gifts.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        gifts.layout(0, 0, 720, gifts.getMeasuredHeight());
        gifts.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(GiftDetailActivity.class.getName(), detail.getComponent().getClassName());
        FragmentActivity giftPage = (FragmentActivity) IntegralScreens.open(detail);
        giftPage.findViewById(R.id.rela_go).performClick();
        await(() -> IntegralScreens.dialog(giftPage, ExchangeConfirmDialog.class) != null);
        DialogFragment confirm = IntegralScreens.dialog(giftPage, ExchangeConfirmDialog.class);
        confirm.requireDialog().findViewById(R.id.btn_confirm_exchange).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent done = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExchangeSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("课程优惠券10元", done.getStringExtra("title"));
        assertEquals(70, user.points);
        assertEquals(199, store.gift("2").stock);
        assertTrue(user.exchanges.size() == 1);
    }
}
