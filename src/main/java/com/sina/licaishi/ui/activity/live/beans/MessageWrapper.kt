/*
 * Turns a raw socket message, a router string plus a JSON payload, into a typed live-room model.
 * The constructor checks the router once and decodes data through the Gson instrumentation wrapper
 * into at most one matching nullable field, leaving the rest null. Several routers share a field,
 * such as LIVE_SHARE and ATTENTION_PLANNER, so readers need the router and not just the filled
 * field to tell messages apart.
 */
package com.sina.licaishi.ui.activity.live.beans

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.licaishicircle.model.AlivcCutModel
import com.sina.licaishicircle.model.AlivcNodeDataModel
import com.sina.licaishicircle.model.AlivcPraiseModel
import com.sina.licaishicircle.model.AlivcWelfarmDataModel
import com.sina.licaishicircle.model.MCircleMSGModel
import com.sina.licaishicircle.model.MCircleSoketLive
import com.sina.licaishicircle.model.MSocketShareAndAttentionModel

/**
 * Decoding happens eagerly during construction, so each MessageWrapper costs one JSON parse and
 * its fields are ready once the constructor returns.
 */
@NBSInstrumented
class MessageWrapper(val router: String, val data: String) {

    /**
     * Each field is set only by the branch below whose router targets it; for an unknown router
     * every field stays null.
     */
    var circleSocketLive: MCircleSoketLive? = null
    var alivcPraise: AlivcPraiseModel? = null
    var circleMsg: MCircleMSGModel? = null
    var nodeMsg: AlivcNodeDataModel? = null
    var socketShareAndAttention: MSocketShareAndAttentionModel? = null
    var alivcCut: AlivcCutModel? = null
    var alivcWelfarm: AlivcWelfarmDataModel? = null

    init {
        val gson = Gson()
        when (router) {
            // ENTER_LIVE and LIVE_PRAISE both decode into alivcPraise, so a viewer entering and a
            // like land in the same field; check router to separate them.
            ENTER_LIVE -> alivcPraise =
                NBSGsonInstrumentation.fromJson(
                    Gson(),
                    data,
                    object : TypeToken<AlivcPraiseModel>() {}.type
                ) as AlivcPraiseModel?
            LOOK_MANY_OR_AIR, LIVE_WELFARE_SEND -> alivcWelfarm = NBSGsonInstrumentation.fromJson(
                gson,
                data,
                object : TypeToken<AlivcWelfarmDataModel>() {}.type
            ) as AlivcWelfarmDataModel?
            LIVE_FLOW_STATUS -> alivcCut = NBSGsonInstrumentation.fromJson(
                Gson(),
                data,
                object : TypeToken<AlivcCutModel>() {}.type
            ) as AlivcCutModel?

            LIVE_SHARE -> socketShareAndAttention = NBSGsonInstrumentation.fromJson(
                Gson(),
                data,
                object : TypeToken<MSocketShareAndAttentionModel>() {}.type
            ) as MSocketShareAndAttentionModel?
            ATTENTION_PLANNER -> socketShareAndAttention = NBSGsonInstrumentation.fromJson(
                Gson(),
                data,
                object : TypeToken<MSocketShareAndAttentionModel>() {}.type
            ) as MSocketShareAndAttentionModel?
            LIVE_NODE -> nodeMsg = NBSGsonInstrumentation.fromJson(
                gson,
                data,
                object : TypeToken<AlivcNodeDataModel>() {}.type
            ) as AlivcNodeDataModel?
            BALA_COMMENT -> circleMsg = NBSGsonInstrumentation.fromJson(gson, data, MCircleMSGModel::class.java)
            // REWARD fills circleMsg just as BALA_COMMENT does, so rewards and comments share a
            // field; BALA_COMMENT passes the class, while this branch passes a TypeToken and
            // casts.
            REWARD -> circleMsg = NBSGsonInstrumentation.fromJson(
                gson,
                data,
                object : TypeToken<MCircleMSGModel>() {}.type
            ) as MCircleMSGModel?
            LIVE_PRAISE -> alivcPraise = NBSGsonInstrumentation.fromJson(
                Gson(),
                data,
                object : TypeToken<AlivcPraiseModel>() {}.type
            ) as AlivcPraiseModel?
            LIVE_SWITCH -> circleSocketLive = NBSGsonInstrumentation.fromJson(
                gson,
                data,
                object : TypeToken<MCircleSoketLive>() {}.type
            ) as MCircleSoketLive?
            else -> {
            }
        }
    }
}
