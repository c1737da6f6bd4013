/*
 * Shows a list of the app's identifiers (package, channel, device IDs, versions) and lets the user
 * copy any one value to the clipboard. onCreate builds label/value pairs as AppIdLvBean objects in
 * a fixed order and gives the list to AppIdAdapter. The ListView then asks the adapter for one row
 * per entry. The adapter reuses row views through a ViewHolder kept in each view's tag, so
 * rebinding a row only sets its text and a new copy listener. The lifecycle and key overrides add
 * tracing calls around the superclass calls.
 */
package com.sina.licaishi.ui.activity.kotlin

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi.LCSApp
import com.sina.licaishi.R
import com.sina.licaishi.ui.activity.BaseActivity
import com.sina.licaishi.util.AppEnvironment
import com.sina.licaishi.util.channel.SylMarketChannel
import com.sina.licaishi.util.channels.MiniProgramConfig
import com.sina.licaishi.util.deviceid.SylDeviceId
import com.pelrezo.framework.util.ToastUtil2

@NBSInstrumented
class AppIdActivity : BaseActivity() {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(AppIdActivity::class.java!!.getName())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appid)
        // Rows appear in insertion order. Each value is looked up once, here, and the list is not
        // rebuilt while the screen stays open.
        val appIdLvBeans = ArrayList<AppIdLvBean>()
        appIdLvBeans.add(AppIdLvBean("包名", packageName))
        // The RID is looked up by the current market channel, which is the same value shown in the
        // next row.
        appIdLvBeans.add(AppIdLvBean("RID", MiniProgramConfig.getInstance().getBid(SylMarketChannel.getMarketChannel())))
        appIdLvBeans.add(AppIdLvBean("渠道", SylMarketChannel.getMarketChannel()))
        val aid = LCSApp.getInstance().getCurrentAid()
        appIdLvBeans.add(AppIdLvBean("AID", aid))
        val DeviceId = SylDeviceId.getDeviceId(this)
        appIdLvBeans.add(AppIdLvBean("DeviceID", DeviceId))
        appIdLvBeans.add(AppIdLvBean("IMEI", SylDeviceId.getIMEI(this)))
        appIdLvBeans.add(AppIdLvBean("AndroidID", SylDeviceId.getAndroidId(this)))
        appIdLvBeans.add(AppIdLvBean("OAID", SylDeviceId.getOaid()))
        appIdLvBeans.add(AppIdLvBean("UID", SylDeviceId.getUuid(this)))
        appIdLvBeans.add(AppIdLvBean("AppVersion", AppEnvironment.getAppVersion(this)))
        appIdLvBeans.add(AppIdLvBean("OsVersion", AppEnvironment.getOsVersion()))
        // The numeric version code is turned into text to fit the String field, so 123 becomes
        // "123".
        appIdLvBeans.add(AppIdLvBean("VersionCode", AppEnvironment.getVersionCode(this).toString() + ""))
        appIdLvBeans.add(AppIdLvBean("DeviceName", AppEnvironment.getDeviceName()))
        // The adapter keeps a reference to this list rather than a copy.
        findViewById<ListView>(R.id.lv_appId_activity).adapter = AppIdAdapter(this, appIdLvBeans)

        findViewById<ImageView>(R.id.iv_back_appId_activity).setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, AppIdActivity::class.java!!.getName())
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AppIdActivity::class.java!!.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AppIdActivity::class.java!!.getName())
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AppIdActivity::class.java!!.getName())
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AppIdActivity::class.java!!.getName())
        super.onStop()
    }

    /**
     * Holds the label and value for one row; both fields are nullable and mutable.
     */
    class AppIdLvBean(var title: String?, var content: String?)


    /**
     * The context is used for inflating rows and for the clipboard and toast in copy clicks. It
     * must be non-null when a copy is tapped because of the !! there.
     */
    class AppIdAdapter(private var context: Context?, data: List<AppIdLvBean>) : BaseAdapter() {
        private val dataList: List<AppIdLvBean>

        init {
            this.dataList = data
        }

        override fun getCount(): Int {
            return dataList.size
        }

        override fun getItem(position: Int): Any {
            return dataList.get(position)
        }

        /**
         * Row IDs are simply positions, so they only stay stable while the list is unchanged.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * A null convertView means there is no recycled row. In that case a new row is inflated
         * without attaching it to parent, and its three TextViews are cached in a ViewHolder tag.
         * Otherwise the recycled row's holder is reused, so each call only binds data.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            val view: View
            var viewHolder: ViewHolder
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_lv_appid_activity, parent, false)
                viewHolder = ViewHolder()
                viewHolder.tvTitle = view.findViewById(R.id.tv_title_item_lv_appIdActivity)
                viewHolder.tvContent = view.findViewById(R.id.tv_content_item_lv_appIdActivity)
                viewHolder.tvCopy = view.findViewById(R.id.tv_copy_item_lv_appIdActivity)
                view.tag = viewHolder
            } else {
                view = convertView
                // The cast assumes every recycled view came from this adapter and carries a
                // ViewHolder tag.
                viewHolder = convertView.tag as ViewHolder
            }
            viewHolder.tvTitle!!.text = dataList.get(position).title
            viewHolder.tvContent!!.text = dataList.get(position).content
            // Each bind replaces the previous listener, so a recycled row copies the value at its
            // current position and not the one it first showed.
            viewHolder.tvCopy!!.setOnClickListener {
                val cmb = context!!.getSystemService(
                        Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The copied text is this row's value, stored under the clip label "content"; a
                // toast then confirms the copy.
                cmb.setPrimaryClip(ClipData.newPlainText("content", dataList.get(position).content))
                ToastUtil2.showToast(context, "已复制到剪切板")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            return view
        }


        /**
         * Caches a row's three child views so recycled rows skip findViewById; the fields stay
         * null until getView fills them when a row is inflated.
         */
        class ViewHolder {
            var tvTitle: TextView? = null
            var tvContent: TextView? = null
            var tvCopy: TextView? = null
        }
    }
}
