/*
 * Groups share-related helpers built on preferences, event reporting and ShareApi calls. It reads
 * and sets the audio-float flags, reports a new-user source and then posts an invitation, records
 * share events, and extracts a payload from clipboard text. Both network calls ignore their
 * responses.
 */
package com.sina.licaishi_discover.sections.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import androidx.annotation.RequiresApi
import androidx.lifecycle.ViewModelStoreOwner
import com.alibaba.fastjson.JSONObject
import com.reporter.DefaultReportEvent
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sina.licaishi_discover.api.ShareApi
import com.sina.licaishilibrary.util.SinaLcsUtil
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.PrefUtil
import java.net.URLDecoder

object ShareHelper {

    private fun shareInvitation(source: String, activity: Activity) {
        // The cast requires an activity that is also a ViewModelStoreOwner; otherwise it throws
        // ClassCastException before any request is made.
        ShareApi.shareInvitation(activity as ViewModelStoreOwner, activity, source, object : ResponseCallback<JSONObject?>() {
            override fun onFailure(errorCode: Int, s: String?) {}

            override fun onSuccess(jsonObject: JSONObject?) {}
        })
    }

    fun isShowAudioFloat(context: Context?): Boolean {
        return PrefUtil.getValue(context, "show_audio_float", false) as Boolean
    }

    /**
     * Returns the stored flag and, when a context is given, sets it to true afterwards, so the
     * first call yields false and later calls yield true. With a null context the result is always
     * false.
     */
    fun isShowAudioFloatWindow(context: Context?): Boolean {
        var isShowAudioFloatWindow = false
        if (context == null) {
            PrefUtil.putValue(context, "show_audio_float_window", true)
        } else {
            isShowAudioFloatWindow = PrefUtil.getValue(context, "show_audio_float_window", false) as Boolean
            if (!isShowAudioFloatWindow) {
                PrefUtil.putValue(context, "show_audio_float_window", true)
            }
        }
        return isShowAudioFloatWindow
    }

    // 上报新增用户记录同时调用接口分享
    fun reportUserSource(context: Context, source: String) {
        val event: ReportEvent = DefaultReportEvent()
        event.setEventName("分享新增用户记录")
        event.setEventValue(source)
        EventReporter.report(event)
        // context must be an Activity. The event is reported before the cast, so a wrong type
        // still leaves the report sent.
        shareInvitation(source, context as Activity)
    }

    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    fun resolvePlainText(context: Context): String {
        // Any exception during decoding, such as bad Base64 or a bad URL escape, is printed and
        // the method returns an empty string.
        try {
            val plain_text_info = SinaLcsUtil.pastePlainTextInfoFromClipboard(context)
            if (TextUtils.isEmpty(plain_text_info)) {
                return ""
            }

            // Only the first 【 and the first 】 are used. For "x【abc】y", fromIndex is 1 and
            // endIndex is 5, giving "abc". If 】 comes first or nothing lies between the two, the
            // result is empty.
            if (plain_text_info.contains("【") && plain_text_info.contains("】")) {
                val fromIndex = plain_text_info.indexOf("【")
                val endIndex = plain_text_info.indexOf("】")
                return if (fromIndex + 1 < endIndex) {
                    val substring = plain_text_info.substring(fromIndex + 1, endIndex)
                    // The bracketed text is Base64-decoded, turned into a String, and URL-decoded
                    // as UTF-8.
                    val bytes = Base64.decode(substring, Base64.DEFAULT)
                    URLDecoder.decode(String(bytes), "UTF-8")
                } else {
                    ""
                }

            }
        } catch (ex: Exception) {
            "pastePlainText Exception msg=" + ex.message

            ex.printStackTrace()
        }

        return ""
    }

    // 调用接口记录分享
    fun shareReport(type: String, activity: Activity) {
        ShareApi.shareRecord(activity as ViewModelStoreOwner, activity, type, object : ResponseCallback<JSONObject?>() {
            override fun onFailure(errorCode: Int, s: String?) {}

            override fun onSuccess(jsonObject: JSONObject?) {}
        })
    }
}
