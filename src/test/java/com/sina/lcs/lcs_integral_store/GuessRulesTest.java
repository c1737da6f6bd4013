/*
 * Checks the guess page's stake rules against the integral back end. Each test builds a fresh user
 * through page(points), signed in today so that the balance shown equals the points given, and
 * opens the page by route. It then clicks plus, minus and the guess buttons, or types into the
 * stake field. Finally it reads the field, the latest toast, the panels' visibility and the back
 * end's round and user records.
 */
package com.sina.lcs.lcs_integral_store;

import static com.sina.lcs.lcs_integral_store.IntegralScreens.await;
import static com.sina.lcs.lcs_integral_store.IntegralScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import backend.integral.IntegralStore;
import backend.quote.QuoteStore;

import com.sina.lcs.lcs_integral_store.dialog.GuessResultDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/**
 * The guess screen's rules: the stake's steps and limits, what is typed into the stake field, a
 * user short of the minimum, and a settled round's result.
 */
@RunWith(RobolectricTestRunner.class)
public class GuessRulesTest {

    private IntegralStore store;
    private IntegralStore.User user;

    @Before
    public void setUp() throws Exception {
        store = IntegralScreens.start();
    }

    @After
    public void close() {
        IntegralScreens.closeAll();
    }

    /** The guess page of a user who has these points and has signed in today. */
    private Activity page(int points) throws Exception {
        // The user is kept in a field so that tests can check its points and round guess
        // afterwards.
        user = IntegralScreens.user(store, points);
        user.lastSign = LocalDate.now();
        user.signDays = 1;
        IntegralScreens.signIn(user);
        Activity page = IntegralScreens.route(IntegralStoreRouterConstants.INTEGRAL_STORE_GUESS_PAGE);
        await(() -> String.valueOf(points).equals(text(page, R.id.tv_cur_integral)));
        return page;
    }

    @Test
    public void plusAndMinusStepByTenBetweenTheMinimumAndThePointsTheUserHas() throws Exception {
        Activity page = page(35);
        View plus = page.findViewById(R.id.iv_integral_plus);
        View minus = page.findViewById(R.id.iv_integral_sub);
        // Traced from 10: two plus clicks give 30. A third would give 40, above the 35 held, so it
        // stops at 35 and toasts the limit. Minus then goes 25, 15, and the floor of 10 holds.
        plus.performClick();
        plus.performClick();
        assertEquals("30", text(page, R.id.tv_integral_num));
        plus.performClick();
        assertEquals("35", text(page, R.id.tv_integral_num));
        assertEquals("每次最多投入35积分", ShadowToast.getTextOfLatestToast());
        minus.performClick();
        minus.performClick();
        assertEquals("15", text(page, R.id.tv_integral_num));
        minus.performClick();
        minus.performClick();
        assertEquals("10", text(page, R.id.tv_integral_num));
    }

    @Test
    public void typedStakesAreKeptInRangeBeforeAGuessIsSent() throws Exception {
        Activity page = page(35);
        EditText stake = page.findViewById(R.id.tv_integral_num);
        stake.performClick();
        // A leading zero empties the field. 120 exceeds the balance and is cut to 35 with the
        // maximum toast.
        stake.setText("05");
        assertEquals("", stake.getText().toString());
        stake.setText("120");
        assertEquals("35", stake.getText().toString());
        assertEquals("每次最多投入35积分", ShadowToast.getTextOfLatestToast());

        // 5 is under the minimum, so guessing resets the field to 10 with the minimum toast. An
        // empty field resets to 10 as well. The null guess and unchanged 35 points show that
        // neither click placed a stake.
        stake.setText("5");
        page.findViewById(R.id.btn_guess_down).performClick();
        assertEquals("每次最少投入10积分", ShadowToast.getTextOfLatestToast());
        assertEquals("10", stake.getText().toString());
        stake.setText("");
        page.findViewById(R.id.btn_guess_down).performClick();
        assertEquals("10", stake.getText().toString());
        assertNull(store.guessOf(user, store.currentRound(System.currentTimeMillis())));
        assertEquals(35, user.points);
    }

    @Test
    public void aUserShortOfTheMinimumIsAskedToSignInDaily() throws Exception {
        Activity page = page(5);
        // 5 points is under the 10 minimum, so the stake panel stays hidden and both texts switch
        // to the sign-in and not-enough-points messages.
        assertEquals(View.GONE, page.findViewById(R.id.ll_not_guess).getVisibility());
        assertEquals("每日签到领积分", text(page, R.id.tv_integral_desc));
        assertEquals("积分不足，暂不能参与竞猜", text(page, R.id.tv_integral_range));
    }

    @Test
    public void aSettledRoundShowsItsResultOnce() throws Exception {
        Activity page = page(100);
        // The default stake of 10 goes on a rise, leaving 90.
        page.findViewById(R.id.btn_guess_up).performClick();
        await(() -> "90".equals(text(page, R.id.tv_cur_integral)));

        // The index closes the round above where it opened: the rise was right.
        IntegralStore.Round round = store.currentRound(System.currentTimeMillis());
        QuoteStore.Instrument index = round.instrument;
        synchronized (index) {
            // Putting the index 5% above the round's base before endRound makes the rise correct.
            // The win pays 20, taking 90 to 110.
            index.last = round.base * 1.05;
        }
        store.endRound(System.currentTimeMillis());
        page.findViewById(R.id.btn_refresh).performClick();
        await(() -> IntegralScreens.dialog(page, GuessResultDialog.class) != null);
        GuessResultDialog result = IntegralScreens.dialog(page, GuessResultDialog.class);
        assertNotNull(result);
        assertEquals("恭喜你", text(result.requireDialog().findViewById(R.id.tv_title)));
        assertEquals("+20积分", text(result.requireDialog().findViewById(R.id.tv_integral_range)));
        assertEquals("110", text(page, R.id.tv_cur_integral));

        result.dismiss();
        // Adding one point under the store's lock lets the refresh be recognised by 111. Reaching
        // it with no dialog shows the result appears only once.
        synchronized (store) {
            user.points += 1;
        }
        page.findViewById(R.id.btn_refresh).performClick();
        await(() -> "111".equals(text(page, R.id.tv_cur_integral)));
        assertNull(IntegralScreens.dialog(page, GuessResultDialog.class));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_not_guess).getVisibility());
    }
}
