/*
 * Gives Gson the full generic type List<MGiftModel>, which a plain class literal cannot carry
 * because of type erasure.
 */
package com.sina.licaishi.ui.activity.live.ui

import com.google.gson.reflect.TypeToken
import com.pelrezo.framework.model.MGiftModel

class GiftListTypeToken : TypeToken<List<MGiftModel>>()
