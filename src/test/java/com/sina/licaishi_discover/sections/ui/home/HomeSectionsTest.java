/*
 * Three Robolectric tests start the app through HomeScreens, either with a new user signed in or
 * with nobody signed in, and open MainTabActivity at its home tab. Each test then polls with await
 * until the back end's answers have been bound to the views. It asserts which sections show, where
 * a view counts as shown only when it and every ancestor up to the root are VISIBLE. The last test
 * does not make new requests: it pushes an edited HomeIndexModel into the activity's
 * LcsHomeViewModel and watches how the sections react to the cache flag and to the number of
 * special stock items.
 */
package com.sina.licaishi_discover.sections.ui.home;

import static com.sina.licaishi_discover.sections.ui.home.HomeScreens.await;
import static com.sina.licaishi_discover.sections.ui.home.HomeScreens.rows;
import static com.sina.licaishi_discover.sections.ui.home.HomeScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.model.HomeIndexModel;
import com.sina.licaishi_discover.model.NHomeSpecialStock;
import com.sina.licaishi_discover.viewmodel.LcsHomeViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Which home sections show: a visitor gets the diagnosis locked and the special stocks masked;
 * the banners and entrances wait for fresh data (the cached copy keeps them hidden); the special
 * stocks need three of them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSectionsTest {

    @Test
    public void aVisitorGetsALockedDiagnosisAndMaskedStocks() throws Exception {
        HomeScreens.start(false);
        MainTabActivity home = HomeScreens.open();
        RecyclerView special = home.findViewById(R.id.fragment_special_stock).findViewById(R.id.rc_list);
        // The wait is for exactly three rows because the list is bound only after the back end
        // answers, and an earlier check would see an empty list; rows() also measures and lays out
        // the list so that its children exist.
        await(() -> shows(special) && rows(special).size() == 3);

        assertTrue(shows(home.findViewById(R.id.fragment_top_banner).findViewById(R.id.banner)));
        assertTrue(shows(home.findViewById(R.id.layout_lock)));
        assertFalse(shows(home.findViewById(R.id.layout_unlock)));
        for (View row : rows(special)) {
            // A visitor's rows carry the mask text in place of the type name, and the unlock icon
            // stays visible on each row.
            assertEquals("****", ((TextView) row.findViewById(R.id.tv_type_name)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.iv_deblock).getVisibility());
        }
    }

    @Test
    public void aVisitorGetsNoEntrances() throws Exception {
        HomeScreens.start(false);
        MainTabActivity home = HomeScreens.open();
        // Asking the activity's ViewModelProvider for this class returns the instance kept for
        // that activity, and the test reads the entrance list from it.
        LcsHomeViewModel vm = new ViewModelProvider(home).get(LcsHomeViewModel.class);
        View banner = home.findViewById(R.id.fragment_top_banner).findViewById(R.id.banner);
        await(() -> shows(banner) && vm.getEnterAll().getValue() != null);

        // The entrance data is present and not empty, so the hidden fragment_enter comes from the
        // visitor state and not from a lack of entrances.
        assertFalse(vm.getEnterAll().getValue().isEmpty());
        assertFalse(shows(home.findViewById(R.id.fragment_enter)));
    }

    @Test
    public void bannersAndEntrancesWaitForFreshDataAndStocksNeedThree() throws Exception {
        HomeScreens.start(true);
        MainTabActivity home = HomeScreens.open();
        View banner = home.findViewById(R.id.fragment_top_banner).findViewById(R.id.banner);
        View special = home.findViewById(R.id.fragment_special_stock).findViewById(R.id.rc_list);
        // All three sections must show before the test starts editing, so the later hidden states
        // are caused by the edits and not by late loading.
        await(() -> shows(banner) && shows(home.findViewById(R.id.fragment_enter)) && shows(special));
        LcsHomeViewModel vm = new ViewModelProvider(home).get(LcsHomeViewModel.class);
        HomeIndexModel fresh = vm.getHomeIndexModel().getValue();

        // The same object is pushed again with only its cache flag changed, so any change in
        // visibility comes from that flag alone.
        fresh.setCache(true);
        vm.getHomeIndexModel().setValue(fresh);
        await(() -> !shows(banner));
        assertFalse(shows(banner));
        assertFalse(shows(home.findViewById(R.id.fragment_enter)));

        fresh.setCache(false);
        // Turning the flag back to false brings the banner and the entrances back.
        vm.getHomeIndexModel().setValue(fresh);
        await(() -> shows(banner));
        assertTrue(shows(home.findViewById(R.id.fragment_enter)));

        NHomeSpecialStock two = fresh.getSpecialStocks();
        // The special stocks are cut to the first two items, indices 0 and 1, and copied into a
        // new list rather than kept as a subList view; one item under three is enough to hide the
        // section.
        two.setItems(new ArrayList<>(two.getItems().subList(0, 2)));
        vm.getHomeIndexModel().setValue(fresh);
        await(() -> !shows(special));
        assertFalse(shows(special));
    }
}
