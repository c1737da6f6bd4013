/*
 * Hosts the list-detail fragment for an industry passed in the launching intent, under a white
 * status bar.
 */
package com.sina.lcs.quotation

import android.graphics.Color
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.lcs.quotation.fragment.buildListDetailFragment
import com.sina.licaishi.commonuilib.utils.StatusBarUtil

@NBSInstrumented
class FhsQuoteListDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must contain fragment_container, which receives the fragment built from the
        // KEY_INDUSTRY extra; getParcelableExtra gives null if the intent carries no such extra,
        // as when it was not built by buildListDetaiIntent.
        setContentView(R.layout.lcs_quotation_list_detail_activity)
        StatusBarUtil.setStatusBarColor(this, Color.WHITE)
        StatusBarUtil.setCommonUI(this, true)
        // Added only on a fresh start; after recreation the fragment manager restores it with
        // its arguments.
        if (savedInstanceState == null) supportFragmentManager
            .beginTransaction()
            .add(

                R.id.fragment_container,

                buildListDetailFragment(
                    intent.getParcelableExtra(KEY_INDUSTRY)
                )

            )
            .commit()
    }
}
