package com.sina.lcs.quotation

import android.graphics.Color
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.lcs.quotation.fragment.buildListDetailFragment
import com.sina.licaishi.commonuilib.utils.StatusBarUtil

/**
 * Started through buildListDetaiIntent, which stores the Industry under KEY_INDUSTRY.
 */
@NBSInstrumented
class FhsQuoteListDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lcs_quotation_list_detail_activity)
        StatusBarUtil.setStatusBarColor(this, Color.WHITE)
        StatusBarUtil.setCommonUI(this, true)
        // The saved state is checked first and the launching intent is the fallback, so a
        // recreated activity gets the same Industry.
        supportFragmentManager
            .beginTransaction()
            .add(

                R.id.fragment_container,

                buildListDetailFragment(
                    savedInstanceState?.getParcelable(KEY_INDUSTRY) ?: intent.getParcelableExtra(KEY_INDUSTRY)
                )

            )
            .commit()
    }

    /**
     * Saves the Industry from the intent, not any state from the fragment, so a restore always
     * brings back the launch value.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(
            KEY_INDUSTRY,
            intent.getParcelableExtra(KEY_INDUSTRY)
        )
    }
}
