/*
 * Helpers for the live-room screens. Two scanning loops return the first matching element or index
 * going forward or backward from a given position. Other functions turn a timestamp into a label
 * relative to now, compare two times by day, and infer orientation from rotation and display size.
 * invokeIOSafety runs a suspend block on the IO dispatcher and passes any DataWrapper result to
 * verifyLoginStatus. verifyLoginStatus reports login-related error codes through EventBus and the
 * FrameworkApp singleton.
 */
package com.sina.licaishi.ui.activity.live

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.util.DisplayMetrics
import android.view.Surface
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.sina.licaishi.util.LcsVerticalWindowManger
import com.sina.licaishi.util.LcsWindowManger
import com.sina.licaishicircle.AlivcLiveRoom.ScreenRotateUtil
import com.pelrezo.framework.FrameworkApp
import com.pelrezo.framework.network.DataWrapper
import com.pelrezo.framework.network.volley.ApiEvent
import com.pelrezo.framework.util.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Checks items from startIndex up to the last element, startIndex included, and returns the first
 * that matches. If startIndex >= size, the loop is skipped and the result is null. startIndex must
 * not be negative, because this[i] is read before any bound check.
 */
fun <T> List<T>.firstOrNullFromStart(startIndex: Int, predicate: (T) -> Boolean): T? {
    val size = size
    if (startIndex < size) {
        var i = startIndex
        do {
            val nextIndex = i + 1
            val item = this[i]
            if (predicate(item)) {
                return item
            }
            // Stops after the last index is tested, so the loop never reads past the end.
            if (nextIndex >= size) {
                break
            }
            i = nextIndex
        } while (true)
    }
    return null
}

/**
 * Parses theTime with Y_M_D_H_M_S and compares it with the current time. It returns "" when
 * parsing fails or for the all-zero placeholder. Example: with today the 14th of the same month, a
 * time on the 14th becomes 今天 plus H_M_S, and a time on the 15th becomes 明天 plus H_M_S.
 */
fun formatNoticeTime(theTime: String): String {
    var startTime = ""
    var timesTamp: String
    try {
        val calendar = Calendar.getInstance()
        val calendartemp: Calendar = Calendar.getInstance()
        val date = DateUtils.Y_M_D_H_M_S.parse(theTime)
        calendar.time = date
        calendartemp.time = Date()
        // The placeholder is tested only after parsing, so startTime stays "" whether parsing
        // fails or succeeds.
        if (theTime != "0000-00-00 00:00:00") {
            timesTamp =
                if (calendar[Calendar.YEAR] == calendartemp[Calendar.YEAR]) {
                    if (calendar[Calendar.MONTH] == calendartemp[Calendar.MONTH]) {
                        when {
                            calendar[Calendar.DAY_OF_MONTH] == calendartemp[Calendar.DAY_OF_MONTH] -> "今天" + DateUtils.H_M_S.format(
                                date
                            )
                            // The "tomorrow" label applies only inside the same month. A notice on
                            // the 1st when today is the 31st falls through to M_D_H_M.
                            calendar[Calendar.DAY_OF_MONTH] - calendartemp[Calendar.DAY_OF_MONTH] == 1 -> "明天" + DateUtils.H_M_S.format(
                                date
                            )
                            else -> DateUtils.M_D_H_M.format(date)
                        }
                    } else {
                        DateUtils.M_D_H_M.format(date)
                    }
                } else {
                    // Different year: show the full date
                    DateUtils.Y_M_D_ALPHA.format(date)
                }
            startTime = timesTamp
        }
    } catch (e1: ParseException) {
        e1.printStackTrace()
    }
    return startTime
}

/**
 * context must be an Activity; otherwise the cast throws. If the display's shape agrees with its
 * rotation, the device is treated as naturally portrait and rotations map directly. If not, it is
 * treated as naturally landscape and the mapping shifts. Example: ROTATION_0 at 1920x1080 gives
 * LANDSCAPE, while ROTATION_0 at 1080x1920 gives PORTRAIT.
 */
fun getScreenOrientation(context: Context): Int {
    val rotation = (context as Activity).windowManager.defaultDisplay.rotation
    val dm = DisplayMetrics()
    context.getWindowManager().getDefaultDisplay().getMetrics(dm)
    val width: Int = dm.widthPixels
    val height: Int = dm.heightPixels
    val orientation: Int
    if ((rotation == Surface.ROTATION_0
            || rotation == Surface.ROTATION_180) && height > width ||
        (rotation == Surface.ROTATION_90
                || rotation == Surface.ROTATION_270) && width > height
    ) {
        orientation = when (rotation) {
            Surface.ROTATION_0 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            Surface.ROTATION_90 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            Surface.ROTATION_180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            Surface.ROTATION_270 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    } else {
        orientation = when (rotation) {
            Surface.ROTATION_0 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            Surface.ROTATION_90 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            Surface.ROTATION_180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            Surface.ROTATION_270 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            else -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }
    return orientation
}

/**
 * Checks indices from startIndex down to 0 and returns the first match, or -1. A negative
 * startIndex returns -1 at once. startIndex must be below size.
 */
fun <T> List<T>.indexOfFirstFromEnd(startIndex: Int, predicate: (T) -> Boolean): Int {
    if (startIndex >= 0) {
        var i = startIndex
        do {
            val nextIndex = i - 1
            if (predicate(this[i])) {
                return i
            }
            if (nextIndex < 0) {
                break
            }
            i = nextIndex
        } while (true)
    }
    return -1
}

/**
 * Works like firstOrNullFromStart but returns the index, or -1 when nothing matches or startIndex
 * >= size.
 */
fun <T> List<T>.indexOfFirstFromStart(startIndex: Int, predicate: (T) -> Boolean): Int {
    val size = size
    if (startIndex < size) {
        var i = startIndex
        do {
            val nextIndex = i + 1
            if (predicate(this[i])) {
                return i
            }
            if (nextIndex >= size) {
                break
            }
            i = nextIndex
        } while (true)
    }
    return -1
}

/**
 * Runs block on Dispatchers.IO. Any exception from the block is printed and turns into null, so
 * callers cannot tell a failure from a block that returned null.
 */
suspend fun <T> invokeIOSafety(block: suspend CoroutineScope.() -> T): T? = withContext(Dispatchers.IO) {
    return@withContext kotlin.runCatching {
        block().apply {
            // apply returns the same wrapper after the check, so the login handling only has side
            // effects on the result.
            if (this is DataWrapper<*>) {
                val errorCode = this.errorCode()
                val errorMsg = this.msg
                val needRetry = this.isLogin()
                verifyLoginStatus(errorCode, errorMsg, needRetry)
            }
        }
    }.onFailure {
        it.printStackTrace()
    }.getOrNull()
}

/**
 * Looks at the requested orientation, not the current rotation. Only the two fixed landscape
 * constants count as full screen.
 */
fun Activity.isFullScreen(): Boolean {
    return this.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
            this.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
}

/**
 * @description 判断两个时间是否为同一天
 */
fun isSameData(currentTime: String, lastTime: String): Boolean {
    // Both strings must be epoch milliseconds. Formatting and parsing again drops the milliseconds
    // before the day comparison. A non-numeric string throws NumberFormatException, which is
    // caught and returns false.
    try {
        val cal1 = Calendar.getInstance()
        val cal2 = Calendar.getInstance()
        val sd = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss")
        val sd2 = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss")
        val date = sd.format(currentTime.toLong())
        val date2 = sd2.format(lastTime.toLong())
        val d1 = sd.parse(date)
        val d2 = sd2.parse(date2)
        cal1.time = d1
        cal2.time = d2
        return isSameDay(cal1, cal2)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

/**
 * Null on either side gives false. Era, year and day-of-year are compared in each calendar's own
 * time zone.
 */
fun isSameDay(cal1: Calendar?, cal2: Calendar?): Boolean {
    return (cal1 != null && cal2 != null && cal1[Calendar.ERA] == cal2[Calendar.ERA]
            && cal1[Calendar.YEAR] == cal2[Calendar.YEAR]
            && cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR])
}

fun View.isVisible(): Boolean {
    return this.visibility == View.VISIBLE
}

/**
 * Uses the parent's child manager for a nested fragment, else the activity's support manager.
 * Returns null when there is neither.
 */
fun Fragment.parentFragmentManager(): FragmentManager? {
    return parentFragment?.childFragmentManager ?: activity?.supportFragmentManager
}

/**
 * True when either of the two floating-window managers reports its window visible.
 */
fun smallWindowShown(): Boolean {
    return LcsVerticalWindowManger.get().isVisible() ||
            LcsWindowManger.get().isVisible()
}


@SuppressLint("SourceLockedOrientationActivity")
fun Activity.switchScreenOrientation() {
    // Uses the application context, so the rotation helper does not hold this activity.
    ScreenRotateUtil.getInstance(applicationContext).toggleRotate()
}

/**
 * Errors thrown while posting events or clearing login state are caught and printed, so callers
 * such as invokeIOSafety never see them.
 */
fun verifyLoginStatus(code: Int, msg: String, isLogin: Int) {
    try {
        // Broadcast the error code; most of these also clear the local login state
        when (code) {
            -2004 ->
                EventBus.getDefault().post(ApiEvent(-2004, msg))
            -1001 -> {
                EventBus.getDefault().post(ApiEvent(-1001, msg))
                FrameworkApp.getInstance().clearLoginStatus()
            }
            -701 -> {
                EventBus.getDefault().post(ApiEvent(-701, msg))
                FrameworkApp.getInstance().clearLoginStatus()
            }
            -1032 -> {
                EventBus.getDefault().post(ApiEvent(-1032, msg))
                FrameworkApp.getInstance().clearLoginStatus()
            }
            -1031 -> {
                EventBus.getDefault().post(ApiEvent(-1031, msg))
                FrameworkApp.getInstance().clearLoginStatus()
            }
            -1030 -> {
                EventBus.getDefault().post(ApiEvent(-1030, msg))
                FrameworkApp.getInstance().clearLoginStatus()
            }
        }
        // This check runs apart from the code switch. For example, code -1001 with isLogin 0 posts
        // two events and clears login state twice.
        if (isLogin == 0) {
            EventBus.getDefault().post(ApiEvent(-1002, "logout"))
            FrameworkApp.getInstance().clearLoginStatus()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
