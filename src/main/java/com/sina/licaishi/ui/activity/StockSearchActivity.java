/*
 * Starts a stock search screen and places one StockSearchFragmentV2 in R.id.fl_container. The
 * whole intent extras bundle, including the TYPE set by startAction, becomes the fragment's
 * arguments.
 */
package com.sina.licaishi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.StockSearchFragmentV2;

/**
 * Stock search that adds stocks to a watchlist group: hosts StockSearchFragmentV2 and hands it
 * the group (GROUP_ID, GROUP_NAME) and the search TYPE from the intent.
 */
public class StockSearchActivity extends BaseActionBarActivity {
    public static final String GROUP_ID = "group_id";
    public static final String GROUP_NAME = "group_name";
    public static final String TYPE = "type";

    /**
     * Puts only TYPE in the intent, so a fragment started this way gets no GROUP_ID or GROUP_NAME.
     */
    public static void startAction(Context context, int type) {
        Intent intent = new Intent(context, StockSearchActivity.class);
        intent.putExtra(TYPE, type);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an application or service context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_search);
        // After recreation the fragment manager restores the fragment it already holds, so adding
        // a fragment again here would stack a second search fragment in the container.
        if (savedInstanceState == null) {
            StockSearchFragmentV2 fragment = new StockSearchFragmentV2();
            Bundle args = getIntent().getExtras();
            // With no extras the fragment gets an empty bundle rather than null arguments.
            fragment.setArguments(args != null ? args : new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }
}
