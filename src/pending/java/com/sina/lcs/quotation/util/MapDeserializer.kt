/*
 * A Gson deserializer that builds QuotationListData from a JSON object. It reads three named
 * fields separately through the supplied context, so each nested type goes through whatever
 * adapters that context has registered.
 */
package com.sina.lcs.quotation.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.sina.lcs.quotation.model.IndexItem
import com.sina.lcs.quotation.model.MarketIndexItem
import com.sina.lcs.quotation.model.QuotationListData
import com.sina.lcs.quotation.model.StockItem
import java.lang.reflect.Type

class MapDeserializer : JsonDeserializer<QuotationListData> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement,
                             typeOfT: Type,
                             context: JsonDeserializationContext
    ): QuotationListData? {
        return json.asJsonObject?.let { jsonObject ->
            val indexList = context.deserialize<MutableList<IndexItem>>(
                    jsonObject.get("indexList"),
                    object : TypeToken<MutableList<IndexItem>?>() {}.type
            )
            val indexItem = context.deserialize<MarketIndexItem>(
                    jsonObject.get("marketIndexItem"),
                    MarketIndexItem::class.java
            )
            // JSON object keys are strings, and Gson converts them to Int keys here, so a
            // non-numeric key fails the parse.
            val stockListMap = context.deserialize<Map<Int, MutableList<StockItem>?>?>(
                    jsonObject.get("stockListMap"),
                    object : TypeToken<Map<Int, MutableList<StockItem>?>?>() {}.type
            )
            // An absent or null stockListMap makes the !! throw, while a missing indexList or
            // marketIndexItem passes through as null.
            QuotationListData(
                    indexList,
                    stockListMap!!,
                    indexItem
            )
        }

    }
}
