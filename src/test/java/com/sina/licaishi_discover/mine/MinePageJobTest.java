/*
 * Checks the mine tab, hosted in EmptyActivity by MineScreens.openMine, against the discover
 * store's claimed gifts and the integral store's sign-ins. The first two tests set state in a
 * store before opening the page, then wait for the page to show it. The sign-guide test opens the
 * page twice in one test, so the second visit falls on the same day as the first. The last two
 * tests drive MineItemAdapter and QuickInutPagerAdapter directly with no back end, and guide finds
 * the sign guide among the mine fragment's child fragments.
 */
package com.sina.licaishi_discover.mine;

import static com.sina.licaishi_discover.mine.MineScreens.await;
import static com.sina.licaishi_discover.mine.MineScreens.count;
import static com.sina.licaishi_discover.mine.MineScreens.row;
import static com.sina.licaishi_discover.mine.MineScreens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.discover.DiscoverHttp;
import backend.discover.DiscoverStore;
import backend.integral.IntegralHttp;

import com.sina.licaishi.ui.activity.LinkDetailActivity;
import com.sina.licaishi.ui.adapter.kotlin.MineItemAdapter;
import com.sina.licaishi.ui.fragment.kotlin.MineItemModel;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.sections.ui.activity.MyWelfareActivity;
import com.sina.licaishi_discover.sections.ui.adatper.QuickInutPagerAdapter;
import com.sina.licaishi_discover.sections.ui.fragment.SignGuideDialog;
import com.sina.licaishilibrary.model.TalkTopModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The mine tab and the user's welfare: the page shows the signed-in user and the back end's entries, and its
 * "my welfare" item opens the user's welfare (the coupons and cards claimed), each opening its page.
 */
@RunWith(RobolectricTestRunner.class)
public class MinePageJobTest {

    @Test
    public void minePageShowsTheUserAndOpensTheWelfareClaimed() throws Exception {
        String token = MineScreens.start(true);
        DiscoverStore store = DiscoverHttp.store();
        DiscoverStore.Gift gift = store.gifts.get(0);
        // The gift is claimed in the store before the page opens, so the welfare list has exactly
        // one entry.
        store.claim(store.user(token), gift, System.currentTimeMillis());
        String name = store.course.user(token).name;

        Activity mine = MineScreens.openMine().get();
        // The username arrives from the back end after setup, so the test waits on it before
        // reading the page.
        await(() -> name.equals(text(mine.findViewById(R.id.mUsername))));
        assertEquals(name, text(mine.findViewById(R.id.mUsername)));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mLoginView).getVisibility());
        // the back end's two modules fill the quick entries; the entrance row shows
        assertEquals("模拟交易", text(mine.findViewById(R.id.iv_trade_text)));
        assertEquals("猜涨跌", text(mine.findViewById(R.id.iv_guess_text)));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.quickInputViewPager).getVisibility());

        mine.findViewById(R.id.mMineWelfare).performClick();
        Activity welfare = MineScreens.next(mine).get();
        assertEquals(MyWelfareActivity.class, welfare.getClass());
        RecyclerView list = welfare.findViewById(R.id.rv);
        // count is the adapter's item count: one for the single claimed gift.
        await(() -> count(list) == 1);
        View item = row(list, 0);
        assertEquals(gift.title, text(item.findViewById(R.id.tv_name)));
        // the gift opens in the app's web page
        item.performClick();
        // The web page is not opened; its intent is read and the gift's link is looked for
        // anywhere in the extras' text.
        Intent web = shadowOf(welfare).getNextStartedActivity();
        assertEquals(LinkDetailActivity.class.getName(), web.getComponent().getClassName());
        // The extras' text is also the failure message, so a miss shows what was sent.
        assertTrue(web.getExtras().toString(), web.getExtras().toString().contains("http://h5.example/welfare?id=" + gift.id));
    }

    /** A user who has signed today opens the personal page from the page's head. */
    @Test
    public void aUserSignedTodayOpensThePersonalPageFromTheHead() throws Exception {
        String token = MineScreens.start(true);
        // Signing in on the integral store at the current time marks today as signed before the
        // page loads.
        IntegralHttp.store().signIn(IntegralHttp.store().user(token), System.currentTimeMillis());
        Activity mine = MineScreens.openMine().get();
        await(() -> mine.findViewById(R.id.mSignedInView).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mSignedInView).getVisibility());
        // mLoginView is the page's head; only that some activity was started is checked, not which
        // one.
        mine.findViewById(R.id.mLoginView).performClick();
        assertNotNull(shadowOf(mine).getNextStartedActivity());
    }

    /** The sign-in guide comes up once a day while the user has not signed in. */
    @Test
    public void signGuideShowsOnlyOnTheFirstVisitOfTheDay() throws Exception {
        MineScreens.start(true);
        FragmentActivity first = MineScreens.openMine().get();
        // On the first visit the test waits for the dialog tagged SignGuideDialog to appear in the
        // mine fragment.
        await(() -> guide(first) != null);
        assertNotNull(guide(first));

        FragmentActivity again = MineScreens.openMine().get();
        // The second visit waits until the username is filled before expecting no dialog.
        await(() -> !"".equals(text(again.findViewById(R.id.mUsername))));
        assertNull(guide(again));
    }

    /** A further page of the mine items reaches the list as rows inserted after the shown ones. */
    @Test
    public void aFurtherPageOfMineItemsIsInsertedAfterTheShownRows() {
        MineItemAdapter adapter = new MineItemAdapter();
        adapter.setDataList(Arrays.asList(new MineItemModel(), new MineItemModel()));
        // inserted keeps the last reported range: its start, then its count.
        int[] inserted = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        adapter.addDataList(Arrays.asList(new MineItemModel(), new MineItemModel(), new MineItemModel()));
        // Two rows were shown, so the three new ones start at position 2, giving {2, 3}, and 2 + 3
        // = 5 rows in all.
        assertArrayEquals(new int[]{2, 3}, inserted);
        assertEquals(5, adapter.getItemCount());
    }

    /** New quick entries take the place of the pages of the earlier ones. */
    @Test
    public void newQuickEntriesReplaceTheEarlierPages() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).get();
        QuickInutPagerAdapter pages = new QuickInutPagerAdapter(host, host.getSupportFragmentManager());
        // Five entries, then two: after the second call the pager reports one page, so the first
        // call's pages are not kept.
        pages.setContent(Arrays.asList(new TalkTopModel(), new TalkTopModel(), new TalkTopModel(), new TalkTopModel(), new TalkTopModel()));
        pages.setContent(Arrays.asList(new TalkTopModel(), new TalkTopModel()));
        assertEquals(1, pages.getCount());
    }

    /**
     * Returns the dialog of the first UserMineFragment found, or null when the host has no such
     * fragment or it holds nothing under that tag.
     */
    private static SignGuideDialog guide(FragmentActivity host) {
        for (Fragment mine : host.getSupportFragmentManager().getFragments()) {
            if (mine instanceof UserMineFragment) {
                return (SignGuideDialog) mine.getChildFragmentManager().findFragmentByTag("SignGuideDialog");
            }
        }
        return null;
    }
}
