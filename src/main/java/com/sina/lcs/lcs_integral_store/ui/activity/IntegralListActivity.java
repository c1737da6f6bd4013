/*
 * Builds a two-page ViewPager with a linked TabLayout. The adapter makes one fragment per title,
 * and both fragments get the same uf_id extra. The tabs take their labels from getPageTitle. Once
 * the adapter and tabs are in place, the pager moves to the page named by the index extra, and the
 * back image finishes the activity.
 */
package com.sina.lcs.lcs_integral_store.ui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sina.lcs.lcs_integral_store.R;
import com.sina.lcs.lcs_integral_store.ui.fragment.AwardDetailFragment;
import com.sina.lcs.lcs_integral_store.ui.fragment.AwardExchangeFragment;

/**
 * The user's points records in two tabs: the points history (AwardDetailFragment) and the
 * exchanges (AwardExchangeFragment), both for the fortune account of the extra "uf_id". The extra
 * "index" (text) chooses the tab shown first: "1" the exchanges, otherwise the history.
 */
public class IntegralListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_integral_activity_integral_list);
        // If the extra is missing, null is passed to both fragments as is.
        final String ufId = getIntent().getStringExtra("uf_id");
        final String[] titles = {getString(R.string.lcs_integral_list_detail), getString(R.string.lcs_integral_list_exchange)};
        ViewPager pager = findViewById(R.id.vp_integral_list);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed; the other
        // stays started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gets the exchange page; getCount limits positions to 0
                // and 1.
                return position == 0 ? AwardDetailFragment.Companion.newInstance(ufId) : AwardExchangeFragment.Companion.newInstance(ufId);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabs = findViewById(R.id.tab_integral_list);
        // setupWithViewPager builds one tab per page title, so it has to come after the adapter is
        // set.
        tabs.setupWithViewPager(pager);
        // Only the exact text "1" opens the exchanges; a missing extra or another value such as
        // "2" falls back to page 0.
        pager.setCurrentItem("1".equals(getIntent().getStringExtra("index")) ? 1 : 0);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
    }
}
