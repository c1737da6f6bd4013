/*
 * Shows the KeChuang dynamic list as a full-screen page. The activity draws under a translucent
 * status bar and sets up its toolbar with a back action and a title. It then hosts a
 * QuotationKeChuangDynamicFragment, created with the argument "dynamic", in the fl_list container.
 */
package com.sina.lcs.aquote.home

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.sina.lcs.aquote.application.BaseActivity
import com.sina.lcs.aquote.home.fragment.QuotationKeChuangDynamicFragment
import com.sina.lcs.quotation.R
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.pelrezo.framework.util.ScreenUtil
import kotlinx.android.synthetic.main.activity_kc_dynamic_page_list.*

/**
 *    desc   :  科创动态列表页
 */
class KcDynamicPageListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The translucent status bar is set before the layout is inflated, so the toolbar top
        // margin in initView is what keeps the toolbar clear of the status bar.
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        setContentView(R.layout.activity_kc_dynamic_page_list)
        initView()
    }

    private fun initView() {
        (common_toolbar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = ScreenUtil.getStatusBarHeight(this)

        common_toolbar.setNavigationOnClickListener {
            finish()
        }
        setTitle("科创动态")
        common_toolbar_right_action_container.visibility = View.GONE
        val kcDynamicFragment = QuotationKeChuangDynamicFragment.newInstance("dynamic")
        supportFragmentManager.beginTransaction().replace(R.id.fl_list, kcDynamicFragment, "KcDynamicPageListActivity").commitAllowingStateLoss()
    }
}
