package com.sina.licaishi_discover.sections.ui.adatper

import android.content.Context
import android.text.TextUtils

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter
import com.sina.licaishi_library.adapter.LcsReCommendIntermediary
import com.sina.licaishi_library.model.ReCommendModel

class SubjectContentAdapter(context: Context,val intermediary: LcsReCommendIntermediary) : RecyclerViewHeaderFooterAdapter(context, intermediary) {

    /**
     * Last map given to refresh; loadMore uses it to locate sections, and stays a no-op while it
     * is null.
     */
    private var mapDatas: LinkedHashMap<String, ArrayList<ReCommendModel>>? = null
    private val datas = ArrayList<ReCommendModel>()

    fun changeItemData(position: Int, is_praise: Int) {
        this.intermediary.changeItemData(position, is_praise)
    }


    fun getModel(pos: Int): ReCommendModel? {
        // An index past the end gives null; a negative index still throws.
        if (this.datas.size < pos + 1) return null
        return this.datas[pos]
    }


    fun loadMore(key: String?, list: ArrayList<ReCommendModel>) {
        // A "" key marks an untitled section, and new items are then appended to the end.
        if (mapDatas?.containsKey("") == true) {
            this.intermediary.loadMore(list)
        } else {
            // Position after the section with the given key, counting one title row per section after the first
            var pos = -1
            mapDatas?.entries?.forEach {
                pos++
                pos += it.value.size
                // Keys are unique, so at most one section matches; an unknown key drops the list.
                // Sections of 3 then 2 items give 3 for the first key and 6 for the second.
                if (TextUtils.equals(it.key, key)) {
                    this.intermediary.loadMore(list,pos)
                }
            }
        }
    }

    fun refresh(map: LinkedHashMap<String, ArrayList<ReCommendModel>>) {
        // Cleared first so rows from the previous map never remain.
        datas.clear()
        mapDatas = map
        // Every section except the first gets a title row before its items
        var index = 0
        map.entries.forEach {
            if(index!=0){
                var reCommendModel=ReCommendModel()
                // A title row is a plain model with this type and the section key as its title.
                reCommendModel.type="subject_content_title"
                reCommendModel.title=it.key
                datas.add(reCommendModel)
            }
            index++
            datas.addAll(it.value)
        }
        this.intermediary.refreshData(datas, true)
    }
}
