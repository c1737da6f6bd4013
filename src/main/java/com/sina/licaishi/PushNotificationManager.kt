/*
 * Reads push data from the host activity's launch intent in onCreate, or from a later intent
 * forwarded to onNewIntent, and builds a MsgModel from it. For type 12 messages it opens the
 * target page through BannerClickListener, then sends one ReportEvent describing how the app was
 * started. Two actions are recognised: "android.intent.action.getuipush" carries the MsgModel as
 * JSON in the "msgmodel" extra, and "android.intent.action.oppopush" carries loose extras that are
 * assembled into a MsgModel. The sensor fields are shared scratch state: the parse methods fill
 * them and appStartStatistic reads and then clears them, so parsing must run before reporting.
 */
package com.sina.licaishi

import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ReportEvent
import com.sina.licaishi.model.MsgModel
import com.sina.licaishi.ui.view.listener.BannerClickListener
import com.sina.licaishi.util.RomUtil
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.model.TalkTopRouteModel
import com.sina.licaishilibrary.model.TalkTopRoutePushModel
import org.json.JSONException
import org.json.JSONObject

/**
 * Lifecycle observer that must be registered on a FragmentActivity's lifecycle; that activity must
 * also forward its own onNewIntent calls to onNewIntent below.
 */
@NBSInstrumented
class PushNotificationManager : DefaultLifecycleObserver {
    /**
     * Set after any push intent is handled, but only read on MIUI, where it stops initDealPushData
     * from handling or reporting again if onCreate runs a second time on this instance.
     */
    private var hasDealPush: Boolean = false//是否处理过push
    /**
     * Assigned in onCreate; using it earlier, for example through onNewIntent before onCreate,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: FragmentActivity

    //神策打点用，读取app冷启动状态
    private var sensorIsPush = ""//是否从推送点进来
    /**
     * Starts as "0" for the first launch report; onNewIntent sets "1", and every appStartStatistic
     * call clears it to "" afterwards.
     */
    private var sensorIsHot = "0"//是否热启动
    private var sensorRelationId = ""//关联id
    private var sensorTitle = ""//消息标题
    private var sensorContent = ""//消息内容
    private var sensorType = ""//消息类型
    private var senrorNoticeId = ""//消息id
    /**
     * Copied from MsgModel.isInternal before navigation and turned into the push-source label of
     * the report.
     */
    private var sensorInternal = false//true内部推送，false外部推送

    /**
     * Sends the launch event from the passed values, then clears every sensor field so the next
     * intent starts from empty values.
     */
    private fun appStartStatistic(isPush: String, isHot: String, relationId: String, title: String, content: String, type: String, noticeId: String) {
        // A push launch ("1") with empty content is not reported, for example when content_client
        // was missing, unparsable or had no "content" key; a non-push launch ("0") is still
        // reported even with empty content.
        if ("1" == isPush && TextUtils.isEmpty(content)) {
            sensorIsPush = ""
            sensorIsHot = ""
            sensorRelationId = ""
            sensorTitle = ""
            sensorContent = ""
            sensorType = ""
            sensorInternal = false
            senrorNoticeId = ""
            return
        }
        ReportEvent().apply {
            setEventName("推送启动app")
            setIsHot(isHot)
            setIsPush(isPush)
            setRelationId(relationId)
            setType(type)
            setNoticeId(noticeId)
            // Title and content are joined with " : ", so "A" and "B" become "A : B", and two
            // empty values give " : ".
            setContent(String.format("%s : %s", title, content))
            // Read from the field rather than from a parameter, so it reflects the last
            // dealNotificationMsg* call; it is reset below only after this read.
            setPushSource(if (sensorInternal) "内部" else "外部")
            report()
        }
        sensorIsPush = ""
        sensorIsHot = ""
        sensorRelationId = ""
        sensorTitle = ""
        sensorContent = ""
        sensorType = ""
        senrorNoticeId = ""
        sensorInternal = false
    }

    /**
     * 处理push点击
     */
    private fun dealNotificationMsg(model: MsgModel?) {
        if (model != null) {
            sensorInternal = model.isInternal
            if (model.type == 12) {
                dealTurn2Activity(model)
            }
        }
    }

    /**
     * 处理push点击
     */
    private fun dealNotificationMsgOffline(model: MsgModel?) {
        if (model != null) {
            sensorInternal = model.isInternal
            if (model.type == 12) {
                dealTurn2ActivityOffline(model)
            }
        }
    }

    /**
     * 处理点击有跳转页面的通知
     */
    private fun dealTurn2Activity(msgModel: MsgModel) {
        val content_client = msgModel.content_client
        if (!TextUtils.isEmpty(content_client)) {
            val contentJson: JSONObject
            try {
                contentJson = JSONObject(content_client)
                // optInt and optString do not throw for missing keys: a missing "t" gives 0, so
                // sensorType becomes "0", and a missing id, title or content gives "".
                val realtype = contentJson.optInt("t")
                val ids = contentJson.optString("id", "")
                sensorTitle = contentJson.optString("title", "")
                sensorContent = contentJson.optString("content", "")
                sensorRelationId = ids
                sensorType = "" + realtype
                senrorNoticeId = msgModel.notice_id
            } catch (e: JSONException) {
                e.printStackTrace()
                return
            }

            try {
                // optString yields "" when "router" is absent; a null parse result returns without
                // navigating, while a parse error is caught below and only logged.
                val model = JSON.parseObject(contentJson.optString("router"), TalkTopRouteModel::class.java)
                        ?: return
                val talkTopModel = TalkTopModel()
                talkTopModel.route = model
                BannerClickListener(activity, talkTopModel, 0).onClick(null)
                return
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * 处理离线推送点击的跳转
     */
    private fun dealTurn2ActivityOffline(msgModel: MsgModel) {
        val content_client = msgModel.content_client
        if (!TextUtils.isEmpty(content_client)) {
            val contentJson: JSONObject
            try {
                contentJson = JSONObject(content_client)
                val realtype = contentJson.optInt("t")
                val ids = contentJson.optString("id", "")
                sensorTitle = contentJson.optString("title", "")
                sensorContent = contentJson.optString("content", "")
                sensorRelationId = ids
                sensorType = "" + realtype
                senrorNoticeId = msgModel.notice_id
            } catch (e: JSONException) {
                e.printStackTrace()
                return
            }

            try {
                val model = NBSGsonInstrumentation.fromJson(Gson(), contentJson.optString("router"), TalkTopRoutePushModel::class.java)
                        ?: return
                val talkTopModel = TalkTopModel()
                talkTopModel.route = TalkTopRouteModel.parse(model)
                BannerClickListener(activity!!, talkTopModel, 0).onClick(null)
                return
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    //依次按int、long、字符串读取extra
    private fun getIntentLong(intent: Intent, key: String): Long {
        var temp = 0L
        temp = intent.getIntExtra(key, 0).toLong()
        if (temp == 0L) {
            temp = intent.getLongExtra(key, 0)
        }
        if (temp == 0L) {
            try {
                // A missing key makes getStringExtra return null and !! throw; that exception and
                // a NumberFormatException are both swallowed, leaving 0.
                temp = intent.getStringExtra(key)!!.toLong()
            } catch (e: Exception) {

            }

        }
        return temp
    }

    /**
     * 处理启动时intent中的push数据
     */
    private fun initDealPushData() {
        val intent = activity.intent
        if (null == intent) {
            return
        }
        // On MIUI, a push already handled by this instance is neither handled nor reported again;
        // on other systems the flag is ignored.
        if (RomUtil.isMiui() && hasDealPush) {
            return
        }
        val action = intent.action
        if ("android.intent.action.getuipush" == action) {
            val msgModel = NBSGsonInstrumentation.fromJson(Gson(), intent.getStringExtra("msgmodel"), MsgModel::class.java)
            dealNotificationMsg(msgModel)
            sensorIsPush = "1"
            hasDealPush = true
        } else if ("android.intent.action.oppopush" == action) {
            try {
                // The loose extras go through getIntentLong because the same key may arrive as an
                // int, a long or a string.
                val type = getIntentLong(intent, "type")
                val relationId = getIntentLong(intent, "relation_id")
                val child_relation_id = getIntentLong(intent, "child_relation_id")
                val content_client = intent.getStringExtra("content_client")
                val model = MsgModel()
                // toInt keeps only the low 32 bits of the long.
                model.type = type.toInt()
                model.relation_id = relationId.toString()
                model.child_relation_id = child_relation_id
                model.content_client = content_client
                dealNotificationMsgOffline(model)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            sensorIsPush = "1"
            hasDealPush = true
        } else {
            sensorIsPush = "0"
        }
        //神策打点
        appStartStatistic(sensorIsPush, sensorIsHot, sensorRelationId, sensorTitle, sensorContent, sensorType, senrorNoticeId)
    }

    /**
     * activity is assigned before initDealPushData because the navigation paths use it; the cast
     * throws ClassCastException if the owner is not a FragmentActivity.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        this.activity = owner as FragmentActivity
        initDealPushData()
    }

    /**
     * This and the following overrides only call the empty default implementations; all work
     * happens in onCreate and onNewIntent.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    /**
     * Push intents arriving here are reported as hot starts (sensorIsHot "1"). Any other action
     * only resets sensorIsPush to "0" and sends nothing.
     */
    fun onNewIntent(intent: Intent) {
        this.sensorIsPush = "0"
        val action = intent.action
        if ("android.intent.action.getuipush" == action) {
            val msgModel = NBSGsonInstrumentation.fromJson(Gson(), intent.getStringExtra("msgmodel"), MsgModel::class.java)
            dealNotificationMsg(msgModel)
            sensorIsPush = "1"
            sensorIsHot = "1"
            hasDealPush = true
            appStartStatistic(sensorIsPush, sensorIsHot, sensorRelationId, sensorTitle, sensorContent, sensorType, senrorNoticeId)
        } else if ("android.intent.action.oppopush" == action) {
            try {
                val type = getIntentLong(intent, "type")
                val relationId = getIntentLong(intent, "relation_id")
                val child_relation_id = getIntentLong(intent, "child_relation_id")
                // Unlike the launch path, a missing content_client becomes "" here; either way,
                // dealTurn2ActivityOffline skips it through its isEmpty check.
                val content_client = intent.getStringExtra("content_client") ?: ""
                val model = MsgModel()
                model.type = type.toInt()
                model.relation_id = relationId.toString()
                model.child_relation_id = child_relation_id
                model.content_client = content_client
                dealNotificationMsgOffline(model)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            sensorIsPush = "1"
            sensorIsHot = "1"
            hasDealPush = true
            appStartStatistic(sensorIsPush, sensorIsHot, sensorRelationId, sensorTitle, sensorContent, sensorType, senrorNoticeId)
        }
    }
}
