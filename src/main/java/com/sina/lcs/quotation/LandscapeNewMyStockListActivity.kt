/*
 * Shows the stock list full-screen in landscape by hosting LandscapeNewMyStockListFragment with
 * the group id and name from the intent. A lock toggle, started from the "isLock" extra, makes the
 * orientation listener ignore rotation, and its button hides three seconds after start or the last
 * tap. The listener, enabled in onCreate and disabled in onDestroy, acts only with auto-rotate on.
 * Turning upright or tapping the portrait button posts a RefreshTabEvent with the fragment's
 * selected position and finishes; turning sideways requests landscape or reverse landscape.
 */
package com.sina.lcs.quotation

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.OrientationEventListener
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.sina.lcs.aquote.event.RefreshTabEvent
import com.sina.lcs.quotation.optional.ui.tab.LandscapeNewMyStockListFragment

import org.greenrobot.eventbus.EventBus

@NBSInstrumented
class LandscapeNewMyStockListActivity: FragmentActivity() {

    /**
     * Kept so the portrait button and the orientation listener can read the list's selected
     * position before closing.
     */
    var fragment: LandscapeNewMyStockListFragment? = null

    /**
     * While true, the orientation listener returns before checking any angle, so the screen stays
     * as it is.
     */
    var isLock = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_new_my_stock_list_landscape)
        isLock = intent.getBooleanExtra("isLock", false)
        fragment = LandscapeNewMyStockListFragment()
        val bundle = Bundle().apply {
            // Missing extras become empty strings, not nulls, in the fragment arguments.
            putString("groupId", intent.getStringExtra("groupId") ?: "")
            putString("groupName", intent.getStringExtra("groupName") ?: "")
        }
        fragment?.arguments = bundle
        supportFragmentManager.beginTransaction().replace(R.id.fl_newMyStockListLand_activity, fragment!!).commit()
        // Both branches arm the same three-second hide timer and differ only in icon and label
        // (locked versus tap to lock).
        if(isLock) {
            findViewById<ImageView>(R.id.iv_newMyStockListLand_activity).setImageResource(R.drawable.icon_white_close_lock)
            findViewById<TextView>(R.id.tv_newMyStockListLand_activity).text = "已锁定"
            handler.postDelayed(runnable, 3000)
        } else {
            findViewById<ImageView>(R.id.iv_newMyStockListLand_activity).setImageResource(R.drawable.icon_white_open_lock)
            findViewById<TextView>(R.id.tv_newMyStockListLand_activity).text = "点击锁定"
            handler.postDelayed(runnable, 3000)
        }

        findViewById<LinearLayout>(R.id.ll_lockBtn_newMyStockListLand_activity).setOnClickListener {
            val event2 = ClickEvent()
            event2.setEventName("自选tab-横屏模式-锁定点击")
            EventReporter.report(event2)
            // Each tap restarts the timer, so the button stays visible for 3000 ms after the last
            // tap.
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, 3000)
            if(isLock) {
                isLock = false
                findViewById<ImageView>(R.id.iv_newMyStockListLand_activity).setImageResource(R.drawable.icon_white_open_lock)
                findViewById<TextView>(R.id.tv_newMyStockListLand_activity).text = "点击锁定"
            } else {
                isLock = true
                findViewById<ImageView>(R.id.iv_newMyStockListLand_activity).setImageResource(R.drawable.icon_white_close_lock)
                findViewById<TextView>(R.id.tv_newMyStockListLand_activity).text = "已锁定"
            }
        }

        findViewById<ImageView>(R.id.iv_toVerticalBtn_newMyStockListLand_activity).setOnClickListener {
            val event2 = ClickEvent()
            event2.setEventName("自选tab-横屏模式-恢复竖屏点击")
            EventReporter.report(event2)
            fragment?.let {
                val selectPosition = it.getSelectPosition()
                EventBus.getDefault().post(RefreshTabEvent.event(4, selectPosition))
            }
            finish()
        }

        // Created once per activity and bound to it, so its callbacks can read isLock and
        // fragment.
        if (myOrientationEventListener == null) {
            myOrientationEventListener = MyOrientationListener(this)
        }
        myOrientationEventListener?.enable()
    }

    private val handler = Handler()
    private val runnable = Runnable {
        findViewById<LinearLayout>(R.id.ll_lockBtn_newMyStockListLand_activity).visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops sensor callbacks so the listener no longer finishes or rotates this activity once
        // it is destroyed.
        myOrientationEventListener?.disable()
    }

    private var myOrientationEventListener: MyOrientationListener? = null

    class MyOrientationListener : OrientationEventListener {
        private var activity: LandscapeNewMyStockListActivity? = null

        constructor(context: Context?) : super(context)

        constructor(context: Context?, rate: Int) : super(context, rate)

        /**
         * Only this constructor sets activity; the other two leave it null, and such a listener
         * returns at once from every callback.
         */
        constructor(fragmentActivity: LandscapeNewMyStockListActivity) : super(fragmentActivity) {
            activity = fragmentActivity
        }

        override fun onOrientationChanged(orientation: Int) {
            if (activity == null) {
                return
            }

            val nowConfiguration = activity!!.resources.configuration.orientation

            // only react when the system auto-rotate setting is on
            val setScreenLandscape = Settings.System.getInt(
                activity!!.contentResolver,
                Settings.System.ACCELEROMETER_ROTATION, 0
            )
            if (setScreenLandscape != 0x1) return
            if (activity!!.isLock) {
                return
            }
            // Upright means 0..44 or above 315, landscape 226..314, reverse landscape 46..134; 45,
            // 135..225 and 315 do nothing, as does -1 (ORIENTATION_UNKNOWN, device lying flat),
            // which fails every test.
            if ((orientation in 0..44) || orientation > 315) {
                // 竖屏
                if (nowConfiguration != Configuration.ORIENTATION_PORTRAIT) {
                    // Turning upright from a non-portrait configuration acts like the portrait
                    // button: report the selected position, then finish.
                    activity!!.fragment?.let {
                        val selectPosition = it.getSelectPosition()
                        EventBus.getDefault().post(RefreshTabEvent.event(4, selectPosition))
                    }
                    activity!!.finish()
                }
            } else if (orientation > 225 && orientation < 315) {
                // CCW 270度,横屏
                if (nowConfiguration != Configuration.ORIENTATION_PORTRAIT) {
                    activity!!.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                }
            } else if (orientation > 45 && orientation < 135) {
                // CW 90度，反横屏
                if (nowConfiguration != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    activity!!.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                }
            }
        }
    }
}
