/*
 * Wraps the currently live planner and uses Java Serializable rather than Parcelable.
 */
package com.sina.licaishi.model

import com.sina.licaishi.model.kotlin.LivePlannerDataModel
import java.io.Serializable

data class LivePlannerModel(var now_live_planner: LivePlannerDataModel? = null) : Serializable
