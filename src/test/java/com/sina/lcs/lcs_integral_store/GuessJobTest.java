/*
 * Places one stake through the guess page. A 300-point user, counted as signed in today so opening
 * the page adds no daily points, opens the page by route, raises the stake twice and guesses up.
 * The test then checks the balance and labels on screen and the back end's guess record.
 */
package com.sina.lcs.lcs_integral_store;

import static com.sina.lcs.lcs_integral_store.IntegralScreens.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import backend.integral.IntegralStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** On the guess screen the user stakes points on the index rising. */
@RunWith(RobolectricTestRunner.class)
public class GuessJobTest {

    @After
    public void close() {
        IntegralScreens.closeAll();
    }

    @Test
    public void aGuessStakesThePointsOnTheRound() throws Exception {
        IntegralStore store = IntegralScreens.start();
        IntegralStore.User user = IntegralScreens.user(store, 300);
        // Signed in today already.
        user.lastSign = java.time.LocalDate.now();
        user.signDays = 1;
        IntegralScreens.signIn(user);

        Activity page = IntegralScreens.route(IntegralStoreRouterConstants.INTEGRAL_STORE_GUESS_PAGE);
        await(() -> "300".equals(IntegralScreens.text(page, R.id.tv_cur_integral)));
        assertEquals("10", IntegralScreens.text(page, R.id.tv_integral_num));
        // Two plus clicks from the default 10 make a stake of 30, so the guess drops the balance
        // from 300 to 270.
        page.findViewById(R.id.iv_integral_plus).performClick();
        page.findViewById(R.id.iv_integral_plus).performClick();
        page.findViewById(R.id.btn_guess_up).performClick();
        await(() -> "270".equals(IntegralScreens.text(page, R.id.tv_cur_integral)));

        IntegralStore.Guess guess = store.guessOf(user, store.currentRound(System.currentTimeMillis()));
        assertEquals(30, guess.stake);
        // Direction "1" is what the up button records.
        assertEquals("1", guess.direction);
        assertEquals(270, user.points);
        assertEquals("已投入30积分", IntegralScreens.text(page, R.id.tv_integral_desc));
        assertEquals("已看涨", IntegralScreens.text(page, R.id.tv_integral_range));
    }
}
