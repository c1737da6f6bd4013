/*
 * Shows two record lists, consumption and top-up, as tabs in a ViewPager, opening on the tab whose
 * index comes from the intent. parseIntent reads that index into tabIndex before initView builds
 * the pager, so onCreate must keep that order. The remaining lifecycle overrides only wrap the
 * super calls with NBS timing and state calls.
 */
package com.sina.licaishi.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi.ui.fragment.WalletChargeRecordFragment
import com.sina.licaishi.ui.fragment.WalletConsumeRecordFragment
import kotlinx.android.synthetic.main.activity_charge_record.*

@NBSInstrumented
class ChargeRecordActivity : BaseActionBarActivity2() {
    // The page index to open. It stays 0, the consume tab, unless parseIntent reads a valid
    // number.
    private var tabIndex = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(ChargeRecordActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charge_record)
        StatusBarUtil.setStatusBarDarkTheme(this, true)
        setTitle("充值记录")
        // This must run before initView, which reads tabIndex when it chooses the starting page.
        parseIntent()
        initView()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun initView() {
        // Tab titles in page order. Their count sets getCount, so adding a third title would make
        // getItem run for position 2 and return the top-up fragment.
        val list =  listOf("消费","充值")
        val chargeFragment = WalletChargeRecordFragment()
        val consumeFragment = WalletConsumeRecordFragment()
        view_pager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return list.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return list[position]
            }

            // Position 0 returns the consume fragment and every other position returns the charge
            // fragment, which matches the title list.
            override fun getItem(position: Int): Fragment {
                return if (position == 0) {
                    consumeFragment
                } else chargeFragment
            }
        }
        tabIndicator.setupWithViewPager(view_pager)
        // Checks tabIndex against the adapter's page count, which counts as 0 if there is no
        // adapter. For example, relationId "1" selects the top-up tab, while "5" or "-1" leaves
        // the pager on page 0.
        if (tabIndex < 0 || tabIndex >= tabIndicator.viewPager.adapter?.count ?: 0) {

        } else {
            view_pager.currentItem = tabIndex
        }
    }

    override fun reloadData() {

    }

    // Reads relationId as the tab index. A missing extra or a non-numeric value makes parseInt
    // throw, and the catch turns that into 0.
    private fun parseIntent() {
        if (intent==null){
            return
        }
        val temp = intent.getStringExtra("relationId")
        tabIndex = try {
            Integer.parseInt(temp)
        }catch (e:Exception){
            0
        }
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode,ChargeRecordActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }
    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ChargeRecordActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ChargeRecordActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ChargeRecordActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ChargeRecordActivity::class.java.name)
        super.onStop()
    }
}
