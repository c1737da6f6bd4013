/*
 * A TypeToken subclass that keeps the List<MCircleMSGModel> type for Gson parsing.
 */
package com.sina.licaishi.ui.activity.live.vm

import com.google.gson.reflect.TypeToken
import com.sina.licaishicircle.model.MCircleMSGModel

internal class StockPushListType : TypeToken<List<MCircleMSGModel>>()
