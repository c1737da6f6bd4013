/*
 * Shows a full-screen stock ranking page under a translucent status bar. It sets up a toolbar with
 * a back action and a title, then hands the rank_container view to StockRankVH, which is built
 * with this activity, 20 and the requested type.
 */
package com.sina.lcs.aquote.home

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.sina.lcs.aquote.viewholder.StockRankVH
import com.sina.lcs.quotation.R
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.pelrezo.framework.util.ScreenUtil
import kotlinx.android.synthetic.main.activity_rank_page_list.*

/**
 *    desc   :  个股排行列表页
 */
class StockRankPageListActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        setContentView(R.layout.activity_rank_page_list)
        initView()
    }

    private fun initView() {
        (common_toolbar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = ScreenUtil.getStatusBarHeight(this)

        common_toolbar.setNavigationOnClickListener {
            finish()
        }
        common_toolbar_title.text = "股票排行"
        common_toolbar_right_action_container.visibility = View.GONE
        // The ?: 0 covers a null intent; a missing selected_type extra already yields 0 from
        // getIntExtra.
        StockRankVH.newInstance(this, rank_container, 20, intent?.getIntExtra("selected_type", 0) ?: 0)
    }
}
