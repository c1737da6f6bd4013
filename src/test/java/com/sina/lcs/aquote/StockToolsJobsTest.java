/*
 * Robolectric tests open the quote module's stock-tool screens and compare what their lists show
 * with what the back end at Backend.url() returns for the same query. Before each test the module
 * is started and a user signed in. Screens opened through open are recorded so closeScreens can
 * tear them down after the test. backEnd makes a GET request with the user's token and returns the
 * response's data member. Lists that load asynchronously are waited on with MarketJobsTest.await.
 */
package com.sina.lcs.aquote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.Backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sina.lcs.aquote.home.EmptyActivity;
import com.sina.lcs.aquote.home.HandicapChangeActivity;
import com.sina.lcs.aquote.home.KeChuangFileActivity;
import com.sina.lcs.aquote.home.QuotaKeChuangAtlas;
import com.sina.lcs.aquote.home.fragment.QuoteKeChuangFragment;
import com.sina.lcs.aquote.home.fragment.SingleStockChangeFragment;
import com.sina.lcs.aquote.home.view.StrategyListActivity;
import com.sina.lcs.aquote.widgets.CoverAdapter;
import com.sina.lcs.aquote.widgets.CoverView;
import com.sina.lcs.quotation.QuoteSession;
import com.sina.lcs.quotation.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The stock-picking tools, the STAR market and the handicap changes through their screens on the stand-in back end: the strategy lists with their
 * picks and a subscription, the STAR market's filings by state and a filing's documents, and the
 * logged handicap changes.
 */
@RunWith(RobolectricTestRunner.class)
public class StockToolsJobsTest {
    /**
     * Application from QuoteSession.start; it is the context for test intents, and its shadow
     * reports the activities that clicks start.
     */
    private Application app;
    /**
     * Holds every controller that open builds, plus the recreated screen, so closeScreens can end
     * them; the plain activity in the card-list test is not added here.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Token from QuoteSession.signIn, sent as the access-token header so back-end reads see the
     * same account as the screens.
     */
    private String user;

    @Before
    public void startModule() throws Exception {
        app = QuoteSession.start();
        user = QuoteSession.signIn();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            // Steps each screen from its visible state back through the lifecycle, in the order
            // the screens were opened.
            screen.pause().stop().destroy();
        }
        // Runs work posted during teardown, so it does not carry over into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The data of a back-end call ("app/" and the rest of its path) made as the test user. */
    private JsonElement backEnd(String path) throws IOException {
        // The path may carry a query, e.g. "starMarket?type=1" requests Backend.url() +
        // "app/starMarket?type=1".
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.url() + "app/" + path).openConnection();
        c.setRequestProperty("access-token", user);
        // An error status makes getInputStream throw IOException, which fails the test; the stream
        // closes either way.
        try (InputStream in = c.getInputStream()) {
            // The whole body is read as UTF-8 and must be a JSON object; only its data member is
            // returned, null if that member is absent.
            JsonObject body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return body.get("data");
        }
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // setup creates, starts and resumes the activity, and visible attaches its window so views
        // are laid out and take clicks.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup().visible();
        opened.add(screen);
        return screen.get();
    }

    /**
     * The id must name a TextView inside the row, or the cast or the getText call throws.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The strategies show the back end's picks; subscribing one is kept and fills the subscribed tab. */
    @Test
    public void strategyListShowsPicksAndKeepsASubscription() throws Exception {
        // Read before the page opens, so the expected values reflect the state before any
        // subscription.
        JsonObject first = backEnd("strategyList").getAsJsonArray().get(0).getAsJsonObject();
        StrategyListActivity page = open(StrategyListActivity.class, new Intent(app, StrategyListActivity.class));
        ViewPager pager = page.findViewById(R.id.view_pager);
        // Child 0 of the pager is taken as the full list and child 1 as the subscribed list.
        RecyclerView all = (RecyclerView) pager.getChildAt(0);
        RecyclerView subscribed = (RecyclerView) pager.getChildAt(1);
        // The list fills asynchronously; the test waits until at least one row is laid out.
        MarketJobsTest.await("the strategies", () -> all.getChildCount() > 0);
        View row = all.getChildAt(0);
        assertEquals(first.get("title").getAsString(), text(row, R.id.tv_title));
        // The first stock in the strategy's pool is expected in the row's first name slot.
        assertEquals(first.getAsJsonArray("pool").get(0).getAsJsonObject().get("name").getAsString(), text(row, R.id.tv_stock_name1));
        assertEquals("订阅策略", text(row, R.id.tv_subscribe));
        // The subscribed tab must start empty, so the signed-in account must have no prior
        // subscription.
        assertEquals(0, subscribed.getAdapter().getItemCount());

        row.findViewById(R.id.tv_subscribe).performClick();
        // Child 0 is looked up again on every poll, because the row may be rebound when its label
        // changes.
        MarketJobsTest.await("the subscription", () -> "已订阅".equals(text(all.getChildAt(0), R.id.tv_subscribe)));
        // The subscription is kept on the back end: the first strategy's is_subscription now reads
        // 1.
        assertEquals(1, backEnd("strategyList").getAsJsonArray().get(0).getAsJsonObject().get("is_subscription").getAsInt());
        assertEquals(1, subscribed.getAdapter().getItemCount());
    }

    /** The STAR page's atlas opens the filings of a state, and a filing opens its documents. */
    @Test
    public void starAtlasListsFilingsByStateAndAFilingsDocuments() throws Exception {
        Intent host = new Intent(app, EmptyActivity.class).putExtra(EmptyActivity.FRAG_NAME, QuoteKeChuangFragment.class.getName());
        EmptyActivity star = open(EmptyActivity.class, host);
        TextView listed = star.findViewById(R.id.stock_all_company_num);
        // The count label is filled only when the atlas data arrives; waiting for its suffix waits
        // for that data.
        MarketJobsTest.await("the atlas", () -> listed.getText().toString().endsWith("家发行上市"));
        String state = null;
        // Finds the progress entry whose dclr_text matches the label's suffix; its dclr_state then
        // picks both the tab and the filings query. If no entry matches, state stays null.
        for (JsonElement e : backEnd("starMarket?type=1").getAsJsonObject().getAsJsonObject("atlas").getAsJsonArray("progress")) {
            if ("发行上市".equals(e.getAsJsonObject().get("dclr_text").getAsString())) {
                state = e.getAsJsonObject().get("dclr_state").getAsString();
                // For example, a num of "12" must read "12家发行上市" on the label.
                assertEquals(e.getAsJsonObject().get("num").getAsString() + "家发行上市", listed.getText().toString());
            }
        }
        View atlasCard = listed;
        // Walks up from the label to the enclosing ll_item card, which is the view that handles
        // the click.
        while (atlasCard.getId() != R.id.ll_item) {
            atlasCard = (View) atlasCard.getParent();
        }
        atlasCard.performClick();
        // Robolectric records the started intent instead of launching it, so the test opens that
        // intent itself.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("no atlas opened", started);
        assertEquals(QuotaKeChuangAtlas.class.getName(), started.getComponent().getClassName());

        QuotaKeChuangAtlas atlas = open(QuotaKeChuangAtlas.class, started);
        List<String> kept = new ArrayList<>();
        for (JsonElement e : backEnd("starMarketProgress?dclr_state=" + state).getAsJsonObject().getAsJsonArray("data")) {
            kept.add(e.getAsJsonObject().get("name").getAsString());
        }
        assertFalse("no filing listed", kept.isEmpty());
        Fragment tab = null;
        // The atlas holds fragments that carry a dclr_state argument; the last one matching the
        // chosen state is used.
        for (Fragment f : atlas.getSupportFragmentManager().getFragments()) {
            if (state.equals(f.getArguments().getString("dclr_state"))) {
                tab = f;
            }
        }
        assertNotNull("the state's tab is not open", tab);
        RecyclerView filings = tab.getView().findViewById(R.id.quotation_kecheng_dynamic_recycler);
        MarketJobsTest.await("the listed filings", () -> filings.getChildCount() > 0);
        // The names must match the back end's list in the same order.
        assertEquals(kept, MarketJobsTest.column(filings, R.id.tv_name));

        filings.getChildAt(0).performClick();
        // This click also only records an intent; its id extra keys the per-filing query.
        Intent file = shadowOf(app).getNextStartedActivity();
        assertEquals(KeChuangFileActivity.class.getName(), file.getComponent().getClassName());
        String id = file.getStringExtra("id");
        JsonObject filing = backEnd("starMarketProgress?id=" + id).getAsJsonObject();
        KeChuangFileActivity files = open(KeChuangFileActivity.class, file);
        RecyclerView docs = files.findViewById(R.id.file_recycler);
        MarketJobsTest.await("the filing's documents", () -> docs.getChildCount() > 0);
        // The first document row must show the title of the first declare_file entry.
        assertEquals(filing.getAsJsonArray("declare_file").get(0).getAsJsonObject().get("title").getAsString(),
                ((TextView) ((ViewGroup) docs.getChildAt(0)).findViewById(R.id.tv_title)).getText().toString());
    }

    /** The STAR quotes' ranking chosen on the page is the one marked when the page opens again. */
    @Test
    public void starQuotesReopenWithTheChosenRankingMarked() throws Exception {
        Intent host = new Intent(app, EmptyActivity.class).putExtra(EmptyActivity.FRAG_NAME, QuoteKeChuangFragment.class.getName());
        // The fall choice made on the first screen has to survive into a fresh screen opened with
        // the same intent.
        open(EmptyActivity.class, host).findViewById(R.id.tv_quotation_kechuang_fall).performClick();
        try {
            EmptyActivity again = open(EmptyActivity.class, host);
            assertTrue(again.findViewById(R.id.tv_quotation_kechuang_fall).isSelected());
            assertFalse(again.findViewById(R.id.tv_quotation_kechuang_rise).isSelected());
        } finally {
            // Reselecting rise on another fresh screen restores the stored choice, even if an
            // assertion failed, so other tests see the default.
            open(EmptyActivity.class, host).findViewById(R.id.tv_quotation_kechuang_rise).performClick();
        }
    }

    /** The stock changes tab lists the changes that the back end logged from the market. */
    @Test
    public void handicapChangesShowTheLoggedStockChanges() throws Exception {
        // SINGLE_CHANGE under TAB_POSITION makes the activity open on the single-stock changes
        // tab.
        Intent intent = new Intent(app, HandicapChangeActivity.class).putExtra(HandicapChangeActivity.TAB_POSITION, HandicapChangeActivity.SINGLE_CHANGE);
        HandicapChangeActivity page = open(HandicapChangeActivity.class, intent);
        SingleStockChangeFragment single = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof SingleStockChangeFragment) {
                single = (SingleStockChangeFragment) f;
            }
        }
        assertNotNull("no stock changes tab", single);
        RecyclerView list = single.getView().findViewById(R.id.recycler_view);
        MarketJobsTest.await("the stock changes", () -> list.getChildCount() > 0);
        List<String> kept = new ArrayList<>();
        // Requests up to 500 entries on page 1, so every row shown on screen can be looked up.
        for (JsonElement e : backEnd("stockMarket?type=2&page=1&num=500").getAsJsonObject().getAsJsonObject("stock_changes").getAsJsonArray("data")) {
            kept.add(e.getAsJsonObject().get("name").getAsString() + e.getAsJsonObject().get("tag").getAsString());
        }
        // Only rows currently laid out are checked; rows without tv_stock_name, such as other view
        // types, are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.tv_stock_name) != null) {
                // Name and tag are joined the same way as the entries in kept, so a row matches
                // only when both agree.
                String change = text(row, R.id.tv_stock_name) + text(row, R.id.tv_stock_tag);
                assertTrue("not logged: " + change + " in " + kept, kept.contains(change));
            }
        }
    }

    /** The STAR page, recreated as on a turn of the device, shows one copy of its page. */
    @Test
    public void starPageRecreatedHoldsOneCopyOfItsPage() throws Exception {
        Intent host = new Intent(app, EmptyActivity.class).putExtra(EmptyActivity.FRAG_NAME, QuoteKeChuangFragment.class.getName());
        // Built directly rather than through open, because recreate needs the controller itself.
        ActivityController<EmptyActivity> screen = Robolectric.buildActivity(EmptyActivity.class, host).setup().visible();
        opened.add(screen);
        // Recreating destroys the activity and rebuilds it from its saved state, as a rotation
        // does.
        screen.recreate();
        // Runs the pending fragment transactions before the fragments are counted.
        shadowOf(Looper.getMainLooper()).idle();
        int copies = 0;
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof QuoteKeChuangFragment) {
                copies++;
            }
        }
        assertEquals(1, copies);
    }

    /** A looping card list goes on past its last card to the first cards again. */
    @Test
    public void loopingCardListWrapsPastItsLastCard() {
        // A bare activity hosts the card list; it is not added to opened.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> shown = new ArrayList<>();
        CoverView cards = new CoverView(activity);
        cards.setOrientation(LinearLayoutManager.HORIZONTAL);
        cards.setAdapter(new CoverAdapter<RecyclerView.ViewHolder>(true) {
            @Override
            public void onBindHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Records each position the list binds, so the test can see which item a scroll
                // reached.
                shown.add(position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateHolder(@NonNull ViewGroup parent, int viewType) {
                View card = new View(parent.getContext());
                // A fixed 100 by 100 size gives every card room to be laid out.
                card.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(card) {
                };
            }

            @Override
            public int getDataSize() {
                // Three data items, so positions beyond 2 are only valid when the list loops.
                return 3;
            }
        });
        activity.setContentView(cards);
        // Position 4 lies past the last item; when the list wraps, 4 mod 3 = 1 is the data
        // position expected to bind first.
        cards.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(1), shown.get(0));
    }
}
