/*
 * Subclassing TypeToken keeps the generic type AlivcSocketRedPaketModel for Gson parsing.
 */
package com.sina.licaishi.ui.activity.live.ui

import com.google.gson.reflect.TypeToken
import com.sina.licaishicircle.model.AlivcSocketRedPaketModel

class RedPacketTypeToken:TypeToken<AlivcSocketRedPaketModel>() {
}
