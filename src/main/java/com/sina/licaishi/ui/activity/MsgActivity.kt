/*
 * Shows two message pages, one from GirlMsgFragment and one from MsgFragment, in a swipeable pager
 * with a linked tab strip, and picks the first page from an intent extra. The back button closes
 * the screen. The customer-service entry reports an event and then opens the dialer once a
 * permission request emits. As MsgFragment's update listener, it shows or hides the unread dot
 * from the count it is given. Each lifecycle override wraps its super call with tracing-agent
 * calls.
 */
package com.sina.licaishi.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.adapter.CommonPagerAdapter
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi.ui.fragment.GirlMsgFragment
import com.sina.licaishi.ui.fragment.MsgFragment
import com.sina.licaishi_library.permission.RxPermissions
import kotlinx.android.synthetic.main.activity_msg_list.*

/**
 * desc ViewPager+FragmentPage+TabIndicator
 */
@NBSInstrumented
class MsgActivity : AppCompatActivity(), MsgFragment.OnMsgUpdateListener {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    // mFragmentList and mTabList are parallel lists: index 0 of each is one page and index 1 is
    // the other. The adapter in initView is built from both lists.
    private val mFragmentList = mutableListOf<Fragment>()
    private var mTabList = mutableListOf<String>()
    private var mCommonPageAdapter: CommonPagerAdapter? = null
    // The page shown first, either 0 or 1, set by initData and read by initView.
    private var mInitTabIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(MsgActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_msg_list)
        StatusBarUtil.setStatusBarColor(this, -0x1)
        StatusBarUtil.setCommonUI(this, true)
        // initData must run before initView, because the adapter and the starting page are built
        // from the lists and the index that initData fills.
        initData()
        initView()
        setViewListener()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    // Both lists are cleared first, so calling this again does not add duplicate pages.
    private fun initData() {
        mFragmentList.clear()
        mTabList.clear()
        mFragmentList.add(GirlMsgFragment())
        mFragmentList.add(MsgFragment())
        mTabList.add("小妹通知")
        mTabList.add("服务通知")
        // The constant is on the left of the comparison, so a missing extra (null) is just unequal
        // and falls to page 0. Only the exact value "MSG_TAB_SERVICE" selects page 1.
        if (intent != null && "MSG_TAB_SERVICE" == intent.getStringExtra("MSG_TAB_KEY")) {
            mInitTabIndex = 1
        } else {
            mInitTabIndex = 0
        }
    }

    private fun initView() {
        mCommonPageAdapter = CommonPagerAdapter(supportFragmentManager, mFragmentList, mTabList)
        mViewPager.adapter = mCommonPageAdapter
        mTabIndicator.setupWithViewPager(mViewPager) //绑定
        // There are only two pages, so both fragments stay attached while the user switches tabs.
        mViewPager.offscreenPageLimit = 2 //设置缓存数
        // This is set after the adapter is attached, so index 1 refers to a page that exists.
        mViewPager.currentItem = mInitTabIndex //设置初始的index
    }


    private fun setViewListener() {
        mBackView.setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        mEntryService.setOnClickListener { view ->
            val dauReportBean = ReportEvent()
            dauReportBean.setEventName("小妹通知_客服")
            EventReporter.report(dauReportBean)
            // The call helper asks for a permission first and only then opens the dialer with this
            // number.
            call("02100000000")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }


    // The flag is ignored. Any count above zero shows the dot; zero or a negative count hides it.
    override fun onUpdateMsgUnreadNum(unread_num: Int, flag: Boolean) {
        if (unread_num > 0) {
            showMsgNewDot()
        } else {
            hideMsgNewDot()
        }
    }

    fun hideMsgNewDot() {
        v_service_msg_new.visibility = View.GONE
    }

    fun showMsgNewDot() {
        v_service_msg_new.visibility = View.VISIBLE
    }


    // READ_PHONE_STATE is requested through RxPermissions. When the request emits, an ACTION_DIAL
    // intent opens the dialer with the number filled in, and the user still places the call.
    // Errors are only printed.
    @SuppressLint("CheckResult")
    private fun call(phone: String) {
        RxPermissions(this)
            .request(Manifest.permission.READ_PHONE_STATE)
            .subscribe({
                val intent = Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel:$phone")
                )
                // The intent is started with FLAG_ACTIVITY_NEW_TASK.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }, { it.printStackTrace() })
    }

    // This and the following lifecycle overrides only report to the tracing agent before and after
    // the super call.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MsgActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MsgActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MsgActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MsgActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MsgActivity::class.java.name)
        super.onStop()
    }


    companion object {
        /**
         * The intent carries no MSG_TAB_KEY extra, so the screen opens on page 0.
         */
        fun newIntentInstance(context: Context): Intent = Intent(context, MsgActivity::class.java)
    }
}
