/*
 * Drives the points-store screens under Robolectric against the IntegralStore back end that setUp
 * obtains from IntegralScreens.start and close shuts down after each test. Each test seeds points,
 * a sign-in streak or task progress on that store's objects, signs the user in through
 * IntegralScreens, then opens a page by route or by intent. Because the page loads asynchronously,
 * tests first wait with await for a value only the back end can supply, then assert on view text,
 * drawables, dialogs or the activity a click started. The gift and confirm helpers repeat how the
 * list opens a gift and how the exchange dialog is confirmed, so exchange tests can check
 * afterwards that points and stock did not move.
 */
package com.sina.lcs.lcs_integral_store;

import static com.sina.lcs.lcs_integral_store.IntegralScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import backend.integral.IntegralStore;

import com.sina.lcs.lcs_integral_store.dialog.ExchangeConfirmDialog;
import com.sina.lcs.lcs_integral_store.dialog.OpenPlusDialog;
import com.sina.lcs.lcs_integral_store.model.GiftModel;
import com.sina.lcs.lcs_integral_store.ui.activity.GiftDetailActivity;
import com.sina.lcs.lcs_integral_store.ui.activity.IntegralStoreActivity;
import com.sina.lcs.lcs_integral_store.ui.fragment.LcsIntegralLoginDialog;
import com.sina.lcs.lcs_integral_store.ui.fragment.LcsIntegralLoginStockDialog;
import com.sina.licaishi.ui.activity.LinkDetailActivity;
import com.sina.licaishi.ui.activity.kotlin.FastLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

/** The store page's rules: the sign-in card, the task centre and the exchange's checks. */
@RunWith(RobolectricTestRunner.class)
public class PointsStoreRulesTest {

    /**
     * The back end returned by start; tests change its users directly before sign-in and read its
     * users and gifts back after UI actions.
     */
    private IntegralStore store;

    @Before
    public void setUp() throws Exception {
        store = IntegralScreens.start();
    }

    @After
    public void close() {
        IntegralScreens.closeAll();
    }

    /**
     * A visitor sees the log-in label in the score field and is sent to FastLoginActivity. A user
     * seeded with a three-day streak ending yesterday must then read four days, which only holds
     * if today's sign-in is counted.
     */
    @Test
    public void theSignInCardMarksTheCycleDaysAndSendsVisitorsToSignIn() throws Exception {
        Activity visitorPage = IntegralScreens.route(IntegralStoreRouterConstants.INTEGRAL_STORE_MAIN_PAGE);
        await(() -> "登录".equals(IntegralScreens.text(visitorPage, R.id.mMyScore)));
        assertEquals("我的积分", IntegralScreens.text(visitorPage, R.id.mMyScoreTitle));
        assertEquals("连续签到领好礼", IntegralScreens.text(visitorPage, R.id.mTvSignDays));
        LcsIntegralLoginDialog invite = IntegralScreens.dialog(visitorPage, LcsIntegralLoginDialog.class);
        assertEquals("去登录", IntegralScreens.text(invite.requireDialog().findViewById(R.id.btn_login)));
        // Read and discarded before the click, so the call after the click reports only what the
        // click started.
        IntegralScreens.started();
        visitorPage.findViewById(R.id.mNOSignedInView).performClick();
        assertEquals(FastLoginActivity.class.getName(), IntegralScreens.started());

        // The second argument is the user's starting points (0 here); the streak fields are set
        // before signIn so the page's first load sees them.
        IntegralStore.User user = IntegralScreens.user(store, 0);
        user.lastSign = LocalDate.now().minusDays(1);
        user.signDays = 3;
        IntegralScreens.signIn(user);
        Activity page = IntegralScreens.route(IntegralStoreRouterConstants.INTEGRAL_STORE_MAIN_PAGE);
        await(() -> "15".equals(IntegralScreens.text(page, R.id.mMyScore)));
        assertEquals("已连续签到 4 天", IntegralScreens.text(page, R.id.mTvSignDays));
        RecyclerView days = page.findViewById(R.id.mRvCardSign);
        // Cells 0 to 5 are day cells: the first four carry the signed art to match the four-day
        // streak, and each shows its day's entry of DAY_POINTS. Cell 6 is the gift cell, with no
        // points text and the gift background instead.
        for (int i = 0; i < 6; i++) {
            View day = days.findViewHolderForAdapterPosition(i).itemView;
            int art = i < 4 ? R.drawable.lcs_course_card_signed : R.drawable.lcs_course_card_unsign;
            assertTrue("day " + (i + 1), same(((ImageView) day.findViewById(R.id.iv_sign)).getDrawable(), art));
            assertEquals(String.valueOf(IntegralStore.DAY_POINTS[i]), IntegralScreens.text(day.findViewById(R.id.tv_integral_num)));
        }
        View gift = days.findViewHolderForAdapterPosition(6).itemView;
        assertEquals("", IntegralScreens.text(gift.findViewById(R.id.tv_integral_num)));
        assertTrue(same(gift.findViewById(R.id.iv_sign_last).getBackground(), R.drawable.lcs_course_card_gift));
    }

    /**
     * Built with its own ActivityController so the test can stop and restart the page itself; the
     * log-in invite that a visitor gets is dismissed first.
     */
    @Test
    public void aSignInWhileTheStoreIsBehindShowsItsPopUpOnReturn() throws Exception {
        ActivityController<IntegralStoreActivity> screen = Robolectric.buildActivity(IntegralStoreActivity.class).setup();
        IntegralStoreActivity page = screen.get();
        await(() -> IntegralScreens.dialog(page, LcsIntegralLoginDialog.class) != null);
        IntegralScreens.dialog(page, LcsIntegralLoginDialog.class).dismiss();
        await(() -> IntegralScreens.dialog(page, LcsIntegralLoginDialog.class) == null);
        // The visitor signs in on another page: the store, behind it, reloads.
        screen.pause().stop();
        IntegralScreens.signIn(IntegralScreens.user(store, 0));
        await(() -> "5".equals(IntegralScreens.text(page, R.id.mMyScore)));
        // The score has already reloaded to 5 while the page is stopped, but the stock dialog must
        // wait until the page comes back.
        assertNull(IntegralScreens.dialog(page, LcsIntegralLoginStockDialog.class));
        screen.restart().resume();
        await(() -> IntegralScreens.dialog(page, LcsIntegralLoginStockDialog.class) != null);
        assertTrue(IntegralScreens.dialog(page, LcsIntegralLoginStockDialog.class).requireDialog().isShowing());
        // This controller was built here, so it is taken through to destroy here.
        screen.pause().stop().destroy();
    }

    /**
     * Progress is recorded for task ids 6 and 5 before sign-in. Rows 1 and 5 then offer a claim,
     * while rows 2 and 6 still show the to-do label.
     */
    @Test
    public void tasksAreClaimedOnceDoneAndTheSixthAlwaysAsksToBeDone() throws Exception {
        IntegralStore.User user = IntegralScreens.user(store, 0);
        long now = System.currentTimeMillis();
        store.progressTask(user, "6", now);
        store.progressTask(user, "5", now);
        IntegralScreens.signIn(user);
        Activity page = IntegralScreens.route(IntegralStoreRouterConstants.INTEGRAL_STORE_MAIN_PAGE);
        await(() -> "5".equals(IntegralScreens.text(page, R.id.mMyScore)));
        assertEquals("（1/1）", IntegralScreens.text(page, R.id.mTaskProgress1));
        assertEquals("领取", IntegralScreens.text(page, R.id.mTaskAction1));
        assertEquals("去完成", IntegralScreens.text(page, R.id.mTaskAction2));
        assertEquals("领取", IntegralScreens.text(page, R.id.mTaskAction5));
        assertEquals("去完成", IntegralScreens.text(page, R.id.mTaskAction6));

        // Claiming row 1 marks it claimed and raises the score from 5 to 10.
        page.findViewById(R.id.mTaskAction1).performClick();
        await(() -> "已领取".equals(IntegralScreens.text(page, R.id.mTaskAction1)));
        assertEquals("10", IntegralScreens.text(page, R.id.mMyScore));
        // Not done: the task's own page, in the app's web container.
        IntegralScreens.started();
        page.findViewById(R.id.mTaskAction4).performClick();
        // The intent is read directly because the task's page address travels in its extras, which
        // the string check searches.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LinkDetailActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(String.valueOf(web.getExtras()).contains("http://store.example/viewpoints"));

        // Row 4 is collapsed even though its button was clicked above; performClick calls the
        // listener whatever the view's visibility. The bottom action then expands the list,
        // showing row 6 and switching its label to the collapse text.
        assertEquals(View.GONE, page.findViewById(R.id.mTaskItem4).getVisibility());
        page.findViewById(R.id.mTaskBottomAction).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.mTaskItem6).getVisibility());
        assertEquals("收起", IntegralScreens.text(page, R.id.mTaskBottomText));
    }

    /**
     * A visitor's click opens the log-in page and no confirm dialog. A user with 299 points
     * against gift 4's price of 300 confirms anyway: nothing starts, the points stay 299 and the
     * stock stays 20.
     */
    @Test
    public void anExchangeAsksVisitorsToSignInAndIsRefusedWhenPointsAreShort() throws Exception {
        Activity visitorGift = gift("4");
        IntegralScreens.started();
        visitorGift.findViewById(R.id.rela_go).performClick();
        assertNull(IntegralScreens.dialog(visitorGift, ExchangeConfirmDialog.class));
        assertEquals(FastLoginActivity.class.getName(), IntegralScreens.started());

        IntegralStore.User user = IntegralScreens.user(store, 299);
        user.lastSign = LocalDate.now();
        user.signDays = 1;
        IntegralScreens.signIn(user);
        Activity giftPage = gift("4");
        assertEquals("300积分兑换", IntegralScreens.text(giftPage, R.id.tv_buy));
        confirm(giftPage);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(299, user.points);
        assertEquals(20, store.gift("4").stock);

    }

    /**
     * 12000 points show as 12000 / 10000 = 1.2 with the wan suffix. The wait keys on the suffix
     * because the field shows other text before the load.
     */
    @Test
    public void pointsOfTenThousandsShowInWan() throws Exception {
        IntegralStore.User user = IntegralScreens.user(store, 12000);
        user.lastSign = LocalDate.now();
        user.signDays = 1;
        IntegralScreens.signIn(user);
        Activity page = IntegralScreens.route(IntegralStoreRouterConstants.INTEGRAL_STORE_MAIN_PAGE);
        await(() -> IntegralScreens.text(page, R.id.mMyScore).endsWith("万"));
        assertEquals("1.2万", IntegralScreens.text(page, R.id.mMyScore));
    }

    /**
     * Gift 5 is plus-only. Confirming it with 600 points brings up OpenPlusDialog instead of an
     * exchange, and the points stay 600.
     */
    @Test
    public void aPlusOnlyGiftOffersPlusToOtherUsers() throws Exception {
        IntegralStore.User user = IntegralScreens.user(store, 600);
        user.lastSign = LocalDate.now();
        user.signDays = 1;
        IntegralScreens.signIn(user);
        Activity giftPage = gift("5");
        confirm(giftPage);
        await(() -> IntegralScreens.dialog(giftPage, OpenPlusDialog.class) != null);
        OpenPlusDialog plus = IntegralScreens.dialog(giftPage, OpenPlusDialog.class);
        assertNotNull(plus);
        assertTrue(plus.requireDialog().isShowing());
        assertEquals(600, user.points);
    }

    /** The gift's page, opened from the store's gift as the list does. */
    private Activity gift(String id) {
        // The model's fields are copied from the store's gift: price becomes the fortune string
        // and plusOnly becomes "1" or "0".
        IntegralStore.Gift g = store.gift(id);
        GiftModel model = new GiftModel();
        model.id = g.id;
        model.gift_title = g.title;
        model.gift_type = g.type;
        model.fortune = String.valueOf(g.price);
        model.is_plus = g.plusOnly ? "1" : "0";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftDetailActivity.class)
                .putExtra(GiftDetailActivity.MALL_GIFT, model);
        return IntegralScreens.open(intent);
    }

    /** Confirms the exchange in the gift page's dialog and waits for the back end's answer. */
    private static ExchangeConfirmDialog confirm(Activity giftPage) throws Exception {
        // The confirm dialog appears asynchronously, so the test waits for it before clicking its
        // confirm button.
        giftPage.findViewById(R.id.rela_go).performClick();
        await(() -> IntegralScreens.dialog(giftPage, ExchangeConfirmDialog.class) != null);
        ExchangeConfirmDialog dialog = IntegralScreens.dialog(giftPage, ExchangeConfirmDialog.class);
        assertNotNull(dialog);
        dialog.requireDialog().findViewById(R.id.btn_confirm_exchange).performClick();
        // The dialog leaves the fragment manager once the back end has answered, so waiting for
        // that is the wait for the answer.
        await(() -> !dialog.isAdded());
        return dialog;
    }

    /**
     * Drawables loaded from one resource share a ConstantState, so comparing states by identity
     * tells whether the view shows that resource; a null drawable never matches.
     */
    private static boolean same(Drawable drawable, int res) {
        Drawable expected = ContextCompat.getDrawable(RuntimeEnvironment.getApplication(), res);
        return drawable != null && drawable.getConstantState() == expected.getConstantState();
    }
}
